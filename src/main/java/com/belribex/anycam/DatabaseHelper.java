package com.belribex.anycam;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's one database file, which SqliteDatabaseManager shares. No code keeps tables in it
 * yet, so its schema is empty.
 */
public final class DatabaseHelper extends SQLiteOpenHelper {
    private static final String NAME = "belribex.db";
    private static final int VERSION = 1;

    private DatabaseHelper(Context context) {
        // Raising VERSION makes SQLite call onUpgrade, which changes nothing now.
        super(context, NAME, null, VERSION);
    }

    public static DatabaseHelper getHelper(Context context) {
        // Each call makes a new helper, and it holds the application context rather than the
        // caller's.
        return new DatabaseHelper(context.getApplicationContext());
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
