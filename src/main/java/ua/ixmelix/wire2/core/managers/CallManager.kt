package ua.ixmelix.wire2.core.managers

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.provider.CallLog
import android.telephony.TelephonyManager
import android.util.Log
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ua.ixmelix.wire2.IxmelixWireApplication
import ua.ixmelix.wire2.RecordingController
import ua.ixmelix.wire2.activities.base.CallsHistoryRepository
import ua.ixmelix.wire2.activities.base.SaveCallAction
import ua.ixmelix.wire2.core.data.CallHistory
import ua.ixmelix.wire2.core.data.CallsHistoryDao
import ua.ixmelix.wire2.services.PopupService
import ua.ixmelix.wire2.util.CommonUtils

/**
 * The phone-state driver (receiver of PHONE_STATE and NEW_OUTGOING_CALL). Each call of a session
 * (from the first ringing or off-hook to idle; overlapping calls share it) gets a record and a
 * wireCallId; below Android 9 the calls are recorded while off-hook. At idle the records become
 * CallHistory rows (prepareCallsList), which are saved and sent over the socket.
 */
class CallManager : BroadcastReceiver(), CallsHistoryRepository {

    private val job = Job()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + job

    override fun getCallsHistoryDao(): CallsHistoryDao = IxmelixWireApplication.dataBase.callsHistoryDao()

    override fun getDataManager() = DataManager()

    override fun onReceive(context: Context, intent: Intent) {
        // Calls are tracked only for a signed-in user.
        if (currentUser == null) return
        when (intent.action) {
            Intent.ACTION_NEW_OUTGOING_CALL -> outgoingNumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER)
            TelephonyManager.ACTION_PHONE_STATE_CHANGED -> onCallStateChanged(
                context,
                intent.getStringExtra(TelephonyManager.EXTRA_STATE),
                intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER)
            )
        }
    }

    private fun onCallStateChanged(context: Context, state: String?, number: String?) {
        Log.d("TELEPHONE_HELPER", "state: $state | number: $number | last: $lastState")
        when (state) {
            TelephonyManager.EXTRA_STATE_RINGING -> {
                // Android 9+ sends ringing once without the number and once with it.
                if (number == null || callsList.any { it.direction == Direction.INCOMING && it.phoneNumber == number }) return
                callsList.add(newRecord(number, Direction.INCOMING))
                PopupService.increaseIncomingCallsCount()
                // A call waiting during an active call is recorded as soon as it rings.
                if (lastState == TelephonyManager.EXTRA_STATE_OFFHOOK) startRecordings(context)
            }
            TelephonyManager.EXTRA_STATE_OFFHOOK -> {
                // Off-hook straight from idle is an outgoing call.
                if (lastState == TelephonyManager.EXTRA_STATE_IDLE) {
                    callsList.add(newRecord(outgoingNumber ?: number ?: "", Direction.OUTGOING))
                }
                startRecordings(context)
            }
            TelephonyManager.EXTRA_STATE_IDLE -> if (lastState != TelephonyManager.EXTRA_STATE_IDLE) finishCalls(context)
            else -> return
        }
        lastState = state
    }

    private fun newRecord(number: String, direction: Direction) =
        CallRecord(CommonUtils.currentUnixTime(), number, simNumber(), CommonUtils(number), direction)

    // The recorder queues every started call; overlapping calls get copies of one recording.
    private fun startRecordings(context: Context) {
        if (!CommonUtils.isWorkaroundEnabled()) return
        callsList.filter { recordedCalls.add(it.wireCallId) }
            .forEach { RecordingController.instance.startRecording(context, it.wireCallId) }
    }

    private fun finishCalls(context: Context) {
        val records = callsList.toList()
        callsList.clear()
        outgoingNumber = null
        if (recordedCalls.isNotEmpty()) RecordingController.instance.stopRecording(context)
        recordedCalls.clear()
        // The customer card belongs to incoming calls; it goes when they end.
        if (records.any { it.direction == Direction.INCOMING }) PopupService.dismiss(context)
        val userId = currentUser?.id ?: return
        if (records.isEmpty()) return
        val pendingResult = goAsync()
        launch {
            try {
                prepareCallsList(records, context, CommonUtils.currentUnixTime(), userId).forEach {
                    SaveCallAction(this@CallManager, it).execute()
                    it.sendToWebSocket(context)
                }
            } catch (e: Exception) {
                Log.e("TELEPHONE_HELPER", "calls not stored", e)
            } finally {
                pendingResult.finish()
            }
        }
    }

    // The SIM's subscriber id, sent as "imsi"; null where the platform refuses it.
    @SuppressLint("MissingPermission", "HardwareIds")
    private fun simNumber(): String? = try {
        IxmelixWireApplication.telephonyManager.subscriberId
    } catch (e: Exception) {
        null
    }

    enum class Direction(val type: Int) {
        INCOMING(0),
        OUTGOING(1)
    }

    /** One call of the session, with its start in Unix seconds. */
    data class CallRecord(
        val startTimeStamp: Long,
        val phoneNumber: String,
        val simNumber: String?,
        val wireCallId: String,
        val direction: Direction
    )

    companion object {
        // The state outlives each receiver instance: a call spans several broadcasts.
        private var lastState: String = TelephonyManager.EXTRA_STATE_IDLE
        private var outgoingNumber: String? = null
        private val callsList = mutableListOf<CallRecord>()
        private val recordedCalls = mutableSetOf<String>()
        private const val CALL_LOG_WINDOW_MS = 10_000L

        /**
         * Ukrainian numbers (380XXXXXXXXX or 0XXXXXXXXX) are split into the "+38" prefix and
         * "(0XX) XXX-XX-XX"; any other number is handed on unchanged.
         */
        fun formatNumber(number: String, onFormatted: (String, String) -> Unit, onRaw: (String) -> Unit) {
            val digits = number.filter { it.isDigit() }
            val local = when {
                digits.length == 12 && digits.startsWith("380") -> digits.substring(2)
                digits.length == 10 && digits.startsWith("0") -> digits
                else -> null
            }
            if (local == null) onRaw(number)
            else onFormatted("+38", "(${local.substring(0, 3)}) ${local.substring(3, 6)}-${local.substring(6, 8)}-${local.substring(8)}")
        }

        /**
         * The number of the call-log entry of the given type (CallLog.Calls.TYPE) that started
         * within CALL_LOG_WINDOW_MS of startMs, or null.
         */
        fun findCallLogNumber(context: Context, startMs: Long, type: Int): String? = try {
            context.contentResolver.query(
                CallLog.Calls.CONTENT_URI, arrayOf(CallLog.Calls.NUMBER, CallLog.Calls.DATE),
                "${CallLog.Calls.TYPE} = ? AND ${CallLog.Calls.DATE} BETWEEN ? AND ?",
                arrayOf(type.toString(), (startMs - CALL_LOG_WINDOW_MS).toString(), (startMs + CALL_LOG_WINDOW_MS).toString()),
                "${CallLog.Calls.DATE} DESC"
            )?.use { cursor -> if (cursor.moveToFirst()) cursor.getString(0) else null }
        } catch (e: SecurityException) {
            null
        }
    }
}

/** Orders a session's records by their start. */
class StartTimeComparator : Comparator<CallManager.CallRecord> {
    override fun compare(first: CallManager.CallRecord, second: CallManager.CallRecord) = first.startTimeStamp.compareTo(second.startTimeStamp)
}

/** Answered calls first (the others are not uploaded), then by start. */
class DispositionComparator : Comparator<CallHistory> by compareBy({ it.disposition != ANSWER }, { it.startTimeStamp })

private const val ANSWER = "ANSWER"

/** The disposition for a call-log duration (billsec): "ANSWER" when the call was answered. */
fun dispositionOf(billsec: String): String = if ((billsec.toLongOrNull() ?: 0L) > 0L) ANSWER else "NO ANSWER"
