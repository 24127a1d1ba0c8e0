package ua.ixmelix.wire2.activities.base

/**
 * Live counterpart of getNotUploadedCallsCount, using the same user id.
 */
fun CallsHistoryRepository.getNotUploadedCallsCountLive() = callsHistoryDao.getNotUploadedCallsCountLive(currentUser?.id)
