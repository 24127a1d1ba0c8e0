/*
 * Shows an incoming-call popup as an overlay, driven by intents whose action names come from
 * GetCallAction. The companion builds those intents and onStartCommand dispatches them.
 * FIND_AVAILABLE fills and attaches the popup and posts a notification, TAKE_CALL forwards the
 * call id to WebSocketService, PROCESSED_BY_ANOTHER reveals a notice that closes itself, and
 * CANCEL removes the popup. isPopupAttached gates the last two, and cancel is the common exit that
 * clears it, removes the view and cancels the notification. Delayed work runs on the main thread
 * in a job tied to the service's lifetime.
 */
package ua.ixmelix.wire2.services

import android.content.Context
import android.content.Intent
import android.text.Html
import android.view.View
import android.widget.Button
import android.widget.GridLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.google.gson.JsonObject

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

import ua.ixmelix.wire2.plus.R
import ua.ixmelix.wire2.ResourceIds
import ua.ixmelix.wire2.activities.base.BaseIntentActions
import ua.ixmelix.wire2.core.data.GetCallData
import ua.ixmelix.wire2.util.CommonUtils
import ua.ixmelix.wire2.util.makeGone
import ua.ixmelix.wire2.util.makeInvisible
import ua.ixmelix.wire2.util.makeVisible
import ua.ixmelix.wire2.util.removeQuotes
import ua.ixmelix.wire2.util.toJsonObject

@Suppress("DeferredResultUnused")
class GetCallService :
    BaseOverlayService(R.layout.layout_get_call),
    CoroutineScope
{
    enum class GetCallAction: BaseIntentActions.NamedAction {
        FIND_AVAILABLE,
        TAKE_CALL,
        PROCESSED_BY_ANOTHER,
        CALL,
        CANCEL;

    }

    // isPopupAttached is private to this class, while isViewAttached is shared with every overlay
    // service. A popup is only shown when both are false.
    companion object : BaseIntentActions() {
        private const val EXTRA_GET_CALL_ID = "getCallId"
        private const val EXTRA_GET_CALL_DATA = "getCallData"

        private var isPopupAttached = false

        fun findAvailable(context: Context, getCallId: String, getCallData: JsonObject?) {
            // The JSON travels as its text form, and a null object becomes the text null.
            baseIntent(
                context, GetCallAction.FIND_AVAILABLE,
                data = *arrayOf(
                    EXTRA_GET_CALL_ID to getCallId,
                    EXTRA_GET_CALL_DATA to "$getCallData"
                )
            )
        }

        fun cancel(context: Context) {
            baseIntent(context, GetCallAction.CANCEL)
        }

        fun takeCall(context: Context, getCallId: String) {
            baseIntent(context, GetCallAction.TAKE_CALL, data = *arrayOf(EXTRA_GET_CALL_ID to getCallId))
        }

        fun processedByAnother(context: Context) {
            baseIntent(context, GetCallAction.PROCESSED_BY_ANOTHER)
        }
    }

    private val job = Job()
    // Coroutines launched with this service as scope run on the main thread, where views may be
    // touched, and they end when onDestroy cancels job.
    override val coroutineContext: CoroutineContext get() = Dispatchers.Main + job

    override fun onCreate() {
        super.onCreate()
        // This must follow super.onCreate, which creates notificationsManager.
        notificationsManager.startForegroundNotification(this)
    }

    override fun onStartCommand(t: Intent?) {
        when (t?.action) {
            GetCallAction.FIND_AVAILABLE.name -> {
                // A second FIND_AVAILABLE while a popup is up is ignored, and the service keeps
                // running.
                if (!isPopupAttached && !isViewAttached) {
                    val getCallId = t.getStringExtra(EXTRA_GET_CALL_ID)!!
                    val getCallData = t.getStringExtra(EXTRA_GET_CALL_DATA)!!
                    showWindowOverlay(getCallId, getCallData)
                }
            }
            GetCallAction.TAKE_CALL.name -> {
                val getCallId = t.getStringExtra(EXTRA_GET_CALL_ID)!!
                // This only sends the request and does not dismiss the popup.
                takeCall(getCallId)
            }
            GetCallAction.PROCESSED_BY_ANOTHER.name -> doIf(isPopupAttached) {
                    processedByAnother()
            }
            GetCallAction.CANCEL.name -> doIf(isPopupAttached) {
                cancel()
            }
        }
    }

    private fun takeCall(getCallId: String) {
        val args = JsonObject()
        args.addProperty("task", "takeGetCall")
        args.addProperty("getCallID", getCallId)

        WebSocketService.takeGetCall(this, args)
    }

    private fun processedByAnother() {
        val view = overlayView

        view.findViewById<TextView>(ResourceIds.label_processed_by)
            ?.text = Html.fromHtml(getString(R.string.title_processed_by_another))

        view.findViewById<LinearLayout>(ResourceIds.layoutProcessedByAnother)?.makeVisible()
        view.findViewById<Button>(ResourceIds.buttonClose)?.setOnClickListener { cancel() }

        // Closes the popup after 2000 ms unless this service has ended by then; if the close button
        // already ran cancel and the service still runs, this second call only stops it.
        CommonUtils.launchWithDelay(2000L, this) { cancel() }

        // Re-applies the shared params so the content-height window can resize for the newly
        // visible notice.
        windowManager.updateViewLayout(view, params)
    }

    /**
     * show window overlay popup
     */
    private fun showWindowOverlay(getCallId: String, jsonData: String) {
        // Gson's toString gives JSON text, so a string member keeps its quotes until removeQuotes.
        fun JsonObject.getVirginString(name: String): String =
            this.get(name).toString().removeQuotes()

        // When the value is non-empty it is shown and returned. Otherwise both the label and the
        // value view are hidden and null is returned, which leaves the GetCallData field unset.
        fun checkContent(stringData: String, content: TextView?, label: TextView?): String? =
            if (stringData.isNotEmpty()) {
                content?.text = stringData
                stringData
            } else {
                label?.makeGone()
                content?.makeGone()
                null
            }

        val view = overlayView

        val data = jsonData.toJsonObject()
        val s = data.getVirginString("getCallDomain")
        val callNumber = view.findViewById<TextView>(ResourceIds.textGetCallDomain)
        callNumber?.text = s

        // This compares JSON text: a numeric 1 yields "1" and counts as new, while the string "1"
        // yields text with quotes and does not.
        val isNewNumber = data.get("isNewNumber").toString() == "1"
        val getCallData = GetCallData(domain = s, isNewNumber = isNewNumber)

        // filling customer data only for non new phones
        if (!isNewNumber) {
            // For an existing customer the new-client badge is made invisible, keeping its space.
            // The client table shows only when a description or a name is present.
            view.findViewById<TextView>(ResourceIds.textGetCallClient)?.makeGone();
            view.findViewById<LinearLayout>(ResourceIds.layoutNewClient)?.makeInvisible();

            val description = data.getVirginString("getCallDescription")
            val name = data.getVirginString("customerName")

            if (description.isNotEmpty() || name.isNotEmpty()) {
                view.findViewById<GridLayout>(ResourceIds.tableClientData)?.makeVisible()

                val customerData = view.findViewById<TextView>(ResourceIds.textGetCallDescription)
                val labelCustomerDescription = view.findViewById<TextView>(ResourceIds.labelGetCallDescription)
                checkContent(description, customerData, labelCustomerDescription)?.let {
                    getCallData.customerDescription = it
                }

                val customerName = view.findViewById<TextView>(ResourceIds.textGetCallName)
                val labelCustomerName = view.findViewById<TextView>(ResourceIds.labelGetCallName)
                checkContent(name, customerName, labelCustomerName)?.let {
                    getCallData.customerName = it
                }
            } else {
                view.findViewById<GridLayout>(ResourceIds.tableClientData)?.makeGone()
            }
        } else {
            view.findViewById<LinearLayout>(ResourceIds.layoutNewClient)?.makeVisible()
            view.findViewById<TextView>(ResourceIds.textGetCallClient)?.text = getString(R.string.title_gc_new_client)
            view.findViewById<GridLayout>(ResourceIds.tableClientData)?.makeGone()
        }

        // Show call notification
        notificationsManager.showGetCallNotification(this, getCallId, s, getCallData)

        // Decline closes the popup, while accept only sends the take request and leaves the popup
        // open.
        view.findViewById<Button>(ResourceIds.buttonDecline)?.setOnClickListener { cancel() }
        view.findViewById<Button>(ResourceIds.buttonAccept)?.setOnClickListener {
            takeCall(getCallId)
        }

        // Both flags are set before addView. isViewAttached lets dismissPopup remove the view, and
        // isPopupAttached lets CANCEL and PROCESSED_BY_ANOTHER act.
        isViewAttached = true
        isPopupAttached = true
        windowManager.addView(view, params)
    }

    // The delayed close ends with this instance, so it can't close a later instance's popup.
    override fun onDestroy() {
        job.cancel()
        super.onDestroy()
    }

    // When the popup is attached, the flag is cleared, dismissPopup removes the view and calls
    // stopSelf, and the call notification is cancelled. Otherwise it only stops the service.
    internal fun cancel() = if (isPopupAttached) {
        isPopupAttached = false
        dismissPopup()
        notificationsManager.cancelNotification()
    } else {
        stopSelf()
    }
}
