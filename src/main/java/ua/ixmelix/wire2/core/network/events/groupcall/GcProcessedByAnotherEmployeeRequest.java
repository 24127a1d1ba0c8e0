/*
 * Describes the "gcProcessedByAnotherEmployee" exchange with code 113 and the same quoted name for
 * request and response. Its ProcessedByAnotherHandler uses the stored context to notify
 * GetCallService and the base class's manager to show a notice when the reply arrives.
 */
package ua.ixmelix.wire2.core.network.events.groupcall;

import android.content.Context;

import com.google.gson.JsonObject;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import ua.ixmelix.wire2.core.network.events.WebSocketSession;

public final class GcProcessedByAnotherEmployeeRequest extends WebSocketSession {

    private final Context context;
    private final int code = 113;
    private final String requestName = "\"gcProcessedByAnotherEmployee\"";
    /**
     * Built in a field initialiser, so it holds this before the constructor assigns context; it
     * only reads getContext when invoked.
     */
    private final Function1<JsonObject, Unit> handler = new ProcessedByAnotherHandler(this);
    private final String responseName = "\"gcProcessedByAnotherEmployee\"";

    public GcProcessedByAnotherEmployeeRequest(Context context) {
        super(false, 1, null);
        // A null context throws here, so the handler never sees a null context.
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
