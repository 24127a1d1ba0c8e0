package ua.ixmelix.wire2.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import standin.StandInServer;
import ua.ixmelix.wire2.TestHost;
import ua.ixmelix.wire2.activities.splash.SplashStorage;
import ua.ixmelix.wire2.core.managers.DataManager;
import ua.ixmelix.wire2.core.network.IxmelixAccount;
import ua.ixmelix.wire2.session.UserSession;

/** Job 9: the socket to the account's wireHost, the auth, its verdicts and the reconnect. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestHost.PendingResults.class)
public class WebSocketServiceTest {
    public static final String[] RECORDING = {"android.permission.READ_PHONE_STATE", "android.permission.PROCESS_OUTGOING_CALLS",
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO", "android.permission.READ_CALL_LOG"};

    private StandInServer server;
    private final List<ServiceController<WebSocketService>> services = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        TestHost.grant(RECORDING);
        server = TestHost.startServer();
    }

    @After
    public void tearDown() throws Exception {
        for (ServiceController<WebSocketService> service : services) {
            service.destroy();
        }
        if (server != null) {
            server.close();
        }
    }

    @Test
    public void authorizeLogsInAndReportsToTheCaller() {
        TestHost.storeUser(TestHost.AGENT);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        WebSocketService service = authorizeFrom(caller);

        TestHost.settle(() -> results(caller).contains(WebSocketService.RESULT_CODE_CONNECTED_SUCCESSFUL));
        assertEquals(WebSocketService.RESULT_CODE_CONNECTED_SUCCESSFUL, (int) results(caller).get(0));
        JsonObject auth = server.frames().get(0);
        assertEquals("auth", auth.get("task").getAsString());
        assertEquals("agent@example.com", auth.get("login").getAsString());
        assertTrue(auth.getAsJsonObject("debugData").has("notSynchronized"));
        assertTrue(server.isConnected("agent@example.com"));
        assertEquals("Wire is running", text(shadowOf(service).getLastForegroundNotification()));
        assertNotNull(new SplashStorage().getCurrentUser());
    }

    /** Each verdict of the server logs the user out and hands its code to the caller. */
    @Test
    public void verdictsLogTheUserOut() {
        Object[][] cases = {
                {new IxmelixAccount("101", "agent@example.com", "old-mask", "ws.recorder.example", "1", true), 102},
                {new IxmelixAccount("103", "disabled@example.com", "mask-103", "ws.recorder.example", "0", false), 103},
                {new IxmelixAccount("104", "small@example.com", "mask-104", "ws.recorder.example", "1", false), 104},
                {TestHost.AGENT, 109},
        };
        for (Object[] verdict : cases) {
            TestHost.storeUser((IxmelixAccount) verdict[0]);
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            authorizeFrom(caller);
            if ((int) verdict[1] == 109) {
                TestHost.settle(() -> server.isConnected("agent@example.com"));
                server.push("agent@example.com", "\"Authorized on another device. Connection will be closed!\"");
            }
            TestHost.settle(() -> results(caller).contains(verdict[1]));
            assertTrue(verdict[1] + " in " + results(caller), results(caller).contains(verdict[1]));
            assertNull(new SplashStorage().getCurrentUser());
            services.remove(0).destroy();
        }
    }

    @Test
    public void failureShowsDisconnectedAndSchedulesReconnect() throws Exception {
        // The first attempt waits 15..50 s, each further one 5 s more: the test sees it scheduled, not run.
        // A wireHost no name server knows (the stand-in keeps port 443, so no other run's server answers).
        TestHost.storeUser(new IxmelixAccount("101", "agent@example.com", "mask-101", "nowhere.recorder.invalid", "1", true));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        WebSocketService service = authorizeFrom(caller);

        TestHost.settle(() -> results(caller).contains(WebSocketService.RESULT_CODE_NO_CONNECTION));
        assertEquals(List.of(WebSocketService.RESULT_CODE_NO_CONNECTION), results(caller));
        assertEquals("Disconnected from the server", text(shadowOf(service).getLastForegroundNotification()));
        TestHost.settle(() -> reconnectLogged());
        assertTrue(reconnectLogged());
    }

    private static boolean reconnectLogged() {
        return ShadowLog.getLogsForTag("WabSocketService").stream().anyMatch(log -> log.msg.startsWith("reconnect delay = "));
    }

    /** Starts the service as WebSocketService.authorize asks the platform to, with the caller's pending result. */
    private WebSocketService authorizeFrom(Activity caller) {
        UserSession session = DataManager::new;
        PendingIntent result = caller.createPendingResult(WebSocketService.WebSocketActions.AUTHORIZE.getRequestCode(), new Intent(), 0);
        WebSocketService.Companion.authorize(caller, session.prepareAuthorizationRequest(), result);
        return startRequestedService();
    }

    private WebSocketService startRequestedService() {
        Application app = RuntimeEnvironment.getApplication();
        Intent start = shadowOf(app).getNextStartedService();
        services.add(Robolectric.buildService(WebSocketService.class, start).create().startCommand(0, 1));
        return services.get(services.size() - 1).get();
    }

    static List<Integer> results(Activity caller) {
        return ((TestHost.PendingResults) Shadow.extract(caller)).results;
    }

    static String text(Notification notification) {
        return String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT));
    }
}
