package ua.ixmelix.wire2.core.network.events.groupcall;

import android.util.Log;

import b.b.c.JsonObject;

import d.f.a.Function1;
import d.f.b.Lambda;
import d.Unit;

import ua.ixmelix.wire2.util.AppExtensionsKt;

final class DataToCallResponseHandler extends Lambda implements Function1 {
    final GcDataToCallRequest this$0;

    DataToCallResponseHandler(GcDataToCallRequest gcDataToCallRequest) {
        super(1);
        this.this$0 = gcDataToCallRequest;
    }

    @Override
    public Object invoke(Object obj) {
        invoke((JsonObject) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(JsonObject msg) {
        // A null message or a missing field gives the text "null" rather than a null string, and
        // removeQuotes receives that text.
        String externalNumber = AppExtensionsKt.removeQuotes(String.valueOf(msg != null ? msg.a("externalNumber") : null));
        Log.d("DataToCallResponse", "externalNumber: " + externalNumber);
        // The work goes to DataToCallAction, with the owning request as scope.
        kotlinx.coroutines.g.a(this.this$0, null, null, new DataToCallAction(this, externalNumber, null), 3, null);
    }
}
