/*
 * Checks the reference counting of the shared SqliteDatabaseManager. Each openDatabase returns the
 * same open database, which closes only once closeDatabase has been called once per open. A later
 * open then gives a new database.
 */
package com.belribex.anycam;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SqliteDatabaseManagerTest {

    @Test
    public void sharesOneDatabaseUntilTheLastCloseAndReopensAfter() {
        SqliteDatabaseManager manager = SqliteDatabaseManager.getInstance(RuntimeEnvironment.getApplication());
        SQLiteDatabase first = manager.openDatabase();
        first.execSQL("CREATE TABLE IF NOT EXISTS t (v TEXT)");
        first.execSQL("INSERT INTO t (v) VALUES (?)", new Object[] {"x"});
        assertSame(first, manager.openDatabase());

        // Two opens need two closes: after the first close the database is still open.
        manager.closeDatabase();
        assertTrue(first.isOpen());
        manager.closeDatabase();
        assertFalse(first.isOpen());

        SQLiteDatabase again = manager.openDatabase();
        assertNotSame(first, again);
        assertTrue(again.isOpen());
        manager.closeDatabase();
    }
}
