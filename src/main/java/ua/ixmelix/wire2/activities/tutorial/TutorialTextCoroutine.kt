package ua.ixmelix.wire2.activities.tutorial

import android.view.View
import android.widget.TextView
import ua.ixmelix.wire2.ResourceIds
import ua.ixmelix.wire2.util.makeVisible

internal fun tutorialTextCoroutine(view: View?) {
    // Does nothing if the view or the TextView is missing.
    view?.findViewById<TextView>(ResourceIds.textTutorial)?.makeVisible()
}
