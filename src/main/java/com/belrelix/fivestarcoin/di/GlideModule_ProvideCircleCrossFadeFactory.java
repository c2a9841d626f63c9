/*
 * Turns GlideModule.provideCircleCrossFade into a Dagger Factory of RequestBuilder for Drawable.
 * The constructor only stores the module and the options provider. Work happens in get(), which
 * fetches options, calls the module, and throws a NullPointerException if the module returns null.
 */
package com.belrelix.fivestarcoin.di;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GlideModule_ProvideCircleCrossFadeFactory implements Factory<RequestBuilder<Drawable>> {
  private final GlideModule module;

  private final Provider<RequestOptions> optionsProvider;

  public GlideModule_ProvideCircleCrossFadeFactory(GlideModule module,
      Provider<RequestOptions> optionsProvider) {
    this.module = module;
    this.optionsProvider = optionsProvider;
  }

  @Override
  public RequestBuilder<Drawable> get() {
    return Preconditions.checkNotNull(module.provideCircleCrossFade(optionsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static creation helper equal to calling the constructor with the same two arguments.
   */
  public static GlideModule_ProvideCircleCrossFadeFactory create(GlideModule module,
      Provider<RequestOptions> optionsProvider) {
    return new GlideModule_ProvideCircleCrossFadeFactory(module, optionsProvider);
  }

  /**
   * Bypasses the Provider by taking options as a parameter, and still refuses a null from the
   * module.
   */
  public static RequestBuilder<Drawable> proxyProvideCircleCrossFade(GlideModule instance,
      RequestOptions options) {
    return Preconditions.checkNotNull(instance.provideCircleCrossFade(options), "Cannot return null from a non-@Nullable @Provides method");
  }
}
