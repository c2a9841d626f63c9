/*
 * Supplies a ResApi from HttpModule.provideRemoteService, built on the OkHttpClient drawn from
 * okHttpClientProvider on each get(). Three factories in this package produce ResApi, so the type
 * alone does not tell them apart.
 */
package com.belrelix.fivestarcoin.di;

import com.belrelix.fivestarcoin.utils.network.ResApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class HttpModule_ProvideRemoteServiceFactory implements Factory<ResApi> {
  private final HttpModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public HttpModule_ProvideRemoteServiceFactory(HttpModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public ResApi get() {
    // The client is resolved first and then passed to the static proxy, which callers can also use
    // directly with a client they already have.
    return proxyProvideRemoteService(module, okHttpClientProvider.get());
  }

  public static HttpModule_ProvideRemoteServiceFactory create(HttpModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new HttpModule_ProvideRemoteServiceFactory(module, okHttpClientProvider);
  }

  public static ResApi proxyProvideRemoteService(HttpModule instance, OkHttpClient okHttpClient) {
    // checkNotNull throws a NullPointerException with this message if provideRemoteService returns
    // null.
    return Preconditions.checkNotNull(instance.provideRemoteService(okHttpClient),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
