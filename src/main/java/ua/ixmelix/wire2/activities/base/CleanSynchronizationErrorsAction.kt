/*
 * Clears stored synchronization errors through the repository's DAO and returns the DAO's Int
 * result.
 */
package ua.ixmelix.wire2.activities.base

class CleanSynchronizationErrorsAction(private val owner: CallsHistoryRepository) {
    suspend fun execute(): Int {
        return owner.callsHistoryDao.cleanSynchronizationErrors()
    }
}
