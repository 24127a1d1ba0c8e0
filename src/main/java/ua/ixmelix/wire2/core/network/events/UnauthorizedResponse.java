/*
 * Session description for code 110 whose callback is supplied by the caller rather than built
 * here, alongside a fixed quoted message.
 */
package ua.ixmelix.wire2.core.network.events;

import com.google.gson.JsonObject;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class UnauthorizedResponse extends WebSocketSession {
    private final Function1<JsonObject, Unit> handler;

    private final int code = 110;
    private final String message = "\"You are unauthorized. Connection will be closed!\"";

    public UnauthorizedResponse(Function1<? super JsonObject, Unit> handler) {
        super(false, 1, null);
        // The cast only drops the wildcard, since a function accepting any supertype of JsonObject
        // also accepts a JsonObject; the handler itself is not null-checked.
        this.handler = (Function1<JsonObject, Unit>) handler;
    }

    @Override
    public Function1<JsonObject, Unit> getCallback() {
        return this.handler;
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
