/*
 * Treats a call as successful when the DAO's successful-call lookup for its id returns non-null.
 */
package ua.ixmelix.wire2.activities.base

class IsCallSuccessfulCheck(private val owner: CallsHistoryRepository, private val callId: String) {
    suspend fun execute(): Boolean {
        return owner.callsHistoryDao.getSuccessfulCall(callId) != null
    }
}
