/*
 * WebSocket event for a login made on another device. Its close code is 109, which becomes 3270 on
 * the wire, and it is retryable.
 */
package ua.ixmelix.wire2.core.network.events;

public final class AnotherDeviceSession extends WebSocketSession {
    private final int code = 109;
    private final String message = "\"Authorized on another device. Connection will be closed!\"";

    public AnotherDeviceSession() {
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
