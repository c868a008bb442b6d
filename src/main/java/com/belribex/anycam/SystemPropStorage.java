package com.belribex.anycam;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads what the config store saved under a name: the system property of that name, or, when the
 * process has none, the copy in .SystemConfig/&lt;name&gt; on external storage.
 */
public final class SystemPropStorage {
    private SystemPropStorage() {
    }

    public static String get(String name) {
        String value = System.getProperty(name);
        // A non-empty property wins. Without mounted storage the property is returned as it is,
        // even when null or empty.
        if (StringUtils.isNotEmpty(value) || !StorageUtils.isExternalStorageAvailable()) {
            return value;
        }
        File file = new File(Environment.getExternalStorageDirectory(), ".SystemConfig" + File.separator + name);
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            // read may return fewer bytes than asked, so it loops until the array is full or the
            // stream ends.
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            // If the file shrank meanwhile, only the bytes actually read are decoded.
            return new String(data, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }
}
