/*
 * Fills the three ResApi fields of an ApiCenter: injectMembers fetches one value from each stored
 * provider and hands it to the static setter for that field, which assigns it directly.
 */
package com.belrelix.fivestarcoin.utils.network;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ApiCenter_MembersInjector implements MembersInjector<ApiCenter> {
  private final Provider<ResApi> resApiProvider;

  private final Provider<ResApi> shopApiProvider;

  private final Provider<ResApi> xfApiProvider;

  /**
   * All three providers share the ResApi type, so the resApi, shopApi and xfApi wiring rests only
   * on argument order.
   */
  public ApiCenter_MembersInjector(Provider<ResApi> resApiProvider,
      Provider<ResApi> shopApiProvider, Provider<ResApi> xfApiProvider) {
    this.resApiProvider = resApiProvider;
    this.shopApiProvider = shopApiProvider;
    this.xfApiProvider = xfApiProvider;
  }

  public static MembersInjector<ApiCenter> create(Provider<ResApi> resApiProvider,
      Provider<ResApi> shopApiProvider, Provider<ResApi> xfApiProvider) {
    return new ApiCenter_MembersInjector(resApiProvider, shopApiProvider, xfApiProvider);
  }

  /**
   * Providers are queried afresh on every call, in the order resApi, shopApi, xfApi.
   */
  @Override
  public void injectMembers(ApiCenter instance) {
    injectResApi(instance, resApiProvider.get());
    injectShopApi(instance, shopApiProvider.get());
    injectXfApi(instance, xfApiProvider.get());
  }

  public static void injectResApi(ApiCenter instance, ResApi resApi) {
    instance.resApi = resApi;
  }

  public static void injectShopApi(ApiCenter instance, ResApi shopApi) {
    instance.shopApi = shopApi;
  }

  public static void injectXfApi(ApiCenter instance, ResApi xfApi) {
    instance.xfApi = xfApi;
  }
}
