package com.vr9.cv62.tvl.bean;

import android.graphics.Bitmap;

/**
 * A picture placed on the edit screen: either a bitmap or a file path, with its placed size.
 */
public class UsePicture {
    public Bitmap picture;
    public String path;
    /**
     * Width and height are the placed size, which can differ from the bitmap's own pixel size.
     */
    public int width;
    public int height;
    public int src;

    public Bitmap getPicture() {
        return picture;
    }

    public void setPicture(Bitmap picture) {
        this.picture = picture;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setSrc(int src) {
        this.src = src;
    }
}
