/*
 * Concrete Room database for the callsHistory table. The DAO is created lazily, once per database.
 * createOpenHelper supplies a delegate at schema version 3 that creates the tables on a fresh
 * database, forwards create and open events to registered callbacks, and checks the real table
 * against the expected columns after migrations. The invalidation tracker watches callsHistory so
 * live queries hear of writes; onOpen initializes it with the opened database before any callback
 * runs.
 */
package ua.ixmelix.wire2.core.data;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class CallsHistoryDataBase_Impl extends CallsHistoryDataBase {
    /**
     * volatile so other threads see a fully built DAO on the lock-free path.
     */
    private volatile CallsHistoryDao _callsHistoryDao;

    public CallsHistoryDao callsHistoryDao() {
        // Double-checked creation: the first read skips the lock, and the second check inside the
        // lock keeps two racing threads from building two DAOs.
        if (this._callsHistoryDao != null) {
            return this._callsHistoryDao;
        } else {
            synchronized(this) {
                if (this._callsHistoryDao == null) {
                    this._callsHistoryDao = new CallsHistoryDao_Impl(this);
                }

                return this._callsHistoryDao;
            }
        }
    }

    public void clearAllTables() {
        // Throws when called on the main thread.
        this.assertNotMainThread();
        SupportSQLiteDatabase _db = this.getOpenHelper().getWritableDatabase();

        try {
            // setTransactionSuccessful must come before endTransaction for the delete to commit;
            // otherwise it rolls back.
            this.beginTransaction();
            _db.execSQL("DELETE FROM `callsHistory`");
            this.setTransactionSuccessful();
        } finally {
            this.endTransaction();
            // Runs in finally, so even after a failed delete it checkpoints the write-ahead log.
            // It vacuums only outside an outer transaction, because SQLite refuses VACUUM inside
            // one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }

        }
    }

    protected InvalidationTracker createInvalidationTracker() {
        // Empty maps: no shadow tables or views, and callsHistory is the only observed table.
        HashMap<String, String> shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "callsHistory");
    }

    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Version 3 must equal the database version and the target of the last migration.
        RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Schema for a fresh database. Its columns must match those listed in
                // validateMigration.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `callsHistory` (`startTimeStamp` INTEGER NOT NULL, `externalNumber` TEXT NOT NULL, `simNumber` TEXT NOT NULL, `wireCallID` TEXT NOT NULL, `callType` INTEGER NOT NULL, `disposition` TEXT NOT NULL, `billSec` TEXT NOT NULL, `stopTimeStamp` INTEGER NOT NULL, `userId` TEXT NOT NULL, `isNotRecorded` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `isSynchronized` INTEGER NOT NULL, `isUploaded` INTEGER NOT NULL, `synchronizationError` TEXT, `uploadError` TEXT, `fileSize` REAL NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The stored identity hash is compared on open with the hash passed to
                // RoomOpenHelper below, to catch a schema change made without a version change.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '83ae18e681db308a0c1ac07c39255b50')");
            }

            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Room calls this when it rebuilds the schema destructively.
                _db.execSQL("DROP TABLE IF EXISTS `callsHistory`");
            }

            protected void onCreate(SupportSQLiteDatabase _db) {
                // mCallbacks is null when no callbacks were registered.
                if (CallsHistoryDataBase_Impl.this.mCallbacks != null) {
                    int _size = CallsHistoryDataBase_Impl.this.mCallbacks.size();

                    for(int _i = 0; _i < _size; ++_i) {
                        (CallsHistoryDataBase_Impl.this.mCallbacks.get(_i)).onCreate(_db);
                    }
                }

            }

            public void onOpen(SupportSQLiteDatabase _db) {
                // Keeps the opened database before the tracker and callbacks use it.
                CallsHistoryDataBase_Impl.this.mDatabase = _db;
                CallsHistoryDataBase_Impl.this.internalInitInvalidationTracker(_db);
                if (CallsHistoryDataBase_Impl.this.mCallbacks != null) {
                    int _size = CallsHistoryDataBase_Impl.this.mCallbacks.size();

                    for(int _i = 0; _i < _size; ++_i) {
                        (CallsHistoryDataBase_Impl.this.mCallbacks.get(_i)).onOpen(_db);
                    }
                }

            }

            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Room's cleanup step that runs before any migration.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            // Runs after migrations. Each Column takes a name, a type, a not-null flag and a
            // primary key position; id is the only key, at position 1.
            protected void validateMigration(SupportSQLiteDatabase _db) {
                HashMap<String, TableInfo.Column> _columnsCallsHistory = new HashMap<>(16);
                _columnsCallsHistory.put("startTimeStamp", new TableInfo.Column("startTimeStamp", "INTEGER", true, 0));
                _columnsCallsHistory.put("externalNumber", new TableInfo.Column("externalNumber", "TEXT", true, 0));
                _columnsCallsHistory.put("simNumber", new TableInfo.Column("simNumber", "TEXT", true, 0));
                _columnsCallsHistory.put("wireCallID", new TableInfo.Column("wireCallID", "TEXT", true, 0));
                _columnsCallsHistory.put("callType", new TableInfo.Column("callType", "INTEGER", true, 0));
                _columnsCallsHistory.put("disposition", new TableInfo.Column("disposition", "TEXT", true, 0));
                _columnsCallsHistory.put("billSec", new TableInfo.Column("billSec", "TEXT", true, 0));
                _columnsCallsHistory.put("stopTimeStamp", new TableInfo.Column("stopTimeStamp", "INTEGER", true, 0));
                _columnsCallsHistory.put("userId", new TableInfo.Column("userId", "TEXT", true, 0));
                _columnsCallsHistory.put("isNotRecorded", new TableInfo.Column("isNotRecorded", "INTEGER", true, 0));
                _columnsCallsHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsCallsHistory.put("isSynchronized", new TableInfo.Column("isSynchronized", "INTEGER", true, 0));
                _columnsCallsHistory.put("isUploaded", new TableInfo.Column("isUploaded", "INTEGER", true, 0));
                _columnsCallsHistory.put("synchronizationError", new TableInfo.Column("synchronizationError", "TEXT", false, 0));
                _columnsCallsHistory.put("uploadError", new TableInfo.Column("uploadError", "TEXT", false, 0));
                _columnsCallsHistory.put("fileSize", new TableInfo.Column("fileSize", "REAL", true, 0));
                HashSet<TableInfo.ForeignKey> _foreignKeysCallsHistory = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesCallsHistory = new HashSet<>(0);
                TableInfo _infoCallsHistory = new TableInfo("callsHistory", _columnsCallsHistory, _foreignKeysCallsHistory, _indicesCallsHistory);
                TableInfo _existingCallsHistory = TableInfo.read(_db, "callsHistory");
                // Any difference in columns, foreign keys or indices throws, so a faulty migration
                // fails at open.
                if (!_infoCallsHistory.equals(_existingCallsHistory)) {
                    throw new IllegalStateException("Migration didn't properly handle callsHistory(ua.ixmelix.wire2.core.data.CallHistory).\n Expected:\n" + _infoCallsHistory + "\n Found:\n" + _existingCallsHistory);
                }
            }
        }, "83ae18e681db308a0c1ac07c39255b50", "e9a751c8af53f4658a825fdbeffe981c");
        // Builds the SQLite configuration from the context, the file name and this callback, and
        // lets the configured factory create the helper.
        SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        builder.name(configuration.name);
        builder.callback(_openCallback);
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = builder.build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }
}
