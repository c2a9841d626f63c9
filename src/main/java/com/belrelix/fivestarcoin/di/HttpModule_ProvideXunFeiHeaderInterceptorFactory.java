/*
 * Supplies a second Interceptor from HttpModule.provideXunFeiHeaderInterceptor, with no provider
 * inputs. The header-interceptor factory also yields Interceptor, so the two can only be told
 * apart by where each one is passed in.
 */
package com.belrelix.fivestarcoin.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Interceptor;

public final class HttpModule_ProvideXunFeiHeaderInterceptorFactory implements Factory<Interceptor> {
  private final HttpModule module;

  public HttpModule_ProvideXunFeiHeaderInterceptorFactory(HttpModule module) {
    this.module = module;
  }

  @Override
  public Interceptor get() {
    return proxyProvideXunFeiHeaderInterceptor(module);
  }

  public static HttpModule_ProvideXunFeiHeaderInterceptorFactory create(HttpModule module) {
    return new HttpModule_ProvideXunFeiHeaderInterceptorFactory(module);
  }

  public static Interceptor proxyProvideXunFeiHeaderInterceptor(HttpModule instance) {
    // checkNotNull rejects a null interceptor from the module by throwing a NullPointerException
    // with this message.
    return Preconditions.checkNotNull(instance.provideXunFeiHeaderInterceptor(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
