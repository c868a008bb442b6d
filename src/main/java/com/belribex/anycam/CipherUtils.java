package com.belribex.anycam;

import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encryption of the config store's values at rest: AES-GCM with a random 96-bit nonce in front of
 * each ciphertext, Base64 text out. The key is made at random once per install and kept in the
 * app's private files.
 */
public final class CipherUtils {
    private static final String KEY_FILE = "config_store.key";
    private static final int NONCE_BYTES = 12;
    /**
     * The key is cached after the first read; the file is what carries it across restarts.
     */
    private static String key;

    private CipherUtils() {
    }

    /**
     * The install's key as Base64 text, created on first use.
     */
    public static synchronized String getKey() throws IOException {
        if (key == null) {
            File file = new File(BelribexApplication.instance.getFilesDir(), KEY_FILE);
            // An existing key file is never replaced, so values sealed earlier stay readable.
            if (!file.isFile()) {
                // 32 random bytes make an AES-256 key.
                byte[] raw = new byte[32];
                new SecureRandom().nextBytes(raw);
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    // The key is stored as Base64 text, the same form that cipher decodes.
                    out.write(Base64.encode(raw, Base64.NO_WRAP));
                }
            }
            // The key is read back from the file even right after writing it, so the cached text
            // always matches the file.
            key = new String(Files.readAllBytes(file.toPath()), StandardCharsets.US_ASCII);
        }
        return key;
    }

    public static String encrypt(String key, String plain) throws GeneralSecurityException {
        byte[] nonce = new byte[NONCE_BYTES];
        // Each call gets a fresh nonce, since GCM must never reuse a nonce under the same key.
        new SecureRandom().nextBytes(nonce);
        byte[] sealed = cipher(Cipher.ENCRYPT_MODE, key, nonce).doFinal(plain.getBytes(StandardCharsets.UTF_8));
        // Layout is the 12-byte nonce, then the ciphertext and its 16-byte tag. For example, 5
        // UTF-8 bytes give 33 bytes before Base64.
        byte[] out = new byte[NONCE_BYTES + sealed.length];
        System.arraycopy(nonce, 0, out, 0, NONCE_BYTES);
        System.arraycopy(sealed, 0, out, NONCE_BYTES, sealed.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    /**
     * Throws when the text was not sealed under this key or was changed.
     */
    public static String decrypt(String key, String sealed) throws GeneralSecurityException {
        // Input shorter than the nonce fails in arraycopy, not with a GeneralSecurityException.
        byte[] in = Base64.decode(sealed, Base64.NO_WRAP);
        byte[] nonce = new byte[NONCE_BYTES];
        System.arraycopy(in, 0, nonce, 0, NONCE_BYTES);
        byte[] plain = cipher(Cipher.DECRYPT_MODE, key, nonce).doFinal(in, NONCE_BYTES, in.length - NONCE_BYTES);
        return new String(plain, StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode, String key, byte[] nonce) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // The tag is 128 bits, and the same length must be used to open what was sealed.
        cipher.init(mode, new SecretKeySpec(Base64.decode(key, Base64.NO_WRAP), "AES"), new GCMParameterSpec(128, nonce));
        return cipher;
    }
}
