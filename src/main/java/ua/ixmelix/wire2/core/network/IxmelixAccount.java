/*
 * Holds one signed-in account's server data: id, email, session mask, wire host, a wire-enabled
 * flag kept as text, and a debug flag. The fields are final and compared by value. equals,
 * hashCode and toString all cover the same six fields, so equal accounts always hash alike.
 */
package ua.ixmelix.wire2.core.network;

import kotlin.jvm.internal.Intrinsics;

public final class IxmelixAccount {
    private final String email;
    private final String id;
    private final String sessionMask;
    private final boolean wireDebugMode;
    private final String wireHost;
    private final String wireIsEnabled;

    /**
     * Each of the five string arguments is checked, so a null throws at once. After construction
     * none of the fields can be null.
     */
    public IxmelixAccount(String id, String email, String sessionMask, String wireHost, String wireIsEnabled, boolean wireDebugMode) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(email, "email");
        Intrinsics.checkParameterIsNotNull(sessionMask, "sessionMask");
        Intrinsics.checkParameterIsNotNull(wireHost, "wireHost");
        Intrinsics.checkParameterIsNotNull(wireIsEnabled, "wireIsEnabled");
        this.id = id;
        this.email = email;
        this.sessionMask = sessionMask;
        this.wireHost = wireHost;
        this.wireIsEnabled = wireIsEnabled;
        this.wireDebugMode = wireDebugMode;
    }

    public final String getEmail() {
        return this.email;
    }

    public final String getId() {
        return this.id;
    }

    public final String getSessionMask() {
        return this.sessionMask;
    }

    public final boolean isWireDebugMode() {
        return this.wireDebugMode;
    }

    public final String getWireHost() {
        return this.wireHost;
    }

    public final String getWireIsEnabled() {
        return this.wireIsEnabled;
    }

    @Override
    public boolean equals(Object other) {
        // An object is equal to itself without comparing any fields.
        if (this != other) {
            if (other instanceof IxmelixAccount) {
                IxmelixAccount account = (IxmelixAccount) other;
                // Compares all six fields. Two accounts that differ only in wireDebugMode are
                // unequal.
                if (Intrinsics.areEqual((Object) this.id, (Object) account.id) && Intrinsics.areEqual((Object) this.email, (Object) account.email)
                        && Intrinsics.areEqual((Object) this.sessionMask, (Object) account.sessionMask)
                        && Intrinsics.areEqual((Object) this.wireHost, (Object) account.wireHost)
                        && Intrinsics.areEqual((Object) this.wireIsEnabled, (Object) account.wireIsEnabled)
                        && this.wireDebugMode == account.wireDebugMode) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String id = this.id;
        // Folds the fields in order as
        // ((((h(id)*31+h(email))*31+h(sessionMask))*31+h(wireHost))*31+h(wireIsEnabled))*31 plus 1
        // or 0 for debug mode. So two accounts that differ only in wireDebugMode get hashes
        // exactly 1 apart. The null branches cannot be taken, because the constructor rejects
        // nulls.
        int hashCode = (id != null ? id.hashCode() : 0) * 31;
        String email = this.email;
        int hashCode2 = (hashCode + (email != null ? email.hashCode() : 0)) * 31;
        String sessionMask = this.sessionMask;
        int hashCode3 = (hashCode2 + (sessionMask != null ? sessionMask.hashCode() : 0)) * 31;
        String wireHost = this.wireHost;
        int hashCode4 = (hashCode3 + (wireHost != null ? wireHost.hashCode() : 0)) * 31;
        String wireIsEnabled = this.wireIsEnabled;
        int hashCode5 = (hashCode4 + (wireIsEnabled != null ? wireIsEnabled.hashCode() : 0)) * 31;
        return hashCode5 + (this.wireDebugMode ? 1 : 0);
    }

    @Override
    public String toString() {
        return "IxmelixAccount(id=" + this.id + ", email=" + this.email + ", sessionMask=" + this.sessionMask + ", wireHost=" + this.wireHost + ", wireIsEnabled=" + this.wireIsEnabled + ", wireDebugMode=" + this.wireDebugMode + ")";
    }

}
