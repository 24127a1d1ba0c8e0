package ua.ixmelix.wire2.activities.base

/**
 * Live counterpart of getNotSynchronizedCallsCount, using the same user id.
 */
fun CallsHistoryRepository.getNotSynchronizedCallsCountLive() = callsHistoryDao.getNotSynchronizedCallsCountLive(currentUser?.id)
