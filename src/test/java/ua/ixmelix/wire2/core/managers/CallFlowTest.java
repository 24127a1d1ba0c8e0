package ua.ixmelix.wire2.core.managers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.CallLog;
import android.telephony.TelephonyManager;

import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.WorkManagerInitializer;

import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInServer;
import ua.ixmelix.wire2.RecordingService;
import ua.ixmelix.wire2.TestHost;
import ua.ixmelix.wire2.activities.debug.CallHistoryProvider;
import ua.ixmelix.wire2.services.WebSocketService;

/**
 * Jobs 17-19: a call on the phone, from the platform's PHONE_STATE broadcasts to the recording, the row,
 * addCall at the stand-in and the uploaded file. CommonUtils reads SDK_INT once per class loader, so
 * each device version runs in a Robolectric sandbox of its own (the instrumentedPackages entry only
 * names that sandbox) and sets SDK_INT before the app first touches CommonUtils.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "ua.ixmelix.wire2.test.oreo")
public class CallFlowTest {
    private static final String[] RECORDING = {"android.permission.READ_PHONE_STATE", "android.permission.PROCESS_OUTGOING_CALLS",
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO", "android.permission.READ_CALL_LOG"};

    private final Application app = RuntimeEnvironment.getApplication();
    private final Map<String, ServiceController<? extends Service>> running = new LinkedHashMap<>();
    private final List<Intent> recordingStarts = new ArrayList<>();
    private StandInServer server;

    @After
    public void tearDown() throws Exception {
        running.values().forEach(ServiceController::destroy);
        if (server != null) {
            server.close();
        }
    }

    @Test
    public void anAnsweredCallIsRecordedStoredSynchronisedAndUploaded() throws Exception {
        device(26);
        phone(TelephonyManager.EXTRA_STATE_RINGING, "+380501234567");
        phone(TelephonyManager.EXTRA_STATE_OFFHOOK, null);
        String wireCallId = recordingStarts.get(0).getStringExtra("file_name");
        File recording = FileManager.INSTANCE.fileOf(wireCallId);
        waitFor(() -> recording.length() > 44);
        callLog("+380501234567", CallLog.Calls.INCOMING_TYPE, 42);
        phone(TelephonyManager.EXTRA_STATE_IDLE, null);

        JsonObject addCall = frame("addCall");
        String id = addCall.get("wireCallID").getAsString();
        assertEquals(FileManager.INSTANCE.hashString(id), wireCallId);
        assertEquals("+380501234567", addCall.get("externalNumber").getAsString());
        assertEquals("ANSWER", addCall.get("disposition").getAsString());
        assertEquals("0", addCall.get("callType").getAsString());
        assertTrue(addCall.get("isFileExists").getAsBoolean());
        CallHistoryProvider calls = new CallHistoryProvider();
        waitFor(() -> calls.getCallInfo(id).isSynchronized());
        assertFalse(calls.getCallInfo(id).isNotRecorded());

        // addCall success: the size goes to the server, then the upload.
        byte[] recorded = Files.readAllBytes(recording.toPath());
        JsonObject size = frame("updateCallFileSize");
        assertEquals(recorded.length / 1024f, size.get("callFileSize").getAsFloat(), 0.01f);
        waitFor(() -> calls.getCallInfo(id).isUploaded());
        assertArrayEquals(recorded, server.file(id));
        assertFalse(recording.exists());
        assertNull(calls.getCallInfo(id).getUploadError());
    }

    /** A second call that rings while the first is on: both rows get the one recording, each a copy of its own. */
    @Test
    public void overlappingCallsShareOneRecordingThroughCopies() throws Exception {
        device(26);
        phone(TelephonyManager.EXTRA_STATE_RINGING, "+380501234567");
        phone(TelephonyManager.EXTRA_STATE_OFFHOOK, null);
        phone(TelephonyManager.EXTRA_STATE_RINGING, "0671112233");
        phone(TelephonyManager.EXTRA_STATE_OFFHOOK, null);
        assertEquals(2, recordingStarts.size());
        File first = FileManager.INSTANCE.fileOf(recordingStarts.get(0).getStringExtra("file_name"));
        File second = FileManager.INSTANCE.fileOf(recordingStarts.get(1).getStringExtra("file_name"));
        waitFor(() -> first.length() > 44);
        callLog("+380501234567", CallLog.Calls.INCOMING_TYPE, 30);
        callLog("0671112233", CallLog.Calls.INCOMING_TYPE, 12);
        phone(TelephonyManager.EXTRA_STATE_IDLE, null);

        waitFor(() -> second.length() > 0 && second.length() == first.length());
        byte[] recorded = Files.readAllBytes(first.toPath());
        assertArrayEquals(recorded, Files.readAllBytes(second.toPath()));
        // Each call tells the server the size of the shared recording.
        waitFor(() -> frames("updateCallFileSize").size() == 2);
        assertEquals(2, frames("addCall").size());
        for (JsonObject size : frames("updateCallFileSize")) {
            assertEquals(recorded.length / 1024f, size.get("callFileSize").getAsFloat(), 0.01f);
        }
    }

    /** A call that starts within 2 s of the last one's end: the last one's stop step leaves its recording running. */
    @Test
    public void aCallRightAfterAnotherKeepsItsOwnRecording() throws Exception {
        device(26);
        phone(TelephonyManager.EXTRA_STATE_RINGING, "+380501234567");
        phone(TelephonyManager.EXTRA_STATE_OFFHOOK, null);
        File first = FileManager.INSTANCE.fileOf(recordingStarts.get(0).getStringExtra("file_name"));
        waitFor(() -> first.length() > 44);
        callLog("+380501234567", CallLog.Calls.INCOMING_TYPE, 30);
        phone(TelephonyManager.EXTRA_STATE_IDLE, null);
        phone(TelephonyManager.EXTRA_STATE_RINGING, "0671112233");
        phone(TelephonyManager.EXTRA_STATE_OFFHOOK, null);
        long stepDone = System.currentTimeMillis() + 2500;
        waitFor(() -> System.currentTimeMillis() > stepDone);
        BooleanSupplier stopped = () -> shadowOf(running.get(RecordingService.class.getName()).get()).isStoppedBySelf();
        assertFalse(stopped.getAsBoolean());

        callLog("0671112233", CallLog.Calls.INCOMING_TYPE, 12);
        phone(TelephonyManager.EXTRA_STATE_IDLE, null);
        waitFor(() -> frames("updateCallFileSize").size() == 2);
        String second = frames("addCall").get(1).get("wireCallID").getAsString();
        for (JsonObject size : frames("updateCallFileSize")) {
            if (second.equals(size.get("wireCallID").getAsString())) {
                // 16-bit samples at 8 kHz: the 2.5 s that the second call ran at least.
                assertTrue(size.toString(), size.get("callFileSize").getAsFloat() > 2.5f * 16000 / 1024);
            }
        }
        // The second call's own stop step ends the service.
        waitFor(stopped);
        assertTrue(stopped.getAsBoolean());
    }

    /** Android 9 and up: no recording, the row says not recorded and no upload is queued. */
    @Test
    @Config(instrumentedPackages = "ua.ixmelix.wire2.test.pie")
    public void fromAndroid9TheCallIsStoredAsNotRecordedAndNothingIsUploaded() throws Exception {
        device(28);
        phone(TelephonyManager.EXTRA_STATE_RINGING, "+380501234567");
        phone(TelephonyManager.EXTRA_STATE_OFFHOOK, null);
        callLog("+380501234567", CallLog.Calls.INCOMING_TYPE, 42);
        phone(TelephonyManager.EXTRA_STATE_IDLE, null);

        JsonObject addCall = frame("addCall");
        String id = addCall.get("wireCallID").getAsString();
        assertFalse(addCall.get("isFileExists").getAsBoolean());
        CallHistoryProvider calls = new CallHistoryProvider();
        waitFor(() -> calls.getCallInfo(id).isSynchronized());
        assertTrue(calls.getCallInfo(id).isNotRecorded());
        assertTrue(recordingStarts.isEmpty());
        // The size update and the upload would follow addCall success within 3 s; none comes.
        waitFor(() -> !frames("updateCallFileSize").isEmpty());
        assertTrue(frames("updateCallFileSize").isEmpty());
        assertTrue(WorkManager.getInstance(app).getWorkInfosForUniqueWork(id).get().isEmpty());
    }

    /** The device: its Android version, the granted permissions, the signed-in user, the socket logged in. */
    private void device(int sdk) throws Exception {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        TestHost.grant(RECORDING);
        connected();
        TestHost.storeUser(TestHost.AGENT);
        Robolectric.setupContentProvider(CallLogProvider.class, CallLog.AUTHORITY);
        TestHost.startWorkManager();
        server = TestHost.startServer();
        WebSocketService.Companion.authorize(app, new SessionManager(app, WsActionsManager.INSTANCE).prepareAuthorizationRequest(), null);
        waitFor(() -> server.isConnected(TestHost.AGENT.getEmail()));
    }

    /** A working (validated) Wi-Fi network, as WorkManager's network constraint asks from Android 8 on. */
    public static void connected() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }

    /** The platform's PHONE_STATE broadcast. */
    private void phone(String state, String number) {
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
        ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        startRequestedServices();
    }

    /** The row the platform writes into the call log when a call ends. */
    private void callLog(String number, int type, int durationSeconds) {
        ContentValues row = new ContentValues();
        row.put(CallLog.Calls.NUMBER, number);
        row.put(CallLog.Calls.TYPE, type);
        row.put(CallLog.Calls.DATE, System.currentTimeMillis());
        row.put(CallLog.Calls.DURATION, durationSeconds);
        app.getContentResolver().insert(CallLog.Calls.CONTENT_URI, row);
    }

    /** Waits for the condition, starting the app's services as the platform does meanwhile. */
    private void waitFor(BooleanSupplier condition) {
        TestHost.settle(() -> {
            startRequestedServices();
            return condition.getAsBoolean();
        });
    }

    private void startRequestedServices() {
        TestHost.startRequestedServices(running, intent -> {
            if (RecordingService.Action.RECORD.name().equals(intent.getAction())) {
                recordingStarts.add(intent);
            }
        });
    }

    private JsonObject frame(String task) {
        waitFor(() -> !frames(task).isEmpty());
        List<JsonObject> found = frames(task);
        assertFalse("no " + task + " in " + server.frames(), found.isEmpty());
        return found.get(0);
    }

    private List<JsonObject> frames(String task) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject frame : server.frames()) {
            if (frame.has("task") && task.equals(frame.get("task").getAsString())) {
                found.add(frame);
            }
        }
        return found;
    }

    /** The platform's call log (Robolectric has none): a table that the test writes as the phone does. */
    public static class CallLogProvider extends TestHost.HostProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE calls (_id INTEGER PRIMARY KEY, name TEXT, number TEXT, type INTEGER, date INTEGER, duration INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return db.query("calls", projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return Uri.withAppendedPath(uri, String.valueOf(db.insert("calls", null, values)));
        }
    }
}
