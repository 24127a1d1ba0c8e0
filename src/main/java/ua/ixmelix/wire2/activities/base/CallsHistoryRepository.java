package ua.ixmelix.wire2.activities.base;

import androidx.lifecycle.LiveData;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import ua.ixmelix.wire2.core.data.CallHistory;
import ua.ixmelix.wire2.core.data.CallsHistoryDao;
import ua.ixmelix.wire2.core.network.UserInfo;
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
    int getCallsCount();

    /**
     * Returns calls that are synchronized but not uploaded.
     */
    List<CallHistory> getSyncedAndNotUploadedCalls();

    /**
     * Returns true if specified call is recorded.
     */
    boolean isCallRecorded(String wireCallId);

    /**
     * Returns true if specified call is successful.
     */
    boolean isCallSuccessful(String wireCallId);

    /**
     * Sets upload error for specified call.
     */
    int setUploadError(String wireCallId, String uploadError);

    /**
     * Sets file uploaded attribute for specified call.
     */
    void setFileUploaded(String wireCallId);

    /**
     * Describes an error and its count.
     */
    final class ErrorsStatistic {
        /**
         * Immutable pair of an error text and how many times it occurs; the error text may be
         * null.
         */
        private final String error;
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
            // Intrinsics.areEqual treats two null errors as equal, so two statistics with no error
            // text and the same count compare equal.
            return Intrinsics.areEqual((Object) error, (Object) that.error) && count == that.count;
        }

        @Override
        public int hashCode() {
            // A null error hashes as 0, which keeps hashCode consistent with equals. For example,
            // a null error with count 3 gives 3.
            int result = error != null ? error.hashCode() : 0;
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

        /**
         * Immutable pair of a total count and an uploaded count. Nothing here ties the two
         * together, so uploaded is not guaranteed to be at most total.
         */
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
            // Same 31-multiplier scheme as ErrorsStatistic. For example, total 10 and uploaded 4
            // give 314.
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
         * Each runBlocking helper blocks the calling thread until its coroutine finishes on the
         * repository's coroutine context. The Number cast then unboxes whatever numeric result the
         * coroutine produced.
         */
        public static int countAllCalls(CallsHistoryRepository callsHistoryAccount) {
            // This helper runs CleanSynchronizationErrorsAction and returns its int result. As
            // with the other helpers, the coroutine that runs is the one named here, not the one
            // the method name suggests.
            return ((Number) BuildersKt.runBlocking(callsHistoryAccount.getCoroutineContext(), new CleanSynchronizationErrorsAction(callsHistoryAccount, null))).intValue();
        }

        public static int updateCall(CallsHistoryRepository callsHistoryAccount, String wireCallId) {
            // A null id throws here, before any coroutine starts.
            Intrinsics.checkParameterIsNotNull(wireCallId, "wireCallId");
            return ((Number) BuildersKt.runBlocking(callsHistoryAccount.getCoroutineContext(), new UpdateCallAction(callsHistoryAccount, wireCallId, null))).intValue();
        }

        public static int countPendingCalls(CallsHistoryRepository callsHistoryAccount) {
            return ((Number) BuildersKt.runBlocking(callsHistoryAccount.getCoroutineContext(), new CleanUploadErrorsAction(callsHistoryAccount, null))).intValue();
        }

        public static int countUnuploadedCalls(CallsHistoryRepository callsHistoryAccount) {
            return ((Number) BuildersKt.runBlocking(callsHistoryAccount.getCoroutineContext(), new GetCallsCountCoroutine(callsHistoryAccount, null))).intValue();
        }

        public static int countRecordedCalls(CallsHistoryRepository callsHistoryAccount) {
            return ((Number) BuildersKt.runBlocking(callsHistoryAccount.getCoroutineContext(), new GetNotSynchronizedCallsCountCoroutine(callsHistoryAccount, null))).intValue();
        }

        public static int countErrorCalls(CallsHistoryRepository callsHistoryAccount) {
            return ((Number) BuildersKt.runBlocking(callsHistoryAccount.getCoroutineContext(), new SuccessCallsCountCoroutine(callsHistoryAccount, null))).intValue();
        }

        /**
         * Only creating the LiveData is blocking. Later counts reach observers asynchronously.
         */
        public static LiveData<Integer> observeCallsCount(CallsHistoryRepository callsHistoryAccount) {
            return BuildersKt.runBlocking(callsHistoryAccount.getCoroutineContext(), new GetNotSynchronizedCallsCountLiveCoroutine(callsHistoryAccount, null));
        }

        public static int countFailedCalls(CallsHistoryRepository callsHistoryAccount) {
            return ((Number) BuildersKt.runBlocking(callsHistoryAccount.getCoroutineContext(), new GetNotUploadedCallsCountCoroutine(callsHistoryAccount, null))).intValue();
        }

        public static LiveData<Integer> observeUploadedCount(CallsHistoryRepository callsHistoryAccount) {
            return BuildersKt.runBlocking(callsHistoryAccount.getCoroutineContext(), new GetNotUploadedCallsCountLiveCoroutine(callsHistoryAccount, null));
        }

        /**
         * The session accessors below never touch the calls database. Each one passes straight to
         * the UserSession default named in its body.
         */
        public static void setLastSyncTime(CallsHistoryRepository callsHistoryAccount, Long lastSyncTime) {
            UserSession.DefaultImpls.setLastWifiConnection(callsHistoryAccount, lastSyncTime);
        }

        public static void setApiKey(CallsHistoryRepository callsHistoryAccount, String token) {
            UserSession.DefaultImpls.setLogoutReason(callsHistoryAccount, token);
        }

        public static void setDeviceId(CallsHistoryRepository callsHistoryAccount, String deviceId) {
            UserSession.DefaultImpls.setLastLogoutReason(callsHistoryAccount, deviceId);
        }

        public static Long getLastSyncTime(CallsHistoryRepository callsHistoryAccount) {
            return UserSession.DefaultImpls.getLastWifiConnection(callsHistoryAccount);
        }

        public static String getApiKey(CallsHistoryRepository callsHistoryAccount) {
            return UserSession.DefaultImpls.getLogoutReason(callsHistoryAccount);
        }

        public static String getDeviceId(CallsHistoryRepository callsHistoryAccount) {
            return UserSession.DefaultImpls.getStoredLogoutReason(callsHistoryAccount);
        }

        public static List<CallHistory> getUnsyncedCalls(CallsHistoryRepository callsHistoryAccount) {
            // Returns whatever list GetNotSynchronizedCallsCoroutine produces, without copying it.
            return BuildersKt.runBlocking(callsHistoryAccount.getCoroutineContext(), new GetNotSynchronizedCallsCoroutine(callsHistoryAccount, null));
        }

        public static List<CallHistory> getFailedCalls(CallsHistoryRepository callsHistoryAccount) {
            return BuildersKt.runBlocking(callsHistoryAccount.getCoroutineContext(), new GetNotUploadedCallsCoroutine(callsHistoryAccount, null));
        }

        public static String getServerUrl(CallsHistoryRepository callsHistoryAccount) {
            return UserSession.DefaultImpls.getFirebaseTokenValue(callsHistoryAccount);
        }

        public static void setServerUrl(CallsHistoryRepository callsHistoryAccount, String token) {
            UserSession.DefaultImpls.setFirebaseToken(callsHistoryAccount, token);
        }

        public static Boolean isFirstLaunch(CallsHistoryRepository callsHistoryAccount) {
            return UserSession.DefaultImpls.isNewUser(callsHistoryAccount);
        }

        public static void setAutoUpload(CallsHistoryRepository callsHistoryAccount, Boolean autoUpload) {
            UserSession.DefaultImpls.setIsNewUser(callsHistoryAccount, autoUpload);
        }

        public static UserInfo getNetworkInfo(CallsHistoryRepository callsHistoryAccount) {
            return UserSession.DefaultImpls.getCurrentUserInfo(callsHistoryAccount);
        }

        public static void setNetworkInfo(CallsHistoryRepository callsHistoryAccount, UserInfo userInfo) {
            UserSession.DefaultImpls.setCurrentUserInfo(callsHistoryAccount, userInfo);
        }

        public static void markCallSynced(CallsHistoryRepository callsHistoryAccount, String wireCallId) {
            Intrinsics.checkParameterIsNotNull(wireCallId, "wireCallId");
            BuildersKt.runBlocking(callsHistoryAccount.getCoroutineContext(), new SetFileUploadedAction(callsHistoryAccount, wireCallId, null));
        }

        public static CallHistory findCallByWireId(CallsHistoryRepository callsHistoryAccount, String wireCallId) {
            Intrinsics.checkParameterIsNotNull(wireCallId, "wireCallId");
            return BuildersKt.runBlocking(callsHistoryAccount.getCoroutineContext(), new GetCallInfoCoroutine(callsHistoryAccount, wireCallId, null));
        }

        public static boolean isCallSynced(CallsHistoryRepository callsHistoryAccount, String wireCallId) {
            Intrinsics.checkParameterIsNotNull(wireCallId, "wireCallId");
            // The Boolean result is unboxed, so a null result from the coroutine throws
            // NullPointerException here.
            return (Boolean) BuildersKt.runBlocking(callsHistoryAccount.getCoroutineContext(), new IsCallSuccessfulCheck(callsHistoryAccount, wireCallId, null));
        }

        public static boolean isCallUploaded(CallsHistoryRepository callsHistoryAccount, String wireCallId) {
            Intrinsics.checkParameterIsNotNull(wireCallId, "wireCallId");
            // Runs IsCallRecordedCheck for the given id and unboxes its Boolean result.
            return (Boolean) BuildersKt.runBlocking(callsHistoryAccount.getCoroutineContext(), new IsCallRecordedCheck(callsHistoryAccount, wireCallId, null));
        }

        public static float getCallDuration(CallsHistoryRepository callsHistoryAccount, String wireCallId) {
            Intrinsics.checkParameterIsNotNull(wireCallId, "wireCallId");
            // floatValue accepts any numeric type the coroutine returns.
            return ((Number) BuildersKt.runBlocking(callsHistoryAccount.getCoroutineContext(), new GetFileSizeCoroutine(callsHistoryAccount, wireCallId, null))).floatValue();
        }

        public static int saveCallProgress(CallsHistoryRepository callsHistoryAccount, String wireCallId, float recordProgress) {
            Intrinsics.checkParameterIsNotNull(wireCallId, "wireCallId");
            return ((Number) BuildersKt.runBlocking(callsHistoryAccount.getCoroutineContext(), new SetFileSizeAction(callsHistoryAccount, wireCallId, recordProgress, null))).intValue();
        }

        public static int getSyncAttempts(CallsHistoryRepository callsHistoryAccount, String wireCallId) {
            Intrinsics.checkParameterIsNotNull(wireCallId, "wireCallId");
            // Runs SetCallSynchronizedAction, so calling this getter writes through that action.
            return ((Number) BuildersKt.runBlocking(callsHistoryAccount.getCoroutineContext(), new SetCallSynchronizedAction(callsHistoryAccount, wireCallId, null))).intValue();
        }

        public static void setFilePath(CallsHistoryRepository callsHistoryAccount, String wireCallId, String filePath) {
            Intrinsics.checkParameterIsNotNull(wireCallId, "wireCallId");
            // Only wireCallId is checked; filePath may be null and is passed on as is.
            BuildersKt.runBlocking(callsHistoryAccount.getCoroutineContext(), new SetSynchronizationErrorAction(callsHistoryAccount, wireCallId, filePath, null));
        }

        public static int updateUploadError(CallsHistoryRepository callsHistoryAccount, String wireCallId, String uploadError) {
            Intrinsics.checkParameterIsNotNull(wireCallId, "wireCallId");
            // SetUploadErrorAction takes uploadError before wireCallId, unlike the other actions,
            // which take the id first. Swapping the two would compile because both are strings.
            return ((Number) BuildersKt.runBlocking(callsHistoryAccount.getCoroutineContext(), new SetUploadErrorAction(callsHistoryAccount, uploadError, wireCallId, null))).intValue();
        }

        public static List<CallHistory> getSyncedCalls(CallsHistoryRepository callsHistoryAccount) {
            // The cast is unchecked. A coroutine yielding another element type fails only when an
            // element is read.
            return (List<CallHistory>) BuildersKt.runBlocking(callsHistoryAccount.getCoroutineContext(), new GetCallsWithEmptyNumberCoroutine(callsHistoryAccount, null));
        }

        public static void insertCallRecord(CallsHistoryRepository callsHistoryAccount, String wireCallId, String externalNumber) {
            Intrinsics.checkParameterIsNotNull(wireCallId, "wireCallId");
            Intrinsics.checkParameterIsNotNull(externalNumber, "externalNumber");
            // Both the id and the number must be non-null.
            BuildersKt.runBlocking(callsHistoryAccount.getCoroutineContext(), new FixEmptyExternalNumberCoroutine(callsHistoryAccount, wireCallId, externalNumber, null));
        }

        public static void clearUploadedCalls(CallsHistoryRepository callsHistoryAccount) {
            BuildersKt.runBlocking(callsHistoryAccount.getCoroutineContext(), new FixNotSynchronizedCallsCoroutine(callsHistoryAccount, null));
        }

        public static LiveData<List<CallHistory>> observeCalls(CallsHistoryRepository callsHistoryAccount) {
            return BuildersKt.runBlocking(callsHistoryAccount.getCoroutineContext(), new GetCallsHistoryCoroutine(callsHistoryAccount, null));
        }

        public static void saveCall(CallsHistoryRepository callsHistoryAccount, CallHistory call) {
            Intrinsics.checkParameterIsNotNull(call, "call");
            BuildersKt.runBlocking(callsHistoryAccount.getCoroutineContext(), new SaveCallAction(callsHistoryAccount, call, null));
        }

        public static List<CallsHistoryRepository.ErrorsStatistic> getErrorsStatistics(CallsHistoryRepository callsHistoryAccount) {
            // Unchecked cast; the element type is not verified here.
            return (List<CallsHistoryRepository.ErrorsStatistic>) BuildersKt.runBlocking(callsHistoryAccount.getCoroutineContext(), new GetErrorsStatisticsCoroutine(callsHistoryAccount, null));
        }

        public static List<CallsHistoryRepository.ErrorsStatistic> getErrorsByType(CallsHistoryRepository callsHistoryAccount) {
            return (List<CallsHistoryRepository.ErrorsStatistic>) BuildersKt.runBlocking(callsHistoryAccount.getCoroutineContext(), new GetErrorsByTypeCoroutine(callsHistoryAccount, null));
        }

        public static String getLastError(CallsHistoryRepository callsHistoryAccount) {
            return UserSession.DefaultImpls.buildAuthJson(callsHistoryAccount);
        }

        public static CallsStatistic getUploadStatistics(CallsHistoryRepository callsHistoryAccount) {
            return (CallsStatistic) BuildersKt.runBlocking(callsHistoryAccount.getCoroutineContext(), new GetOutgoingCallsStatisticsCoroutine(callsHistoryAccount, null));
        }

        public static CallsStatistic getCallsStatistic(CallsHistoryRepository callsHistoryAccount) {
            return (CallsStatistic) BuildersKt.runBlocking(callsHistoryAccount.getCoroutineContext(), new GetIncomingCallsStatisticsCoroutine(callsHistoryAccount, null));
        }

        public static List<CallHistory> getErrorCalls(CallsHistoryRepository callsHistoryAccount) {
            return (List<CallHistory>) BuildersKt.runBlocking(callsHistoryAccount.getCoroutineContext(), new SyncedAndNotUploadedCallsCoroutine(callsHistoryAccount, null));
        }

        /**
         * Returns the CallsStatistic from activities.main, a different type from the nested
         * CallsStatistic above.
         */
        public static ua.ixmelix.wire2.activities.main.CallsStatistic getMainState(CallsHistoryRepository callsHistoryAccount) {
            return (ua.ixmelix.wire2.activities.main.CallsStatistic) BuildersKt.runBlocking(callsHistoryAccount.getCoroutineContext(), new GetStatisticCoroutine(callsHistoryAccount, null));
        }
    }
}
