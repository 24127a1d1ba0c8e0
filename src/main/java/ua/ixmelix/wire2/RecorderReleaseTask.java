package ua.ixmelix.wire2;

import android.media.MediaRecorder;

import d.r;

final class RecorderReleaseTask extends d.f.b.j implements d.f.a.a_2 {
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
        return r.a;
    }
}
