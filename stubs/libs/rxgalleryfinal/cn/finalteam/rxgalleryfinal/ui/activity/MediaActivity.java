/*
 * Stand-in for RxGalleryFinal (not served): the picking activity, without a face of its own. It
 * opens the system picker for the current gallery; the chosen pictures are turned into files (a
 * content Uri is copied into the cache directory, rxgalleryfinal/) and handed to the gallery.
 * Declared in the app's manifest (translucent theme).
 */
package cn.finalteam.rxgalleryfinal.ui.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import cn.finalteam.rxgalleryfinal.RxGalleryFinal;

/**
 * Unlike the library's picking activity, which shows its own grid of pictures from the media
 * store, this one has no screen of its own and leaves the choice to the system content picker, so
 * settings that shape the library's own screen play no part here.
 */
public class MediaActivity extends Activity {

    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RxGalleryFinal gallery = RxGalleryFinal.getCurrent();
        if (gallery == null) {
            finish();
            return;
        }
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType(gallery.getMimeType());
            pick.addCategory(Intent.CATEGORY_OPENABLE);
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, gallery.isMultiple());
            try {
                startActivityForResult(pick, REQUEST_PICK);
            } catch (ActivityNotFoundException e) {
                gallery.fail(e);
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        RxGalleryFinal gallery = RxGalleryFinal.getCurrent();
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK && data != null && gallery != null) {
            List<Uri> uris = new ArrayList<>();
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            try {
                List<String> paths = new ArrayList<>();
                for (Uri uri : uris) {
                    paths.add(toFile(uri).getAbsolutePath());
                }
                gallery.deliver(paths);
            } catch (IOException e) {
                gallery.fail(e);
            }
        }
        finish();
    }

    private File toFile(Uri uri) throws IOException {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        File dir = new File(getCacheDir(), "rxgalleryfinal");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // The path handed on names a copy in the app cache, not the picture's own file as the
        // library's media-store path does, so these copies stay in the cache.
        File target = new File(dir, System.currentTimeMillis() + "_" + displayName(uri));
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        try {
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
        return target;
    }

    private String displayName(Uri uri) {
        Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst() && cursor.getString(0) != null) {
                    return cursor.getString(0).replace('/', '_');
                }
            } finally {
                cursor.close();
            }
        }
        return "image.jpg";
    }
}
