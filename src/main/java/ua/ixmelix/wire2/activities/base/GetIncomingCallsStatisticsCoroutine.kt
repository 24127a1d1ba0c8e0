package ua.ixmelix.wire2.activities.base

/**
 * Two separate DAO reads, one after the other; synchronized holds the uploaded-incoming count.
 */
fun CallsHistoryRepository.getIncomingCallsStatistics() = CallsHistoryRepository.CallsStatistic(
    callsHistoryDao.getIncomingCallsCount(currentUser?.id),
    callsHistoryDao.getUploadedIncomingCallsCount(currentUser?.id)
)
