/*
 * Describes the "click2Call" exchange: code 111, the same quoted name for request and response,
 * and a ClickToCallHandler callback that turns the reply into an outgoing call notification.
 */
package ua.ixmelix.wire2.core.network.events.click2call;

import com.google.gson.JsonObject;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

import ua.ixmelix.wire2.core.network.events.WebSocketSession;

public final class ClickToCallRequest extends WebSocketSession {

    private final int code = 111;
    /**
     * Built in the field initialiser with this, so each instance carries its own handler bound to
     * it; the handler reads getManager only when a message arrives.
     */
    private final Function1<JsonObject, Unit> handler = new ClickToCallHandler(this);
    private final String requestName = "\"click2Call\"";
    private final String responseName = "\"click2Call\"";

    public ClickToCallRequest() {
        super(false, 1, null);
    }

    @Override // ua.ixmelix.wire2.core.network.events.WebSocketSession
    public Function1<JsonObject, Unit> getCallback() {
        return this.handler;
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
