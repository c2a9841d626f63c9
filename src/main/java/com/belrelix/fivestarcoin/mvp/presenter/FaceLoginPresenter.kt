/*
 * Drives the face-login screen: phone checks, account lookups, face-recognition parameters and the
 * login itself. Most methods issue one request and forward the unwrapped result or an error
 * message to the matching view callback. faceLogin is the exception: it chains an image upload, a
 * login call and a user-info fetch, and stores the session through UserManager before telling the
 * view. All subscriptions share mDisposable, so dropView cancels every pending request, including
 * a login chain in progress.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.MyApplication
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.mvp.contract.FaceLoginContract
import com.belrelix.fivestarcoin.mvp.entity.AccountFaceToken
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

import java.util.TreeMap

import javax.inject.Inject

import okhttp3.MultipartBody

class FaceLoginPresenter @Inject constructor() : FaceLoginContract.Presenter {

    private var faceLoginView: FaceLoginContract.View? = null
    /**
     * CompositeDisposable 是RxJava2.0 出现的一个容器；可以理解为存储Disposable 的容器对象，方便管理Disposable 的生命周期。
     */
    private val mDisposable = CompositeDisposable()

    override fun takeView(view: Any) {
        // The cast fails immediately if the view does not implement FaceLoginContract.View.
        faceLoginView = view as FaceLoginContract.View
    }

    override fun dropView() {
        mDisposable.clear()// 同步解除订阅
        faceLoginView = null
    }

    override fun getAccountTokens(phoneNum: String?) {
        // phoneNum!! throws NullPointerException synchronously, before anything is subscribed. A
        // null phone therefore reaches the caller as an exception instead of
        // getAccountTokensFailed.
        mDisposable.add(ApiCenter.get().getResApi().loginSonList(phoneNum!!)
            .compose(RxSchedulers.threadIo())
            .compose(RxSchedulers.objectTransformer())
            .compose(RxSchedulers.threadMain())
            .subscribe(Consumer { tokens ->
                faceLoginView?.getAccountTokensSuccess(tokens)
            },
                Consumer {
                    faceLoginView?.getAccountTokensFailed(RxException.getMessage(it))
                })
        )
    }

    override fun getFaceIdByToken(phone: String) {
        mDisposable.add(ApiCenter.get().getResApi().getFaceIdByToken(MyApplication.getLocaleString(),phone)
            .compose(RxSchedulers.threadIo())
            .compose(RxSchedulers.objectTransformer())
            .compose(RxSchedulers.threadMain())
            .subscribe(Consumer { token ->
                faceLoginView?.getFaceIdByTokenSuccess(token)
            },
                Consumer {
                    faceLoginView?.getFaceIdByTokenFailed(RxException.getMessage(it))
                })
        )
    }

    override fun getPhoneIsRegister(phone: String) {
        mDisposable.add(ApiCenter.get().getResApi().isCheckPhone(phone)
            .compose(RxSchedulers.threadIo())
            .compose(RxSchedulers.objectTransformer())
            .compose(RxSchedulers.threadMain())
            .subscribe(Consumer { isRegister ->
                faceLoginView?.getPhoneIsRegisterSuccess(isRegister)
            },
                Consumer {
                    faceLoginView?.getPhoneIsRegisterFailed(RxException.getMessage(it))
                })
        )
    }

    override fun getChildAdult(token: String?) {
        // The token comes from the caller rather than UserManager, so any account's token can be
        // checked, not only the logged-in user's.
        mDisposable.add(ApiCenter.get().getResApi().getChildAccountAdult(token)
            .compose(RxSchedulers.threadIo())
            .compose(RxSchedulers.objectTransformer())
            .compose(RxSchedulers.threadMain())
            .subscribe(Consumer { isAdult ->
                faceLoginView?.getChildAdultSuccess(isAdult)
            },
                Consumer {
                    faceLoginView?.getChildAdultFailed(RxException.getMessage(it))
                })
        )
    }

    override fun getFaceParams(result: AccountFaceToken) {
        val map = TreeMap<String, String?>()
        //todo 固定のサンプル身元データ、修正が必要
        map["cardNo"] =  "110101199001010000"
        map["username"] =  "张三"

        // Only the fixed map and the locale are sent; the resulting parameters go straight to
        // getFaceParamsSuccess.
        mDisposable.add(ApiCenter.get().getResApi().getFaceParamsOnlyRecognize(MyApplication.getLocaleString(),map)
            .compose(RxSchedulers.threadIo())
            .compose(RxSchedulers.objectTransformer())
            .compose(RxSchedulers.threadMain())
            .subscribe(Consumer { params ->
                faceLoginView?.getFaceParamsSuccess(params)
            },
                Consumer {
                    faceLoginView?.getFaceParamsFailed(RxException.getMessage(it))
                })
        )
    }

    //提交人脸识别成功后的图片获得登录的Token到人脸登录被调用
    override fun faceLogin(discern: MultipartBody.Part?, phone: String?) {
        // The form starts with mobile and loginType; discern is added only after the upload
        // succeeds.
        val taskFormMap = TreeMap<String, String?>() //获得给后台的操作Map
        taskFormMap["mobile"] = phone
        taskFormMap["loginType"] = "3"//固有标示为人脸登录:"3"
        // token is a captured variable written in the second flatMap and read in the success
        // consumer. This works because the chain runs its steps one after another.
        var token: String = ""

        // discern!! throws before subscription if no image part is given, so that case bypasses
        // faceLoginFailed.
        mDisposable.add(ApiCenter.get().getResApi().imgUpload("",discern!!)
            .compose(RxSchedulers.threadIo())
            .compose(RxSchedulers.objectTransformer())
            .flatMap { info ->
                taskFormMap["discern"] = info.fileUrl //上传成功后把文件地址作为discern加入登录参数
                ApiCenter.get().getResApi().userLogin(taskFormMap) //返回登录后的信息
            }
            .compose(RxSchedulers.objectTransformer())
            .flatMap { result -> //用上面返回的token请求用户详细信息
                token = result.token //获取到唯一的token
                ApiCenter.get().getResApi().getUserInfo(token) //返回用户信息
            }
            .compose(RxSchedulers.objectTransformer())
            .compose(RxSchedulers.threadMain())
            .subscribe(Consumer { info ->
                UserManager.login(token, info)
                UserManager.savePhone(info.mobile)
                faceLoginView?.faceLoginSuccess()
            },
                Consumer {
                    // An error from any of the three requests, or from unwrapping their responses,
                    // is reported here as one message.
                    faceLoginView?.faceLoginFailed(RxException.getMessage(it))
                })
        )
    }

}
