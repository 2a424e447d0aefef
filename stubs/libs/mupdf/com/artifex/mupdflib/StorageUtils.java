/*
 * Stand-in for the MuPDF viewer library (not served): getFilesDirectory gives the app's files
 * directory on external storage, or the internal one when external storage is not available.
 */
package com.artifex.mupdflib;

import android.content.Context;

import java.io.File;

public class StorageUtils {

    public static File getFilesDirectory(Context context) {
        File dir = context.getExternalFilesDir(null);
        return dir != null ? dir : context.getFilesDir();
    }
}
