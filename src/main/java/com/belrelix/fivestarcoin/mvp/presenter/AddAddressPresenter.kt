/*
 * Creates and edits a user's address. userAddAddress and modifyAddress each turn their arguments
 * into a sorted parameter map and send it with the app locale and the user token. They check only
 * for success through noDataTransformer and report the outcome through separate success and
 * failure callbacks on the held view. takeView sets that view, and dropView clears it along with
 * any pending request.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.MyApplication
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.mvp.contract.AddAddressContract
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers

import io.reactivex.disposables.CompositeDisposable

import java.util.TreeMap

import javax.inject.Inject

class AddAddressPresenter @Inject constructor() : AddAddressContract.Presenter {

    private var addAddressView: AddAddressContract.View? = null
    private val mDisposable = CompositeDisposable()

    override fun takeView(view: Any) {
        addAddressView = view as AddAddressContract.View
    }

    override fun dropView() {
        mDisposable.clear()
        addAddressView = null
    }

    override fun userAddAddress(nickname: String?,
                                mobile: String?,
                                district: String?,
                                address: String?,
                                postcode: String?,
                                isDefault: Int?) {
        val map = TreeMap<String, String?>()
        // The nickname argument is sent under the fullName key; null fields other than postcode
        // still go into the map as null values.
        map["fullName"] = nickname
        map["mobile"] = mobile
        map["district"] = district
        map["address"] = address
        // Postcode is optional: a null or empty value leaves the key out entirely instead of
        // sending an empty string.
        if (!postcode.isNullOrEmpty()) {
            map["postcode"] = postcode
        }
        // Int?.toString() yields the text "null" when isDefault is null, so this key is always
        // present; a value of 1 is sent as "1".
        map["isdefault"] = isDefault.toString()

        mDisposable.add(ApiCenter.get().getResApi()
            .userAddAddress(MyApplication.localeString, UserManager.getUserToken(), map)
            .compose(RxSchedulers.threadIo())
            .compose(RxSchedulers.noDataTransformer())
            .compose(RxSchedulers.threadMain())
            .subscribe({
                addAddressView?.userAddAddressSuccess()
            }, {
                addAddressView?.userAddAddressFailed(RxException.getMessage(it))
            })
        )
    }

    override fun modifyAddress(
        id: String?,
        nickname: String?,
        mobile: String?,
        district: String?,
        address: String?,
        postcode: String?,
        isDefault: Int?
    ) {
        val map = TreeMap<String, String?>()
        // The fields match userAddAddress, plus the id of the address being changed.
        map["id"] = id
        map["fullName"] = nickname
        map["mobile"] = mobile
        map["district"] = district
        map["address"] = address
        if (!postcode.isNullOrEmpty()) {
            map["postcode"] = postcode
        }
        // As in userAddAddress, a null isDefault is sent as the text "null".
        map["isDefault"] = isDefault.toString()

        mDisposable.add(ApiCenter.get().getResApi()
            .modifyUserAddress(MyApplication.localeString, UserManager.getUserToken(), map)
            .compose(RxSchedulers.threadIo())
            .compose(RxSchedulers.noDataTransformer())
            .compose(RxSchedulers.threadMain())
            .subscribe({
                addAddressView?.modifyAddressSuccess()
            }, {
                addAddressView?.modifyAddressFailed(RxException.getMessage(it))
            })
        )
    }
}
