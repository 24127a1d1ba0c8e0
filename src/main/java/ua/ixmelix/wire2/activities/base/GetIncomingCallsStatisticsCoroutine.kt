package ua.ixmelix.wire2.activities.base

/**
 * Two separate DAO reads, one after the other; synchronized holds the uploaded-incoming count.
 */
fun DBModel.getIncomingCallsStatistics() = DBModel.CallsStatistic(
    all = callsHistoryDao.getIncomingCallsCount(currentUser?.id),
    synchronized = callsHistoryDao.getUploadedIncomingCallsCount(currentUser?.id)
)
