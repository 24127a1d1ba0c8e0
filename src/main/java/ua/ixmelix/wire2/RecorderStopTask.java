package ua.ixmelix.wire2;

import android.media.MediaRecorder;

import d.r;

final class RecorderStopTask extends d.f.b.j implements d.f.a.a_2 {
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
        return r.a;
    }
}
