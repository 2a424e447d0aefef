/*
 * Stand-in for the APICloud modules' bundled Glide (com.apicloud.glide, not served): image loading
 * handed on to the served Picasso 2.5.2. Glide.with(context).load(Uri|String).into(ImageView) loads
 * the picture into the view; Glide.get(context).clearDiskCache() empties the disk cache of the
 * image loader (Picasso's HTTP cache directory, "picasso-cache" in the app's cache directory).
 */
package com.apicloud.glide;

import android.content.Context;
import android.net.Uri;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;

public final class Glide {

    private final Context context;

    private Glide(Context context) {
        this.context = context.getApplicationContext();
    }

    public static Glide with(Context context) {
        return new Glide(context);
    }

    public static Glide get(Context context) {
        return new Glide(context);
    }

    public RequestCreator load(Uri uri) {
        return Picasso.with(context).load(uri);
    }

    public RequestCreator load(String path) {
        return Picasso.with(context).load(path);
    }

    /** Deletes the files of the disk cache; call it off the main thread. */
    public void clearDiskCache() {
        delete(new File(context.getCacheDir(), "picasso-cache"));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
                child.delete();
            }
        }
    }
}
