package ua.ixmelix.wire2.activities.debug;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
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
        return start(PackageManager.PERMISSION_DENIED);
    }

    private static DebugActivity start(int answer) {
        DebugActivity debug = Robolectric.buildActivity(DebugActivity.class).setup().get();
        assertEquals(Manifest.permission.READ_CONTACTS, shadowOf(debug).getLastRequestedPermission().requestedPermissions[0]);
        if (answer == PackageManager.PERMISSION_GRANTED) {
            TestHost.grant(Manifest.permission.READ_CONTACTS);
        }
        debug.onRequestPermissionsResult(102, new String[]{Manifest.permission.READ_CONTACTS}, new int[]{answer});
        return debug;
    }

    private static void saveCall(CallHistoryProvider calls, long startTimeStamp, String number, String wireCallId) {
        calls.saveCall(new CallHistory(startTimeStamp, number, "sim-1", wireCallId, 0, "ANSWER",
                "12", startTimeStamp + 60, "101", false, 0L, false, false, null, null, 0f));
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

    @Test
    public void withContactsAllowedAKnownNumberShowsItsNameAndAnUnknownOneNone() {
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        CallHistoryProvider calls = new CallHistoryProvider();
        saveCall(calls, 1_700_000_000L, "+380501112233", "w1");
        saveCall(calls, 1_700_000_100L, "0671112233", "w2");

        RecyclerView list = start(PackageManager.PERMISSION_GRANTED).findViewById(R.id.recyclerViewCallsHistory);
        TestHost.settle(() -> list.getChildCount() == 2);
        TextView unknown = list.getChildAt(0).findViewById(R.id.textCallerName);
        TextView known = list.getChildAt(1).findViewById(R.id.textCallerName);
        assertEquals(View.GONE, unknown.getVisibility());
        assertEquals(View.VISIBLE, known.getVisibility());
        assertEquals("Ann Smith", known.getText().toString().trim());
    }

    /** Dragging the scroller halfway down a month of calls shows the day of the row it lands on, then fades. */
    @Test
    public void draggingTheScrollerMovesTheListAndItsBubbleShowsThenFades() {
        CallHistoryProvider calls = new CallHistoryProvider();
        long newest = 1_700_000_000L;
        for (int day = 0; day < 30; day++) {
            saveCall(calls, newest - day * 86_400L, "+38050111" + (2200 + day), "w" + day);
        }
        DebugActivity debug = start();
        RecyclerView list = debug.findViewById(R.id.recyclerViewCallsHistory);
        TestHost.settle(() -> list.getChildCount() > 0);
        RecyclerViewFastScroller scroller = debug.findViewById(R.id.fastscroller);
        TextView bubble = debug.findViewById(R.id.textFastScroller);

        long now = SystemClock.uptimeMillis();
        scroller.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, scroller.getHeight() / 2f, 0));
        ShadowLooper.idleMainLooper();
        assertEquals(15, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
        assertEquals(View.VISIBLE, bubble.getVisibility());
        assertEquals(new SimpleDateFormat("dd MMM").format(new Date((newest - 15 * 86_400L) * 1000)), bubble.getText().toString());

        scroller.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, scroller.getHeight() / 2f, 0));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(View.INVISIBLE, bubble.getVisibility());
    }

    /** The platform's contacts, with one person, answering phone-number lookups. */
    public static class Contacts extends TestHost.HostProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor found = new MatrixCursor(new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME});
            if (uri.getPath().startsWith("/phone_lookup/") && "+380501112233".equals(uri.getLastPathSegment())) {
                found.addRow(new Object[]{"Ann Smith"});
            }
            return found;
        }
    }
}
