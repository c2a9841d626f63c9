/*
 * Issues requests to resApi endpoints for country money info, wallet and grading-book lists, and
 * for deleting, freezing and replacing grading books and adding supervisors, then reports each
 * outcome to an attached TotalScaleContract.View. Every method follows the same path: it builds a
 * TreeMap of parameters, calls the endpoint with the user token, passes the result through
 * RxSchedulers' threadIo, a result transformer and threadMain, and subscribes with one success and
 * one failure callback. The view reference and the CompositeDisposable are the only shared state.
 * takeView must come before results can be shown, and dropView cancels every in-flight request and
 * detaches the view.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.mvp.contract.TotalScaleContract
import com.belrelix.fivestarcoin.mvp.entity.CountryData
import com.belrelix.fivestarcoin.mvp.entity.CountryWallet
import com.belrelix.fivestarcoin.mvp.entity.Digiccya
import com.belrelix.fivestarcoin.mvp.entity.TotalScale
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

import java.util.TreeMap

import javax.inject.Inject

class TotalScalePresenter @Inject constructor() : TotalScaleContract.Presenter {

    /**
     * Null until takeView and again after dropView. Every callback uses ?., so a response that
     * arrives while it is null is silently discarded.
     */
    private var systemTotalView: TotalScaleContract.View? = null

    /**
     * Collects each request's Disposable so that dropView can cancel all of them in one call.
     */
    private val mDisposable = CompositeDisposable()

    override fun takeView(view: Any) {
        // The unchecked cast throws ClassCastException when the argument does not implement
        // TotalScaleContract.View.
        systemTotalView = view as TotalScaleContract.View
    }

    override fun dropView() {
        // clear() rather than dispose() keeps the composite reusable, so requests started after a
        // later takeView are still tracked.
        mDisposable.clear()
        systemTotalView = null
    }

    override fun getCountryMoneyInfo() {
        // The area id is read from UserManager's stored user info when the call is made, not taken
        // from an argument. The chain is subscribed at once and its Disposable is added to
        // mDisposable.
        mDisposable.add(ApiCenter.get().resApi.getCountryMoneyInfo(UserManager.getUserToken(), UserManager.getUserInfo().areaId)
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.objectTransformer())
                .compose(RxSchedulers.threadMain())
                .subscribe(object : Consumer<Digiccya?> {
                    override fun accept(sonWalletData: Digiccya?) {
                        systemTotalView?.getCountryMoneyInfoSuccess(sonWalletData!!)
                    }
                }, object : Consumer<Throwable> {
                    override fun accept(e: Throwable) {
                        systemTotalView?.getCountryMoneyInfoFailed(RxException.getMessage(e))
                    }
                }))
    }

    override fun getSystemTotal(page: Int?, size: Int?, sonWalletName: String?) {
        // A TreeMap keeps its keys in sorted order. String templates turn a null page or size into
        // the text "null", so page 2 and size 20 give limit=20, page=2, sonWalletName=… in that
        // order.
        val params: MutableMap<String, String?> = TreeMap()
        params.put("page", "$page")
        params.put("limit", "$size")
        params.put("sonWalletName", sonWalletName)
        // Uses objectTransformer, the same as the other list calls, so a typed TotalScale reaches
        // getSystemTotalSuccess.
        mDisposable.add(ApiCenter.get().resApi.getLevelCountryWalletList(UserManager.getUserToken(), params)
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.objectTransformer())
                .compose(RxSchedulers.threadMain())
                .subscribe(object : Consumer<TotalScale> {
                    override fun accept(sonWalletData: TotalScale) {
                        systemTotalView?.getSystemTotalSuccess(sonWalletData)
                    }
                }, object : Consumer<Throwable> {
                    override fun accept(e: Throwable) {
                        systemTotalView?.getSystemTotalFailed(RxException.getMessage(e))
                    }
                }))
    }

    /**
     * Only the name filter, countryMoneyId and type go into the map. Failures go through
     * getSystemTotalFailed, the same callback getSystemTotal uses, so the view cannot tell from
     * the callback which request failed.
     */
    override fun getSystemTotal1(page: Int?, size: Int?, countryMoneyId: String?, type: String, gradingBookName: String?) {
        val params: MutableMap<String, String?> = TreeMap()
        params.put("gradingBookName", gradingBookName)
        params.put("countryMoneyId", countryMoneyId)
        params.put("type", type)
        mDisposable.add(ApiCenter.get().resApi.getGradingBookList(UserManager.getUserToken(), params)
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.objectTransformer())
                .compose(RxSchedulers.threadMain())
                .subscribe(object : Consumer<List<CountryWallet>> {
                    override fun accept(sonWalletData: List<CountryWallet>) {
                        systemTotalView?.getSystemTotal1Success(sonWalletData!!)
                    }
                }, object : Consumer<Throwable> {
                    override fun accept(e: Throwable) {
                        systemTotalView?.getSystemTotalFailed(RxException.getMessage(e))
                    }
                }))
    }


    /**
     * The action calls use noDataTransformer instead of objectTransformer, and the String it emits
     * is handed to the view's success callback.
     */
    override fun deleteFenJi(userId: String?, countryWalletId: String?) {
        val params: MutableMap<String, String?> = TreeMap()
        params.put("userId", userId)
        params.put("countryWalletId", countryWalletId)
        // The map's sorted order puts countryWalletId before userId. A null argument stays in the
        // map as a null value.
        mDisposable.add(ApiCenter.get().resApi.deleteGradingBookByUserIdAndCountryMonryId(UserManager.getUserToken(), params)
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.noDataTransformer())
                .compose(RxSchedulers.threadMain())
                .subscribe(object : Consumer<String?> {
                    override fun accept(s: String?) {
                        systemTotalView?.deleteFenJiSuccess(s!!)
                    }
                }, object : Consumer<Throwable> {
                    override fun accept(e: Throwable) {
                        systemTotalView?.deleteFenJiFailed(RxException.getMessage(e))
                    }
                }))
    }

    /**
     * Sends both the grading book id and code. The emitted String goes to dongjieFenjiSuccess and
     * errors go to dongjieFenjiFailed, with the message produced by RxException.getMessage.
     */
    override fun dongjieFenji(gradingBookId: String?, gradingBookCode: String?) {
        val params: MutableMap<String, String?> = TreeMap()
        params.put("gradingBookCode", gradingBookCode)
        params.put("gradingBookId", gradingBookId)
        mDisposable.add(ApiCenter.get().resApi.freeZeGradingBookByUserIdAndCountryMonryId(UserManager.getUserToken(), params)
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.noDataTransformer())
                .compose(RxSchedulers.threadMain())
                .subscribe(object : Consumer<String?> {
                    override fun accept(s: String?) {
                        systemTotalView?.dongjieFenjiSuccess(s!!)
                    }
                }, object : Consumer<Throwable> {
                    override fun accept(e: Throwable) {
                        systemTotalView?.dongjieFenjiFailed(RxException.getMessage(e))
                    }
                }))
    }

    /**
     * Reports through the same dongjieFenjiSuccess and dongjieFenjiFailed callbacks as
     * dongjieFenji, so one pair of view handlers serves both state-change requests.
     */
    override fun dongjieXDFenji(sonWalletId: String?, state: String?) {
        val params: MutableMap<String, String?> = TreeMap()
        params.put("sonWalletId", sonWalletId)
        params.put("state", state)
        mDisposable.add(ApiCenter.get().resApi.freeUpdSonWalletState(UserManager.getUserToken(), params)
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.noDataTransformer())
                .compose(RxSchedulers.threadMain())
                .subscribe(object : Consumer<String?> {
                    override fun accept(s: String?) {
                        systemTotalView?.dongjieFenjiSuccess(s!!)
                    }
                }, object : Consumer<Throwable> {
                    override fun accept(e: Throwable) {
                        systemTotalView?.dongjieFenjiFailed(RxException.getMessage(e))
                    }
                }))
    }
    /**
     * roleType and moneyType are non-null parameters, while id, userId and replaceUserId may be
     * null and are then stored as null values. In the sorted map the order is id, moneyType,
     * replaceUserId, roleType, userId.
     */
    override fun Replacefenji(id: String?, userId: String?, replaceUserId: String?, roleType: String, moneyType: String) {
        val params: MutableMap<String, String?> = TreeMap()
        params.put("id", id)
        params.put("userId", userId)
        params.put("replaceUserId", replaceUserId)
        params.put("roleType", roleType)
        params.put("moneyType", moneyType)
        mDisposable.add(ApiCenter.get().resApi.Replacefenji(UserManager.getUserToken(), params)
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.noDataTransformer())
                .compose(RxSchedulers.threadMain())
                .subscribe(object : Consumer<String?> {
                    override fun accept(s: String?) {
                        systemTotalView?.ReplacefenjiSuccess(s!!)
                    }
                }, object : Consumer<Throwable> {
                    override fun accept(e: Throwable) {
                        systemTotalView?.ReplacefenjiFailed(RxException.getMessage(e))
                    }
                }))
    }
    /**
     * userId is the text form of the Int id, so a null id is sent as "null", and id 15 is sent as
     * "15". areaId comes from the stored user info, not from the caller.
     */
    override fun addCountrySupervisor(id: Int?, sonWalletId: String?) {
        val params: MutableMap<String, String?> = TreeMap()
        params.put("userId", "$id")
        params.put("areaId", UserManager.getUserInfo().areaId)
        params.put("sonWalletId", sonWalletId)
        mDisposable.add(ApiCenter.get().resApi.addCountrySupervisor(UserManager.getUserToken(), params)
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.noDataTransformer())
                .compose(RxSchedulers.threadMain())
                .subscribe(object : Consumer<String?> {
                    override fun accept(s: String?) {
                        systemTotalView?.addCountrySupervisorSuccess(s!!)
                    }
                }, object : Consumer<Throwable> {
                    override fun accept(e: Throwable) {
                        systemTotalView?.addCountrySupervisorFailed(RxException.getMessage(e))
                    }
                }))
    }
    /**
     * Differs from addCountrySupervisor in two ways: it calls addcountryMoneySupervisor, and it
     * sends sonWalletId under the key "id". Both report through the addCountrySupervisor success
     * and failure callbacks, so the view handles both the same way.
     */
    override fun addCountrySupervisor2(id: Int?, sonWalletId: String?) {
        val params: MutableMap<String, String?> = TreeMap()
        params.put("userId", "$id")
        params.put("areaId", UserManager.getUserInfo().areaId)
        params.put("id", sonWalletId)
        mDisposable.add(ApiCenter.get().resApi.addcountryMoneySupervisor(UserManager.getUserToken(), params)
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.noDataTransformer())
                .compose(RxSchedulers.threadMain())
                .subscribe(object : Consumer<String?> {
                    override fun accept(s: String?) {
                        systemTotalView?.addCountrySupervisorSuccess(s!!)
                    }
                }, object : Consumer<Throwable> {
                    override fun accept(e: Throwable) {
                        systemTotalView?.addCountrySupervisorFailed(RxException.getMessage(e))
                    }
                }))
    }

    override fun getCountryList(countryMoneyId: String?, gradingBookName: String?) {
        val params: MutableMap<String, String?> = TreeMap()
        // A null gradingBookName is replaced with an empty string, while a null countryMoneyId
        // stays null in the map.
        params.put("gradingBookName", gradingBookName ?: "")
        params.put("countryMoneyId", countryMoneyId)
        // The list result goes to getCountryListSuccess, and failures go to getCountryListFailed
        // rather than the shared getSystemTotalFailed.
        mDisposable.add(ApiCenter.get().resApi.getCountryList(UserManager.getUserToken(), params)
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.objectTransformer())
                .compose(RxSchedulers.threadMain())
                .subscribe(object : Consumer<List<CountryData>> {
                    override fun accept(sonWalletData: List<CountryData>) {
                        systemTotalView?.getCountryListSuccess(sonWalletData!!)
                    }
                }, object : Consumer<Throwable> {
                    override fun accept(e: Throwable) {
                        systemTotalView?.getCountryListFailed(RxException.getMessage(e))
                    }
                }))
    }

}
