/*
 * Loads and deletes the logged-in user's saved addresses and shows the list in an attached view. A
 * delete chains a fresh list request after it succeeds, so both operations end in the same list
 * callbacks, and the view cannot tell a delete failure from a load failure. Subscriptions share
 * one CompositeDisposable that dropView clears, along with the view.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.MyApplication
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.mvp.contract.AddressContract
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class AddressPresenter @Inject constructor() : AddressContract.Presenter {
    private var addressView: AddressContract.View? = null

    private val mDisposable = CompositeDisposable()
    override fun takeView(view: Any) {
        this.addressView = view as AddressContract.View
    }

    override fun dropView() {
        mDisposable.clear()
        this.addressView = null
    }

    override fun getUserAddressList() {
        // The list request carries the app locale string with the token, and deleteAddress repeats
        // the same call.
        mDisposable.add(ApiCenter.get().resApi.getUserAddressList(
            MyApplication.getLocaleString(),
            UserManager.getUserToken()
        )
            .compose(RxSchedulers.threadIo())
            .compose(RxSchedulers.objectTransformer())
            .compose(RxSchedulers.threadMain())
            .subscribe({
                addressView?.getUserAddressListSuccess(it.toMutableList())
            }, {
                addressView?.getUserAddressListFailed(RxException.getMessage(it))
            })
        )
    }

    override fun deleteAddress(id: String?) {
        mDisposable.add(ApiCenter.get().resApi.deleteAddress(UserManager.getUserToken(), id)
            .compose(RxSchedulers.threadIo())
            .compose(RxSchedulers.noDataTransformer())
            // reload the address list after deleting
            .flatMap {
                // Runs only if the delete stage emits without error. A failed delete skips the
                // reload and goes straight to getUserAddressListFailed.
                return@flatMap ApiCenter.get().resApi.getUserAddressList(
                    MyApplication.getLocaleString(),
                    UserManager.getUserToken()
                )
            }
            .compose(RxSchedulers.objectTransformer())
            .compose(RxSchedulers.threadMain())
            .subscribe({
                addressView?.getUserAddressListSuccess(it.toMutableList())
            }, {
                addressView?.getUserAddressListFailed(RxException.getMessage(it))
            })
        )
    }

}
