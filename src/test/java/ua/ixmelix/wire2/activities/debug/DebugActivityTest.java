package ua.ixmelix.wire2.activities.debug;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import ua.ixmelix.wire2.TestHost;
import ua.ixmelix.wire2.core.data.CallHistory;
import ua.ixmelix.wire2.plus.R;

/** Job 13: the debug call history. */
@RunWith(RobolectricTestRunner.class)
public class DebugActivityTest {

    @Before
    public void loggedIn() {
        TestHost.storeUser(TestHost.AGENT);
    }

    /** Starts the screen and answers its contacts request as the user would, with a refusal. */
    private static DebugActivity start() {
        DebugActivity debug = Robolectric.buildActivity(DebugActivity.class).setup().get();
        assertEquals(Manifest.permission.READ_CONTACTS, shadowOf(debug).getLastRequestedPermission().requestedPermissions[0]);
        debug.onRequestPermissionsResult(102, new String[]{Manifest.permission.READ_CONTACTS},
                new int[]{PackageManager.PERMISSION_DENIED});
        return debug;
    }

    @Test
    public void storedCallsShowNewestFirstAndAWarningTapShowsItsError() {
        CallHistoryProvider calls = new CallHistoryProvider();
        calls.saveCall(new CallHistory(1_700_000_000L, "+380501112233", "sim-1", "w1", 0, "ANSWER",
                "12", 1_700_000_060L, "101", false, 0L, false, false, null, null, 0f));
        calls.saveCall(new CallHistory(1_700_000_100L, "+380501112244", "sim-1", "w2", 1, "ANSWER",
                "30", 1_700_000_145L, "101", false, 0L, true, false, null, null, 0f));
        calls.setSynchronizationError("w1", "Bad call data");

        DebugActivity debug = start();
        RecyclerView list = debug.findViewById(R.id.recyclerViewCallsHistory);
        TestHost.settle(() -> list.getChildCount() == 2);
        View newest = list.getChildAt(0);
        View older = list.getChildAt(1);
        assertEquals("+380501112244", ((TextView) newest.findViewById(R.id.textCallNumber)).getText().toString());
        assertEquals("15", ((TextView) newest.findViewById(R.id.textWaitingTime)).getText().toString());
        assertEquals("✓", ((TextView) newest.findViewById(R.id.textIsSynchronized)).getText().toString());
        assertEquals("+380501112233", ((TextView) older.findViewById(R.id.textCallNumber)).getText().toString());

        older.findViewById(R.id.layoutSynchronizationStatus).performClick();
        assertEquals("Bad call data", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyHistoryShowsTheNoCallsLabel() {
        DebugActivity debug = start();
        TestHost.settle(() -> debug.findViewById(R.id.textLabelNoCalls).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, debug.findViewById(R.id.textLabelNoCalls).getVisibility());
        assertEquals(View.GONE, debug.findViewById(R.id.progressBarCallsHistory).getVisibility());
    }
}
