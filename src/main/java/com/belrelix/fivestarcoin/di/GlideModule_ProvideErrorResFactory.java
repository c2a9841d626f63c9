/*
 * Connects GlideModule.provideErrorRes to Dagger as a Factory of RequestOptions. get() feeds
 * options obtained from the provider into the module method, and the result must be non-null or a
 * NullPointerException is thrown.
 */
package com.belrelix.fivestarcoin.di;

import com.bumptech.glide.request.RequestOptions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GlideModule_ProvideErrorResFactory implements Factory<RequestOptions> {
  private final GlideModule module;

  /**
   * Consulted on every get() call for the options that provideErrorRes receives.
   */
  private final Provider<RequestOptions> optionsProvider;

  public GlideModule_ProvideErrorResFactory(GlideModule module,
      Provider<RequestOptions> optionsProvider) {
    this.module = module;
    this.optionsProvider = optionsProvider;
  }

  @Override
  public RequestOptions get() {
    return Preconditions.checkNotNull(module.provideErrorRes(optionsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static GlideModule_ProvideErrorResFactory create(GlideModule module,
      Provider<RequestOptions> optionsProvider) {
    return new GlideModule_ProvideErrorResFactory(module, optionsProvider);
  }

  /**
   * Lets code call provideErrorRes with explicit options, without building this Factory.
   */
  public static RequestOptions proxyProvideErrorRes(GlideModule instance, RequestOptions options) {
    return Preconditions.checkNotNull(instance.provideErrorRes(options), "Cannot return null from a non-@Nullable @Provides method");
  }
}
