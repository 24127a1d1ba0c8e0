/*
 * Hides the calls-history progress bar on DebugActivity by making it gone.
 */
package ua.ixmelix.wire2.activities.debug

import android.widget.ProgressBar
import ua.ixmelix.wire2.plus.R
import ua.ixmelix.wire2.util.makeGone

    internal class HideProgressCoroutine(private val activity: DebugActivity) {
        fun invokeSuspend() {
            val progress = activity.findViewById<ProgressBar>(R.id.progressBarCallsHistory)
            // The safe call skips the hide when the layout has no such bar.
            progress?.makeGone()
        }
    }
