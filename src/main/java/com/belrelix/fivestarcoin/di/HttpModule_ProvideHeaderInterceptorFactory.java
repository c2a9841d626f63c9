/*
 * Supplies an OkHttp Interceptor by calling HttpModule.provideHeaderInterceptor for every get().
 * It has no provider inputs, and the client factories in this package accept a
 * Provider<Interceptor> of this kind.
 */
package com.belrelix.fivestarcoin.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Interceptor;

public final class HttpModule_ProvideHeaderInterceptorFactory implements Factory<Interceptor> {
  private final HttpModule module;

  public HttpModule_ProvideHeaderInterceptorFactory(HttpModule module) {
    this.module = module;
  }

  @Override
  public Interceptor get() {
    return proxyProvideHeaderInterceptor(module);
  }

  public static HttpModule_ProvideHeaderInterceptorFactory create(HttpModule module) {
    return new HttpModule_ProvideHeaderInterceptorFactory(module);
  }

  public static Interceptor proxyProvideHeaderInterceptor(HttpModule instance) {
    // A null interceptor from the module makes checkNotNull throw a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(instance.provideHeaderInterceptor(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
