/*
 * Asks the server for a QR code for the signed-in user and passes the result to an attached view.
 * On success the view gets the parsed GenerateQR; on failure it gets a message built by
 * RxException.getMessage. The request carries only the user token. dropView clears the shared
 * CompositeDisposable, so a pending request is cancelled and a detached view gets no callback.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.mvp.contract.QRCodeContract
import com.belrelix.fivestarcoin.mvp.entity.GenerateQR
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

import javax.inject.Inject

class QRCodePresenter @Inject constructor(): QRCodeContract.Presenter {
    private var qrCodeView: QRCodeContract.View? = null
    private val mDisposable = CompositeDisposable()
    override fun takeView(view: Any) {
        // Throws ClassCastException if the object is not a QRCodeContract.View.
        qrCodeView = view as QRCodeContract.View
    }

    override fun dropView() {
        mDisposable.clear()
        qrCodeView = null
    }

    override fun generateQRCode() {
        mDisposable.add(ApiCenter.get()
            .resApi
            .generateQRCode(UserManager.getUserToken())
            .compose(RxSchedulers.threadIo())
            .compose(RxSchedulers.objectTransformer())
            .compose(RxSchedulers.threadMain())
            .subscribe(Consumer<GenerateQR> {
                qrCodeView?.generateQRCodeSuccess(it)
            }, Consumer<Throwable> {
                qrCodeView?.generateQRCodeFailed(RxException.getMessage(it))
            }))
    }
}
