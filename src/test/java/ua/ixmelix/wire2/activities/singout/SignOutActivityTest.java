package ua.ixmelix.wire2.activities.singout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;
import ua.ixmelix.wire2.TestHost;
import ua.ixmelix.wire2.activities.splash.SplashStorage;
import ua.ixmelix.wire2.core.managers.DataManager;
import ua.ixmelix.wire2.plus.R;
import ua.ixmelix.wire2.services.WebSocketService;
import ua.ixmelix.wire2.services.WebSocketServiceTest;
import ua.ixmelix.wire2.session.UserSession;

/** Job 14: sign out with the account's PIN over the socket. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestHost.PendingResults.class)
public class SignOutActivityTest {
    private StandInServer server;
    private ServiceController<WebSocketService> service;

    @Before
    public void setUp() throws Exception {
        TestHost.grant(WebSocketServiceTest.RECORDING);
        TestHost.storeUser(TestHost.AGENT);
        server = TestHost.startServer();
    }

    @After
    public void tearDown() throws Exception {
        if (service != null) {
            service.destroy();
        }
        server.close();
    }

    @Test
    public void rightPinSignsOut() {
        connect();
        SignOutActivity activity = Robolectric.buildActivity(SignOutActivity.class).setup().get();

        signOut(activity, "1234");
        TestHost.settle(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertNull(new SplashStorage().getCurrentUser());
        assertEquals("1234", server.frames().get(1).get("pinCode").getAsString());
    }

    @Test
    public void refusals() {
        SignOutActivity activity = Robolectric.buildActivity(SignOutActivity.class).setup().get();
        ConnectivityManager network = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        signOut(activity, "1234");
        assertEquals(activity.getString(R.string.dialog_message_no_connection_logout), dialogMessage());

        shadowOf(network).setActiveNetworkInfo(online);
        signOut(activity, "1234");
        assertEquals(activity.getString(R.string.msg_ws_not_connected), dialogMessage());

        connect();
        signOut(activity, "");
        assertEquals("Enter the PIN code", pinError(activity));
        signOut(activity, "0000");
        TestHost.settle(() -> "Wrong PIN code".equals(pinError(activity)));
        assertEquals("Wrong PIN code", pinError(activity));
        assertFalse(activity.isFinishing());
        assertEquals(TestHost.AGENT.getEmail(), new SplashStorage().getCurrentUser().getEmail());
    }

    /** Logs the stored user in, as the main screen does before the menu offers sign-out. */
    private void connect() {
        UserSession session = DataManager::new;
        WebSocketService.Companion.authorize(RuntimeEnvironment.getApplication(), session.prepareAuthorizationRequest(), null);
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        service = Robolectric.buildService(WebSocketService.class, start).create().startCommand(0, 1);
        TestHost.settle(() -> WebSocketService.Companion.isWebSocketConnected());
    }

    /** Types the PIN and taps "sign out"; the service gets what the screen asks the platform to start. */
    private void signOut(SignOutActivity activity, String pin) {
        TextInputLayout input = activity.findViewById(R.id.textInputPinCode);
        input.getEditText().setText(pin);
        ((ViewGroup) activity.findViewById(R.id.layoutSignOutRoot)).getChildAt(1).performClick();
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        if (start != null) {
            service.withIntent(start).startCommand(0, 2);
        }
    }

    private static String pinError(SignOutActivity activity) {
        CharSequence error = ((TextInputLayout) activity.findViewById(R.id.textInputPinCode)).getError();
        return error == null ? null : error.toString();
    }

    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }
}
