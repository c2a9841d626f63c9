/*
 * Dagger providers for the HTTP stack. Each OkHttpClient is built by client() around one header
 * interceptor, with fixed timeouts. Each ResApi is a Retrofit service over such a client, reading
 * JSON with Gson and returning RxJava 2 types. The singletons are built once and shared by every
 * consumer in the component.
 */
package com.belrelix.fivestarcoin.di

import android.app.Application
import com.belrelix.fivestarcoin.MyApplication
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.utils.network.ResApi
import dagger.Module
import dagger.Provides
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.io.File
import java.util.concurrent.TimeUnit
import javax.inject.Singleton

/**
 * The HTTP stack. Every service's base URL is the setting `api_base_url` (res/values/config.xml),
 * which points at the backend; it is read when the first request builds the service.
 */
@Module
class HttpModule {

    @Singleton
    @Provides
    fun provideHeaderInterceptor(): Interceptor = LanInterceptor()

    /**
     * Disk cache under cacheDir/http, capped at 10 × 1024 × 1024 = 10,485,760 bytes.
     */
    @Provides
    fun provideOkHttpCache(app: Application): Cache = Cache(File(app.cacheDir, "http"), 10L * 1024 * 1024)

    @Singleton
    @Provides
    fun provideOkHttpClient(headerInterceptor: Interceptor): OkHttpClient = client(headerInterceptor)

    @Singleton
    @Provides
    fun provideRemoteService(okHttpClient: OkHttpClient): ResApi = service(okHttpClient)

    @Singleton
    @Provides
    fun provideShopService(okHttpClient: OkHttpClient): ResApi = service(okHttpClient)

    /**
     * Marks every request as sending and accepting JSON.
     */
    @Singleton
    @Provides
    fun provideXunFeiHeaderInterceptor(): Interceptor = Interceptor { chain ->
        chain.proceed(chain.request().newBuilder()
            .addHeader("Content-Type", "application/json")
            .addHeader("Accept", "application/json")
            .build())
    }

    @Singleton
    @Provides
    fun provideXunFeiHttpsClient(headerInterceptor: Interceptor): OkHttpClient = client(headerInterceptor)

    @Singleton
    @Provides
    fun provideXunFeiService(okHttpClient: OkHttpClient): ResApi = service(okHttpClient)

    /**
     * A connection gets 15 s to open, and each read 30 s before the call fails with a timeout.
     */
    private fun client(headerInterceptor: Interceptor): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(headerInterceptor)
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .build()

    /**
     * Retrofit rejects a base URL whose path does not end in '/', so the config string must keep
     * it.
     */
    private fun service(okHttpClient: OkHttpClient): ResApi = Retrofit.Builder()
        .baseUrl(MyApplication.instance().getString(R.string.api_base_url))
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()
        .create(ResApi::class.java)
}
