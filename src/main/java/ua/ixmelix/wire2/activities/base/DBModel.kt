package ua.ixmelix.wire2.activities.base

/**
 * The coroutine bodies' name for CallsHistoryRepository.
 */
typealias DBModel = CallsHistoryRepository
