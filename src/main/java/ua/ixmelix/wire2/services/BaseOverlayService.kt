/*
 * Shows one inflated layout as a system overlay window from a started service, and removes it
 * again. onCreate inflates the layout and builds the window parameters. onStartCommand checks the
 * overlay permission before passing the intent to the subclass, and dismissPopup removes the view
 * and stops the service. The window manager, parameters and attached flag live in a companion
 * object, so every subclass and instance shares them, and onCreate must run before any of them is
 * read.
 */
package ua.ixmelix.wire2.services

import android.annotation.SuppressLint
import android.app.Service
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Build
import android.os.IBinder
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.WindowManager
import android.view.WindowManager.LayoutParams

import ua.ixmelix.wire2.core.managers.AppNotificationManager

abstract class BaseOverlayService(val layoutResId: Int) :Service () {
    /**
     * isViewAttached is true from when a subclass adds overlayView until dismissPopup removes it,
     * and every overlay subclass sees the same value.
     */
    protected companion object {
        lateinit var windowManager: WindowManager
        lateinit var params: LayoutParams
        var isViewAttached = false
    }

    /**
     * The shared window parameters under their plain name, which Context.getParams() would
     * otherwise answer to.
     */
    protected var params: LayoutParams
        @JvmName("getOverlayParams") get() = Companion.params
        @JvmName("setOverlayParams") set(value) { Companion.params = value }

    protected lateinit var notificationsManager: AppNotificationManager

    protected lateinit var overlayView: View

    /**
     * Runs action when condition holds and stops the service otherwise.
     */
    protected fun doIf(condition: Boolean, action: () -> Unit) {
        if (condition) action() else stopSelf()
    }

    protected open fun dismissPopup() {
        if (isViewAttached) {
            windowManager.removeViewImmediate(overlayView)
            isViewAttached = false
        }
        stopSelf()
    }

    override fun onBind(intent: Intent?): IBinder? = null

    @SuppressLint("InflateParams")
    @Suppress("DEPRECATION")
    override fun onCreate() {
        super.onCreate()

        notificationsManager = AppNotificationManager(this)
        windowManager = getSystemService(WINDOW_SERVICE) as WindowManager

        val inflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        overlayView = inflater.inflate(layoutResId, null)
        // The window is full width and as tall as its content. The overlay type needs API 26, so
        // older releases fall back to the deprecated system alert type. The flags are separate
        // bits, so xor yields the same mask as or.
        params = LayoutParams(
            MATCH_PARENT,
            WRAP_CONTENT,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) LayoutParams.TYPE_APPLICATION_OVERLAY else LayoutParams.TYPE_SYSTEM_ALERT,
            LayoutParams.FLAG_DISMISS_KEYGUARD xor
                LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH xor
                LayoutParams.FLAG_KEEP_SCREEN_ON xor
                LayoutParams.FLAG_NOT_FOCUSABLE xor
                LayoutParams.FLAG_NOT_TOUCH_MODAL xor
                LayoutParams.FLAG_TURN_SCREEN_ON,
            PixelFormat.TRANSLUCENT
        )
        params.gravity = Gravity.CENTER
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The overlay permission is only checked at runtime from API 23 on, and if it is missing
        // the subclass never sees the intent.
        if (Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(this))
            onStartCommand(intent)
        else
            stopSelf()
        return super.onStartCommand(intent, flags, startId)
    }

    abstract fun onStartCommand(t: Intent?)
}
