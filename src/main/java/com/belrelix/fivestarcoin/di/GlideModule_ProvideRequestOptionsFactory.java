/*
 * Supplies RequestOptions by calling GlideModule.provideRequestOptions on the stored module each
 * time get() runs. It takes no provider inputs, so it can be built from the module alone.
 */
package com.belrelix.fivestarcoin.di;

import com.bumptech.glide.request.RequestOptions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GlideModule_ProvideRequestOptionsFactory implements Factory<RequestOptions> {
  private final GlideModule module;

  public GlideModule_ProvideRequestOptionsFactory(GlideModule module) {
    this.module = module;
  }

  @Override
  public RequestOptions get() {
    return proxyProvideRequestOptions(module);
  }

  public static GlideModule_ProvideRequestOptionsFactory create(GlideModule module) {
    return new GlideModule_ProvideRequestOptionsFactory(module);
  }

  public static RequestOptions proxyProvideRequestOptions(GlideModule instance) {
    // A null from provideRequestOptions makes checkNotNull throw a NullPointerException carrying
    // this message instead of passing null on.
    return Preconditions.checkNotNull(instance.provideRequestOptions(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
