package ua.ixmelix.wire2.core.managers

import android.os.Bundle
import android.util.Log

/**
 * Logs app events: each event gets a fresh Bundle, filled by the caller, and is written to the log
 * with its name and every parameter.
 */
object AnalyticsLogger {

    private const val TAG = "ANALYTICS_"

    fun logEvent(name: String, fillParams: (Bundle) -> Unit) {
        val params = Bundle().also(fillParams)
        val text = params.keySet().joinToString(", ") { key -> "$key=${params.get(key)}" }
        Log.d(TAG, "$name: $text")
    }
}
