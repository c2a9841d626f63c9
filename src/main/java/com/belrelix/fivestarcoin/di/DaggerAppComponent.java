/*
 * Wires the app-wide dependency graph. The Builder supplies default HttpModule and GlideModule
 * instances, initialize chains the module factories into providers, and the inject methods push
 * the results into ApiCenter and GlideCenter. Each network provider is wrapped in DoubleCheck, so
 * its object is built on the first get and then reused. Glide request builders are not cached:
 * every inject call builds fresh RequestOptions and RequestBuilders by feeding one module step's
 * output into the next.
 */
package com.belrelix.fivestarcoin.di;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.belrelix.fivestarcoin.utils.glide.GlideCenter;
import com.belrelix.fivestarcoin.utils.glide.GlideCenter_MembersInjector;
import com.belrelix.fivestarcoin.utils.network.ApiCenter;
import com.belrelix.fivestarcoin.utils.network.ApiCenter_MembersInjector;
import com.belrelix.fivestarcoin.utils.network.ResApi;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class DaggerAppComponent implements AppComponent {
    
    /**
     * Shared by the remote and shop services, so both run on one OkHttpClient instance.
     */
    private Provider<OkHttpClient> provideOkHttpClientProvider;
    private Provider<ResApi> provideRemoteServiceProvider;
    private Provider<ResApi> provideShopServiceProvider;
    private Provider<ResApi> provideXunFeiServiceProvider;
    /**
     * Kept so the Glide builder methods can call module methods on every injection; it is
     * whichever module the Builder was given or created.
     */
    private GlideModule glideModule;
    
    private DaggerAppComponent(Builder builder) {
        initialize(builder);
    }
    
    public static Builder builder() {
        return new Builder();
    }
    
    /**
     * Same as builder().build(), so both modules fall back to new default instances.
     */
    public static AppComponent create() {
        return new Builder().build();
    }
    
    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {
        // Order matters: each provider is created only after the providers passed into it, so the
        // header interceptor comes before the client and the client before the services.
        Provider<Interceptor> provideHeaderInterceptorProvider = DoubleCheck.provider(HttpModule_ProvideHeaderInterceptorFactory.create(builder.httpModule));
        provideOkHttpClientProvider = DoubleCheck.provider(HttpModule_ProvideOkHttpClientFactory.create(builder.httpModule, provideHeaderInterceptorProvider));
        provideRemoteServiceProvider = DoubleCheck.provider(HttpModule_ProvideRemoteServiceFactory.create(builder.httpModule, provideOkHttpClientProvider));
        provideShopServiceProvider = DoubleCheck.provider(HttpModule_ProvideShopServiceFactory.create(builder.httpModule, provideOkHttpClientProvider));
        // The XunFei service gets its own interceptor and client, separate from the client shared
        // by the remote and shop services.
        Provider<Interceptor> provideXunFeiHeaderInterceptorProvider = DoubleCheck.provider(HttpModule_ProvideXunFeiHeaderInterceptorFactory.create(builder.httpModule));
        Provider<OkHttpClient> provideXunFeiHttpsClientProvider = DoubleCheck.provider(
            HttpModule_ProvideXunFeiHttpsClientFactory.create(builder.httpModule, provideXunFeiHeaderInterceptorProvider));
        provideXunFeiServiceProvider = DoubleCheck.provider(HttpModule_ProvideXunFeiServiceFactory.create(builder.httpModule, provideXunFeiHttpsClientProvider));
        this.glideModule = builder.glideModule;
    }
    
    @Override
    public void inject(ApiCenter apiCenter) {
        injectApiCenter(apiCenter);
    }
    
    @Override
    public void inject(GlideCenter glideCenter) {
        injectGlideCenter(glideCenter);
    }
    
    /**
     * Each get returns the same cached service on every call, so all ApiCenter instances share
     * these three objects.
     */
    private ApiCenter injectApiCenter(ApiCenter instance) {
        ApiCenter_MembersInjector.injectResApi(instance, provideRemoteServiceProvider.get());
        ApiCenter_MembersInjector.injectShopApi(instance, provideShopServiceProvider.get());
        ApiCenter_MembersInjector.injectXfApi(instance, provideXunFeiServiceProvider.get());
        return instance;
    }
    
    private GlideCenter injectGlideCenter(GlideCenter instance) {
        // All five builders are new objects on each call. The circle and circle-cross-fade
        // builders take the avatar options chain, while the cross-fade and bitmap builders take
        // the general placeholder and error chain.
        GlideCenter_MembersInjector.injectDefaultBuilder(instance, getNamedRequestBuilderOfDrawable());
        GlideCenter_MembersInjector.injectCircleBuilder(instance, getNamedRequestBuilderOfDrawable2());
        GlideCenter_MembersInjector.injectCrossFadeBuilder(instance, getNamedRequestBuilderOfDrawable3());
        GlideCenter_MembersInjector.injectCircleCrossFadeBuilder(instance, getNamedRequestBuilderOfDrawable4());
        GlideCenter_MembersInjector.injectBitMapBuilder(instance, getNamedRequestBuilderOfBitmap());
        return instance;
    }
    
    /**
     * Uses the base request options directly, with no further module step applied.
     */
    private RequestBuilder<Drawable> getNamedRequestBuilderOfDrawable() {
        return GlideModule_ProvideRequestBuilderFactory.proxyProvideRequestBuilder(glideModule, GlideModule_ProvideRequestOptionsFactory.proxyProvideRequestOptions(glideModule));
    }
    
    private RequestBuilder<Drawable> getNamedRequestBuilderOfDrawable2() {
        return GlideModule_ProvideCircleFactory.proxyProvideCircle(glideModule, getNamedRequestOptions());
    }
    
    private RequestBuilder<Drawable> getNamedRequestBuilderOfDrawable3() {
        return GlideModule_ProvideCrossFadeFactory.proxyProvideCrossFade(glideModule, getNamedRequestOptions3());
    }
    
    private RequestBuilder<Drawable> getNamedRequestBuilderOfDrawable4() {
        return GlideModule_ProvideCircleCrossFadeFactory.proxyProvideCircleCrossFade(glideModule, getNamedRequestOptions());
    }
    
    private RequestBuilder<Bitmap> getNamedRequestBuilderOfBitmap() {
        return GlideModule_ProvideBitmapFactory.proxyProvideBitmap(glideModule, getNamedRequestOptions3());
    }
    
    /**
     * Builds the avatar options in layers: base options first, then the avatar placeholder step,
     * then the avatar error step applied to that result.
     */
    private RequestOptions getNamedRequestOptions() {
        return GlideModule_ProvideAvatarErrorResFactory.proxyProvideAvatarErrorRes(glideModule, getNamedRequestOptions2());
    }
    
    private RequestOptions getNamedRequestOptions2() {
        return GlideModule_ProvideAvatarPlaceHolderFactory.proxyProvideAvatarPlaceHolder(glideModule,
            GlideModule_ProvideRequestOptionsFactory.proxyProvideRequestOptions(glideModule));
    }
    
    /**
     * Follows the same layering as the avatar chain but with the general steps: base options, then
     * placeholder, then error.
     */
    private RequestOptions getNamedRequestOptions3() {
        return GlideModule_ProvideErrorResFactory.proxyProvideErrorRes(glideModule, getNamedRequestOptions4());
    }
    
    private RequestOptions getNamedRequestOptions4() {
        return GlideModule_ProvidePlaceHolderFactory.proxyProvidePlaceHolder(glideModule, GlideModule_ProvideRequestOptionsFactory.proxyProvideRequestOptions(glideModule));
    }
    
    public static final class Builder {
        private HttpModule httpModule;
        private GlideModule glideModule;
        
        private Builder() {
        }
        
        /**
         * Any module left unset is created with its no-argument constructor, so the component
         * never receives a null module.
         */
        public AppComponent build() {
            if (httpModule == null) {
                this.httpModule = new HttpModule();
            }
            if (glideModule == null) {
                this.glideModule = new GlideModule();
            }
            return new DaggerAppComponent(this);
        }
        
        public Builder httpModule(HttpModule httpModule) {
            // A null argument throws here through checkNotNull instead of failing later during
            // build.
            this.httpModule = Preconditions.checkNotNull(httpModule);
            return this;
        }
        
        public Builder glideModule(GlideModule glideModule) {
            this.glideModule = Preconditions.checkNotNull(glideModule);
            return this;
        }
    }
}
