package ua.ixmelix.wire2.activities.base

/**
 * Looked up by file name only; no user id is involved.
 */
fun DBModel.getFileSize(fileName: String) = callsHistoryDao.getFileSize(fileName)
