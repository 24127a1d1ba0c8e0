/*
 * Reports a call as recorded by negating the DAO's not-recorded query for its id.
 */
package ua.ixmelix.wire2.activities.base

class IsCallRecordedCheck(private val owner: CallsHistoryRepository, private val callId: String) {
    suspend fun execute(): Boolean {
        return !owner.callsHistoryDao.isCallNotRecorded(callId)
    }
}
