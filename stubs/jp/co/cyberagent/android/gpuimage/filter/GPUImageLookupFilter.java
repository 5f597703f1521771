// A stand-in for GPUImageLookupFilter (jp.co.cyberagent.android.gpuimage.filter), written for this
// project from FilterManager's calls: a colour lookup through a 512x512 table (8x8 tiles of 64x64;
// blue picks the tile, red and green the cell inside it, the two nearest blue tiles mixed), then
// mixed with the original colour by the intensity. Runs on the CPU (no OpenGL ES here).
package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.Bitmap;

public class GPUImageLookupFilter {

    private Bitmap lookup;
    private float intensity = 1f;

    public void setBitmap(Bitmap bitmap) {
        lookup = bitmap;
    }

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    /** The filtered copy of src (alpha kept); src itself is not changed. */
    public Bitmap apply(Bitmap src) {
        int w = src.getWidth();
        int h = src.getHeight();
        int[] pixels = new int[w * h];
        src.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] table = new int[512 * 512];
        lookup.getPixels(table, 0, 512, 0, 0, 512, 512);
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            int r = (c >> 16) & 0xFF, g = (c >> 8) & 0xFF, b = c & 0xFF;
            float blue = b * 63f / 255f;
            int q1 = (int) Math.floor(blue), q2 = (int) Math.ceil(blue);
            float f = blue - q1;
            // Nearest table cell only; the library's shader samples the table with linear
            // filtering between cells.
            int cx = Math.round(r * 63f / 255f), cy = Math.round(g * 63f / 255f);
            int c1 = table[((q1 / 8) * 64 + cy) * 512 + (q1 % 8) * 64 + cx];
            int c2 = table[((q2 / 8) * 64 + cy) * 512 + (q2 % 8) * 64 + cx];
            int nr = blend(mix((c1 >> 16) & 0xFF, (c2 >> 16) & 0xFF, f), r);
            int ng = blend(mix((c1 >> 8) & 0xFF, (c2 >> 8) & 0xFF, f), g);
            int nb = blend(mix(c1 & 0xFF, c2 & 0xFF, f), b);
            pixels[i] = (c & 0xFF000000) | (nr << 16) | (ng << 8) | nb;
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    private static int mix(int a, int b, float f) {
        return Math.round(a + (b - a) * f);
    }

    /** Looked-up value against the original one by the intensity. */
    private int blend(int looked, int original) {
        return Math.round(original + (looked - original) * intensity);
    }
}
