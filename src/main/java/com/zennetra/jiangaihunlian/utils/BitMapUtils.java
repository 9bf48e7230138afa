package com.zennetra.jiangaihunlian.utils;

import android.graphics.Bitmap;

import com.zennetra.jiangaihunlian.view.appinfo.Constants;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * Writes pictures for upload as JPEG files in Constants.path/upPicture (the folder the settings
 * screen clears), named name + ".jpg". The int n of each method is the size ceiling in KB.
 */
public class BitMapUtils {

    /** Size ceiling in KB for album and camera pictures, the same as ImageUtils uses. */
    public static int getCromNun() {
        return 300;
    }

    /**
     * Decodes srcPath downsampled to about 1080x1920 and upright (EXIF rotation), then writes it
     * at no more than n KB, lowering the quality and, if that is not enough, the size. Returns
     * null when the picture cannot be read or the file cannot be written.
     */
    public static File compressFile(String srcPath, String name, int n) {
        Bitmap bm = ImageUtils.getCompressImage(srcPath);
        if (bm == null) {
            return null;
        }
        byte[] jpeg = toJpeg(bm, n);
        while (jpeg.length > n * 1024 && bm.getWidth() > 320 && bm.getHeight() > 320) {
            bm = Bitmap.createScaledBitmap(bm, bm.getWidth() * 3 / 4, bm.getHeight() * 3 / 4, true);
            jpeg = toJpeg(bm, n);
        }
        return write(jpeg, name) ? getFile(name) : null;
    }

    /**
     * Writes the bitmap at no more than n KB where the quality allows. Always returns the target
     * file, which is missing or empty when there was nothing to write.
     */
    public static File saveBitmapFile(Bitmap bitmap, int n, String name) {
        if (bitmap != null) {
            write(toJpeg(bitmap, n), name);
        }
        return getFile(name);
    }

    /** JPEG at quality 100, then 90, 80 ... 10, until it fits in kb KB. */
    private static byte[] toJpeg(Bitmap bm, int kb) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bm.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > kb * 1024 && quality > 10) {
            quality -= 10;
            out.reset();
            bm.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return out.toByteArray();
    }

    private static File getFile(String name) {
        return new File(Constants.path + "/upPicture/" + name + ".jpg");
    }

    private static boolean write(byte[] data, String name) {
        File file = getFile(name);
        file.getParentFile().mkdirs();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(data);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
