/*
 * Makes the no-calls label on DebugActivity visible.
 */
package ua.ixmelix.wire2.activities.debug

import android.widget.TextView
import ua.ixmelix.wire2.plus.R
import ua.ixmelix.wire2.util.makeVisible

    internal class ShowNoCallLabelCoroutine(private val activity: DebugActivity) {
        fun invokeSuspend() {
            // The !! throws a NullPointerException if the current layout has no such label.
            activity.findViewById<TextView>(R.id.textLabelNoCalls)!!.makeVisible()
        }
    }
