/*
 * Stand-in for EasyImage (not served): taking a picture with the system camera.
 * configuration(...) names the folder of the pictures and where they go (the app's external
 * pictures directory, and with saveInRootPicturesDirectory a copy in the public Pictures
 * directory). openCamera starts MediaStore.ACTION_IMAGE_CAPTURE with a new file of that folder as
 * its output (shared through the app's "<package>.fileprovider" FileProvider); the pending file and
 * type are kept in preferences. handleActivityResult, given the activity's result, reports the
 * picture file to the callback, or the cancel (the empty file is deleted), or the error.
 */
package pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class EasyImage {

    public enum ImageSource {
        GALLERY, DOCUMENTS, CAMERA
    }

    private static final int REQ_TAKE_PICTURE = 0x3A4B;
    private static final String PREFS = "pl.aprilapps.easyphotopicker";
    private static final String KEY_FOLDER = "folder_name";
    private static final String KEY_APP_EXTERNAL = "save_in_app_external_files_dir";
    private static final String KEY_ROOT_PICTURES = "save_in_root_pictures_dir";
    private static final String KEY_PHOTO = "last_photo";
    private static final String KEY_TYPE = "last_type";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static Configuration configuration(Context context) {
        return new Configuration(context);
    }

    public static class Configuration {
        private final Context context;

        private Configuration(Context context) {
            this.context = context;
        }

        public Configuration setImagesFolderName(String folderName) {
            prefs(context).edit().putString(KEY_FOLDER, folderName).apply();
            return this;
        }

        /** Pictures are taken into the app's own external pictures directory. */
        public Configuration saveInAppExternalFilesDir() {
            prefs(context).edit().putBoolean(KEY_APP_EXTERNAL, true).apply();
            return this;
        }

        /** A copy of each picture goes into the public Pictures directory too. */
        public Configuration saveInRootPicturesDirectory() {
            prefs(context).edit().putBoolean(KEY_ROOT_PICTURES, true).apply();
            return this;
        }
    }

    private static String folderName(Context context) {
        return prefs(context).getString(KEY_FOLDER, "EasyImage");
    }

    private static File picturesDir(Context context) {
        File base = null;
        if (prefs(context).getBoolean(KEY_APP_EXTERNAL, false)) {
            base = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        }
        if (base == null) {
            base = new File(context.getCacheDir(), "EasyImage");
        }
        File dir = new File(base, folderName(context));
        dir.mkdirs();
        return dir;
    }

    public static void openCamera(Activity activity, int type) {
        try {
            String name = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg";
            File photo = new File(picturesDir(activity), name);
            if (!photo.exists() && !photo.createNewFile()) {
                throw new IOException("cannot create " + photo);
            }
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", photo);
            prefs(activity).edit().putString(KEY_PHOTO, photo.getAbsolutePath()).putInt(KEY_TYPE, type).commit();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivityForResult(intent, REQ_TAKE_PICTURE);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void handleActivityResult(int requestCode, int resultCode, Intent data,
                                            Activity activity, DefaultCallback callbacks) {
        // Only the camera's request is handled in this stub; the library's handleActivityResult
        // also reports pictures picked from the gallery or documents, which nothing here can open.
        if (requestCode != REQ_TAKE_PICTURE) {
            return;
        }
        SharedPreferences prefs = prefs(activity);
        String path = prefs.getString(KEY_PHOTO, null);
        int type = prefs.getInt(KEY_TYPE, 0);
        prefs.edit().remove(KEY_PHOTO).remove(KEY_TYPE).apply();
        File photo = path == null ? null : new File(path);
        if (resultCode == Activity.RESULT_OK) {
            if (photo == null || photo.length() == 0) {
                callbacks.onImagePickerError(new IOException("the camera wrote no picture"), ImageSource.CAMERA, type);
                return;
            }
            if (prefs.getBoolean(KEY_ROOT_PICTURES, false)) {
                try {
                    File publicDir = new File(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES), folderName(activity));
                    publicDir.mkdirs();
                    copy(photo, new File(publicDir, photo.getName()));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            callbacks.onImagePicked(photo, ImageSource.CAMERA, type);
        } else {
            if (photo != null && photo.length() == 0) {
                photo.delete();
            }
            callbacks.onCanceled(ImageSource.CAMERA, type);
        }
    }

    private static void copy(File from, File to) throws IOException {
        InputStream in = new FileInputStream(from);
        try {
            OutputStream out = new FileOutputStream(to);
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
    }
}
