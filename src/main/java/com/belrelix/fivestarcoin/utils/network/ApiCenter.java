package com.belrelix.fivestarcoin.utils.network;

import com.belrelix.fivestarcoin.MyApplication;

import javax.inject.Inject;

/**
 * The one place the presenters get their Retrofit services from. AppComponent injects the three
 * services the first time get() is called.
 */
public class ApiCenter {

    private static ApiCenter instance;

    @Inject
    ResApi resApi;
    @Inject
    ResApi shopApi;
    @Inject
    ResApi xfApi;

    private ApiCenter() {
        MyApplication.Companion.getAppComponent().inject(this);
    }

    public static synchronized ApiCenter get() {
        if (instance == null) {
            instance = new ApiCenter();
        }
        return instance;
    }

    public ResApi getResApi() {
        return resApi;
    }

    public ResApi getShopApi() {
        return shopApi;
    }

    public ResApi getXfApi() {
        return xfApi;
    }
}
