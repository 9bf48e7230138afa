/*
 * Loads, downsamples, recompresses, rotates and saves images, plus a few display-size,
 * unit-conversion, url and folder helpers. The main path is getCompressImage, which reads only the
 * bounds to pick an inSampleSize against a 1080x1920 box, decodes, then hands the bitmap to
 * compressImage. compressImage re-encodes it as JPEG with falling quality until it fits
 * IMAGE_FILESIZE KB and applies the EXIF rotation from readPictureRotate; bitmap2File then writes
 * a bitmap to disk as JPEG. compressImage and rotateBitmap recycle the bitmap they are given, so
 * callers must use only the returned one. The display helpers that take no Context rely on
 * HBodyAppliction.context being set.
 */
package com.zennetra.jiangaihunlian.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.Toast;

import com.zennetra.jiangaihunlian.app.HBodyAppliction;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.URL;

public class ImageUtils {

    /**
     * Size ceiling in kilobytes for both compressImage quality loops; the check divides by 1024 as
     * integers, so anything under 301 KiB passes.
     */
    private final static int IMAGE_FILESIZE = 300;

    /**
     * Compresses the image at srcPath and writes it as a timestamped JPEG under an image folder on
     * external storage; a failed decode skips the write, and the write result is not returned.
     */
    public void uploadPicture(String srcPath){
        Bitmap bm = ImageUtils.getCompressImage(srcPath);
        if (bm != null) {
            String tmpName = "/image/pic_1324_" + System.currentTimeMillis() + ".jpg";
            File tmpFile = new File(Environment.getExternalStorageDirectory(), tmpName);
            String tmpFilepath = tmpFile.getAbsolutePath();
            ImageUtils.bitmap2File(bm, tmpFilepath);
        }
    }

    /**
     * 將图像转化为文件
     *
     * @param bm 图像資料
     * @param fullPathFileName 要存储的位置
     * @return 是否写入成功；写入后每500毫秒检查一次文件，最多等待五次
     */
    public static boolean bitmap2File(Bitmap bm, String fullPathFileName) {
        if (bm != null) {
            File uploadTmpImageFile = new File(fullPathFileName);
            // Missing parent folders are created, and an existing file at the path is deleted and
            // the File object rebuilt before writing.
            uploadTmpImageFile.getParentFile().mkdirs();
            if (uploadTmpImageFile.exists()) {
                uploadTmpImageFile.delete();
                uploadTmpImageFile = new File(fullPathFileName);
            }
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int options = 80;
            bm.compress(Bitmap.CompressFormat.JPEG, options, baos);
            // Quality drops by 10 per pass while the JPEG is over 400 KB in whole kilobytes; e.g.
            // a 900 KB result at quality 80 is retried at 70, 60 and so on until the size check
            // passes.
            while (options >= 0 && baos.toByteArray().length / 1024 > 400) {
                baos.reset();
                options -= 10;
                bm.compress(Bitmap.CompressFormat.JPEG, options, baos);
            }
            FileOutputStream fos = null;
            boolean flag = false;
            try {
                fos = new FileOutputStream(uploadTmpImageFile);
                fos.write(baos.toByteArray());
                fos.flush();
                // flag becomes true only when the whole buffer was written and flushed without an
                // exception.
                flag = true;
            } catch (Exception e) {
                flag = false;
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (baos != null) {
                    try {
                        baos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // After closing, the file is polled every 500 ms: polling stops once it exists
                // with more than 100 bytes, or after the fifth sleep when count reaches 4, so the
                // call always sleeps at least 0.5 s and at most about 2.5 s; the poll does not
                // change the return value.
                File uploadTmpImageFile1 = new File(fullPathFileName);
                int count = 0;
                while(true)
                {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (count>3)
                    {
                        break;
                    }
                    if (uploadTmpImageFile1.exists() && uploadTmpImageFile1.length()>100)
                    {
                        break;
                    }
                    count++;
                }
            }
            return flag;
        }

        // A null bitmap writes nothing and returns false.
        return false;
    }


    /**
     * 压缩
     * @param srcPath
     * @return
     */
    public static Bitmap getCompressImage(String srcPath) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // This first decode only fills outWidth and outHeight, without allocating pixels.
        newOpts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, newOpts);
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        float hh = 1920f;
        float ww = 1080f;
        // The larger of width/1080 and height/1920 is used, so the image is shrunk to fit that box
        // in both directions.
        float scaleW = w / ww;
        float scaleH = h / hh;
        float be;
        if (scaleW > scaleH) {
            be = scaleW;
        } else {
            be = scaleH;
        }
        // Factors up to 1 leave the image unsampled; larger ones are rounded half-up to one
        // decimal and then truncated, e.g. a 4000x3000 photo gives 3.70 and 1.56, so be = 3.7 and
        // inSampleSize = 3.
        be = (be <= 1.0f) ? 1 : (int) round(be,1);
        newOpts.inSampleSize = (int) be;
        Bitmap bitmap = null;
        // A decode failure leaves bitmap null, and compressImage then returns null.
        try {
            bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
        }catch (Exception e){
        }

        return compressImage(bitmap,srcPath);
    }


    /**
     * Rounds half-up to r decimal places through BigDecimal; e.g. round(1.25, 1) gives 1.3.
     */
    public static float round(double d,int r) {
        BigDecimal bigDecimal=new BigDecimal(d);
        return bigDecimal.setScale(r,BigDecimal.ROUND_HALF_UP).floatValue();
    }





    /**
     * Takes ownership of image: it is re-encoded, decoded again and then recycled, and the caller
     * gets the new bitmap.
     */
    public static Bitmap compressImage(Bitmap image,String srcPath) {
        Bitmap bm = null;
        if (image != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The first encode is at quality 100; retries then encode at 90, 80 and so on while
            // the result exceeds IMAGE_FILESIZE KB.
            image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            int options = 90;
            while (options >= 0 && baos.toByteArray().length / 1024 > IMAGE_FILESIZE) {
                baos.reset();
                image.compress(Bitmap.CompressFormat.JPEG, options, baos);
                options -= 10;
            }
            ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
            // The returned bitmap is a fresh decode of the compressed bytes, so it carries the
            // JPEG quality loss.
            Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);
            if (image != null && !image.isRecycled()) {
                image.recycle();
                image = null;
                System.gc();
            }
            try {
                isBm.close();
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Orientation is read from srcPath, the original file, because the bitmap holds no
            // orientation tag; a positive angle yields a rotated copy, otherwise the decoded
            // bitmap is returned unrotated.
            int degrees = readPictureRotate(srcPath);
            if (degrees > 0) {
                bm = rotateBitmap(degrees, bitmap);
            }
            if (bm == null) {
                bm = bitmap;
            }
        }
        return bm;
    }


    /**
     * 读取图片的旋转的角度
     *
     * @param fileName
     *            图片绝对路径
     * @return 图片的旋转角度
     */
    public static int readPictureRotate(String fileName) {
        // Maps the EXIF orientation tag to 90, 180 or 270; every other value, a missing tag or a
        // read error gives 0.
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(fileName);
            int orientation = exifInterface.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            Log.e("lukou-picutils", "readPictureDegree error", e);
        }
        return degree;
    }

    public static Bitmap rotateBitmap(int angle, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // Builds a filtered, rotated copy and then recycles the input, so only the returned bitmap
        // may be used afterwards.
        Bitmap returnBm = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, true);
        bitmap.recycle();
        return returnBm;
    }

    /**
     * 检查SD卡是否正常
     */
    public static boolean checkSDisOK(Context context, boolean isToast) {
        // Only the mounted state counts as usable; any other state returns false, with a short
        // toast when isToast is set.
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            if (isToast) {
                Toast.makeText(context, "内存卡不可以，请检查你的内存卡",
                        Toast.LENGTH_SHORT).show();
            }
            return false;
        } else {
            return true;
        }
    }

    public static Bitmap decodeFile(String path, int size) {

        Bitmap bitmap = null;
        // A positive size is used as inSampleSize; 0 or a negative value decodes at full size, and
        // EXIF rotation is then applied.
        if (size > 0) {

            BitmapFactory.Options op = new BitmapFactory.Options();
            op.inSampleSize = size;
            bitmap = BitmapFactory.decodeFile(path, op);
        } else {

            bitmap = BitmapFactory.decodeFile(path);
        }
        int degrees = readPictureRotate(path);
        if (degrees > 0) {
            bitmap = rotateBitmap(degrees, bitmap);
        }

        return bitmap;
    }


    /**
     * 功能：加载网络图片并保存在SDcard上
     *
     */
    public static void getLocalOrNetBitmap(String url ,Context context) {
        String url_ = url;
        boolean start = url.startsWith("http");
        try {
            // Only urls beginning with http are downloaded; any other value becomes an empty
            // string, which new URL rejects, and the catch below ends the call.
            url_ = start ? url_ : "";
            URL imageUrl = new URL(url_);
            File imageDir = new File(Environment.getExternalStorageDirectory() + "/BuZhai/image");
            imageDir.mkdirs();
            // The name is the text after the last slash plus .jpg, e.g. a url ending in /b.png is
            // saved as b.png.jpg.
            File imageFile = new File(imageDir,  url.substring(url.lastIndexOf('/') + 1) + ".jpg");
            // The url's last path segment is used as the file name. A name whose canonical path
            // leaves imageDir is rejected before any download.
            if (!imageFile.getCanonicalPath().startsWith(imageDir.getCanonicalPath() + File.separator)) {
                throw new IOException("Invalid image file name: " + url);
            }
            InputStream is = imageUrl.openStream();
            // An existing file is kept and only a toast is shown; new files are copied from the
            // stream in 1 KB chunks.
            if (!imageFile.exists()) {
                imageFile.createNewFile();
                FileOutputStream os = new FileOutputStream(imageFile);
                byte[] buff = new byte[1024];
                int hasRead = 0;
                while ((hasRead = is.read(buff)) > 0) {
                    os.write(buff, 0, hasRead);
                }
                is.close();
                os.close();
            }else{
                Toast.makeText(context,"图片已经在本地了!", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Bitmap转Bytes
     * @param bm
     * @return
     */
    public static byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Encodes at full JPEG quality with no size limit; bm must be non-null.
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * Bytes转Bitmap
     * @param b
     * @return
     */
    public static Bitmap Bytes2Bitmap(byte[] b) {
        // Null or empty input returns null without calling the decoder.
        if (b != null && b.length > 0) {
            return BitmapFactory.decodeByteArray(b, 0, b.length);
        } else {
            return null;
        }
    }

    public static Bitmap decodeFile(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        int degrees = readPictureRotate(path);

        if (degrees > 0) {
            bitmap = rotateBitmap(degrees, bitmap);
        }
        return bitmap;
    }

    /**
     * Same quality loop as compressImage(Bitmap, String) but with no EXIF rotation; image is
     * recycled after use.
     */
    public static Bitmap compressImage(Bitmap image) {
        Bitmap bitmap = null;
        if (image != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            int options = 90;
            while (options >= 0 && baos.toByteArray().length / 1024 > IMAGE_FILESIZE) {
                baos.reset();// 重置baos即清空baos
                image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
                options -= 10;// 每次都减少10
            }

            ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
            bitmap = BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片
            if (image != null && !image.isRecycled()) {
                image.recycle();
                image = null;
                System.gc();
            }
            try {
                isBm.close();
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }



    public static void addPicImage(String photoUrl, ImageView head_icon, Context context){

        // Only logs the resolved url; head_icon and context are not used.
        LogUtil.i("==- pic"+getUrl(photoUrl));
    }

    /**
     * Empty input gives a fixed placeholder, paths starting with /storage/emulated or http pass
     * through, and any other name is appended as the fn parameter of the server download url.
     */
    public static String getMyUrl(String photoUrl) {
        String url = "haha";
        if (TextUtils.isEmpty(photoUrl)){
            url = "haha";
        }else {
            if (photoUrl.startsWith("/storage/emulated")){
                url = photoUrl;
            }else if (photoUrl.startsWith("http")){
                url = photoUrl;
            }else {
                // The name must contain a dot, or substring(0, -1) throws
                // StringIndexOutOfBoundsException.
                String pre = photoUrl.substring(0,photoUrl.lastIndexOf("."));
                String end = photoUrl.substring(photoUrl.lastIndexOf("."));
                url = "http://stage.example/JAServer/download_get.action?fn="+photoUrl;
            }
        }
        return url;
    }

    public static void addMyImage(String photoUrl, ImageView head_icon, Context context){

        LogUtil.i("==- pic"+getMyUrl(photoUrl));
    }

    /**
     * Same as getMyUrl except that /storage/emulated paths are not passed through and also go to
     * the server url.
     */
    public static String getUrl(String photoUrl) {
        String url = "haha";
        if (TextUtils.isEmpty(photoUrl)){
            url = "haha";
        }else {
            if (photoUrl.startsWith("http")){
                url = photoUrl;
            }else {
                String pre = photoUrl.substring(0,photoUrl.lastIndexOf("."));
                String end = photoUrl.substring(photoUrl.lastIndexOf("."));
                url = "http://stage.example/JAServer/download_get.action?fn="+ photoUrl;
            }
        }
        return url;
    }
    /**
     * dp转为px
     */
    public static int dpToPx(Resources res, int dp) {
        // Uses the platform conversion and truncates, while dipToPixels rounds; e.g. at density
        // 2.625, 1 dp gives 2 here but 3 there.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                res.getDisplayMetrics());
    }

    public static int dipToPixels(Context context, int dip) {

        final float SCALE = context.getResources().getDisplayMetrics().density;

        // Adding 0.5 before truncation rounds positive values to nearest; e.g. 3 dip at density
        // 1.5 is 4.5 + 0.5, giving 5.
        return (int) (dip * SCALE + 0.5f);

    }

    public static int pixelsToDip(Context context, int pixels) {

        final float SCALE = context.getResources().getDisplayMetrics().density;

        // e.g. 100 px at density 3 is 33.33 + 0.5, giving 33.
        return (int) (pixels / SCALE + 0.5f);

    }



    // 获取当前屏幕宽度
    public static int getDisplayWidth() {

        // Reads the application-wide context, so no caller Context is needed.
        DisplayMetrics dm = HBodyAppliction.context.getResources()
                .getDisplayMetrics();
        return dm.widthPixels;

    }

    /**
     *
     * 获取屏幕宽度，以像素为单位
     *
     * @param mContext
     *
     * @return
     */
    public static int getDisplayWidth(Context mContext) {

        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    //获取当前屏幕高度
    public static int getDisplayHeight() {

        DisplayMetrics dm = HBodyAppliction.context.getResources()
                .getDisplayMetrics();
        return dm.heightPixels;

    }

    /**
     *
     * 获取屏幕高度，以像素为单位
     *
     * @param mContext
     *
     * @return
     */
    public static int getDisplayHeight(Context mContext) {

        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * 刪除文件夾
     * @param dir
     * @return
     */
    public static boolean deleteDir(File dir) {
        // Children are deleted depth-first and the walk stops at the first failure, leaving the
        // rest in place; a plain file is deleted directly.
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (int i=0; i<children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }
}
