/*
 * Injects a presenter into the presenter field of BaseMvpActivity. The injector keeps a Provider,
 * and each injectMembers call fetches a presenter from it and assigns it through the static
 * injectPresenter. injectPresenter can also be called directly with a presenter that already
 * exists, bypassing the provider.
 */
package com.belrelix.fivestarcoin.base;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseMvpActivity_MembersInjector<T extends BasePresenter> implements MembersInjector<BaseMvpActivity<T>> {
    
    private final Provider<T> presenterProvider;
    
    public BaseMvpActivity_MembersInjector(Provider<T> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }
    
    public static <T extends BasePresenter> MembersInjector<BaseMvpActivity<T>> create(Provider<T> presenterProvider) {
        return new BaseMvpActivity_MembersInjector<>(presenterProvider);
    }
    
    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void injectMembers(BaseMvpActivity<T> instance) {
        injectPresenter(instance, presenterProvider.get());
    }
    
    public static <T extends BasePresenter> void injectPresenter(BaseMvpActivity<T> instance, T presenter) {
        instance.presenter = presenter;
    }
}
