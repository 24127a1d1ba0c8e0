package ua.ixmelix.wire2.core.network.events;

import android.content.Context;

import b.b.c.z;

import kotlinx.coroutines.Ga;
import kotlinx.coroutines.X;

import ua.ixmelix.wire2.IxmelixWireApplication;
import ua.ixmelix.wire2.activities.base.CallsHistoryRepository;
import ua.ixmelix.wire2.core.data.CallsHistoryDao;
import ua.ixmelix.wire2.core.managers.DataManager;
import ua.ixmelix.wire2.core.network.IxmelixAccount;

/**
 * Session for the addCall event: close code 108, reason addCall, and incoming JSON goes to
 * CallIdHandler.
 */
public final class AddCallSession extends WebSocketSession implements CallsHistoryRepository {
    private final int code = 108;
    private final Context context;
    private final String closeReason = "\"addCall\"";
    private d.f.a.b_2<? super z, d.r> callHandler = new CallIdHandler(this);
    private final CallsHistoryDao callsHistoryDao = IxmelixWireApplication.Companion.getDataBase().callsHistoryDao();
    private final d.c.g coroutineContext = Ga.a(null, 1, null).plus(X.b());
    private final DataManager dataManager = new DataManager();
    private final String message = "\"success\"";

    public AddCallSession(Context context) {
        // Mask bit 0 selects the default, so this session is not retryable.
        super(false, 1, null);
        d.f.b.i.b(context, "context");
        this.context = context;
    }

    public final Context getContext() {
        return this.context;
    }

    public float getCallProgress(String wireCallId) {
        d.f.b.i.b(wireCallId, "wireCallId");
        return CallsHistoryRepository.CallsHistoryHelper.getCallDuration(this, wireCallId);
    }

    /**
     * Called by CallIdHandler, which discards the returned value.
     */
    public int getCallState(String wireCallId) {
        d.f.b.i.b(wireCallId, "wireCallId");
        return CallsHistoryRepository.CallsHistoryHelper.getSyncAttempts(this, wireCallId);
    }

    @Override
    public d.f.a.b_2<z, d.r> getCallback() {
        return (d.f.a.b_2<z, d.r>) this.callHandler;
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
    public d.c.g getCoroutineContext() {
        return this.coroutineContext;
    }

    @Override
    public int getCallsCount() {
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
        return CallsHistoryRepository.CallsHistoryHelper.getServerUrl(this);
    }

    @Override
    public String getLastLogoutReason() {
        return CallsHistoryRepository.CallsHistoryHelper.getDeviceId(this);
    }
}
