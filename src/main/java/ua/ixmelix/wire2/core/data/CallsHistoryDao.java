/*
 * Declares the data operations on stored call records, most of them scoped by user id. They cover
 * plain and live lists of calls, counts by direction and by synchronization or upload state, and
 * per-user error statistics. Others set the synchronized, uploaded and error fields, clear errors,
 * store file sizes and repair records with empty numbers. CallsHistoryDataBase_Impl supplies the
 * instance.
 */
package ua.ixmelix.wire2.core.data;

import androidx.lifecycle.LiveData;

import java.util.List;

import ua.ixmelix.wire2.activities.base.CallsHistoryRepository;

public interface CallsHistoryDao {

    /**
     * Companion.RECORDS_LIMIT is a separate constant with the same value, so changing one leaves
     * the other at 100.
     */
    int RECORDS_LIMIT = 100;
    Companion COMPANION = Companion.INSTANCE;

    /**
     * LiveData results let observers get a new value when the callsHistory table changes, through
     * the invalidation tracker that CallsHistoryDataBase_Impl creates.
     */
    LiveData<List<CallHistory>> getAllCalls(String userId);

    /**
     * Methods that return plain values run the query on the calling thread. Room rejects such
     * calls on the main thread unless the database allows main-thread queries.
     */
    CallHistory getCallInfo(String callId);

    boolean isCallNotRecorded(String callId);

    List<CallHistory> getNotSynchronizedCalls(String userId);

    int getNotSynchronizedCallsCount(String userId);

    int getNotSynchronizedIncomingCallsCount(String userId);

    int getNotSynchronizedOutgoingCallsCount(String userId);

    int getSuccessCallsCount(String userId);

    int getCallsCount(String userId);

    int getIncomingCallsCount(String userId);

    int getUploadedIncomingCallsCount(String userId);

    int getNotUploadedIncomingCallsCount(String userId);

    int getOutgoingCallsCount(String userId);

    int getUploadedOutgoingCallsCount(String userId);

    int getNotUploadedOutgoingCallsCount(String userId);

    LiveData<Integer> getNotSynchronizedCallsCountLive(String userId);

    LiveData<Integer> getNotUploadedCallsCountLive(String userId);

    List<CallHistory> getNotUploadedCalls(String userId);

    int getNotUploadedCallsCount(String userId);

    /**
     * Both statistics methods return the ErrorsStatistic rows defined in CallsHistoryRepository.
     */
    List<CallsHistoryRepository.ErrorsStatistic> getSynchronizationErrorsStatistic(String userId);

    List<CallsHistoryRepository.ErrorsStatistic> getUploadErrorsStatistic(String userId);

    void setCallSynchronized(String callId);

    /**
     * The clean methods come in pairs: one over all records and one limited to a user id.
     */
    int cleanSynchronizationErrors();

    int cleanSynchronizationError(String userId);

    int cleanUploadErrors();

    int cleanUploadError(String userId);

    void setSynchronizationError(String callId, String error);

    int setUploadError(String callId, String error);

    void setFileUploaded(String callId);

    List<CallHistory> getSyncedAndNotUploadedCalls();

    CallHistory getSuccessfulCall(String callId);

    void insert(CallHistory callHistory);

    int setFileSize(String callId, float fileSize);

    float getFileSize(String callId);

    /**
     * getEmptyNumbers, the two fix methods and removeEmptyNumbers make up the repair path for
     * records with missing numbers.
     */
    List<CallHistory> getEmptyNumbers();

    void fixEmptyExternalNumber(String simNumber, String externalNumber);

    void fixEmptyImsi();

    void removeEmptyNumbers();

    final class Companion {

        static final Companion INSTANCE = new Companion();

        private Companion() {
        }

        public static final int RECORDS_LIMIT = 100;
    }
}
