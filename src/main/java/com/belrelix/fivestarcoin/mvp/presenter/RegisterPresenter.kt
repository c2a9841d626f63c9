/*
 * Drives registration: requesting face parameters, sending an SMS code, and registering a user,
 * optionally with an uploaded image. Registration is a chain of dependent requests: the optional
 * upload, then registration, then a user info fetch with the token that registration returned.
 * Only after that fetch succeeds is the user stored in UserManager and the view told. A failure at
 * any stage ends the chain and goes to registerFailed, so later requests are not made. All
 * requests go into one CompositeDisposable that dropView clears before detaching the view.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.MyApplication
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.mvp.contract.RegisterContract
import com.belrelix.fivestarcoin.mvp.entity.Country
import com.belrelix.fivestarcoin.mvp.entity.FaceParams
import com.belrelix.fivestarcoin.mvp.entity.UserInfo
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import okhttp3.MultipartBody
import java.util.TreeMap
import javax.inject.Inject

/**
 *注册Presenter
 *
 */
class RegisterPresenter @Inject constructor() : RegisterContract.Presenter {
    private var registerView: RegisterContract.View? = null

    /**
     * Declared var but never reassigned here; dropView uses clear, so the same container keeps
     * collecting requests after a view is attached again.
     */
    private var mDisposable = CompositeDisposable()

    override fun takeView(view: Any) {
        this.registerView = view as RegisterContract.View
    }

    override fun dropView() {
        mDisposable.clear()
        registerView = null
    }

    /**
     * Sends fixed cardNo and username values rather than any user input, and passes
     * MyApplication.localeString where other calls pass a user token.
     */
    override fun getFaceParams() {
        val params = TreeMap<String, String>()
        params.put("cardNo", "110000199001010000")
        params.put("username", "张三")
        mDisposable.add(
            ApiCenter.get().resApi.getFaceParamsOnlyRecognize(MyApplication.localeString, params)
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.objectTransformer())
                .compose(RxSchedulers.threadMain())
                .subscribe(Consumer<FaceParams> { data ->
                    registerView?.getFaceParamsSuccess(data)
                }, Consumer<Throwable> { e ->
                    registerView?.getFaceParamsFailed(RxException.getMessage(e))
                })
        )
    }

    override fun userRegister(
        mobile: String?,
        password: String?,
        captcha: String?,
        area: String?,
        areaCode: String?, //区号
        discern: MultipartBody.Part?, //认证
        country: Country
    ) {

        // Written inside the flatMap that follows registration and read in the subscriber; flatMap
        // runs before the subscriber sees the user info, so token holds the registration token by
        // then.
        var token = ""

        // Both branches build the same parameters; the image branch also adds a discern entry with
        // the uploaded file URL before registering.
        if (discern == null) { //不带认证
            // This changes the caller's Country object itself, so after the call its language
            // reads cn instead of zh.
            if (country.language == "zh") {
                country.language = "cn"
            }

            val params = TreeMap<String, String?>()
            params.put("mobile", mobile)
            params.put("loginPassword", password)
            params.put("smsCode", captcha)
            params["countryAre"] = areaCode
            params["countryTel"] = country.tel
            params["areaId"] = country.id
            params["areaName"] = country.name
            params["language"] = country.language

            mDisposable.add(
                    //用户注册
                    ApiCenter.get().resApi.userRegister(MyApplication.localeString, params)
                            .compose(RxSchedulers.threadIo())
                            .compose(RxSchedulers.objectTransformer())
                            .flatMap {
                                // Saved for UserManager.login, since the next stage only carries
                                // UserInfo and the token would otherwise be lost.
                                token = it.token
                                ApiCenter.get().resApi.getUserInfo(it.token)
                            }
                            .compose(RxSchedulers.objectTransformer())
                            .compose(RxSchedulers.threadMain())
                            .subscribe(Consumer<UserInfo> { data ->
                                if (data != null) {
                                    // Login is stored before the phone and before registerSuccess,
                                    // so the view is told only once the user is saved; a null
                                    // result goes to registerFailed with the data_error string.
                                    UserManager.login(token, data)
                                    UserManager.savePhone(data.mobile)
                                    registerView?.registerSuccess()
                                } else {
                                    registerView?.registerFailed(MyApplication.instance().getString(R.string.data_error))
                                }
                            }, Consumer<Throwable> { e ->
                                registerView?.registerFailed(RxException.getMessage(e))
                            })
            )
        } else {    // 带认证
            if (country.language == "zh") {
                country.language = "cn"
            }

            val params = TreeMap<String, String?>()
            params.put("mobile", mobile)
            params.put("loginPassword", password)
            params.put("smsCode", captcha)
            params["countryAre"] = areaCode
            params["countryTel"] = country.tel
            params["areaId"] = country.id
            params["areaName"] = country.name
            params["language"] = country.language

            // The upload runs first, because its fileUrl must exist before registration; that is
            // why registration is chained in flatMap rather than sent alongside it.
            mDisposable.add(ApiCenter.get().resApi.imgUpload("", discern)
                    .compose(RxSchedulers.threadIo())
                    .compose(RxSchedulers.objectTransformer())
                    .flatMap {
                        // params is captured and changed inside the chain; it is built fresh for
                        // each call, so separate registrations don't share it.
                        params.put("discern", it.fileUrl)
                        ApiCenter.get().resApi.userRegister(MyApplication.localeString, params)
                    }
                    .compose(RxSchedulers.objectTransformer())
                    .flatMap {
                        token = it.token
                        // Same token capture as in the branch without an image, read by the
                        // subscriber below.
                        ApiCenter.get().resApi.getUserInfo(token)
                    }
                    .compose(RxSchedulers.objectTransformer())
                    .compose(RxSchedulers.threadMain())
                    .subscribe(Consumer<UserInfo> { data ->
                        if (data != null) {
                            UserManager.login(token, data)
                            UserManager.savePhone(data.mobile)
                            registerView?.registerSuccess()
                        } else {
                            registerView?.registerFailed(MyApplication.instance().getString(R.string.data_error))
                        }
                    }, Consumer<Throwable> { e ->
                        registerView?.registerFailed(RxException.getMessage(e))
                    })
            )
        }
    }

    /**
     * Passes mobile, a fixed "1" and area straight to getValidCode1; the emitted String is
     * ignored, and only success or failure reaches the view.
     */
    override fun getValidCode(mobile: String?, area: String?) {
        val params0 = TreeMap<String, String>()
        mDisposable.add(
            ApiCenter.get().resApi.getValidCode1(mobile, "1", area)
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.noDataTransformer())
                .compose(RxSchedulers.threadMain())
                .subscribe(Consumer<String> {
                    registerView?.getValidCodeSuccess()
                }, Consumer<Throwable> { e ->
                    registerView?.getValidCodeFailed(RxException.getMessage(e))
                }))
    }
}
