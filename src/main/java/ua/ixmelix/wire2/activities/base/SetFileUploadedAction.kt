/*
 * Marks a call's file as uploaded through the DAO and returns nothing.
 */
package ua.ixmelix.wire2.activities.base

class SetFileUploadedAction(private val owner: CallsHistoryRepository, private val callId: String) {
    suspend fun execute() {
        owner.callsHistoryDao.setFileUploaded(callId)
    }
}
