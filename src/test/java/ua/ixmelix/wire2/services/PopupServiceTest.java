package ua.ixmelix.wire2.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.provider.CallLog;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import standin.StandInServer;
import ua.ixmelix.wire2.RecordingPermissions;
import ua.ixmelix.wire2.TestHost;
import ua.ixmelix.wire2.core.managers.SessionManager;
import ua.ixmelix.wire2.core.managers.WsActionsManager;
import ua.ixmelix.wire2.plus.R;

/** Job 20: the server's customerData frame shows the customer card and its notification. */
@RunWith(RobolectricTestRunner.class)
public class PopupServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void customerDataFillsTheCardSlotsAndTheNotificationOpensTheCallLog() throws Exception {
        try (StandInServer server = TestHost.startServer()) {
            ServiceController<WebSocketService> socket = connect(server);
            ring("+380501234567");
            // A customer the server does not know (no name) gets no card.
            server.push(TestHost.AGENT.getEmail(), customerData(null, "", "+380509999999").toString());
            server.push(TestHost.AGENT.getEmail(), customerData("Olena Petrenko", "Asked for a refund", "+380501234567").toString());
            ServiceController<PopupService> popup =
                    Robolectric.buildService(PopupService.class, started(PopupService.class)).create().startCommand(0, 1);

            View first = overlay().findViewById(R.id.layoutPopup1);
            assertEquals(View.VISIBLE, first.getVisibility());
            assertEquals("Olena Petrenko", text(first, R.id.textIncomingName));
            assertEquals("+38", text(first, R.id.textIncomingNumberPrefix));
            assertEquals("(050) 123-45-67", text(first, R.id.textIncomingNumber));
            assertEquals("Asked for a refund", text(first, R.id.textIncomingDescription));
            assertEquals("Line 1", text(first, R.id.textIncomingLine));

            Notification heads = notificationTitled("Incoming call: Olena Petrenko");
            Intent opens = shadowOf(heads.contentIntent).getSavedIntent();
            assertEquals(Intent.ACTION_VIEW, opens.getAction());
            assertEquals(CallLog.Calls.CONTENT_URI, opens.getData());

            // A call waiting during the first: the second slot, the same window.
            ring("0671112233");
            server.push(TestHost.AGENT.getEmail(), customerData("Ivan", "", "0671112233").toString());
            popup.withIntent(started(PopupService.class)).startCommand(0, 2);
            View second = overlay().findViewById(R.id.layoutPopup2);
            assertEquals(View.VISIBLE, second.getVisibility());
            assertEquals("Ivan", text(second, R.id.textIncomingName));
            assertEquals("(067) 111-22-33", text(second, R.id.textIncomingNumber));
            assertEquals(View.GONE, second.findViewById(R.id.textIncomingDescription).getVisibility());
            assertEquals("Line 2", text(second, R.id.textIncomingLine));
            assertEquals(1, overlays().size());
            // Later calls reuse the second slot: one with a description, then one without.
            ring("0671112244");
            server.push(TestHost.AGENT.getEmail(), customerData("Maria", "Wants a callback", "0671112244").toString());
            popup.withIntent(started(PopupService.class)).startCommand(0, 3);
            assertEquals("Wants a callback", text(second, R.id.textIncomingDescription));
            ring("0671112255");
            server.push(TestHost.AGENT.getEmail(), customerData("Petro", "", "0671112255").toString());
            popup.withIntent(started(PopupService.class)).startCommand(0, 4);
            assertEquals("Petro", text(second, R.id.textIncomingName));
            assertEquals(View.GONE, second.findViewById(R.id.textIncomingDescription).getVisibility());

            first.findViewById(R.id.buttonClose).performClick();
            assertEquals(View.GONE, first.getVisibility());
            assertEquals(View.VISIBLE, second.getVisibility());

            // The calls end: the card goes.
            phone(TelephonyManager.EXTRA_STATE_IDLE, null);
            popup.withIntent(started(PopupService.class)).startCommand(0, 5);
            assertTrue(overlays().isEmpty());
            socket.destroy();
        }
    }

    /** Connects the app's socket to the stand-in as a stored user's start does. */
    static ServiceController<WebSocketService> connect(StandInServer server) {
        Application app = RuntimeEnvironment.getApplication();
        TestHost.grant(RecordingPermissions.instance.getPermissions().toArray(new String[0]));
        ShadowSettings.setCanDrawOverlays(true);
        TestHost.storeUser(TestHost.AGENT);
        WebSocketService.Companion.authorize(app,
                new SessionManager(app, WsActionsManager.INSTANCE).prepareAuthorizationRequest(), null);
        ServiceController<WebSocketService> socket =
                Robolectric.buildService(WebSocketService.class, started(WebSocketService.class)).create().startCommand(0, 1);
        TestHost.settle(() -> WebSocketService.Companion.isWebSocketConnected());
        assertTrue(server.isConnected(TestHost.AGENT.getEmail()));
        return socket;
    }

    /** The next start of this service the app asked the platform for. */
    static Intent started(Class<?> service) {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] found = new Intent[1];
        TestHost.settle(() -> {
            Intent next;
            while (found[0] == null && (next = shadowOf(app).getNextStartedService()) != null) {
                if (next.getComponent().getClassName().equals(service.getName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    static List<View> overlays() {
        WindowManager windows = RuntimeEnvironment.getApplication().getSystemService(WindowManager.class);
        return ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews();
    }

    private static View overlay() {
        List<View> views = overlays();
        return views.get(views.size() - 1);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private void ring(String number) {
        phone(TelephonyManager.EXTRA_STATE_RINGING, number);
    }

    private void phone(String state, String number) {
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
        ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
    }

    private static JsonObject customerData(String name, String description, String number) {
        JsonObject customer = new JsonObject();
        customer.addProperty("name", name);
        customer.addProperty("description", description);
        JsonObject frame = new JsonObject();
        frame.addProperty("eventName", "customerData");
        frame.addProperty("callType", "0");
        frame.addProperty("externalNumber", number);
        frame.add("customerData", customer);
        return frame;
    }

    private Notification notificationTitled(String title) {
        for (Notification n : shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications()) {
            if (title.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))) {
                return n;
            }
        }
        throw new AssertionError("no notification " + title);
    }
}
