package ua.ixmelix.wire2.activities.splash;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import ua.ixmelix.wire2.RecordingPermissions;
import ua.ixmelix.wire2.TestHost;
import ua.ixmelix.wire2.activities.login.LoginActivity;
import ua.ixmelix.wire2.activities.main.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashRoutingTest {

    @Test
    public void aStoredUserWithAllPermissionsGoesThroughLoginToMain() {
        TestHost.declarePlatformPermissions();
        TestHost.grant(RecordingPermissions.instance.getPermissions().toArray(new String[0]));
        TestHost.storeUser(TestHost.AGENT);

        Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        LoginActivity shown = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(true, shown.isFinishing());
    }
}
