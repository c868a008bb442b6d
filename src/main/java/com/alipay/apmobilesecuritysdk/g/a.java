/*
 * Stores and reads single encrypted string values by key inside a named config, using one of two
 * backends. The Context backend hands a one-entry map to ContextStorage and reads back through
 * ContextStorage.get. The system backend keeps one JSON object per config name, mapping each key
 * to its encrypted value; it writes that JSON both to a JVM system property and to a file on
 * external storage, and reads it back through SystemPropStorage.get. Writes encrypt with
 * CipherUtils.getKey() and reads decrypt with the same key. The two system-backend methods lock on
 * the class, so one read-modify-write of the JSON cannot interleave with another.
 */
package com.alipay.apmobilesecuritysdk.g;

import android.content.Context;
import android.os.Environment;

import com.belribex.anycam.ContextStorage;
import com.belribex.anycam.CipherUtils;
import com.belribex.anycam.StorageUtils;
import com.belribex.anycam.StringUtils;
import com.belribex.anycam.SystemPropStorage;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Config Store.
 */
public class a {

	/** 
	 * get config value from Context.
	 */
	public static String a(Context context, String configFileName, String configKey) {
		String value = null;
		// A null context or an empty name or key returns null without touching storage.
		if (context == null || StringUtils.isEmpty(configFileName) || StringUtils.isEmpty(configKey)) {
			return value;
		}
		try {
			// The empty-string default makes a missing key fail the isEmpty check below, so null
			// is returned without calling decrypt.
			String encryptedConfig = ContextStorage.get(context, configFileName, configKey, "");
			if (!StringUtils.isEmpty(encryptedConfig) ) {
				value = CipherUtils.decrypt(CipherUtils.getKey(), encryptedConfig);
			}
		} catch (Throwable e) {
			// Any storage or decryption failure yields null, so callers cannot tell a failure from
			// an absent value.
			value = null;
		}
		return value;
	}

	/**
	 * get config value from system.
	 */
	public static String a(String configFileName, String configKey) {
		synchronized (a.class) {
			String value = null;
			if (StringUtils.isEmpty(configFileName) || StringUtils.isEmpty(configKey)) {
				return value;
			}
			try {
				// The content is the JSON object written by the four-argument String overload,
				// with the key mapped to the encrypted text.
				String rawConfig = SystemPropStorage.get(configFileName);

				if (!StringUtils.isEmpty(rawConfig)) {
					JSONObject rawConfigJson = new JSONObject(rawConfig);
					// getString throws when the key is absent; the empty catch below turns that,
					// like malformed JSON, into a null result.
					String encryptedConfig = rawConfigJson.getString(configKey);

					if (!StringUtils.isEmpty(encryptedConfig)) {
						value = CipherUtils.decrypt(CipherUtils.getKey(), encryptedConfig);
					}
				}
			} catch (Throwable e) {
			}
			return value;
		}

	}

	/**
	 * put 1 config value to Context.
	 */
	public static void a(Context context, String configFileName, String configKey, String configValue) {

		if (!StringUtils.isEmpty(configFileName) && !StringUtils.isEmpty(configKey) && context != null) {
			try {
                // configValue goes to encrypt unchecked; if encryption throws, the exception is
                // swallowed and nothing is stored.
                String encryptConfig = CipherUtils.encrypt(CipherUtils.getKey(), configValue);
                Map<String, String> configMap = new HashMap<String, String>();
                configMap.put(configKey, encryptConfig);
				ContextStorage.put(context, configFileName, configMap);
			} catch (Throwable e) {
			}
		}
	}

	/**
	 * put 1 config value to System.
	 */
	public static void a(String configFileName, String configKey, String configValue) {

		synchronized (a.class) {
			if (StringUtils.isEmpty(configFileName) || StringUtils.isEmpty(configKey) ) {
				return;
			}
			try {
				// The write starts from the existing JSON so other keys under the same config name
				// survive; only configKey is replaced.
				String existingConfig = SystemPropStorage.get(configFileName);

				JSONObject jsonObject = new JSONObject();
				try {
					if (StringUtils.isNotEmpty(existingConfig)) {
						jsonObject = new JSONObject(existingConfig);
					}
				} catch (Exception e) {
					// Unparseable existing content is dropped, so the saved object then holds just
					// the new key.
					jsonObject = new JSONObject();
				}
				String encryptConfig = CipherUtils.encrypt(CipherUtils.getKey(), configValue);
				jsonObject.put(configKey, encryptConfig);

				String newContent = jsonObject.toString();
				// save content to system property
				try {
					if (!StringUtils.isEmpty(newContent)) {
						// The property name is the config name itself and the value is the whole
						// JSON text.
						System.setProperty(configFileName, newContent);
					}
				} catch (Throwable e) {
					// do nothing
				}

				// save content to file
				if (StorageUtils.isExternalStorageAvailable()) {
					// The file sits at .SystemConfig/<configFileName> under the external storage
					// root and is overwritten (append is false) with the same JSON.
					String path = ".SystemConfig" + File.separator + configFileName;
					FileWriter writer = null;
					try {

						if (StorageUtils.isExternalStorageAvailable()) {
							File file = new File(Environment.getExternalStorageDirectory(), path);
							if (!file.exists()) {
								// The directory is created on first write; a failed mkdirs shows
								// up as an exception from FileWriter, which is swallowed below.
								file.getParentFile().mkdirs();
							}

							writer = new FileWriter(file, false);
							writer.write(newContent);
						}
					} catch (Exception e) {
					} finally {
						// The writer is closed even when the write throws.
						if (writer != null) {
							try {
								writer.close();
							} catch (IOException e) {
							}
						}
					}
				}

			} catch (Throwable e) {
			}
		}
	}

}
