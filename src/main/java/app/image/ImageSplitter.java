/*
 * Cuts a bitmap into a grid of pieces with optional rounded corners, frames a bitmap with a
 * coloured border, and stitches pieces back into one image with gaps. Pieces carry a row-major
 * index, and mergePieces lays them out in list order with the same row-major walk. Output from
 * splitIntoPieces can therefore be merged back with the same row and column counts.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.vr9.cv62.tvl.bean.ImagePieceBean;

import common.util.DensityUtil;
import app.display.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class ImageSplitter {

    public static ImageSplitter instance;

    public static ImageSplitter getInstance() {
        if (instance == null) {
            instance = new ImageSplitter();
        }
        return instance;
    }


    public List<ImagePieceBean> splitIntoPieces(Bitmap src, int horizontalSlices, int verticalSlices, boolean isShowRadius) {
        List<ImagePieceBean> mList = new ArrayList<>();
        int width = src.getWidth();
        int height = src.getHeight();
        // Integer division drops leftover pixels at the right and bottom. A 1000-pixel width cut
        // into 3 gives 333-pixel slices and loses the last column. Zero slices throw
        // ArithmeticException.
        int sliceWidth = width / horizontalSlices;
        int sliceHeight = height / verticalSlices;


        for (int row = 0; row < verticalSlices; row++) {
            for (int col = 0; col < horizontalSlices; col++) {
                int x = col * sliceWidth;
                int y = row * sliceHeight;
                ImagePieceBean piece = new ImagePieceBean();
                piece.index = row * horizontalSlices + col;
                piece.bitmap = Bitmap.createBitmap(src, x, y, sliceWidth, sliceHeight);
                // The radius comes from the full source width, not the slice, so every piece gets
                // the same corner size.
                if (isShowRadius) piece.bitmap = roundCorners(piece.bitmap, width);
                mList.add(piece);
            }
        }
        // 创建结果列表
        List<ImagePieceBean> reversedImageList = new ArrayList<>();
        // 颠倒顺序
        for (int i = mList.size() - 1; i >= 0; i--) {
            ImagePieceBean mBean = mList.get(i);
            reversedImageList.add(mBean);
        }
        return mList;
    }

    /**
     * Draws an opaque rounded rectangle on a transparent ARGB_8888 canvas, then draws the bitmap
     * with SRC_IN so only pixels inside that shape survive. The mask must be drawn before the mode
     * is set. The radius is width / 30, so a width of 900 gives 30-pixel corners.
     */
    public final Bitmap roundCorners(Bitmap bitmap, int width) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        Paint paint = new Paint();
        paint.setAntiAlias(true);

        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectF = new RectF(rect);

        canvas.drawARGB(0, 0, 0, 0);

        float roundPx = width / 30f;

        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }

    /**
     * Returns src itself when borderSize is 0. borderSize is a percentage of the width and is
     * halved for rounded corners. For example, width 600 with borderSize 10 and square corners
     * gives a 30-pixel margin (never below 2), a 630-pixel-wide result and the image drawn at
     * offset 15.
     */
    public Bitmap addBorder(Bitmap src, int cropWidth, int borderSize, boolean isShowRadius, int borderColor) {
        if (borderSize == 0) {
            return src;
        }
        if (isShowRadius) {
            borderSize /= 2;
        }
        int scaledWidth = src.getWidth();
        int minBorder = 2;
        int calculatedBorder = (int) (((borderSize / 100f) * scaledWidth) / 2f);
        int border = Math.max(minBorder, calculatedBorder);
        int newWidth = scaledWidth + border;
        int newHeight = src.getHeight() + border;
        Bitmap resultBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Canvas canvas = new Canvas(resultBitmap);
        canvas.drawBitmap(src, border / 2f, border / 2f, paint);
        // The border is drawn after the image, so its stroke covers the image's edge wherever it
        // reaches past the margin.
        drawBorder(canvas, cropWidth, borderSize, borderColor, isShowRadius, newWidth);
        return resultBitmap;
    }

    public final void drawBorder(Canvas canvas, int width, int borderSize, int borderColor, boolean isShowRadius, int scaledWidth) {
        Rect rect = canvas.getClipBounds();
        RectF rectF = new RectF(rect);
        // The inset is half the stroke width, so the rounded stroke, centred on its path, reaches
        // exactly to the canvas edge. The square branch strokes the bounds themselves, so half of
        // its width falls outside.
        float borderThickness = (borderSize / 2f / 100f) * scaledWidth;
        rectF.left = rect.left + borderThickness;
        rectF.top = rect.top + borderThickness;
        rectF.right = rect.right - borderThickness;
        rectF.bottom = rect.bottom - borderThickness;
        Paint paint = new Paint();
        paint.setColor(Color.GREEN);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(borderColor); // 边框颜色
        paint.setAntiAlias(true);
        paint.setStrokeWidth((borderSize / 100f) * scaledWidth);
        if (isShowRadius) {
            int radiusFactor = 30;
            // This is integer division, so a width of 300 gives a radius of 10.
            float radius = width / radiusFactor;
            canvas.drawRoundRect(rectF, radius, radius, paint);
        } else {
            canvas.drawRect(rect, paint);
        }
    }


    public Bitmap mergePieces(List<ImagePieceBean> pieces, int rows, int columns) {
        // The gap is 4dp scaled from the screen width to the merged width. If 4dp is 12px on a
        // 1080-pixel screen, three 300-pixel columns get a gap of 12 / 1080 * 900 = 10 and a total
        // width of 920. Every piece is assumed to be the size of the first, and an empty list
        // throws.
        int edgeGap = (int) ((float) DensityUtil.dpToPx(4.0F) / ScreenUtil.getScreenWidth() * (pieces.get(0).bitmap.getWidth() * columns));
        int resultWidth = pieces.get(0).bitmap.getWidth() * columns + (columns - 1) * edgeGap; // 计算结果图宽度
        int resultHeight = pieces.get(0).bitmap.getHeight() * rows + (rows - 1) * edgeGap; // 计算结果图高度
        // RGB_565 has no alpha, so the gaps and transparent rounded corners show the white fill.
        Bitmap result = Bitmap.createBitmap(resultWidth, resultHeight, Bitmap.Config.RGB_565); // 创建结果图bitmap
        Canvas canvas = new Canvas(result); // 创建画布
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(); // 创建画笔

        int x = 0, y = 0;
        for (int i = 0; i < pieces.size(); i++) {
            Bitmap piece = pieces.get(i).bitmap; // 遍历图片切块列表
            canvas.drawBitmap(piece, x, y, paint); // 在给定坐标绘制图片切块
            x += piece.getWidth() + edgeGap; // 计算下一图片切块的x坐标
            // After each row of columns pieces, drawing moves to the next row.
            if ((i + 1) % columns == 0) { // 如果已绘制一行图片切块
                x = 0; // 重置x坐标
                y += piece.getHeight() + edgeGap; // 计算下一行图片切块的y坐标
            }
        }

        return result; // 返回结果图bitmap
    }


}
