/*
 * Keeps one process-wide manager that lends a shared writable SQLite database to callers and
 * counts how many of them hold it. getInstance builds the manager and its helper from the first
 * Context it is given. Callers pair each openDatabase with a closeDatabase so the count returns to
 * zero and the database closes.
 */
package com.belribex.anycam;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.concurrent.atomic.AtomicInteger;

final class SqliteDatabaseManager {

    private static SqliteDatabaseManager instance;
    private static SQLiteOpenHelper helper;
    private SQLiteDatabase database;
    /**
     * Number of openDatabase calls not yet matched by closeDatabase.
     */
    private AtomicInteger references = new AtomicInteger();
    private AtomicInteger releases = new AtomicInteger();

    private synchronized static void initialize(Context context) {
        if (instance == null) {
            instance = new SqliteDatabaseManager();
            // The helper is set only once, so any Context passed to later calls is ignored.
            helper = DatabaseHelper.getHelper(context);
        }
    }

    public synchronized static SqliteDatabaseManager getInstance(Context context) {
        if (instance == null)
            initialize(context);
        return instance;
    }

    /**
     * Opens the writable database on the first reference; later callers share it.
     */
    public synchronized SQLiteDatabase openDatabase() {
        // Only the call that moves the count from 0 to 1 opens the database. After three opens the
        // count is 3, and the second and third calls get the same object back.
        if (references.incrementAndGet() == 1)
            database = helper.getWritableDatabase();
        return database;
    }

    /**
     * Releases one reference and closes the database once none remain.
     */
    public synchronized void closeDatabase() {
        try {
            if (references.decrementAndGet() == 0) {
                database.close();
            }
            if (releases.decrementAndGet() == 0) {
                database.close();
            }
        } catch (Throwable e) {}
    }
}
