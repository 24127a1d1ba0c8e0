package ua.ixmelix.wire2.core.network.events;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ua.ixmelix.wire2.core.managers.SessionManager;
import ua.ixmelix.wire2.core.managers.WsActionsManager;
import ua.ixmelix.wire2.services.WebSocketService;

/** Job 21: the server's click2Call frame posts a notification that dials the number. */
@RunWith(RobolectricTestRunner.class)
public class ClickToCallTest {

    @Test
    public void clickToCallPostsANotificationThatDialsTheNumber() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildService(WebSocketService.class).create();

        // The frame as the socket hands it on.
        new SessionManager(app, WsActionsManager.INSTANCE)
                .handleEvent("{\"eventName\":\"click2Call\",\"externalNumber\":\"+380501234567\"}");

        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        Notification call = shadowOf(notifications).getNotification(107);
        // Heads-up: on a channel of high importance.
        assertEquals(NotificationManager.IMPORTANCE_HIGH,
                notifications.getNotificationChannel(call.getChannelId()).getImportance());
        assertEquals("Call +380501234567", call.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        Intent dial = shadowOf(call.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.fromParts("tel", "+380501234567", null), dial.getData());
    }
}
