/*
 * Presents totals, coin balances and country wallet and grading book operations to a single
 * attached view over the network API. Each method builds its request parameters, sends them with
 * the current user token through ApiCenter's resApi, composes the same three RxSchedulers steps,
 * and hands either the result or an RxException message to the matching Success or Failed method
 * of the view. Every subscription goes into one CompositeDisposable, so takeView should come
 * before any request and dropView cancels whatever is still pending. Requests issued while no view
 * is attached still run, but their results are discarded.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.MyApplication
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.mvp.contract.SystemTotalContract
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.TreeMap
import javax.inject.Inject

class SystemTotalPresenter @Inject constructor() : SystemTotalContract.Presenter {
    /**
     * Null before takeView and after dropView; every callback reaches the view through a safe
     * call, so results that arrive while this is null are dropped.
     */
    private var systemTotalView: SystemTotalContract.View? = null
    /**
     * clear() in dropView disposes the pending requests but, unlike dispose(), leaves the
     * container usable, so the same presenter can take a view again and issue new requests.
     */
    private val mDisposable = CompositeDisposable()


    /**
     * Throws ClassCastException if the argument is not a SystemTotalContract.View. Replacing a
     * view does not cancel requests in flight, so their results go to the new view.
     */
    override fun takeView(view: Any) {
        systemTotalView = view as SystemTotalContract.View
    }

    override fun dropView() {
        // Pending subscriptions are disposed before the view reference is released, so no callback
        // from an old request reaches a view that is going away.
        mDisposable.clear()
        systemTotalView = null
    }

    /**
     * The token is read from UserManager on each call, so a request always uses the token current
     * at that moment. Read calls like this one compose objectTransformer, while calls that change
     * data compose noDataTransformer.
     */
    override fun getStateCoin() {
        mDisposable.add(
                ApiCenter.get().resApi.getStateCoin(UserManager.getUserToken())
                        .compose(RxSchedulers.threadIo())
                        .compose(RxSchedulers.objectTransformer())
                        .compose(RxSchedulers.threadMain())
                        .subscribe(
                                {
                                    systemTotalView?.getStateCoinSuccess(it)
                                }, {
                            // The raw throwable never reaches the view; RxException.getMessage
                            // converts it into the string that the Failed callback receives.
                            systemTotalView?.getStateCoinFailed(RxException.getMessage(it))
                        }
                        )
        )
    }

    override fun getUserStarCoin() {
        mDisposable.add(
                ApiCenter.get().resApi.getUserStarCoin(UserManager.getUserToken())
                        .compose(RxSchedulers.threadIo())
                        .compose(RxSchedulers.objectTransformer())
                        .compose(RxSchedulers.threadMain())
                        .subscribe(
                                {
                                    systemTotalView?.getUserStarCoinSuccess(it)
                                }, {
                            systemTotalView?.getUserStarCoinFailed(RxException.getMessage(it))
                        }
                        )
        )
    }

    override fun createCountryLevelSonWallet(amount: String?, userId: String?,name:String?) {
        val map = TreeMap<String, String?>().apply {
            // Kotlin's toString on a null String? yields the text "null": a null amount is sent as
            // "amount"="null", while a null name stays a null walletName. TreeMap keeps the keys
            // sorted as amount, userId, walletName.
            this["amount"] = amount.toString()
            this["userId"] = userId.toString()
            this["walletName"] = name
        }
        mDisposable.add(
                ApiCenter.get().resApi.createCountryLevelSonWallet(UserManager.getUserToken(), map)
                        .compose(RxSchedulers.threadIo())
                        .compose(RxSchedulers.noDataTransformer())
                        .compose(RxSchedulers.threadMain())
                        .subscribe(
                                {
                                    systemTotalView?.createCountryLevelSonWalletSuccess(it)
                                }, {
                            systemTotalView?.createCountryLevelSonWalletFailed(RxException.getMessage(it))
                        }
                        )
        )
    }

    /**
     * Builds exactly the same map as createCountryLevelSonWallet; only the endpoint and the view
     * callbacks differ.
     */
    override fun createCountrySonWalletFormManger(amount: String?, userId: String?,name:String?) {
        val map = TreeMap<String, String?>().apply {
            this["amount"] = amount.toString()
            this["userId"] = userId.toString()
            this["walletName"] = name
        }
        mDisposable.add(
                ApiCenter.get().resApi.createCountrySonWalletFormManger(UserManager.getUserToken(), map)
                        .compose(RxSchedulers.threadIo())
                        .compose(RxSchedulers.noDataTransformer())
                        .compose(RxSchedulers.threadMain())
                        .subscribe(
                                {
                                    systemTotalView?.createCountrySonWalletFormMangerSuccess(it)
                                }, {
                            systemTotalView?.createCountrySonWalletFormMangerFailed(RxException.getMessage(it))
                        }
                        )

        )
    }

    override fun setGradingBook(countryMoneyId: String?, amount: String?, userId: String?,fenjiName:String?) {
        val map = TreeMap<String, String?>().apply {
            // The parameters are sent under different keys: amount goes as gradingBookMoney and
            // fenjiName as gradingBookName. All four go through toString, so any null arrives as
            // "null".
            this["countryMoneyId"] = countryMoneyId.toString()
            this["gradingBookMoney"] = amount.toString()
            this["userId"] = userId.toString()
            this["gradingBookName"] = fenjiName.toString()
        }
        mDisposable.add(
                ApiCenter.get().resApi.setGradingBook(UserManager.getUserToken(), map)
                        .compose(RxSchedulers.threadIo())
                        .compose(RxSchedulers.noDataTransformer())
                        .compose(RxSchedulers.threadMain())
                        .subscribe(
                                {
                                    systemTotalView?.setGradingBookSuccess(it)
                                }, {
                            systemTotalView?.setGradingBookFailed(RxException.getMessage(it))
                        }
                        )

        )
    }

    override fun updateAreaRate(areaRate: String?) {
        val map = TreeMap<String, String?>().apply {
            // areaRate is passed unchanged, null included, and fixedTime is always present with an
            // empty value.
            this["areaRate"] = areaRate
            this["fixedTime"] = ""
        }
        mDisposable.add(
                ApiCenter.get().resApi.updateAreaRate(UserManager.getUserToken(), map)
                        .compose(RxSchedulers.threadIo())
                        .compose(RxSchedulers.noDataTransformer())
                        .compose(RxSchedulers.threadMain())
                        .subscribe(
                                {
                                    systemTotalView?.updateAreaRateSuccess(it)
                                }, {
                            systemTotalView?.updateAreaRateFailed(RxException.getMessage(it))
                        }
                        )

        )
    }

    override fun getSystemTotal(page: Int?, size: Int?) {
        val map = TreeMap<String, String?>().apply {
            // Both numbers become strings and size is sent under the key "limit": page 2, size 10
            // gives {limit=10, page=2}, and a null page becomes "null". The locale travels as a
            // separate argument rather than in the map.
            this["page"] = page.toString()
            this["limit"] = size.toString()
        }
        mDisposable.add(
                ApiCenter.get().resApi.getSystemTotal(MyApplication.localeString, UserManager.getUserToken(), map)
                        .compose(RxSchedulers.threadIo())
                        .compose(RxSchedulers.objectTransformer())
                        .compose(RxSchedulers.threadMain())
                        .subscribe(
                                {
                                    systemTotalView?.getSystemTotalSuccess(it)
                                }, {
                            systemTotalView?.getSystemTotalFailed(RxException.getMessage(it))
                        }
                        )

        )
    }

    override fun addCountrySupervisor(id: Int?) {
        val map = TreeMap<String, String?>().apply {
            // areaId comes from the signed-in user's info at call time, not from the user being
            // added; a null id is sent as "null".
            this["userId"] = id.toString()
            this["areaId"] = UserManager.getUserInfo().areaId
        }
        mDisposable.add(
                ApiCenter.get().resApi.addCountrySupervisor(UserManager.getUserToken(), map)
                        .compose(RxSchedulers.threadIo())
                        .compose(RxSchedulers.noDataTransformer())
                        .compose(RxSchedulers.threadMain())
                        .subscribe(
                                {
                                    systemTotalView?.addCountrySupervisorSuccess(it)
                                }, {
                            systemTotalView?.getSystemTotalFailed(RxException.getMessage(it))
                        }
                        )

        )
    }

    /**
     * Sends the same userId and areaId map as addCountrySupervisor to the
     * addcountryMoneySupervisor endpoint, and uses the same view callbacks, so the view cannot
     * tell which of the two calls produced a result.
     */
    override fun addCountrySupervisor1(id: Int?) {
        val map = TreeMap<String, String?>().apply {
            this["userId"] = id.toString()
            this["areaId"] = UserManager.getUserInfo().areaId
        }
        mDisposable.add(
                ApiCenter.get().resApi.addcountryMoneySupervisor(UserManager.getUserToken(), map)
                        .compose(RxSchedulers.threadIo())
                        .compose(RxSchedulers.noDataTransformer())
                        .compose(RxSchedulers.threadMain())
                        .subscribe(
                                {
                                    systemTotalView?.addCountrySupervisorSuccess(it)
                                }, {
                            systemTotalView?.getSystemTotalFailed(RxException.getMessage(it))
                        }
                        )

        )
    }

    override fun getCountryMoneyInfo() {
        mDisposable.add(
                ApiCenter.get().resApi.getCountryMoneyInfo(UserManager.getUserToken(), UserManager.getUserInfo().areaId)
                        .compose(RxSchedulers.threadIo())
                        .compose(RxSchedulers.objectTransformer())
                        .compose(RxSchedulers.threadMain())
                        .subscribe(
                                {
                                    systemTotalView?.getCountryMoneyInfoSuccess(it)
                                }, {
                            systemTotalView?.getCountryMoneyInfoFailed(RxException.getMessage(it))
                        }
                        )

        )
    }

    override fun changeXDGradingBookName(id: String?, sonWalletName: String?) {
        val map = TreeMap<String, String?>().apply {
            // Unlike the create methods, id and sonWalletName are stored without toString, so a
            // null stays null instead of becoming "null".
            this["id"] = id
            this["sonWalletName"] = sonWalletName
        }
        mDisposable.add(
                ApiCenter.get().resApi.updateSonCountryWallet(UserManager.getUserToken(), map)
                        .compose(RxSchedulers.threadIo())
                        .compose(RxSchedulers.noDataTransformer())
                        .compose(RxSchedulers.threadMain())
                        .subscribe(
                                {
                                    systemTotalView?.changeXDGradingBookNameSuccess(it)
                                }, {
                            systemTotalView?.changeXDGradingBookNameFailed(RxException.getMessage(it))
                        }
                        )

        )
    }

    override fun changeGradingBookName(id: String?,gradingBookName:String?) {
        val map = TreeMap<String, String?>().apply {
            // Same shape as changeXDGradingBookName, but it goes to the updateGradingBook endpoint
            // and sends the name under gradingBookName.
            this["id"] = id
            this["gradingBookName"] = gradingBookName
        }
        mDisposable.add(
                ApiCenter.get().resApi.updateGradingBook(UserManager.getUserToken(), map)
                        .compose(RxSchedulers.threadIo())
                        .compose(RxSchedulers.noDataTransformer())
                        .compose(RxSchedulers.threadMain())
                        .subscribe(
                                {
                                    systemTotalView?.changeGradingBookNameSuccess(it)
                                }, {
                            systemTotalView?.changeGradingBookNameFailed(RxException.getMessage(it))
                        }
                        )

        )
    }

}
