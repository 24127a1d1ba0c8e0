/*
 * Reacts to a successful login message for a WireLoginService without reading the message body. It
 * first runs the service's onLoginSuccess function, then reports success through the stored
 * PendingIntent and shows the foreground notification. Next it schedules a LoginSuccessAction
 * after 2000 ms with the service as scope, runs a storage check through
 * CommonUtils.runByWorkaround, and finally asks the service for a configuration to compare
 * versions. The steps that use a NotificationHelper skip themselves when getManager returns null.
 */
package ua.ixmelix.wire2.core.network.events;

import android.app.PendingIntent;
import android.app.Service;
import android.util.Log;

import com.google.gson.JsonObject;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import ua.ixmelix.wire2.core.data.Configuration;
import ua.ixmelix.wire2.core.managers.AppNotificationManager;
import ua.ixmelix.wire2.core.managers.FileManager;
import ua.ixmelix.wire2.core.managers.NotificationHelper;
import ua.ixmelix.wire2.plus.R;
import ua.ixmelix.wire2.services.WebSocketService;
import ua.ixmelix.wire2.util.CommonUtils;

final class LoginSuccessHandler extends Lambda implements Function1 {
    final WireLoginService this$0;

    LoginSuccessHandler(WireLoginService $receiver) {
        super(1);
        this.this$0 = $receiver;
    }

    @Override
    public Object invoke(Object obj) {
        invoke((JsonObject) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(JsonObject msg) {
        // onLoginSuccess runs before any other step, so it has already run even if the pending
        // intent send below throws.
        WireLoginService.getOnLoginSuccess(this.this$0).invoke();
        Log.i("wireDebug", "LoginSuccessResponse: auth");
        PendingIntent pendingIntent = this.this$0.getPendingIntent();
        if (pendingIntent != null) {
            try {
                // RESULT_CODE_CONNECTED_SUCCESSFUL goes to the creator of the pending intent. A failed send leaves
                // this handler unchanged and stops the later steps.
                pendingIntent.send(WebSocketService.RESULT_CODE_CONNECTED_SUCCESSFUL);
            } catch (Throwable thrown) {
                // rethrow never returns; the throw keyword only lets the catch block end as Java
                // requires, and the caught exception reaches the caller with its own type.
                throw rethrow(thrown);
            }
        }
        NotificationHelper manager = this.this$0.getManager();
        if (manager != null) {
            Service service = WireLoginService.getService(this.this$0);
            String string = WireLoginService.getService(this.this$0).getString(R.string.notification_content_foreground);
            Intrinsics.checkExpressionValueIsNotNull(string, "service.getString(R.stri\u2026ation_content_foreground)");
            manager.showWsNotification(service, string);
        }
        // The WireLoginService is handed over as the scope, and its context is
        // Dispatchers.getDefault plus its own parentless Job.
        CommonUtils.INSTANCE.launchWithDelay(2000L, this.this$0, null, continuation -> { new LoginSuccessAction(this.this$0).invoke(); return Unit.INSTANCE; });
        CommonUtils.INSTANCE.runByWorkaround(new Function0() {
            @Override
            public Object invoke() {
                AppNotificationManager appNotificationManager = new AppNotificationManager(WireLoginService.getService(LoginSuccessHandler.this.this$0));
                // The two storage checks exclude each other: when isFreeSpaceInRange holds, the
                // low space notice is shown and isLowOnSpace is not consulted.
                if (FileManager.INSTANCE.isFreeSpaceInRange()) {
                    appNotificationManager.showLowSpaceNotification();
                } else if (FileManager.INSTANCE.isLowOnSpace()) {
                    appNotificationManager.showNotEnoughSpaceNotification();
                }
                return Unit.INSTANCE;
            }
        }, null);
        this.this$0.checkForUpdates(new Function2() {
            @Override
            public Object invoke(Object obj, Object obj2) {
                invoke((Configuration) obj, ((Number) obj2).intValue());
                return Unit.INSTANCE;
            }

            public final void invoke(Configuration configuration, int versionCode) {
                Intrinsics.checkParameterIsNotNull(configuration, "configuration");
                Log.d("UPDATE_IS_AVAILABLE", "versionCode: " + versionCode + " | 25");
                // Only a strictly greater configured version triggers the notice: for example 31
                // against 30 shows it, while 30 against 30 does nothing.
                if (configuration.getVersionCode() > versionCode) {
                    NotificationHelper manager = LoginSuccessHandler.this.this$0.getManager();
                    if (manager != null) {
                        manager.showUpdateAvailableNotification();
                    }
                }
            }
        });
    }

    // Rethrows a checked exception unchanged, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so it never fails at run time; a
        // PendingIntent.CanceledException from send therefore leaves as itself, not wrapped.
        throw (T) thrown;
    }
}
