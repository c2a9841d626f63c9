/*
 * Supplies an OkHttpClient via HttpModule.provideXunFeiHttpsClient and hands it the Interceptor
 * from headerInterceptorProvider. Its shape matches the plain client factory, so nothing in this
 * class ties it to one particular interceptor. The pairing is decided by whoever calls create() or
 * the constructor.
 */
package com.belrelix.fivestarcoin.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class HttpModule_ProvideXunFeiHttpsClientFactory implements Factory<OkHttpClient> {
  private final HttpModule module;

  private final Provider<Interceptor> headerInterceptorProvider;

  public HttpModule_ProvideXunFeiHttpsClientFactory(HttpModule module,
      Provider<Interceptor> headerInterceptorProvider) {
    this.module = module;
    this.headerInterceptorProvider = headerInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // The provider is read on every call, so each client is built with whatever interceptor the
    // provider returns at that moment.
    return proxyProvideXunFeiHttpsClient(module, headerInterceptorProvider.get());
  }

  public static HttpModule_ProvideXunFeiHttpsClientFactory create(HttpModule module,
      Provider<Interceptor> headerInterceptorProvider) {
    return new HttpModule_ProvideXunFeiHttpsClientFactory(module, headerInterceptorProvider);
  }

  public static OkHttpClient proxyProvideXunFeiHttpsClient(HttpModule instance,
      Interceptor headerInterceptor) {
    // If provideXunFeiHttpsClient returns null, checkNotNull throws a NullPointerException
    // carrying this message.
    return Preconditions.checkNotNull(instance.provideXunFeiHttpsClient(headerInterceptor),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
