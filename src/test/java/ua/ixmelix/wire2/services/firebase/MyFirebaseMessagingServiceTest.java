package ua.ixmelix.wire2.services.firebase;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import standin.StandInServer;
import ua.ixmelix.wire2.TestHost;
import ua.ixmelix.wire2.core.managers.DataManager;
import ua.ixmelix.wire2.services.WebSocketService;
import ua.ixmelix.wire2.services.WebSocketServiceTest;
import ua.ixmelix.wire2.session.UserSession;

/** Job 23: a new push token is stored and rides in the next auth. */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    @Test
    public void newTokenReachesTheNextAuth() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestHost.grant(WebSocketServiceTest.RECORDING);
        TestHost.storeUser(TestHost.AGENT);
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("push-token-23");

        StandInServer server = TestHost.startServer();
        try {
            UserSession session = DataManager::new;
            WebSocketService.Companion.authorize(app, session.prepareAuthorizationRequest(), null);
            Intent start = shadowOf(app).getNextStartedService();
            ServiceController<WebSocketService> service = Robolectric.buildService(WebSocketService.class, start).create().startCommand(0, 1);
            TestHost.settle(() -> !server.frames().isEmpty());
            service.destroy();
            assertEquals("push-token-23", server.frames().get(0).get("firebaseToken").getAsString());
        } finally {
            server.close();
        }
    }
}
