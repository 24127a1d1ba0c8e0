package ua.ixmelix.wire2.activities.splash

import android.content.Intent
import ua.ixmelix.wire2.activities.login.LoginActivity

internal fun openLoginCoroutine(activity: SplashActivity) {
    Intent(activity, LoginActivity::class.java).apply {
        activity.startActivity(this)
        // Finishing the splash keeps Back from returning to it.
        activity.finish()
    }
}
