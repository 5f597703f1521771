// A stand-in for uCrop's BitmapCropCallback, written for this project from CutPicActivity's
// calls: told where the cropped image was written (and its place and size in the picture), or why
// the crop failed.
package com.yalantis.ucrop.callback;

import android.net.Uri;

import androidx.annotation.NonNull;

public interface BitmapCropCallback {

    void onBitmapCropped(@NonNull Uri resultUri, int offsetX, int offsetY, int imageWidth, int imageHeight);

    void onCropFailure(@NonNull Throwable t);
}
