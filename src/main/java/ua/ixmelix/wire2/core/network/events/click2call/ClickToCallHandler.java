/*
 * Shows an outgoing call notification for a "click2Call" message, using the message's
 * externalNumber with its quotes removed.
 */
package ua.ixmelix.wire2.core.network.events.click2call;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import ua.ixmelix.wire2.core.managers.NotificationHelper;
import ua.ixmelix.wire2.util.AppExtensionsKt;

final class ClickToCallHandler extends Lambda implements Function1 {
    final ClickToCallRequest this$0;

    ClickToCallHandler(ClickToCallRequest clickToCallRequest) {
        super(1);
        this.this$0 = clickToCallRequest;
    }

    @Override
    public Object invoke(Object obj) {
        invoke((JsonObject) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(JsonObject msg) {
        JsonElement externalNumber;
        String phoneNumber = null;
        // A null message or a missing externalNumber leaves phoneNumber null; otherwise toString
        // keeps the JSON quotes, so a string value 123 arrives as 123 wrapped in double quotes.
        if (!(msg == null || (externalNumber = msg.get("externalNumber")) == null)) {
            phoneNumber = externalNumber.toString();
        }
        NotificationHelper manager = this.this$0.getManager();
        if (manager != null) {
            String str = phoneNumber;
            String extraction;
            // Falls back to an empty string when there is no number, so the notification is still
            // shown whenever a manager exists.
            if (str == null || (extraction = AppExtensionsKt.removeQuotes(str)) == null) {
                extraction = "";
            }
            manager.showOutgoingCallNotification(extraction);
        }
    }
}
