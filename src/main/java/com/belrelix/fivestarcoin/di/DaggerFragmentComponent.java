/*
 * Wires a presenter into each supported fragment type for the MVP screens. A caller gets a Builder
 * from builder(), must supply an AppComponent, calls build(), and then calls inject(...) with a
 * fragment. Each public inject overload sends the fragment to a matching private helper. The
 * helper builds a new presenter with its no-argument constructor and hands it, with the fragment,
 * to BaseMvpFragment_MembersInjector.injectPresenter. Nothing is cached between calls, so every
 * injection gets its own presenter instance, and fragments that share a presenter type never share
 * an object.
 */
package com.belrelix.fivestarcoin.di;

import com.belrelix.fivestarcoin.base.BaseMvpFragment_MembersInjector;
import com.belrelix.fivestarcoin.mvp.presenter.ConversationPresenter;
import com.belrelix.fivestarcoin.mvp.presenter.FuturesMarketPresenter;
import com.belrelix.fivestarcoin.mvp.presenter.HomePresenter;
import com.belrelix.fivestarcoin.mvp.presenter.MinePresenter;
import com.belrelix.fivestarcoin.mvp.presenter.OrderMerchantTabPresenter;
import com.belrelix.fivestarcoin.mvp.presenter.OrderTabPresenter;
import com.belrelix.fivestarcoin.mvp.presenter.ShopDetailTypePresenter;
import com.belrelix.fivestarcoin.mvp.presenter.ShopFinanceTabPresenter;
import com.belrelix.fivestarcoin.mvp.presenter.ShopPresenter;
import com.belrelix.fivestarcoin.mvp.presenter.ShopTypePresenter;
import com.belrelix.fivestarcoin.mvp.presenter.TotalDataPresenter;
import com.belrelix.fivestarcoin.mvp.presenter.TotalRatePresenter;
import com.belrelix.fivestarcoin.mvp.presenter.TotalScalePresenter;
import com.belrelix.fivestarcoin.mvp.presenter.TotalTakePresenter;
import com.belrelix.fivestarcoin.mvp.presenter.TransactionDetailTabPresenter;
import com.belrelix.fivestarcoin.mvp.presenter.TransactionDetailTabPresenter2;
import com.belrelix.fivestarcoin.mvp.presenter.UserMarketTypePresenter;
import com.belrelix.fivestarcoin.mvp.view.account.people.TotalRateFragment;
import com.belrelix.fivestarcoin.mvp.view.account.people.TotalScale1Fragment;
import com.belrelix.fivestarcoin.mvp.view.account.people.TotalScaleFragment;
import com.belrelix.fivestarcoin.mvp.view.account.people.TotalTake1Fragment;
import com.belrelix.fivestarcoin.mvp.view.account.people.TotalTakeFragment;
import com.belrelix.fivestarcoin.mvp.view.account.people.TotalTransaction1Fragment;
import com.belrelix.fivestarcoin.mvp.view.account.people.TotalTransactionFragment;
import com.belrelix.fivestarcoin.mvp.view.account.people.TotalTransactionFragment2;
import com.belrelix.fivestarcoin.mvp.view.account.people.TotalTransactionFragment3;
import com.belrelix.fivestarcoin.mvp.view.finance.ShopFinanceTabFragment;
import com.belrelix.fivestarcoin.mvp.view.finance.TransactionDetailTabFragment;
import com.belrelix.fivestarcoin.mvp.view.finance.TransactionDetailTabFragment2;
import com.belrelix.fivestarcoin.mvp.view.finance.TransactionDetailTabFragment3;
import com.belrelix.fivestarcoin.mvp.view.main.ConversationFragment;
import com.belrelix.fivestarcoin.mvp.view.main.FuturesMarketFragment;
import com.belrelix.fivestarcoin.mvp.view.main.HomeFragment;
import com.belrelix.fivestarcoin.mvp.view.main.MineFragment;
import com.belrelix.fivestarcoin.mvp.view.main.ShopFragment;
import com.belrelix.fivestarcoin.mvp.view.market.UserMarketTypeFragment;
import com.belrelix.fivestarcoin.mvp.view.shop.MerchantOrderTabFragment;
import com.belrelix.fivestarcoin.mvp.view.shop.OrderTabFragment;
import com.belrelix.fivestarcoin.mvp.view.shop.ShopDetailTypeFragment;
import com.belrelix.fivestarcoin.mvp.view.shop.ShopHomeFragment;
import com.belrelix.fivestarcoin.mvp.view.shop.ShopTypeFragment;

import dagger.internal.Preconditions;

/**
 * Implements FragmentComponent with one inject overload per fragment class, so the fragment's
 * static type picks the overload at compile time.
 */
public final class DaggerFragmentComponent implements FragmentComponent {
  /**
   * The builder is accepted but nothing is read from it, and the class declares no fields, so all
   * components behave the same and hold no state between inject calls.
   */
  private DaggerFragmentComponent(Builder builder) {

  }

  /**
   * Entry point for making a component: the Builder constructor is private, so this is the only
   * way to get one outside the class.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Calling inject twice on the same fragment builds a second presenter and injects it again; no
   * check prevents a repeat.
   */
  @Override
  public void inject(HomeFragment fragment) {
    injectHomeFragment(fragment);
  }

  @Override
  public void inject(FuturesMarketFragment fragment) {
    injectFuturesMarketFragment(fragment);
  }

  @Override
  public void inject(ShopFragment fragment) {
    injectShopFragment(fragment);
  }

  @Override
  public void inject(ConversationFragment fragment) {
    injectConversationFragment(fragment);
  }

  @Override
  public void inject(MineFragment fragment) {
    injectMineFragment(fragment);
  }

  /**
   * The ShopHomeFragment overload is routed to a helper that supplies a ShopTypePresenter, not a
   * presenter named after the fragment.
   */
  @Override
  public void inject(ShopHomeFragment fragment) {
    injectShopHomeFragment(fragment);
  }

  @Override
  public void inject(TransactionDetailTabFragment fragment) {
    injectTransactionDetailTabFragment(fragment);
  }

  @Override
  public void inject(UserMarketTypeFragment fragment) {
    injectUserMarketTypeFragment(fragment);
  }

  @Override
  public void inject(ShopTypeFragment fragment) {
    injectShopTypeFragment(fragment);
  }

  @Override
  public void inject(OrderTabFragment fragment) {
    injectOrderTabFragment(fragment);
  }

  @Override
  public void inject(ShopDetailTypeFragment fragment) {
    injectShopDetailTypeFragment(fragment);
  }

  @Override
  public void inject(ShopFinanceTabFragment fragment) {
    injectShopFinanceTabFragment(fragment);
  }

  @Override
  public void inject(MerchantOrderTabFragment fragment) {
    injectMerchantOrderTabFragment(fragment);
  }

  /**
   * This and the TotalTransaction2, TotalTransaction3 and TotalTransaction1 overloads all end up
   * with a TotalDataPresenter.
   */
  @Override
  public void inject(TotalTransactionFragment fragment) {
    injectTotalTransactionFragment(fragment);
  }

  @Override
  public void inject(TotalTransactionFragment2 fragment) {
    injectTotalTransactionFragment2(fragment);
  }

  @Override
  public void inject(TotalTransactionFragment3 fragment) {
    injectTotalTransactionFragment3(fragment);
  }

  @Override
  public void inject(TotalRateFragment fragment) {
    injectTotalRateFragment(fragment);
  }

  @Override
  public void inject(TotalScaleFragment fragment) {
    injectTotalScaleFragment(fragment);
  }

  @Override
  public void inject(TotalTakeFragment fragment) {
    injectTotalTakeFragment(fragment);
  }

  @Override
  public void inject(TotalTransaction1Fragment fragment) {
    injectTotalTransaction1Fragment(fragment);
  }

  @Override
  public void inject(TotalScale1Fragment fragment) {
    injectTotalScale1Fragment(fragment);
  }

  @Override
  public void inject(TotalTake1Fragment fragment) {
    injectTotalTake1Fragment(fragment);
  }

  @Override
  public void inject(TransactionDetailTabFragment2 fragment) {
    injectTransactionDetailTabFragment2(fragment);
  }

  @Override
  public void inject(TransactionDetailTabFragment3 fragment) {
    injectTransactionDetailTabFragment3(fragment);
  }

  /**
   * Every helper follows this pattern: build a fresh presenter, pass it with the fragment to the
   * members injector, and return the same fragment. The public inject methods ignore that return
   * value.
   */
  private HomeFragment injectHomeFragment(HomeFragment instance) {
    BaseMvpFragment_MembersInjector.injectPresenter(instance, new HomePresenter());
    return instance;
  }

  private FuturesMarketFragment injectFuturesMarketFragment(FuturesMarketFragment instance) {
    BaseMvpFragment_MembersInjector.injectPresenter(instance, new FuturesMarketPresenter());
    return instance;
  }

  private ShopFragment injectShopFragment(ShopFragment instance) {
    BaseMvpFragment_MembersInjector.injectPresenter(instance, new ShopPresenter());
    return instance;
  }

  private ConversationFragment injectConversationFragment(ConversationFragment instance) {
    BaseMvpFragment_MembersInjector.injectPresenter(instance, new ConversationPresenter());
    return instance;
  }

  private MineFragment injectMineFragment(MineFragment instance) {
    BaseMvpFragment_MembersInjector.injectPresenter(instance, new MinePresenter());
    return instance;
  }

  private ShopHomeFragment injectShopHomeFragment(ShopHomeFragment instance) {
    // ShopHomeFragment and ShopTypeFragment both receive a ShopTypePresenter, but each call
    // creates a separate instance, so the two fragments share no presenter state.
    BaseMvpFragment_MembersInjector.injectPresenter(instance, new ShopTypePresenter());
    return instance;
  }

  private TransactionDetailTabFragment injectTransactionDetailTabFragment(
      TransactionDetailTabFragment instance) {
    BaseMvpFragment_MembersInjector.injectPresenter(instance, new TransactionDetailTabPresenter());
    return instance;
  }

  private UserMarketTypeFragment injectUserMarketTypeFragment(UserMarketTypeFragment instance) {
    BaseMvpFragment_MembersInjector.injectPresenter(instance, new UserMarketTypePresenter());
    return instance;
  }

  private ShopTypeFragment injectShopTypeFragment(ShopTypeFragment instance) {
    BaseMvpFragment_MembersInjector.injectPresenter(instance, new ShopTypePresenter());
    return instance;
  }

  private OrderTabFragment injectOrderTabFragment(OrderTabFragment instance) {
    BaseMvpFragment_MembersInjector.injectPresenter(instance, new OrderTabPresenter());
    return instance;
  }

  private ShopDetailTypeFragment injectShopDetailTypeFragment(ShopDetailTypeFragment instance) {
    BaseMvpFragment_MembersInjector.injectPresenter(instance, new ShopDetailTypePresenter());
    return instance;
  }

  private ShopFinanceTabFragment injectShopFinanceTabFragment(ShopFinanceTabFragment instance) {
    BaseMvpFragment_MembersInjector.injectPresenter(instance, new ShopFinanceTabPresenter());
    return instance;
  }

  private MerchantOrderTabFragment injectMerchantOrderTabFragment(
      MerchantOrderTabFragment instance) {
    BaseMvpFragment_MembersInjector.injectPresenter(instance, new OrderMerchantTabPresenter());
    return instance;
  }

  private TotalTransactionFragment injectTotalTransactionFragment(
      TotalTransactionFragment instance) {
    // Four fragment classes map to TotalDataPresenter. Because a new one is built per call, the
    // total transaction screens never see each other's presenter fields.
    BaseMvpFragment_MembersInjector.injectPresenter(instance, new TotalDataPresenter());
    return instance;
  }

  private TotalTransactionFragment2 injectTotalTransactionFragment2(
      TotalTransactionFragment2 instance) {
    BaseMvpFragment_MembersInjector.injectPresenter(instance, new TotalDataPresenter());
    return instance;
  }

  private TotalTransactionFragment3 injectTotalTransactionFragment3(
      TotalTransactionFragment3 instance) {
    BaseMvpFragment_MembersInjector.injectPresenter(instance, new TotalDataPresenter());
    return instance;
  }

  private TotalRateFragment injectTotalRateFragment(TotalRateFragment instance) {
    BaseMvpFragment_MembersInjector.injectPresenter(instance, new TotalRatePresenter());
    return instance;
  }

  private TotalScaleFragment injectTotalScaleFragment(TotalScaleFragment instance) {
    // TotalScaleFragment and TotalScale1Fragment both use TotalScalePresenter. In the same way,
    // TotalTakeFragment and TotalTake1Fragment both use TotalTakePresenter.
    BaseMvpFragment_MembersInjector.injectPresenter(instance, new TotalScalePresenter());
    return instance;
  }

  private TotalTakeFragment injectTotalTakeFragment(TotalTakeFragment instance) {
    BaseMvpFragment_MembersInjector.injectPresenter(instance, new TotalTakePresenter());
    return instance;
  }

  private TotalTransaction1Fragment injectTotalTransaction1Fragment(
      TotalTransaction1Fragment instance) {
    BaseMvpFragment_MembersInjector.injectPresenter(instance, new TotalDataPresenter());
    return instance;
  }

  private TotalScale1Fragment injectTotalScale1Fragment(TotalScale1Fragment instance) {
    BaseMvpFragment_MembersInjector.injectPresenter(instance, new TotalScalePresenter());
    return instance;
  }

  private TotalTake1Fragment injectTotalTake1Fragment(TotalTake1Fragment instance) {
    BaseMvpFragment_MembersInjector.injectPresenter(instance, new TotalTakePresenter());
    return instance;
  }

  private TransactionDetailTabFragment2 injectTransactionDetailTabFragment2(
      TransactionDetailTabFragment2 instance) {
    // TransactionDetailTabFragment2 and TransactionDetailTabFragment3 both get
    // TransactionDetailTabPresenter2. TransactionDetailTabFragment alone gets
    // TransactionDetailTabPresenter.
    BaseMvpFragment_MembersInjector.injectPresenter(instance, new TransactionDetailTabPresenter2());
    return instance;
  }

  private TransactionDetailTabFragment3 injectTransactionDetailTabFragment3(
      TransactionDetailTabFragment3 instance) {
    BaseMvpFragment_MembersInjector.injectPresenter(instance, new TransactionDetailTabPresenter2());
    return instance;
  }

  /**
   * Collects the one required dependency before the component is made. Call appComponent(...)
   * first and then build(); calling build() without it fails.
   */
  public static final class Builder {
    /**
     * Stays null until appComponent(...) is called, and build() uses that null to detect a missing
     * dependency.
     */
    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Returns the component typed as the FragmentComponent interface, not the concrete class.
     */
    public FragmentComponent build() {
      // Fails fast with an IllegalStateException whose message names AppComponent's canonical
      // class name followed by "must be set".
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerFragmentComponent(this);
    }

    /**
     * Returns this builder so the calls can be chained, as in builder().appComponent(app).build().
     */
    public Builder appComponent(AppComponent appComponent) {
      // A null argument is rejected here with Dagger's NullPointerException, not later in build(),
      // so the field is either unset or non-null.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
