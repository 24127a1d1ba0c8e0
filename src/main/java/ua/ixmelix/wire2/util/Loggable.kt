package ua.ixmelix.wire2.util

import android.util.Log

/**
 * Class interface that needed to create clean and
 * easy logs in logcat.
 * Functions like
 *
 * [logError, logInfo]
 */

interface Loggable {

    /**
     * For a class named Foo this gives "FOO_".
     */
    val TAG: String
        get() = "${this::class.java.simpleName.uppercase()}_"

    fun logDebug(msg: String) {
        Log.d(TAG, msg)
    }

    fun logError(msg: String) {
        Log.e(TAG, msg)
    }

    fun logInfo(msg: String) {
        Log.i(TAG, msg)
    }

}
