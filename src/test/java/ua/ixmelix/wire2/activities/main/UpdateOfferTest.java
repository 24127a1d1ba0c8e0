package ua.ixmelix.wire2.activities.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowApplication;

import standin.StandInServer;
import ua.ixmelix.wire2.RecordingPermissions;
import ua.ixmelix.wire2.TestHost;
import ua.ixmelix.wire2.core.managers.UpdateManager;
import ua.ixmelix.wire2.plus.R;

/** Job 11: the configuration check of the main screen and the download it offers. */
@RunWith(RobolectricTestRunner.class)
public class UpdateOfferTest {
    private static final String APK = "https://www.company.example/files/wire-plus-public/wire-plus.apk";
    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;

    @Before
    public void loggedIn() {
        TestHost.storeUser(TestHost.AGENT);
        TestHost.grant(RecordingPermissions.instance.getPermissions().toArray(new String[0]));
        TestHost.startWorkManager();
    }

    @After
    public void stopServer() throws Exception {
        server.close();
    }

    /** The stand-in serving a configuration with this versionCode (the app is 25). */
    private void serve(int versionCode) throws Exception {
        Path configuration = Files.createTempFile("configuration", ".json");
        Files.write(configuration, ("{\"versionCode\": " + versionCode + ", \"whatsNewRu\": \"\", \"whatsNewUk\": \"\","
                + " \"whatsNewEn\": \"Faster uploads\", \"updateUrl\": \"" + APK + "\"}").getBytes(StandardCharsets.UTF_8));
        server = TestHost.startServer(configuration);
    }

    private ShadowDownloadManager downloads() {
        return shadowOf(app.getSystemService(DownloadManager.class));
    }

    @Test
    public void aHigherVersionOffersWhatsNewAndUpdateDownloadsAndOpensTheInstaller() throws Exception {
        TestHost.resetFileProviderRoots();
        serve(26);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestHost.settle(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) offer.findViewById(android.R.id.message)).getText().toString().contains("Faster uploads"));

        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestHost.settle(() -> downloads().getRequestCount() == 1);
        long id = UpdateManager.getDownloadId(MainActivity.getUpdateManager(main));
        assertEquals(APK, shadowOf(downloads().getRequest(id)).getUri().toString());

        // A device hands a receiver registered on an activity that activity as its context;
        // Robolectric hands it the base context, so the broadcast is delivered as the device would.
        Intent done = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id);
        for (ShadowApplication.Wrapper registered : shadowOf(app).getRegisteredReceivers()) {
            if (registered.intentFilter.hasAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                registered.broadcastReceiver.onReceive(main, done);
            }
        }
        Intent installer = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("ua.ixmelix.wire2.plus.FileProvider", installer.getData().getAuthority());
        assertEquals("application/vnd.android.package-archive", installer.getType());
    }

    @Test
    public void afterAnEarlierOfferTheUpdateAlertShowsAndDownloads() throws Exception {
        new MainViewModel().setDateOfUpdateCheck(1_700_000_000_000L);
        serve(26);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestHost.settle(() -> "A new version of the app is available".equals(AlertsTest.alertIn(main, R.id.layoutFragmentAlert2)));
        assertEquals("A new version of the app is available", AlertsTest.alertIn(main, R.id.layoutFragmentAlert2));
        assertNull(ShadowDialog.getLatestDialog());

        main.findViewById(R.id.layoutFragmentAlert2).findViewById(R.id.buttonAlertAction).performClick();
        long id = UpdateManager.getDownloadId(MainActivity.getUpdateManager(main));
        assertEquals(APK, shadowOf(downloads().getRequest(id)).getUri().toString());
    }

    @Test
    public void theSameVersionOffersNothing() throws Exception {
        new MainViewModel().setDateOfUpdateCheck(1_700_000_000_000L);
        serve(25);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestHost.settle(() -> new MainViewModel().getDateOfUpdateCheck() == null);
        assertNull(new MainViewModel().getDateOfUpdateCheck());
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("Call recording is not available on this device.", AlertsTest.alertIn(main, R.id.layoutFragmentAlert2));
    }
}
