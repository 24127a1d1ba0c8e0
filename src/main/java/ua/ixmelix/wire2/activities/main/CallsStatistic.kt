package ua.ixmelix.wire2.activities.main

/**
 * Counts of the current user's stored calls at one moment: all calls, and the not uploaded and not
 * synchronized ones, each also split into incoming and outgoing.
 */
data class CallsStatistic(
    val callsCount: Int,
    val notUploadedCallsCount: Int,
    val notUploadedIncomingCallsCount: Int,
    val notUploadedOutgoingCallsCount: Int,
    val notSynchronizedCallsCount: Int,
    val notSynchronizedIncomingCallsCount: Int,
    val notSynchronizedOutgoingCallsCount: Int
)
