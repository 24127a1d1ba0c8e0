package ua.ixmelix.wire2.activities.tutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import ua.ixmelix.wire2.TestHost;
import ua.ixmelix.wire2.activities.login.LoginActivity;
import ua.ixmelix.wire2.plus.R;

@RunWith(RobolectricTestRunner.class)
public class OnBoardingActivityTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void nextSkipAndFinishWalkTheSevenPages() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkCountryIso("ua");
        OnBoardingActivity activity = Robolectric.buildActivity(OnBoardingActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.onboardingViewpager);
        assertEquals(7, pager.getAdapter().getCount());

        assertTrue(TestHost.showsMoreThanItsFill(((ImageButton) activity.findViewById(R.id.buttonNext)).getDrawable()));
        activity.findViewById(R.id.buttonNext).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, pager.getCurrentItem());

        activity.findViewById(R.id.buttonSkip).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(6, pager.getCurrentItem());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.buttonFinish).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.buttonSkip).getVisibility());

        View last = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getArguments().getInt("page") == 6) {
                last = fragment.getView();
            }
        }
        TextView text = last.findViewById(R.id.textTutorial);
        assertTrue(text.getText().toString().contains("0 800 00 00 00"));
        Spanned linked = (Spanned) text.getText();
        assertEquals(1, linked.getSpans(0, linked.length(), ClickableSpan.class).length);
        assertTrue(TestHost.showsMoreThanItsFill(((ImageView) last.findViewById(R.id.imageTutorial2)).getDrawable()));
        last.findViewById(R.id.imageTutorial1).performClick();
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.fromParts("tel", "0 800 00 00 00", null), dial.getData());

        activity.findViewById(R.id.buttonFinish).performClick();
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
