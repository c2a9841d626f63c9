package com.belrelix.fivestarcoin.utils.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.belrelix.fivestarcoin.MyApplication;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import javax.inject.Inject;

/**
 * Loads images into views with the request builders that GlideModule prepares: plain, circle
 * (avatars), cross-fade, circle cross-fade and bitmap. AppComponent injects them on first get().
 */
public class GlideCenter {

    private static GlideCenter instance;

    @Inject
    RequestBuilder<Drawable> defaultBuilder;
    @Inject
    RequestBuilder<Drawable> circleBuilder;
    @Inject
    RequestBuilder<Drawable> crossFadeBuilder;
    @Inject
    RequestBuilder<Drawable> circleCrossFadeBuilder;
    @Inject
    RequestBuilder<Bitmap> bitMapBuilder;

    /**
     * Told when a load starts, ends with an image, or fails.
     */
    public interface ILoadingProgress {
        void onStarted();

        void onFinish();

        void onFailed();
    }

    private GlideCenter() {
        MyApplication.Companion.getAppComponent().inject(this);
    }

    public static synchronized GlideCenter get() {
        if (instance == null) {
            instance = new GlideCenter();
        }
        return instance;
    }

    /** The model is a URL, a file, a Uri or a drawable resource id. */
    public void showImage(ImageView view, Object model) {
        defaultBuilder.clone().load(model).into(view);
    }

    public void showCircleImage(ImageView view, Object model) {
        circleBuilder.clone().load(model).into(view);
    }

    public void showCrossFadeImage(ImageView view, Object model) {
        crossFadeBuilder.clone().load(model).into(view);
    }

    public void showCircleCrossFadeImage(ImageView view, Object model) {
        circleCrossFadeBuilder.clone().load(model).into(view);
    }

    /** Rounds the corners by radius dp. */
    public void showRoundImage(ImageView view, Object model, int radius) {
        int px = Math.round(radius * view.getResources().getDisplayMetrics().density);
        defaultBuilder.clone().load(model).apply(RequestOptions.bitmapTransform(new RoundedCorners(Math.max(px, 1)))).into(view);
    }

    public void showImageWithCallback(ImageView view, Object model, ILoadingProgress progress) {
        progress.onStarted();
        crossFadeBuilder.clone().load(model).listener(listener(progress)).into(view);
    }

    /** A long image keeps its own size, so the view scrolls over all of it. */
    public void showLongImage(Context context, ImageView view, Object model, ILoadingProgress progress) {
        progress.onStarted();
        Glide.with(context).load(model).override(Target.SIZE_ORIGINAL).listener(listener(progress)).into(view);
    }

    private static <T> RequestListener<T> listener(ILoadingProgress progress) {
        return new RequestListener<T>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<T> target, boolean isFirstResource) {
                progress.onFailed();
                return false;
            }

            @Override
            public boolean onResourceReady(T resource, Object model, Target<T> target, DataSource dataSource, boolean isFirstResource) {
                progress.onFinish();
                return false;
            }
        };
    }
}
