package ua.ixmelix.wire2.activities.base

/**
 * Mirrors the incoming statistics; synchronized holds the uploaded-outgoing count.
 */
fun CallsHistoryRepository.getOutgoingCallsStatistics() = CallsHistoryRepository.CallsStatistic(
    callsHistoryDao.getOutgoingCallsCount(currentUser?.id),
    callsHistoryDao.getUploadedOutgoingCallsCount(currentUser?.id)
)
