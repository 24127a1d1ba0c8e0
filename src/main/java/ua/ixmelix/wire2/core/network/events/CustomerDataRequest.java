/*
 * Describes the "customerData" exchange for the WebSocketSession base: a fixed code 107, the same
 * quoted name for request and response, and a CustomerDataHandler callback built around this
 * object. The getters return the stored constants unchanged, and getContext exposes the Android
 * context given at construction.
 */
package ua.ixmelix.wire2.core.network.events;

import android.content.Context;

import com.google.gson.JsonObject;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class CustomerDataRequest extends WebSocketSession {

    private final Context context;
    private final int code = 107;
    /**
     * Created during field initialisation, so the handler receives this before the constructor
     * body has assigned context and must not read it at that point.
     */
    private final Function1<JsonObject, Unit> handler = new CustomerDataHandler(this);
    private final String requestName = "\"customerData\"";
    private final String responseName = "\"customerData\"";

    public CustomerDataRequest(Context context) {
        super(false, 1, null);
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.context = context;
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

    public final Context getContext() {
        return this.context;
    }
}
