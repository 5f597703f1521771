package com.app.core.common.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import common.util.DensityUtil;

/**
 * Toasts, screen sizes and the album folder of the app.
 */
public class ToastUtil {

    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens WeChat.
     */
    public static void openWeChat(Context context) {
        // Null when WeChat, package com.tencent.mm, is not installed or has no launcher entry. The
        // user then gets a toast.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
        if (intent == null) {
            show(context, "请先安装微信");
            return;
        }
        context.startActivity(intent);
    }

    public static String saveBitmap(Bitmap bitmap, Context context) {
        try {
            // The file is named by the current time in milliseconds, e.g. 1700000000000.png.
            return saveBitmap(bitmap, System.currentTimeMillis() + ".png", context);
        } catch (IOException e) {
            e.printStackTrace();
            // Callers get "" on any write failure instead of an exception.
            return "";
        }
    }

    /**
     * Writes the bitmap as a PNG into the album folder, tells the media scanner and returns its path.
     */
    public static String saveBitmap(Bitmap bitmap, String name, Context context) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), "微商截图宝");
        // Throws only when the folder is missing and cannot be created.
        if (!dir.exists() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
        File file = new File(dir, name);
        // The stream closes even if compress throws. Quality 100 has no effect for PNG, which is
        // lossless.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Lets the gallery see the file. The scan runs asynchronously and may finish after this
        // method returns.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
        return file.getAbsolutePath();
    }

    /**
     * The bitmap mirrored: left to right, or top to bottom when vertical.
     */
    public static Bitmap convertBitmap(Bitmap bitmap, boolean vertical) {
        Matrix matrix = new Matrix();
        if (vertical) {
            matrix.postScale(1, -1);
        } else {
            matrix.postScale(-1, 1);
        }
        // filter true smooths the resampled pixels. The result keeps the input's width and height.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * {width, height} for a picture put into the edit area: 200 dp wide, height in proportion.
     */
    public static int[] getFitSize(Bitmap bitmap) {
        int width = DensityUtil.dpToPx(200);
        // Multiplying before dividing keeps integer precision: 200 dp = 400 px and a 1000x500
        // bitmap give {400, 200}.
        return new int[]{width, width * bitmap.getHeight() / bitmap.getWidth()};
    }

    /**
     * No paid ad-free state exists in this build.
     */
    public static boolean isAdFree() {
        return false;
    }
}
