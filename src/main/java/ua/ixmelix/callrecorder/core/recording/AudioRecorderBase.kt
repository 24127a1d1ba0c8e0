package ua.ixmelix.callrecorder.core.recording

import android.content.Context
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.util.Log
import java.io.File
import java.io.RandomAccessFile
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * The alternative call recorder (used on Android 5.1-8.1, where MediaRecorder's voice-call source
 * fails): reads 16-bit mono PCM with AudioRecord and writes it as a WAV file. start(name) records
 * into dirPath/name until stop().
 */
open class AudioRecorderBase(val context: Context, private val dirPath: String) : RecorderOwner {

    private val job = SupervisorJob()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + job

    @Volatile
    private var recording = false
    private var file: File? = null
    private var recordJob: Job? = null

    /** Starts recording into [fileName] in the directory; ignored while a record runs. */
    fun start(fileName: String) {
        if (recording || recordJob?.isActive == true) return
        file = File(dirPath, fileName)
        recording = true
        recordJob = launch(block = startTask())
    }

    /** Ends the running record; the file is completed by the record's own job. */
    fun stop() {
        recording = false
    }

    override fun startCallRecord() {
        val target = file ?: return
        val minBuffer = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT)
        val bufferSize = if (minBuffer > 0) minBuffer * 2 else BYTES_PER_SECOND / 5
        // The voice-call source first; where the device refuses it, the microphone.
        val audioRecord = openAudioRecord(MediaRecorder.AudioSource.VOICE_CALL, bufferSize)
            ?: openAudioRecord(MediaRecorder.AudioSource.MIC, bufferSize)
        if (audioRecord == null) {
            Log.e(TAG, "no audio source for $target")
            recording = false
            return
        }
        target.parentFile?.mkdirs()
        RandomAccessFile(target, "rw").use { out ->
            out.setLength(0)
            out.write(ByteArray(WAV_HEADER_SIZE))
            val buffer = ByteArray(bufferSize)
            var written = 0L
            val startedAt = System.nanoTime()
            try {
                audioRecord.startRecording()
                while (recording) {
                    // A source that returns at once (no data, or not blocking) is paced to the
                    // sample rate instead of spinning.
                    val dueBytes = (System.nanoTime() - startedAt) / 1_000_000L * BYTES_PER_SECOND / 1000
                    if (written >= dueBytes) {
                        Thread.sleep(20)
                        continue
                    }
                    val read = audioRecord.read(buffer, 0, buffer.size)
                    if (read > 0) {
                        out.write(buffer, 0, read)
                        written += read
                    } else Thread.sleep(20)
                }
            } catch (e: Exception) {
                Log.e(TAG, "record $target", e)
            } finally {
                recording = false
                runCatching { audioRecord.stop() }
                audioRecord.release()
                out.seek(0)
                out.write(wavHeader(written))
            }
        }
        Log.d(TAG, "recorded $target: ${target.length()} bytes")
    }

    private fun openAudioRecord(source: Int, bufferSize: Int): AudioRecord? = try {
        AudioRecord(source, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize)
            .takeIf { it.state == AudioRecord.STATE_INITIALIZED || run { it.release(); false } }
    } catch (e: Exception) {
        null
    }

    // RIFF/WAVE header of 16-bit mono PCM at SAMPLE_RATE with dataSize bytes of samples.
    private fun wavHeader(dataSize: Long): ByteArray {
        val header = java.nio.ByteBuffer.allocate(WAV_HEADER_SIZE).order(java.nio.ByteOrder.LITTLE_ENDIAN)
        header.put("RIFF".toByteArray()).putInt((dataSize + WAV_HEADER_SIZE - 8).toInt())
        header.put("WAVE".toByteArray()).put("fmt ".toByteArray()).putInt(16)
        header.putShort(1).putShort(1).putInt(SAMPLE_RATE).putInt(BYTES_PER_SECOND)
        header.putShort(2).putShort(16)
        header.put("data".toByteArray()).putInt(dataSize.toInt())
        return header.array()
    }

    companion object {
        private const val TAG = "AudioRecorder"
        private const val SAMPLE_RATE = 8000
        private const val BYTES_PER_SECOND = SAMPLE_RATE * 2
        private const val WAV_HEADER_SIZE = 44
    }
}
