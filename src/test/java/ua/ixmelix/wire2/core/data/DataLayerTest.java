package ua.ixmelix.wire2.core.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import androidx.lifecycle.LiveData;

import com.orhanobut.hawk.Hawk;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ua.ixmelix.wire2.IxmelixWireApplication;
import ua.ixmelix.wire2.TestHost;
import ua.ixmelix.wire2.activities.base.CallsHistoryRepository;
import ua.ixmelix.wire2.activities.debug.CallHistoryProvider;
import ua.ixmelix.wire2.activities.main.CallsStatistic;
import ua.ixmelix.wire2.activities.splash.SplashStorage;
import ua.ixmelix.wire2.core.network.IxmelixAccount;
import ua.ixmelix.wire2.session.IxmelixUserHolder;

/** The call table, the repository over it and the session store, through the app's own classes. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
    private static final IxmelixAccount USER =
            new IxmelixAccount("101", "agent@example.com", "mask-101", "ws.recorder.example", "1", false);

    private static CallHistory call(String wireCallId, int callType, String disposition, String userId) {
        return new CallHistory(1_700_000_000L, "+380501112233", "sim-1", wireCallId, callType, disposition,
                "12", 1_700_000_060L, userId, false, 0L, false, false, null, null, 0f);
    }

    private static CallHistoryProvider repositoryOfStoredUser() {
        new SplashStorage().setCurrentUser(USER);
        return new CallHistoryProvider();
    }

    @Test
    public void aCallIsStoredCountedSynchronisedAndUploaded() {
        CallHistoryProvider repository = repositoryOfStoredUser();
        repository.saveCall(call("w1", 0, "ANSWER", "101"));
        repository.saveCall(call("w2", 1, "NO ANSWER", "101"));
        repository.saveCall(call("other", 0, "ANSWER", "999"));

        assertEquals(2, repository.getCallsCount());
        assertEquals(1, repository.getSuccessCallsCount());
        assertTrue(repository.isCallSuccessful("w1"));
        assertFalse(repository.isCallSuccessful("w2"));
        assertEquals(2, repository.getNotSynchronizedCallsCount());
        assertEquals(2, repository.getNotUploadedCallsCount());

        repository.setCallSynchronized("w1");
        repository.setFileSize("w1", 42.5f);
        repository.setFileUploaded("w1");
        CallHistory stored = repository.getCallInfo("w1");
        assertTrue(stored.isSynchronized());
        assertTrue(stored.isUploaded());
        assertEquals(42.5f, repository.getFileSize("w1"), 0.001f);
        assertEquals(1, repository.getNotSynchronizedCallsCount());
        assertEquals(1, repository.getNotUploadedCallsCount());
        assertEquals("w2", repository.getNotSynchronizedCalls().get(0).getWireCallID());

        CallsStatistic statistic = repository.getStatistic();
        assertEquals(2, statistic.getCallsCount());
        assertEquals(0, statistic.getNotUploadedIncomingCallsCount());
        assertEquals(1, statistic.getNotUploadedOutgoingCallsCount());
        assertEquals(1, statistic.getNotSynchronizedOutgoingCallsCount());
    }

    @Test
    public void errorsAreRecordedGroupedAndCleaned() {
        CallHistoryProvider repository = repositoryOfStoredUser();
        for (String id : new String[] {"w1", "w2", "w3"}) {
            repository.saveCall(call(id, 0, "ANSWER", "101"));
        }
        repository.setSynchronizationError("w1", "badData");
        repository.setSynchronizationError("w2", "badData");
        repository.setUploadError("w1", "timeout");
        repository.setUploadError("w3", "md5");

        List<CallsHistoryRepository.ErrorsStatistic> sync = repository.getSynchronizationErrorsStatistic();
        assertEquals(1, sync.size());
        assertEquals("badData", sync.get(0).getError());
        assertEquals(2, sync.get(0).getCount());
        assertEquals(2, repository.getUploadErrorsStatistic().size());
        assertEquals("timeout", repository.getCallInfo("w1").getUploadError());

        repository.cleanUploadError("w1");
        assertNull(repository.getCallInfo("w1").getUploadError());
        assertEquals("md5", repository.getCallInfo("w3").getUploadError());
        repository.cleanUploadErrors();
        repository.cleanSynchronizationErrors();
        assertTrue(repository.getUploadErrorsStatistic().isEmpty());
        assertTrue(repository.getSynchronizationErrorsStatistic().isEmpty());
    }

    @Test
    public void liveCountsFollowTheTable() {
        CallHistoryProvider repository = repositoryOfStoredUser();
        LiveData<Integer> notSynchronized = repository.getNotSynchronizedCallsCountLive();
        Integer[] seen = new Integer[1];
        notSynchronized.observeForever(count -> seen[0] = count);
        TestHost.settle(() -> seen[0] != null && seen[0] == 0);
        repository.saveCall(call("w1", 0, "ANSWER", "101"));
        TestHost.settle(() -> seen[0] == 1);
        assertEquals(Integer.valueOf(1), seen[0]);
    }

    @Test
    public void aVersionOneDatabaseOpensThroughTheMigrations() throws Exception {
        // The app builds its database without opening it; a version-1 file is there first.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(
                RuntimeEnvironment.getApplication().getDatabasePath("ixmelix-wire-db"), null);
        old.execSQL("CREATE TABLE callsHistory (startTimeStamp INTEGER NOT NULL, externalNumber TEXT NOT NULL, "
                + "simNumber TEXT NOT NULL, wireCallID TEXT NOT NULL, callType INTEGER NOT NULL, disposition TEXT NOT NULL, "
                + "billSec TEXT NOT NULL, stopTimeStamp INTEGER NOT NULL, userId TEXT NOT NULL, isNotRecorded INTEGER NOT NULL, "
                + "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, isSynchronized INTEGER NOT NULL, isUploaded INTEGER NOT NULL)");
        ContentValues row = new ContentValues();
        for (String[] column : new String[][] {{"startTimeStamp", "1"}, {"externalNumber", "+380"}, {"simNumber", "s"},
                {"wireCallID", "old"}, {"callType", "0"}, {"disposition", "ANSWER"}, {"billSec", "5"},
                {"stopTimeStamp", "6"}, {"userId", "101"}, {"isNotRecorded", "0"}, {"isSynchronized", "1"},
                {"isUploaded", "0"}}) {
            row.put(column[0], column[1]);
        }
        old.insert("callsHistory", null, row);
        old.setVersion(1);
        old.close();

        CallHistory migrated = Executors.newSingleThreadExecutor().submit(() ->
                IxmelixWireApplication.Companion.getDataBase().callsHistoryDao().getCallInfo("old")).get(10, TimeUnit.SECONDS);
        assertEquals("+380", migrated.getExternalNumber());
        assertNull(migrated.getSynchronizationError());
        assertEquals(0f, migrated.getFileSize(), 0f);
    }

    @Test
    public void theStoredUserAndFlagsOutliveANewStartOfTheStore() {
        SplashStorage storage = new SplashStorage();
        storage.setCurrentUser(USER);
        IxmelixUserHolder.IxmelixUserHolderHelper.setIxmelixUser(storage, true);
        storage.setStringValue("signed out");

        Hawk.destroy();
        Hawk.init(RuntimeEnvironment.getApplication()).build();

        SplashStorage restarted = new SplashStorage();
        assertEquals(USER, restarted.getCurrentUser());
        assertEquals(Boolean.TRUE, restarted.isRemembered());
        assertEquals("signed out", restarted.getLastLogoutReason());
    }
}
