/*
 * Collects a child account's name, card number, password, up to four photos, one child face
 * capture and one or more adult face captures, then submits them through the presenter. Every
 * input change calls validate(false), which sets the submit button's selected state and shows or
 * hides the add-adult row. A face capture runs from a click, through a permission check and
 * presenter.getFaceParams, to getFaceParamsSuccess and launchFaceCheck, which stores the result as
 * a base64 data URI in childFace64 or adultLocalMap. On submit, upload() sends every photo and
 * face at once. uploadPicSuccess and uploadFaceSuccess both check the shared counters and maps,
 * and only the callback that sees everything finished calls addChildAccount. If the intent carries
 * child_account_detail, its fields are prefilled and its id is sent; otherwise -1 is sent.
 */
package com.belrelix.fivestarcoin.mvp.view.account

import android.app.AlertDialog
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.belrelix.fivestarcoin.Constant
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.base.MultiTypeItem
import com.belrelix.fivestarcoin.mvp.adapter.ImageSelectAdapter
import com.belrelix.fivestarcoin.mvp.contract.ChildAccountApplyContract
import com.belrelix.fivestarcoin.mvp.entity.ChildAccountDetail
import com.belrelix.fivestarcoin.mvp.entity.FaceParams
import com.belrelix.fivestarcoin.mvp.presenter.ChildAccountApplyPresenter
import com.belrelix.fivestarcoin.mvp.widget.SweetAlertDialog
import com.belrelix.fivestarcoin.utils.EasyStatusBar
import com.belrelix.fivestarcoin.utils.EmojiFilter
import com.belrelix.fivestarcoin.utils.ImageUtil
import com.belrelix.fivestarcoin.utils.NickNameFilter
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

import kotlinx.android.synthetic.main.activity_child_account_apply.*

import timber.log.Timber

import java.io.File

class ChildAccountApplyActivity : BaseMvpActivity<ChildAccountApplyPresenter>(), ChildAccountApplyContract.View, View.OnClickListener{

    private var mAdapter = ImageSelectAdapter()
    /**
     * Index 0 holds the "add picture" placeholder and photo items follow it, so size - 1 is the
     * photo count used by upload() and the limits below.
     */
    val adapterList =ArrayList<MultiTypeItem<Any>>()
    /**
     * Base64 data URI of the child's face; empty means not yet recorded, which doValidate rejects.
     */
    private var childFace64 = ""
    /**
     * Keyed by adult name, so recording the same name again replaces the stored face instead of
     * adding a second entry or row.
     */
    private var adultLocalMap = HashMap<String,String>()
    /**
     * Filled by uploadFaceSuccess; reaching the size of adultLocalMap means every adult face
     * upload has answered.
     */
    private var adultServerMap = HashMap<String,String>()
    private var currentChildAccountDetail : ChildAccountDetail? = null
    /**
     * totalCount is the number of photos sent by upload(); finishCount counts photo successes, and
     * submission waits until they are equal.
     */
    private var totalCount = 0
    private var finishCount = 0
    /**
     * Server URLs of the uploaded photos joined by commas, e.g. "a" then "a,b".
     */
    private var photoServerPath = ""
    private var faceServerPath = ""
    private var isShowPassword = false
    /**
     * Id of the last focused input field; -1 matches no branch in scrollToFocus, so nothing
     * scrolls.
     */
    private var currentFocusId = -1
    private var addAdultDialog : AlertDialog? = null

    override fun layoutResID(): Int {
        return R.layout.activity_child_account_apply
    }

    override fun initInject() {
        activityComponent.inject(this)
    }

    override fun initViewAndEvent() {
        // Null when creating a new account; then nothing is prefilled and addChildAccount gets id
        // -1.
        currentChildAccountDetail = intent.getParcelableExtra("child_account_detail")
        EasyStatusBar.setStatusBarColor(
            this,
            ContextCompat.getColor(this, R.color.white),true
        )
        tvTitle.text = getString(R.string.add_child_account)
        rlBack.setOnClickListener { onBackPressed() }
        initAdapter()
        setData()
        // The list is still empty here, so the placeholder lands at index 0, where upload() skips
        // it.
        adapterList.add(MultiTypeItem(ImageSelectAdapter.IMAGE_TYPE_ADD, Any()))
        mAdapter.replaceData(adapterList)
    }

    private fun initAdapter() {
        mAdapter.setEnableLoadMore(false)
        mAdapter.setPreLoadNumber(0)
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view?.id) {
                R.id.llAdd -> {
                    // Five entries means the placeholder plus four photos. With size 3 the gallery
                    // opens for 5 - 3 = 2 more pictures.
                    if (adapterList.size >= 5) {
                        toast(String.format(getString(R.string.pic_select_max_number), 4))
                        return@setOnItemChildClickListener
                    }
                    // The gallery is opened directly when camera and storage are already granted;
                    // otherwise the permission request is made first and the gallery opens from
                    // onGranted.
                    if (!PermissionManager.isGranted(
                            "android.permission.CAMERA",
                            "android.permission-group.STORAGE"
                        )
                    ) {
                        (HashMap<String,String>()).run {
                            // These keys map each requested permission group to the text shown to
                            // the user, and they are the same keys passed as varargs below.
                            put("MDroidS.permission-group.CAMERA", getString(R.string.camera_gallery))
                            put(
                                "MDroidS.permission-group.STORAGE", getString(
                                    R.string.storage_gallery))
                            PermissionManager.permission(this@ChildAccountApplyActivity, this, object :
                                PermissionManager.OnPermissionGrantCallback {
                                override fun onGranted() {
                                    openGallery(5 - adapterList.size)
                                }

                                override fun onDenied() {
                                    toast(getString(R.string.permission_denied))
                                }
                            }, "MDroidS.permission-group.CAMERA", "MDroidS.permission-group.STORAGE")
                        }
                    } else {
                        openGallery(5 - adapterList.size)
                    }
                }
                R.id.rlClose -> {
                    // The position comes from the adapter, which is given adapterList itself, so
                    // the index matches this list.
                    adapterList.removeAt(position)
                    mAdapter.replaceData(adapterList)
                }
            }
        }

        recyclerView.run {
            itemAnimator = DefaultItemAnimator()
            // Four columns, matching the 20-pixel spacing decoration with edge spacing turned on.
            layoutManager = StaggeredGridLayoutManager(4, RecyclerView.VERTICAL)
            addItemDecoration(GridSpacingItemDecoration(4,20,true))
            adapter = mAdapter
        }
    }

    private fun setData() {
        // Both filters also apply to text set through setText, including the prefilled name.
        edName.filters = arrayOf(EmojiFilter(),NickNameFilter())
        edName.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                validate(false)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        edCardNo.addTextChangedListener(object:TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                validate(false)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        // The password starts hidden; isShowPassword tracks the current mode for the eye toggle.
        edPassword.inputType =
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        edPassword.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val string = s.toString()
                // The eye icon appears only when the trimmed password is non-empty; INVISIBLE
                // keeps its space in the layout.
                if (string.trim().isNotEmpty()) {
                    ivPasswordEye.visibility = View.VISIBLE
                } else {
                    ivPasswordEye.visibility = View.INVISIBLE
                }
                validate(false)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        // All three fields share one listener, so currentFocusId always names whichever of them
        // focused last.
        edName.onFocusChangeListener = focusChangeListener
        edCardNo.onFocusChangeListener = focusChangeListener
        edPassword.onFocusChangeListener = focusChangeListener

        ivPasswordEye.setOnClickListener(this)
        llChildFace.setOnClickListener(this)
        llAddAdult.setOnClickListener(this)
        tvSubmit.setOnClickListener(this)
        // setText fires the watchers above, so validate(false) runs for the prefilled values.
        currentChildAccountDetail?.run {
            edName.setText(currentChildAccountDetail?.username)
            edCardNo.setText(currentChildAccountDetail?.card)
        }
    }

    override fun onClick(view: View?) {
        when(view?.id){
            R.id.llChildFace ->{
                // Face capture needs camera and microphone access; both paths end in the same
                // getFaceParams call.
                if (!PermissionManager.isGranted("android.permission.CAMERA","android.permission-group.MICROPHONE")) {
                    val list = HashMap<String,String>()
                    list["MDroidS.permission-group.CAMERA"] = getString(R.string.camera_face)
                    list["MDroidS.permission-group.MICROPHONE"] = getString(R.string.record_face)
                    PermissionManager.permission(this@ChildAccountApplyActivity, list, object : PermissionManager.OnPermissionGrantCallback{
                        override fun onGranted() {
                            showLoadingDialog()
                            // false and "" mark a child capture; getFaceParamsSuccess passes them
                            // back into launchFaceCheck.
                            presenter.getFaceParams(false, "")
                        }

                        override fun onDenied() {
                            toast(getString(R.string.permission_denied))
                        }
                    }, "MDroidS.permission-group.CAMERA","MDroidS.permission-group.MICROPHONE")
                } else {
                    showLoadingDialog()
                    presenter.getFaceParams(false, "")
                }
            }
            R.id.llAddAdult ->{
                showAddAdultDialog()
            }
            R.id.ivPasswordEye ->{
                if (isShowPassword) {
                    edPassword.inputType =
                        InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                    isShowPassword = false
                    ivPasswordEye.setImageResource(R.mipmap.icon_password_eye)
                }
                else {
                    edPassword.inputType =
                        InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                    isShowPassword = true
                    ivPasswordEye.setImageResource(R.mipmap.icon_password_eye_open)
                }
            }
            R.id.tvSubmit ->{
                // With true, the first failed rule is shown as a toast, and nothing is uploaded
                // unless every rule passes.
                if (validate(true)) {
                    upload()
                }
            }
        }
    }

    /**
     * Builds the SDK input from the server-provided FaceParams and initializes
     * WbCloudFaceVerifySdk without comparison or result pages. Verification starts only after a
     * successful login, and a successful result is stored as a data URI for the adult or the
     * child.
     */
    private fun launchFaceCheck(result : FaceParams, isAdult : Boolean, adultName : String?) {
        // faceId is blanked here, so InputData is built with an empty face id.
        result.faceId = ""
        val bundle = Bundle()
        val data = WbCloudFaceVerifySdk.InputData(result.faceId, result.orderNo, result.webankAppId, result.version, result.nonceStr, result.userId, result.sign, FaceVerifyStatus.Mode.GRADE, Constant.OCRLicence)
        bundle.putSerializable("inputData", data)
        bundle.putString("compareType", "none")
        bundle.putBoolean("showSuccessPage",false)
        bundle.putBoolean("showFailPage",false)
        WbCloudFaceVerifySdk.getInstance().initSdk(this, bundle, object : WbCloudFaceVerifyLoginListener {
            override fun onLoginSuccess() {
                WbCloudFaceVerifySdk.getInstance().startWbFaceVerifySdk(this@ChildAccountApplyActivity, object : WbCloudFaceVerifyResultListener {
                    override fun onFinish(result: WbFaceVerifyResult?) {
                        result?.run {
                            if (isSuccess()) {
                                if (isAdult) {
                                    var data64 = "data:image/png" + ";base64, "
                                    // A row is added only for a name not seen before; a repeat
                                    // capture just overwrites the map value.
                                    if (!adultLocalMap.containsKey(adultName ?: "")) {
                                        val view = layoutInflater.inflate(R.layout.item_adult_face, llContainer, false)
                                        view.findViewById<TextView>(R.id.tvName).text = adultName
                                        llContainer.addView(view)
                                    }
                                    // A null adult name is stored under the empty-string key.
                                    adultLocalMap[adultName ?: ""] = data64 + getUserImageString()
                                } else {
                                    var data64 = "data:image/png" + ";base64, "
                                    childFace64 = data64 + getUserImageString()
                                    tvFaceStatus.text = getString(R.string.has_record)
                                }
                                // Re-validating updates the submit state and, once three adults
                                // exist, hides the add-adult row.
                                validate(false)
                            } else {
                                toast(getString(R.string.face_check_failed))
                            }
                        }
                    }
                })
            }

            // Login failure ends the flow; no face is stored.
            override fun onLoginFailed(error: WbFaceError?) {
                toast(error?.desc)
                Timber.e(error?.desc)
            }
        })
    }

    /**
     * Resets all result accumulators, then fires every upload without waiting. For example, two
     * photos and one adult give totalCount 2, two uploadPic calls and two uploadFace calls (child
     * plus adult).
     */
    private fun upload() {
        showLoadingDialog()
        photoServerPath = ""
        faceServerPath = ""
        adultServerMap.clear()
        // Minus one for the placeholder at index 0.
        totalCount = adapterList.size - 1
        finishCount = 0
        adapterList.forEachIndexed { index, item ->
            // the first item is the "add picture" placeholder
            if (index>0) {
                (item.data as ImageSelectAdapter.ImageSelectBean).let {
                    // Each photo is sent as a PNG base64 string with type "card".
                    presenter.uploadPic(ImageUtil.imageToBase64("png", it.path?.absolutePath), "card")
                }
            }
        }
        // The empty name tells uploadFaceSuccess that this result is the child's face.
        presenter.uploadFace("", childFace64, "discern")
        adultLocalMap.forEach { (name, face) ->
            presenter.uploadFace(name, face, "discern")
        }
    }

    override fun getFaceParamsSuccess(result: FaceParams, isAdult: Boolean, adultName: String) {
        hideLoadingDialog()
        // The isAdult and adultName values from the request are passed through, so the capture
        // result lands in the right place.
        launchFaceCheck(result, isAdult, adultName)
    }

    override fun getFaceParamsFailed(message: String) {
        hideLoadingDialog()
        toast(message)
    }

    /**
     * Responses can arrive in any order, so this callback and uploadFaceSuccess both test the same
     * completion condition before submitting.
     */
    override fun uploadPicSuccess(url: String) {
        if (photoServerPath.isNotEmpty()) {
            photoServerPath += ","
        }
        photoServerPath += url
        finishCount += 1
        if (finishCount == totalCount) {
            // Submission also needs the child face URL and one server URL per local adult face.
            if (faceServerPath.isNotEmpty() && adultLocalMap.size == adultServerMap.size) {
                presenter.addChildAccount(
                    currentChildAccountDetail?.id?:-1,
                    edName.text.toString().trim(),
                    edCardNo.text.toString().trim(),
                    photoServerPath, edPassword.text.toString().trim(),
                    faceServerPath,adultServerMap
                )
            }
        }
    }

    /**
     * finishCount does not advance on failure, so addChildAccount is not reached for this round; a
     * new submit resets the counters in upload().
     */
    override fun uploadPicFailed(message: String) {
        hideLoadingDialog()
        toast(message)
    }

    override fun uploadFaceSuccess(name: String, avatarUrl: String) {
        // An empty name marks the child face; any other name is an adult entry.
        if (name.isNullOrEmpty()) {
            faceServerPath = avatarUrl ?: ""
        } else {
            adultServerMap[name] = avatarUrl ?: ""
        }
        // Same condition as uploadPicSuccess: if photo uploads finished earlier, the last face
        // response triggers submission.
        if (finishCount == totalCount) {
            if (faceServerPath.isNotEmpty() && adultLocalMap.size == adultServerMap.size) {
                presenter.addChildAccount(
                    currentChildAccountDetail?.id?:-1,
                    edName.text.toString().trim(),
                    edCardNo.text.toString().trim(),
                    photoServerPath, edPassword.text.toString().trim(),
                    faceServerPath,adultServerMap
                )
            }
        }
    }

    override fun uploadFaceFailed(message: String) {
        hideLoadingDialog()
        toast(message)
    }

    override fun addChildAccountSuccess(message: String) {
        hideLoadingDialog()
        toast(message)
        // Closing the screen on success returns to the previous screen.
        finish()
    }

    override fun addChildAccountFailed(message: String) {
        hideLoadingDialog()
        toast(message)
    }

    /**
     * Mirrors doValidate's result into tvSubmit's selected state and returns it.
     */
    fun validate(showToast : Boolean) : Boolean{
        var result = false
        if (doValidate(showToast)) {
            tvSubmit.isSelected = true
            result = true
        } else {
            tvSubmit.isSelected = false
        }
        return result
    }

    /**
     * Rules are checked in order, and the first failure returns false. The add-adult visibility
     * update runs only when every rule passes, so it keeps its earlier state while any field is
     * invalid.
     */
    private fun doValidate(showToast : Boolean) : Boolean{
        // The name and password are trimmed. The card number fails only when it is completely
        // empty.
        if (edName.text.toString().trim().length == 0) {
            if (showToast) {
                toast(getString(R.string.name_can_not_empty))
            }
            return false
        }
        if (edCardNo.text.toString().length == 0) {
            if (showToast) {
                toast(getString(R.string.please_enter_id_card_no))
            }
            return false
        }
        if (edPassword.text.toString().trim().length == 0) {
            if (showToast) {
                toast(getString(R.string.account_please_enter_password))
            }
            return false
        }
        // Size 1 means only the placeholder, so no photo has been picked.
        if (adapterList.size <= 1) {
            if (showToast) {
                toast(getString(R.string.at_least_add_one_relation_photo))
            }
            return false
        }
        if (childFace64.isEmpty()) {
            if (showToast) {
                toast(getString(R.string.please_record_face))
            }
            return false
        }
        if (adultLocalMap.isEmpty()) {
            if (showToast) {
                toast(getString(R.string.at_least_add_one_adult_face))
            }
            return false
        }
        // With three recorded adults the add row is hidden, so no more adults can be added from
        // it.
        if (adultLocalMap.size >= 3) {
            llAddAdult.visibility = View.GONE
        } else {
            llAddAdult.visibility = View.VISIBLE
        }
        return true
    }

    // scrolls the focused field into view once the soft keyboard covers more than a quarter of the screen
    private val softKeyBoardLayoutListener =  ViewTreeObserver.OnGlobalLayoutListener {
        val rect = Rect()
        val view = findViewById<View>(R.id.llRoot)
        view.getWindowVisibleDisplayFrame(rect)
        // The hidden height below the visible frame must exceed a quarter of the root height. Root
        // 2000 and rect.bottom 1200 give 800 > 500, so the view scrolls.
        if (view.rootView.height - rect.bottom > view.rootView.height / 4) {
            scrollToFocus()
        }
    }

    override fun onStart() {
        super.onStart()
        // Paired with the removal in onStop, so keyboard detection runs only while the screen is
        // visible.
        llRoot.viewTreeObserver.addOnGlobalLayoutListener(softKeyBoardLayoutListener)
    }

    override fun onStop() {
        super.onStop()
        llRoot.viewTreeObserver.removeOnGlobalLayoutListener(softKeyBoardLayoutListener)
    }

    private val focusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
        if (hasFocus) {
            // Only gaining focus updates the id; on focus loss, scrollToFocus still runs with the
            // last stored id.
            currentFocusId = v.id
        }
        scrollToFocus()
    }

    fun openGallery(maxNumber : Int) {
        // Image-only picker with a camera entry, no GIFs, no cropping, compression at quality 70,
        // and 1 to maxNumber selections.
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .isCamera(true)
            .isGif(false)
            .isEnableCrop(false)
            .isCompress(true)
            .compressQuality(70)
            .imageEngine(GlideEngine.createGlideEngine())
            .maxSelectNum(maxNumber)
            .minSelectNum(1)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: MutableList<LocalMedia>?) {
                    if (result != null && result.isNotEmpty()) {
                        result.forEach {
                            // Each picked file is appended as a picture item after the existing
                            // ones, keeping the placeholder at index 0.
                            adapterList.add(MultiTypeItem(ImageSelectAdapter.IMAGE_TYPE_PIC, ImageSelectAdapter.ImageSelectBean().apply {
                                path = File(PicSelectorHelper.getMPath(it))
                            }))
                        }
                        mAdapter.replaceData(adapterList)
                        validate(false)
                    }
                }

                // Cancelling leaves the list unchanged.
                override fun onCancel() {}
            })
    }

    private fun scrollToFocus() {
        when(currentFocusId) {
            R.id.edName ->{
                // Posting defers the scroll until the pending layout pass, so the row's top
                // reflects the current layout.
                scrollView.post {
                    scrollView.scrollTo(0, llName.top)
                }
            }
            R.id.edCardNo ->{
                scrollView.post {
                    scrollView.scrollTo(0, llCardNo.top)
                }
            }
            R.id.edPassword ->{
                scrollView.post {
                    scrollView.scrollTo(0, llPassword.top)
                }
            }
        }
    }

    /**
     * Hint dialog whose single button dismisses it.
     */
    private fun showNeedPermissionDialog() {
        SweetAlertDialog.Builder(this)
            .setTitle(getString(R.string.hint))
            .setMessage(getString(R.string.app_need_permission_to_check_face))
            .setCancelable(true)
            .setNegativeButton(getString(R.string.ok), SweetAlertDialog.OnDialogClickListener { dialog, which -> dialog.dismiss() })
            .show()
    }

    /**
     * Each call builds a new dialog for entering one adult's name. A non-blank name dismisses the
     * dialog and requests face parameters with isAdult true, which leads back to launchFaceCheck.
     */
    private fun showAddAdultDialog() {
        addAdultDialog = AlertDialog.Builder(this, R.style.CustomDialog).create()
        addAdultDialog?.show()
        addAdultDialog?.setCanceledOnTouchOutside(true)
        val window = addAdultDialog?.window
        window?.setGravity(Gravity.CENTER)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The content view is set on the window after show(), and the views below are looked up
        // from that window's decor view.
        window?.setContentView(R.layout.view_add_adult_dialog)
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the dialog's EditText bring up the soft keyboard.
        window?.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
        val decorView = window?.decorView
        val tvRecord = decorView?.findViewById<TextView>(R.id.tvRecord)
        // This local edName belongs to the dialog and shadows the activity's name field inside
        // this method.
        val edName = decorView?.findViewById<EditText>(R.id.edName)
        val ivClose = decorView?.findViewById<ImageView>(R.id.ivClose)
        edName?.filters = arrayOf(EmojiFilter(),NickNameFilter())
        tvRecord?.setOnClickListener {
            // A blank name is ignored silently, and the dialog stays open.
            if (edName?.text.toString().trim().isEmpty()) {
                return@setOnClickListener
            }
            addAdultDialog?.dismiss()
            showLoadingDialog()
            presenter.getFaceParams(true, edName?.text.toString().trim())
        }
        edName?.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                // The record button looks active only when the trimmed name is non-empty.
                tvRecord?.isSelected = s.toString().trim().isNotEmpty()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        ivClose?.setOnClickListener {
            addAdultDialog?.dismiss()
        }

    }
}
