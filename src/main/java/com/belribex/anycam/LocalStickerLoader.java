/*
 * Turns an image into a sticker bitmap and lists built-in or downloaded sticker files.
 * prepareImage crops the image to the rectangle from BitmapLoader.getTrimmedBounds when that
 * rectangle is noticeably smaller, then shrinks anything over 1080 px on a side. Each intermediate
 * result is written as a PNG under a random name in the download folder, and the path passed on
 * changes to match. It returns that path together with a decoded bitmap. listStickerPhotos reads
 * bundled PNGs from the asset folder, and buildStickerPath names a downloaded sticker by hashing
 * its URL.
 */
package com.belribex.anycam;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.belribex.anycam.entity.BelribexPhoto;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class LocalStickerLoader {


    /**
     * Returns null when no trim bounds are available; otherwise returns a two-element list holding
     * the final path (String) and then a Bitmap, which can be null if decoding fails.
     */
    public static List<Object> prepareImage(Context context, String path, String mDownLoadStickerPath, int targetSize) {
        Bitmap bitmap,temp=null;
        List<Object> list = new ArrayList<Object>();
        // One random name per call is reused, so the cropped file and the downsampled file both go
        // to this same path.
        String stickerName = mDownLoadStickerPath + "/" + randomName() + ".png";
        List<Integer> size = BitmapLoader.getImageSize(context, path);
        List<Integer> position = BitmapLoader.getTrimmedBounds(context, path);
        if (null == position) {
            return null;
        }
        // The bounds list is read as index 0 = top, 1 = left, 4 = width, 5 = height.
        int trimmedWidth = position.get(4);
        int trimmedHeight = position.get(5);

        int trimmedTop = position.get(0);
        int trimmedLeft = position.get(1);

        boolean cropped = false;
        int cropThreshold = 5;
        // Crops only when the bounds are more than 5 px narrower or shorter than the image. For
        // example, a 1000x800 image with 990x800 bounds is cropped (10 > 5), while 997x800 bounds
        // are not.
        if ((size.get(0) - trimmedWidth) > cropThreshold || (size.get(1) - trimmedHeight) > cropThreshold) {
            bitmap = BitmapLoader.decodeBitmap(context, path, null);

            Bitmap crop = Bitmap.createBitmap(bitmap, trimmedLeft, trimmedTop, trimmedWidth, trimmedHeight);
            BitmapLoader.saveBitmap(crop, stickerName, Bitmap.CompressFormat.PNG);
            path = stickerName;
            cropped = true;
        }


        // The size is measured again because path may now point at the cropped file.
        List<Integer> wh = BitmapLoader.getImageSize(context, path);
        // Images larger than 1080 on either side are downsampled and written to the work folder
        if (wh.get(0) > 1080 || wh.get(1) > 1080) {

            // The sample size is the longer side divided by 1080, bumped to an even number. For
            // example, 1500 gives 1 and then 2, 2500 gives 2 and stays 2, and 3300 gives 3 and
            // then 4. This means any image over 1080 is shrunk at least twofold.
            int sampleSize;
            if (wh.get(0) > wh.get(1)) {
                sampleSize = wh.get(0) / 1080;
            } else {
                sampleSize = wh.get(1) / 1080;
            }
            if (sampleSize % 2 != 0) {
                sampleSize++;
            }

            temp = BitmapLoader.decodeSampled(context, path, sampleSize);

            // The crop was saved under stickerName, so it is removed before the downsampled bitmap
            // is written to that same name.
            if (cropped) {
                new File(path).delete();

            }
            BitmapLoader.saveBitmap(temp, stickerName, Bitmap.CompressFormat.PNG);
            path = stickerName;

        }
        list.add(path);
        // A downsampled bitmap is returned as-is. Otherwise the file at path, whether cropped or
        // original, is decoded through decodeSampledBitmap.
        if (temp != null) {
            list.add(temp);
        } else {

            if (temp != null) {
                list.add(temp);
            } else {
                bitmap = decodeSampledBitmap(context, path, targetSize);
                list.add(bitmap);
            }

        }
        return list;
    }

    /**
     * Works in two passes: first it reads the bounds only, then it decodes with a sample size
     * chosen from file size and targetSize. It returns null if the options cannot be built or the
     * bounds pass throws.
     */
    private static Bitmap decodeSampledBitmap(Context context, String pathName,
                                              int targetSize) {
        BitmapFactory.Options opts = null;
        Bitmap resultBmp = null;
        // 第一次解析将inJustDecodeBounds设置为true，来获取图片大小
        File file = new File(pathName);

        // Whole megabytes, truncated. A 1.9 MB file gives 1 and so a sample size of 2; a 3 MB file
        // gives 6.
        int sizeMb = (int) (file.length() / 1024 / 1024);
        try {
            opts = new BitmapFactory.Options();
        } catch (OutOfMemoryError e) {
            opts = null;
        } catch (Exception e) {
            opts = null;
        }
        if (opts != null) {
            opts.inJustDecodeBounds = true;
            try {
                BitmapLoader.decodeBitmap(context, pathName, opts);
            } catch (OutOfMemoryError e) {
                return resultBmp;
            } catch (Exception e) {

                return resultBmp;
            }
            int imageWidth = opts.outWidth;
            int imageHeight = opts.outHeight;
            opts.inJustDecodeBounds = false;
            int inSampleSize = 1;
            if (sizeMb > 0) {
                inSampleSize = sizeMb * 2;
            } else if ((int) (file.length() / 1024) > 500) { // 如果图片大于500k，则使其宽高为原来的一半

                inSampleSize = 2;
            } else if ((int) (file.length() / 1024) > 700) {

                inSampleSize = 2;
            }
            // Exceeding targetSize on either side forces at least a twofold shrink, even for small
            // files.
            if (imageWidth > targetSize || imageHeight > targetSize)
                inSampleSize = Math.max(inSampleSize, 2);
            opts.inSampleSize = inSampleSize;
            opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
            opts.inPurgeable = true;
            opts.inInputShareable = true;
            // 第二次把inJustDecodeBounds设置为false，获取bitmap形式的图像数据
            try {
                resultBmp = BitmapLoader.decodeBitmap(context, pathName, opts);
            } catch (OutOfMemoryError e) {
                // On each OutOfMemoryError the sample size grows by 2 more than the base: +2, +4,
                // +6, then +8. If the last try also fails, null is returned.
                resultBmp = null;
                opts.inSampleSize = inSampleSize + 2;
                try {

                    resultBmp = BitmapLoader.decodeBitmap(context, pathName, opts);

                } catch (OutOfMemoryError e1) {
                    resultBmp = null;
                    opts.inSampleSize = inSampleSize + 4;
                    try {
                        resultBmp = BitmapLoader.decodeBitmap(context, pathName, opts);
                    } catch (OutOfMemoryError e2) {
                        resultBmp = null;
                        opts.inSampleSize = inSampleSize + 6;
                        try {
                            resultBmp = BitmapLoader.decodeBitmap(context, pathName, opts);
                        } catch (OutOfMemoryError e3) {
                            resultBmp = null;
                            opts.inSampleSize = inSampleSize + 8;
                            try {
                                resultBmp = BitmapLoader.decodeBitmap(context, pathName, opts);
                            } catch (OutOfMemoryError e4) {
                                resultBmp = null;
                            }
                        }


                    }
                }
            }


        }
        return resultBmp;

    }

    /**
     * Ten letters drawn with Math.random, giving 26^10 possible names.
     */
    private static String randomName() {
        String str = "";
        for (int i = 0; i < 10; i++) {
            str += "abcdefghijklmnopqrstuvwxyz".charAt((int) (Math.random() * 26));
        }
        return str;
    }

    /**
     * Collects asset-relative paths of the .png files under sticker/photo. The list is empty when
     * the folder has no PNGs, and the result is null if listing throws IOException.
     */
    public static List<BelribexPhoto> listStickerPhotos(Context mCtx) {
        List<BelribexPhoto> photos = new ArrayList<BelribexPhoto>();
        try {
            String[] files = mCtx.getAssets().list("sticker/photo");
            if (files != null && files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    String file = files[i];
                    if (!TextUtils.isEmpty(file) && file.endsWith(".png")) {
                        String fileName = "sticker/photo/" + file;
                        BelribexPhoto src = new BelribexPhoto();
                        src.setPhotoPath(fileName);
                        photos.add(src);
                    }
                }
            }
        } catch (IOException e) {
            photos = null;
        }
        return photos;

    }

    public static String buildStickerPath(String path, String zipUrl) {

        String stickerName = null;
        try {
            // The same zipUrl always maps to the same file name. If hashing throws, stickerName
            // stays null and the path ends in "null.png".
            stickerName = CipherUtil.md5(zipUrl.getBytes());
        } catch (Exception e) {
        }
        return path + "/" + stickerName + ".png";

    }
}
