package ua.ixmelix.wire2.core.data;

import android.database.Cursor;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import ua.ixmelix.wire2.activities.base.CallsHistoryRepository;

/**
 * Room 2.1 style implementation of CallsHistoryDao over the callsHistory table (schema in
 * CallsHistoryDataBase_Impl). Every value reaches SQLite as a bound parameter.
 */
public final class CallsHistoryDao_Impl implements CallsHistoryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CallHistory> __insertionAdapterOfCallHistory;

  private final SharedSQLiteStatement __preparedStmtOfSetCallSynchronized;

  private final SharedSQLiteStatement __preparedStmtOfCleanSynchronizationErrors;

  private final SharedSQLiteStatement __preparedStmtOfCleanSynchronizationError;

  private final SharedSQLiteStatement __preparedStmtOfCleanUploadErrors;

  private final SharedSQLiteStatement __preparedStmtOfCleanUploadError;

  private final SharedSQLiteStatement __preparedStmtOfSetSynchronizationError;

  private final SharedSQLiteStatement __preparedStmtOfSetUploadError;

  private final SharedSQLiteStatement __preparedStmtOfSetFileUploaded;

  private final SharedSQLiteStatement __preparedStmtOfSetFileSize;

  private final SharedSQLiteStatement __preparedStmtOfFixEmptyExternalNumber;

  private final SharedSQLiteStatement __preparedStmtOfFixEmptyImsi;

  private final SharedSQLiteStatement __preparedStmtOfRemoveEmptyNumbers;

  public CallsHistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCallHistory = new EntityInsertionAdapter<CallHistory>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `callsHistory` (`startTimeStamp`,`externalNumber`,`simNumber`,`wireCallID`,`callType`,`disposition`,`billSec`,`stopTimeStamp`,`userId`,`isNotRecorded`,`id`,`isSynchronized`,`isUploaded`,`synchronizationError`,`uploadError`,`fileSize`) VALUES (?,?,?,?,?,?,?,?,?,?,nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CallHistory value) {
        stmt.bindLong(1, value.getStartTimeStamp());
        if (value.getExternalNumber() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getExternalNumber());
        }
        if (value.getSimNumber() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSimNumber());
        }
        if (value.getWireCallID() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getWireCallID());
        }
        stmt.bindLong(5, value.getCallType());
        if (value.getDisposition() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDisposition());
        }
        if (value.getBillSec() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getBillSec());
        }
        stmt.bindLong(8, value.getStopTimeStamp());
        if (value.getUserId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getUserId());
        }
        final int _tmp10 = value.isNotRecorded() ? 1 : 0;
        stmt.bindLong(10, _tmp10);
        stmt.bindLong(11, value.getId());
        final int _tmp12 = value.isSynchronized() ? 1 : 0;
        stmt.bindLong(12, _tmp12);
        final int _tmp13 = value.isUploaded() ? 1 : 0;
        stmt.bindLong(13, _tmp13);
        if (value.getSynchronizationError() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getSynchronizationError());
        }
        if (value.getUploadError() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getUploadError());
        }
        stmt.bindDouble(16, value.getFileSize());
      }
    };
    this.__preparedStmtOfSetCallSynchronized = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE callsHistory SET isSynchronized = 1 WHERE wireCallID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfCleanSynchronizationErrors = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE callsHistory SET synchronizationError = NULL WHERE synchronizationError IS NOT NULL";
        return _query;
      }
    };
    this.__preparedStmtOfCleanSynchronizationError = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE callsHistory SET synchronizationError = NULL WHERE wireCallID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfCleanUploadErrors = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE callsHistory SET uploadError = NULL WHERE uploadError IS NOT NULL";
        return _query;
      }
    };
    this.__preparedStmtOfCleanUploadError = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE callsHistory SET uploadError = NULL WHERE wireCallID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetSynchronizationError = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE callsHistory SET synchronizationError = ? WHERE wireCallID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetUploadError = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE callsHistory SET uploadError = ? WHERE wireCallID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetFileUploaded = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE callsHistory SET isUploaded = 1 WHERE wireCallID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetFileSize = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE callsHistory SET fileSize = ? WHERE wireCallID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfFixEmptyExternalNumber = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE callsHistory SET externalNumber = ? WHERE wireCallID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfFixEmptyImsi = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE callsHistory SET simNumber = 'unknown' WHERE simNumber = ''";
        return _query;
      }
    };
    this.__preparedStmtOfRemoveEmptyNumbers = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM callsHistory WHERE externalNumber = ''";
        return _query;
      }
    };
  }

  @Override
  public void insert(final CallHistory callHistory) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCallHistory.insert(callHistory);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<CallHistory>> getAllCalls(final String userId) {
    final String _sql = "SELECT * FROM callsHistory WHERE userId = ? ORDER BY startTimeStamp DESC LIMIT 100";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"callsHistory"}, false, new Callable<List<CallHistory>>() {
      @Override
      public List<CallHistory> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          return __entityListFromCursor(_cursor);
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public CallHistory getCallInfo(final String callId) {
    final String _sql = "SELECT * FROM callsHistory WHERE wireCallID = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (callId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, callId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final CallHistory _result;
      if (_cursor.moveToFirst()) {
        _result = __entityFromCursor(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public boolean isCallNotRecorded(final String callId) {
    final String _sql = "SELECT isNotRecorded FROM callsHistory WHERE wireCallID = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (callId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, callId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final boolean _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0) != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CallHistory> getNotSynchronizedCalls(final String userId) {
    final String _sql = "SELECT * FROM callsHistory WHERE userId = ? AND isSynchronized = 0 ORDER BY startTimeStamp";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      return __entityListFromCursor(_cursor);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getNotSynchronizedCallsCount(final String userId) {
    final String _sql = "SELECT COUNT(*) FROM callsHistory WHERE userId = ? AND isSynchronized = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getNotSynchronizedIncomingCallsCount(final String userId) {
    final String _sql = "SELECT COUNT(*) FROM callsHistory WHERE userId = ? AND isSynchronized = 0 AND callType = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getNotSynchronizedOutgoingCallsCount(final String userId) {
    final String _sql = "SELECT COUNT(*) FROM callsHistory WHERE userId = ? AND isSynchronized = 0 AND callType = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getSuccessCallsCount(final String userId) {
    final String _sql = "SELECT COUNT(*) FROM callsHistory WHERE userId = ? AND disposition = 'ANSWER'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getCallsCount(final String userId) {
    final String _sql = "SELECT COUNT(*) FROM callsHistory WHERE userId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getIncomingCallsCount(final String userId) {
    final String _sql = "SELECT COUNT(*) FROM callsHistory WHERE userId = ? AND callType = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getUploadedIncomingCallsCount(final String userId) {
    final String _sql = "SELECT COUNT(*) FROM callsHistory WHERE userId = ? AND callType = 0 AND isUploaded = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getNotUploadedIncomingCallsCount(final String userId) {
    final String _sql = "SELECT COUNT(*) FROM callsHistory WHERE userId = ? AND callType = 0 AND isUploaded = 0 AND isNotRecorded = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getOutgoingCallsCount(final String userId) {
    final String _sql = "SELECT COUNT(*) FROM callsHistory WHERE userId = ? AND callType = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getUploadedOutgoingCallsCount(final String userId) {
    final String _sql = "SELECT COUNT(*) FROM callsHistory WHERE userId = ? AND callType = 1 AND isUploaded = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getNotUploadedOutgoingCallsCount(final String userId) {
    final String _sql = "SELECT COUNT(*) FROM callsHistory WHERE userId = ? AND callType = 1 AND isUploaded = 0 AND isNotRecorded = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getNotUploadedCallsCount(final String userId) {
    final String _sql = "SELECT COUNT(*) FROM callsHistory WHERE userId = ? AND isUploaded = 0 AND isNotRecorded = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<Integer> getNotSynchronizedCallsCountLive(final String userId) {
    final String _sql = "SELECT COUNT(*) FROM callsHistory WHERE userId = ? AND isSynchronized = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"callsHistory"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<Integer> getNotUploadedCallsCountLive(final String userId) {
    final String _sql = "SELECT COUNT(*) FROM callsHistory WHERE userId = ? AND isUploaded = 0 AND isNotRecorded = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"callsHistory"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<CallHistory> getNotUploadedCalls(final String userId) {
    final String _sql = "SELECT * FROM callsHistory WHERE userId = ? AND isUploaded = 0 AND isNotRecorded = 0 ORDER BY startTimeStamp";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      return __entityListFromCursor(_cursor);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CallsHistoryRepository.ErrorsStatistic> getSynchronizationErrorsStatistic(final String userId) {
    final String _sql = "SELECT synchronizationError AS error, COUNT(*) AS count FROM callsHistory WHERE userId = ? AND synchronizationError IS NOT NULL GROUP BY synchronizationError";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfError = CursorUtil.getColumnIndexOrThrow(_cursor, "error");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      final List<CallsHistoryRepository.ErrorsStatistic> _result = new ArrayList<CallsHistoryRepository.ErrorsStatistic>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _tmpError = _cursor.getString(_cursorIndexOfError);
        final int _tmpCount = _cursor.getInt(_cursorIndexOfCount);
        _result.add(new CallsHistoryRepository.ErrorsStatistic(_tmpError, _tmpCount));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CallsHistoryRepository.ErrorsStatistic> getUploadErrorsStatistic(final String userId) {
    final String _sql = "SELECT uploadError AS error, COUNT(*) AS count FROM callsHistory WHERE userId = ? AND uploadError IS NOT NULL GROUP BY uploadError";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfError = CursorUtil.getColumnIndexOrThrow(_cursor, "error");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      final List<CallsHistoryRepository.ErrorsStatistic> _result = new ArrayList<CallsHistoryRepository.ErrorsStatistic>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _tmpError = _cursor.getString(_cursorIndexOfError);
        final int _tmpCount = _cursor.getInt(_cursorIndexOfCount);
        _result.add(new CallsHistoryRepository.ErrorsStatistic(_tmpError, _tmpCount));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void setCallSynchronized(final String callId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetCallSynchronized.acquire();
    if (callId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, callId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetCallSynchronized.release(_stmt);
    }
  }

  @Override
  public int cleanSynchronizationErrors() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfCleanSynchronizationErrors.acquire();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfCleanSynchronizationErrors.release(_stmt);
    }
  }

  @Override
  public int cleanSynchronizationError(final String userId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfCleanSynchronizationError.acquire();
    if (userId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, userId);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfCleanSynchronizationError.release(_stmt);
    }
  }

  @Override
  public int cleanUploadErrors() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfCleanUploadErrors.acquire();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfCleanUploadErrors.release(_stmt);
    }
  }

  @Override
  public int cleanUploadError(final String userId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfCleanUploadError.acquire();
    if (userId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, userId);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfCleanUploadError.release(_stmt);
    }
  }

  @Override
  public void setSynchronizationError(final String callId, final String error) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetSynchronizationError.acquire();
    if (error == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, error);
    }
    if (callId == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, callId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetSynchronizationError.release(_stmt);
    }
  }

  @Override
  public int setUploadError(final String callId, final String error) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetUploadError.acquire();
    if (error == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, error);
    }
    if (callId == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, callId);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetUploadError.release(_stmt);
    }
  }

  @Override
  public void setFileUploaded(final String callId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetFileUploaded.acquire();
    if (callId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, callId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetFileUploaded.release(_stmt);
    }
  }

  @Override
  public List<CallHistory> getSyncedAndNotUploadedCalls() {
    final String _sql = "SELECT * FROM callsHistory WHERE isSynchronized = 1 AND isUploaded = 0 ORDER BY startTimeStamp";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      return __entityListFromCursor(_cursor);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public CallHistory getSuccessfulCall(final String callId) {
    final String _sql = "SELECT * FROM callsHistory WHERE wireCallID = ? AND disposition = 'ANSWER' LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (callId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, callId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final CallHistory _result;
      if (_cursor.moveToFirst()) {
        _result = __entityFromCursor(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int setFileSize(final String callId, final float fileSize) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetFileSize.acquire();
    _stmt.bindDouble(1, fileSize);
    if (callId == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, callId);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetFileSize.release(_stmt);
    }
  }

  @Override
  public float getFileSize(final String callId) {
    final String _sql = "SELECT fileSize FROM callsHistory WHERE wireCallID = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (callId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, callId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final float _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getFloat(0);
      } else {
        _result = 0f;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CallHistory> getEmptyNumbers() {
    final String _sql = "SELECT * FROM callsHistory WHERE externalNumber = ''";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      return __entityListFromCursor(_cursor);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void fixEmptyExternalNumber(final String simNumber, final String externalNumber) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfFixEmptyExternalNumber.acquire();
    if (externalNumber == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, externalNumber);
    }
    if (simNumber == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, simNumber);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfFixEmptyExternalNumber.release(_stmt);
    }
  }

  @Override
  public void fixEmptyImsi() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfFixEmptyImsi.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfFixEmptyImsi.release(_stmt);
    }
  }

  @Override
  public void removeEmptyNumbers() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveEmptyNumbers.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveEmptyNumbers.release(_stmt);
    }
  }

  private List<CallHistory> __entityListFromCursor(final Cursor _cursor) {
    final List<CallHistory> _result = new ArrayList<CallHistory>(_cursor.getCount());
    while (_cursor.moveToNext()) {
      _result.add(__entityFromCursor(_cursor));
    }
    return _result;
  }

  private CallHistory __entityFromCursor(final Cursor _cursor) {
    final int _cursorIndexOfStartTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeStamp");
    final int _cursorIndexOfExternalNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "externalNumber");
    final int _cursorIndexOfSimNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "simNumber");
    final int _cursorIndexOfWireCallID = CursorUtil.getColumnIndexOrThrow(_cursor, "wireCallID");
    final int _cursorIndexOfCallType = CursorUtil.getColumnIndexOrThrow(_cursor, "callType");
    final int _cursorIndexOfDisposition = CursorUtil.getColumnIndexOrThrow(_cursor, "disposition");
    final int _cursorIndexOfBillSec = CursorUtil.getColumnIndexOrThrow(_cursor, "billSec");
    final int _cursorIndexOfStopTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "stopTimeStamp");
    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
    final int _cursorIndexOfIsNotRecorded = CursorUtil.getColumnIndexOrThrow(_cursor, "isNotRecorded");
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfIsSynchronized = CursorUtil.getColumnIndexOrThrow(_cursor, "isSynchronized");
    final int _cursorIndexOfIsUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isUploaded");
    final int _cursorIndexOfSynchronizationError = CursorUtil.getColumnIndexOrThrow(_cursor, "synchronizationError");
    final int _cursorIndexOfUploadError = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadError");
    final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
    final long _tmpStartTimeStamp = _cursor.getLong(_cursorIndexOfStartTimeStamp);
    final String _tmpExternalNumber = _cursor.getString(_cursorIndexOfExternalNumber);
    final String _tmpSimNumber = _cursor.getString(_cursorIndexOfSimNumber);
    final String _tmpWireCallID = _cursor.getString(_cursorIndexOfWireCallID);
    final int _tmpCallType = _cursor.getInt(_cursorIndexOfCallType);
    final String _tmpDisposition = _cursor.getString(_cursorIndexOfDisposition);
    final String _tmpBillSec = _cursor.getString(_cursorIndexOfBillSec);
    final long _tmpStopTimeStamp = _cursor.getLong(_cursorIndexOfStopTimeStamp);
    final String _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
    final boolean _tmpIsNotRecorded = _cursor.getInt(_cursorIndexOfIsNotRecorded) != 0;
    final long _tmpId = _cursor.getLong(_cursorIndexOfId);
    final boolean _tmpIsSynchronized = _cursor.getInt(_cursorIndexOfIsSynchronized) != 0;
    final boolean _tmpIsUploaded = _cursor.getInt(_cursorIndexOfIsUploaded) != 0;
    final String _tmpSynchronizationError = _cursor.getString(_cursorIndexOfSynchronizationError);
    final String _tmpUploadError = _cursor.getString(_cursorIndexOfUploadError);
    final float _tmpFileSize = _cursor.getFloat(_cursorIndexOfFileSize);
    return new CallHistory(_tmpStartTimeStamp, _tmpExternalNumber, _tmpSimNumber, _tmpWireCallID, _tmpCallType,
        _tmpDisposition, _tmpBillSec, _tmpStopTimeStamp, _tmpUserId, _tmpIsNotRecorded,
        _tmpId, _tmpIsSynchronized, _tmpIsUploaded, _tmpSynchronizationError, _tmpUploadError, _tmpFileSize);
  }
}
