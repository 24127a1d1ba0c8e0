package ua.ixmelix.wire2.activities.base

/**
 * With no signed-in user, null is passed as the user id.
 */
fun DBModel.getCallsCount() = callsHistoryDao.getCallsCount(currentUser?.id)
