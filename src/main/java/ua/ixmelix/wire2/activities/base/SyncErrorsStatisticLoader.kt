/*
 * Loads synchronization error statistics through the DAO for the current user's id, which is null
 * when there is no current user.
 */
package ua.ixmelix.wire2.activities.base

class SyncErrorsStatisticLoader(private val owner: CallsHistoryRepository) {
    suspend fun execute(): MutableList<CallsHistoryRepository.ErrorsStatistic> {
        return owner.callsHistoryDao.getSynchronizationErrorsStatistic(owner.currentUser?.id)
    }
}
