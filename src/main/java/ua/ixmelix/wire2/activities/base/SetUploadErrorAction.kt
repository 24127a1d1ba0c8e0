/*
 * Saves a call's upload error through the DAO, collapsing known transfer failures to one short
 * message so that equal causes store equal text.
 */
package ua.ixmelix.wire2.activities.base

class SetUploadErrorAction(
    private val owner: CallsHistoryRepository,
    private val errorMessage: String?,
    private val callId: String
) {
    suspend fun execute(): Int {
        // Known interrupted-transfer errors are stored under one short message instead of the full text.
        val interruptedMessage = listOf(
            "No such file or directory",
            "Connection reset by peer",
            "Broken pipe",
            "timeout"
        ).firstOrNull { errorMessage?.contains(it) == true }

        // For example, "write failed: Broken pipe" becomes "Broken pipe". When several phrases
        // appear, the first one in the list wins. Unmatched messages are stored as given, and null
        // stays null.
        val uniqueErrorMessage = interruptedMessage ?: errorMessage

        return owner.callsHistoryDao.setUploadError(callId, uniqueErrorMessage).also {
            println("setUploadError: $uniqueErrorMessage | result: $it")
        }
    }
}
