package ua.ixmelix.wire2;

import android.media.MediaRecorder;

import kotlin.Unit;

import ua.ixmelix.wire2.core.managers.FileManager;
import ua.ixmelix.wire2.util.CommonUtils;

/**
 * Builds and stores a MediaRecorder for fileName, then schedules its prepare and start.
 */
final class RecorderSetup extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {
    final RecordingService service;
    final String fileName;

    // Falls back to audio encoder 1 when bit 4 of the mask is set.
    public static void prepareWithDefaults(RecorderSetup setup, int audioSource, int outputFormat, int audioEncoder, int defaultsMask, Object unused) {
        // Only the bit with value 4 in defaultsMask is read, and the last argument is ignored.
        setup.prepare(audioSource, outputFormat, (defaultsMask & 4) != 0 ? 1 : audioEncoder);
    }

    public final void prepare(int audioSource, int outputFormat, int audioEncoder) {
        RecordingService owner = this.service;
        MediaRecorder recorder = new MediaRecorder();
        // Samples at 44100 per second and encodes at 12200 bits per second, whatever encoder is
        // chosen.
        recorder.setAudioSamplingRate(44100);
        recorder.setAudioEncodingBitRate(12200);
        // MediaRecorder requires the audio source before the output format, and the format before
        // the encoder and output file.
        recorder.setAudioSource(audioSource);
        recorder.setOutputFormat(outputFormat);
        recorder.setAudioEncoder(audioEncoder);
        recorder.setOutputFile(FileManager.INSTANCE.pathOf(this.fileName));
        // The recorder is stored on the service before the delayed launch, so the scheduled steps
        // can find it.
        RecordingService.setMediaRecorder(owner, recorder);
        CommonUtils.INSTANCE.launchWithDelay(2000L, this.service, new PrepareRecorderCoroutine(this, null), new StartRecorderCoroutine(this, audioSource, null));
    }

    // prepare with the default encoder (1), as prepareWithDefaults gives it.
    public final void prepare(int audioSource, int outputFormat) {
        prepareWithDefaults(this, audioSource, outputFormat, 0, 4, null);
    }

    RecorderSetup(RecordingService service, String fileName) {
        // The 3 matches the three int arguments that invoke unboxes.
        super(3);
        this.service = service;
        this.fileName = fileName;
    }

    @Override
    public Object invoke(Object p1, Object p2, Object p3) {
        this.prepare(((Number) p1).intValue(), ((Number) p2).intValue(), ((Number) p3).intValue());
        return Unit.INSTANCE;
    }
}
