/*
 * Picks the next call recording to upload. It takes the ids of calls that are synced but not
 * uploaded, drops any id already held in FileSender.pool, and uploads the first id left after a
 * five-second wait. When no id is left, it clears the pool and stops the sender's service.
 */
package ua.ixmelix.wire2.core.managers

import android.util.Log
import kotlinx.coroutines.delay
import ua.ixmelix.wire2.services.SendDataService

class CheckNotUploadedFilesCoroutine(
        private val sender: FileSender) {

    suspend fun execute() {
        sender.getSyncedAndNotUploadedCalls()
                .map {
                    Log.d("SendDataService", "not synced: $it")
                    it.wireCallID
                }
                .minus(FileSender.pool)
                .firstOrNull()
                ?.also {
                    Log.d("SendDataService", "upload now: $it")
                    delay(5000L)
                    SendDataService.uploadFile(sender.service, it)
                } ?: run {
                    Log.d("SendDataService", "nothing to upload")
                    FileSender.pool.clear()
                    sender.stopService("nothing to upload")
                }
    }
}
