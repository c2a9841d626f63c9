/*
 * Makes GlideModule.provideCrossFade available as a Dagger Factory of RequestBuilder for Drawable.
 * On each get() it asks the options provider for RequestOptions, forwards them to the module, and
 * turns a null return into a NullPointerException, so callers never receive null.
 */
package com.belrelix.fivestarcoin.di;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GlideModule_ProvideCrossFadeFactory implements Factory<RequestBuilder<Drawable>> {
  private final GlideModule module;

  /**
   * The provider of options consumed by provideCrossFade. It is queried once per get().
   */
  private final Provider<RequestOptions> optionsProvider;

  public GlideModule_ProvideCrossFadeFactory(GlideModule module,
      Provider<RequestOptions> optionsProvider) {
    this.module = module;
    this.optionsProvider = optionsProvider;
  }

  @Override
  public RequestBuilder<Drawable> get() {
    return Preconditions.checkNotNull(module.provideCrossFade(optionsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static GlideModule_ProvideCrossFadeFactory create(GlideModule module,
      Provider<RequestOptions> optionsProvider) {
    return new GlideModule_ProvideCrossFadeFactory(module, optionsProvider);
  }

  /**
   * Static variant that takes options from the caller rather than from a Provider, with the same
   * null rule.
   */
  public static RequestBuilder<Drawable> proxyProvideCrossFade(GlideModule instance,
      RequestOptions options) {
    return Preconditions.checkNotNull(instance.provideCrossFade(options), "Cannot return null from a non-@Nullable @Provides method");
  }
}
