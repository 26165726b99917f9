package com.rx.mvp.utils;

import android.database.Cursor;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Upgrades greenDAO tables without losing rows: each table is copied aside, recreated from its
 * DAO's current schema, and the columns both versions share are copied back.
 */
public class MigrationHelper {

    private static final String TEMP_SUFFIX = "_MIGRATION_TEMP";

    private static final MigrationHelper INSTANCE = new MigrationHelper();

    public static MigrationHelper getInstance() {
        return INSTANCE;
    }

    private MigrationHelper() {
    }

    @SafeVarargs
    public final void migrate(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            migrateTable(db, daoClass);
        }
    }

    private void migrateTable(Database db, Class<? extends AbstractDao<?, ?>> daoClass) {
        DaoConfig config = new DaoConfig(db, daoClass);
        String table = config.tablename;
        // Example: table NOTE gives the temp table NOTE_MIGRATION_TEMP.
        String temp = table + TEMP_SUFFIX;

        db.beginTransaction();
        try {
            if (!tableExists(db, table)) {
                // Nothing to keep; just create the current table.
                createTable(db, daoClass);
                db.setTransactionSuccessful();
                return;
            }

            // Removes any leftover temp table so the CREATE ... AS SELECT cannot fail on an
            // existing name.
            db.execSQL("DROP TABLE IF EXISTS " + quote(temp));
            // Copies the rows and column names but not keys or constraints, which the temp table
            // does not need.
            db.execSQL("CREATE TABLE " + quote(temp) + " AS SELECT * FROM " + quote(table));
            db.execSQL("DROP TABLE " + quote(table));
            createTable(db, daoClass);

            Set<String> oldColumns = columnsOf(db, temp);
            List<String> targets = new ArrayList<>();
            List<String> sources = new ArrayList<>();
            // Columns the new schema dropped are not in config.properties and are lost. New
            // non-primitive columns are left out of the insert and take their default. Example:
            // old {_id, TITLE} and new _id, TITLE, COUNT (int) give INSERT INTO "NOTE" ("_id",
            // "TITLE", "COUNT") SELECT "_id", "TITLE", 0 FROM the temp table.
            for (Property property : config.properties) {
                String column = property.columnName;
                if (oldColumns.contains(column)) {
                    targets.add(quote(column));
                    sources.add(quote(column));
                } else if (property.type.isPrimitive()) {
                    // New primitive columns are NOT NULL without a default; fill them with 0.
                    targets.add(quote(column));
                    sources.add("0");
                }
            }
            // With no column to fill, no rows are copied back and the new table stays empty.
            if (!targets.isEmpty()) {
                db.execSQL("INSERT INTO " + quote(table) + " (" + join(targets) + ") SELECT "
                        + join(sources) + " FROM " + quote(temp));
            }

            db.execSQL("DROP TABLE " + quote(temp));
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Calls the DAO's static createTable(Database, boolean), so the new table matches a fresh install.
     */
    private static void createTable(Database db, Class<? extends AbstractDao<?, ?>> daoClass) {
        try {
            Method method = daoClass.getMethod("createTable", Database.class, boolean.class);
            // The receiver is null because the method is looked up as static.
            method.invoke(null, db, false);
        } catch (NoSuchMethodException | IllegalAccessException e) {
            throw new IllegalStateException("No usable createTable in " + daoClass.getName(), e);
        } catch (InvocationTargetException e) {
            // Unwraps the reflection wrapper so callers see the DAO's own RuntimeException; a
            // checked cause is wrapped instead.
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new IllegalStateException("createTable failed for " + daoClass.getName(), cause);
        }
    }

    private static boolean tableExists(Database db, String table) {
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{table});
        try {
            // COUNT(*) without GROUP BY yields one row; the result is true only when the count is
            // above zero.
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    private static Set<String> columnsOf(Database db, String table) {
        Set<String> columns = new HashSet<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + quote(table) + ")", null);
        try {
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(nameIndex));
            }
        } finally {
            cursor.close();
        }
        return columns;
    }

    private static String quote(String name) {
        // Wraps the name in double quotes and doubles any quote inside it; NOTE becomes "NOTE".
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    /**
     * Comma-separated with no trailing separator; migrateTable only calls it with a non-empty
     * list.
     */
    private static String join(List<String> parts) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < parts.size(); i++) {
            if (i > 0) {
                builder.append(", ");
            }
            builder.append(parts.get(i));
        }
        return builder.toString();
    }
}
