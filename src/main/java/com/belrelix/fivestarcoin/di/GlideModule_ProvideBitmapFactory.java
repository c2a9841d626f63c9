/*
 * Exposes GlideModule.provideBitmap as a Dagger Factory producing a RequestBuilder of Bitmap. On
 * each get() the options provider is consulted, its result goes into the module method, and a null
 * builder fails with a NullPointerException instead of being returned.
 */
package com.belrelix.fivestarcoin.di;

import android.graphics.Bitmap;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GlideModule_ProvideBitmapFactory implements Factory<RequestBuilder<Bitmap>> {
  private final GlideModule module;

  /**
   * The source of RequestOptions passed to provideBitmap, read once per get() call.
   */
  private final Provider<RequestOptions> optionsProvider;

  public GlideModule_ProvideBitmapFactory(GlideModule module,
      Provider<RequestOptions> optionsProvider) {
    this.module = module;
    this.optionsProvider = optionsProvider;
  }

  @Override
  public RequestBuilder<Bitmap> get() {
    return Preconditions.checkNotNull(module.provideBitmap(optionsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static GlideModule_ProvideBitmapFactory create(GlideModule module,
      Provider<RequestOptions> optionsProvider) {
    return new GlideModule_ProvideBitmapFactory(module, optionsProvider);
  }

  /**
   * Same as get() but takes the options as an argument, so no Provider is needed.
   */
  public static RequestBuilder<Bitmap> proxyProvideBitmap(GlideModule instance,
      RequestOptions options) {
    return Preconditions.checkNotNull(instance.provideBitmap(options), "Cannot return null from a non-@Nullable @Provides method");
  }
}
