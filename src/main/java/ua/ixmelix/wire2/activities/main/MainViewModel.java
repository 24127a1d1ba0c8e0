package ua.ixmelix.wire2.activities.main;

import android.os.Build;

import androidx.lifecycle.LiveData;

import java.util.List;

import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.Dispatchers;

import ua.ixmelix.wire2.IxmelixWireApplication;
import ua.ixmelix.wire2.activities.base.BaseModel;
import ua.ixmelix.wire2.activities.base.CallsHistoryRepository;
import ua.ixmelix.wire2.core.data.CallsHistoryDao;
import ua.ixmelix.wire2.core.data.Configuration;
import ua.ixmelix.wire2.core.data.WireProblemLog;
import ua.ixmelix.wire2.core.managers.DataManager;
import ua.ixmelix.wire2.core.managers.FileManager;
import ua.ixmelix.wire2.core.network.IxmelixAccount;
import ua.ixmelix.wire2.session.IxmelixUserHolder;
import ua.ixmelix.wire2.session.ConfigurationUpdater;

/**
 * View model for the main screen. It serves as calls-history repository, user holder and
 * configuration updater, and hands each of these roles to a helper, passing itself as the
 * argument.
 */
public final class MainViewModel
        extends BaseModel
        implements CallsHistoryRepository, IxmelixUserHolder, ConfigurationUpdater {

    /**
     * The DAO is taken from the application database once, when this model is created.
     */
    private final CallsHistoryDao callsHistoryDao =
            IxmelixWireApplication.Companion.getDataBase().callsHistoryDao();

    /**
     * getCoroutineContext returns this context, so all coroutine work started through this model
     * runs in it.
     */
    private final kotlin.coroutines.CoroutineContext backgroundContext = JobKt.Job(null).plus(Dispatchers.getIO());

    @Override
    public void setUpdateAvailableListener(kotlin.jvm.functions.Function2<? super Configuration, ? super Integer, kotlin.Unit> onUpdateAvailable) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(onUpdateAvailable, "onUpdateAvailable");
        ConfigurationUpdaterHelper.requestConfiguration(this, onUpdateAvailable);
    }

    @Override
    public void setRecordingActive(Boolean active) {
        IxmelixUserHolderHelper.setIxmelixUser(this, active);
    }

    /**
     * Writing null here clears the stored check date, which ConfigurationCheckCallback does when
     * no newer version is found.
     */
    public final void setDateOfUpdateCheck(Long value) {
        getDataManager().setValueByKey(DataManager.PreferenceKey.DATE_OF_UPDATE_CHECK, value);
    }

    /**
     * The app version that ran last; null until one is stored.
     */
    public final String getVersionName() {
        return getDataManager().getValueByKey(DataManager.PreferenceKey.WIRE_APP_VERSION, null);
    }

    public final void setVersionName(String value) {
        getDataManager().setValueByKey(DataManager.PreferenceKey.WIRE_APP_VERSION, value);
    }

    @Override
    public CallsHistoryDao getCallsHistoryDao() {
        return callsHistoryDao;
    }

    @Override
    public kotlin.coroutines.CoroutineContext getCoroutineContext() {
        return backgroundContext;
    }

    public final Long getDateOfUpdateCheck() {
        // Returns null when no check date has ever been stored.
        return getDataManager().getValueByKey(DataManager.PreferenceKey.DATE_OF_UPDATE_CHECK, null);
    }

    @Override
    public CallsStatistic getStatusInfo() {
        return CallsHistoryHelper.getCallsStatistic(this);
    }

    @Override
    public LiveData<Integer> getCallsCountData() {
        return CallsHistoryHelper.observeCallsCount(this);
    }

    @Override
    public int getCallsCount() {
        return CallsHistoryHelper.countUnuploadedCalls(this);
    }

    @Override
    public LiveData<Integer> getMissedCallsData() {
        return CallsHistoryHelper.observeUploadedCount(this);
    }

    @Override
    public CallsStatistic getSecondaryStatus() {
        return CallsHistoryHelper.getUploadStatistics(this);
    }

    @Override
    public int getMissedCount() {
        return CallsHistoryHelper.countErrorCalls(this);
    }

    @Override
    public List<ErrorsStatistic> getRecentCalls() {
        return CallsHistoryHelper.getErrorsStatistics(this);
    }

    @Override
    public List<ErrorsStatistic> getAllCalls() {
        return CallsHistoryHelper.getErrorsByType(this);
    }

    /**
     * Builds a problem report from this moment's state: OS release, manufacturer, model, the
     * user's email (null when no user is signed in), call counts and statistics, free space in MB
     * and the stored long value.
     */
    public final WireProblemLog buildProblemLog() {
        String release = Build.VERSION.RELEASE;
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(release, "Build.VERSION.RELEASE");
        String manufacturer = Build.MANUFACTURER;
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(manufacturer, "Build.MANUFACTURER");
        String model = Build.MODEL;
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(model, "Build.MODEL");
        IxmelixAccount currentUser = getCurrentUser();
        String email = currentUser != null ? currentUser.getEmail() : null;
        // getCallsCount gives the unuploaded-call count and getMissedCount the error-call count.
        // The report takes them in that order.
        int callsCount = getCallsCount();
        int missedCount = getMissedCount();
        CallsStatistic statusInfo = getStatusInfo();
        CallsStatistic secondaryStatus = getSecondaryStatus();
        // getAllCalls gives errors grouped by type and getRecentCalls the error statistics.
        List<ErrorsStatistic> allCalls = getAllCalls();
        List<ErrorsStatistic> recentCalls = getRecentCalls();
        long freeSpaceMb = FileManager.INSTANCE.freeSpaceMb();
        Long longValue = getLongValue();
        // the trailing arguments leave the remaining fields at their defaults
        return new WireProblemLog(
                release, "1.4.7-plus", manufacturer, model, email,
                callsCount, missedCount, statusInfo, secondaryStatus,
                allCalls, recentCalls, freeSpaceMb, longValue, false,
                new java.util.HashMap<>());
    }
}
