/*
 * Describes the "gcDataToCall" exchange (code 114, same quoted name both ways) and acts as the
 * coroutine scope for its DataToCallResponseHandler. When a reply arrives the handler launches a
 * DataToCallAction in this scope, so that action runs on the main dispatcher under this object's
 * Job. The context given at construction stays available to that work through getContext.
 */
package ua.ixmelix.wire2.core.network.events.groupcall;

import android.content.Context;

import com.google.gson.JsonObject;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

import ua.ixmelix.wire2.core.network.events.WebSocketSession;

public final class GcDataToCallRequest extends WebSocketSession implements CoroutineScope {

    private final Context context;
    private final int code = 114;
    private final String requestName = "\"gcDataToCall\"";
    /**
     * The handler is created during field initialisation with this, before the constructor assigns
     * context, so it must not read context at that point.
     */
    private final Function1<JsonObject, Unit> handler = new DataToCallResponseHandler(this);
    private final String responseName = "\"gcDataToCall\"";
    /**
     * A Job with no parent; each coroutine the handler launches in this scope becomes its child.
     */
    private final Job scope = JobKt.Job(null);

    public GcDataToCallRequest(Context context) {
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

    @Override // kotlinx.coroutines.CoroutineScope
    public CoroutineContext getCoroutineContext() {
        // This differs from the login service, which combines its scope with Dispatchers.getDefault()
        // instead of Dispatchers.getMain().
        return Dispatchers.getMain().plus(this.scope);
    }

    public final Context getContext() {
        return this.context;
    }
}
