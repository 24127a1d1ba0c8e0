package ua.ixmelix.wire2.activities.base

/**
 * Same user scoping as getNotSynchronizedCalls, but returns the DAO's count.
 */
fun DBModel.getNotSynchronizedCallsCount() = callsHistoryDao.getNotSynchronizedCallsCount(currentUser?.id)
