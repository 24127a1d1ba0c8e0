package ua.ixmelix.wire2.activities.base

/**
 * Looks up by call id alone, with no current-user filter.
 */
fun DBModel.getCallInfo(callId: String) = callsHistoryDao.getCallInfo(callId)
