/*
 * Describes the failed outcome of a "signOut" request: code 106, the quoted request name from
 * getCloseReason and "failed" from getMessage, with no callback override. SignOutSuccessResponse
 * shares the request name but uses code 105.
 */
package ua.ixmelix.wire2.core.network.events;

public final class SignOutFailedResponse extends WebSocketSession {

    private final int code = 106;
    private final String requestName = "\"signOut\"";
    private final String responseName = "\"failed\"";

    public SignOutFailedResponse() {
        super(false, 1, null);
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
