/*
 * Declares the Dagger component that performs member injection for the account, finance, main,
 * market and shop fragments, scoped to FragmentScope and built on top of AppComponent. Dagger
 * generates its implementation. A fragment builds it by supplying an AppComponent instance and
 * then calls the inject overload for its own type, which fills that fragment's @Inject fields.
 * Objects bound in FragmentScope live as long as the component instance that created them.
 */
package com.belrelix.fivestarcoin.di

import com.belrelix.fivestarcoin.mvp.view.account.people.TotalRateFragment
import com.belrelix.fivestarcoin.mvp.view.account.people.TotalScale1Fragment
import com.belrelix.fivestarcoin.mvp.view.account.people.TotalScaleFragment
import com.belrelix.fivestarcoin.mvp.view.account.people.TotalTake1Fragment
import com.belrelix.fivestarcoin.mvp.view.account.people.TotalTakeFragment
import com.belrelix.fivestarcoin.mvp.view.account.people.TotalTransaction1Fragment
import com.belrelix.fivestarcoin.mvp.view.account.people.TotalTransactionFragment
import com.belrelix.fivestarcoin.mvp.view.account.people.TotalTransactionFragment2
import com.belrelix.fivestarcoin.mvp.view.account.people.TotalTransactionFragment3
import com.belrelix.fivestarcoin.mvp.view.finance.ShopFinanceTabFragment
import com.belrelix.fivestarcoin.mvp.view.finance.TransactionDetailTabFragment
import com.belrelix.fivestarcoin.mvp.view.finance.TransactionDetailTabFragment2
import com.belrelix.fivestarcoin.mvp.view.finance.TransactionDetailTabFragment3
import com.belrelix.fivestarcoin.mvp.view.main.ConversationFragment
import com.belrelix.fivestarcoin.mvp.view.main.FuturesMarketFragment
import com.belrelix.fivestarcoin.mvp.view.main.HomeFragment
import com.belrelix.fivestarcoin.mvp.view.main.MineFragment
import com.belrelix.fivestarcoin.mvp.view.main.ShopFragment
import com.belrelix.fivestarcoin.mvp.view.market.UserMarketTypeFragment
import com.belrelix.fivestarcoin.mvp.view.shop.MerchantOrderTabFragment
import com.belrelix.fivestarcoin.mvp.view.shop.OrderTabFragment
import com.belrelix.fivestarcoin.mvp.view.shop.ShopDetailTypeFragment
import com.belrelix.fivestarcoin.mvp.view.shop.ShopHomeFragment
import com.belrelix.fivestarcoin.mvp.view.shop.ShopTypeFragment

import dagger.Component

/**
 * Bindings marked FragmentScope are created once per FragmentComponent instance, and separate
 * component instances do not share them.
 */
@FragmentScope
@Component(
    dependencies = [AppComponent::class]
)
/**
 * AppComponent is a component dependency, so only objects that AppComponent exposes through its
 * own provision methods can be injected here, not every binding in its modules.
 */
interface FragmentComponent {

    /**
     * Dagger chooses what to inject from the declared parameter type, so each fragment class needs
     * its own overload. Passing a subclass to one of these injects only the fields declared on
     * that parameter type and its supertypes.
     */
    fun inject(totalRateFragment: TotalRateFragment)

    fun inject(totalScaleFragment: TotalScale1Fragment)

    fun inject(totalScaleFragment: TotalScaleFragment)

    fun inject(totalTakeFragment: TotalTake1Fragment)

    fun inject(totalTakeFragment: TotalTakeFragment)

    fun inject(totalTransactionFragment: TotalTransaction1Fragment)

    fun inject(totalTransactionFragment2: TotalTransactionFragment2)

    fun inject(totalTransactionFragment3: TotalTransactionFragment3)

    fun inject(totalTransactionFragment: TotalTransactionFragment)

    fun inject(shopFinanceTabFragment: ShopFinanceTabFragment)

    fun inject(transactionFragment2: TransactionDetailTabFragment2)

    fun inject(transactionFragment3: TransactionDetailTabFragment3)

    fun inject(transactionDetailTabFragment: TransactionDetailTabFragment)

    fun inject(conversationFragment: ConversationFragment)

    fun inject(futuresMarketFragment: FuturesMarketFragment)

    fun inject(homeFragment: HomeFragment)

    fun inject(mineFragment: MineFragment)

    fun inject(shopFragment: ShopFragment)

    fun inject(userMarketTypeFragment: UserMarketTypeFragment)

    fun inject(merchantOrderTabFragment: MerchantOrderTabFragment)

    fun inject(orderTabFragment: OrderTabFragment)

    fun inject(shopDetailTypeFragment: ShopDetailTypeFragment)

    fun inject(shopHomeFragment: ShopHomeFragment)

    fun inject(shopTypeFragment: ShopTypeFragment)
   
}
