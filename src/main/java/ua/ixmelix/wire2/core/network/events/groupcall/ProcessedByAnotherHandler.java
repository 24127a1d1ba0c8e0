/*
 * Handles a "gcProcessedByAnotherEmployee" message without reading it: it tells GetCallService
 * through processedByAnother and then shows the processed notification.
 */
package ua.ixmelix.wire2.core.network.events.groupcall;

import com.google.gson.JsonObject;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import ua.ixmelix.wire2.core.managers.NotificationHelper;
import ua.ixmelix.wire2.services.GetCallService;

final class ProcessedByAnotherHandler extends Lambda implements Function1 {
    final GcProcessedByAnotherEmployeeRequest this$0;

    ProcessedByAnotherHandler(GcProcessedByAnotherEmployeeRequest gcProcessedByAnotherEmployeeRequest) {
        super(1);
        this.this$0 = gcProcessedByAnotherEmployeeRequest;
    }

    @Override
    public Object invoke(Object obj) {
        invoke((JsonObject) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(JsonObject msg) {
        // GetCallService is told first, so it runs even when no NotificationHelper is available
        // and the notification below is skipped.
        GetCallService.Companion.processedByAnother(this.this$0.getContext());
        NotificationHelper manager = this.this$0.getManager();
        if (manager != null) {
            manager.showGetCallProcessedNotification();
        }
    }
}
