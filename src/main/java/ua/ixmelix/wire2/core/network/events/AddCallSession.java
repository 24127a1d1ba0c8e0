/*
 * WebSocket event for a successful addCall reply, with close code 108 and no retry. Its callback,
 * CallIdHandler, reads the call id from the JSON and calls this session back. Data access comes
 * from the CallsHistoryRepository helper methods, which use the DAO, coroutine context and
 * DataManager held here. Building it requires the application database to be ready already,
 * because the DAO is fetched in a field initializer.
 */
package ua.ixmelix.wire2.core.network.events;

import android.content.Context;

import com.google.gson.JsonObject;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;

import ua.ixmelix.wire2.IxmelixWireApplication;
import ua.ixmelix.wire2.activities.base.CallsHistoryRepository;
import ua.ixmelix.wire2.core.data.CallsHistoryDao;
import ua.ixmelix.wire2.core.managers.DataManager;
import ua.ixmelix.wire2.core.network.IxmelixAccount;

public final class AddCallSession extends WebSocketSession implements CallsHistoryRepository {
    /**
     * Multiplied by 30 in closeSocket, so the socket closes with code 3240.
     */
    private final int code = 108;
    private final Context context;
    /**
     * The quotes are part of the text and closeSocket strips them before sending.
     */
    private final String closeReason = "\"addCall\"";
    private kotlin.jvm.functions.Function1<? super JsonObject, kotlin.Unit> callHandler = new CallIdHandler(this);
    private final CallsHistoryDao callsHistoryDao = IxmelixWireApplication.Companion.getDataBase().callsHistoryDao();
    /**
     * A fresh Job on the IO dispatcher, so coroutines started in this session's context run off
     * the main thread and share one parent job.
     */
    private final kotlin.coroutines.CoroutineContext coroutineContext = JobKt.Job(null).plus(Dispatchers.getIO());
    private final DataManager dataManager = new DataManager();
    private final String message = "\"success\"";

    public AddCallSession(Context context) {
        // The mask bit selects the default, so retryable is false whatever the first argument is.
        super(false, 1, null);
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(context, "context");
        this.context = context;
    }

    public final Context getContext() {
        return this.context;
    }

    public float getCallFileSize(String wireCallId) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(wireCallId, "wireCallId");
        // Gives the result of the helper's getCallDuration for this call id.
        return CallsHistoryRepository.CallsHistoryHelper.getCallDuration(this, wireCallId);
    }

    public int markCallSynchronized(String wireCallId) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(wireCallId, "wireCallId");
        // Gives the helper's getSyncAttempts result for this id. CallIdHandler calls it and
        // ignores the value.
        return CallsHistoryRepository.CallsHistoryHelper.getSyncAttempts(this, wireCallId);
    }

    @Override
    public kotlin.jvm.functions.Function1<JsonObject, kotlin.Unit> getCallback() {
        // The field's type is Function1<? super JsonObject, Unit>. This unchecked cast narrows it
        // to the exact type the base class declares.
        return (kotlin.jvm.functions.Function1<JsonObject, kotlin.Unit>) this.callHandler;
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
        // The calls-history accessors here all delegate to
        // CallsHistoryRepository.CallsHistoryHelper, passing this session for the DAO and context.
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
