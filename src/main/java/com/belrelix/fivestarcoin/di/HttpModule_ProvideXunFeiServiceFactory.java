/*
 * Supplies a ResApi from HttpModule.provideXunFeiService, built on the OkHttpClient given by
 * okHttpClientProvider. get() resolves the client first and then calls proxyProvideXunFeiService.
 * That proxy can also be called directly with a client already in hand.
 */
package com.belrelix.fivestarcoin.di;

import com.belrelix.fivestarcoin.utils.network.ResApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class HttpModule_ProvideXunFeiServiceFactory implements Factory<ResApi> {
  private final HttpModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public HttpModule_ProvideXunFeiServiceFactory(HttpModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public ResApi get() {
    return proxyProvideXunFeiService(module, okHttpClientProvider.get());
  }

  public static HttpModule_ProvideXunFeiServiceFactory create(HttpModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new HttpModule_ProvideXunFeiServiceFactory(module, okHttpClientProvider);
  }

  public static ResApi proxyProvideXunFeiService(HttpModule instance, OkHttpClient okHttpClient) {
    // A null service from the module makes checkNotNull throw a NullPointerException with this
    // message instead of returning null.
    return Preconditions.checkNotNull(instance.provideXunFeiService(okHttpClient),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
