package ua.ixmelix.wire2.core.network.events;

import android.util.Log;

import b.b.c.w;
import b.b.c.z;

import ua.ixmelix.wire2.activities.main.MainActivity;
import ua.ixmelix.wire2.core.managers.NotificationHelper;
import ua.ixmelix.wire2.services.PopupService;
import ua.ixmelix.wire2.util.AppExtensionsKt;

final class CustomerDataHandler extends d.f.b.j implements d.f.a.b_2 {
    final CustomerDataRequest owner;

    CustomerDataHandler(CustomerDataRequest customerDataRequest) {
        super(1);
        this.owner = customerDataRequest;
    }

    @Override
    public Object invoke(Object o) {
        invoke((z) o);
        return d.r.a;
    }

    /**
     * Shows the incoming-call notification and popup only when customerData.name is non-empty and
     * callType is exactly "0".
     */
    public final void invoke(z json) {
        String callType;
        boolean isIncomingCall = false;
        z customerData = json != null ? json.b("customerData") : null;
        // String.valueOf turns a missing field into the text "null" before quotes are removed.
        String name = AppExtensionsKt.removeQuotes(String.valueOf(customerData != null ? customerData.a("name") : null));
        String description = AppExtensionsKt.removeQuotes(String.valueOf(customerData != null ? customerData.a("description") : null));
        String customerDataText = customerData != null ? customerData.toString() : null;
        w callTypeElement = json != null ? json.a("callType") : null;
        if (callTypeElement == null || (callType = callTypeElement.toString()) == null) {
            callType = null;
        } else {
            callType = AppExtensionsKt.removeQuotes(callType);
        }
        Log.d(MainActivity.Companion.getTag() + "WS", "CustomerData: " + customerDataText + " | callType: " + callType + " | " + d.f.b.i.a((Object) callType, (Object) "0"));
        boolean hasName = name.length() > 0;
        if (hasName && d.f.b.i.a((Object) callType, (Object) "0")) {
            isIncomingCall = true;
        }
        if (isIncomingCall) {
            Log.d(MainActivity.Companion.getTag() + "WS", "CustomerData: incoming call");
            // Requires externalNumber to be present whenever the call qualifies.
            String externalNumberText = json.a("externalNumber").toString();
            String externalNumber = AppExtensionsKt.removeQuotes(externalNumberText);
            // Without a manager the notification is skipped, but the popup below is still shown.
            NotificationHelper notificationHelper = this.owner.getManager();
            if (notificationHelper != null) {
                notificationHelper.showIncomingCallNotification(AppExtensionsKt.removeQuotes(name), externalNumber);
            }
            PopupService.Companion.show(this.owner.getContext(), name, description, externalNumber);
        }
    }
}
