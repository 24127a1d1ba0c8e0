package ua.ixmelix.wire2.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import ua.ixmelix.wire2.core.managers.AutostartTracker
import ua.ixmelix.wire2.core.managers.DataManager
import ua.ixmelix.wire2.services.WebSocketService
import ua.ixmelix.wire2.session.UserSession

class OnBootReceiver : BroadcastReceiver(), UserSession {

    private val dataManager: DataManager = DataManager()

    override fun getDataManager() = dataManager

    /**
     * The action is logged but not checked, so any broadcast delivered here acts the same way.
     */
    override fun onReceive(context: Context, intent: Intent?) {
        Log.i("OnBootReceiver", "action: ${intent?.action}")
        // Nothing happens without a saved user.
        if (currentUser != null) {
            AutostartTracker.setAutostartEnabled(true)
            WebSocketService.authorize(context, prepareAuthorizationRequest())
        }
    }
}
