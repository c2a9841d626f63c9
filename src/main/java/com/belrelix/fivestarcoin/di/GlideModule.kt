/*
 * Dagger providers for Glide. Each derives a RequestOptions from a base one: grey placeholder,
 * grey error image, or their lighter avatar variants. Each builds a request on the application
 * context from those options, plain or circle-cropped, with or without a cross-fade. Using the
 * application context ties these requests to the app's life rather than to any one screen.
 */
package com.belrelix.fivestarcoin.di

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.belrelix.fivestarcoin.MyApplication
import com.belrelix.fivestarcoin.R
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import dagger.Module
import dagger.Provides

/**
 * The Glide request builders that GlideCenter loads images with. Placeholders and error images
 * are plain grey, avatars a lighter grey.
 */
@Module
class GlideModule {

    @Provides
    fun provideRequestOptions(): RequestOptions = RequestOptions()

    @Provides
    fun providePlaceHolder(options: RequestOptions): RequestOptions = options.placeholder(R.color.colorGrayBG)

    @Provides
    fun provideErrorRes(options: RequestOptions): RequestOptions = options.error(R.color.colorGrayBG)

    @Provides
    fun provideAvatarPlaceHolder(options: RequestOptions): RequestOptions = options.placeholder(R.color.gray_bg)

    @Provides
    fun provideAvatarErrorRes(options: RequestOptions): RequestOptions = options.error(R.color.gray_bg)

    /**
     * Plain drawable request that shows the image with no transition.
     */
    @Provides
    fun provideRequestBuilder(options: RequestOptions): RequestBuilder<Drawable> =
        Glide.with(MyApplication.instance()).asDrawable().apply(options)

    /**
     * circleCrop makes the loaded image round, as for avatars.
     */
    @Provides
    fun provideCircle(options: RequestOptions): RequestBuilder<Drawable> =
        Glide.with(MyApplication.instance()).asDrawable().apply(options.circleCrop())

    /**
     * Same request as the plain one, plus a cross-fade from the placeholder to the loaded image.
     */
    @Provides
    fun provideCrossFade(options: RequestOptions): RequestBuilder<Drawable> =
        Glide.with(MyApplication.instance()).asDrawable().apply(options)
            .transition(DrawableTransitionOptions.withCrossFade())

    @Provides
    fun provideCircleCrossFade(options: RequestOptions): RequestBuilder<Drawable> =
        Glide.with(MyApplication.instance()).asDrawable().apply(options.circleCrop())
            .transition(DrawableTransitionOptions.withCrossFade())

    /**
     * Loads a Bitmap rather than a Drawable, for callers that need the pixels, with a bitmap
     * cross-fade.
     */
    @Provides
    fun provideBitmap(options: RequestOptions): RequestBuilder<Bitmap> =
        Glide.with(MyApplication.instance()).asBitmap().apply(options)
            .transition(BitmapTransitionOptions.withCrossFade())
}
