/*
 * Marks a call synchronized, then clears its synchronization error; only the second DAO call's Int
 * result is returned.
 */
package ua.ixmelix.wire2.activities.base

class SetCallSynchronizedAction(private val owner: CallsHistoryRepository, private val callId: String) {
    suspend fun execute(): Int {
        owner.callsHistoryDao.setCallSynchronized(callId)
        return owner.callsHistoryDao.cleanSynchronizationError(callId)
    }
}
