/*
 * Describes the "gcFindAvailableEmployee" exchange with code 112 and the same quoted name for
 * request and response. Its FindAvailableEmployeeHandler reads getContext when a message arrives
 * and passes that context to GetCallService.
 */
package ua.ixmelix.wire2.core.network.events.groupcall;

import android.content.Context;

import com.google.gson.JsonObject;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import ua.ixmelix.wire2.core.network.events.WebSocketSession;

public final class GcFindAvailableEmployeeRequest extends WebSocketSession {

    private final Context context;
    private final String requestName = "\"gcFindAvailableEmployee\"";
    private final String responseName = "\"gcFindAvailableEmployee\"";
    private final int code = 112;
    /**
     * Field initialisers run before the constructor body, so this handler is given this while
     * context is still unset; it only uses it later, when invoked.
     */
    private final Function1<JsonObject, Unit> handler = new FindAvailableEmployeeHandler(this);

    public GcFindAvailableEmployeeRequest(Context context) {
        super(false, 1, null);
        Intrinsics.checkParameterIsNotNull(context, "context");
        // A null context throws above, so the handler never sees a null context.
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
        return requestName;
    }

    @Override // ua.ixmelix.wire2.core.network.events.WebSocketSession
    public String getMessage() {
        return responseName;
    }

    public final Context getContext() {
        return this.context;
    }
}
