/*
 * Adds an Accept-Language header to each outgoing OkHttp request, reading the value from
 * UserManager on every call, before passing the request down the chain.
 */
package com.belrelix.fivestarcoin.di

import com.belrelix.fivestarcoin.UserManager

import okhttp3.Interceptor
import okhttp3.Response

class LanInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val chain = chain.proceed(chain.request()
            .newBuilder()
            .addHeader("Accept-Language", UserManager.getUserLanguage())
            .build())
        return chain
    }

}
