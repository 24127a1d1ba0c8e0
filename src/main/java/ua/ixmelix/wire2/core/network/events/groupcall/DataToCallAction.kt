package ua.ixmelix.wire2.core.network.events.groupcall

import android.content.Intent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import ua.ixmelix.wire2.services.GetCallService
import ua.ixmelix.wire2.util.CommonUtils

class DataToCallAction(val response: DataToCallResponseHandler, private val phone: String) {

    operator fun invoke() {
        run {
            // The dial activity is started on the main dispatcher.
            GlobalScope.launch(Dispatchers.Main) {
                val intent = CommonUtils.createDialIntent(phone)
                // NEW_TASK is required because an application context, not an Activity, starts the
                // dial screen.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
                response.owner.context.startActivity(intent)
                // Cancelled only after the dial activity has been started.
                GetCallService.cancel(response.owner.context)
            }
        }
    }

}
