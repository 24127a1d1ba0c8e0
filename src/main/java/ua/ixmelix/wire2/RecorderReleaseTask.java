package ua.ixmelix.wire2;

import android.media.MediaRecorder;

import kotlin.Unit;

final class RecorderReleaseTask extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    final RecordingService owner;

    /**
     * Frees the service's recorder. A released MediaRecorder cannot be used again.
     */
    public final void releaseRecorder() {
        MediaRecorder recorder = this.owner.getMediaRecorder();
        // Does nothing once the recorder has been cleared or was never created.
        if (recorder != null) {
            recorder.release();
        }

    }

    RecorderReleaseTask(RecordingService owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        this.releaseRecorder();
        return Unit.INSTANCE;
    }
}
