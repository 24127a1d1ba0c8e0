/*
 * Counts successful calls for the current user, passing a null id when no user is set.
 */
package ua.ixmelix.wire2.activities.base

    internal class SuccessCallsCountCoroutine(private val dbModel: DBModel) {
        fun invokeSuspend(): Int {
            return dbModel.callsHistoryDao.getSuccessCallsCount(dbModel.getCurrentUser()?.id)
        }
    }
