/*
 * Builds and posts the app's notifications, including the foreground notifications that keep its
 * services running. Each public show method picks a fixed notification id, a channel provider and
 * icons, then passes them to buildBaseNotification or showForegroundNotification. On Android O and
 * later, each channel provider registers its channel every time it is called and then returns the
 * matching enum entry. Notifications that share an id replace one another: 101 is used by the web
 * socket and login notifications, and 105 by the get-call notifications, which cancelNotification
 * removes. Subclasses supply the concrete type and can use the protected helpers to build pending
 * intents and send notifications.
 */
package ua.ixmelix.wire2.core.managers

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.provider.CallLog
import android.view.View
import android.widget.RemoteViews
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationCompat
import ua.ixmelix.wire2.activities.main.MainActivity
import ua.ixmelix.wire2.activities.splash.SplashActivity
import ua.ixmelix.wire2.core.data.GetCallData
import ua.ixmelix.wire2.plus.R
import ua.ixmelix.wire2.util.CommonUtils

abstract class NotificationHelper(
        val context: Context) {

    val notificationManager: NotificationManager =
            (context.getSystemService(Context.NOTIFICATION_SERVICE)) as NotificationManager

    /**
     * Pairs each channel's user-visible name with its id; on O and later, the id is what binds a
     * notification to a registered channel.
     */
    internal enum class NotificationChannelType(
            val channelName: String, val channelId: String) {

        NOTIFICATION_MAIN("Main channel", "20"),
        NOTIFICATION_SERVICE("Foreground service channel", "30"),
        HEADS_UP("Heads up channel", "50")
    }

    /**
     * Registers the main channel at default importance on O and later, then returns it.
     * Registering an id that already exists does not reset that channel, so calling this for every
     * notification is fine.
     */
    private val mainChannelProvider: () -> NotificationChannelType =
            {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    notificationManager.createNotificationChannel(
                            NotificationChannel(NotificationChannelType.NOTIFICATION_MAIN.channelId,
                                    NotificationChannelType.NOTIFICATION_MAIN.channelName,
                                    NotificationManager.IMPORTANCE_DEFAULT))
                }

                NotificationChannelType.NOTIFICATION_MAIN
            }

    /**
     * Works like the main provider but at high importance, which lets notifications on this
     * channel appear as heads-up banners on O and later.
     */
    private val headsUpChannelProvider: () -> NotificationChannelType =
            {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    notificationManager.createNotificationChannel(
                            NotificationChannel(NotificationChannelType.HEADS_UP.channelId,
                                    NotificationChannelType.HEADS_UP.channelName,
                                    NotificationManager.IMPORTANCE_HIGH))
                }

                NotificationChannelType.HEADS_UP
            }

    /**
     * Channel for ongoing service notifications, registered at default importance.
     */
    private val serviceChannelProvider: () -> NotificationChannelType =
            {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    notificationManager
                            .createNotificationChannel(NotificationChannel(
                                    NotificationChannelType.NOTIFICATION_SERVICE.channelId,
                                    NotificationChannelType.NOTIFICATION_SERVICE.channelName,
                                    NotificationManager.IMPORTANCE_DEFAULT))
                }

                NotificationChannelType.NOTIFICATION_SERVICE
            }

    /**
     * Opens the given activity as the only task, clearing whatever task was there, and wraps the
     * intent with createPendingIntent.
     */
    private fun <T : AppCompatActivity> createActivityPendingIntent(
            activityClass: Class<T>): PendingIntent =
            Intent(context, activityClass)
                    .apply {
                        flags =
                                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    }
                    .let { createPendingIntent(it) }

    /**
     * Applies the settings shared by most notifications and returns the builder without posting
     * it, so callers can pass the built notification to startForeground or post it through
     * postNotification. The configure block runs last, so its settings override the defaults set
     * here.
     */
    private fun buildBaseNotification(
            title: String,
            content: String,
            @DrawableRes smallRes: Int,
            @DrawableRes bigRes: Int = R.drawable.ic_notification_big,
            channelProvider: () -> NotificationChannelType? =
                    mainChannelProvider,
            intent: PendingIntent? = null,
            configure: (NotificationCompat.Builder.() -> Unit)? = null): NotificationCompat.Builder {

        // The provider is invoked first so that the channel is registered before the builder is
        // tied to it; a null result falls back to the main channel.
        val channelType = channelProvider()

        // The builder is created with the channel name, but setChannelId below sets the channel
        // id, and the id is what the notification is bound to.
        return NotificationCompat.Builder(context, channelType?.channelName
                ?: NotificationChannelType.NOTIFICATION_MAIN.channelName).apply {
            setContentTitle(title)
            setContentText(content)
            setContentIntent(intent)
            setSmallIcon(smallRes)
            setLargeIcon(BitmapFactory.decodeResource(context.resources, bigRes))
            setColor(context.resources.getColor(R.color.colorPrimary))
            setChannelId(channelType?.channelId
                    ?: NotificationChannelType.NOTIFICATION_MAIN.channelId)

            configure?.invoke(this)
        }
    }

    private fun postNotification(
            builder: NotificationCompat.Builder,
            id: Int) {
        // Posting under an id that is already shown replaces that notification rather than adding
        // a new one.
        notificationManager?.notify(id, builder.build())
    }

    /**
     * Uses request code 0 and no flags; the get-call notification builds its own pending intent
     * with a different request code.
     */
    protected fun createPendingIntent(intent: Intent): PendingIntent =
            PendingIntent.getActivity(context, 0, intent, 0)

    /**
     * Removes notification 105, the id shared by the get-call notifications below.
     */
    fun cancelNotification() {
        notificationManager?.cancel(105)
    }

    /**
     * The title is always the app name. The priority and the resolved content are handed to
     * NotificationTitleConfig.
     */
    protected fun sendNotification(
            id: Int,
            @StringRes contentRes: Int,
            @DrawableRes smallRes: Int,
            intent: PendingIntent?,
            priority: Int = 2) {

        val content = context.getString(contentRes)
        val title = context.getString(R.string.app_name)

        // No channel provider is passed, so these notifications always go to the main channel.
        postNotification(
                builder = buildBaseNotification(
                        title = title,
                        content = content,
                        smallRes = smallRes,
                        intent = intent,
                        configure = NotificationTitleConfig(
                                priority, content) as NotificationCompat.Builder.() -> Unit),
                id = id)
    }

    /**
     * Foreground notification 103 for data sending; below O nothing is shown, as described in
     * showForegroundNotification.
     */
    fun showDataSendingNotification(service: Service) {
        val content = context.getString(R.string.notification_data_sending)

        showForegroundNotification(
                service = service,
                content = content,
                notificationId = 103,
                smallRes = R.drawable.ic_notification_sync_small)
    }

    /**
     * Puts the service in the foreground under id 101 on the service channel, and tapping it opens
     * the splash screen. Unlike showForegroundNotification, this runs on every Android version.
     * The login notification uses the same id, so the two replace each other.
     */
    fun showWsNotification(
            service: Service,
            message: String) {
        println("WS notification")
        val title = context.getString(R.string.app_name)

        service.startForeground(101,
                buildBaseNotification(
                        title = title,
                        content = message,
                        smallRes = R.drawable.ic_notification_ws_small,
                        channelProvider = serviceChannelProvider,
                        intent = createActivityPendingIntent(SplashActivity::class.java),
                        configure = OngoingNotificationConfig.INSTANCE as NotificationCompat.Builder.() -> Unit)
                        .build())
    }

    /**
     * Only on O and later does this build the notification and call startForeground; on older
     * versions it does nothing, so the service is not moved to the foreground. Priority -2 is the
     * minimum priority, and the category marks the notification as belonging to a service.
     */
    protected fun showForegroundNotification(
            service: Service,
            content: String,
            notificationId: Int,
            @DrawableRes smallRes: Int) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelType = serviceChannelProvider()

            NotificationCompat.Builder(context, channelType.channelId)
                    .apply {
                        setOngoing(true)
                        setSmallIcon(smallRes)
                        setPriority(-2)
                        setContentTitle(context.getString(R.string.app_name))
                        setContentText(content)
                        setColor(context.resources.getColor(R.color.colorPrimary))
                        setCategory(NotificationCompat.CATEGORY_SERVICE)
                    }
                    .also { service.startForeground(notificationId, it.build()) }
        }
    }

    fun showGetCallNotification(
            service: Service,
            getCallId: String,
            smallData: String,
            getCallData: GetCallData) {

        // One binder is shared by the compact and expanded layouts, so both bind the same click
        // intent for this get-call id.
        val clickBinder = CallAcceptClickBinder(this, getCallId)

        val mySmallRemoteViews = RemoteViews(
                context.packageName,
                R.layout.notification_find_employee_small)
                .also {
                    it.setTextViewText(R.id.textView2, smallData)
                    clickBinder.bindClickIntent(it)
                }

        val myRemoteViews = RemoteViews(
                context.packageName,
                R.layout.notification_find_employee)
                .also { rv ->
                    rv.setTextViewText(R.id.textGetCallDomain, getCallData.domain)

                    // A new number shows the new-client block and the new-client title and hides
                    // the client table; a known number fills in the customer name and, when one is
                    // present, the description.
                    when (getCallData.isNewNumber) {
                        true -> {
                            rv.setViewVisibility(R.id.layoutNewClient, View.VISIBLE)
                            rv.setViewVisibility(R.id.tableClientData, View.GONE)
                            rv.setTextViewText(
                                    R.id.textGetCallClient,
                                    context.getString(R.string.title_gc_new_client))
                        }
                        false -> {
                            rv.setTextViewText(R.id.textGetCallName, getCallData.customerName)

                            // A null description hides both its label and its text instead of
                            // leaving an empty row.
                            getCallData.customerDescription?.also {
                                rv.setTextViewText(
                                        R.id.textGetCallDescription,
                                        it)
                            } ?: run {
                                rv.setViewVisibility(R.id.labelGetCallDescription, View.GONE)
                                rv.setViewVisibility(R.id.textGetCallDescription, View.GONE)
                            }
                        }
                    }

                    clickBinder.bindClickIntent(rv)
                }

        val intent = Intent(context, MainActivity::class.java)
                .apply {
                    flags =
                            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                }

        // Request code 1012 with FLAG_UPDATE_CURRENT keeps this pending intent apart from those
        // made by createPendingIntent, and updates it if it already exists.
        val myPendingIntent = PendingIntent.getActivity(
                context, 1012, intent, PendingIntent.FLAG_UPDATE_CURRENT)

        val channelType = headsUpChannelProvider()

        // Sound, vibration, custom views and the ongoing flag are set directly here because this
        // builder does not go through buildBaseNotification.
        NotificationCompat.Builder(context, channelType.channelName).apply {
            setSmallIcon(R.drawable.ic_notification_get_call)
            setLargeIcon(BitmapFactory.decodeResource(context.resources, R.drawable.ic_notification_big))
            setDefaults(NotificationCompat.DEFAULT_SOUND or NotificationCompat.DEFAULT_VIBRATE)
            setCustomContentView(mySmallRemoteViews)
            setCustomBigContentView(myRemoteViews)
            setContentIntent(myPendingIntent)
            setOngoing(true)
        }
                .also {
                    // On O and later, the get-call notification also moves the service to the
                    // foreground under id 105; on older versions it is only posted under that same
                    // id, and the service is not moved to the foreground.
                    when {
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                            // On O and later the heads-up channel is registered again, at its own
                            // high importance, before the notification is bound to it. The provider
                            // above has created it already, and an existing channel keeps its
                            // vibration setting.
                            NotificationChannel(channelType.channelId,
                                    channelType.channelName,
                                    NotificationManager.IMPORTANCE_HIGH)
                                    .also { channel -> channel.enableVibration(true) }
                                    .also { notificationManager?.createNotificationChannel(it) }

                            // Only this branch sets the channel id; below O there are no channels,
                            // and the name passed to the constructor is the only channel value the
                            // builder holds.
                            it.setChannelId(channelType.channelId)

                            service.startForeground(105,
                                    it.build())
                        }
                        else -> {
                            notificationManager?.notify(105,
                                    it.build())
                        }
                    }
                }
    }

    /**
     * Notification 107 opens the dialer for the given number; a second outgoing call replaces the
     * previous notification.
     */
    fun showOutgoingCallNotification(extraNumber: String) {
        val title = context.getString(R.string.notification_outgoing_call, extraNumber)
        val content = context.getString(R.string.notification_outgoing_call_content)
        val intent = createPendingIntent(CommonUtils.createDialIntent(extraNumber))

        postNotification(
                builder = buildBaseNotification(
                        title = title,
                        content = content,
                        smallRes = R.drawable.ic_notification_outgoing_small,
                        channelProvider = headsUpChannelProvider,
                        intent = intent,
                        configure = MaxPriorityNotificationConfig.INSTANCE as NotificationCompat.Builder.() -> Unit),
                id = 107)
    }

    fun showIncomingCallNotification(name: String, content: String) {
        // The id is the current time truncated to Int, so each incoming call normally gets its own
        // notification instead of replacing the last one; tapping it opens the call log.
        postNotification(
                builder = buildBaseNotification(
                        title = context.getString(R.string.notification_incoming_call, name),
                        content = content,
                        smallRes = R.drawable.ic_notification_call_small,
                        channelProvider = headsUpChannelProvider,
                        intent = createPendingIntent(
                                Intent
                                        .ACTION_VIEW
                                        .let {
                                            Intent(
                                                    it,
                                                    CallLog.Calls.CONTENT_URI)
                                        }),
                        configure = AutoCancelNotificationConfig.INSTANCE as NotificationCompat.Builder.() -> Unit),
                id = System.currentTimeMillis().toInt())
    }


    /**
     * Posted as a normal heads-up notification under id 105, so it replaces a get-call
     * notification that is still shown.
     */
    fun showGetCallProcessedNotification() {
        val title = context.getString(R.string.notification_title_get_call)
        val content = context.getString(R.string.notification_processed_by_another)

        postNotification(
                builder = buildBaseNotification(
                        title = title,
                        content = content,
                        smallRes = R.drawable.ic_get_call,
                        channelProvider = headsUpChannelProvider),
                id = 105)
    }


    /**
     * Shares id 105 with the other get-call notifications, so whichever is shown last is the one
     * that stays.
     */
    fun showGetCallServiceNotification(service: Service) {
        val content = context.getString(R.string.notification_title_get_call)

        showForegroundNotification(
                service = service,
                content = content,
                notificationId = 105,
                smallRes = R.drawable.ic_notification_get_call)
    }

    /**
     * Shares foreground id 101 with showWsNotification, so the two replace each other.
     */
    fun showLoginNotification(service: Service) {
        println("Login notification")
        val content = context.getString(R.string.notification_call_login)

        showForegroundNotification(
                service = service,
                content = content,
                notificationId = 101,
                smallRes = R.drawable.ic_notification_login_small)
    }


    /**
     * Foreground notification 104; below O nothing is shown.
     */
    fun showIncomingCallServiceNotification(service: Service) {
        val content = context.getString(R.string.notification_incoming_call2)

        showForegroundNotification(
                service = service,
                content = content,
                notificationId = 104,
                smallRes = R.drawable.ic_notification_call_small)
    }


    /**
     * Passes priority 0 instead of the default 2 and opens the splash screen when tapped.
     */
    fun showUnauthorizedNotification() {
        sendNotification(
                id = 102,
                contentRes = R.string.notification_content_unauthorized,
                smallRes = R.drawable.ic_notification_warning_small,
                intent = createActivityPendingIntent(SplashActivity::class.java),
                priority = 0)
    }


    /**
     * Uses the default priority of 2 under id 106 and opens the splash screen when tapped.
     */
    fun showUpdateAvailableNotification() {
        sendNotification(
                id = 106,
                contentRes = R.string.text_alert_update_available,
                smallRes = R.drawable.ic_notification_update_small,
                intent = createActivityPendingIntent(SplashActivity::class.java))
    }

    companion object
}
