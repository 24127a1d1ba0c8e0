package ua.ixmelix.wire2.activities.base

/**
 * The user id comes from currentUser?.id, so it is null without a user.
 */
fun DBModel.getNotSynchronizedCalls() = callsHistoryDao.getNotSynchronizedCalls(currentUser?.id)
