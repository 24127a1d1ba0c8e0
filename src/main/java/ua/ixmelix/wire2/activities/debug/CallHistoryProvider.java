/*
 * Supplies call-history data by implementing the CallsHistoryRepository contract. It owns a DAO
 * from the application database, a DataManager, a contact-name resolver and a coroutine context
 * made of its own Job plus the IO dispatcher. Several contract methods pass this provider to
 * CallsHistoryRepository.CallsHistoryHelper, which can then reach those parts through the getters.
 * The permission check and resolver are exposed for callers that build contact names.
 */
package ua.ixmelix.wire2.activities.debug;

import androidx.lifecycle.LiveData;

import java.util.List;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

import ua.ixmelix.wire2.IxmelixWireApplication;
import ua.ixmelix.wire2.activities.base.CallsHistoryRepository;
import ua.ixmelix.wire2.core.data.CallHistory;
import ua.ixmelix.wire2.core.data.CallsHistoryDao;
import ua.ixmelix.wire2.core.managers.DataManager;
import ua.ixmelix.wire2.core.network.IxmelixAccount;
import ua.ixmelix.wire2.util.AppExtensionsKt;

public final class CallHistoryProvider implements CallsHistoryRepository {
    
    private final CallsHistoryDao callsHistoryDao;
    private final CoroutineContext context;
    private final DataManager dataManager;
    private final Function1<String, String> contactNameResolver;
    /**
     * Created without a parent; combined with the IO dispatcher in the constructor, so coroutines
     * started in this context run on IO threads and are cancelled when this job is.
     */
    private final Job job = JobKt.Job(null);

    public final Function1<String, String> getContactNameResolver() {
        return this.contactNameResolver;
    }

    public final boolean hasContactsPermission() {
        // Checked against the application context, so no activity reference is needed.
        return AppExtensionsKt.isPermissionGranted(IxmelixWireApplication.Companion.getAppContext(), "android.permission.READ_CONTACTS");
    }

    @Override
    public int getCallsCount() {
        return CallsHistoryRepository.CallsHistoryHelper.countUnuploadedCalls(this);
    }

    @Override
    public CallsHistoryDao getCallsHistoryDao() {
        return this.callsHistoryDao;
    }

    public LiveData<List<CallHistory>> getCallsHistoryLiveData() {
        return CallsHistoryRepository.CallsHistoryHelper.observeCalls(this);
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return this.context;
    }

    @Override
    public IxmelixAccount getCurrentUser() {
        return CallsHistoryRepository.CallsHistoryHelper.getCurrentUser(this);
    }

    @Override
    public DataManager getDataManager() {
        return this.dataManager;
    }

    @Override
    public String getFirebaseToken() {
        return CallsHistoryRepository.CallsHistoryHelper.getFirebaseToken(this);
    }

    @Override
    public String getLastLogoutReason() {
        return CallsHistoryRepository.CallsHistoryHelper.getLastLogoutReason(this);
    }

    public CallHistoryProvider() {
        // The application's database must be available before this constructor runs.
        this.callsHistoryDao = IxmelixWireApplication.Companion.getDataBase().callsHistoryDao();
        CoroutineContext plus = this.job.plus(Dispatchers.getIO());
        this.context = plus;
        this.dataManager = new DataManager();
        // A shared singleton, so every provider uses the same resolver instance.
        this.contactNameResolver = ContactNameResolver.INSTANCE;
    }
}
