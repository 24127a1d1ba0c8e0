package ua.ixmelix.wire2.services.work

import android.app.ActivityManager
import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

import ua.ixmelix.wire2.core.managers.DataManager
import ua.ixmelix.wire2.services.WebSocketService
import ua.ixmelix.wire2.session.UserSession

class WebSocketConnectionChecker(val context: Context, workerParameters: WorkerParameters) :
    Worker(context, workerParameters), UserSession {

    private val dataManager = DataManager()

    override fun getDataManager() = dataManager

    private fun isServiceRunning(c: Class<*>): Boolean {
        val manager: ActivityManager =
            context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (service in manager.getRunningServices(Int.MAX_VALUE))
            if (c.name == service.service.className)
                return true
        return false
    }

    /**
     * Success means an authorization was requested. An already connected socket or a missing user
     * both yield failure.
     */
    override fun doWork(): Result {
        if (!(WebSocketService.isWebSocketConnected)) {
            currentUser?.let {
                WebSocketService.authorize(context, prepareAuthorizationRequest())
                return Result.success()
            }
        }
        // Indicate whether the work finished successfully with the Result
        return Result.failure()
    }

}
