/*
 * Loads pictures for the picture selector with Glide, kept as one shared instance. Each method
 * starts its own request bound to the given context; the folder and grid thumbnails are
 * centre-cropped and show a gray placeholder while they load.
 */
package com.belrelix.fivestarcoin.utils.glide;

import android.content.Context;
import android.widget.ImageView;

import com.belrelix.fivestarcoin.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.engine.ImageEngine;

/**
 * Picture loading for the picture selector, done with Glide.
 */
public class GlideEngine implements ImageEngine {

    /**
     * volatile so a thread that reads the instance outside the lock also sees it fully
     * constructed.
     */
    private static volatile GlideEngine instance;

    private GlideEngine() {
    }

    /**
     * Double-checked locking: the lock is taken only while no instance exists yet.
     */
    public static GlideEngine createGlideEngine() {
        if (instance == null) {
            synchronized (GlideEngine.class) {
                if (instance == null) {
                    instance = new GlideEngine();
                }
            }
        }
        return instance;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        // Loaded as a bitmap, so an animated file shows as a still frame in the folder list.
        Glide.with(context).asBitmap().load(url)
                .apply(new RequestOptions().centerCrop().placeholder(R.color.gray_bg))
                .into(imageView);
    }

    @Override
    public void loadAsGifImage(Context context, String url, ImageView imageView) {
        // asGif decodes the frames so the picture plays as an animation.
        Glide.with(context).asGif().load(url).into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url)
                .apply(new RequestOptions().centerCrop().placeholder(R.color.gray_bg))
                .into(imageView);
    }
}
