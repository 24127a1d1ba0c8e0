package ua.ixmelix.wire2.services.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;
import ua.ixmelix.wire2.TestHost;
import ua.ixmelix.wire2.activities.debug.CallHistoryProvider;
import ua.ixmelix.wire2.core.data.CallHistory;
import ua.ixmelix.wire2.core.managers.CallFlowTest;
import ua.ixmelix.wire2.core.managers.FileManager;
import ua.ixmelix.wire2.core.managers.UploadScheduler;
import ua.ixmelix.wire2.core.network.IxmelixAccount;
import ua.ixmelix.wire2.services.WebSocketService;

/** Job 19's error path: an upload the server refuses keeps the file and stores the error (the whole way: CallFlowTest). */
@RunWith(RobolectricTestRunner.class)
public class UploadFileWorkTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aRefusedUploadStoresItsErrorAndReportsItForDebugAccounts() throws Exception {
        // The session mask the server no longer knows.
        TestHost.storeUser(new IxmelixAccount("101", "agent@example.com", "old-mask", "ws.recorder.example", "1", true));
        CallFlowTest.connected();
        TestHost.startWorkManager();
        String id = "+380501234567_1700000000_7";
        CallHistoryProvider calls = new CallHistoryProvider();
        calls.saveCall(new CallHistory(1_700_000_000L, "+380501234567", "", id, 0, "ANSWER", "42", 1_700_000_042L, "101", false,
                0L, true, false, null, null, 0f));
        File recording = FileManager.INSTANCE.fileOf(FileManager.INSTANCE.hashString(id));
        FileManager.INSTANCE.ensureBaseDir();
        Files.write(recording.toPath(), new byte[] {1, 2, 3, 4});

        try (StandInServer server = TestHost.startServer()) {
            UploadScheduler.INSTANCE.enqueueUpload(id);
            TestHost.settle(() -> calls.getCallInfo(id).getUploadError() != null);
        }
        assertEquals("Bad login or session mask!", calls.getCallInfo(id).getUploadError());
        assertFalse(calls.getCallInfo(id).isUploaded());
        assertTrue(recording.exists());
        Intent report = shadowOf(app).getNextStartedService();
        assertEquals(WebSocketService.WebSocketActions.NOT_UPLOAD_CALL_FILE.name(), report.getAction());
        assertTrue(report.getStringExtra("notUploadCallFile").contains("\"task\":\"canNotUploadCallFile\""));
    }
}
