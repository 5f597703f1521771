/*
 * Decodes bitmaps from app assets or from a content URI, and deletes files. Each helper is static
 * and shares no state. Both loaders catch I/O failures and return null instead of throwing.
 */
package app.image;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;

public class BitmapLoader {

    /**
     * Returns null if the asset can't be opened. BitmapFactory also yields null for data it cannot
     * decode.
     */
    public static Bitmap loadAssetBitmap(Context context, String assetName) {
        AssetManager assetManager = context.getAssets();
        Bitmap bitmap = null;
        try {
            InputStream inputStream = assetManager.open(assetName);
            bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    public static Bitmap loadUriBitmap(Context context, Uri uri) {
        Bitmap bitmap = null;
        try {
            // Opens the URI read-only through the content resolver. An IOException is only logged
            // and leaves the result null.
            ParcelFileDescriptor parcelFileDescriptor = context.getContentResolver().openFileDescriptor(uri, "r");
            FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
            bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor);
            parcelFileDescriptor.close();
        } catch (IOException exception) {
            Log.i("weibo", "getBitmapFromUri: " + exception);
        }
        return bitmap;
    }

    /**
     * Returns true when the file is already absent, so false means only that an existing file
     * could not be deleted.
     */
    public static boolean deleteFile(File file) {
        boolean flag = true;
        if (file.exists())
            flag = file.delete();
        return flag;
    }
}
