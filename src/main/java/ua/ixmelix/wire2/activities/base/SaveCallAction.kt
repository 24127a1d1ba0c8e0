/*
 * Logs the call history entry at debug level, then inserts it through the repository's DAO.
 */
package ua.ixmelix.wire2.activities.base

import android.util.Log

import ua.ixmelix.wire2.core.data.CallHistory

class SaveCallAction(private val owner: CallsHistoryRepository, private val history: CallHistory) {
    suspend fun execute() {
        Log.d("saveCall", "call: $history")
        owner.callsHistoryDao.insert(history)
    }
}
