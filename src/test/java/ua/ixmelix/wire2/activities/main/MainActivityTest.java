package ua.ixmelix.wire2.activities.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.work.WorkManager;

import java.io.File;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import ua.ixmelix.wire2.RecordingPermissions;
import ua.ixmelix.wire2.TestHost;
import ua.ixmelix.wire2.activities.debug.CallHistoryProvider;
import ua.ixmelix.wire2.activities.login.LoginActivity;
import ua.ixmelix.wire2.activities.singout.SignOutActivity;
import ua.ixmelix.wire2.core.data.CallHistory;
import ua.ixmelix.wire2.core.managers.WsActionsManager;
import ua.ixmelix.wire2.plus.R;
import ua.ixmelix.wire2.services.WebSocketService;

/** Job 8 (main screen status), its menu (jobs 12, 14's return) and the verdicts of job 9. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void loggedIn() {
        TestHost.storeUser(TestHost.AGENT);
        TestHost.grant(RecordingPermissions.instance.getPermissions().toArray(new String[0]));
        TestHost.startWorkManager();
    }

    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void waitForText(Activity activity, int id, String expected) {
        TestHost.settle(() -> expected.equals(text(activity, id)));
        assertEquals(expected, text(activity, id));
    }

    @Test
    public void countersFollowTheCallTableAndDebugAccountsSeeTheBuild() {
        MainActivity main = start();
        waitForText(main, R.id.textSynchronizationStatus, "All calls synchronized");
        waitForText(main, R.id.textUploadedFilesStatus, "All files uploaded");
        assertEquals("1.4.7-plus", text(main, R.id.textBuildVersion));

        CallHistoryProvider calls = new CallHistoryProvider();
        calls.saveCall(new CallHistory(1_700_000_000L, "+380501112233", "sim-1", "w1", 0, "ANSWER",
                "12", 1_700_000_060L, "101", false, 0L, false, false, null, null, 0f));
        calls.saveCall(new CallHistory(1_700_000_100L, "+380501112244", "sim-1", "w2", 1, "ANSWER",
                "12", 1_700_000_160L, "101", false, 0L, false, false, null, null, 0f));
        waitForText(main, R.id.textSynchronizationStatus, "Calls to synchronize: 2");
        waitForText(main, R.id.textUploadedFilesStatus, "Files uploading: 2");
        // The uploading block shows below Android 9 only (AlertsTest runs that device).
        assertEquals(View.GONE, main.findViewById(R.id.layoutUploading).getVisibility());

        calls.setCallSynchronized("w1");
        calls.setFileUploaded("w1");
        waitForText(main, R.id.textSynchronizationStatus, "Calls to synchronize: 1");
        waitForText(main, R.id.textUploadedFilesStatus, "Files uploading: 1");
    }

    @Test
    public void connectionLineShowsWifiMobileAndOffline() {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        MainActivity main = start();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitForText(main, R.id.textConnection, "Connected to Wi-Fi");

        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitForText(main, R.id.textConnection, "Connected to the mobile network");

        shadowOf(connectivity).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitForText(main, R.id.textConnection, "You are offline");
    }

    /**
     * Robolectric's Activity.createPendingResult gives null, so the test delivers the result the
     * running WebSocketService would send through it, with the codes the service registers.
     */
    @Test
    public void createAuthorizesSchedulesTheWatchdogAndVerdictsShowTheirToasts() throws Exception {
        MainActivity main = start();
        Intent authorize = shadowOf(app).getNextStartedService();
        assertEquals(WebSocketService.WebSocketActions.AUTHORIZE.getName(), authorize.getAction());
        assertEquals(1, WorkManager.getInstance(app).getWorkInfosForUniqueWork("checkWebSocketConnection").get().size());
        Robolectric.buildService(WebSocketService.class, authorize).create();
        int authorizeResult = WebSocketService.WebSocketActions.AUTHORIZE.getRequestCode();
        Object[][] verdicts = {
                {WsActionsManager.WsResponse.WIRE_IS_NOT_ACTIVE, "Wire is disabled for this employee."},
                {WsActionsManager.WsResponse.NOT_ENOUGH_TP, "Your tariff plan is not enough for Wire."},
                {WsActionsManager.WsResponse.OTHER_DEVICE, "You are logged in on another device."},
        };
        for (Object[] verdict : verdicts) {
            main.onActivityResult(authorizeResult, WsActionsManager.INSTANCE.getResponseCode((WsActionsManager.WsResponse) verdict[0]), null);
            assertEquals(verdict[1], ShadowToast.getTextOfLatestToast());
        }
        main.onActivityResult(authorizeResult, 150, null);
        assertEquals("Disconnected from the server", text(main, R.id.textConnection));
    }

    @Test
    public void signOutResultOpensLogin() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        shadowOf(main).clickMenuItem(R.id.action_sign_out);
        ShadowActivity.IntentForResult signOut = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(SignOutActivity.class.getName(), signOut.intent.getComponent().getClassName());

        shadowOf(main).receiveResult(signOut.intent, Activity.RESULT_OK, null);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        // The screen's own work, the alerts update that onResume started, ends with it.
        controller.pause().stop().destroy();
        assertTrue(main.getSyncJob().isCancelled());
    }

    @Test
    public void problemReportAttachesTheLogThroughTheFileProvider() throws Exception {
        TestHost.resetFileProviderRoots();
        String authority = "ua.ixmelix.wire2.plus.FileProvider";
        Robolectric.buildContentProvider(FileProvider.class)
                .create(app.getPackageManager().resolveContentProvider(authority, PackageManager.GET_META_DATA));
        MainActivity main = start();
        shadowOf(main).clickMenuItem(R.id.action_problem);
        Intent send = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri log = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("ua.ixmelix.wire2.plus.FileProvider", log.getAuthority());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (Cursor attached = app.getContentResolver().query(log, null, null, null, null)) {
            attached.moveToFirst();
            assertEquals("wire_problem_log.txt", attached.getString(attached.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
        }
        String report = new String(Files.readAllBytes(
                new File(app.getFilesDir(), log.getPath().substring("/files/".length())).toPath()), StandardCharsets.UTF_8);
        assertTrue(report, report.contains("login: agent@example.com"));
    }
}
