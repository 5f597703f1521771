// A stand-in for GPUImage (jp.co.cyberagent.android.gpuimage), written for this project from
// FilterManager's calls. The real library draws through OpenGL ES, which these machines lack, so
// the image is filtered on the CPU: setImage, setFilter, getBitmapWithFilterApplied.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;

public class GPUImage {

    private final Context context;
    private Bitmap image;
    private GPUImageLookupFilter filter;

    public GPUImage(Context context) {
        this.context = context;
    }

    public void setImage(Bitmap bitmap) {
        image = bitmap;
    }

    /**
     * Only lookup filters here; the library's setFilter takes any GPUImageFilter.
     */
    public void setFilter(GPUImageLookupFilter filter) {
        this.filter = filter;
    }

    /** A new bitmap of the image's size; the image itself is left as it was. */
    public Bitmap getBitmapWithFilterApplied() {
        if (filter == null) {
            return image.copy(Bitmap.Config.ARGB_8888, true);
        }
        return filter.apply(image);
    }
}
