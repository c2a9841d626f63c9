/*
 * Supplies a Glide RequestBuilder<Drawable> by asking optionsProvider for a RequestOptions and
 * passing it to GlideModule.provideRequestBuilder. get() asks the provider again on every call, so
 * whether the options are shared is up to that provider. The constructor and create() only store
 * the two references and build nothing.
 */
package com.belrelix.fivestarcoin.di;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GlideModule_ProvideRequestBuilderFactory implements Factory<RequestBuilder<Drawable>> {
  private final GlideModule module;

  private final Provider<RequestOptions> optionsProvider;

  public GlideModule_ProvideRequestBuilderFactory(GlideModule module,
      Provider<RequestOptions> optionsProvider) {
    this.module = module;
    this.optionsProvider = optionsProvider;
  }

  @Override
  public RequestBuilder<Drawable> get() {
    return proxyProvideRequestBuilder(module, optionsProvider.get());
  }

  public static GlideModule_ProvideRequestBuilderFactory create(GlideModule module,
      Provider<RequestOptions> optionsProvider) {
    return new GlideModule_ProvideRequestBuilderFactory(module, optionsProvider);
  }

  public static RequestBuilder<Drawable> proxyProvideRequestBuilder(GlideModule instance,
      RequestOptions options) {
    // If the module returns null, Preconditions.checkNotNull throws a NullPointerException with
    // this message, so get() either yields a builder or fails.
    return Preconditions.checkNotNull(instance.provideRequestBuilder(options),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
