/*
 * Collects identity data for manual real-name verification: an ID number, a real name, a country,
 * a birthday, a photo of the card's front, a photo of the user holding the card, and a face image
 * from a face-verification SDK. Text watchers, the date picker, the area screen and the camera and
 * SDK callbacks each store their result in a field and then call validate(false), which only
 * updates the save button's selected state. The save click calls validate(true) and passes
 * everything to the presenter once all seven items are present. Face capture has two steps: the
 * presenter first fetches session parameters, and getFaceParamsSuccess then starts the SDK.
 */
package com.belrelix.fivestarcoin.mvp.view.account

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Base64
import android.content.Intent
import android.view.View

import androidx.core.content.ContextCompat

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.belrelix.fivestarcoin.Constant
import com.belrelix.fivestarcoin.FinalParams
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.mvp.contract.VerifyContract
import com.belrelix.fivestarcoin.mvp.entity.Country
import com.belrelix.fivestarcoin.mvp.entity.FaceParams
import com.belrelix.fivestarcoin.mvp.presenter.VerifyPresenter
import com.belrelix.fivestarcoin.mvp.view.other.AreaSelectActivity
import com.belrelix.fivestarcoin.utils.EasyStatusBar
import com.belrelix.fivestarcoin.utils.EmojiFilter
import com.belrelix.fivestarcoin.utils.NickNameFilter
import com.belrelix.fivestarcoin.utils.PermissionManager
import com.belrelix.fivestarcoin.utils.PicSelectorHelper
import com.belrelix.fivestarcoin.utils.glide.GlideCenter
import com.belrelix.fivestarcoin.utils.glide.GlideEngine
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceVerifySdk
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyResultListener
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale

import kotlinx.android.synthetic.main.activity_verify.*

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import timber.log.Timber

/**
 * Acts as the view half of VerifyContract; presenter replies arrive through the getFaceParams* and
 * verifyManually* callbacks, and each of them hides the loading dialog that the matching click
 * opened.
 */
class VerifyActivity : BaseMvpActivity<VerifyPresenter>(), VerifyContract.View, View.OnClickListener {

    /**
     * The three image parts stay null until the matching capture succeeds, and doValidate treats
     * null as "not provided yet"; a later capture of the same kind replaces the earlier part.
     */
    private var faceImage: MultipartBody.Part? = null
    private var holdImage: MultipartBody.Part? = null
    private var fontImage: MultipartBody.Part? = null
    /**
     * Holds the selected Country's id, while its display name goes only into tvCountrySelect.
     */
    private var currentArea: String? = null
    /**
     * Validation checks this field, but the save click sends tvBirthDaySelect's text; the picker
     * callback sets both to the same formatted string.
     */
    private var currentBirthday: String? = null
    /**
     * A fixed English locale keeps the digits ASCII whatever the device locale is; for example,
     * the fifth of March 2000 formats as "2000-03-05".
     */
    private val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)

    override fun initInject() {
        activityComponent.inject(this)
    }

    override fun layoutResID(): Int = R.layout.activity_verify

    /**
     * Both text fields re-run validate(false) after every edit, so the save button tracks the
     * input without showing toasts.
     */
    override fun initViewAndEvent() {
        EasyStatusBar.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white), true)
        rlBack.setOnClickListener { onBackPressed() }
        tvTitle.text = getString(R.string.name_verify)
        // Assigning filters replaces the whole array, so any filter the layout set, such as a
        // maxLength, no longer applies to this field.
        edCardNum.filters = arrayOf(EmojiFilter())
        edCardNum.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                validate(false)
            }

        })
        edName.filters = arrayOf(EmojiFilter(), NickNameFilter())
        edName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                validate(false)
            }

        })
        tvFaceRecord.setOnClickListener(this)
        tvSave.setOnClickListener(this)
        rlFont.setOnClickListener(this)
        rlHold.setOnClickListener(this)
        tvCountrySelect.setOnClickListener(this)
        tvBirthDaySelect.setOnClickListener(this)
    }

    /**
     * A null view or an unknown id falls through the when and does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvSave -> {
                // This is the real gate for submission, because tvSave stays clickable even when
                // it is not selected; on failure, the first missing item is reported by a toast.
                if (validate(true)) {
                    showLoadingDialog()
                    presenter.verifyManually(
                        fontImage,
                        holdImage,
                        faceImage,
                        edName.text.toString().trim(),
                        edCardNum.text.toString().trim(),
                        currentArea,
                        tvBirthDaySelect.text.toString().trim()
                    )
                }
            }
            R.id.rlFont -> {
                closeKeyBord()
                // The tag given here travels through takePicture into takePic's result callback,
                // where it decides which image field the photo fills.
                takePicture(TAKE_FRONT)
            }
            R.id.rlHold -> {
                closeKeyBord()
                takePicture(HOLD_ID)
            }
            R.id.tvFaceRecord -> {
                // 开始录制
                showLoadingDialog()
                // The loading dialog stays up until the presenter calls getFaceParamsSuccess or
                // getFaceParamsFailed.
                presenter.getFaceParams()
            }
            R.id.tvBirthDaySelect -> {
                closeKeyBord()
                showBirthdaySelectPicker()
            }
            R.id.tvCountrySelect -> {
                closeKeyBord()
                val intent = Intent(this, AreaSelectActivity::class.java)
                intent.putExtra("is_include_area", false)
                // The reply comes back to onActivityResult under this same request code.
                startActivityForResult(intent, FinalParams.ACTIVITY_REQUEST_CODE)
            }
        }
    }

    /**
     * Returns the check result and mirrors it in tvSave.isSelected; the selected state is only
     * visual.
     */
    fun validate(toast: Boolean): Boolean {
        return if (doValidate(toast)) {
            tvSave.isSelected = true
            true
        } else {
            tvSave.isSelected = false
            false
        }
    }

    /**
     * The order of the checks decides which toast appears. For example, with a whitespace-only
     * name and every later item set, trim makes the name empty, so the user is asked for the real
     * name. Only when all seven checks pass does it return true.
     */
    private fun doValidate(toast: Boolean): Boolean {
        if (edCardNum.text.toString().trim().isEmpty()) {
            if (toast) toast(getString(R.string.please_enter_id_card_no))
            return false
        } else if (edName.text.toString().trim().isEmpty()) {
            if (toast) toast(getString(R.string.account_please_enter_real_name))
            return false
        } else if (currentArea.isNullOrEmpty()) {
            if (toast) toast(getString(R.string.please_select_your_country))
            return false
        } else if (currentBirthday.isNullOrEmpty()) {
            if (toast) toast(getString(R.string.please_select_your_birthday))
            return false
        } else if (fontImage == null) {
            if (toast) toast(getString(R.string.please_upload_font_side_pic))
            return false
        } else if (holdImage == null) {
            if (toast) toast(getString(R.string.please_upload_hand_hold_id_card))
            return false
        } else if (faceImage == null) {
            if (toast) toast(getString(R.string.please_record_face_data))
            return false
        }
        return true
    }

    override fun getFaceParamsSuccess(result: FaceParams?) {
        hideLoadingDialog()
        // The !! throws if the presenter delivers a null result.
        launchFace(result!!)
    }

    override fun getFaceParamsFailed(message: String) {
        hideLoadingDialog()
        toast(message)
    }

    /**
     * The server message is not shown; RESULT_OK tells the caller that the submission was accepted
     * before the screen closes.
     */
    override fun verifyManuallySuccess(message: String) {
        hideLoadingDialog()
        toast(getString(R.string.submit_success))
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun verifyManuallyFailed(message: String) {
        hideLoadingDialog()
        toast(message)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other results or request codes are ignored, and a missing "area" extra leaves the
        // previous selection and validation state unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == FinalParams.ACTIVITY_REQUEST_CODE) {
            val area = data?.getParcelableExtra<Country>("area")
            area?.let {
                tvCountrySelect.text = it.name
                tvCountrySelect.setTextColor(ContextCompat.getColor(this, R.color.textColorBlack))
                currentArea = it.id
                validate(false)
            }
        }
    }

    /*
  * 选择生日的时间
  * */
    private fun showBirthdaySelectPicker() {
        // The selectable range runs from 90 years ago to 18 years ago, counted from the current
        // moment, and the picker opens at the 18-year end. For example, someone who turns 18
        // tomorrow cannot pick their real birthday.
        val endCalendar = Calendar.getInstance()
        endCalendar.time = Date()
        endCalendar.add(Calendar.YEAR, -18)
        val startCalendar = Calendar.getInstance()
        startCalendar.time = Date()
        startCalendar.add(Calendar.YEAR, -90)

        val picker = TimePickerBuilder(this, OnTimeSelectListener { date, v ->
            tvBirthDaySelect.setTextColor(ContextCompat.getColor(this, R.color.textColorBlack))
            // date.time is epoch milliseconds, which SimpleDateFormat.format accepts as a Number
            // and treats as a moment in time.
            tvBirthDaySelect.text = sdf.format(date.time)
            currentBirthday = sdf.format(date.time)
            validate(false)
        })
            .setRangDate(startCalendar, endCalendar)
            .setDate(endCalendar)
            .build()
        picker?.show()
    }

    //region picture
    private fun takePicture(index: Int) {
        // If both listed permissions already report granted, the capture starts at once; otherwise
        // PermissionManager asks, with the map supplying an explanation text for each group.
        if (PermissionManager.isGranted(
                "android.permission.CAMERA",
                "android.permission-group.STORAGE"
            )
        ) {
            takePic(index)
        } else {
            val map = HashMap<String, String>()
            map["MDroidS.permission-group.CAMERA"] = getString(R.string.camera_take_pic)
            map["MDroidS.permission-group.STORAGE"] =
                getString(R.string.storage_take_pic)
            PermissionManager.permission(
                this, map,
                object : PermissionManager.OnPermissionGrantCallback {
                    override fun onGranted() {
                        // The same index is carried into takePic, so the photo still lands in the
                        // slot the user tapped.
                        takePic(index)
                    }

                    override fun onDenied() {
                        toast(getString(R.string.permission_denied))
                    }
                },
                "MDroidS.permission-group.CAMERA",
                "MDroidS.permission-group.STORAGE"
            )
        }
    }

    private fun takePic(index: Int) {
        // Opens the camera for exactly one image, with no cropping and compression at quality 20,
        // so the uploaded file is small.
        PictureSelector.create(this)
            .openCamera(PictureMimeType.ofImage())
            .isGif(false)
            .isEnableCrop(false)
            .isCompress(true)
            .compressQuality(20)
            .imageEngine(GlideEngine.createGlideEngine())
            .maxSelectNum(1)
            .minSelectNum(1)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: MutableList<LocalMedia>) {
                    // Only the first media item is used.
                    if (result.isNotEmpty() && result.isNotEmpty()) {
                        val localMedia = result[0]
                        when (index) {
                            TAKE_FRONT -> {
                                // Each branch wraps the captured file as a multipart part named
                                // "file", declared as image/png and carrying the file's own name.
                                val requestFile: RequestBody = RequestBody.create(
                                    MediaType.parse("image/png"),
                                    File(PicSelectorHelper.getMPath(localMedia))
                                )
                                fontImage = MultipartBody.Part.createFormData(
                                    "file",
                                    File(PicSelectorHelper.getMPath(localMedia)).name,
                                    requestFile
                                )
                                // The thumbnail is revealed only after a successful capture, so an
                                // untouched slot keeps its original look.
                                ivFont.visibility = View.VISIBLE
                                GlideCenter.get().showCrossFadeImage(ivFont, File(PicSelectorHelper.getMPath(localMedia)))
                                validate(false)
                            }
                            HOLD_ID -> {
                                val requestFile: RequestBody = RequestBody.create(
                                    MediaType.parse("image/png"),
                                    File(PicSelectorHelper.getMPath(localMedia))
                                )
                                holdImage = MultipartBody.Part.createFormData(
                                    "file",
                                    File(PicSelectorHelper.getMPath(localMedia)).name,
                                    requestFile
                                )
                                ivHold.visibility = View.VISIBLE
                                GlideCenter.get().showCrossFadeImage(ivHold, File(PicSelectorHelper.getMPath(localMedia)))
                                validate(false)
                            }
                        }
                    }
                }

                // Cancelling keeps whatever image was captured before.
                override fun onCancel() {
                }
            })
    }
    //endregion

    private fun launchFace(result: FaceParams) {
        result.faceId = ""
        val bundle = Bundle()
        // The SDK's InputData bundles the server-supplied session values with GRADE mode and the
        // licence constant.
        bundle.putSerializable(
            "inputData", WbCloudFaceVerifySdk.InputData(
                result.faceId,
                result.orderNo,
                result.webankAppId,
                result.version,
                result.nonceStr,
                result.userId,
                result.sign,
                FaceVerifyStatus.Mode.GRADE,
                Constant.OCRLicence
            )
        )
        bundle.putString(
            "compareType",
            "none"
        )

        // With the SDK's own result pages turned off, the outcome is shown only through this
        // activity's toasts and the face button's text.
        bundle.putBoolean("showSuccessPage", false)
        bundle.putBoolean("showFailPage", false)
        // initSdk logs in asynchronously, and only onLoginSuccess starts the actual capture, with
        // this activity as host.
        WbCloudFaceVerifySdk.getInstance().initSdk(this,
            bundle,
            object : WbCloudFaceVerifyLoginListener {
                override fun onLoginSuccess() {
                    WbCloudFaceVerifySdk.getInstance()
                        .startWbFaceVerifySdk(this@VerifyActivity,
                            object : WbCloudFaceVerifyResultListener {
                                // A null result is ignored silently and a failed check only
                                // toasts; in both cases faceImage keeps its previous value.
                                override fun onFinish(result: WbFaceVerifyResult?) {
                                    result?.let {
                                        if (it.isSuccess) {
                                            // The base64 user image is written to face.png in the
                                            // app's external files directory, overwriting the file
                                            // from any earlier run, and then it becomes the face
                                            // part.
                                            it.userImageString.also { imageB64 ->
                                                faceImage = base64ToFile(
                                                    imageB64, getExternalFilesDir(
                                                        null
                                                    ).toString().plus("/" + "face.png".trim())
                                                )
                                                // The button text and the hidden arrow mark the face
                                                // step as done.
                                                tvFaceRecord.text = getString(R.string.has_record)
                                                ivFaceArrow.visibility = View.GONE
                                                validate(false)
                                            }
                                        } else {
                                            toast(getString(R.string.face_check_failed))
                                        }
                                    }
                                }
                            })
                }

                override fun onLoginFailed(error: WbFaceError?) {
                    // A login failure is both shown and logged; capture never starts, so faceImage
                    // is left as it was.
                    toast(error?.desc)
                    Timber.e(error?.desc)
                }
            })
    }

    /**
     * Base64.DEFAULT decoding throws IllegalArgumentException on malformed input. Otherwise, the
     * bytes replace the file's contents, "use" closes the stream even if writing fails, and the
     * file is wrapped like the camera photos, under the field name "file" as image/png.
     */
    fun base64ToFile(base64Str: String, fileStr: String): MultipartBody.Part {
        val bytes = Base64.decode(base64Str, Base64.DEFAULT)
        val file = File(fileStr)
        BufferedOutputStream(FileOutputStream(file)).use {
            it.write(bytes)
        }
        val requestFile = RequestBody.create(MediaType.parse("image/png"), file)
        return MultipartBody.Part.createFormData("file", file.name, requestFile)
    }

    companion object {
        /**
         * These are the slot tags for takePicture; any other value would capture a photo but store
         * nothing.
         */
        const val TAKE_FRONT = 0x001
        const val HOLD_ID = 0x002
    }
}
