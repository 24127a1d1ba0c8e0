package ua.ixmelix.wire2.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Collections;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;
import ua.ixmelix.wire2.TestHost;
import ua.ixmelix.wire2.services.WebSocketService;
import ua.ixmelix.wire2.services.WebSocketServiceTest;
import ua.ixmelix.wire2.services.work.WebSocketConnectionChecker;

/** Job 9 at boot and from the watchdog; job 24, the SMS verification broadcast. */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {

    /** With a stored user the boot broadcast and the periodic watchdog each log the socket in. */
    @Test
    public void bootAndWatchdogAuthorizeAStoredUser() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestHost.grant(WebSocketServiceTest.RECORDING);
        WebSocketConnectionChecker checker = new WebSocketConnectionChecker(app, new WorkerParameters(UUID.randomUUID(),
                Data.EMPTY, Collections.emptyList(), new WorkerParameters.RuntimeExtras(), 0, Runnable::run, null, null, null, null));
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();
        assertEquals(ListenableWorker.Result.failure(), checker.doWork());
        assertEquals(null, shadowOf(app).getNextStartedService());

        TestHost.storeUser(TestHost.AGENT);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();
        JsonObject auth = logIn(shadowOf(app).getNextStartedService());
        assertEquals("true", auth.getAsJsonObject("debugData").get("autostart").getAsString());

        assertEquals(ListenableWorker.Result.success(), checker.doWork());
        auth = logIn(shadowOf(app).getNextStartedService());
        assertEquals("agent@example.com", auth.get("login").getAsString());
    }

    @Test
    public void verificationReceiverLogsStatusAndMessage() {
        Intent sms = new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "<#> Your code is 123456");
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        try {
            RuntimeEnvironment.getApplication().sendBroadcast(sms);
            ShadowLooper.idleMainLooper();
        } finally {
            System.setOut(out);
        }
        assertTrue(log.toString(), log.toString().contains("VerificationReceiver status Status{statusCode=SUCCESS"));
        assertTrue(log.toString(), log.toString().contains("SMS_RETRIEVED_23"));
    }

    /** Runs the service the receiver asked for until the stand-in holds the login; returns the auth frame. */
    private static JsonObject logIn(Intent start) throws Exception {
        StandInServer server = TestHost.startServer();
        ServiceController<WebSocketService> service = Robolectric.buildService(WebSocketService.class, start).create().startCommand(0, 1);
        try {
            TestHost.settle(() -> WebSocketService.Companion.isWebSocketConnected() && server.isConnected("agent@example.com"));
            assertTrue(WebSocketService.Companion.isWebSocketConnected());
            return server.frames().get(0);
        } finally {
            service.destroy();
            server.close();
            // The closed socket's onClosing, on OkHttp's thread, clears the shared connected flag and
            // stops the service: wait for it, so that it can't clear the next login's flag.
            TestHost.settle(() -> shadowOf(service.get()).isStoppedBySelf());
        }
    }
}
