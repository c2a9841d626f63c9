/*
 * Fills the presenter field of BaseMvpFragment. injectMembers takes one presenter from the stored
 * Provider on each call and hands it to the static injectPresenter, which does the assignment.
 * Callers holding a presenter can use injectPresenter directly without a provider.
 */
package com.belrelix.fivestarcoin.base;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseMvpFragment_MembersInjector<T extends BasePresenter> implements MembersInjector<BaseMvpFragment<T>> {
    private final Provider<T> presenterProvider;

    public BaseMvpFragment_MembersInjector(Provider<T> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static <T extends BasePresenter> MembersInjector<BaseMvpFragment<T>> create(Provider<T> presenterProvider) {
        return new BaseMvpFragment_MembersInjector<>(presenterProvider);
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void injectMembers(BaseMvpFragment<T> instance) {
        injectPresenter(instance, presenterProvider.get());
    }

    public static <T extends BasePresenter> void injectPresenter(BaseMvpFragment<T> instance, T presenter) {
        instance.presenter = presenter;
    }
}
