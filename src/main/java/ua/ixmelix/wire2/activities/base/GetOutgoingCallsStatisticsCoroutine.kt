package ua.ixmelix.wire2.activities.base

/**
 * Mirrors the incoming statistics; synchronized holds the uploaded-outgoing count.
 */
fun DBModel.getOutgoingCallsStatistics() = DBModel.CallsStatistic(
    all = callsHistoryDao.getOutgoingCallsCount(currentUser?.id),
    synchronized = callsHistoryDao.getUploadedOutgoingCallsCount(currentUser?.id)
)
