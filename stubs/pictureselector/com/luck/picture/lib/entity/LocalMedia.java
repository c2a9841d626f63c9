// Stand-in for PictureSelector 2.x (com.luck.picture.lib): one selected picture. The stand-in
// neither compresses nor crops, so only path and androidQToPath are set.
package com.luck.picture.lib.entity;

public class LocalMedia {

    private String path;
    private String compressPath;
    private String cutPath;
    private String androidQToPath;
    private boolean compressed;
    private boolean isCut;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public String getCutPath() {
        return cutPath;
    }

    /** The file the app may read directly on Android 10 and later. */
    public String getAndroidQToPath() {
        return androidQToPath;
    }

    public void setAndroidQToPath(String androidQToPath) {
        this.androidQToPath = androidQToPath;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public boolean isCut() {
        return isCut;
    }
}
