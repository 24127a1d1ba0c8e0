package ua.ixmelix.wire2.activities.base

/**
 * Live counterpart of getNotSynchronizedCallsCount, using the same user id.
 */
fun DBModel.getNotSynchronizedCallsCountLive() = callsHistoryDao.getNotSynchronizedCallsCountLive(currentUser?.id)
