package ua.ixmelix.wire2.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ua.ixmelix.wire2.services.PopupServiceTest.overlays;
import static ua.ixmelix.wire2.services.PopupServiceTest.started;
import static ua.ixmelix.wire2.services.PopupServiceTest.text;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;

import com.google.gson.JsonObject;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import standin.StandInServer;
import ua.ixmelix.wire2.TestHost;
import ua.ixmelix.wire2.core.managers.SessionManager;
import ua.ixmelix.wire2.core.managers.WsActionsManager;
import ua.ixmelix.wire2.plus.R;

/** Job 22: the group-call offer, its Accept through the server, Decline and "processed by another". */
@RunWith(RobolectricTestRunner.class)
public class GetCallServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void acceptedOfferOpensTheDiallerWithTheServersNumberAndCloses() throws Exception {
        try (StandInServer server = TestHost.startServer()) {
            ServiceController<WebSocketService> socket = PopupServiceTest.connect(server);
            server.offerGetCall(TestHost.AGENT.getEmail(), offer("gc-7", 0, "Olena Petrenko", "Wants a delivery"), "+380501234567");
            ServiceController<GetCallService> getCall =
                    Robolectric.buildService(GetCallService.class, started(GetCallService.class)).create().startCommand(0, 1);

            View card = overlays().get(0);
            assertEquals("shop.example", text(card, R.id.textGetCallDomain));
            assertEquals("Olena Petrenko", text(card, R.id.textGetCallName));
            assertEquals("Wants a delivery", text(card, R.id.textGetCallDescription));
            assertEquals(View.VISIBLE, card.findViewById(R.id.tableClientData).getVisibility());
            View expanded = shadowOf(getCall.get()).getLastForegroundNotification().bigContentView
                    .apply(app, new FrameLayout(app));
            assertEquals("shop.example", text(expanded, R.id.textGetCallDomain));
            assertEquals("Olena Petrenko", text(expanded, R.id.textGetCallName));
            assertEquals(NotificationManager.IMPORTANCE_HIGH,
                    app.getSystemService(NotificationManager.class).getNotificationChannel("50").getImportance());
            expanded.findViewById(R.id.buttonAccept).performClick();
            assertEquals("gc-7", shadowOf(app).getNextStartedActivity().getStringExtra("getCallId"));

            card.findViewById(R.id.buttonAccept).performClick();
            socket.withIntent(started(WebSocketService.class)).startCommand(0, 2);
            TestHost.settle(() -> shadowOf(app).peekNextStartedActivity() != null);
            JsonObject take = server.frames().get(server.frames().size() - 1);
            assertEquals("takeGetCall", take.get("task").getAsString());
            assertEquals("gc-7", take.get("getCallID").getAsString());
            Intent dial = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            assertEquals(Uri.fromParts("tel", "+380501234567", null), dial.getData());

            getCall.withIntent(started(GetCallService.class)).startCommand(0, 2);
            assertTrue(overlays().isEmpty());
            socket.destroy();
        }
    }

    @Test
    public void newClientOfferClosesOnDeclineAndTwoSecondsAfterAnotherTookIt() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        Robolectric.buildService(WebSocketService.class).create();
        SessionManager session = new SessionManager(app, WsActionsManager.INSTANCE);

        session.handleEvent(offer("gc-8", 1, "", "").toString());
        ServiceController<GetCallService> first =
                Robolectric.buildService(GetCallService.class, started(GetCallService.class)).create().startCommand(0, 1);
        View card = overlays().get(0);
        assertEquals(View.VISIBLE, card.findViewById(R.id.layoutNewClient).getVisibility());
        assertEquals("New client", text(card, R.id.textGetCallClient));
        assertEquals(View.GONE, card.findViewById(R.id.tableClientData).getVisibility());
        card.findViewById(R.id.buttonDecline).performClick();
        assertTrue(overlays().isEmpty());
        assertTrue(shadowOf(first.get()).isStoppedBySelf());

        session.handleEvent(offer("gc-9", 0, "Ivan", "").toString());
        ServiceController<GetCallService> second =
                Robolectric.buildService(GetCallService.class, started(GetCallService.class)).create().startCommand(0, 1);
        session.handleEvent("{\"eventName\":\"gcProcessedByAnotherEmployee\"}");
        second.withIntent(started(GetCallService.class)).startCommand(0, 2);
        card = overlays().get(0);
        assertEquals(View.VISIBLE, card.findViewById(R.id.layoutProcessedByAnother).getVisibility());
        assertEquals("The call was taken by another employee", text(card, R.id.label_processed_by));
        ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
        assertEquals(1, overlays().size());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(overlays().isEmpty());

        // Closed before its 2 s run out, the popup's timer ends with its service: the next offer stays.
        session.handleEvent(offer("gc-10", 0, "Petro", "").toString());
        ServiceController<GetCallService> third =
                Robolectric.buildService(GetCallService.class, started(GetCallService.class)).create().startCommand(0, 1);
        session.handleEvent("{\"eventName\":\"gcProcessedByAnotherEmployee\"}");
        third.withIntent(started(GetCallService.class)).startCommand(0, 2);
        overlays().get(0).findViewById(R.id.buttonClose).performClick();
        third.destroy();
        session.handleEvent(offer("gc-11", 0, "Maria", "").toString());
        Robolectric.buildService(GetCallService.class, started(GetCallService.class)).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertEquals("Maria", text(overlays().get(0), R.id.textGetCallName));
        overlays().get(0).findViewById(R.id.buttonDecline).performClick();
        assertTrue(overlays().isEmpty());
    }

    private static JsonObject offer(String id, int isNewNumber, String name, String description) {
        JsonObject offer = new JsonObject();
        offer.addProperty("eventName", "gcFindAvailableEmployee");
        offer.addProperty("getCallID", id);
        offer.addProperty("getCallDomain", "shop.example");
        offer.addProperty("isNewNumber", isNewNumber);
        offer.addProperty("customerName", name);
        offer.addProperty("getCallDescription", description);
        offer.addProperty("getCallFullUrl", "https://shop.example/get-call/" + id);
        return offer;
    }
}
