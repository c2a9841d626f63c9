/*
 * Supplies an OkHttp Cache built by HttpModule.provideOkHttpCache from the Application taken out
 * of appProvider. Each get() asks appProvider anew and calls the module again. This class keeps no
 * Cache, so any reuse of a single instance is up to the module method.
 */
package com.belrelix.fivestarcoin.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;

public final class HttpModule_ProvideOkHttpCacheFactory implements Factory<Cache> {
  private final HttpModule module;

  private final Provider<Application> appProvider;

  public HttpModule_ProvideOkHttpCacheFactory(HttpModule module,
      Provider<Application> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public Cache get() {
    return proxyProvideOkHttpCache(module, appProvider.get());
  }

  public static HttpModule_ProvideOkHttpCacheFactory create(HttpModule module,
      Provider<Application> appProvider) {
    return new HttpModule_ProvideOkHttpCacheFactory(module, appProvider);
  }

  public static Cache proxyProvideOkHttpCache(HttpModule instance, Application app) {
    // checkNotNull turns a null Cache into a NullPointerException with this message rather than
    // handing null to the caller.
    return Preconditions.checkNotNull(instance.provideOkHttpCache(app),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
