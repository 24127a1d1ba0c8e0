package ua.ixmelix.wire2.activities.base

/**
 * Scoped to currentUser?.id; the DAO receives null when there is no user.
 */
fun DBModel.getCallsHistory() = callsHistoryDao.getAllCalls(currentUser?.id)
