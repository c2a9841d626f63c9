// Stand-in for PictureSelector 2.x (com.luck.picture.lib): the gallery and camera are devices, so a
// selection hands back the image files found in the folder named by the Java system property
// stub.media.dir (default <java.io.tmpdir>/stub-media).
package com.luck.picture.lib;

import android.app.Activity;

public final class PictureSelector {

    final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /** Picks up to maxSelectNum files of the folder. */
    public PictureSelectionModel openGallery(int chooseMode) {
        return new PictureSelectionModel(this, chooseMode, false);
    }

    /** "Takes" one photo: the folder's first image. */
    public PictureSelectionModel openCamera(int chooseMode) {
        return new PictureSelectionModel(this, chooseMode, true);
    }
}
