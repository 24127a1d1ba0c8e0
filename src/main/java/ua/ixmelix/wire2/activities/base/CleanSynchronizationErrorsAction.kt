package ua.ixmelix.wire2.activities.base

class CleanSynchronizationErrorsAction(private val owner: CallsHistoryRepository) {
    suspend fun execute(): Boolean {
        // Passes no user id, unlike the statistic loaders.
        return owner.callsHistoryDao.cleanSynchronizationErrors()
    }
}
