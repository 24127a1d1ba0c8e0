/*
 * Sends each not-synchronized call over the web socket, then queues uploads for the recorded calls
 * that are synced but not uploaded, in DispositionComparator order. A two-second delay follows
 * each send and each enqueue, so n items take about 2n seconds.
 */
package ua.ixmelix.wire2.core.managers

import android.content.Context
import android.util.Log
import kotlinx.coroutines.delay

class SyncCallsCoroutine(
        private val context: Context) {

    suspend fun execute() {
        UploadScheduler.notSynchronizedCalls.forEach {
            it.sendToWebSocket(context)
            delay(2000L)
        }
        UploadScheduler.syncedAndNotUploadedCalls
                .filterNot { it.isNotRecorded }
                .also { Log.i("wireDebug", "syncedAndNotUploadedCalls [recorded]: ${it.size}") }
                .sortedWith(DispositionComparator())
                .forEach {
                    UploadScheduler.enqueueUpload(it.wireCallID)
                    delay(2000L)
                }
    }
}
