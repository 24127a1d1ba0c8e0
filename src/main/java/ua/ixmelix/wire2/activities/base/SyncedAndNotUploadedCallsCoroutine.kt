/*
 * Fetches calls that are synced but not uploaded, with no user id filter.
 */
package ua.ixmelix.wire2.activities.base

    internal class SyncedAndNotUploadedCallsCoroutine(private val dbModel: DBModel) {
        fun invokeSuspend() =
            dbModel.callsHistoryDao.getSyncedAndNotUploadedCalls()
    }
