package ua.ixmelix.wire2;

import android.content.Intent;
import android.util.Log;

import kotlin.Unit;

import ua.ixmelix.wire2.core.managers.AppNotificationManager;
import ua.ixmelix.wire2.core.managers.FileManager;

/**
 * Handles one start or stop intent for the service.
 */
final class RecordingIntentHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    final RecordingService service;
    final Intent intent;

    /**
     * Disk space is checked before the action is read, so a low-space device never starts a
     * recorder. Instead it shows a notification and stops the service.
     */
    public final void handleIntent() {
        if (!FileManager.INSTANCE.isLowOnSpace()) {
            Intent currentIntent = this.intent;
            String action;
            if (currentIntent != null) {
                action = currentIntent.getAction();
            } else {
                action = null;
            }

            if (kotlin.jvm.internal.Intrinsics.areEqual((Object) action, (Object) RecordingService.Action.RECORD.name())) {
                // Logs the current recorder before the start check. String.valueOf prints "null"
                // when no recorder exists.
                Log.i("RecordingService", String.valueOf(RecordingService.getMediaRecorder(service)));
                // A repeated RECORD while a recording is running is ignored, so only one recorder
                // is ever started.
                if (!RecordingService.isRecording()) {
                    // The base directory is ensured before the file_name extra is passed on to
                    // start recording.
                    FileManager.INSTANCE.ensureBaseDir();
                    RecordingService.startRecordingFor(service, intent.getStringExtra("file_name"));
                }
            } else if (kotlin.jvm.internal.Intrinsics.areEqual((Object) action, (Object) RecordingService.Action.STOP.name())) {
                RecordingService.stopRecordingFor(service);
            }
        } else {
            (new AppNotificationManager(service)).showNotEnoughSpaceNotification();
            RecordingService.stopServiceFor(service, "enough memory");
        }

    }

    RecordingIntentHandler(RecordingService service, Intent intent) {
        super(0);
        this.service = service;
        this.intent = intent;
    }

    @Override
    public Object invoke() {
        this.handleIntent();
        return Unit.INSTANCE;
    }
}
