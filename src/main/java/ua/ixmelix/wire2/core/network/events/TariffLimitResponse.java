/*
 * Session description for code 104 carrying a fixed quoted text, with no callback and true passed
 * to the base constructor.
 */
package ua.ixmelix.wire2.core.network.events;

public final class TariffLimitResponse extends WebSocketSession {
    private final int code = 104;
    private final String message = "\"You have not enough tariff plan!\"";

    public TariffLimitResponse() {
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
