/*
 * Room database for call history that exposes the DAO and two schema migrations. Version 1 to 2
 * adds the nullable synchronizationError and uploadError text columns. Version 2 to 3 adds
 * fileSize as a non-null real defaulting to 0. Room applies them in sequence, so a version 1
 * database runs both.
 */
package ua.ixmelix.wire2.core.data;

import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class CallsHistoryDataBase extends RoomDatabase {

    public abstract CallsHistoryDao callsHistoryDao();

    public static final Companion Companion = new Companion(null);

    public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE callsHistory ADD COLUMN synchronizationError TEXT DEFAULT NULL");
            database.execSQL("ALTER TABLE callsHistory ADD COLUMN uploadError TEXT DEFAULT NULL");
        }
    };

    public static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // The types and nullability here must match what validateMigration in
            // CallsHistoryDataBase_Impl expects, or opening a migrated database throws
            // IllegalStateException.
            database.execSQL("ALTER TABLE callsHistory ADD COLUMN fileSize REAL NOT NULL DEFAULT 0.000");
        }
    };

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Companion getters return the same static migration objects.
         */
        public final Migration getMIGRATION_1_2() {
            return MIGRATION_1_2;
        }

        public final Migration getMIGRATION_2_3() {
            return MIGRATION_2_3;
        }
    }
}
