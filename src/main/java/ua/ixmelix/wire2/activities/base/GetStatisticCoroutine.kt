/*
 * Builds a CallsStatistic snapshot from DBModel: the total calls count plus not-uploaded and
 * not-synchronized counts, each split into all, incoming and outgoing calls. Every count except
 * the total is filtered by the current user's id.
 */
package ua.ixmelix.wire2.activities.base

import ua.ixmelix.wire2.activities.main.CallsStatistic

    internal class GetStatisticCoroutine(private val dbModel: DBModel) {
        fun invokeSuspend(): CallsStatistic {
            // getCurrentUser() is read again for each of the six DAO counts, and a null user
            // passes a null id to the DAO.
            return CallsStatistic(
                callsCount = dbModel.getCallsCount(),
                notUploadedCallsCount = dbModel.callsHistoryDao.getNotUploadedCallsCount(dbModel.getCurrentUser()?.id),
                notUploadedIncomingCallsCount = dbModel.callsHistoryDao.getNotUploadedIncomingCallsCount(dbModel.getCurrentUser()?.id),
                notUploadedOutgoingCallsCount = dbModel.callsHistoryDao.getNotUploadedOutgoingCallsCount(dbModel.getCurrentUser()?.id),
                notSynchronizedCallsCount = dbModel.callsHistoryDao.getNotSynchronizedCallsCount(dbModel.getCurrentUser()?.id),
                notSynchronizedIncomingCallsCount = dbModel.callsHistoryDao.getNotSynchronizedIncomingCallsCount(dbModel.getCurrentUser()?.id),
                notSynchronizedOutgoingCallsCount = dbModel.callsHistoryDao.getNotSynchronizedOutgoingCallsCount(dbModel.getCurrentUser()?.id)
            )
        }
    }
