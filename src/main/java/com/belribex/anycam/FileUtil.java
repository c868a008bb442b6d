/*
 * Static file helpers for deleting a directory tree, computing a file's MD5 as lowercase hex, and
 * removing a name's extension. The methods are independent of each other. Hashing failures return
 * an empty string, and the results of the delete calls are ignored.
 */
package com.belribex.anycam;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

public final class FileUtil
{
     /**
      * 该函数，递归删除指定目录下的所有子目录及文件（包含空文件夹）
      *
      * @param fs 目录
      */
     public static void deleteRecursively(String fs) throws IOException {
          File file = new File(fs);
          // A path that doesn't exist, or one naming a plain file, is left untouched.
          if (file.exists() && file.isDirectory()) {
               if ((file.listFiles() != null) && (file.listFiles().length == 0)) {
                    file.delete();
               } else {
                    File[] files = file.listFiles();
                    int len = files != null ? files.length : 0;
                    for (int i = 0; i < len; ++i) {
                         if (files[i].isDirectory()) {
                              deleteRecursively(files[i].getAbsolutePath());
                         }
                         // Subdirectories are emptied first so that their own delete can succeed.
                         files[i].delete();
                    }
               }
               file.delete();
          }
     }

     /**
      * 计算文件的MD5值
      */
     public static String md5OfFile(String filePath) {
          InputStream fis = null;
          String md5 = "";
          try {
               fis = new FileInputStream(filePath);
               byte[] buffer = new byte[1024];
               int numRead = 0;
               MessageDigest md5Digest = MessageDigest.getInstance("MD5");
               do {
                    numRead = fis.read(buffer);
                    // Only positive counts are hashed, and the loop stops when read returns -1.
                    if (numRead > 0) {
                         md5Digest.update(buffer, 0, numRead);
                    }
               } while (numRead != -1);
               byte[] md5Bytes = md5Digest.digest();
               for (int i = 0; i < md5Bytes.length; i++) {
                    //int 转为hex
                    String hex = Integer.toString(md5Bytes[i] & 0xFF | 0x100, 16).substring(1);
                    md5 += hex;
               }
          } catch (Exception e) {
               e.printStackTrace();
          } finally {
               if (fis != null) {
                    try {
                         fis.close();
                    } catch (Exception e) {
                         e.printStackTrace();
                    }
               }
          }
          // Empty on any failure, because the hex string is built only after a complete digest.
          return md5;
     }

     public static String stripExtension(String str) {
        int pos = str.lastIndexOf(".");
        if (pos == -1)
           return str;
        // Cuts at the last dot: "a.tar.gz" gives "a.tar", and ".hidden" gives "".
        return str.substring(0, pos);
     }
 }
