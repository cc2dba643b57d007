/*
 * Mutable holder with plain getters and setters that check nothing. The caller decides whether
 * picture or path is set, and width and height stay 0 until set.
 */
package com.vr9.cv62.tvl.bean;

import android.graphics.Bitmap;

/** A watermark to add: either a bitmap or a path that Glide loads, and its size in pixels. */
public class UsePicture {
    private Bitmap picture;
    private int width;
    private int height;
    private int src;
    private String path;

    public Bitmap getPicture() {
        return picture;
    }

    public void setPicture(Bitmap picture) {
        this.picture = picture;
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

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
