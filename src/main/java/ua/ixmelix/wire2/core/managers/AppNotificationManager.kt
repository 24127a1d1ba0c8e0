package ua.ixmelix.wire2.core.managers

import android.app.Service
import android.content.Context
import android.content.Intent
import ua.ixmelix.wire2.activities.main.MainActivity
import ua.ixmelix.wire2.activities.splash.SplashActivity
import ua.ixmelix.wire2.plus.R

/**
 * The app's notifications. Ids 101..107 are listed in NotificationHelper; 108 is the missing
 * permissions warning and 109 the storage warnings (low and not enough space replace each other).
 */
class AppNotificationManager(context: Context) : NotificationHelper(context) {

    /** Foreground notification of the recording service. */
    fun startForeground(service: Service) = showDataSendingNotification(service)

    /** Foreground notification of the get-call service. */
    fun startForegroundNotification(service: Service) = showGetCallServiceNotification(service)

    /** Foreground notification of the incoming-call popup service. */
    fun onServiceCreated(service: Service) = showIncomingCallServiceNotification(service)

    fun showNoPermissionsNotification() {
        sendNotification(
                id = 108,
                contentRes = R.string.notification_no_permissions,
                smallRes = R.drawable.ic_notification_warning_small,
                intent = createPendingIntent(newTaskIntent(SplashActivity::class.java)))
    }

    fun showNotEnoughSpaceNotification() {
        sendNotification(
                id = 109,
                contentRes = R.string.text_alert_not_enough_space,
                smallRes = R.drawable.ic_notification_warning_small,
                intent = createPendingIntent(newTaskIntent(MainActivity::class.java)))
    }

    fun showLowSpaceNotification() {
        sendNotification(
                id = 109,
                contentRes = R.string.notification_low_space,
                smallRes = R.drawable.ic_notification_warning_small,
                intent = createPendingIntent(newTaskIntent(MainActivity::class.java)))
    }

    private fun newTaskIntent(activityClass: Class<*>) =
            Intent(context, activityClass).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
}
