/*
 * Static helpers for password-based key derivation, symmetric decryption, XOR masking, MD5 hashing
 * and hex conversion. Decryption runs from the per-algorithm wrappers into decryptWithAlgorithm,
 * which checks key and IV sizes and fills in a missing IV. It then calls decryptWithCipher, which
 * builds the transformation string and runs the cipher. The md5 helpers pass their digest to
 * toHex, and fromHex reverses that encoding. Bad argument sizes throw, but failures inside the
 * crypto and I/O calls come back as a null array or an empty string.
 */
package com.belribex.anycam;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class CipherUtil
{
     private static final String TAG = CipherUtil.class.getSimpleName();

     private CipherUtil() {
     }

     // PBKDF2 key derivation; the salt must be exactly keyBitSize / 8 bytes long
     public static byte[] deriveKey(String password, byte[] salt, int keyBitSize)
     {
          if (salt == null)
               throw new NullPointerException("the salt parameter must be non-null");

          if (salt.length == 0)
               throw new IllegalArgumentException("the salt parameter must not be empty");

          // Example: keyBitSize 128 needs a 16-byte salt, and 256 needs 32 bytes.
          if (salt.length * 8 != keyBitSize)
               throw new IllegalArgumentException("the salt length should be the same as keyBitSize / 8");

          char[] passwordChars = password.toCharArray();
          // Uses 1000 iterations, and the key length is in bits, so 128 yields a 16-byte array
          // from getEncoded.
          PBEKeySpec spec = new PBEKeySpec(passwordChars, salt, 1000, keyBitSize);
          byte[] key = null;
          try {
               SecretKeyFactory skf = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
               key = skf.generateSecret(spec).getEncoded();
          } catch (Exception e) {
               Log.e(TAG, "Ciphers genKey failed", e);
               // Any provider or spec failure returns null, so callers must check the result
               // before using it as a key.
               key = null;
          }
          return key;
     }

     public static byte[] decryptWithAlgorithm(String algorithm, byte[] k, byte[] iv, byte[] data)
     {
          if ("AES".equals(algorithm)) {
               // The key length in bytes selects AES-128, -192 or -256, and any other length
               // throws before a cipher is created.
               if (k.length != 16 && k.length != 24 && k.length != 32)
                    throw new IllegalArgumentException("AES only supports 128/192/256 bit key.");

               // A null IV is replaced by a constant of 16 bytes, the AES block size that CBC init
               // requires.
               if (iv == null)
                    iv = "0000000000000000".getBytes();
               else if (iv.length != 16)
                    throw new IllegalArgumentException("AES IV must be 16 bytes long.");
          } else if ("DESede".equals(algorithm)) {
               // Accepts two-key (16-byte) or three-key (24-byte) 3DES.
               if (k.length != 16 && k.length != 24)
                    throw new IllegalArgumentException("3DES only supports 128/192 bit key.");

               if (iv == null)
                    iv = "00000000".getBytes();
               else if (iv.length != 8)
                    throw new IllegalArgumentException("3DES IV must be 8 bytes long.");
          } else if ("DES".equals(algorithm)) {
               if (k.length != 8)
                    throw new IllegalArgumentException("DES only supports 64 bit key.");
               if (iv == null)
                    iv = "00000000".getBytes();
               else if (iv.length != 8)
                    throw new IllegalArgumentException("DES IV must be 8 bytes long.");
          }
          // Algorithm names other than the three above skip every size check and go straight
          // through with CBC and PKCS5 padding.
          return decryptWithCipher(algorithm, "CBC", "PKCS5Padding", k, iv, data);
     }

     public static byte[] decryptWithCipher(String algorithm, String mode, String padding, byte[] k, byte[] iv, byte[] data)
     {
          SecretKeySpec skeySpec = new SecretKeySpec(k, algorithm);
          Cipher cipher = null;
          byte[] result = null;
          // Example: "AES", "CBC", "PKCS5Padding" gives "AES/CBC/PKCS5Padding".
          String cipherName = algorithm + "/" + mode + "/" + padding;
          try {
               cipher = Cipher.getInstance(cipherName);
               // ECB takes no IV, and a null iv also falls back to key-only init, while other
               // modes get the IV.
               if (iv == null || "ECB".equals(mode))
                    cipher.init(Cipher.DECRYPT_MODE, skeySpec);
               else
                    cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(iv));

               // doFinal decrypts all of data and removes the padding, and a padding mismatch
               // throws here and ends as a null result.
               result = cipher.doFinal(data);
          } catch (Exception e) {
               Log.e(TAG, "Ciphers dencrypt failed", e);
               result = null;
          }
          return result;
     }

     public static byte[] decryptAes(byte[] k, byte[] iv, byte[] data)
     {
          return decryptWithAlgorithm("AES", k, iv, data);
     }

     public static byte[] decryptDesede(byte[] k, byte[] iv, byte[] data)
     {
          return decryptWithAlgorithm("DESede", k, iv, data);
     }

     public static byte[] decryptDes(byte[] k, byte[] iv, byte[] data)
     {
          return decryptWithAlgorithm("DES", k, iv, data);
     }

     // XORs data in place with the first 16 bytes of key, repeated
     public static void xorInPlace(byte[] key, byte[] data)
     {
          int j = 0;
          // j cycles through 0..15, so with 20 data bytes, data[16] is XORed with key[0] again. A
          // key shorter than 16 bytes throws once j passes its end. Applying the same key twice
          // restores the data.
          for (int i = 0, len = data.length; i < len; i++)
          {
              data[i] = (byte)(data[i] ^ key[j]);
               if (++j == 16)
                    j = 0;
          }
     }

     public static String md5(byte[] data) {
          String strResult = "";
          try {
               MessageDigest m = MessageDigest.getInstance("MD5");
               m.update(data);
               byte[] hash = m.digest();
               strResult = toHex(hash);
          } catch (NoSuchAlgorithmException e) {
          }
          // Empty when MD5 is unavailable.
          return strResult;
     }

     public static String md5File(File file) {
          String strResult = "";
          InputStream is = null;
          try {
               is = new FileInputStream(file);
               // Reads in 8 KB chunks so the whole file never has to sit in memory.
               byte[] buffer = new byte[8192];
               int read = 0;
               MessageDigest m = MessageDigest.getInstance("MD5");
               while ((read = is.read(buffer)) != -1) {
                    m.update(buffer, 0, read);
               }
               byte[] hash = m.digest();
               strResult = toHex(hash);
          } catch (Exception e) {
               // A missing or unreadable file, or a read error, gives an empty string.
               strResult = "";
          } finally {
               try {
                    if(is != null)
                         is.close();
               } catch (Exception e) {
            }
          }
          return strResult;
     }

     public static String toHex(byte[] buf) {
          StringBuilder strBuf = new StringBuilder(buf.length);
          for (int i = 0; i < buf.length; i++) {
               // Masking with 0xFF treats the byte as unsigned, so (byte)-1 gives "ff" instead of
               // a sign-extended value.
               String hex = Integer.toHexString(0xFF & buf[i]);
               // Pads single digits so each byte takes two characters: 0x0a gives "a", then "0a".
               if (hex.length() < 2)
                    strBuf.append(0);
               strBuf.append(hex);
          }
          return strBuf.toString().toLowerCase();
     }

     public static byte[] fromHex(String hex) {
          // Each character must encode as one byte, so the input should be hex digits only.
          byte[] ascii = hex.getBytes();
          if (ascii.length % 2 != 0)
               throw new IllegalArgumentException("Length is not even.");
          byte[] raw = new byte[ascii.length / 2];
          for (int i = 0; i < ascii.length; i += 2) {
               String str = new String(ascii, i, 2);
               // Example: "0aff" gives {0x0a, (byte)0xff}. A non-hex pair throws
               // NumberFormatException, and an empty string gives an empty array.
               raw[(i / 2)] = ((byte)Integer.parseInt(str, 16));
          }
          return raw;
     }
}
