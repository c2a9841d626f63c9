/*
 * Shows the signed-in user's QR code and lets them switch panels and, for some wallet types, the
 * account type the code carries. The code is built on the device: generateQRCode serialises a
 * GenerateQR of the user's mobile, id and a type string to JSON with Gson and encodes it into a
 * 180 dp black bitmap. generateQRCodeSuccess renders a GenerateQR handed back through the contract
 * the same way. generateQRCodeFailed only clears the loading overlay and shows the message.
 * onClick drives two independent toggles: currentState picks the visible panel, and isUser picks
 * the type string.
 */
package com.belrelix.fivestarcoin.mvp.view.finance

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder
import com.google.gson.Gson
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.mvp.contract.QRCodeContract
import com.belrelix.fivestarcoin.mvp.entity.GenerateQR
import com.belrelix.fivestarcoin.mvp.presenter.QRCodePresenter
import com.belrelix.fivestarcoin.utils.EasyStatusBar
import kotlinx.android.synthetic.main.activity_qr_code.*
import timber.log.Timber

/**
 * 二维码支付页面
 */
class QRCodeActivity : BaseMvpActivity<QRCodePresenter>(), QRCodeContract.View,
    View.OnClickListener {
    /**
     * Starts true while the first code uses type "2". onClick flips it before branching, so the
     * first allowed tap lands on type "2" again and the second on type "4".
     */
    private var isUser=true
    private var currentState: Int = STATE_PAY

    companion object {
        const val STATE_PAY = 0
        const val STATE_RECEIVE = 1
    }

    override fun initInject() {
        activityComponent.inject(this)
    }

    override fun initViewAndEvent() {
        EasyStatusBar.setStatusBarColor(this, ContextCompat.getColor(this, R.color.colorPrimary), false)
        findViewById<RelativeLayout>(R.id.rlBack).setOnClickListener { onBackPressed() }
        findViewById<LinearLayout>(R.id.llChangeToReceive).setOnClickListener(this)
        // The screen opens on the receive panel, so the first tap on llChangeToReceive moves to
        // the pay panel.
        setState(STATE_RECEIVE)
        generateQRCode("2")
        findViewById<LinearLayout>(R.id.ll_exchange_xd).setOnClickListener(this)

    }

    override fun layoutResID(): Int = R.layout.activity_qr_code

    private fun generateQRCode(type:String) {
        // Encoding runs synchronously on the main thread, so the overlay is shown and hidden
        // within this one call.
        findViewById<RelativeLayout>(R.id.rlLoading).visibility = View.VISIBLE
        val content =
            Gson().toJson(GenerateQR(UserManager.userInfo.mobile, "", UserManager.userInfo.id,type))
        val bitmap =
            QRCodeEncoder.syncEncodeQRCode(content, BGAQRCodeUtil.dp2px(this, 180f), Color.BLACK)
        findViewById<ImageView>(R.id.ivQrCode).setImageBitmap(bitmap)
        findViewById<RelativeLayout>(R.id.rlLoading).visibility = View.GONE
    }

    /**
     * Logs the JSON at error level, then encodes it exactly as generateQRCode does.
     */
    override fun generateQRCodeSuccess(result: GenerateQR) {
        val content = Gson().toJson(result)
        Timber.e(content)
        val bitmap =
            QRCodeEncoder.syncEncodeQRCode(content, BGAQRCodeUtil.dp2px(this, 180f), Color.BLACK)
        findViewById<ImageView>(R.id.ivQrCode).setImageBitmap(bitmap)
        findViewById<RelativeLayout>(R.id.rlLoading).visibility = View.GONE
    }

    override fun generateQRCodeFailed(message: String) {
        findViewById<RelativeLayout>(R.id.rlLoading).visibility = View.GONE
        toast(message)
    }


    /**
     * Records the state first so onClick can toggle from it; a value other than the two constants
     * is stored but changes no views.
     */
    private fun setState(state: Int) {
        currentState = state
        when (state) {
            STATE_PAY -> {
                findViewById<LinearLayout>(R.id.llPay).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.llReceive).visibility = View.GONE
                findViewById<TextView>(R.id.tvTitle).text = getString(R.string.qr_receive)
            }
            STATE_RECEIVE -> {
                findViewById<LinearLayout>(R.id.llPay).visibility = View.GONE
                findViewById<LinearLayout>(R.id.llReceive).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvTitle).text = getString(R.string.qr_code)
            }
        }

    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.llChangeToReceive -> {
                // Flips between the two states; the same row id toggles whichever panel is
                // showing.
                when (currentState) {
                    STATE_PAY -> setState(STATE_RECEIVE)
                    STATE_RECEIVE -> setState(STATE_PAY)
                }
            }
            R.id.ll_exchange_xd -> {
                // Only wallet types 4 and 9 may switch. Any other type gets a toast and returns
                // before isUser is flipped, so the displayed code stays as it was.
                if(UserManager.userInfo.userContryWalletType!=4&&UserManager.userInfo.userContryWalletType!=9){
                    toast(getString(R.string.zanwu_role))
                    return
                }

                isUser=!isUser
                if(isUser){
                    // tv_xd_zhanghu comes from the synthetic import of activity_qr_code rather
                    // than a findViewById lookup.
                    tv_xd_zhanghu.text=getString(R.string.manage_xd)
                    generateQRCode("4")
                }else{
                    tv_xd_zhanghu.text=getString(R.string.personal_coin_account)
                    generateQRCode("2")
                }
            }
        }
    }

}
