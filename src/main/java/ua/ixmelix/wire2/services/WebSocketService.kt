/*
 * Keeps one OkHttp WebSocket open to the wire host and routes each text frame to SessionManager,
 * which uses the response handlers registered in WsActionsManager during onCreate. Callers start
 * the service through the companion helpers, giving an action name and a JSON string;
 * onStartCommand opens the socket and sends authorization for AUTHORIZE, or forwards the payload
 * for the other actions. Connection, busy and reconnect flags live in the companion, so they
 * outlive any single instance and are reset in onDestroy. A login success resets those flags and
 * starts a five-minute debug-data loop, while a socket failure schedules a delayed reconnect that
 * restarts the service with a new AUTHORIZE intent.
 */
package ua.ixmelix.wire2.services

import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.util.Log

import androidx.lifecycle.LifecycleService
import androidx.lifecycle.Observer

import com.google.gson.JsonObject

import java.util.Random

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

import ua.ixmelix.wire2.IxmelixWireApplication
import ua.ixmelix.wire2.activities.base.BaseIntentActions
import ua.ixmelix.wire2.activities.base.CallsHistoryRepository
import ua.ixmelix.wire2.core.data.ConnectionLiveData
import ua.ixmelix.wire2.core.managers.AppNotificationManager
import ua.ixmelix.wire2.core.managers.AutostartTracker
import ua.ixmelix.wire2.core.managers.DataManager
import ua.ixmelix.wire2.core.managers.FileManager
import ua.ixmelix.wire2.core.managers.SessionManager
import ua.ixmelix.wire2.core.managers.WsActionsManager
import ua.ixmelix.wire2.core.managers.WsActionsManager.WsResponse
import ua.ixmelix.wire2.core.network.events.AddCallSession
import ua.ixmelix.wire2.core.network.events.AnotherDeviceSession
import ua.ixmelix.wire2.core.network.events.BadDataSession
import ua.ixmelix.wire2.core.network.events.BadLoginSession
import ua.ixmelix.wire2.core.network.events.CustomerDataRequest
import ua.ixmelix.wire2.core.network.events.NotActivatedResponse
import ua.ixmelix.wire2.core.network.events.SessionMaskUpdateSession
import ua.ixmelix.wire2.core.network.events.SignOutFailedResponse
import ua.ixmelix.wire2.core.network.events.SignOutSuccessResponse
import ua.ixmelix.wire2.core.network.events.TariffLimitResponse
import ua.ixmelix.wire2.core.network.events.UnauthorizedResponse
import ua.ixmelix.wire2.core.network.events.WireLoginService
import ua.ixmelix.wire2.core.network.events.click2call.ClickToCallRequest
import ua.ixmelix.wire2.core.network.events.groupcall.GcDataToCallRequest
import ua.ixmelix.wire2.core.network.events.groupcall.GcFindAvailableEmployeeRequest
import ua.ixmelix.wire2.core.network.events.groupcall.GcProcessedByAnotherEmployeeRequest
import ua.ixmelix.wire2.plus.R
import ua.ixmelix.wire2.session.UserSession
import ua.ixmelix.wire2.util.CommonUtils
import ua.ixmelix.wire2.util.checkPermissions
import ua.ixmelix.wire2.util.formatDate
import ua.ixmelix.wire2.util.toJsonObject

/**
 * Handlers constructed with `this` reach the DataManager and calls history DAO through UserSession
 * and CallsHistoryRepository. As a CoroutineScope it runs on Dispatchers.Default under `job`, so
 * cancelling `job` ends every coroutine it launched.
 */
class WebSocketService : LifecycleService(), UserSession, CallsHistoryRepository, CoroutineScope {

    /**
     * Null until prepareWebSocket opens a socket; while it is null, sends through the safe call do
     * nothing.
     */
    private var webSocket: WebSocket? = null

    /**
     * Replaced on every start command by the intent's "pendingIntent" extra, which may be null.
     * The reconnect and failure paths reuse the last value.
     */
    private var pendingIntent: PendingIntent? = null

    /**
     * Assigned at the end of onCreate; prepareWebSocket reads currentWireHost from it to build the
     * URL.
     */
    private lateinit var wsProcessor: SessionManager

    private val dataManager = DataManager()

    override fun getDataManager() = dataManager

    private val wsResponsesManager = WsActionsManager.INSTANCE

    private val callsHistoryDao = IxmelixWireApplication.dataBase.callsHistoryDao()

    override fun getCallsHistoryDao() = callsHistoryDao

    private lateinit var notificationsManager: AppNotificationManager

    private val job = Job()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default + job

    /**
     * Kept so that repeated login successes do not start a second debug loop.
     */
    var updateDebugDataJob: Job? = null

    override fun onCreate() {
        super.onCreate()
        // Observed with this service's lifecycle; each time it emits 1 the current time is stored
        // and later sent as "lastWiFiConnection" in the debug data.
        ConnectionLiveData(this)
                .observe(this, Observer { if (it == 1) {
                    lastWiFiConnectionDate = System.currentTimeMillis()
                    println("lastWiFiConnectionDate $lastWiFiConnectionDate")
                }})
        // Must exist before the handlers below, because the UnauthorizedResponse lambda and
        // dispatchNotifications use it.
        notificationsManager = AppNotificationManager(this)
        notificationsManager.showLoginNotification(this)
        // On login success the socket counts as connected and the reconnect counter returns to 0,
        // so the next failure again gets the random initial delay.
        wsResponsesManager.putAction(WsResponse.LOGIN_SUCCESS, WireLoginService(this) {
            isWebSocketConnected = true
            isWebSocketBusy = false
            reconnectionsCount = 0
            isReconnectionScheduled = false
            lastLogoutReason = null
            AutostartTracker.checkAutostart()
            println("updateDebugData job isActive: ${updateDebugDataJob?.isActive} | ${updateDebugDataJob == null || !updateDebugDataJob!!.isActive}")
            // A job that is null, finished or cancelled is replaced; an active one is left
            // running.
            if (updateDebugDataJob == null || !updateDebugDataJob!!.isActive)
                updateDebugDataJob = launch { updateDebugData(this@launch) }
        })
        // Each server response type maps to one handler object; the handlers that take `this` need
        // the session data or the calls history DAO.
        wsResponsesManager.putAction(WsResponse.BAD_LOGIN, BadLoginSession())
        wsResponsesManager.putAction(WsResponse.BAD_LOGIN_OR_SESSION_MASK, SessionMaskUpdateSession())
        wsResponsesManager.putAction(WsResponse.CLICK_2_CALL, ClickToCallRequest())
        wsResponsesManager.putAction(WsResponse.WIRE_IS_NOT_ACTIVE, NotActivatedResponse())
        wsResponsesManager.putAction(WsResponse.NOT_ENOUGH_TP, TariffLimitResponse())
        wsResponsesManager.putAction(WsResponse.OTHER_DEVICE, AnotherDeviceSession())
        wsResponsesManager.putAction(WsResponse.SIGN_OUT_SUCCESS, SignOutSuccessResponse())
        wsResponsesManager.putAction(WsResponse.SIGN_OUT_FAILED, SignOutFailedResponse())
        wsResponsesManager.putAction(WsResponse.CALL_START, CustomerDataRequest(this))
        wsResponsesManager.putAction(WsResponse.ADD_CALL_BAD_DATA, BadDataSession())
        wsResponsesManager.putAction(WsResponse.ADD_CALL_SUCCESS, AddCallSession(this))
        wsResponsesManager.putAction(WsResponse.FIND_AVAILABLE_EMPLOYEE, GcFindAvailableEmployeeRequest(this))
        wsResponsesManager.putAction(WsResponse.PROCESSED_BY_ANOTHER, GcProcessedByAnotherEmployeeRequest(this))
        wsResponsesManager.putAction(WsResponse.DATA_TO_CALL, GcDataToCallRequest(this))
        wsResponsesManager.putAction(WsResponse.UNAUTHORIZED_CONNECTION, UnauthorizedResponse { notificationsManager.showUnauthorizedNotification() })
        wsResponsesManager.dispatchNotifications(notificationsManager)
        // Built only after the action table is filled, because onMessage passes every text frame
        // to its handleEvent.
        wsProcessor = SessionManager(this, wsResponsesManager)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)

        // Parses the "notUploadCallFile" extra as JSON, stamps it with the device's current Unix
        // time as a string, then sends the whole object.
        fun sendCallToWs(): JsonObject {
            val callToSend = intent?.getStringExtra("notUploadCallFile").toJsonObject()
            callToSend.addProperty("timestampIsNowOnDevice", CommonUtils.currentUnixTime().toString())
            sendToWS(callToSend)
            return callToSend
        }

        // Forwards the raw extra string unchanged and returns null when the extra is absent.
        fun sendNotUploadCallFile(): String? {
            intent?.getStringExtra("notUploadCallFile")?.let {
                webSocket?.send(it)
                Log.d(WEB_SOCKET_TAG, "sendMessage with extraName: $this")
            }?: return null
             return intent.getStringExtra("notUploadCallFile")
        }

        pendingIntent = intent?.getParcelableExtra("pendingIntent")
        pendingIntent?.let {
            wsResponsesManager.dispatchIntent(it)
        }
        // A null or unknown action only re-runs the permission check and sends nothing.
        when (intent?.action) {
            WebSocketActions.AUTHORIZE.name -> {
                // The socket has to be opened first, so that sendToWS inside authorize has a
                // target.
                prepareWebSocket(intent?.action)
                authorize(intent?.getStringExtra("notUploadCallFile").toJsonObject())
            }
            WebSocketActions.SIGN_OUT.name,
            WebSocketActions.TAKE_GC.name,
            WebSocketActions.CALL_SET_ONLINE.name,
            WebSocketActions.NOT_UPLOAD_CALL_FILE.name,
            WebSocketActions.UPDATE_CALL_FILE_SIZE.name,
            WebSocketActions.CHECK_LIST_OF_CALL_IDS.name -> {
                sendNotUploadCallFile()
            }
            WebSocketActions.START_CALL.name,
            WebSocketActions.ADD_CALL.name -> {
                sendCallToWs()
            }
            else -> {
                checkPermissionsOnStart()
            }
        }
        // START_STICKY makes Android recreate the service after a kill with a null intent, which
        // falls into the else branch above and only checks permissions.
        return Service.START_STICKY
    }

    private fun prepareWebSocket(action: String?) {
        Log.i(WEB_SOCKET_TAG, "$action | pi = $pendingIntent | reconnectionsCount = $reconnectionsCount | isWebSocketConnected: $isWebSocketConnected")
        // A new socket is opened only while no login has succeeded and an action was given.
        if (!isWebSocketConnected and (action != null)) {
            // Every call builds a fresh OkHttpClient, and the host comes from SessionManager.
            val wsRequest = Request.Builder().url("https://${wsProcessor.currentWireHost}").build()
            val webSocketHttpClient = OkHttpClient.Builder().build()
            webSocket = webSocketHttpClient.newWebSocket(wsRequest, WSListener())
            wsResponsesManager.dispatchSocket(webSocket)
        }
        // The PendingIntent is handed on even when no new socket was opened.
        wsResponsesManager.dispatchIntent(pendingIntent)
    }

    private fun authorize(callInfo: JsonObject) {
        // The busy flag blocks overlapping attempts. Login success, onFailure, onClosing and
        // onDestroy clear it.
        if (!isWebSocketBusy) {
            isWebSocketBusy = true
            checkPermissionsOnStart {
                if (!isWebSocketConnected) {
                    addDebugData(callInfo)
                    sendToWS(callInfo)
                }
            }
        }
    }

    /**
     * Mutates and returns the given object, nesting the counters and device state under
     * "debugData".
     */
    private fun addDebugData(callInfo: JsonObject): JsonObject {
        callInfo.add("debugData", JsonObject().apply {
            addProperty("notSynchronized", notSynchronizedCallsCount)
            addProperty("notUploaded", notUploadedCallsCount)

            incomingCallsStatistics.let {
                // For example, 3 uploaded out of 5 incoming calls gives "3/5".
                addProperty("uploadedIncomingCalls", "${it.uploaded}/${it.total}")
            }

            outgoingCallsStatistics.let {
                addProperty("uploadedOutgoingCalls", "${it.uploaded}/${it.total}")
            }

            addProperty("callsCount", callsCount)
            addProperty("successCallsCount", successCallsCount)
            addProperty("freeMemory", "${FileManager.freeSpaceMb()}mb")
            addProperty("autostart", AutostartTracker.getAutostartEnabled()?.toString()?:"unknown")
            // Gson stores a null string as JSON null, so a missing timestamp is sent as null.
            addProperty("lastWiFiConnection", if (lastWiFiConnectionDate != null)
                    lastWiFiConnectionDate!!.formatDate("dd.MM.yyyy HH:mm:ss") else null)
            addProperty("debugDataUpdateTime", System.currentTimeMillis().formatDate("dd.MM.yyyy HH:mm:ss"))
            // Below API 23 there is no overlay permission to check, so the value is reported as
            // true.
            addProperty("canDrawOverlay", if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) Settings.canDrawOverlays(this@WebSocketService) else true)
            // The list is read once, so the emptiness check and the loop see the same list;
            // entries with a null error name are keyed "null".
            val uploadErrorsStatistic = uploadErrorsStatistic
            if (uploadErrorsStatistic.isNotEmpty()) {
                add("uploadErrors", JsonObject().apply {
                    uploadErrorsStatistic.forEach { error ->
                        addProperty(error.error?:"null", error.count)
                    }
                })
            }
            val synchronizationErrorsStatistic = synchronizationErrorsStatistic
            if (synchronizationErrorsStatistic.isNotEmpty()) {
                add("synchronizationErrors", JsonObject().apply {
                    synchronizationErrorsStatistic.forEach { error ->
                        addProperty(error.error?:"null", error.count)
                    }
                })
            }
        })
        return callInfo
    }

    /**
     * The JSON is serialized once; the same string is printed and sent.
     */
    private fun sendToWS(authData: JsonObject) {
        webSocket?.send(authData.toString().also {
            System.out.println("WS Data: $it")
        })
    }

    /**
     * On denial the user is notified, the socket is closed with code 1007 and the service stops;
     * onGranted runs only when permissions are granted.
     */
    private fun checkPermissionsOnStart(onGranted: (() -> Unit)? = null) {
        checkPermissions({
            notificationsManager.showNoPermissionsNotification()
            webSocket?.close(1007, "No Permissions")
            stopService("onNotGranted")
        }, onGranted)
    }

    /**
     * The place argument is only logged; the debug loop is cancelled along with the stop.
     */
    private fun stopService(place: String) {
        stopSelf()
        updateDebugDataJob?.cancel()
        Log.d("WebSocketService", "place: $place")
    }

    override fun onDestroy() {
        // These flags are static, so they are reset here or the next instance would start with
        // stale state.
        isWebSocketConnected = false
        isWebSocketBusy = false
        isReconnectionScheduled = false
        // The socket, the debug loop and a pending reconnect end with this instance.
        job.cancel()
        // Code 1000 is a normal close.
        webSocket?.close(1000, null)
        Log.d(WEB_SOCKET_TAG, "onDestroy")
        super.onDestroy()
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        Log.i(WEB_SOCKET_TAG, "onTaskRemoved")
        // When the app's task is removed, a reconnect is scheduled, and it later restarts the
        // service through an AUTHORIZE intent.
        reconnectToWebSocket("onTaskRemoved")
        super.onTaskRemoved(rootIntent)
    }

    fun reconnectToWebSocket(from: String) {
        println("reconnectToWebSocket isReconnectionScheduled: $isReconnectionScheduled")
        // While a reconnect is scheduled, further calls do nothing; only login success, onDestroy
        // and the two message matches in onFailure clear the flag.
        if (!isReconnectionScheduled) {
            launch {
                isReconnectionScheduled = true
                // The first attempt waits a random 15..50 s, each further one 5 s longer, at most 2 minutes
                var reconnectDelay = if (reconnectionsCount == 0) (15000 + Random().nextInt(35000)).toLong() else 0L
                // With count 0 the delay is 15000 plus 0 to 34999 ms. With count 1 it is 5000 ms,
                // with count 2 10000 ms, and from count 24 on it stays at 120000 ms.
                reconnectDelay += (reconnectionsCount * 5000).toLong()
                reconnectDelay = if (reconnectDelay > 120000L) 120000L else reconnectDelay
                // The counter grows with each attempt until a login success resets it.
                val count = ++reconnectionsCount
                Log.d(WEB_SOCKET_TAG, "reconnect delay = ${reconnectDelay/1000}sec | attempt = $reconnectionsCount")
                delay(reconnectDelay)
                // The Companion qualifier picks the intent-sending helper rather than the private
                // authorize(JsonObject), so the attempt goes through onStartCommand again.
                Companion.authorize(this@WebSocketService, prepareAuthorizationRequest(), pendingIntent)
                Log.d(WEB_SOCKET_TAG, "reconnectToWebSocket: $from | count: $count")
            }
        }
    }

    /**
     * An inner class, so OkHttp's callbacks can update the service's flags, notifications and
     * PendingIntent.
     */
    private inner class WSListener : WebSocketListener() {

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            super.onClosed(webSocket, code, reason)
            Log.d(WEB_SOCKET_TAG, "WSListener.onClosed: $code | $reason")
        }

        /**
         * When the peer starts a close, the socket is cancelled at once and the service stops; no
         * reconnect is scheduled from here.
         */
        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            super.onClosing(webSocket, code, reason)
            Log.d(WEB_SOCKET_TAG, "WSListener.onClosing: $code $reason")
            isWebSocketConnected = false
            isWebSocketBusy = false
            webSocket.cancel()
            stopService("onClosing")
        }

        /**
         * Runs on connection or handshake errors. It clears the connection flags, shows a
         * disconnected notification and then tries to reconnect.
         */
        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            super.onFailure(webSocket, t, response)
            isWebSocketBusy = false
            isWebSocketConnected = false
            notificationsManager.showWsNotification(this@WebSocketService, getString(R.string.notification_service_is_disconnected))
            // The caller's PendingIntent learns that the socket dropped.
            pendingIntent?.send(RESULT_CODE_NO_CONNECTION)
            Log.d(WEB_SOCKET_TAG, "WSListener.onFailure: ${t.message} \n ${response?.body()}")
            // For these two messages the scheduled flag is cleared, so the reconnect call below
            // really schedules a new attempt.
            if (t.message?.contains("Unable to resolve host") == true) {
                isReconnectionScheduled = false
            } else if (t.message?.contains("failed to connect to ws1.voip.example") == true) {
                isReconnectionScheduled = false
            }
            reconnectToWebSocket("onOnlineConnection")
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            super.onMessage(webSocket, text)
            Log.d(WEB_SOCKET_TAG, "WSListener.onMessage: $text")
            wsProcessor.handleEvent(text)
        }

        /**
         * Opening the socket does not mark it connected; that happens only on the server's login
         * success.
         */
        override fun onOpen(webSocket: WebSocket, response: Response) {
            super.onOpen(webSocket, response)
            Log.d(WEB_SOCKET_TAG, "WSListener.onOpen: ${response.body()?.string()}")
        }
    }

    // Sends the debug data to the server every five minutes while connected
    suspend fun updateDebugData(scope: CoroutineScope) {
        // The loop never returns by itself and ends only when its job or the service's `job` is
        // cancelled. The first send comes one full interval after login.
        while(true) {
            delay(UPDATE_DEBUG_DATA_INTERVAL)
            println("updateDebugData isWebSocketConnected $isWebSocketConnected")
            // While disconnected the round is skipped, but the loop keeps waiting.
            if (isWebSocketConnected) {
                println("updateDebugData toWS ${this.coroutineContext}")
                val jsonCall = JsonObject()
                jsonCall.addProperty("task", "updateDebugData")
                addDebugData(jsonCall)
                sendToWS(jsonCall)
            }
        }
    }

    /**
     * Static entry points that start this service through BaseIntentActions.sendAction with an
     * action and a JSON string payload.
     */
    companion object: BaseIntentActions() {

        /**
         * 1000 × 60 × 5 = 300000 ms, which is five minutes.
         */
        private const val UPDATE_DEBUG_DATA_INTERVAL = 1000 * 60 * 5L

        private const val WEB_SOCKET_TAG = "WabSocketService"

        /**
         * Uses the application context, so the start does not depend on the caller's lifetime.
         */
        fun authorize(context: Context, authorizationData: String, intent: PendingIntent? = null ) =
                sendAction(context.applicationContext, WebSocketActions.AUTHORIZE, authorizationData, intent)

        fun signOut(context: Context, signOutData: String, pendingIntent: PendingIntent) =
                sendAction(context, WebSocketActions.SIGN_OUT, signOutData, pendingIntent)

        fun takeGetCall(context: Context, jsonCall: JsonObject) = sendAction(context, WebSocketActions.TAKE_GC, jsonCall.toString())

        fun callSetOnline(context: Context, jsonCall: JsonObject) = sendAction(context, WebSocketActions.CALL_SET_ONLINE, jsonCall.toString())

        fun canNotUploadCallFile(context: Context, jsonCall: JsonObject) = sendAction(
                context, WebSocketActions.NOT_UPLOAD_CALL_FILE, jsonCall.toString())

        fun callStart(context: Context, jsonCall: JsonObject) = sendAction(context, WebSocketActions.START_CALL, jsonCall.toString())

        fun updateCallFileSize(context: Context, jsonCall: JsonObject) =
                sendAction(context, WebSocketActions.UPDATE_CALL_FILE_SIZE, jsonCall.toString())

        /**
         * Set inside the reconnect coroutine and cleared by login success, onDestroy and two
         * onFailure cases.
         */
        private var isReconnectionScheduled = false

        private var isWebSocketBusy = false

        /**
         * Public so other code can read it; it turns true only on LOGIN_SUCCESS, not when the
         * socket opens.
         */
        var isWebSocketConnected = false

        /**
         * Sent through the caller's PendingIntent from onFailure.
         */
        const val RESULT_CODE_NO_CONNECTION = 150

        const val RESULT_CODE_CONNECTED_SUCCESSFUL = 151

        /**
         * Drives the reconnect delay: 0 selects the random first wait, and higher values add 5 s
         * each.
         */
        private var reconnectionsCount = 0
    }

    /**
     * onStartCommand matches on each constant's name, and each constant carries its own request
     * code for NamedAction.
     */
    enum class WebSocketActions(override val requestCode: Int) : BaseIntentActions.NamedAction {
        AUTHORIZE(201),
        START_CALL(202),
        ADD_CALL(203),
        SIGN_OUT(204),
        TAKE_GC(205),
        CALL_SET_ONLINE(206),
        NOT_UPLOAD_CALL_FILE(207),
        UPDATE_CALL_FILE_SIZE(208),
        CHECK_LIST_OF_CALL_IDS(209)
        ;

    }

}
