package ua.ixmelix.wire2;

import android.media.MediaRecorder;

import kotlin.Unit;

final class RecorderResetTask extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    final StopRecordingCoroutine owner;

    /**
     * Returns the recorder to its idle state so it can be configured again.
     */
    public final void resetRecorder() {
        MediaRecorder recorder = RecordingService.getMediaRecorder(this.owner.service);
        // Skipped when no recorder is stored on the service.
        if (recorder != null) {
            recorder.reset();
        }

    }

    RecorderResetTask(StopRecordingCoroutine owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        this.resetRecorder();
        return Unit.INSTANCE;
    }
}
