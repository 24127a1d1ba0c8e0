package ua.ixmelix.wire2.activities.web_tutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import androidx.appcompat.app.ActionBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ua.ixmelix.wire2.plus.R;

@RunWith(RobolectricTestRunner.class)
public class WebTutorialActivityTest {

    @Test
    public void loadsTheTutorialPageAndUpCloses() {
        WebTutorialActivity activity = Robolectric.buildActivity(WebTutorialActivity.class).setup().get();

        WebView web = activity.findViewById(R.id.webViewTutorial);
        assertEquals("https://www.vendor.example/app", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());

        ActionBar bar = activity.getSupportActionBar();
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
