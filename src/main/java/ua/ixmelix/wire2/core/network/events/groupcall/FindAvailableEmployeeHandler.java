package ua.ixmelix.wire2.core.network.events.groupcall;

import android.util.Log;

import com.google.gson.JsonObject;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import ua.ixmelix.wire2.services.GetCallService;
import ua.ixmelix.wire2.util.AppExtensionsKt;

/**
 * Handles gcFindAvailableEmployee replies and passes the call ID and the full message to
 * GetCallService.
 */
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
        // These fields keep their quotes. A null message or an absent field yields the text
        // "null".
        final String str = String.valueOf(msg != null ? msg.get("getCallDomain") : null);
        final String str2 = String.valueOf(msg != null ? msg.get("isNewNumber") : null);
        final String str3 = String.valueOf(msg != null ? msg.get("getCallDescription") : null);
        final String str4 = String.valueOf(msg != null ? msg.get("customerName") : null);
        // Only the call ID has its quotes stripped before use.
        final String safeCallID = AppExtensionsKt.removeQuotes(String.valueOf(msg != null ? msg.get("getCallID") : null));
        final String str5 = String.valueOf(msg != null ? msg.get("getCallFullUrl") : null);

        Log.d("FindAvailableEmployee",
                "getCallDomain: " + str +
                        "\n" +
                        "isNewNumber: " + str2 +
                        "\n" +
                        "getCallDescription: " + str3 +
                        "\n" +
                        "customerName: " + str4 +
                        "\n" +
                        "getCallID: " + safeCallID +
                        "\n" +
                        "getCallFullUrl: " + str5
        );

        final String text = str + "\n" +
                "isNewNumber: " + str2 + "\n" +
                "getCallDescription: " + str3 + "\n" +
                str4;

        // The raw message is passed unchanged, so it may be null.
        GetCallService.Companion.findAvailable(this.this$0.getContext(), safeCallID, msg);
    }
}
