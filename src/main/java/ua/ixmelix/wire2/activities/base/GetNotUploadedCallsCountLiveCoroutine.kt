package ua.ixmelix.wire2.activities.base

/**
 * Live counterpart of getNotUploadedCallsCount, using the same user id.
 */
fun DBModel.getNotUploadedCallsCountLive() = callsHistoryDao.getNotUploadedCallsCountLive(currentUser?.id)
