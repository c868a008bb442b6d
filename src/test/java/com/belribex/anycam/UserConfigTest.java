/*
 * Checks that show times stored as strings through UserConfig.storeAndReload are parsed into the
 * static long fields stickerNewShow and templatNewShow.
 */
package com.belribex.anycam;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserConfigTest {

    @Test
    public void storedShowTimesReadBackAsNumbers() {
        // Each call stores one key and reloads, so both fields are read only after both stores.
        UserConfig.storeAndReload(RuntimeEnvironment.getApplication(), UserConfig.stickerNewShowKey, "1700000000");
        UserConfig.storeAndReload(RuntimeEnvironment.getApplication(), UserConfig.templatNewShowKey, "42");
        assertEquals(1700000000L, UserConfig.stickerNewShow);
        assertEquals(42L, UserConfig.templatNewShow);
    }
}
