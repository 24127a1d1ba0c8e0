package ua.ixmelix.wire2.activities.base

/**
 * Count counterpart of getNotUploadedCalls, with the same user scoping.
 */
fun DBModel.getNotUploadedCallsCount() = callsHistoryDao.getNotUploadedCallsCount(currentUser?.id)
