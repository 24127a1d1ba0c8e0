package ua.ixmelix.wire2.activities.base

/**
 * Count counterpart of getNotUploadedCalls, with the same user scoping.
 */
fun CallsHistoryRepository.getNotUploadedCallsCount() = callsHistoryDao.getNotUploadedCallsCount(currentUser?.id)
