/*
 * Stand-in for EasyImage (not served): what EasyImage.handleActivityResult reports, a picked image
 * file, an error, or a cancel, each with the source and the type given when the picker was opened.
 */
package pl.aprilapps.easyphotopicker;

import java.io.File;

public abstract class DefaultCallback {

    public abstract void onImagePickerError(Exception e, EasyImage.ImageSource source, int type);

    public abstract void onImagePicked(File imageFile, EasyImage.ImageSource source, int type);

    public abstract void onCanceled(EasyImage.ImageSource source, int type);
}
