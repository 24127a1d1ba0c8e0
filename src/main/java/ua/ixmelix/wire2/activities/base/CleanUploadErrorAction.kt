/*
 * Clears the upload error of one call by id through the DAO, printing the Int result before
 * returning it.
 */
package ua.ixmelix.wire2.activities.base

class CleanUploadErrorAction(private val owner: CallsHistoryRepository, private val callId: String) {
    suspend fun execute(): Int {
        return owner.callsHistoryDao.cleanUploadError(callId).also {
            println("cleanUploadError result: $it")
        }
    }
}
