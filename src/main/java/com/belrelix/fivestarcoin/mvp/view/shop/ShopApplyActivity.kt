/*
 * Collects a merchant application form, checks it, uploads the picked images and then submits the
 * application through the presenter. Text edits, date picks, area results and image picks all call
 * validate(false), which sets the submit button's selected state without showing toasts. Tapping
 * submit runs validate(true) and then upload, which sends the logo, cert and optional
 * authorization images in parallel. Each success callback stores its returned server path, and
 * once the needed paths are present publish builds an OpenShopParam from the form and passes it to
 * presenter.applyOpenShop. Between onStart and onStop, a global layout listener watches for the
 * soft keyboard and scrolls the focused field's row into view.
 */
package com.belrelix.fivestarcoin.mvp.view.shop

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Parcel
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import com.belrelix.fivestarcoin.FinalParams
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.mvp.contract.ShopApplyContract
import com.belrelix.fivestarcoin.mvp.entity.Country
import com.belrelix.fivestarcoin.mvp.presenter.ShopApplyPresenter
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
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Implements the contract's View callbacks and is also the click listener that setData attaches to
 * every tappable row, so onClick dispatches on the tapped view's id.
 */
class ShopApplyActivity : BaseMvpActivity<ShopApplyPresenter>(), ShopApplyContract.View, View.OnClickListener {

    /**
     * Local file of the picked logo. It is null until an image is chosen and goes back to null
     * when the logo close button is tapped. doValidate blocks submission while it is null.
     */
    private var logoPath: File? = null
    /**
     * Local file of the picked cert image. doValidate requires it, so it is never null when upload
     * runs.
     */
    private var certPath: File? = null
    /**
     * Optional local file. Whether it is null decides both whether upload sends a third image and
     * whether the success callbacks wait for sqServerPath.
     */
    private var sqPath: File? = null
    /**
     * Id of the last EditText that gained focus. The value -1 matches no branch in scrollToFocus,
     * so nothing scrolls before any field has been focused.
     */
    private var currentFocusId = -1

    /**
     * Formats picked dates as four-digit year, two-digit month and two-digit day joined by
     * hyphens, using the device's default locale.
     */
    private var sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    /**
     * Area code sent as areaCode. doValidate fails while it is empty. It is filled either from the
     * user profile in setData or from the AreaSelectActivity result.
     */
    private var currentArea = ""
    private var currentAreaID = ""
    private var currentAreaName = ""
    /**
     * The start and end strings stay empty until a date is picked. doValidate does not check them,
     * so publish can send empty values.
     */
    private var currentStartTime = ""
    private var currentEndTime = ""
    /**
     * Server paths returned by the upload callbacks. upload resets all three to empty before each
     * attempt, and the callbacks treat an empty value as not yet arrived.
     */
    private var logoServerPath: String? = ""
    private var certServerPath: String? = ""
    private var sqServerPath: String? = ""

    /**
     * Both pickers are built once in initOptionPicker and shown from onClick. They are nullable,
     * so onClick reaches them through safe calls.
     */
    private var pvStartTime: TimePickerView? = null
    private var pvEndTime: TimePickerView? = null


    /**
     * Sets the status bar color first, then wires the back row, then calls setData, which builds
     * the pickers, attaches every listener and prefills fields from the stored user info.
     */
    override fun initViewAndEvent() {
        EasyStatusBar.setStatusBarColor(
            this,
            ContextCompat.getColor(this, R.color.white),
            true
        )
        findViewById<TextView>(R.id.tvTitle).text = getString(R.string.become_merchant)
        findViewById<RelativeLayout>(R.id.rlBack).setOnClickListener {
            onBackPressed()
        }
        setData()
    }

    override fun initInject() {
        activityComponent.inject(this)
    }

    /**
     * Handles every view registered in setData. An id with no branch here does nothing when
     * tapped.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvSubmit -> {
                // Runs the check with toasts, so the first missing item is reported. Uploads start
                // only when every check passes.
                if (validate(true)) {
                    upload()
                }
            }
            R.id.tvStartTime -> {
                closeKeyBord()
                // pvStartTime is non-null once setData has called initOptionPicker during
                // initViewAndEvent.
                pvStartTime?.show()
            }
            R.id.tvEndTime -> {
                closeKeyBord()
                pvEndTime?.show()
            }
            R.id.tvCountry -> {
                closeKeyBord()
                val intent = Intent(this, AreaSelectActivity::class.java)
                // Opens area selection with is_include_area set to false. The choice comes back
                // through onActivityResult under FinalParams.ACTIVITY_REQUEST_CODE.
                intent.putExtra("is_include_area", false)
                startActivityForResult(intent, FinalParams.ACTIVITY_REQUEST_CODE)
            }
            R.id.llAddLogo -> {
                // If isGranted reports true, the gallery opens directly. Otherwise the request
                // goes through PermissionManager.permission, and the gallery opens only from
                // onGranted. onDenied only shows a toast and leaves logoPath as it was.
                if (!PermissionManager.isGranted(
                        "android.permission.CAMERA",
                        "android.permission-group.STORAGE"
                    )
                ) {
                    PermissionManager.permission(
                        this,
                        hashMapOf(
                            "MDroidS.permission-group.CAMERA" to getString(R.string.camera_gallery),
                            "MDroidS.permission-group.STORAGE" to getString(R.string.storage_gallery)
                        ),
                        object : PermissionManager.OnPermissionGrantCallback {
                            override fun onGranted() {
                                openGalleryForLogo()
                            }

                            override fun onDenied() {
                                toast(getString(R.string.permission_denied))
                            }
                        },
                        "MDroidS.permission-group.CAMERA", "MDroidS.permission-group.STORAGE"
                    )
                } else {
                    openGalleryForLogo()
                }
            }
            R.id.llAddSq -> {
                // Same permission flow as the logo row, but a grant leads to the authorization
                // image picker.
                if (!PermissionManager.isGranted(
                        "android.permission.CAMERA",
                        "android.permission-group.STORAGE"
                    )
                ) {
                    PermissionManager.permission(
                        this,
                        hashMapOf(
                            "MDroidS.permission-group.CAMERA" to getString(R.string.camera_gallery),
                            "MDroidS.permission-group.STORAGE" to getString(R.string.storage_gallery)
                        ),
                        object : PermissionManager.OnPermissionGrantCallback {
                            override fun onGranted() {
                                openGalleryForSq()
                            }

                            override fun onDenied() {
                                toast(getString(R.string.permission_denied))
                            }
                        },
                        "MDroidS.permission-group.CAMERA", "MDroidS.permission-group.STORAGE"
                    )
                } else {
                    openGalleryForSq()
                }
            }
            R.id.llAddCert -> {
                // Same permission flow again, but a grant opens the cert image picker.
                if (!PermissionManager.isGranted(
                        "android.permission.CAMERA",
                        "android.permission-group.STORAGE"
                    )
                ) {
                    PermissionManager.permission(
                        this,
                        hashMapOf(
                            "MDroidS.permission-group.CAMERA" to getString(R.string.camera_gallery),
                            "MDroidS.permission-group.STORAGE" to getString(R.string.storage_gallery)
                        ),
                        object : PermissionManager.OnPermissionGrantCallback {
                            override fun onGranted() {
                                openGalleryForCert()
                            }

                            override fun onDenied() {
                                toast(getString(R.string.permission_denied))
                            }
                        },
                        "MDroidS.permission-group.CAMERA", "MDroidS.permission-group.STORAGE"
                    )
                } else {
                    openGalleryForCert()
                }
            }
            R.id.rlLogoClose -> {
                // Clearing the file makes doValidate fail on the logo until a new image is picked.
                // The preview is hidden and the add tile shown again.
                logoPath = null
                findViewById<View>(R.id.llAddLogo).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.rlLogo).visibility = View.GONE
            }
            R.id.rlSqClose -> {
                sqPath = null
                findViewById<View>(R.id.llAddSq).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.rlSq).visibility = View.GONE
            }
            R.id.rlCertClose -> {
                // Clearing certPath makes doValidate fail on the cert image until another one is
                // chosen.
                certPath = null
                findViewById<View>(R.id.llAddCert).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.rlCert).visibility = View.GONE
            }
        }
    }

    private fun setData() {
        //初始化时间选择器
        initOptionPicker()
        // validateWatcher is attached before the prefill at the end of this method, so each
        // setText there also triggers validate(false).
        findViewById<EditText>(R.id.edName).addTextChangedListener(validateWatcher)
        // Assigning filters replaces any InputFilters already on the field, including a length
        // limit set in the layout XML.
        findViewById<EditText>(R.id.edName).filters =
            arrayOf(EmojiFilter(), NickNameFilter())
        findViewById<EditText>(R.id.edPhone).addTextChangedListener(validateWatcher)
        findViewById<EditText>(R.id.edPwd).addTextChangedListener(validateWatcher)

        findViewById<EditText>(R.id.edScope).addTextChangedListener(validateWatcher)
        findViewById<EditText>(R.id.edScope).filters =
            arrayOf(EmojiFilter())

        findViewById<EditText>(R.id.edShopName).addTextChangedListener(validateWatcher)
        findViewById<EditText>(R.id.edShopName).filters =
            arrayOf(EmojiFilter(), NickNameFilter())

        findViewById<EditText>(R.id.edServicePhone).addTextChangedListener(validateWatcher)
        findViewById<EditText>(R.id.edAddress).addTextChangedListener(validateWatcher)
        findViewById<EditText>(R.id.edAddress).filters =
            arrayOf(EmojiFilter())


        // All seven fields share one focus listener, which records the focused id and triggers
        // scrollToFocus.
        findViewById<EditText>(R.id.edName).onFocusChangeListener = focusChangeListener
        findViewById<EditText>(R.id.edPhone).onFocusChangeListener = focusChangeListener
        findViewById<EditText>(R.id.edPwd).onFocusChangeListener = focusChangeListener
        findViewById<EditText>(R.id.edScope).onFocusChangeListener = focusChangeListener
        findViewById<EditText>(R.id.edShopName).onFocusChangeListener = focusChangeListener
        findViewById<EditText>(R.id.edServicePhone).onFocusChangeListener = focusChangeListener
        findViewById<EditText>(R.id.edAddress).onFocusChangeListener = focusChangeListener

        findViewById<TextView>(R.id.tvCountry).setOnClickListener(this)
        findViewById<TextView>(R.id.tvStartTime).setOnClickListener(this)
        findViewById<TextView>(R.id.tvEndTime).setOnClickListener(this)
        findViewById<TextView>(R.id.tvSubmit).setOnClickListener(this)
        findViewById<View>(R.id.llAddLogo).setOnClickListener(this)
        findViewById<View>(R.id.llAddCert).setOnClickListener(this)
        findViewById<View>(R.id.llAddSq).setOnClickListener(this)

        findViewById<RelativeLayout>(R.id.rlLogoClose).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rlSqClose).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rlCertClose).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivLocation).setOnClickListener(this)

        // Prefills from the stored profile. The mobile number goes into both the contact phone and
        // the service phone fields.
        val userInfo = UserManager.getUserInfo()
        if (!userInfo.name.isNullOrEmpty()) {
            findViewById<EditText>(R.id.edName).setText(userInfo.name)
        }
        if (!userInfo.mobile.isNullOrEmpty()) {
            findViewById<EditText>(R.id.edPhone).setText(userInfo.mobile)
            findViewById<EditText>(R.id.edServicePhone).setText(userInfo.mobile)

        }
        // When the profile has an area, it becomes the area code, while the shown name and the id
        // are fixed literals. A later result from AreaSelectActivity overwrites all three values.
        if (!userInfo.area.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tvCountry).text = "中国"
            currentArea = userInfo.area!!
            currentAreaID = "37"
            currentAreaName = "中国"
        }

    }

    /**
     * Mirrors the check result onto the submit button's isSelected flag, so its look follows form
     * completeness while the user types. It returns the same boolean for onClick.
     */
    private fun validate(showToast: Boolean): Boolean {
        return if (doValidate(showToast)) {
            findViewById<TextView>(R.id.tvSubmit).isSelected = true
            true
        } else {
            findViewById<TextView>(R.id.tvSubmit).isSelected = false
            false
        }
    }

    /**
     * 表单验证
     */
    private fun doValidate(showToast: Boolean): Boolean {
        // Checks run in a fixed order and return at the first failure, so with showToast at most
        // one toast appears, for the earliest missing item. Only the name and shop name are
        // trimmed here, so a whitespace-only name fails, while a single space passes the phone,
        // password, scope, service phone and address checks.
        if (findViewById<EditText>(R.id.edName).text.trim().isNullOrEmpty()) {
            if (showToast)
                toast(getString(R.string.name_can_not_empty))
            return false
        }
        if (findViewById<EditText>(R.id.edPhone).text.toString().isNullOrEmpty()) {
            if (showToast)
                toast(getString(R.string.phone_cannot_empty))
            return false
        }
        if (findViewById<EditText>(R.id.edPwd).text.toString().isNullOrEmpty()) {
            if (showToast)
                toast(getString(R.string.account_please_enter_password))
            return false
        }
        if (findViewById<EditText>(R.id.edScope).text.toString().isNullOrEmpty()) {
            if (showToast)
                toast(getString(R.string.business_scope_cant_empty))
            return false
        }
        // Counts untrimmed characters: a scope of 250 characters passes and one of 251 fails.
        if (findViewById<EditText>(R.id.edScope).text.length > 250) {
            if (showToast)
                toast(getString(R.string.business_scope_too_long))
            return false
        }

        if (findViewById<EditText>(R.id.edShopName).text.trim().isNullOrEmpty()) {
            if (showToast)
                toast(getString(R.string.shop_name_can_not_empty))
            return false
        }
        if (findViewById<EditText>(R.id.edServicePhone).text.toString().isNullOrEmpty()) {
            if (showToast)
                toast(getString(R.string.phone_cannot_empty))
            return false
        }
        // The image checks look only at the local files. The authorization image is not required.
        if (logoPath == null) {
            if (showToast)
                toast(getString(R.string.please_upload_shop_logo))
            return false
        }
        if (certPath == null) {
            if (showToast)
                toast("请先上传营业执照")
            return false
        }
        // Empty until the profile prefill in setData or an area pick in onActivityResult sets it.
        if (currentArea.isEmpty()) {
            if (showToast)
                toast(getString(R.string.please_select_your_country))
            return false
        }
        if (findViewById<EditText>(R.id.edAddress).text.toString().isNullOrEmpty()) {
            if (showToast)
                toast(getString(R.string.address_detail_cannot_empty))
            return false
        }
        return true
    }

    /**
     * Shared by all seven text fields. Only afterTextChanged acts, rerunning validate(false), so
     * no toasts appear while typing.
     */
    private val validateWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            validate(false)
        }

        override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int
        ) {

        }

        override fun onTextChanged(
            s: CharSequence?,
            start: Int,
            before: Int,
            count: Int
        ) {

        }
    }

    /**
     * 初始化时间选择器
     */
    private fun initOptionPicker() {
        //时间选择器
        pvStartTime = TimePickerBuilder(
            this
        ) { date, _ ->
            currentStartTime = sdf.format(date.time)
            // Shows the formatted date in the row and refreshes the submit state. Because
            // currentStartTime was set just above, publish sends the same string.
            findViewById<TextView>(R.id.tvStartTime).text = currentStartTime
            validate(false)
        }.build()

        //时间选择器
        pvEndTime = TimePickerBuilder(
            this
        ) { date, _ ->
            currentEndTime = sdf.format(date.time)
            // Same flow for the end time. Nothing here compares it with the start time.
            findViewById<TextView>(R.id.tvEndTime).text = currentEndTime
            validate(false)
        }.build()

    }

    /**
     * 上传
     */
    private fun upload() {
        // The logo, cert and authorization server paths are cleared before new uploads start.
        // Otherwise results from an earlier attempt would pass the non-empty checks in the success callbacks.
        showLoadingDialog()
        logoServerPath = ""
        certServerPath = ""
        sqServerPath = ""
        // upload is only called after validate(true) has passed, so logoPath and certPath are
        // non-null here and the cert upload always starts. With only logo and cert picked, two
        // requests go out and publish waits for both results.
        presenter.uploadLogoPic(logoPath)
        if (sqPath != null) {
            presenter.uploadSqPic(sqPath)
        }
        if (certPath != null) {
            presenter.uploadCertPic(certPath)
        }

    }

    /**
     * Uploads run in parallel, so each success callback decides for itself whether everything
     * needed has arrived. Publishing waits until a cert server path is also present, and the
     * authorization server path too when that image was picked.
     */
    override fun uploadLogoPicSuccess(result: String) {
        // Example with the authorization image picked and results arriving as logo, sq, cert: the
        // logo callback sees an empty certServerPath and waits, the sq callback also sees it
        // empty, and the cert callback finds all three paths set and publishes.
        logoServerPath = result
        if (sqPath == null && !result.isNullOrEmpty() && !certServerPath.isNullOrEmpty()) {
            publish()
        } else if (!result.isNullOrEmpty() && !certServerPath.isNullOrEmpty() && !sqServerPath.isNullOrEmpty()) {
            publish()
        }

    }

    /**
     * Publishes only once the logo and cert server paths are non-empty, and the authorization one
     * too when that image was picked. The last callback to arrive triggers the request.
     */
    override fun uploadCertPicSuccess(result: String) {
        // An empty result string leaves certServerPath empty, so no publish follows from this
        // callback.
        certServerPath = result
        if (!logoServerPath.isNullOrEmpty() && !certServerPath.isNullOrEmpty() && (sqPath == null || !sqServerPath.isNullOrEmpty())) {
            publish()
        }
    }

    /**
     * Runs only when the authorization image was uploaded, so its own path is the last piece. It
     * checks just the other two. Example with arrival order logo, cert, sq: the cert callback sees
     * sqServerPath empty and waits, then this callback publishes.
     */
    override fun uploadSqPicSuccess(result: String) {
        sqServerPath = result
        if (!logoServerPath.isNullOrEmpty() && !certServerPath.isNullOrEmpty()) {
            publish()
        }
    }


    /**
     * Reads the fields at the moment the last upload returns, not at the moment submit was tapped,
     * and trims every text value.
     */
    private fun publish() {
        //参数
        val params = OpenShopParam()
        params.shopKeeper = findViewById<EditText>(R.id.edName).text.toString().trim()
        params.shopTel = findViewById<EditText>(R.id.edPhone).text.toString().trim()
        params.password = findViewById<EditText>(R.id.edPwd).text.toString().trim()
        params.businessScope = findViewById<EditText>(R.id.edScope).text.toString().trim()
        // The area values come from the profile prefill in setData or from onActivityResult.
        params.areaId = currentAreaID
        params.areaName = currentAreaName
        params.areaCode = currentArea
        params.shopName = findViewById<EditText>(R.id.edShopName).text.toString().trim()
        params.shopImg = logoServerPath
        params.shopTel = findViewById<EditText>(R.id.edServicePhone).text.toString().trim()
        params.shopAddress = findViewById<EditText>(R.id.edAddress).text.toString().trim()
        params.businessLicense = certServerPath
        // Stays empty when no authorization image was picked, because upload reset it before
        // starting.
        params.authorizeLicense = sqServerPath
        // These may be empty strings if the pickers were never used.
        params.starTime = currentStartTime
        params.endTime = currentEndTime

        // The result comes back through applyOpenShopSuccess or applyOpenShopFailed, and both
        // dismiss the loading dialog shown in upload.
        presenter.applyOpenShop(params)
    }

    /**
     * Any failed upload hides the dialog and shows the message. Paths already returned stay
     * stored, but the next submit clears them in upload before sending again.
     */
    override fun uploadLogoPicFailed(message: String) {
        hideLoadingDialog()
        toast(message)
    }

    override fun uploadCertPicFailed(message: String) {
        hideLoadingDialog()
        toast(message)
    }

    override fun uploadSqPicFailed(message: String) {
        hideLoadingDialog()
        toast(message)
    }

    /**
     * Configures a picker for images only, with the camera allowed, GIFs excluded, no crop,
     * compression at quality 70, and exactly one image. Only the first result is used.
     */
    private fun openGalleryForLogo() {
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .isCamera(true)
            .isGif(false)
            .isEnableCrop(false)
            .isCompress(true)
            .compressQuality(70)
            .imageEngine(GlideEngine.createGlideEngine())
            .maxSelectNum(1)
            .minSelectNum(1)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: MutableList<LocalMedia>) {
                    if (result.isNotEmpty()) {
                        // The file path comes from PicSelectorHelper.getMPath for the first
                        // result, and the preview is loaded from that same file.
                        logoPath = File(PicSelectorHelper.getMPath(result[0]))
                        GlideCenter.get()
                            .showCrossFadeImage(
                                findViewById<ImageView>(R.id.ivLogoPic),
                                logoPath
                            )

                        findViewById<View>(R.id.llAddLogo).visibility = View.GONE
                        findViewById<RelativeLayout>(R.id.rlLogo).visibility = View.VISIBLE
                    }
                    // Runs even when the result list is empty, so the submit state reflects
                    // whatever logoPath holds. Cancelling leaves the earlier pick in place.
                    validate(false)
                }

                override fun onCancel() {

                }
            })
    }

    /**
     * Same picker configuration as the logo, but the result goes to sqPath and its own preview.
     */
    private fun openGalleryForSq() {
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .isCamera(true)
            .isGif(false)
            .isEnableCrop(false)
            .isCompress(true)
            .compressQuality(70)
            .imageEngine(GlideEngine.createGlideEngine())
            .maxSelectNum(1)
            .minSelectNum(1)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: MutableList<LocalMedia>) {
                    if (result.isNotEmpty()) {
                        sqPath = File(PicSelectorHelper.getMPath(result[0]))
                        GlideCenter.get()
                            .showCrossFadeImage(
                                findViewById<ImageView>(R.id.ivSqPic),
                                sqPath
                            )

                        findViewById<View>(R.id.llAddSq).visibility = View.GONE
                        findViewById<RelativeLayout>(R.id.rlSq).visibility = View.VISIBLE
                    }
                    validate(false)
                }

                override fun onCancel() {

                }
            })
    }


    /**
     * Same picker configuration again, but the result fills certPath and the cert preview.
     */
    private fun openGalleryForCert() {
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .isCamera(true)
            .isGif(false)
            .isEnableCrop(false)
            .isCompress(true)
            .compressQuality(70)
            .imageEngine(GlideEngine.createGlideEngine())
            .maxSelectNum(1)
            .minSelectNum(1)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: MutableList<LocalMedia>) {
                    if (result.isNotEmpty()) {
                        certPath = File(PicSelectorHelper.getMPath(result[0]))
                        GlideCenter.get()
                            .showCrossFadeImage(
                                findViewById<ImageView>(R.id.ivCertPic),
                                certPath
                            )

                        findViewById<View>(R.id.llAddCert).visibility = View.GONE
                        findViewById<RelativeLayout>(R.id.rlCert).visibility = View.VISIBLE
                    }
                    validate(false)
                }

                override fun onCancel() {

                }
            })
    }

    /**
     * Closes the form after the message is shown.
     */
    override fun applyOpenShopSuccess(message: String) {
        hideLoadingDialog()
        toast(message)
        finish()
    }

    /**
     * Keeps the form open with its contents, so the user can submit again, which uploads every
     * image anew.
     */
    override fun applyOpenShopFailed(message: String) {
        hideLoadingDialog()
        toast(message)
    }

    //软键盘监听
    private val softKeyBoardLayoutListener: ViewTreeObserver.OnGlobalLayoutListener =
        ViewTreeObserver.OnGlobalLayoutListener {
            // Example: with a root view height of 2000 and a visible frame bottom of 1200,
            // keyboardHeight is 800, which is more than 2000/4 = 500, so the focused row is
            // scrolled into view.
            val rect = Rect()
            val rootView = findViewById<View>(R.id.llRoot)
            rootView.getWindowVisibleDisplayFrame(rect)
            val screenHeight: Int = rootView.rootView.height
            val keyboardHeight: Int = screenHeight - rect.bottom
            // A difference above a quarter of the screen counts as the keyboard being open.
            // Smaller differences, such as from system bars, do not trigger a scroll.
            if (keyboardHeight > screenHeight / 4) {
                scrollToFocus()
            }
        }

    /**
     * 滚动到当前获得焦点的输入框
     */
    private fun scrollToFocus() {
        // Each branch posts the scroll so it runs after the current layout pass, and uses the top
        // of the field's row container as the offset. The password field has no branch, so
        // focusing it scrolls nothing.
        when (currentFocusId) {
            R.id.edName -> {
                findViewById<ScrollView>(R.id.scrollView).post {
                    findViewById<ScrollView>(R.id.scrollView).scrollTo(
                        0,
                        findViewById<LinearLayout>(R.id.llName).top
                    )
                }
            }
            R.id.edPhone -> {
                findViewById<ScrollView>(R.id.scrollView).post {
                    findViewById<ScrollView>(R.id.scrollView).scrollTo(
                        0,
                        findViewById<LinearLayout>(R.id.llPhone).top
                    )
                }
            }
            R.id.edScope -> {
                findViewById<ScrollView>(R.id.scrollView).post {
                    findViewById<ScrollView>(R.id.scrollView).scrollTo(
                        0,
                        findViewById<LinearLayout>(R.id.llScope).top
                    )
                }
            }
            R.id.edShopName -> {
                findViewById<ScrollView>(R.id.scrollView).post {
                    findViewById<ScrollView>(R.id.scrollView).scrollTo(
                        0,
                        findViewById<LinearLayout>(R.id.llShopName).top
                    )
                }
            }
            R.id.edServicePhone -> {
                findViewById<ScrollView>(R.id.scrollView).post {
                    findViewById<ScrollView>(R.id.scrollView).scrollTo(
                        0,
                        findViewById<LinearLayout>(R.id.llServicePhone).top
                    )
                }
            }
            R.id.edAddress -> {
                findViewById<ScrollView>(R.id.scrollView).post {
                    findViewById<ScrollView>(R.id.scrollView).scrollTo(
                        0,
                        findViewById<LinearLayout>(R.id.llAddress).top
                    )
                }
            }
        }
    }

    /**
     * The listener is added here and removed in onStop with the same instance, so it is active
     * only while the activity is visible. Removal only works because the same instance is passed.
     */
    override fun onStart() {
        super.onStart()
        findViewById<LinearLayout>(R.id.llRoot).viewTreeObserver.addOnGlobalLayoutListener(
            softKeyBoardLayoutListener
        )
    }

    override fun onStop() {
        super.onStop()
        findViewById<LinearLayout>(R.id.llRoot).viewTreeObserver.removeOnGlobalLayoutListener(
            softKeyBoardLayoutListener
        )

    }

    /**
     * Losing focus does not change currentFocusId, but scrollToFocus is still called and targets
     * the field focused last.
     */
    private var focusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
        if (hasFocus) currentFocusId = v.id
        scrollToFocus()
    }

    override fun layoutResID(): Int {
        return R.layout.activity_shop_apply
    }

    /**
     * Only an OK result for the area request is applied. A cancel or a missing area extra keeps
     * the previous area values.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == FinalParams.ACTIVITY_REQUEST_CODE) {
            val countryArea = data?.getParcelableExtra<Country>("area")
            if (countryArea != null) {
                // The Country's name, id and countryCode fill the shown text, areaId, areaCode and
                // areaName used by publish.
                findViewById<TextView>(R.id.tvCountry).text = countryArea.name
                currentAreaID = countryArea.id
                currentArea = countryArea.countryCode
                currentAreaName = countryArea.name

            }
        }
    }

    /**
     * Mutable holder of every value sent with the application, each defaulting to an empty string.
     * publish never sets the aliPay, trueName and bank properties, so they go out empty. It is
     * parcelled by hand below.
     */
    data class OpenShopParam(

        /**
         * 手机号
         */
        var shopTel: String? = "",

        /**
         * 地址
         */
        var shopAddress: String? = "",

        /**
         * 经营范围
         */
        var businessScope: String? = "",

        /**
         * 密码
         */
        var password: String? = "",

        /**
         * 商户名
         */
        var shopName: String? = "",

        /**
         * 掌柜名
         */
        var shopKeeper: String? = "",

        /**
         * logo
         */
        var shopImg: String? = "",

        /**
         * 营业执照
         */
        var businessLicense: String? = "",

        /**
         * 授权书
         */
        var authorizeLicense: String? = "",

        /**
         * 营业起始时间
         */
        var starTime: String? = "",

        /**
         * 结束时间
         */
        var endTime: String? = "",

        var areaId: String? = "",
        var areaCode: String? = "",
        var areaName: String? = "",

        var aliPayRealName: String? = "",

        var aliPayUserName: String? = "",

        var trueName: String? = "",

        var bankNo: String? = "",

        var bankCode: String? = ""
    ) : Parcelable {

        /**
         * Writes all 19 strings in constructor order. createFromParcel reads them back by
         * position, so adding or reordering a property needs the same change here, in the reads
         * and in the constructor.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(shopTel)
            parcel.writeString(shopAddress)
            parcel.writeString(businessScope)
            parcel.writeString(password)
            parcel.writeString(shopName)
            parcel.writeString(shopKeeper)
            parcel.writeString(shopImg)
            parcel.writeString(businessLicense)
            parcel.writeString(authorizeLicense)
            parcel.writeString(starTime)
            parcel.writeString(endTime)
            parcel.writeString(areaId)
            parcel.writeString(areaCode)
            parcel.writeString(areaName)
            parcel.writeString(aliPayRealName)
            parcel.writeString(aliPayUserName)
            parcel.writeString(trueName)
            parcel.writeString(bankNo)
            parcel.writeString(bankCode)
        }

        /**
         * Returns 0 because no file descriptors are written.
         */
        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<OpenShopParam> =
                object : Parcelable.Creator<OpenShopParam> {
                    // Each readString consumes the next string in written order and passes it
                    // positionally into the constructor. A null that was written is read back as
                    // null.
                    override fun createFromParcel(parcel: Parcel): OpenShopParam {
                        return OpenShopParam(
                            parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                            parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                            parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                            parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                            parcel.readString(), parcel.readString(), parcel.readString()
                        )
                    }

                    // Supplies the empty typed array that the Parcelable framework asks for.
                    override fun newArray(size: Int): Array<OpenShopParam?> {
                        return arrayOfNulls(size)
                    }
                }
        }
    }
}
