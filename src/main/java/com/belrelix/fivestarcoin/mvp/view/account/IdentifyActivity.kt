/*
 * Collects two pieces of identity evidence, an ID card scan from an OCR SDK and a face capture
 * from a face verification SDK, and submits them through the presenter. Tapping either record row
 * shows a loading dialog and asks the presenter for signed session parameters. The success
 * callback hides the dialog and launches the matching SDK. The captured results are kept in
 * cardResult and body, and validate runs again after each capture to update the save button. Save
 * submits both only when validation passes. If the stored user info already has a non-empty
 * discern value, the face capture is not required.
 */
package com.belrelix.fivestarcoin.mvp.view.account

import android.app.Activity
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.belrelix.fivestarcoin.Constant
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.mvp.contract.IdentifyContract
import com.belrelix.fivestarcoin.mvp.entity.FaceParams
import com.belrelix.fivestarcoin.mvp.entity.OCRParams
import com.belrelix.fivestarcoin.mvp.presenter.IdentifyPresenter
import com.belrelix.fivestarcoin.utils.EasyStatusBar
import com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceVerifySdk
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyResultListener
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus
import com.tencent.cloud.huiyansdkocr.WbCloudOcrSDK
import com.tencent.cloud.huiyansdkocr.net.EXIDCardResult
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import timber.log.Timber
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

class IdentifyActivity : BaseMvpActivity<IdentifyPresenter>(), IdentifyContract.View,
    View.OnClickListener {

    /**
     * Set only when the OCR flow finishes with status "0". It is always required before saving.
     */
    private var cardResult: EXIDCardResult? = null
    /**
     * Multipart image part for the captured face, built by base64ToFile after a successful face
     * check. It is checked only when the user has no stored discern value.
     */
    private var body: MultipartBody.Part? = null

    override fun initInject() {
        activityComponent.inject(this)
    }

    override fun layoutResID(): Int {
        return R.layout.activity_identify
    }

    override fun initViewAndEvent() {
        EasyStatusBar.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white), true)
        findViewById<RelativeLayout>(R.id.rlBack).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                onBackPressed()
            }
        })
        findViewById<TextView>(R.id.tvTitle).text = getString(R.string.name_verify)
        findViewById<TextView>(R.id.tvFaceRecord).setOnClickListener(this)
        findViewById<TextView>(R.id.tvCardRecord).setOnClickListener(this)
        findViewById<TextView>(R.id.tvSave).setOnClickListener(this)
        // A non-empty discern means the face step counts as done, so the row shows as recorded and
        // doValidate skips the face check.
        if (!UserManager.getUserInfo().discern.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tvFaceRecord).text = getString(R.string.has_record)
            findViewById<ImageView>(R.id.ivFaceArrow).visibility = View.GONE
        }
    }


    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.tvFaceRecord -> {
                // The dialog is hidden again in getFaceParamsSuccess or getFaceParamsFailed.
                showLoadingDialog()
                presenter.getFaceParams()
            }
            R.id.tvCardRecord -> {
                // The dialog is hidden again in getOCRParamsSuccess or getOCRParamsFailed.
                showLoadingDialog()
                presenter.getOCRParams()
            }
            R.id.tvSave -> {
                // validate(true) shows a toast for the first missing item. After a submit,
                // verifySuccess or verifyFailed hides the dialog.
                if (validate(true)) {
                    showLoadingDialog()
                    presenter.userIDCardVerify(cardResult, body)
                }
            }
        }
    }

    override fun getOCRParamsSuccess(result: OCRParams) {
        hideLoadingDialog()
        launchOCR(result)
    }

    override fun getOCRParamsFailed(message: String) {
        hideLoadingDialog()
        toast(message)
    }

    override fun getFaceParamsSuccess(result: FaceParams) {
        hideLoadingDialog()
        launchFace(result)
    }

    override fun getFaceParamsFailed(message: String) {
        hideLoadingDialog()
        toast(message)
    }


    private fun launchOCR(result: OCRParams) {
        val bundle = Bundle()
        val data = WbCloudOcrSDK.InputData(result.orderId, result.webankAppId, result.version,
            result.nonceStr, result.userId, result.sign)

        bundle.putString("ocr_flag", "2")
        bundle.putSerializable("inputData", data)

        // The SDK must log in with the signed parameters before its scan screen can open, so
        // startActivityForOcr is called only from onLoginSuccess.
        WbCloudOcrSDK.getInstance().init(this, bundle, object : WbCloudOcrSDK.OcrLoginListener {
            override fun onLoginSuccess() {
                hideLoadingDialog()
                /**
                 * 2. 启动录入页面，并且处理录入结果
                 */
                WbCloudOcrSDK.getInstance().startActivityForOcr(this@IdentifyActivity,
                    object : WbCloudOcrSDK.IDCardScanResultListener {
                        /**
                         * 录入结束回调
                         * @param status     录入状态, 0-录入成功
                         * @param message    录入失败原因
                         */
                        override fun onFinish(status: String?, message: String?) {
                            if ("0" == status) {
                                // The scan result is read from the SDK singleton after it
                                // finishes. A later successful scan replaces the earlier one.
                                cardResult = WbCloudOcrSDK.getInstance().resultReturn
                                findViewById<TextView>(R.id.tvCardRecord).text =
                                    getString(R.string.has_record)
                                findViewById<ImageView>(R.id.ivCardArrow).visibility = View.GONE
                                // Passing false updates the save button's selected state without
                                // showing a toast.
                                validate(false)
                            } else toast(message)
                        }
                    },
                    WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeNormal)
            }


            override fun onLoginFailed(errorCode: String?, errorMsg: String?) {
                hideLoadingDialog()
                // The format string takes the error code first, then the message.
                toast(String.format(getString(R.string.login_orc_fail), errorCode, errorMsg))
            }
        })

    }


    private fun launchFace(result: FaceParams) {
        result.faceId = ""
        val bundle = Bundle()
        val data =
            WbCloudFaceVerifySdk.InputData(result.faceId,
                result.orderNo,
                result.webankAppId,
                result.version,
                result.nonceStr,
                result.userId,
                result.sign,
                FaceVerifyStatus.Mode.GRADE,
                Constant.OCRLicence)
        bundle.putSerializable("inputData", data)
        bundle.putString("compareType", "none")
        bundle.putBoolean("showSuccessPage", false)//不想展示sdk自带的结果页面，false，自己合作方做结果页面
        bundle.putBoolean("showFailPage", false)//不想展示sdk自带的结果页面，flase，自己合作方做结果页面
        WbCloudFaceVerifySdk.getInstance()
            .initSdk(this, bundle, object : WbCloudFaceVerifyLoginListener {
                override fun onLoginSuccess() {
                    // As with OCR, the capture screen opens only after the SDK login succeeds.
                    WbCloudFaceVerifySdk.getInstance()
                        .startWbFaceVerifySdk(this@IdentifyActivity,
                            object : WbCloudFaceVerifyResultListener {
                                override fun onFinish(verifyResult: WbFaceVerifyResult?) {
                                    verifyResult?.let {
                                        if (it.isSuccess){
                                            // The decoded image is written to face.png in the
                                            // app's external files directory. Each successful
                                            // check overwrites that file and replaces body.
                                            body = base64ToFile(it.userImageString, getExternalFilesDir(null).toString() + "/face.png".trim())
                                            findViewById<TextView>(R.id.tvFaceRecord).text =
                                                getString(R.string.has_record)
                                            findViewById<ImageView>(R.id.ivFaceArrow).visibility = View.GONE
                                            validate(false)
                                        } else toast(getString(R.string.face_check_failed))
                                    }
                                }
                            })
                }

                // On login failure the description is shown and logged, and body stays as it was.
                override fun onLoginFailed(error: WbFaceError?) {
                    toast(error?.desc)
                    Timber.e(error?.desc)
                }
            })
    }

    private fun compress(mFile: File) {
        Luban.with(this).load(mFile).ignoreBy(199).setTargetDir(externalCacheDir?.absolutePath)
            .setCompressListener(object : OnCompressListener {
                override fun onSuccess(file: File) {
                    if (file.length() > 200 * 1024)
                        compress(file)
                }

                override fun onStart() {

                }

                override fun onError(e: Throwable?) {
                }
            }).launch()
    }

    /**
     * Keeps tvSave's selected state in step with doValidate and returns the same boolean, so the
     * button's look always matches whether saving is allowed.
     */
    fun validate(showToast:Boolean):Boolean {
        if(doValidate(showToast)){
            findViewById<TextView>(R.id.tvSave).isSelected = true
            return true
        }
        findViewById<TextView>(R.id.tvSave).isSelected = false
        return false
    }

    /**
     * Checks run in order, card first and then face. For example, with neither captured and
     * showToast true, only the card prompt appears and the method returns false.
     */
    private fun doValidate(showToast:Boolean):Boolean {
       if (cardResult == null) {
           if (showToast) toast(getString(R.string.please_upload_card_data))
           return false
       }
        if (UserManager.getUserInfo().discern.isNullOrEmpty()){
            if (body == null) {
                if (showToast) toast(getString(R.string.please_record_face_data))
                return false
            }
        }
        return true
    }

    override fun verifySuccess(message: String) {
        hideLoadingDialog()
        toast(message)
        // RESULT_OK tells IdentifyEntryActivity to close as well.
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun verifyFailed(message: String) {
        hideLoadingDialog()
        toast(message)
    }

    /**
     * Decodes the Base64 string with Base64.DEFAULT and writes the bytes to fileStr, truncating
     * any existing file. The stream is closed by use even if the write throws. The file is then
     * wrapped as an image/png form part under the field name "file".
     */
    fun base64ToFile(base64Str:String,fileStr:String):MultipartBody.Part{
        val decode = Base64.decode(base64Str,Base64.DEFAULT)
        val faceFile = File(fileStr)
        BufferedOutputStream(FileOutputStream(faceFile)).use { it.write(decode) }
        val body = RequestBody.create(MediaType.parse("image/png"), faceFile)
        return MultipartBody.Part.createFormData("file",faceFile.name,body)
    }
}
