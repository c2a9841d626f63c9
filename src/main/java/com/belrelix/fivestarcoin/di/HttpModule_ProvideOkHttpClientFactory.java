/*
 * Supplies the OkHttpClient from HttpModule.provideOkHttpClient and feeds it the Interceptor
 * obtained from headerInterceptorProvider. Control runs from get() to
 * headerInterceptorProvider.get(), then proxyProvideOkHttpClient, then the module method. The
 * static proxy also lets a caller that already holds an interceptor skip the provider.
 */
package com.belrelix.fivestarcoin.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class HttpModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final HttpModule module;

  private final Provider<Interceptor> headerInterceptorProvider;

  public HttpModule_ProvideOkHttpClientFactory(HttpModule module,
      Provider<Interceptor> headerInterceptorProvider) {
    this.module = module;
    this.headerInterceptorProvider = headerInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // The interceptor is fetched before the module is called, so a failure in that provider
    // surfaces here before any client is built.
    return proxyProvideOkHttpClient(module, headerInterceptorProvider.get());
  }

  public static HttpModule_ProvideOkHttpClientFactory create(HttpModule module,
      Provider<Interceptor> headerInterceptorProvider) {
    return new HttpModule_ProvideOkHttpClientFactory(module, headerInterceptorProvider);
  }

  public static OkHttpClient proxyProvideOkHttpClient(HttpModule instance,
      Interceptor headerInterceptor) {
    // A null client from the module throws a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideOkHttpClient(headerInterceptor),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
