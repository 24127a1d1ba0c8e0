package ua.ixmelix.wire2.activities.main

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal suspend fun CoroutineScope.delayedPresenterCall(activity: MainActivity) {

    activity.run {

        MainActivity.alertsManagerOf(this).refreshAlerts()

        // syncJob stays set for 2 s after the alerts update.
        delay(2000L)

        syncJob = null
    }
}
