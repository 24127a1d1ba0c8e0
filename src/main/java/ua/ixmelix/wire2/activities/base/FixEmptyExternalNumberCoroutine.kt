package ua.ixmelix.wire2.activities.base

/**
 * Passes no user id, so the DAO call is not scoped to the current user.
 */
fun DBModel.fixEmptyExternalNumber(callId: String, number: String) = callsHistoryDao.fixEmptyExternalNumber(callId, number)
