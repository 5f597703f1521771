// Stand-in for MagicIndicator's LinePagerIndicator (net.lucode.hackware.magicindicator), written for this
// project from its callers: a rounded line at the bottom, centred under the current title and sliding
// to the next one as the pager scrolls; MODE_EXACTLY gives it the set width, else the title's width.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_EXACTLY = 2;
    private int mode;
    private float lineWidth;
    private final float lineHeight;
    private List<Integer> colors = new ArrayList<>();
    private List<View> titleViews = new ArrayList<>();
    private int position;
    private float positionOffset;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF lineRect = new RectF();

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setColors(Integer... colors) {
        this.colors = Arrays.asList(colors);
    }

    @Override
    public void onPositionDataProvide(List<View> titleViews) {
        this.titleViews = titleViews;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset) {
        this.position = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (titleViews.isEmpty()) return;
        View current = titleViews.get(Math.min(position, titleViews.size() - 1));
        View next = titleViews.get(Math.min(position + 1, titleViews.size() - 1));
        // Every mode but MODE_EXACTLY takes the title view's full width here; the library's
        // MODE_WRAP_CONTENT uses the text's width.
        float currentWidth = mode == MODE_EXACTLY ? lineWidth : current.getWidth();
        float nextWidth = mode == MODE_EXACTLY ? lineWidth : next.getWidth();
        float currentCentre = current.getLeft() + current.getWidth() / 2f;
        float nextCentre = next.getLeft() + next.getWidth() / 2f;
        float centre = currentCentre + (nextCentre - currentCentre) * positionOffset;
        float width = currentWidth + (nextWidth - currentWidth) * positionOffset;
        // The colour is picked per page with no fade, where the library blends the current and
        // next colours by the offset.
        if (!colors.isEmpty()) paint.setColor(colors.get(position % colors.size()));
        lineRect.set(centre - width / 2, getHeight() - lineHeight, centre + width / 2, getHeight());
        // Corners are always rounded to half the height, where the library's default radius is
        // zero.
        canvas.drawRoundRect(lineRect, lineHeight / 2, lineHeight / 2, paint);
    }
}
