/*
 * Takes a "gcDataToCall" message, extracts externalNumber, logs it and starts a coroutine in the
 * owning request's scope that runs a DataToCallAction with this handler and the number.
 */
package ua.ixmelix.wire2.core.network.events.groupcall;

import android.util.Log;

import com.google.gson.JsonObject;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import ua.ixmelix.wire2.util.AppExtensionsKt;

public final class DataToCallResponseHandler extends Lambda implements Function1 {
    final GcDataToCallRequest this$0;

    DataToCallResponseHandler(GcDataToCallRequest gcDataToCallRequest) {
        super(1);
        this.this$0 = gcDataToCallRequest;
    }

    /**
     * The request this handler belongs to, as DataToCallAction reads it.
     */
    public final GcDataToCallRequest getOwner() {
        return this.this$0;
    }

    @Override
    public Object invoke(Object obj) {
        invoke((JsonObject) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(JsonObject msg) {
        // String.valueOf turns a null message or missing field into the text "null", which then
        // goes through removeQuotes, so the action receives that text rather than null.
        String externalNumber = AppExtensionsKt.removeQuotes(String.valueOf(msg != null ? msg.get("externalNumber") : null));
        Log.d("DataToCallResponse", "externalNumber: " + externalNumber);
        kotlinx.coroutines.BuildersKt.launch(this.this$0, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> { new DataToCallAction(this, externalNumber).invoke(); return Unit.INSTANCE; });
    }
}
