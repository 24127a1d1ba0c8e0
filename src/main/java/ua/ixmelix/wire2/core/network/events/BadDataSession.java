/*
 * WebSocket event for a badData reply, with close code 116 (3480 on the wire) and no retry,
 * because it uses the implicit default constructor. BadDataLogger is its callback and calls
 * reportCallError, which writes into call history through the CallsHistoryRepository helper. The
 * DAO, IO coroutine context and DataManager used by those helpers are created when the session is
 * built.
 */
package ua.ixmelix.wire2.core.network.events;

import com.google.gson.JsonObject;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;

import ua.ixmelix.wire2.IxmelixWireApplication;
import ua.ixmelix.wire2.activities.base.CallsHistoryRepository;
import ua.ixmelix.wire2.core.data.CallsHistoryDao;
import ua.ixmelix.wire2.core.managers.DataManager;
import ua.ixmelix.wire2.core.network.IxmelixAccount;

public final class BadDataSession extends WebSocketSession implements CallsHistoryRepository {
    private final int code = 116;
    private final String closeReason = "\"badData\"";
    /**
     * Built with this session as owner, so the logger can call reportCallError.
     */
    private final kotlin.jvm.functions.Function1<JsonObject, kotlin.Unit> callback2 = new BadDataLogger(this);
    private final CallsHistoryDao callsHistoryDao = IxmelixWireApplication.Companion.getDataBase().callsHistoryDao();
    private final kotlin.coroutines.CoroutineContext coroutineContext = JobKt.Job(null).plus(Dispatchers.getIO());
    private final DataManager dataManager = new DataManager();
    private final String message = "\"badData\"";

    public void reportCallError(String wireCallId, String error) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(wireCallId, "wireCallId");
        // Passes the error text to the helper's setFilePath for this call id.
        CallsHistoryRepository.CallsHistoryHelper.setFilePath(this, wireCallId, error);
    }

    @Override
    public kotlin.jvm.functions.Function1<JsonObject, kotlin.Unit> getCallback() {
        return this.callback2;
    }

    @Override
    public int getCloseCode() {
        return this.code;
    }

    @Override
    public String getCloseReason() {
        return this.closeReason;
    }

    @Override
    public String getMessage() {
        return this.message;
    }

    @Override
    public CallsHistoryDao getCallsHistoryDao() {
        return this.callsHistoryDao;
    }

    @Override
    public kotlin.coroutines.CoroutineContext getCoroutineContext() {
        return this.coroutineContext;
    }

    @Override
    public int getCallsCount() {
        // The accessors from here down delegate to CallsHistoryRepository.CallsHistoryHelper,
        // passing this session for its DAO and context.
        return CallsHistoryRepository.CallsHistoryHelper.countUnuploadedCalls(this);
    }

    @Override
    public IxmelixAccount getCurrentUser() {
        return CallsHistoryRepository.CallsHistoryHelper.getNetworkInfo(this);
    }

    @Override
    public DataManager getDataManager() {
        return this.dataManager;
    }

    @Override
    public String getFirebaseToken() {
        // Gives the helper's getServerUrl result under this accessor's name.
        return CallsHistoryRepository.CallsHistoryHelper.getServerUrl(this);
    }

    @Override
    public String getLastLogoutReason() {
        // Gives the helper's getDeviceId result under this accessor's name.
        return CallsHistoryRepository.CallsHistoryHelper.getDeviceId(this);
    }
}
