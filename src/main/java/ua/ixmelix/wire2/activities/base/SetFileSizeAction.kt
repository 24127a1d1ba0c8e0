/*
 * Stores a Float file size for one call through the repository's DAO, printing the DAO's Int
 * result and then returning it.
 */
package ua.ixmelix.wire2.activities.base

class SetFileSizeAction(
    private val owner: CallsHistoryRepository,
    private val callId: String,
    private val fileSize: Float
) {

    suspend fun execute(): Int {
        return owner.callsHistoryDao.setFileSize(callId, fileSize).also {
            println("setFileSize: $it")
        }
    }
}
