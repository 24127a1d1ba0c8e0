package ua.ixmelix.wire2.core.managers

import android.content.Context
import android.database.Cursor
import android.provider.CallLog
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import ua.ixmelix.wire2.core.data.CallHistory
import ua.ixmelix.wire2.util.CommonUtils
import ua.ixmelix.wire2.util.getIntByColumn
import ua.ixmelix.wire2.util.getStringByColumn

suspend fun CallManager.prepareCallsList(callsList: List<CallManager.CallRecord>, context: Context, stopTimeStamp: Long, userId: String): ArrayList<CallHistory> = withContext(Dispatchers.IO) {
    Log.d("TELEPHONE_HELPER", "callsList $callsList")
    val cursorCallsList: ArrayList<CallHistory> = ArrayList()
    var cursor: Cursor?
    delay(2000L)
    cursor = context.contentResolver.query(CallLog.Calls.CONTENT_URI, arrayOf(CallLog.Calls._ID, CallLog.Calls.CACHED_NAME, CallLog.Calls.NUMBER, CallLog.Calls.TYPE, CallLog.Calls.DATE, CallLog.Calls.DURATION),
        null, null, CallLog.Calls.DATE + " DESC")
    cursor?.moveToFirst()
    // An empty call log is handled like a missing one: every record then gets duration "0"
    val cursorCopy = if (cursor != null && cursor.count == 0) null else cursor
    // Records are walked in reversed comparator order and paired by position with log rows read
    // newest first, so the i-th record takes the i-th row's type and duration.
    for (record in callsList.sortedWith(StartTimeComparator()).reversed()) {
        val recordType = cursorCopy?.getIntByColumn(CallLog.Calls.TYPE)
        // A missed call always gets duration "0", whatever the log row holds.
        val callDuration = if (recordType == CallLog.Calls.MISSED_TYPE) "0" else cursorCopy?.getStringByColumn(CallLog.Calls.DURATION) ?: "0"
        Log.d("TELEPHONE_HELPER", "duration: $callDuration | number: ${cursorCopy?.getStringByColumn(CallLog.Calls.CACHED_NAME)}")
        // The last flag is true when storage is low or the workaround is off; `or` evaluates both
        // calls.
        val callHistory = CallHistory(record.startTimeStamp, record.phoneNumber, record.simNumber ?: "", record.wireCallId, record.direction.type, dispositionOf(callDuration), callDuration, stopTimeStamp, userId,
            FileManager.isLowOnSpace() or !CommonUtils.isWorkaroundEnabled())
        Log.d("TELEPHONE_HELPER", "cursor $callHistory")
        cursorCallsList.add(callHistory)
        cursorCopy?.moveToNext()
    }
    cursor?.close()
    cursorCallsList
}
