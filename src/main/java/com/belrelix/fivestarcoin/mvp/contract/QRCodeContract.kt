/*
 * Requests a generated QR code without arguments; the View receives a GenerateQR result or a
 * failure message.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView
import com.belrelix.fivestarcoin.mvp.entity.GenerateQR

interface QRCodeContract {
    interface View : BaseView {
        fun generateQRCodeSuccess(result: GenerateQR)
        fun generateQRCodeFailed(message: String)
    }

    interface Presenter : BasePresenter {
        fun generateQRCode()
    }
}
