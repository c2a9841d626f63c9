/*
 * Camera screen that scans only QR codes inside the scan box and routes each decoded payload to
 * another screen. On start it requests the user's star coin balance, and once that succeeds, the
 * wallet list; together they fill the fields passed on when a scan leads to TransferActivity.
 * Scanned text is parsed as GenerateQR JSON and branched on its type. Unparseable text shows a
 * toast and restarts spotting. The camera starts and stops with onStart and onStop, and the parsed
 * qrInfo is kept so a later scan result can pass its token to PayActivity.
 */
package com.belrelix.fivestarcoin.mvp.view.finance

import android.content.Intent

import cn.bingoogolapple.qrcode.core.BarcodeType
import cn.bingoogolapple.qrcode.core.QRCodeView

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.mvp.contract.ScanContract
import com.belrelix.fivestarcoin.mvp.entity.GenerateQR
import com.belrelix.fivestarcoin.mvp.entity.ScanResult
import com.belrelix.fivestarcoin.mvp.entity.Union
import com.belrelix.fivestarcoin.mvp.entity.UserStarCoin
import com.belrelix.fivestarcoin.mvp.entity.WalletList
import com.belrelix.fivestarcoin.mvp.presenter.ScanPresenter
import com.belrelix.fivestarcoin.mvp.view.chat.SearchUserResultActivity
import com.belrelix.fivestarcoin.mvp.view.message.TransferMessageExtra
import com.belrelix.fivestarcoin.utils.EasyStatusBar

import kotlinx.android.synthetic.main.activity_scan.*

import timber.log.Timber

class ScanActivity : BaseMvpActivity<ScanPresenter>(), ScanContract.View, QRCodeView.Delegate {

	/**
	 * Last parsed payload; null when the latest scan did not parse.
	 */
	private var qrInfo: GenerateQR? = null
	/**
	 * Filled by the balance and wallet callbacks. If a scan happens before those return, the
	 * transfer screen gets "" for both the amount and the union id.
	 */
	private var useableMoney: String = ""
	private var unionInfo: Union? = null

	override fun initInject() {
		activityComponent.inject(this)
	}

	override fun layoutResID(): Int {
		return R.layout.activity_scan
	}

	override fun initViewAndEvent() {
		EasyStatusBar.makeStatusBarTransparent(this, false, rlMain, rlBack)

		rlBack.setOnClickListener {
			onBackPressed()
		}

		scanView.setDelegate(this)
		scanView.changeToScanQRCodeStyle()
		scanView.setType(BarcodeType.ONLY_QR_CODE, null)
		scanView.scanBoxView.isAutoZoom = true
		scanView.scanBoxView.isOnlyDecodeScanBoxArea = true
		// The failure paths call this again to resume spotting after a rejected scan.
		scanView.startSpotAndShowRect()

		// Starts the chain getUserStarCoin then walletList, which fills useableMoney and
		// unionInfo.
		presenter.getUserStarCoin()
	}

	override fun onScanQRCodeSuccess(result: String?) {
		Timber.e("onScanQRCodeSuccess： %s", result)
		// A null result and malformed JSON both end with qrInfo null and go to the failure branch.
		// Only JsonSyntaxException is caught here.
		qrInfo = try {
			Gson().fromJson(result, GenerateQR::class.java)
		} catch (e: JsonSyntaxException) {
			null
		}
		if (qrInfo != null) {
			// the QR code type decides which screen handles it
			when (qrInfo?.type) {
				"4" -> {
					val intent = Intent(this, TransferActivity::class.java)
					intent.putExtra("unionId", unionInfo?.id ?: "")
					intent.putExtra("amount", useableMoney)
					intent.putExtra("mobile", qrInfo?.mobile)
					intent.putExtra("userId", qrInfo?.id)
					intent.putExtra("is_admin_transfer", false)
					// This branch does not call finish, so the scanner stays below the transfer
					// screen.
					startActivity(intent)
				}
				"3" -> {
					val intent = Intent(this, SearchUserResultActivity::class.java)
					intent.putExtra("search_word", qrInfo?.mobile)
					startActivity(intent)
					finish()
				}
				"2" -> {
					val intent = Intent(this, QRCodeTransferActivity::class.java)
					intent.putExtra("userId", qrInfo?.id)
					intent.putExtra("mobile", qrInfo?.mobile)
					startActivity(intent)
					finish()
				}
				else -> {
					val intent = Intent(this, QRCodeTransferActivity::class.java)
					intent.putExtra("userId", qrInfo?.id)
					intent.putExtra("mobile", qrInfo?.mobile)
					startActivity(intent)
					finish()
				}
			}
		} else {
			toast(getString(R.string.scan_failed))
			scanView.startSpotAndShowRect()
		}
	}

	override fun onCameraAmbientBrightnessChanged(isDark: Boolean) {
		// Appends the dark hint only once while dark. When light returns, it cuts the tip text at
		// the hint, so "Align code" plus the hint becomes "Align code" again, and any text after
		// the hint is dropped too.
		val tipText = scanView.scanBoxView.tipText
		val ambientBrightnessTip = getString(R.string.scan_dark_hint)
		if (isDark) {
			if (!tipText.contains(ambientBrightnessTip)) {
				scanView.scanBoxView.tipText = tipText + ambientBrightnessTip
			}
		} else {
			if (tipText.contains(ambientBrightnessTip)) {
				val index = tipText.indexOf(ambientBrightnessTip)
				scanView.scanBoxView.tipText = tipText.substring(0, index)
			}
		}
	}

	override fun onScanQRCodeOpenCameraError() {
		Timber.e("onScanQRCodeOpenCameraError")
		// Closes the screen when the camera cannot be opened.
		finish()
	}

	override fun getScanResultSuccess(result: TransferMessageExtra) {
		hideLoadingDialog()
		if (result != null) {
			val intent = Intent(this, PayActivity::class.java)
			intent.putExtra("scan_result", ScanResult(null, result.targetNickName))
			// The token comes from the most recent parsed scan, so qrInfo must already be set when
			// this callback arrives.
			intent.putExtra("qr_token", qrInfo?.token)
			startActivity(intent)
			finish()
		} else {
			toast(getString(R.string.scan_failed))
		}
	}

	override fun getScanResultFailed(message: String) {
		hideLoadingDialog()
		toast(message)
		// Resumes scanning so the user can try another code.
		scanView.startSpotAndShowRect()
	}


	override fun getUserStarCoinSuccess(result: UserStarCoin) {
		useableMoney = result.usableMoney.toString()
		// walletList runs only after the balance arrives, so a balance failure also leaves
		// unionInfo null.
		presenter.walletList(1, 20)
	}

	override fun getUserStarCoinFailed(message: String) {
		toast(message)
	}

	override fun walletListSuccess(result: WalletList) {
		unionInfo = result.unionInfo
	}

	override fun walletListFailed(message: String) {
		toast(message)
	}

	override fun onStart() {
		super.onStart()
		scanView.startCamera()
		scanView.startSpotAndShowRect()
	}

	override fun onStop() {
		super.onStop()
		scanView.stopCamera()
	}

	/**
	 * The scan view is released before the superclass teardown runs.
	 */
	override fun onDestroy() {
		scanView.onDestroy()
		super.onDestroy()
	}
}
