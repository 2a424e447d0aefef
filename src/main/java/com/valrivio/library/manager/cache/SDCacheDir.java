package com.valrivio.library.manager.cache;

import android.content.Context;

import java.io.File;

/**
 * The app's file folder on external storage (the app's internal files folder when there is none),
 * as a path ending in "/", so callers append relative paths such as "splash/splash.jpg".
 */
public final class SDCacheDir {

    private static SDCacheDir instance;

    public final String filesDir;

    private SDCacheDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        filesDir = dir.getAbsolutePath() + File.separator;
    }

    public static synchronized SDCacheDir getInstance(Context context) {
        if (instance == null) {
            instance = new SDCacheDir(context.getApplicationContext());
        }
        return instance;
    }
}
