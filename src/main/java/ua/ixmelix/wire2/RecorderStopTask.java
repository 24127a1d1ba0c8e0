package ua.ixmelix.wire2;

import android.media.MediaRecorder;

import kotlin.Unit;

final class RecorderStopTask extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    final StopRecordingCoroutine owner;

    /**
     * MediaRecorder.stop throws IllegalStateException when the recorder was never started.
     */
    public final void stopRecorder() {
        MediaRecorder recorder = RecordingService.getMediaRecorder(this.owner.service);
        // Skipped when no recorder is stored on the service.
        if (recorder != null) {
            recorder.stop();
        }

    }

    RecorderStopTask(StopRecordingCoroutine owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        this.stopRecorder();
        return Unit.INSTANCE;
    }
}
