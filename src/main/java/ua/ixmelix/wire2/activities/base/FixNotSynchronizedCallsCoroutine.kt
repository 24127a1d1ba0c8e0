package ua.ixmelix.wire2.activities.base

/**
 * Delegates to the DAO's fixEmptyImsi; no user id is passed.
 */
fun DBModel.fixNotSynchronizedCalls() = callsHistoryDao.fixEmptyImsi()
