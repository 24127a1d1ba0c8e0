package ua.ixmelix.wire2.activities.base

/**
 * Not scoped to the current user, unlike the history queries.
 */
fun DBModel.getCallsWithEmptyNumber() = callsHistoryDao.getEmptyNumbers()
