/*
 * Records an error string as the synchronization error of one call through the repository's DAO.
 */
package ua.ixmelix.wire2.activities.base

class SetSynchronizationErrorAction(
    private val owner: CallsHistoryRepository,
    private val callId: String,
    private val error: String
) {
    suspend fun execute() {
        owner.callsHistoryDao.setSynchronizationError(callId, error)
    }
}
