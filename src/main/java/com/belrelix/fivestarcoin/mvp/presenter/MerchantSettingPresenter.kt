/*
 * Backs the merchant settings screen: each method sends a request through ApiCenter's resApi and
 * reports to the attached view. The name, phone and avatar edits change the merchant record cached
 * in UserManager, send it whole with updateShopInfo, then fetch getMerchantInfo again and save
 * that before notifying the view. takeView must run before results can reach a view, and dropView
 * disposes every pending request in the shared CompositeDisposable. Failures become a message via
 * RxException.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.mvp.contract.MerchantSettngContract
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.io.File
import java.util.TreeMap
import javax.inject.Inject
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class MerchantSettingPresenter @Inject constructor() : MerchantSettngContract.Presenter {
    /**
     * Set by takeView and cleared by dropView; callbacks use safe calls, so a result that arrives
     * with no view attached is dropped.
     */
    private var goodsAttrView: MerchantSettngContract.View? = null
    private val mDisposable = CompositeDisposable()

    /**
     * Uses the token the caller passes rather than the stored merchant token; the TreeMap keeps
     * the keys in sorted order.
     */
    override fun getAuth(authCode: String, openId: String, token: String) {
        val mc = TreeMap<String, String>()
        mc["authCode"] = authCode
        // mchId is always sent as the string "0".
        mc["mchId"] = 0.toString()
        mc["openId"] = openId
        mDisposable.add(
            ApiCenter.get().resApi
                .merchantWXAli(token, mc)
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.noDataTransformer())
                .compose(RxSchedulers.threadMain())
                .subscribe({
                    goodsAttrView?.getWxAliSuccess(it)
                }, {
                    goodsAttrView?.changeShopInfoFailed(RxException.getMessage(it))
                })
        )
    }

    /**
     * Reloads the merchant record and passes it to the view without saving it in UserManager,
     * unlike the edit methods.
     */
    override fun upDataInfo() {
        mDisposable.add(
            ApiCenter.get().resApi
                .getMerchantInfo(UserManager.getMerchantToken())
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.objectTransformer())
                .compose(RxSchedulers.threadMain())
                .subscribe({
                    goodsAttrView?.changeShopInfoSuccess(it)
                }, {
                    goodsAttrView?.changeShopInfoFailed(RxException.getMessage(it))
                })
        )
    }


    override fun uploadAvatar(imgPath: String?) {
        // A null path does nothing: no request is made and the view gets no callback.
        imgPath?.let {
            val file = File(imgPath)
            val requestBody: RequestBody = RequestBody.create(
                MediaType.parse("image/jpeg"), file
            )
            // The part is named "file" and carries the file's own name, typed image/jpeg whatever
            // the real format.
            val body: MultipartBody.Part = MultipartBody.Part.createFormData("file", file.name, requestBody)
            mDisposable.add(ApiCenter.get().resApi.imgUpload(UserManager.getMerchantToken(), body)
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.objectTransformer())
                .flatMap {
                    // Runs after the upload succeeds: the returned fileUrl becomes shopImg on the
                    // cached record, which is sent whole, so every other field goes as last
                    // cached.
                    val merchantInfo = UserManager.getMerchantInfo()
                    merchantInfo.shopImg = it.fileUrl
                    ApiCenter.get().resApi.updateShopInfo(UserManager.getMerchantToken(), merchantInfo)
                }
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.noDataTransformer())
                .flatMap {
                    ApiCenter.get().resApi.getMerchantInfo(UserManager.getMerchantToken())
                }
                .compose(RxSchedulers.objectTransformer())
                .compose(RxSchedulers.threadMain())
                .subscribe({
                    // Storing the refetched record first means the next edit starts from the
                    // server's copy.
                    UserManager.saveMerchantInfo(it)
                    goodsAttrView?.changeShopInfoSuccess(it)
                }, {
                    // A failure at any of the three steps ends the chain here, and steps that
                    // already succeeded are not undone.
                    goodsAttrView?.changeShopInfoFailed(RxException.getMessage(it))
                })
            )
        }
    }

    /**
     * Same update-then-refetch sequence as the avatar upload, changing only shopName.
     */
    override fun changeName(name: String?) {
        val merchantInfo = UserManager.getMerchantInfo()
        // A null name throws NullPointerException here, before any request is sent.
        merchantInfo.shopName = name!!
        mDisposable.add(ApiCenter.get().resApi.updateShopInfo(UserManager.getMerchantToken(), merchantInfo)
            .compose(RxSchedulers.threadIo())
            .compose(RxSchedulers.noDataTransformer())
            .flatMap {
                ApiCenter.get().resApi.getMerchantInfo(UserManager.getMerchantToken())
            }
            .compose(RxSchedulers.objectTransformer())
            .compose(RxSchedulers.threadMain())
            .subscribe({
                UserManager.saveMerchantInfo(it)
                goodsAttrView?.changeShopInfoSuccess(it)
            }, {
                goodsAttrView?.changeShopInfoFailed(RxException.getMessage(it))
            })
        )
    }

    /**
     * Same as changeName but sets shopTel; a null phone also throws before the request.
     */
    override fun changePhone(phone: String?) {
        val merchantInfo = UserManager.getMerchantInfo()
        merchantInfo.shopTel = phone!!
        mDisposable.add(ApiCenter.get().resApi.updateShopInfo(UserManager.getMerchantToken(), merchantInfo)
            .compose(RxSchedulers.threadIo())
            .compose(RxSchedulers.noDataTransformer())
            .flatMap {
                ApiCenter.get().resApi.getMerchantInfo(UserManager.getMerchantToken())
            }
            .compose(RxSchedulers.objectTransformer())
            .compose(RxSchedulers.threadMain())
            .subscribe({
                UserManager.saveMerchantInfo(it)
                goodsAttrView?.changeShopInfoSuccess(it)
            }, {
                goodsAttrView?.changeShopInfoFailed(RxException.getMessage(it))
            })
        )
    }

    /**
     * Sends only the password, with no refetch; failures still go to changeShopInfoFailed.
     */
    override fun changePwd(pwd: String?) {
        val map = TreeMap<String, String?>()
        map["password"] = pwd
        mDisposable.add(ApiCenter.get().resApi.updateShopPwd(UserManager.getMerchantToken(), map)
            .compose(RxSchedulers.threadIo())
            .compose(RxSchedulers.noDataTransformer())
            .compose(RxSchedulers.threadMain())
            .subscribe({
                goodsAttrView?.changeShopPwdSuccess()
            }, {
                goodsAttrView?.changeShopInfoFailed(RxException.getMessage(it))
            })
        )

    }


    override fun takeView(view: Any) {
        goodsAttrView = view as MerchantSettngContract.View
    }

    override fun dropView() {
        // clear disposes pending requests but leaves the container usable, so the presenter can
        // take a view again.
        mDisposable.clear()
        goodsAttrView = null
    }
}
