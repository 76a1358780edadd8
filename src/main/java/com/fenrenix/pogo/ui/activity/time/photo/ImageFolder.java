/*
 * A plain holder for one image folder, filled through its setters. getName derives the display
 * name from dir's last path part, e.g. /sdcard/DCIM/Camera gives Camera. While dir is null,
 * getName throws, because new File(null) throws NullPointerException.
 */
package com.fenrenix.pogo.ui.activity.time.photo;

import java.io.File;

/**
 * One folder of local images: its path, the image shown for it and how many images it holds.
 */
public class ImageFolder {

    private String dir;
    private String firstImagePath;
    private int count;

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public String getName() {
        return new File(dir).getName();
    }

    public String getFirstImagePath() {
        return firstImagePath;
    }

    public void setFirstImagePath(String firstImagePath) {
        this.firstImagePath = firstImagePath;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
