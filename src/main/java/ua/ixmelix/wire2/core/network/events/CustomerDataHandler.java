/*
 * Callback for customer-data replies. It shows an incoming-call notification and popup only when
 * the reply carries a non-empty customer name and callType is 0. Otherwise it just logs the data.
 */
package ua.ixmelix.wire2.core.network.events;

import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import ua.ixmelix.wire2.activities.main.MainActivity;
import ua.ixmelix.wire2.core.managers.NotificationHelper;
import ua.ixmelix.wire2.services.PopupService;
import ua.ixmelix.wire2.util.AppExtensionsKt;

final class CustomerDataHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    final CustomerDataRequest owner;

    CustomerDataHandler(CustomerDataRequest customerDataRequest) {
        super(1);
        this.owner = customerDataRequest;
    }

    @Override
    public Object invoke(Object o) {
        // Bridge from the generic Function1 signature to the typed handler. It always returns
        // Unit.
        invoke((JsonObject) o);
        return kotlin.Unit.INSTANCE;
    }

    public final void invoke(JsonObject json) {
        String callType;
        boolean isIncomingCall = false;
        // Gives null when the reply is null or has no customerData. Gson throws if the field is
        // present but is not an object.
        JsonObject customerData = json != null ? json.getAsJsonObject("customerData") : null;
        // A missing or null field gives the empty text; quotes are removed.
        String name = customerData != null && !com.google.gson.JsonNull.INSTANCE.equals(customerData.get("name")) ? AppExtensionsKt.getStringData(customerData, "name") : "";
        String description = customerData != null ? AppExtensionsKt.getStringData(customerData, "description") : "";
        String customerDataText = customerData != null ? customerData.toString() : null;
        JsonElement callTypeElement = json != null ? json.get("callType") : null;
        // callType stays null when the field is missing. Otherwise its JSON text is used: a number
        // 0 prints as 0, and a string value prints with quotes, to which removeQuotes is applied.
        if (callTypeElement == null || (callType = callTypeElement.toString()) == null) {
            callType = null;
        } else {
            callType = AppExtensionsKt.removeQuotes(callType);
        }
        Log.d(MainActivity.Companion.getTag() + "WS", "CustomerData: " + customerDataText + " | callType: " + callType + " | " + kotlin.jvm.internal.Intrinsics.areEqual((Object) callType, (Object) "0"));
        boolean hasName = name.length() > 0;
        // Both conditions are required. For example, a name with callType 1, or an empty name with
        // callType 0, shows nothing.
        if (hasName && kotlin.jvm.internal.Intrinsics.areEqual((Object) callType, (Object) "0")) {
            isIncomingCall = true;
        }
        if (isIncomingCall) {
            Log.d(MainActivity.Companion.getTag() + "WS", "CustomerData: incoming call");
            // The reply is known to be non-null here, because a non-empty name needs customerData.
            // The externalNumber field must be present, or get returns null and toString throws.
            String externalNumberText = json.get("externalNumber").toString();
            String externalNumber = AppExtensionsKt.removeQuotes(externalNumberText);
            NotificationHelper notificationHelper = this.owner.getManager();
            if (notificationHelper != null) {
                // The notification gets the name after removeQuotes. The popup below gets the name
                // as getStringData returned it.
                notificationHelper.showIncomingCallNotification(AppExtensionsKt.removeQuotes(name), externalNumber);
            }
            PopupService.Companion.show(this.owner.getContext(), name, description, externalNumber);
        }
    }
}
