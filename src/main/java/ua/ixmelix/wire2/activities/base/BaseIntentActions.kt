/*
 * Builds an explicit Intent whose target component is the class declaring the concrete subclass,
 * and starts it through startServiceNew. The Intent carries the action's name, any string extras
 * and an optional PendingIntent. sendAction is a shorthand that attaches one string under
 * WS_EXTRA_DATA.
 */
package ua.ixmelix.wire2.activities.base

import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import ua.ixmelix.wire2.util.startServiceNew

abstract class BaseIntentActions {
    protected fun baseIntent(
        context: Context,
        action: NamedAction,
        intent: PendingIntent? = null,
        vararg data: Pair<String, String>
    ) {
        // The target component is the class that encloses this helper.
        Intent(context, this::class.java.declaringClass).apply {
            this.action = action.name
            // Extras are added in order, so a repeated key keeps the value of its last pair.
            data.forEach {
                putExtra(it.first, it.second)
            }
            // A null PendingIntent adds no extra at all.
            intent?.let {
                putExtra(EXTRA_PENDING_INTENT, it)
            }
        }.also {
            context.startServiceNew(it)
        }
    }

    protected fun sendAction(
        context: Context,
        action: NamedAction,
        extraData: String,
        intent: PendingIntent? = null
    ) = baseIntent(context, action, intent, Pair(WS_EXTRA_DATA, extraData))

    interface NamedAction {
        val name: String

        /** The request code of the action's PendingIntent; actions without one keep 0. */
        val requestCode: Int get() = 0
    }

    companion object {
        const val EXTRA_PENDING_INTENT = "pendingIntent"
        const val EXTRA_ADD_CALL_DATA: String = "addCallData"
        const val WS_EXTRA_DATA: String = "notUploadCallFile"
    }
}
