/*
 * WebSocket event for an updated session mask, with close code 115 (3450 on the wire). It is not
 * retryable, because the mask bit picks the default false.
 */
package ua.ixmelix.wire2.core.network.events;

public final class SessionMaskUpdateSession extends WebSocketSession {
    private final int code = 115;
    private final String message = "\"Session mask was updated. Connection will be closed!\"";

    public SessionMaskUpdateSession() {
        super(false, 1, null);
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
