/*
 * Holds one cut tile: its row-major position and its bitmap.
 */
package com.vr9.cv62.tvl.bean;

import android.graphics.Bitmap;

/**
 * 九宫格切图的一块：在大图中的序号（按行）和切片图
 */
public class ImagePieceBean {
    public int index;
    public Bitmap bitmap;
}
