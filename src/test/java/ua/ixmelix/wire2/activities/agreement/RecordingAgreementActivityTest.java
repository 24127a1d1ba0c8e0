package ua.ixmelix.wire2.activities.agreement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ua.ixmelix.wire2.TestHost;
import ua.ixmelix.wire2.activities.main.MainActivity;
import ua.ixmelix.wire2.activities.splash.SplashStorage;
import ua.ixmelix.wire2.plus.R;

@RunWith(RobolectricTestRunner.class)
public class RecordingAgreementActivityTest {

    @Test
    public void agreeOpensMainAndDisagreeDropsTheUserAndCloses() {
        TestHost.storeUser(TestHost.AGENT);

        RecordingAgreementActivity agreeing = Robolectric.buildActivity(RecordingAgreementActivity.class).setup().get();
        agreeing.findViewById(R.id.buttonAgree).performClick();
        Intent main = shadowOf(agreeing).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, main.getFlags());
        assertEquals("agent@example.com", new SplashStorage().getCurrentUser().getEmail());
        assertFalse(agreeing.isFinishing());

        RecordingAgreementActivity declining = Robolectric.buildActivity(RecordingAgreementActivity.class).setup().get();
        declining.findViewById(R.id.buttonDisagree).performClick();
        assertNull(new SplashStorage().getCurrentUser());
        assertTrue(declining.isFinishing());
        assertNull(shadowOf(declining).getNextStartedActivity());
    }
}
