/*
 * WebSocket event for a bad login or session mask, with close code 102 (3060 on the wire). It is
 * retryable.
 */
package ua.ixmelix.wire2.core.network.events;

public final class BadLoginSession extends WebSocketSession {
    private final int code = 102;
    private final String message = "\"Bad login or session mask!\"";

    public BadLoginSession() {
        super(true);
    }

    @Override
    public int getCloseCode() {
        return this.code;
    }

    @Override
    public String getMessage() {
        return this.message;
    }
}
