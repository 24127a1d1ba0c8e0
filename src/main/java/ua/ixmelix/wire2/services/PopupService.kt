/*
 * Shows incoming-call popups in a system overlay window, driven by SHOW and DISMISS intents built
 * by the companion's show and dismiss helpers. For SHOW, onStartCommand passes the three extras to
 * showWindowOverlay, which fills one of two slots in the shared overlay layout. The companion
 * holds the attached flag and the call counter, so they outlive any single service instance. The
 * first popup adds the overlay to the window manager, and later popups only update it.
 */
package ua.ixmelix.wire2.services

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.TextView
import ua.ixmelix.wire2.ResourceIds
import ua.ixmelix.wire2.activities.base.BaseIntentActions
import ua.ixmelix.wire2.core.custom_views.SwipeDismissTouchListener
import ua.ixmelix.wire2.core.managers.CallManager
import ua.ixmelix.wire2.plus.R
import ua.ixmelix.wire2.util.makeGone
import ua.ixmelix.wire2.util.makeVisible

class PopupService: BaseOverlayService(R.layout.layout_multiple_popups) {
    enum class PopupAction : BaseIntentActions.NamedAction { SHOW, DISMISS }

    companion object : BaseIntentActions() {
        /**
         * Set once a popup is shown and cleared by dismissPopup; it decides whether the next SHOW
         * fills the first slot or the second.
         */
        private var isPopupAttached = false
        private var incomingCallsCount : Int = 0
        /**
         * Postfix increment, so it returns the count before the increase; the popup's line text
         * shows the current count.
         */
        fun increaseIncomingCallsCount() = incomingCallsCount++

        private const val EXTRA_NAME = "name"
        private const val EXTRA_DESCRIPTION = "description"
        private const val EXTRA_NUMBER = "externalNumber"

        fun show(context: Context, name: String, description: String, externalNumber : String) {
            return baseIntent(
                context, PopupAction.SHOW, data = *arrayOf(
                    EXTRA_NAME to name,
                    EXTRA_DESCRIPTION to description,
                    EXTRA_NUMBER to externalNumber
                )
            )
        }
        fun dismiss(context: Context) {
            return baseIntent(context, PopupAction.DISMISS)
        }
    }

    private fun showWindowOverlay(name : String, description: String, externalNumber: String, attach: Boolean = true) {
        isPopupAttached = true
        // attach true selects the first slot and false the second, so a third SHOW overwrites the
        // texts in the second slot.
        val view = overlayView.findViewById<View>(when {
            attach -> ResourceIds.layoutPopup1
            else -> ResourceIds.layoutPopup2
        })!!.apply { makeVisible() }

        // Swiping or the close button only hides this slot; the overlay stays attached and
        // isPopupAttached stays set.
        with(SwipeDismissTouchListener(view, 0.9f)) {
            setDismissListener(object: SwipeDismissTouchListener.OnDismissListener {
                override fun onDismiss(it: View) {
                    view.makeGone()
                }
            })
            view.setOnTouchListener(this)
        }
        view.findViewById<TextView>(ResourceIds.textIncomingName)?.apply {
            text = name
        }
        // The first callback gets a prefix and a formatted number and shows the prefix; the second
        // gets a single string, hides the prefix and shows that string.
        CallManager.formatNumber(externalNumber, {prefix: String, formatNumber: String ->
            view.findViewById<TextView>(ResourceIds.textIncomingNumberPrefix)?.apply { text = prefix; makeVisible() }
            view.findViewById<TextView>(ResourceIds.textIncomingNumber)?.apply { text = formatNumber }
        }, { view.findViewById<TextView>(ResourceIds.textIncomingNumberPrefix)?.apply { makeGone() }
             view.findViewById<TextView>(ResourceIds.textIncomingNumber)?.apply { text = it }})
        view.findViewById<TextView>(ResourceIds.textIncomingLine)?.apply {
            text = view.context.getString(R.string.text_incoming_line, incomingCallsCount)
        }
        // Add description if available; else hide the one a reused slot still shows
        if (description.isNotEmpty()) {
            view.findViewById<TextView>(ResourceIds.textIncomingDescription)?.apply { makeVisible() }
            view.findViewById<TextView>(ResourceIds.textIncomingDescription)?.apply { text = description }
        } else view.findViewById<TextView>(ResourceIds.textIncomingDescription)?.apply { makeGone() }
        view.findViewById<Button>(ResourceIds.buttonClose)?.setOnClickListener { view.makeGone() }
        // attach may be true only while the overlay is not yet added, since adding the same view
        // twice throws.
        if (attach) {
            // Allows to create general view - used only once
            windowManager.addView(overlayView, params)
            isViewAttached = true
        } else {
            // The general view is already attached, only its layout is updated
            windowManager.updateViewLayout(overlayView, params)
        }
    }

    override fun dismissPopup() {
        incomingCallsCount = 0
        // With no popup shown there is nothing to remove, so the service only stops itself.
        if (isPopupAttached) {
            isPopupAttached = false
            super.dismissPopup()
        } else stopSelf()
    }

    override fun onCreate() {
        super.onCreate()
        notificationsManager.onServiceCreated(this)
    }

    override fun onStartCommand(intent: Intent?) {

        fun handleIntent(it: Intent, attach: Boolean = true) {
            val name = it.getStringExtra(EXTRA_NAME)
            val description = it.getStringExtra(EXTRA_DESCRIPTION)
            val externalNumber = it.getStringExtra(EXTRA_NUMBER)
            // show always sets all three extras; an intent missing any of them throws here.
            showWindowOverlay(name!!, description!!, externalNumber!!, attach)
        }

        val intentAction = intent?.action
        when {
            // First SHOW: nothing is attached, so it fills slot 1 and adds the overlay. Next SHOW:
            // isPopupAttached is set, so it fills slot 2.
            intentAction == PopupAction.SHOW.name -> when {
                isPopupAttached.not() -> when {
                    // If isPopupAttached is clear but isViewAttached is still set, the SHOW is
                    // dropped.
                    isViewAttached.not() -> handleIntent(intent!!)
                    // Allow only one popup
                    else -> Unit
                }
                else -> handleIntent(intent!!, attach = false)
            }
            intentAction == PopupAction.DISMISS.name -> dismissPopup()
            else -> Unit
        }
    }
}
