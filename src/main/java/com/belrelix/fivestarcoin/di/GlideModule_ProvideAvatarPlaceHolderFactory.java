/*
 * Wraps GlideModule.provideAvatarPlaceHolder as a Dagger Factory of RequestOptions. get() pulls
 * fresh options from the injected provider, hands them to the module, and rejects a null result
 * with a NullPointerException carrying a fixed message.
 */
package com.belrelix.fivestarcoin.di;

import com.bumptech.glide.request.RequestOptions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GlideModule_ProvideAvatarPlaceHolderFactory implements Factory<RequestOptions> {
  private final GlideModule module;

  private final Provider<RequestOptions> optionsProvider;

  public GlideModule_ProvideAvatarPlaceHolderFactory(GlideModule module,
      Provider<RequestOptions> optionsProvider) {
    this.module = module;
    this.optionsProvider = optionsProvider;
  }

  @Override
  public RequestOptions get() {
    return Preconditions.checkNotNull(module.provideAvatarPlaceHolder(optionsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static GlideModule_ProvideAvatarPlaceHolderFactory create(GlideModule module,
      Provider<RequestOptions> optionsProvider) {
    return new GlideModule_ProvideAvatarPlaceHolderFactory(module, optionsProvider);
  }

  /**
   * Static route with no Factory object: the caller passes the module and options directly, and
   * the same non-null rule applies.
   */
  public static RequestOptions proxyProvideAvatarPlaceHolder(GlideModule instance,
      RequestOptions options) {
    return Preconditions.checkNotNull(instance.provideAvatarPlaceHolder(options), "Cannot return null from a non-@Nullable @Provides method");
  }
}
