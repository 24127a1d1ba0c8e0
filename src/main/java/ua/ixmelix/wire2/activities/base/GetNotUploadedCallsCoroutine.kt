package ua.ixmelix.wire2.activities.base

/**
 * Scoped by currentUser?.id; null is forwarded when no user is set.
 */
fun DBModel.getNotUploadedCalls() = callsHistoryDao.getNotUploadedCalls(currentUser?.id)
