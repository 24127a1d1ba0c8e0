package ua.ixmelix.wire2

import android.app.Service
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.media.MediaRecorder
import android.os.Build
import android.os.IBinder
import android.util.Log

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import ua.ixmelix.callrecorder.core.recording.AudioRecorderBase
import ua.ixmelix.wire2.activities.base.BaseIntentActions
import ua.ixmelix.wire2.activities.base.CallsHistoryRepository
import ua.ixmelix.wire2.core.data.CallsHistoryDao
import ua.ixmelix.wire2.core.managers.AppNotificationManager
import ua.ixmelix.wire2.core.managers.DataManager
import ua.ixmelix.wire2.core.managers.FileManager
import ua.ixmelix.wire2.util.CommonUtils

class RecordingService : Service(), CoroutineScope, CallsHistoryRepository {

	enum class Action : BaseIntentActions.NamedAction {
        RECORD,
        STOP;

    }

    private val job = Job()

    private lateinit var notificationsManager: AppNotificationManager

    private var mediaRecorder: MediaRecorder? = null

    private val dataManager = DataManager()
    private val callsHistoryDao: CallsHistoryDao = IxmelixWireApplication.dataBase.callsHistoryDao()
    /**
     * True for API 22 through 27 inclusive, or when the CommonUtils check passes. It selects
     * alternativeRecorder over MediaRecorder.
     */
    private val alternativeSupported = CommonUtils.isLenovoOnMarshmallow() || Build.VERSION.SDK_INT in 22..27

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        Log.d("RecordingService", "onCreate")
        notificationsManager = AppNotificationManager(this)
        notificationsManager.startForeground(this)

        (getSystemService(Context.AUDIO_SERVICE) as AudioManager)
            .apply {
                // Voice-call volume is raised to its maximum with no flags, so no volume UI is
                // shown. The in-call mode is set before any recording starts.
                setStreamVolume(AudioManager.STREAM_VOICE_CALL, getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL), 0)
                mode = AudioManager.MODE_IN_CALL
            }
        if (alternativeSupported) alternativeRecorder = AudioRecorderBase(this, FileManager.baseDirPath())
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        runCatching(RecordingIntentHandler(this, intent)).onFailure { NotSupportedHandler(this)() }
        return super.onStartCommand(intent, flags, startId)
    }

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + job

    override fun getCallsHistoryDao() = callsHistoryDao

    override fun getDataManager() = dataManager

	private fun startRecording(fileName: String) {
        recording = true

        RecorderSetup(this, fileName).run {
            Log.d("RecordingService", "RECORDING file: $fileName")
            if (alternativeSupported) {
                // Remembered so that stopRecording stops the same recorder that was started.
                usedAlternativeWay = true
                alternativeRecorder?.start(fileName)
            } else {
                prepare(4, 1)
            }
        }
    }

    // Suspend block that prepares the recorder of the setup's service.
    internal fun prepareRecorderTask(setup: RecorderSetup): suspend () -> Unit = {
        setup.service.mediaRecorder?.prepare()
    }

    // Suspend block that starts the recorder; on failure the recorder is reset and dropped,
    // and unless the audio source was 1 (MIC) the setup is prepared again with it.
    internal fun startRecorderTask(setup: RecorderSetup, audioSource: Int): suspend () -> Unit = {
        try {
            setup.service.mediaRecorder?.start()
        } catch (e: Exception) {
            // Errors from reset are ignored. The finally block still drops the recorder. With
            // audioSource equal to 1, no further prepare is attempted from here.
            try {
                setup.service.mediaRecorder?.reset()
            } catch (ignored: Exception) {
            } finally {
                setup.service.mediaRecorder = null
                if (audioSource != 1) setup.prepare(1, 1)
            }
        }
    }

    private fun generateCopies(records: MutableList<Record>) {
        Log.d("RecordingService", "generateCopies")
        // The first record queued up to the stop holds the recorded file. Each remaining record gets
        // that file under its own name, and each record reports its own size. It is removed first
        // so the loop visits only the others.
        records.firstOrNull()?.let { first ->
            Log.d("RecordingService", "generateCopies first: $first")
            records.remove(first)
            setFileSize(first.wireCallId, FileManager.fileSizeKb(first.name))
            println("generateCopies $first - size: ${FileManager.fileSizeKb(first.name)}")
            for (copy in records) {
                Log.d("RecordingService", "generateCopies copies: $copy")
                FileManager.renamedFile(first.name, copy.name)
                setFileSize(copy.wireCallId, FileManager.fileSizeKb(copy.name))
            }
        }
        // This runs even when the list was empty. The service stops unless a new recording has
        // started meanwhile.
        if (!recording) stopService("stop")
    }

    private fun stopRecording() {
        recording = false
        if (usedAlternativeWay) {
            Log.d("RecordingService", "stop recording: usedAlternativeWay")
            alternativeRecorder?.stop()
        } else launch {
            // Releases the platform recorder step by step.
            CommonUtils.runWithFallback(
                { mediaRecorder?.stop() },
                { mediaRecorder?.reset() },
                { mediaRecorder?.release() },
                { mediaRecorder = null }
            )
        }

        // Runs 2000 ms later on both stop paths, on the records queued up to now; a record queued
        // meanwhile belongs to the next recording.
        val records = recordsList.toMutableList().also { recordsList.clear() }
        with(CommonUtils) { launchWithDelay(delayMillis = 2000) { generateCopies(records) } }

        // Reset so the next recording chooses its path afresh.
        usedAlternativeWay = false
    }

    private fun stopService(from: String) {
        stopSelf()
        Log.d("RecordingService", "stopService from: $from")
    }

    companion object : BaseIntentActions() {
        /**
         * This state lives in the companion, so it outlives each service instance. Records queued
         * by several startRecording calls before a stop share one recording.
         */
        private val recordsList = mutableListOf<Record>()
        private var alternativeRecorder: AudioRecorderBase? = null
        private var recording = false
        private var usedAlternativeWay = false

        fun stopRecording(context: Context) {
            baseIntent(context, Action.STOP)
        }

        fun startRecording(context: Context, fileName: String, wireCallId: String) {
            // Queued before the intent is sent, so the list already holds the record when
            // generateCopies later reads it.
            recordsList.add(Record(fileName, wireCallId))
            baseIntent(context, Action.RECORD, data = *arrayOf(Pair("file_name", fileName)))
        }

        // The service's private state and steps, for its Java handlers and recorder tasks.
        @JvmStatic fun getMediaRecorder(service: RecordingService) = service.mediaRecorder

        @JvmStatic fun setMediaRecorder(service: RecordingService, recorder: MediaRecorder?) {
            service.mediaRecorder = recorder
        }

        @JvmStatic fun isRecording() = recording

        @JvmStatic fun startRecordingFor(service: RecordingService, fileName: String) = service.startRecording(fileName)

        @JvmStatic fun stopRecordingFor(service: RecordingService) = service.stopRecording()

        @JvmStatic fun stopServiceFor(service: RecordingService, from: String) = service.stopService(from)

        private data class Record(
            val name: String,
            val wireCallId: String
        )
    }
}

// The coroutine that stops a recording: the recorder tasks (RecorderStopTask ...) reach the service
// through it.
class StopRecordingCoroutine(@JvmField val service: RecordingService)

// RecorderSetup's scheduled steps: prepare, then start (see prepareRecorderTask / startRecorderTask).
internal class PrepareRecorderCoroutine(private val setup: RecorderSetup, continuation: Continuation<*>?) : suspend () -> Unit {
    override suspend fun invoke() = setup.service.prepareRecorderTask(setup)()
}

internal class StartRecorderCoroutine(
    private val setup: RecorderSetup,
    private val audioSource: Int,
    continuation: Continuation<*>?
) : suspend () -> Unit {
    override suspend fun invoke() = setup.service.startRecorderTask(setup, audioSource)()
}
