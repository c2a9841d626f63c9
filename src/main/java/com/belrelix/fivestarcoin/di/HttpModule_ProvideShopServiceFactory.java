/*
 * Supplies a ResApi through HttpModule.provideShopService and passes it the OkHttpClient that
 * okHttpClientProvider returns at the time of each get(). Apart from the module method it calls,
 * it has the same shape as the remote-service factory. Adding a dependency therefore means
 * changing the field, the constructor and create() together.
 */
package com.belrelix.fivestarcoin.di;

import com.belrelix.fivestarcoin.utils.network.ResApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class HttpModule_ProvideShopServiceFactory implements Factory<ResApi> {
  private final HttpModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public HttpModule_ProvideShopServiceFactory(HttpModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public ResApi get() {
    return proxyProvideShopService(module, okHttpClientProvider.get());
  }

  public static HttpModule_ProvideShopServiceFactory create(HttpModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new HttpModule_ProvideShopServiceFactory(module, okHttpClientProvider);
  }

  public static ResApi proxyProvideShopService(HttpModule instance, OkHttpClient okHttpClient) {
    // A null service from the module makes checkNotNull throw a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(instance.provideShopService(okHttpClient),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
