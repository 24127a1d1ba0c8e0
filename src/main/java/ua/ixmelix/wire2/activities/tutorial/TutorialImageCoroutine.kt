package ua.ixmelix.wire2.activities.tutorial

import android.view.animation.AnimationUtils
import android.widget.ImageView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import ua.ixmelix.wire2.ResourceIds
import ua.ixmelix.wire2.plus.R

internal suspend fun CoroutineScope.tutorialImageCoroutine(fragment: TutorialFragment, alert: Boolean) {

    val animation = AnimationUtils.loadAnimation(fragment.context, R.anim.shake)
    // The condition is checked again every 2 s, so changing page or clearing alert ends the
    // shaking. Cancelling the scope also ends it during delay.
    while (alert and (TutorialFragment.getPage(fragment) == TutorialFragment.getImageResPairs(fragment).size + 1)) {
        fragment.view?.findViewById<ImageView>(ResourceIds.imageTutorial2)?.startAnimation(animation)

        delay(2000L)
    }
}
