package ua.ixmelix.wire2;

import android.media.MediaRecorder;

import kotlin.Unit;

final class RecorderClearTask extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    final StopRecordingCoroutine owner;

    /**
     * After this, the release, reset and stop tasks find no recorder and do nothing.
     */
    public final void clearRecorder() {
        RecordingService.setMediaRecorder(this.owner.service, (MediaRecorder) null);
    }

    RecorderClearTask(StopRecordingCoroutine owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        this.clearRecorder();
        return Unit.INSTANCE;
    }
}
