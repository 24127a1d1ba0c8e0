package ua.ixmelix.wire2;

import android.media.MediaRecorder;

import kotlin.Unit;

final class RecorderClearTask extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    final RecordingService owner;

    /**
     * After this, the release, reset and stop tasks find no recorder and do nothing.
     */
    public final void clearRecorder() {
        this.owner.setMediaRecorder((MediaRecorder) null);
    }

    RecorderClearTask(RecordingService owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        this.clearRecorder();
        return Unit.INSTANCE;
    }
}
