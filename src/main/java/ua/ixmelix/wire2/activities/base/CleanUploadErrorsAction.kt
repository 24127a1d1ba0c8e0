/*
 * Clears upload errors through the repository's DAO and returns its Int result.
 */
package ua.ixmelix.wire2.activities.base

class CleanUploadErrorsAction(private val owner: CallsHistoryRepository) {
    suspend fun execute(): Int {
        return owner.callsHistoryDao.cleanUploadErrors()
    }
}
