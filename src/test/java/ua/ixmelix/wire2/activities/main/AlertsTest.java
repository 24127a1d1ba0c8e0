package ua.ixmelix.wire2.activities.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

import ua.ixmelix.wire2.IxmelixWireApplication;
import ua.ixmelix.wire2.RecordingPermissions;
import ua.ixmelix.wire2.TestHost;
import ua.ixmelix.wire2.activities.debug.CallHistoryProvider;
import ua.ixmelix.wire2.core.data.CallHistory;
import ua.ixmelix.wire2.plus.R;

/** Job 10: the alerts of the main screen, refreshed on resume. */
@RunWith(RobolectricTestRunner.class)
public class AlertsTest {

    @Before
    public void loggedIn() {
        TestHost.storeUser(TestHost.AGENT);
        TestHost.grant(RecordingPermissions.instance.getPermissions().toArray(new String[0]));
        TestHost.startWorkManager();
    }

    static String alertIn(MainActivity main, int slot) {
        TextView description = main.findViewById(slot).findViewById(R.id.textAlertDescription);
        return description == null ? null : description.getText().toString();
    }

    @Test
    public void overlayAlertOpensItsSettingAndGoesOnceGrantedLeavingNoRecordingOnAndroid9AndUp() {
        ShadowSettings.setCanDrawOverlays(false);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        TestHost.settle(() -> alertIn(main, R.id.layoutFragmentAlert2) != null);
        assertEquals("Allow the app to show over other apps.", alertIn(main, R.id.layoutFragmentAlert1));
        assertEquals("Call recording is not available on this device.", alertIn(main, R.id.layoutFragmentAlert2));

        main.findViewById(R.id.layoutFragmentAlert1).findViewById(R.id.buttonAlertAction).performClick();
        Intent setting = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, setting.getAction());
        assertEquals("package:" + main.getPackageName(), setting.getDataString());

        ShadowSettings.setCanDrawOverlays(true);
        TestHost.settle(() -> main.getSyncJob() == null);
        controller.pause().resume();
        TestHost.settle(() -> alertIn(main, R.id.layoutFragmentAlert2) == null);
        assertEquals("Call recording is not available on this device.", alertIn(main, R.id.layoutFragmentAlert1));
        assertEquals(null, alertIn(main, R.id.layoutFragmentAlert2));
    }

    /**
     * Android 8, in a sandbox of its own since CommonUtils reads SDK_INT once, on a device whose disk
     * has 50 MB free: with a call to upload the uploading block shows, and the memory alert opens the
     * storage settings.
     */
    @Test
    @Config(instrumentedPackages = "ua.ixmelix.wire2.test.oreo")
    public void belowAndroid9TheUploadingBlockShowsAndALowDiskRaisesTheMemoryAlert() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 26);
        Application app = RuntimeEnvironment.getApplication();
        IxmelixWireApplication.Companion.setAppContext(new ContextWrapper(app) {
            @Override
            public File getFilesDir() {
                return new File(app.getFilesDir().getPath()) {
                    @Override
                    public long getUsableSpace() {
                        return 50L * 1024 * 1024;
                    }
                };
            }
        });
        ShadowSettings.setCanDrawOverlays(true);
        new CallHistoryProvider().saveCall(new CallHistory(1_700_000_000L, "+380501112233", "sim-1", "w1", 0, "ANSWER",
                "12", 1_700_000_060L, "101", false, 0L, false, false, null, null, 0f));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestHost.settle(() -> alertIn(main, R.id.layoutFragmentAlert1) != null
                && main.findViewById(R.id.layoutUploading).getVisibility() == View.VISIBLE);
        assertEquals("Not enough free space for recordings.", alertIn(main, R.id.layoutFragmentAlert1));
        assertNull(alertIn(main, R.id.layoutFragmentAlert2));
        assertEquals(View.VISIBLE, main.findViewById(R.id.layoutUploading).getVisibility());

        main.findViewById(R.id.layoutFragmentAlert1).findViewById(R.id.buttonAlertAction).performClick();
        assertEquals("android.settings.MEMORY_CARD_SETTINGS", shadowOf(main).getNextStartedActivity().getAction());
    }
}
