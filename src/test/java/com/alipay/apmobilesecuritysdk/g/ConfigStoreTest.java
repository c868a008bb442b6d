/*
 * Robolectric tests for the store reached through a.a. The first writes a value through the
 * context overload and expects shared preferences to hold a non-empty text without the plain
 * value, the same value to read back, an unknown key to read as null, and an altered stored text
 * to read as null. The second expects values written under a name to land in a JSON system
 * property and in a file under external storage, and to read back from that file once the property
 * is cleared.
 */
package com.alipay.apmobilesecuritysdk.g;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ConfigStoreTest {

    @Test
    public void contextValuesAreStoredEncryptedAndReadBack() {
        Context context = RuntimeEnvironment.getApplication();
        a.a(context, "store", "token", "secret value");
        String stored = context.getSharedPreferences("store", Context.MODE_PRIVATE).getString("token", "");
        assertFalse(stored.isEmpty());
        assertFalse(stored.contains("secret"));
        assertEquals("secret value", a.a(context, "store", "token"));
        assertNull(a.a(context, "store", "missing"));

        // A changed ciphertext fails its check and reads as null.
        context.getSharedPreferences("store", Context.MODE_PRIVATE).edit()
                .putString("token", (stored.startsWith("A") ? "B" : "A") + stored.substring(1)).commit();
        // The edit above changes only the first character, A to B and anything else to A, so the
        // stored text is certain to differ from what was written.
        assertNull(a.a(context, "store", "token"));
    }

    @Test
    public void systemValuesMergeIntoThePropertyAndTheFileOutlivesIt() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        a.a("storeSys", "one", "1");
        a.a("storeSys", "two", "2");
        JSONObject json = new JSONObject(System.getProperty("storeSys"));
        assertTrue(json.has("one") && json.has("two"));
        // The test expects the property to hold the value in a changed form, not the plain "2".
        assertFalse(json.getString("two").equals("2"));

        File file = new File(Environment.getExternalStorageDirectory(), ".SystemConfig/storeSys");
        assertEquals(System.getProperty("storeSys"), new String(Files.readAllBytes(file.toPath()), "UTF-8"));
        // Clearing the property leaves only the file, so the reads below must be answered from it.
        System.clearProperty("storeSys");
        assertEquals("1", a.a("storeSys", "one"));
        assertEquals("2", a.a("storeSys", "two"));
    }
}
