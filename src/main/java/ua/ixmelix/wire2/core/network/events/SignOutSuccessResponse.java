/*
 * Describes the successful outcome of a "signOut" request with code 105, the quoted request name
 * from getCloseReason and "success" from getMessage; it passes true to the base constructor where
 * the failed variant uses the three-argument form.
 */
package ua.ixmelix.wire2.core.network.events;

public final class SignOutSuccessResponse extends WebSocketSession {

    private final int code = 105;
    private final String requestName = "\"signOut\"";
    private final String responseName = "\"success\"";

    public SignOutSuccessResponse() {
        super(true);
    }

    @Override // ua.ixmelix.wire2.core.network.events.WebSocketSession
    public int getCloseCode() {
        return this.code;
    }

    @Override // ua.ixmelix.wire2.core.network.events.WebSocketSession
    public String getCloseReason() {
        return this.requestName;
    }

    @Override // ua.ixmelix.wire2.core.network.events.WebSocketSession
    public String getMessage() {
        return this.responseName;
    }
}
