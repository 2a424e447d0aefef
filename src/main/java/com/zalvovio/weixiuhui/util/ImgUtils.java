package com.zalvovio.weixiuhui.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import com.valrivio.library.manager.cache.SDCacheDir;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves bitmaps: pictures for the user's gallery and the splash picture of the start screen.
 */
public class ImgUtils {

    /**
     * Writes the bitmap as a JPEG into Pictures/weixiuhui on shared storage and tells the media
     * scanner about it. False when it cannot be written.
     */
    public static boolean saveImageToGallery(Context context, Bitmap bmp) {
        if (bmp == null) {
            return false;
        }
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "weixiuhui");
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        File file = new File(dir, "wxh_" + System.currentTimeMillis() + ".jpg");
        if (!write(bmp, file)) {
            return false;
        }
        Intent scan = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scan.setData(Uri.fromFile(file));
        context.sendBroadcast(scan);
        return true;
    }

    /**
     * Stores the downloaded splash picture where the start screen looks for it:
     * SDCacheDir filesDir + "splash/splash.jpg".
     */
    public static void saveBitmap(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        File file = new File(SDCacheDir.getInstance(context).filesDir + "splash/splash.jpg");
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        write(bitmap, file);
    }

    private static boolean write(Bitmap bitmap, File file) {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            return true;
        } catch (IOException e) {
            Logger.e(e);
            return false;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
