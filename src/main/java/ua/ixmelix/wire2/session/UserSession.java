/*
 * Exposes the signed-in user's stored session values and builds the JSON auth message from them.
 * Each value is held under a DataManager.PreferenceKey in the DataManager the implementer returns.
 * Interface defaults, DefaultImpls and UserSessionAccessors are three sets of names over the same
 * reads and writes. The first two only forward to UserSessionAccessors, which makes the
 * DataManager calls and hands the Firebase token on to FirebaseTokenHolder. Several pairs of names
 * share one key, so a write through one name is visible through its twin.
 */
package ua.ixmelix.wire2.session;

import android.os.Build;

import com.google.gson.JsonObject;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ua.ixmelix.wire2.core.managers.DataManager;
import ua.ixmelix.wire2.core.network.IxmelixAccount;

/**
 * Предоставляет доступ к данным о пользователе
 *
 */
public interface UserSession extends FirebaseTokenHolder {

    /**
     * Nullable because the CURRENT_USER lookup passes null as its default. buildAuthJson copes
     * with a null result.
     */
    @Nullable
    default IxmelixAccount getCurrentUser() { return UserSessionAccessors.getCurrentUser2(this); }

    /**
     * Redeclared from FirebaseTokenHolder, so one DataManager serves both the session keys and the
     * token key.
     */
    @Override
    DataManager getDataManager();

    /**
     * Reads LOGOUT_REASON, the same key that setLastLogoutReason and DefaultImpls.setLogoutReason
     * write.
     */
    default String getLastLogoutReason() { return UserSessionAccessors.getStoredLogoutReason(this); }

    default void setLastLogoutReason(String reason) { UserSessionAccessors.setLastLogoutReason(this, reason); }

    /**
     * The Long is stored and returned exactly as given; this code applies no unit or range check.
     */
    default Long getLastWiFiConnectionDate() { return UserSessionAccessors.getLastWifiConnection(this); }

    default void setLastWiFiConnectionDate(Long date) { UserSessionAccessors.setLastWifiConnection(this, date); }

    /** The auth request sent to the WebSocket. */
    default String prepareAuthorizationRequest() { return UserSessionAccessors.buildAuthJson(this); }

    /**
     * The names under which BaseModel and CallsHistoryRepository reach UserSessionAccessors.
     */
    final class DefaultImpls {
        /**
         * Several names here are generic, but each maps to one fixed key: getStringValue and
         * getStoredString to the logout reason, getBooleanValue and setFlagValue to the new-user
         * flag, and getLongValue to the last Wi-Fi connection.
         */
        public static String getStringValue(UserSession $this) { return UserSessionAccessors.getLogoutReason($this); }
        public static void setStringValue(UserSession $this, String value) { UserSessionAccessors.setLogoutReason($this, value); }
        public static Boolean getBooleanValue(UserSession $this) { return UserSessionAccessors.isNewUser($this); }
        public static void setFlagValue(UserSession $this, Boolean flag) { UserSessionAccessors.setIsNewUser($this, flag); }
        public static Long getLongValue(UserSession $this) { return UserSessionAccessors.getLastWifiConnection($this); }
        public static String getStoredString(UserSession $this) { return UserSessionAccessors.getStoredLogoutReason($this); }
        public static IxmelixAccount getCurrentUser(UserSession $this) { return UserSessionAccessors.getCurrentUser2($this); }
        public static void setCurrentUser(UserSession $this, IxmelixAccount user) { UserSessionAccessors.setCurrentUserInfo($this, user); }
        public static String getFirebaseToken(UserSession $this) { return UserSessionAccessors.getFirebaseTokenValue($this); }
        public static String getLastLogoutReason(UserSession $this) { return UserSessionAccessors.getStoredLogoutReason($this); }
        public static IxmelixAccount getCurrentUserInfo(UserSession $this) { return UserSessionAccessors.getCurrentUser2($this); }
        public static void setCurrentUserInfo(UserSession $this, IxmelixAccount user) { UserSessionAccessors.setCurrentUserInfo($this, user); }
        public static String getLogoutReason(UserSession $this) { return UserSessionAccessors.getLogoutReason($this); }
        public static void setLogoutReason(UserSession $this, String value) { UserSessionAccessors.setLogoutReason($this, value); }
        public static void setLastLogoutReason(UserSession $this, String reason) { UserSessionAccessors.setLastLogoutReason($this, reason); }
        public static String getStoredLogoutReason(UserSession $this) { return UserSessionAccessors.getStoredLogoutReason($this); }
        public static Long getLastWifiConnection(UserSession $this) { return UserSessionAccessors.getLastWifiConnection($this); }
        public static void setLastWifiConnection(UserSession $this, Long value) { UserSessionAccessors.setLastWifiConnection($this, value); }
        public static Boolean isNewUser(UserSession $this) { return UserSessionAccessors.isNewUser($this); }
        public static void setIsNewUser(UserSession $this, Boolean value) { UserSessionAccessors.setIsNewUser($this, value); }
        public static String getFirebaseTokenValue(UserSession $this) { return UserSessionAccessors.getFirebaseTokenValue($this); }
        public static void setFirebaseToken(UserSession $this, String value) { UserSessionAccessors.setFirebaseToken($this, value); }
        public static String buildAuthJson(UserSession $this) { return UserSessionAccessors.buildAuthJson($this); }
    }

    /**
     * Makes all the DataManager calls for the session. Each getter here, except the token getter,
     * casts the raw value to its type and passes null as the default. The token getter defaults to
     * an empty string.
     */
    final class UserSessionAccessors {
        public static String getLogoutReason(@NotNull UserSession $this) {
            return (String) $this.getDataManager().getValueByKey(DataManager.PreferenceKey.LOGOUT_REASON, null);
        }

        public static void setIsNewUser(@NotNull UserSession $this, Boolean it) {
            $this.getDataManager().setValueByKey(DataManager.PreferenceKey.IS_NEW_USER, it);
        }

        public static void setLastWifiConnection(@NotNull UserSession $this, Long it) {
            $this.getDataManager().setValueByKey(DataManager.PreferenceKey.LAST_WIFI_CONNECTION, it);
        }

        /**
         * setLogoutReason and setLastLogoutReason write the same LOGOUT_REASON key, and
         * getLogoutReason and getStoredLogoutReason both read it, so each pair is interchangeable.
         */
        public static void setLogoutReason(@NotNull UserSession $this, String value) {
            $this.getDataManager().setValueByKey(DataManager.PreferenceKey.LOGOUT_REASON, value);
        }

        public static void setCurrentUserInfo(@NotNull UserSession $this, IxmelixAccount currentUser) {
            $this.getDataManager().setValueByKey(DataManager.PreferenceKey.CURRENT_USER, currentUser);
        }

        public static IxmelixAccount getCurrentUser2(@NotNull UserSession $this) {
            return (IxmelixAccount) $this.getDataManager().getValueByKey(DataManager.PreferenceKey.CURRENT_USER, null);
        }

        public static void setFirebaseToken(@NotNull UserSession $this, String value) {
            FirebaseTokenHolder.FirebaseTokenHolderHelper.setFirebaseToken($this, value);
        }

        public static String getFirebaseTokenValue(@NotNull UserSession $this) {
            return FirebaseTokenHolder.FirebaseTokenHolderHelper.getFirebaseToken($this);
        }

        public static void setLastLogoutReason(@NotNull UserSession $this, String reason) {
            $this.getDataManager().setValueByKey(DataManager.PreferenceKey.LOGOUT_REASON, reason);
        }

        public static String getStoredLogoutReason(@NotNull UserSession $this) {
            return (String) $this.getDataManager().getValueByKey(DataManager.PreferenceKey.LOGOUT_REASON, null);
        }

        public static Long getLastWifiConnection(@NotNull UserSession $this) {
            return (Long) $this.getDataManager().getValueByKey(DataManager.PreferenceKey.LAST_WIFI_CONNECTION, null);
        }

        public static Boolean isNewUser(@NotNull UserSession $this) {
            return (Boolean) $this.getDataManager().getValueByKey(DataManager.PreferenceKey.IS_NEW_USER, null);
        }

        /** Запрос на авторизацию */
        @NotNull
        public static String buildAuthJson(@NotNull UserSession $this) {
            // Builds a flat JSON object of eight properties, kept in the order they are added, and
            // returns its compact string.
            JsonObject $this$with = new JsonObject();
            $this$with.addProperty("task", "auth");
            // The current user is read once for each of the two fields. A null user gives null
            // login and sessionMask values instead of an error.
            IxmelixAccount currentUser = $this.getCurrentUser();
            $this$with.addProperty("login", currentUser != null ? currentUser.getEmail() : null);
            IxmelixAccount sessionUser = $this.getCurrentUser();
            $this$with.addProperty("sessionMask", sessionUser != null ? sessionUser.getSessionMask() : null);
            // A fixed string literal, not read from the installed package info.
            $this$with.addProperty("appVersion", "1.4.7-plus");
            // Sent as a JSON number, for example 30, because addProperty's Number overload takes
            // the int.
            $this$with.addProperty("sdkVersion", Build.VERSION.SDK_INT);
            // Comes from the LOGOUT_REASON key through getLastLogoutReason, which looks it up with
            // a null default.
            $this$with.addProperty("logoutReason", $this.getLastLogoutReason());
            // Example: manufacturer Acme and model X1 give "Acme X1".
            $this$with.addProperty("userAgent", Build.MANUFACTURER + " " + Build.MODEL);
            // Unlike the user fields, the token falls back to an empty string through
            // FirebaseTokenHolder.
            $this$with.addProperty("firebaseToken", $this.getFirebaseToken());
            String result = $this$with.toString();
            // Both checks test the same string, which toString never returns as null; they differ
            // only in the message they would report.
            Intrinsics.checkExpressionValueIsNotNull(result, "toString()");
            Intrinsics.checkExpressionValueIsNotNull(result, "with(JsonObject()) {\n   \u2026 toString()\n            }");
            return result;
        }
    }
}
