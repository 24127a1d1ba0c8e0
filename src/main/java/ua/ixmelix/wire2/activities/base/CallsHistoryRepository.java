/*
 * Declares a call-history repository whose default methods run coroutine work synchronously. Each
 * default passes this repository to a static method of CallsHistoryHelper. That method wraps an
 * action object or coroutine function in runBlocking on the repository's own getCoroutineContext
 * and unboxes the result, so the implementing class supplies that context along with
 * getCallsHistoryDao. A later group of defaults only forwards to earlier ones under other names,
 * and two value classes carry per-error counts and total/uploaded pairs. The helper also holds
 * non-blocking passthroughs to UserSession.DefaultImpls, while each runBlocking-based call holds
 * its calling thread until the coroutine body completes.
 */
package ua.ixmelix.wire2.activities.base;

import androidx.lifecycle.LiveData;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import ua.ixmelix.wire2.core.data.CallHistory;
import ua.ixmelix.wire2.core.data.CallsHistoryDao;
import ua.ixmelix.wire2.core.network.IxmelixAccount;
import ua.ixmelix.wire2.session.UserSession;

/**
 * Repository to work with calls information.
 */
public interface CallsHistoryRepository extends UserSession, CoroutineScope {

    /**
     * Returns calls history dao (data access object).
     */
    CallsHistoryDao getCallsHistoryDao();

    /**
     * Returns calls count.
     */
    default int getCallsCount() { return CallsHistoryHelper.countUnuploadedCalls(this); }

    /**
     * Returns calls that are synchronized but not uploaded.
     */
    default List<CallHistory> getSyncedAndNotUploadedCalls() { return CallsHistoryHelper.getErrorCalls(this); }

    /**
     * Returns true if specified call is recorded.
     */
    default boolean isCallRecorded(String wireCallId) { return CallsHistoryHelper.isCallUploaded(this, wireCallId); }

    /**
     * Returns true if specified call is successful.
     */
    default boolean isCallSuccessful(String wireCallId) { return CallsHistoryHelper.isCallSynced(this, wireCallId); }

    /**
     * Sets upload error for specified call.
     */
    default int setUploadError(String wireCallId, String uploadError) { return CallsHistoryHelper.updateUploadError(this, wireCallId, uploadError); }

    /**
     * Sets file uploaded attribute for specified call.
     */
    default void setFileUploaded(String wireCallId) { CallsHistoryHelper.markCallSynced(this, wireCallId); }

    /*
     * The remaining repository members, each running its coroutine body through CallsHistoryHelper.
     */
    default int getNotSynchronizedCallsCount() { return CallsHistoryHelper.countRecordedCalls(this); }

    /**
     * Runs GetNotUploadedCallsCountCoroutineKt.getNotUploadedCallsCount via countFailedCalls; like
     * the other int counts, the boxed result is read through Number.intValue, so a null result
     * would throw NullPointerException.
     */
    default int getNotUploadedCallsCount() { return CallsHistoryHelper.countFailedCalls(this); }

    /**
     * Backed by countErrorCalls, which calls invokeSuspend on a new SuccessCallsCountCoroutine
     * without passing the continuation on.
     */
    default int getSuccessCallsCount() { return CallsHistoryHelper.countErrorCalls(this); }

    /**
     * Only obtaining the LiveData happens inside runBlocking; later value changes reach observers
     * through the LiveData itself, not through further blocking calls.
     */
    default LiveData<Integer> getNotSynchronizedCallsCountLive() { return CallsHistoryHelper.observeCallsCount(this); }

    /**
     * Same pattern as getNotSynchronizedCallsCountLive, through
     * GetNotUploadedCallsCountLiveCoroutineKt.
     */
    default LiveData<Integer> getNotUploadedCallsCountLive() { return CallsHistoryHelper.observeUploadedCount(this); }

    /**
     * Incoming statistics come from GetIncomingCallsStatisticsCoroutineKt via getCallsStatistic,
     * cast to the nested CallsStatistic.
     */
    default CallsStatistic getIncomingCallsStatistics() { return CallsHistoryHelper.getCallsStatistic(this); }

    /**
     * Outgoing statistics come from GetOutgoingCallsStatisticsCoroutineKt via getUploadStatistics.
     */
    default CallsStatistic getOutgoingCallsStatistics() { return CallsHistoryHelper.getUploadStatistics(this); }

    /**
     * Synchronization errors load through SyncErrorsStatisticLoader.execute, which receives the
     * runBlocking continuation.
     */
    default List<ErrorsStatistic> getSynchronizationErrorsStatistic() { return CallsHistoryHelper.getErrorsStatistics(this); }

    /**
     * Upload errors load through UploadErrorsStatisticLoader.execute in the same way.
     */
    default List<ErrorsStatistic> getUploadErrorsStatistic() { return CallsHistoryHelper.getErrorsByType(this); }

    /**
     * Fully qualified because it returns the CallsStatistic from activities.main, a different type
     * from the nested CallsStatistic with the same simple name.
     */
    default ua.ixmelix.wire2.activities.main.CallsStatistic getStatistic() { return CallsHistoryHelper.getMainState(this); }

    /**
     * Reads GetNotSynchronizedCallsCoroutineKt.getNotSynchronizedCalls through getUnsyncedCalls.
     */
    default List<CallHistory> getNotSynchronizedCalls() { return CallsHistoryHelper.getUnsyncedCalls(this); }

    /**
     * Reads GetNotUploadedCallsCoroutineKt.getNotUploadedCalls through getFailedCalls.
     */
    default List<CallHistory> getNotUploadedCalls() { return CallsHistoryHelper.getFailedCalls(this); }

    /**
     * Reads GetCallsWithEmptyNumberCoroutineKt.getCallsWithEmptyNumber through the helper
     * getSyncedCalls.
     */
    default List<CallHistory> getCallsWithEmptyNumber() { return CallsHistoryHelper.getSyncedCalls(this); }

    /**
     * Returns whatever LiveData GetCallsHistoryCoroutineKt.getCallsHistory yields for this
     * repository.
     */
    default LiveData<List<CallHistory>> getCallsHistory() { return CallsHistoryHelper.observeCalls(this); }

    /**
     * A null wireCallId fails the helper's checkParameterIsNotNull before any coroutine starts;
     * the same check guards every helper that takes a call id.
     */
    default CallHistory getCallInfo(String wireCallId) { return CallsHistoryHelper.findCallByWireId(this, wireCallId); }

    /**
     * The size arrives boxed and is returned through Number.floatValue, by way of the helper named
     * getCallDuration.
     */
    default float getFileSize(String wireCallId) { return CallsHistoryHelper.getCallDuration(this, wireCallId); }

    /**
     * fileSize travels as the helper's recordProgress argument into SetFileSizeAction; the int
     * returned is that action's result.
     */
    default int setFileSize(String wireCallId, float fileSize) { return CallsHistoryHelper.saveCallProgress(this, wireCallId, fileSize); }

    /**
     * Runs SetCallSynchronizedAction through the helper getSyncAttempts and returns the action's
     * int result.
     */
    default int setCallSynchronized(String wireCallId) { return CallsHistoryHelper.getSyncAttempts(this, wireCallId); }

    /**
     * The error text reaches SetSynchronizationErrorAction through the helper's filePath
     * parameter; only wireCallId is null-checked, so error may be null.
     */
    default void setSynchronizationError(String wireCallId, String error) { CallsHistoryHelper.setFilePath(this, wireCallId, error); }

    /**
     * Runs CleanUploadErrorAction for one call via the helper updateCall.
     */
    default int cleanUploadError(String wireCallId) { return CallsHistoryHelper.updateCall(this, wireCallId); }

    /**
     * Runs CleanUploadErrorsAction, which takes no call id, via countPendingCalls.
     */
    default int cleanUploadErrors() { return CallsHistoryHelper.countPendingCalls(this); }

    /**
     * Runs CleanSynchronizationErrorsAction via countAllCalls.
     */
    default int cleanSynchronizationErrors() { return CallsHistoryHelper.countAllCalls(this); }

    /**
     * Both arguments are null-checked before
     * FixEmptyExternalNumberCoroutineKt.fixEmptyExternalNumber runs; its result is discarded.
     */
    default void fixEmptyExternalNumber(String wireCallId, String externalNumber) { CallsHistoryHelper.insertCallRecord(this, wireCallId, externalNumber); }

    /**
     * Runs FixNotSynchronizedCallsCoroutineKt.fixNotSynchronizedCalls through clearUploadedCalls
     * and waits for it to finish.
     */
    default void fixNotSynchronizedCalls() { CallsHistoryHelper.clearUploadedCalls(this); }

    /**
     * A null call is rejected before SaveCallAction is created.
     */
    default void saveCall(CallHistory call) { CallsHistoryHelper.saveCall(this, call); }

    /*
     * The names MainViewModel overrides them under.
     */
    default CallsStatistic getStatusInfo() { return getIncomingCallsStatistics(); }

    /**
     * These aliases call the repository methods, not the helper. An implementation that overrides,
     * say, getNotSynchronizedCallsCountLive therefore changes getCallsCountData too.
     */
    default LiveData<Integer> getCallsCountData() { return getNotSynchronizedCallsCountLive(); }

    default LiveData<Integer> getMissedCallsData() { return getNotUploadedCallsCountLive(); }

    default CallsStatistic getSecondaryStatus() { return getOutgoingCallsStatistics(); }

    /**
     * Returns getSuccessCallsCount's value unchanged.
     */
    default int getMissedCount() { return getSuccessCallsCount(); }

    /**
     * Both list aliases return ErrorsStatistic lists: getRecentCalls the synchronization errors,
     * getAllCalls the upload errors.
     */
    default List<ErrorsStatistic> getRecentCalls() { return getSynchronizationErrorsStatistic(); }

    default List<ErrorsStatistic> getAllCalls() { return getUploadErrorsStatistic(); }

    /**
     * Describes an error and its count.
     */
    final class ErrorsStatistic {
        /**
         * Error text, which may be null; equals, hashCode and toString all accept a null here.
         */
        private final String error;
        /**
         * Any int is accepted; no range is enforced.
         */
        private final int count;

        public ErrorsStatistic(String error, int count) {
            this.error = error;
            this.count = count;
        }

        public final String getError() {
            return error;
        }

        public final int getCount() {
            return count;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof ErrorsStatistic)) return false;
            ErrorsStatistic that = (ErrorsStatistic) o;
            // Intrinsics.areEqual compares null-safely, so two statistics with null errors and the
            // same count are equal.
            return Intrinsics.areEqual((Object) error, (Object) that.error) && count == that.count;
        }

        @Override
        public int hashCode() {
            int result = error != null ? error.hashCode() : 0;
            // Standard 31-based combination: for example, error null and count 3 gives 0 * 31 + 3
            // = 3.
            result = 31 * result + count;
            return result;
        }

        @Override
        public String toString() {
            return "ErrorsStatistic(error=" + error + ", count=" + count + ")";
        }
    }

    /**
     * Describes total and uploaded calls counts.
     */
    final class CallsStatistic {

        private final int total;

        private final int uploaded;

        public CallsStatistic(int total, int uploaded) {
            this.total = total;
            this.uploaded = uploaded;
        }

        public final int getTotal() {
            return total;
        }

        public final int getUploaded() {
            return uploaded;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof CallsStatistic)) return false;
            CallsStatistic that = (CallsStatistic) o;
            return total == that.total && uploaded == that.uploaded;
        }

        @Override
        public int hashCode() {
            // For example, total 10 and uploaded 4 hash to 31 * 10 + 4 = 314; very large totals
            // simply wrap on int overflow.
            return 31 * total + uploaded;
        }

        @Override
        public String toString() {
            return "CallsStatistic(total=" + total + ", uploaded=" + uploaded + ")";
        }
    }

    /**
     * Default implementations of the repository methods; coroutine-backed ones block
     * on the repository's coroutine context.
     */
    final class CallsHistoryHelper {

        /**
         * BuildersKt.runBlocking, which declares InterruptedException to Java; an interrupted
         * wait passes that exception on unchanged, as it does for Kotlin callers.
         */
        private static <T> T runBlocking(kotlin.coroutines.CoroutineContext context, kotlin.jvm.functions.Function2<? super CoroutineScope, ? super kotlin.coroutines.Continuation<? super T>, ? extends Object> block) {
            try {
                return BuildersKt.runBlocking(context, block);
            } catch (InterruptedException e) {
                // The throw keyword marks this branch as ending for Java. rethrow never returns
                // normally, and E is inferred as RuntimeException, so no throws clause is needed.
                throw CallsHistoryHelper.<RuntimeException>rethrow(e);
            }
        }

        @SuppressWarnings("unchecked")
        private static <E extends Throwable> E rethrow(Throwable e) throws E {
            // The cast to E is unchecked and erased at runtime, so the original Throwable, here
            // the InterruptedException, is thrown unchanged.
            throw (E) e;
        }

        public static int countAllCalls(CallsHistoryRepository callsHistoryAccount) {
            // Each lambda is the coroutine body that runBlocking executes. An action's execute
            // receives the continuation so it can suspend, and the boxed result is narrowed with
            // Number.intValue.
            return ((Number) runBlocking(callsHistoryAccount.getCoroutineContext(), (scope, continuation) -> new CleanSynchronizationErrorsAction(callsHistoryAccount).execute(continuation))).intValue();
        }

        public static int updateCall(CallsHistoryRepository callsHistoryAccount, String wireCallId) {
            Intrinsics.checkParameterIsNotNull(wireCallId, "wireCallId");
            return ((Number) runBlocking(callsHistoryAccount.getCoroutineContext(), (scope, continuation) -> new CleanUploadErrorAction(callsHistoryAccount, wireCallId).execute(continuation))).intValue();
        }

        public static int countPendingCalls(CallsHistoryRepository callsHistoryAccount) {
            return ((Number) runBlocking(callsHistoryAccount.getCoroutineContext(), (scope, continuation) -> new CleanUploadErrorsAction(callsHistoryAccount).execute(continuation))).intValue();
        }

        public static int countUnuploadedCalls(CallsHistoryRepository callsHistoryAccount) {
            // Unlike the action-based helpers, this block calls getCallsCount directly without
            // handing on the continuation.
            return ((Number) runBlocking(callsHistoryAccount.getCoroutineContext(), (scope, continuation) -> GetCallsCountCoroutineKt.getCallsCount(callsHistoryAccount))).intValue();
        }

        public static int countRecordedCalls(CallsHistoryRepository callsHistoryAccount) {
            return ((Number) runBlocking(callsHistoryAccount.getCoroutineContext(), (scope, continuation) -> GetNotSynchronizedCallsCountCoroutineKt.getNotSynchronizedCallsCount(callsHistoryAccount))).intValue();
        }

        public static int countErrorCalls(CallsHistoryRepository callsHistoryAccount) {
            return ((Number) runBlocking(callsHistoryAccount.getCoroutineContext(), (scope, continuation) -> new SuccessCallsCountCoroutine(callsHistoryAccount).invokeSuspend())).intValue();
        }

        public static LiveData<Integer> observeCallsCount(CallsHistoryRepository callsHistoryAccount) {
            return runBlocking(callsHistoryAccount.getCoroutineContext(), (scope, continuation) -> GetNotSynchronizedCallsCountLiveCoroutineKt.getNotSynchronizedCallsCountLive(callsHistoryAccount));
        }

        public static int countFailedCalls(CallsHistoryRepository callsHistoryAccount) {
            return ((Number) runBlocking(callsHistoryAccount.getCoroutineContext(), (scope, continuation) -> GetNotUploadedCallsCountCoroutineKt.getNotUploadedCallsCount(callsHistoryAccount))).intValue();
        }

        public static LiveData<Integer> observeUploadedCount(CallsHistoryRepository callsHistoryAccount) {
            return runBlocking(callsHistoryAccount.getCoroutineContext(), (scope, continuation) -> GetNotUploadedCallsCountLiveCoroutineKt.getNotUploadedCallsCountLive(callsHistoryAccount));
        }

        public static void setLastSyncTime(CallsHistoryRepository callsHistoryAccount, Long lastSyncTime) {
            // Session passthroughs forward this repository to UserSession.DefaultImpls under other
            // member names and never block; setLastSyncTime writes through setLastWifiConnection.
            UserSession.DefaultImpls.setLastWifiConnection(callsHistoryAccount, lastSyncTime);
        }

        public static void setApiKey(CallsHistoryRepository callsHistoryAccount, String token) {
            // The token is stored through setLogoutReason.
            UserSession.DefaultImpls.setLogoutReason(callsHistoryAccount, token);
        }

        public static void setDeviceId(CallsHistoryRepository callsHistoryAccount, String deviceId) {
            // The device id is written through setLastLogoutReason.
            UserSession.DefaultImpls.setLastLogoutReason(callsHistoryAccount, deviceId);
        }

        public static Long getLastSyncTime(CallsHistoryRepository callsHistoryAccount) {
            return UserSession.DefaultImpls.getLastWifiConnection(callsHistoryAccount);
        }

        public static String getApiKey(CallsHistoryRepository callsHistoryAccount) {
            return UserSession.DefaultImpls.getLogoutReason(callsHistoryAccount);
        }

        public static String getDeviceId(CallsHistoryRepository callsHistoryAccount) {
            // Reads getStoredLogoutReason, the same source getLastLogoutReason uses, so both
            // return the same value.
            return UserSession.DefaultImpls.getStoredLogoutReason(callsHistoryAccount);
        }

        public static IxmelixAccount getCurrentUser(CallsHistoryRepository callsHistoryAccount) {
            return UserSession.DefaultImpls.getCurrentUserInfo(callsHistoryAccount);
        }

        public static String getFirebaseToken(CallsHistoryRepository callsHistoryAccount) {
            return UserSession.DefaultImpls.getFirebaseTokenValue(callsHistoryAccount);
        }

        public static String getLastLogoutReason(CallsHistoryRepository callsHistoryAccount) {
            return UserSession.DefaultImpls.getStoredLogoutReason(callsHistoryAccount);
        }

        public static List<CallHistory> getUnsyncedCalls(CallsHistoryRepository callsHistoryAccount) {
            return runBlocking(callsHistoryAccount.getCoroutineContext(), (scope, continuation) -> GetNotSynchronizedCallsCoroutineKt.getNotSynchronizedCalls(callsHistoryAccount));
        }

        public static List<CallHistory> getFailedCalls(CallsHistoryRepository callsHistoryAccount) {
            return runBlocking(callsHistoryAccount.getCoroutineContext(), (scope, continuation) -> GetNotUploadedCallsCoroutineKt.getNotUploadedCalls(callsHistoryAccount));
        }

        public static String getServerUrl(CallsHistoryRepository callsHistoryAccount) {
            // Reads getFirebaseTokenValue, as getFirebaseToken does, while setServerUrl writes
            // through setFirebaseToken.
            return UserSession.DefaultImpls.getFirebaseTokenValue(callsHistoryAccount);
        }

        public static void setServerUrl(CallsHistoryRepository callsHistoryAccount, String token) {
            UserSession.DefaultImpls.setFirebaseToken(callsHistoryAccount, token);
        }

        public static Boolean isFirstLaunch(CallsHistoryRepository callsHistoryAccount) {
            // isFirstLaunch reads isNewUser, and setAutoUpload writes its flag through
            // setIsNewUser; both use boxed Boolean, so null passes straight through.
            return UserSession.DefaultImpls.isNewUser(callsHistoryAccount);
        }

        public static void setAutoUpload(CallsHistoryRepository callsHistoryAccount, Boolean autoUpload) {
            UserSession.DefaultImpls.setIsNewUser(callsHistoryAccount, autoUpload);
        }

        public static IxmelixAccount getNetworkInfo(CallsHistoryRepository callsHistoryAccount) {
            // Reads getCurrentUserInfo, as getCurrentUser does, and setNetworkInfo writes through
            // setCurrentUserInfo.
            return UserSession.DefaultImpls.getCurrentUserInfo(callsHistoryAccount);
        }

        public static void setNetworkInfo(CallsHistoryRepository callsHistoryAccount, IxmelixAccount userInfo) {
            UserSession.DefaultImpls.setCurrentUserInfo(callsHistoryAccount, userInfo);
        }

        public static void markCallSynced(CallsHistoryRepository callsHistoryAccount, String wireCallId) {
            Intrinsics.checkParameterIsNotNull(wireCallId, "wireCallId");
            // The action's result is ignored; this call only waits for the action to finish.
            runBlocking(callsHistoryAccount.getCoroutineContext(), (scope, continuation) -> new SetFileUploadedAction(callsHistoryAccount, wireCallId).execute(continuation));
        }

        public static CallHistory findCallByWireId(CallsHistoryRepository callsHistoryAccount, String wireCallId) {
            Intrinsics.checkParameterIsNotNull(wireCallId, "wireCallId");
            return runBlocking(callsHistoryAccount.getCoroutineContext(), (scope, continuation) -> GetCallInfoCoroutineKt.getCallInfo(callsHistoryAccount, wireCallId));
        }

        public static boolean isCallSynced(CallsHistoryRepository callsHistoryAccount, String wireCallId) {
            Intrinsics.checkParameterIsNotNull(wireCallId, "wireCallId");
            // The boxed Boolean is auto-unboxed on return, so a null result throws
            // NullPointerException.
            return (Boolean) runBlocking(callsHistoryAccount.getCoroutineContext(), (scope, continuation) -> new IsCallSuccessfulCheck(callsHistoryAccount, wireCallId).execute(continuation));
        }

        public static boolean isCallUploaded(CallsHistoryRepository callsHistoryAccount, String wireCallId) {
            Intrinsics.checkParameterIsNotNull(wireCallId, "wireCallId");
            return (Boolean) runBlocking(callsHistoryAccount.getCoroutineContext(), (scope, continuation) -> new IsCallRecordedCheck(callsHistoryAccount, wireCallId).execute(continuation));
        }

        public static float getCallDuration(CallsHistoryRepository callsHistoryAccount, String wireCallId) {
            Intrinsics.checkParameterIsNotNull(wireCallId, "wireCallId");
            return ((Number) runBlocking(callsHistoryAccount.getCoroutineContext(), (scope, continuation) -> GetFileSizeCoroutineKt.getFileSize(callsHistoryAccount, wireCallId))).floatValue();
        }

        public static int saveCallProgress(CallsHistoryRepository callsHistoryAccount, String wireCallId, float recordProgress) {
            Intrinsics.checkParameterIsNotNull(wireCallId, "wireCallId");
            return ((Number) runBlocking(callsHistoryAccount.getCoroutineContext(), (scope, continuation) -> new SetFileSizeAction(callsHistoryAccount, wireCallId, recordProgress).execute(continuation))).intValue();
        }

        public static int getSyncAttempts(CallsHistoryRepository callsHistoryAccount, String wireCallId) {
            Intrinsics.checkParameterIsNotNull(wireCallId, "wireCallId");
            return ((Number) runBlocking(callsHistoryAccount.getCoroutineContext(), (scope, continuation) -> new SetCallSynchronizedAction(callsHistoryAccount, wireCallId).execute(continuation))).intValue();
        }

        public static void setFilePath(CallsHistoryRepository callsHistoryAccount, String wireCallId, String filePath) {
            Intrinsics.checkParameterIsNotNull(wireCallId, "wireCallId");
            runBlocking(callsHistoryAccount.getCoroutineContext(), (scope, continuation) -> new SetSynchronizationErrorAction(callsHistoryAccount, wireCallId, filePath).execute(continuation));
        }

        public static int updateUploadError(CallsHistoryRepository callsHistoryAccount, String wireCallId, String uploadError) {
            Intrinsics.checkParameterIsNotNull(wireCallId, "wireCallId");
            // SetUploadErrorAction takes uploadError before wireCallId, the reverse of this
            // method's parameter order, and swapping them would still compile because both are
            // String.
            return ((Number) runBlocking(callsHistoryAccount.getCoroutineContext(), (scope, continuation) -> new SetUploadErrorAction(callsHistoryAccount, uploadError, wireCallId).execute(continuation))).intValue();
        }

        public static List<CallHistory> getSyncedCalls(CallsHistoryRepository callsHistoryAccount) {
            return (List<CallHistory>) runBlocking(callsHistoryAccount.getCoroutineContext(), (scope, continuation) -> GetCallsWithEmptyNumberCoroutineKt.getCallsWithEmptyNumber(callsHistoryAccount));
        }

        public static void insertCallRecord(CallsHistoryRepository callsHistoryAccount, String wireCallId, String externalNumber) {
            Intrinsics.checkParameterIsNotNull(wireCallId, "wireCallId");
            Intrinsics.checkParameterIsNotNull(externalNumber, "externalNumber");
            // The block returns Unit.INSTANCE because a Function2 must produce a value;
            // fixEmptyExternalNumber's own result is dropped.
            runBlocking(callsHistoryAccount.getCoroutineContext(), (scope, continuation) -> { FixEmptyExternalNumberCoroutineKt.fixEmptyExternalNumber(callsHistoryAccount, wireCallId, externalNumber); return kotlin.Unit.INSTANCE; });
        }

        public static void clearUploadedCalls(CallsHistoryRepository callsHistoryAccount) {
            runBlocking(callsHistoryAccount.getCoroutineContext(), (scope, continuation) -> { FixNotSynchronizedCallsCoroutineKt.fixNotSynchronizedCalls(callsHistoryAccount); return kotlin.Unit.INSTANCE; });
        }

        public static LiveData<List<CallHistory>> observeCalls(CallsHistoryRepository callsHistoryAccount) {
            return runBlocking(callsHistoryAccount.getCoroutineContext(), (scope, continuation) -> GetCallsHistoryCoroutineKt.getCallsHistory(callsHistoryAccount));
        }

        public static void saveCall(CallsHistoryRepository callsHistoryAccount, CallHistory call) {
            Intrinsics.checkParameterIsNotNull(call, "call");
            runBlocking(callsHistoryAccount.getCoroutineContext(), (scope, continuation) -> new SaveCallAction(callsHistoryAccount, call).execute(continuation));
        }

        public static List<CallsHistoryRepository.ErrorsStatistic> getErrorsStatistics(CallsHistoryRepository callsHistoryAccount) {
            // The unchecked cast relies on the loader yielding ErrorsStatistic elements; they are
            // not checked here.
            return (List<CallsHistoryRepository.ErrorsStatistic>) runBlocking(callsHistoryAccount.getCoroutineContext(), (scope, continuation) -> new SyncErrorsStatisticLoader(callsHistoryAccount).execute(continuation));
        }

        public static List<CallsHistoryRepository.ErrorsStatistic> getErrorsByType(CallsHistoryRepository callsHistoryAccount) {
            return (List<CallsHistoryRepository.ErrorsStatistic>) runBlocking(callsHistoryAccount.getCoroutineContext(), (scope, continuation) -> new UploadErrorsStatisticLoader(callsHistoryAccount).execute(continuation));
        }

        public static String getLastError(CallsHistoryRepository callsHistoryAccount) {
            // Returns UserSession.DefaultImpls.buildAuthJson for this repository without blocking.
            return UserSession.DefaultImpls.buildAuthJson(callsHistoryAccount);
        }

        public static CallsStatistic getUploadStatistics(CallsHistoryRepository callsHistoryAccount) {
            return (CallsStatistic) runBlocking(callsHistoryAccount.getCoroutineContext(), (scope, continuation) -> GetOutgoingCallsStatisticsCoroutineKt.getOutgoingCallsStatistics(callsHistoryAccount));
        }

        public static CallsStatistic getCallsStatistic(CallsHistoryRepository callsHistoryAccount) {
            return (CallsStatistic) runBlocking(callsHistoryAccount.getCoroutineContext(), (scope, continuation) -> GetIncomingCallsStatisticsCoroutineKt.getIncomingCallsStatistics(callsHistoryAccount));
        }

        public static List<CallHistory> getErrorCalls(CallsHistoryRepository callsHistoryAccount) {
            // Backs getSyncedAndNotUploadedCalls by calling invokeSuspend on a new
            // SyncedAndNotUploadedCallsCoroutine.
            return (List<CallHistory>) runBlocking(callsHistoryAccount.getCoroutineContext(), (scope, continuation) -> new SyncedAndNotUploadedCallsCoroutine(callsHistoryAccount).invokeSuspend());
        }

        public static ua.ixmelix.wire2.activities.main.CallsStatistic getMainState(CallsHistoryRepository callsHistoryAccount) {
            // Backs getStatistic, casting the result to the activities.main CallsStatistic.
            return (ua.ixmelix.wire2.activities.main.CallsStatistic) runBlocking(callsHistoryAccount.getCoroutineContext(), (scope, continuation) -> new GetStatisticCoroutine(callsHistoryAccount).invokeSuspend());
        }
    }
}
