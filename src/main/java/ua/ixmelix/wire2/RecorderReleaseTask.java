package ua.ixmelix.wire2;

import android.media.MediaRecorder;

import kotlin.Unit;

final class RecorderReleaseTask extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    final StopRecordingCoroutine owner;

    /**
     * Frees the service's recorder. A released MediaRecorder cannot be used again.
     */
    public final void releaseRecorder() {
        MediaRecorder recorder = RecordingService.getMediaRecorder(this.owner.service);
        // Does nothing once the recorder has been cleared or was never created.
        if (recorder != null) {
            recorder.release();
        }

    }

    RecorderReleaseTask(StopRecordingCoroutine owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        this.releaseRecorder();
        return Unit.INSTANCE;
    }
}
