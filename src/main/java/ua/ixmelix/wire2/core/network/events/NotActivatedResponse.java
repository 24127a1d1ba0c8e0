/*
 * Session description for code 103 with a fixed quoted text; it has no callback and no close
 * reason, and it passes true to the base constructor.
 */
package ua.ixmelix.wire2.core.network.events;

public final class NotActivatedResponse extends WebSocketSession {
    private final int code = 103;
    private final String message = "\"Wire is not activated for this employee!\"";

    public NotActivatedResponse() {
        super(true);
    }

    @Override // ua.ixmelix.wire2.core.network.events.WebSocketSession
    public int getCloseCode() {
        return this.code;
    }

    @Override // ua.ixmelix.wire2.core.network.events.WebSocketSession
    public String getMessage() {
        return this.message;
    }
}
