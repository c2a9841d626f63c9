/*
 * Adapts GlideModule.provideAvatarErrorRes to a Dagger Factory. Each get() pulls RequestOptions
 * from the provider and passes them through the module method. A null result is turned into a
 * NullPointerException.
 */
package com.belrelix.fivestarcoin.di;

import com.bumptech.glide.request.RequestOptions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GlideModule_ProvideAvatarErrorResFactory implements Factory<RequestOptions> {
  private final GlideModule module;

  /**
   * Supplies the input options. get() asks it again on every call rather than caching a value.
   */
  private final Provider<RequestOptions> optionsProvider;

  public GlideModule_ProvideAvatarErrorResFactory(GlideModule module,
      Provider<RequestOptions> optionsProvider) {
    this.module = module;
    this.optionsProvider = optionsProvider;
  }

  @Override
  public RequestOptions get() {
    return Preconditions.checkNotNull(module.provideAvatarErrorRes(optionsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static GlideModule_ProvideAvatarErrorResFactory create(GlideModule module,
      Provider<RequestOptions> optionsProvider) {
    return new GlideModule_ProvideAvatarErrorResFactory(module, optionsProvider);
  }

  /**
   * Calls the module directly with options the caller already holds, skipping the provider, but
   * keeps the same null check.
   */
  public static RequestOptions proxyProvideAvatarErrorRes(GlideModule instance,
      RequestOptions options) {
    return Preconditions.checkNotNull(instance.provideAvatarErrorRes(options), "Cannot return null from a non-@Nullable @Provides method");
  }
}
