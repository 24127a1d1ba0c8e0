package ua.ixmelix.wire2.activities.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import ua.ixmelix.wire2.TestHost;
import ua.ixmelix.wire2.core.custom_views.TextInputLayoutWithError;
import ua.ixmelix.wire2.plus.R;

@RunWith(RobolectricTestRunner.class)
public class ActivityAuthTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void authThenPasswordWithItsStrengthBarThenPermissions() {
        ActivityAuth activity = Robolectric.buildActivity(ActivityAuth.class).setup().get();
        assertTrue(shown(activity) instanceof AuthFragment);

        assertTrue(TestHost.showsMoreThanItsFill(((ImageView) activity.findViewById(R.id.buttonAuthNext)).getDrawable()));
        activity.findViewById(R.id.buttonAuthNext).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shown(activity) instanceof PasswordFragment);

        TextInputLayoutWithError password = activity.findViewById(R.id.textInputPassword);
        ProgressBar strength = activity.findViewById(R.id.progressStrength);
        password.getEditText().setText("qwerty");
        assertEquals(0, strength.getProgress());
        assertEquals(R.drawable.progress_password_1, shadowOf(strength.getProgressDrawable()).getCreatedFromResId());
        password.getEditText().setText("violet Kettle 93 drums!");
        assertEquals(4, strength.getProgress());
        assertEquals(R.drawable.progress_password_4, shadowOf(strength.getProgressDrawable()).getCreatedFromResId());

        assertTrue(TestHost.showsMoreThanItsFill(((ImageView) activity.findViewById(R.id.buttonPasswordNext)).getDrawable()));
        activity.findViewById(R.id.buttonPasswordNext).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shown(activity) instanceof PermissionsFragment);
    }

    private static Fragment shown(ActivityAuth activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }
}
