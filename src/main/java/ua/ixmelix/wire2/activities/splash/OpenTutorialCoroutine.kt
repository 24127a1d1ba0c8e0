package ua.ixmelix.wire2.activities.splash

import android.content.Intent
import ua.ixmelix.wire2.activities.tutorial.OnBoardingActivity

internal fun openTutorialCoroutine(activity: SplashActivity) {
    activity.startActivity(Intent(activity, OnBoardingActivity::class.java).apply {
        // On a new Intent flags is 0, so adding equals setting the flag.
        flags = flags + Intent.FLAG_ACTIVITY_NO_ANIMATION
    })
    // Zero transitions stop the switch from animating.
    activity.overridePendingTransition(0, 0)
    activity.finish()
}
