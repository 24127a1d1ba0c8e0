package ua.ixmelix.wire2.core.network.events.click2call;

import b.b.c.JsonElement;
import b.b.c.JsonObject;

import d.f.a.Function1;
import d.f.b.Lambda;
import d.Unit;

import ua.ixmelix.wire2.core.managers.NotificationHelper;
import ua.ixmelix.wire2.util.AppExtensionsKt;

/**
 * Shows the outgoing-call notification for a click2Call reply.
 */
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
        // With a null message or no externalNumber value, phoneNumber stays null.
        if (!(msg == null || (externalNumber = msg.a("externalNumber")) == null)) {
            phoneNumber = externalNumber.toString();
        }
        NotificationHelper manager = this.this$0.getManager();
        if (manager != null) {
            String str = phoneNumber;
            String extraction;
            // Quotes are stripped, and a null number becomes the empty string, so the notification
            // always gets non-null text.
            if (str == null || (extraction = AppExtensionsKt.removeQuotes(str)) == null) {
                extraction = "";
            }
            manager.showOutgoingCallNotification(extraction);
        }
    }
}
