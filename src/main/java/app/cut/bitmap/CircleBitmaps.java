/*
 * Crops a square from the middle or top of a bitmap and returns a new ARGB_8888 square bitmap. The
 * crop is drawn only inside an inscribed circle, so the corners stay transparent.
 */
package app.cut.bitmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

public abstract class CircleBitmaps {

    /**
     * 裁剪为圆形
     */
    public static Bitmap toCircle(Bitmap bitmap) {
        int width = bitmap.getWidth();          //获取位图的宽
        int height = bitmap.getHeight();        //获取位图的高

        int srcWidth;

        float left;
        float right;
        float bottom;
        float radius ;

        // A tall or square input uses its top width-sized square. A wide one uses the centred
        // height-sized square, so 400x300 gives left 50, right 350, 300 px output and radius 150.
        if (width <= height) {
            // Integer division means a 101 px side gives radius 50, a circle 100 px across.
            radius = width / 2;

            left = 0;
            right = width;
            bottom = width;
            srcWidth = width;
        } else {
            radius = height / 2;

            left = (width - height) / 2;
            right = width - left;
            bottom = height;
            srcWidth = height;
        }

        Bitmap dstBitmap = Bitmap.createBitmap(srcWidth, srcWidth, Bitmap.Config.ARGB_8888);//创建圆形位图
        Canvas canvas = new Canvas(dstBitmap);
        Paint paint = new Paint();                              //创建画笔

        Rect src = new Rect((int) left, 0, (int) right, (int) bottom);//截取位图中间部分
        Rect dst = new Rect(0, 0, srcWidth, srcWidth);          //设置目标矩形
        paint.setAntiAlias(true);                             //设置抗锯齿
        paint.setColor(Color.parseColor("#ffffffff"));        //填充白色
        canvas.drawCircle(radius, radius, radius, paint);     //画出圆形


        // SRC_IN keeps the bitmap only where the white circle already lies, so the circle must be
        // drawn first.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));//设置相交模式
        canvas.drawBitmap(bitmap, src, dst, paint);           //绘制图形

        return dstBitmap;
    }
}
