/*
 * Collects the data for opening a child account: a name, a spinner choice, an ID number, a birth
 * date from a picker, a password typed twice, up to four proof pictures and a face capture.
 * Pictures live in adapterList, which starts with a single add tile and is pushed to
 * ImageSelectAdapter after every change. The face button asks the presenter for FaceParams, and
 * its success callback starts the face SDK. A passed check decodes the returned image into a PNG
 * multipart body. Saving runs doValidate with messages and, only if it passes, hands every field,
 * the body and the picture list to the presenter, finishing on success.
 */
package com.belrelix.fivestarcoin.mvp.view.account.son

import android.os.Bundle
import android.util.Base64
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.belrelix.fivestarcoin.Constant
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.base.MultiTypeItem
import com.belrelix.fivestarcoin.mvp.adapter.ImageSelectAdapter
import com.belrelix.fivestarcoin.mvp.contract.ConAccountEntryContract
import com.belrelix.fivestarcoin.mvp.entity.FaceParams
import com.belrelix.fivestarcoin.mvp.presenter.ConAccountEntryPresenter
import com.belrelix.fivestarcoin.utils.EasyStatusBar
import com.belrelix.fivestarcoin.utils.PermissionManager
import com.belrelix.fivestarcoin.utils.PicSelectorHelper
import com.belrelix.fivestarcoin.utils.glide.GlideEngine
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceVerifySdk
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyResultListener
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus
import com.xuexiang.xui.widget.picker.widget.TimePickerView
import com.xuexiang.xui.widget.picker.widget.builder.TimePickerBuilder
import com.xuexiang.xui.widget.picker.widget.listener.OnTimeSelectChangeListener
import com.xuexiang.xui.widget.picker.widget.listener.OnTimeSelectListener
import kotlinx.android.synthetic.main.activity_account_son_entry.*
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import timber.log.Timber
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class SonAccountEntryActivity : BaseMvpActivity<ConAccountEntryPresenter>(), ConAccountEntryContract.View, View.OnClickListener {

    /**
     * Shows adapterList; it only sees changes when replaceData is called with the list again.
     */
    var mAdapter = ImageSelectAdapter()
    /**
     * Index 0 is the add tile added in initViewAndEvent, and picture items are appended after it,
     * so the picture count is size minus one.
     */
    val adapterList = arrayListOf<MultiTypeItem<Any>>()
    /**
     * Used both to parse the preset date and to format picked dates into tvTime; that text is
     * later sent to the presenter as it is.
     */
    private val formatter = SimpleDateFormat("yyyy年MM月dd日")

    /**
     * Built once by showDatePicker and reused by every tvTime click.
     */
    private var mDatePicker: TimePickerView? = null

    /**
     * Stays null until a face check succeeds; doValidate rejects a save while it is null.
     */
    var body: MultipartBody.Part? = null


    override fun initInject() {
        activityComponent.inject(this)
    }

    override fun layoutResID(): Int = R.layout.activity_account_son_entry

    override fun initViewAndEvent() {
        EasyStatusBar.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white), true)
        rlBack.setOnClickListener { onBackPressed() }
        tvTitle.text = getString(R.string.kaitong_child_acc)
        tvFace.setOnClickListener(this)
        tvSave.setOnClickListener(this)
        tvTime.setOnClickListener(this)

        // The adapter must be set up before the add tile is pushed into it below.
        initAdapter()

        // The picker is built here, before getStartOfDay, because setDate is a no-op while
        // mDatePicker is still null.
        showDatePicker()

        adapterList.add(MultiTypeItem(ImageSelectAdapter.IMAGE_TYPE_ADD, Any()))
        mAdapter.replaceData(adapterList)

        //1998年12月31日
        val date: Date = formatter.parse("1998年12月31日")
        // Presets the picker to midnight of the parsed date; tvTime stays empty until the user
        // confirms a choice.
        getStartOfDay(date)
    }

    /**
     * Copies the date into a Calendar and zeroes hour, minute, second and millisecond, so the
     * picker opens on that day at 00:00:00.000.
     */
    fun getStartOfDay(date: Date) {
        val calendar = Calendar.getInstance()
        calendar.time = date
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        mDatePicker?.setDate(calendar)
    }

    private fun initAdapter() {
        mAdapter.run {
            setEnableLoadMore(false)
            setPreLoadNumber(0)
            // Child clicks on a tile: llAdd opens the picker for the remaining slots, and rlClose
            // removes the tapped entry and refreshes the grid.
            setOnItemChildClickListener { _, view, position ->
                when (view?.id) {
                    R.id.llAdd -> {

                        // The add tile counts in the size, so size 5 means four pictures, the
                        // maximum shown in the toast.
                        if (adapterList.size >= 5) {
                            toast(String.format(getString(R.string.pic_select_max_number), 4))
                        } else if (!PermissionManager.isGranted(
                                "android.permission.CAMERA",
                                "android.permission-group.STORAGE"
                            )
                        ) {
                            // Only used when the permissions are not yet held; the gallery opens
                            // from onGranted, and a denial just shows a toast.
                            PermissionManager.permission(
                                this@SonAccountEntryActivity, hashMapOf(
                                    "MDroidS.permission-group.CAMERA" to getString(R.string.camera_gallery),
                                    "MDroidS.permission-group.STORAGE" to getString(R.string.storage_gallery)
                                ), object : PermissionManager.OnPermissionGrantCallback {
                                    override fun onGranted() {
                                        // The remaining count is computed when the grant arrives.
                                        // For example, with one picture already chosen, size is 2
                                        // and up to 3 more may be picked.
                                        openGallery(5 - adapterList.size)
                                    }

                                    override fun onDenied() {
                                        toast(getString(R.string.permission_denied))
                                    }

                                }, "MDroidS.permission-group.CAMERA",
                                "MDroidS.permission-group.STORAGE"
                            )
                        } else {
                            // With only the add tile present, size is 1, so up to 4 pictures can
                            // be chosen.
                            openGallery(5 - adapterList.size)
                        }
                    }
                    R.id.rlClose -> {
                        adapterList.removeAt(position)
                        mAdapter.replaceData(adapterList)
                    }
                }
            }
        }
        // Four columns, matching the four-picture limit, with 20-pixel spacing that also applies
        // at the edges.
        recyclerView.run {
            itemAnimator = DefaultItemAnimator()
            layoutManager = StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL)
            addItemDecoration(GridSpacingItemDecoration(4, 20, true))
            adapter = mAdapter
        }
    }

    /**
     * Opens an image-only picker that also offers the camera. It turns off GIFs and cropping,
     * compresses at quality 70, and requires between 1 and maxSize picks.
     */
    fun openGallery(maxSize: Int) {
        PictureSelector.create(this).run {
            openGallery(PictureMimeType.ofImage())
                .run {
                    isCamera(true)
                    isGif(false)
                    isEnableCrop(false)      //是否裁剪
                    isCompress(true)        //是否压缩
                    compressQuality(70)
                    imageEngine(GlideEngine.createGlideEngine())
                    maxSelectNum(maxSize)
                    minSelectNum(1)
                    forResult(object : OnResultCallbackListener<LocalMedia> {
                        override fun onResult(result: MutableList<LocalMedia>) {
                            // Each pick becomes a picture item whose file path comes from
                            // PicSelectorHelper, and items are appended after the ones already
                            // present.
                            if (result.isNotEmpty()) {
                                result.forEach {
                                    adapterList.add(MultiTypeItem(ImageSelectAdapter.IMAGE_TYPE_PIC, ImageSelectAdapter.ImageSelectBean().apply {
                                        path = File(PicSelectorHelper.getMPath(it))
                                    }))
                                }
                                mAdapter.replaceData(adapterList)
                            }
                        }

                        // Cancelling leaves the list unchanged.
                        override fun onCancel() {
                        }

                    })
                }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            //人       脸
            R.id.tvFace -> {
                // The loading dialog is closed by getFaceParamsSuccess or getFaceParamsFailed.
                showLoadingDialog()
                presenter.getFaceParams()
            }
            //选择出生日期
            R.id.tvTime -> {
                mDatePicker?.show()
            }
            //保存
            R.id.tvSave -> {
                // Passing true makes doValidate toast the first failing check. body!! below cannot
                // throw, because that check rejects a null body.
                if (doValidate(true)) {
                    showLoadingDialog()
                    // The birth date is sent as tvTime's formatted text, the spinner as its index
                    // in string form, and adapterList is passed whole, add tile included.
                    presenter.upData(
                        edName.text.toString().trim(),
                        spinner.selectedIndex.toString(),
                        edCard.text.toString().trim(),
                        tvTime.text.toString().trim(),
                        edPwd.text.toString().trim(),
                        body!!,
                        adapterList
                    )
                }
            }
        }
    }

    private fun showDatePicker() {

        // The listener writes the confirmed date into tvTime; the change listener does nothing.
        if (mDatePicker == null) {
            mDatePicker = TimePickerBuilder(this, OnTimeSelectListener { date, v ->
                tvTime.text = formatter.format(date)
            }).setTimeSelectChangeListener(object : OnTimeSelectChangeListener {
                override fun onTimeSelectChanged(date: Date) {
                }

            })
                .setTitleText(getString(R.string.select_date))
                .build()
        }
    }

    /**
     * Closes the dialog opened in onClick, then starts the face SDK with the server-provided
     * parameters.
     */
    override fun getFaceParamsSuccess(result: FaceParams) {
        hideLoadingDialog()
        launchFace(result)
    }

    /**
     * Shows the server message and closes the screen after a successful upload.
     */
    override fun getUpDataSuccess(result: String) {
        toast(result)
        hideLoadingDialog()
        finish()
    }


    override fun getFaceParamsFailed(message: String) {
        hideLoadingDialog()
        toast(message)
    }

    private fun launchFace(faceParams: FaceParams) {
        faceParams.faceId = ""
        // Bundle keys read by the face SDK: the input data in GRADE mode with Constant.OCRLicence,
        // no comparison, and no SDK success or failure pages, so the result is handled only in
        // onFinish.
        val data = Bundle()
        val inputData = WbCloudFaceVerifySdk.InputData(
            faceParams.faceId,
            faceParams.orderNo,
            faceParams.webankAppId,
            faceParams.version,
            faceParams.nonceStr,
            faceParams.userId,
            faceParams.sign,
            FaceVerifyStatus.Mode.GRADE,
            Constant.OCRLicence
        )
        data.putSerializable("inputData", inputData)
        data.putString("compareType", "none")
        data.putBoolean("showSuccessPage", false)
        data.putBoolean("showFailPage", false)
        // Two steps: initSdk must report login success before startWbFaceVerifySdk may run, and a
        // login failure only toasts and logs the SDK description.
        WbCloudFaceVerifySdk.getInstance()
            .initSdk(this, data, object : WbCloudFaceVerifyLoginListener {
                override fun onLoginSuccess() {
                    WbCloudFaceVerifySdk.getInstance()
                        .startWbFaceVerifySdk(this@SonAccountEntryActivity,
                            object : WbCloudFaceVerifyResultListener {
                                override fun onFinish(result: WbFaceVerifyResult?) {
                                    // A null result is ignored, and a failed check only shows a
                                    // toast, so body keeps any earlier value.
                                    if (result != null) {
                                        if (result.isSuccess) {
                                            // The returned base64 face image is written to
                                            // face.png in the app's external files directory,
                                            // replacing any earlier capture.
                                            body = base64ToFile(
                                                result.userImageString,
                                                "${getExternalFilesDir(null)}" + "/face.png".trim()
                                            )
                                            tvFace.text = getString(R.string.has_record)
                                            tvFace.background =
                                                ContextCompat.getDrawable(
                                                    this@SonAccountEntryActivity,
                                                    R.drawable.shape_gray_radius_23
                                                )
                                            // Disabling the button blocks another capture once one
                                            // has been stored.
                                            tvFace.isEnabled = false
                                            // Refreshes tvSave's selected state without toasts,
                                            // now that body is set.
                                            validate(false)
                                            toast("录入人脸成功")
                                        } else {
                                            toast(getString(R.string.face_check_failed))
                                        }
                                    }
                                }
                            })

                }

                override fun onLoginFailed(error: WbFaceError?) {
                    toast(error?.desc)
                    Timber.e(error?.desc)
                }
            })

    }

    /**
     * Mirrors doValidate's outcome into tvSave.isSelected and returns it.
     */
    fun validate(showToast: Boolean): Boolean {
        return if (doValidate(showToast)) {
            tvSave.isSelected = true
            true
        } else {
            tvSave.isSelected = false
            false
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure: face body, pictures, name, ID
     * number, both password fields, password match, then birth date. Only that first message is
     * shown when showToast is true.
     */
    private fun doValidate(showToast: Boolean): Boolean {
        if (body == null) {
            if (showToast)
                toast(getString(R.string.please_record_face_data))
            return false
        }
        // A size of 1 means only the add tile is present, so no proof picture has been chosen.
        if (adapterList.size <= 1) {
            if (showToast)
                toast("请先选择关系证明图片")
            return false
        }
        if (edName.text.toString().trim().isEmpty()) {
            if (showToast)
                toast(getString(R.string.input_real_name))
            return false
        }
        if (edCard.text.toString().trim().isEmpty()) {
            if (showToast)
                toast(getString(R.string.input_id_card))
            return false
        }

        if (edPwd.text.toString().trim().isEmpty()) {
            if (showToast)
                toast("请输入密码")
            return false
        }
        if (edPwd1.text.toString().trim().isEmpty()) {
            if (showToast)
                toast("请输入密码")
            return false
        }
        // Both passwords are compared after trimming, so extra spaces around them do not cause a
        // mismatch.
        if (edPwd.text.toString().trim() != edPwd1.text.toString().trim()) {
            if (showToast)
                toast(getString(R.string.account_password_not_fit))
            return false
        }
        if (tvTime.text.toString().trim().isEmpty()) {
            if (showToast)
                toast("请输入出生日期")
            return false
        }
        return true
    }

    /**
     * base64字符串转换成file
     */
    fun base64ToFile(base64Str: String, fileStr: String): MultipartBody.Part {
        // Decodes with Base64.DEFAULT and writes the bytes to fileStr, replacing any existing file
        // there; `use` closes the stream even if the write throws.
        val bytes = Base64.decode(base64Str, Base64.DEFAULT)
        val file = File(fileStr)
        var outputStream = BufferedOutputStream(FileOutputStream(file))
        outputStream.use { it.write(bytes) }
        // The part is sent under the form field "file" with the file's own name and an image/png
        // content type.
        val requestFile = RequestBody.create(MediaType.parse("image/png"), file)
        return MultipartBody.Part.createFormData("file", file.name, requestFile)
    }
}
