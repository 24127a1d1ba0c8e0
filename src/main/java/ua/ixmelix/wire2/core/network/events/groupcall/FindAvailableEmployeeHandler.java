/*
 * Handles a "gcFindAvailableEmployee" message by logging several of its fields and passing the
 * request's context, the call id and the whole message to GetCallService.findAvailable.
 */
package ua.ixmelix.wire2.core.network.events.groupcall;

import android.util.Log;

import com.google.gson.JsonObject;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import ua.ixmelix.wire2.services.GetCallService;
import ua.ixmelix.wire2.util.AppExtensionsKt;

final class FindAvailableEmployeeHandler extends Lambda implements Function1 {
    final GcFindAvailableEmployeeRequest this$0;

    FindAvailableEmployeeHandler(GcFindAvailableEmployeeRequest gcFindAvailableEmployeeRequest) {
        super(1);
        this.this$0 = gcFindAvailableEmployeeRequest;
    }

    @Override
    public Object invoke(Object obj) {
        invoke((JsonObject) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(JsonObject msg) {
        // Each field goes through String.valueOf, so a null message or absent key becomes the text
        // "null" and a JSON string keeps its quotes; these values are only logged.
        final String domain = String.valueOf(msg != null ? msg.get("getCallDomain") : null);
        final String isNewNumber = String.valueOf(msg != null ? msg.get("isNewNumber") : null);
        final String description = String.valueOf(msg != null ? msg.get("getCallDescription") : null);
        final String customerName = String.valueOf(msg != null ? msg.get("customerName") : null);
        // Only the call id has its quotes removed, as it is the one value passed on separately;
        // with a null message it is the text "null" run through removeQuotes.
        final String safeCallID = AppExtensionsKt.removeQuotes(String.valueOf(msg != null ? msg.get("getCallID") : null));
        final String fullUrl = String.valueOf(msg != null ? msg.get("getCallFullUrl") : null);

        Log.d("FindAvailableEmployee",
                "getCallDomain: " + domain +
                        "\n" +
                        "isNewNumber: " + isNewNumber +
                        "\n" +
                        "getCallDescription: " + description +
                        "\n" +
                        "customerName: " + customerName +
                        "\n" +
                        "getCallID: " + safeCallID +
                        "\n" +
                        "getCallFullUrl: " + fullUrl
        );

        // msg is forwarded as received, so findAvailable gets null when the message was null.
        GetCallService.Companion.findAvailable(this.this$0.getContext(), safeCallID, msg);
    }
}
