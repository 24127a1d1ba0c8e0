package ua.ixmelix.wire2.activities.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

import ua.ixmelix.wire2.RecordingPermissions;
import ua.ixmelix.wire2.TestHost;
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
}
