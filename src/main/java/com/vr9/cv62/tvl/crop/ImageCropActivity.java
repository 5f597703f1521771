/*
 * Crop screen driven by the three intent extras set in newIntent. srcPath is decoded with
 * downsampling, cropRect is parsed into the screen-coordinate square handed to CropImageView, and
 * outPath receives the result. On confirm, the view's crop is made round by CircleBitmaps and
 * saved as a PNG through ViewCapture. Only a successful save sets result 111; a failed save shows
 * a toast and leaves the screen open.
 */
package com.vr9.cv62.tvl.crop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import com.app.core.common.util.ToastUtil;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseActivity;

import app.cut.bitmap.CircleBitmaps;
import common.util.ViewCapture;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * Shows a picture under a square given in screen pixels ("l, t, r, b"). Confirming writes the
 * part under the square, cut round, as a PNG to the output path and returns result 111.
 */
public class ImageCropActivity extends BaseActivity {
    public CropImageView civ_crop;

    public static Intent newIntent(Context context, String srcPath, String outPath, String cropRect) {
        Intent intent = new Intent(context, ImageCropActivity.class);
        intent.putExtra("srcPath", srcPath);
        intent.putExtra("outPath", outPath);
        intent.putExtra("cropRect", cropRect);
        return intent;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_image_crop;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        civ_crop = findViewById(R.id.civ_crop);
        // cropRect must hold four comma-separated numbers. A missing extra, fewer parts or a
        // non-number throws here.
        String[] rect = getIntent().getStringExtra("cropRect").split(",");
        RectF square = new RectF(Float.parseFloat(rect[0].trim()), Float.parseFloat(rect[1].trim()),
                Float.parseFloat(rect[2].trim()), Float.parseFloat(rect[3].trim()));
        Bitmap bitmap = decode(getIntent().getStringExtra("srcPath"));
        // A failed decode finishes without setting a result, so the caller gets RESULT_CANCELED.
        if (bitmap == null) {
            ToastUtil.show(this, "图片加载失败");
            finish();
            return;
        }
        civ_crop.setImage(bitmap, square);
        findViewById(R.id.tv_crop_cancel).setOnClickListener(v -> finish());
        findViewById(R.id.tv_crop_sure).setOnClickListener(this::onSureClicked);
    }

    public void onSureClicked(View view) {
        Bitmap avatar = CircleBitmaps.toCircle(civ_crop.crop());
        if (!ViewCapture.saveBitmap(avatar, getIntent().getStringExtra("outPath"), Bitmap.CompressFormat.PNG)) {
            ToastUtil.show(this, "裁剪失败");
            return;
        }
        // 111 is the only result code this screen sets. The intent carries no data; the image
        // exists only as the file at outPath.
        setResult(111, new Intent());
        finish();
    }

    // decodes at no more than twice the screen size, halving as often as needed
    public final Bitmap decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Bounds-only pass: it fills outWidth and outHeight without allocating pixels.
        decodeStream(path, options);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        options.inSampleSize = 1;
        // The sample size doubles, keeping the power of two that BitmapFactory uses. Example: a
        // 4000×3000 photo on a 1080×2340 screen starts with 4000 > 2160, so the sample size
        // becomes 2; 2000×1500 then fits.
        while (options.outWidth / options.inSampleSize > 2 * metrics.widthPixels
                || options.outHeight / options.inSampleSize > 2 * metrics.heightPixels) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return decodeStream(path, options);
    }

    public static Bitmap decodeStream(String path, BitmapFactory.Options options) {
        try (FileInputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            // An unreadable file gives null, the same as a file that cannot be decoded.
            return null;
        }
    }
}
