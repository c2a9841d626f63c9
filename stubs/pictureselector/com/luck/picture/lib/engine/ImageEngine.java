// Stand-in for PictureSelector 2.x (com.luck.picture.lib): how the selection screens load pictures.
// The stand-in selection shows no screen, so every method is optional.
package com.luck.picture.lib.engine;

import android.content.Context;
import android.widget.ImageView;

public interface ImageEngine {

    default void loadImage(Context context, String url, ImageView imageView) {
    }

    default void loadFolderImage(Context context, String url, ImageView imageView) {
    }

    default void loadAsGifImage(Context context, String url, ImageView imageView) {
    }

    default void loadGridImage(Context context, String url, ImageView imageView) {
    }
}
