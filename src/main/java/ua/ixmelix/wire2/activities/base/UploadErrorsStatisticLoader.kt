/*
 * Loads upload error statistics through the DAO, scoped by the current user's id, which may be
 * null.
 */
package ua.ixmelix.wire2.activities.base

class UploadErrorsStatisticLoader(private val owner: CallsHistoryRepository) {
    suspend fun execute(): MutableList<CallsHistoryRepository.ErrorsStatistic> {
        return owner.callsHistoryDao.getUploadErrorsStatistic(owner.currentUser?.id)
    }
}
