package ua.ixmelix.wire2;

import android.content.Context;

import ua.ixmelix.wire2.core.managers.FileManager;

/**
 * Stateless singleton that hands start and stop requests to RecordingService.
 */
public final class RecordingController {
    public static final RecordingController instance;

    public final void stopRecording(Context context) {
        RecordingService.Companion.stopRecording(context);
    }

    /**
     * Passes wireCallId twice: once hashed by FileManager and once unchanged, so the service gets
     * both the hashed name and the raw id.
     */
    public final void startRecording(Context context, String wireCallId) {
        RecordingService.Companion.startRecording(context, FileManager.INSTANCE.hashString(wireCallId), wireCallId);
    }

    private RecordingController() {
    }

    static {
        RecordingController controller = new RecordingController();
        instance = controller;
    }
}
