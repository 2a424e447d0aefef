package com.zalvovio.weixiuhui.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Photos for upload: scaled-down bitmaps, compressed copies and the album folder.
 */
public class PictureUtil {

    /**
     * Longest side, in pixels, that getSmallBitmap decodes to (at least; decoding halves the
     * size in whole steps).
     */
    private static final int MAX_SIDE = 1280;
    private static final int JPEG_QUALITY = 70;

    /**
     * The folder for the app's photos, Pictures/weixiuhui on shared storage; made when missing.
     */
    public static File getAlbumDir() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "weixiuhui");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Decodes the picture at filePath, halving it until its longer side is at most about 1280
     * pixels; null when the file cannot be decoded.
     */
    public static Bitmap getSmallBitmap(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int longer = Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        while (longer / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * Writes a scaled-down JPEG copy of the picture into the album folder and returns its path.
     * When the picture cannot be read or the copy cannot be written, the original path is
     * returned.
     */
    public static String saveSmallPictrue(String filePath) {
        Bitmap bitmap = getSmallBitmap(filePath);
        if (bitmap == null) {
            return filePath;
        }
        File out = new File(getAlbumDir(), "small_" + new File(filePath).getName());
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(out);
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, fos);
            fos.flush();
            return out.getAbsolutePath();
        } catch (IOException e) {
            Logger.e(e);
            return filePath;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Asks the media scanner to add the photo to the gallery.
     */
    public static void galleryAddPic(Context context, String path) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(Uri.fromFile(new File(path)));
        context.sendBroadcast(mediaScanIntent);
    }
}
