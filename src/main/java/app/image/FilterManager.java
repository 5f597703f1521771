/*
 * Applies colour lookup-table filters to bitmaps through one shared GPUImage and one shared lookup
 * filter, so init must run before applyFilter. applyFilter picks a filter name by index, loads the
 * PNG asset of that name as the lookup table, sets the intensity and renders a filtered copy. Both
 * static objects are reused, so each call replaces the image, table and intensity set by the
 * previous call.
 */
package app.image;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;

public class FilterManager {
    @SuppressLint("StaticFieldLeak")
    public static GPUImage gpuImage;
    public static GPUImageLookupFilter filterEngine;

    public static void init(Application application) {
        filterEngine = new GPUImageLookupFilter();
        gpuImage = new GPUImage(application);
    }

    /**
     * filterIndex must be 0 to 14 to match the name list. level is a percentage, so 75 gives
     * intensity 0.75.
     */
    public static Bitmap applyFilter(Context context, Bitmap bitmap, int filterIndex, int level) {
        gpuImage.setImage(bitmap);
        String filterName = getFilterNames()[filterIndex];
        Bitmap lookupBitmap = loadPngAsset(context, filterName);
        filterEngine.setBitmap(lookupBitmap);
        filterEngine.setIntensity(level / 100f);
        gpuImage.setFilter(filterEngine);
        return gpuImage.getBitmapWithFilterApplied();
    }


    /**
     * Appends .png to the name, so the filter named 1990 loads 1990.png. Returns null if the asset
     * can't be opened.
     */
    public static Bitmap loadPngAsset(Context context, String name) {
        String assetName = name + ".png";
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

    public static String[] getFilterNames() {
        return new String[]{"原图", "粉夏", "假日", "济州", "1990", "清新", "物语", "甜橙", "白茶", "奶杏", "柯达", "慕斯", "日杂", "暖暖", "葡萄"};
    }
}
