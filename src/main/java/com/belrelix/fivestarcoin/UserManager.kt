/*
 * Keeps the signed-in user's session and settings in PreferencesUtil key-value storage under fixed
 * string keys, with Gson turning UserInfo, MerchantInfo, Country and the cached message id list
 * into JSON text and back. login and merchantLogin set the shared "is_login" flag and store tokens
 * and profiles, and logout turns the flag off and, when asked, wipes tokens, profiles and several
 * toggles. Saving or clearing the profile, shop nation or language also pushes the value into the
 * process-wide LiveData singletons nested at the bottom, so observers see changes without
 * rereading storage. The validate methods chain gate checks (login, tourist, identity, trade
 * password) and show SweetAlertDialog prompts that open the matching activity when a check fails.
 * The two password dialogs hand the trimmed input to an OnPayListener only once validateDialog
 * accepts it.
 */
package com.belrelix.fivestarcoin

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.belrelix.fivestarcoin.base.BaseActivity
import com.belrelix.fivestarcoin.mvp.entity.Country
import com.belrelix.fivestarcoin.mvp.entity.IMFriend
import com.belrelix.fivestarcoin.mvp.entity.MerchantInfo
import com.belrelix.fivestarcoin.mvp.entity.UserInfo
import com.belrelix.fivestarcoin.mvp.view.account.FaceLoginActivity
import com.belrelix.fivestarcoin.mvp.view.account.IdentifyEntryActivity
import com.belrelix.fivestarcoin.mvp.view.account.LoginActivity
import com.belrelix.fivestarcoin.mvp.view.account.UserAccountModifyActivity
import com.belrelix.fivestarcoin.mvp.widget.SweetAlertDialog
import com.belrelix.fivestarcoin.utils.PreferencesUtil

import java.util.LinkedHashMap
import java.util.Locale

object UserManager {
    /**
     * Shared Gson used by the getters that parse stored JSON. It is a nullable var and those
     * getters dereference it with !!, so assigning null makes getUserInfo, getMerchantInfo and
     * getCountry throw. The save methods build a fresh Gson() instead.
     */
    var json: Gson? = Gson()

    // Property forms of the getters and setters below, as most callers write them.
    val userToken @JvmName("userTokenProperty") get() = getUserToken()
    val merchantToken @JvmName("merchantTokenProperty") get() = getMerchantToken()
    val userInfo @JvmName("userInfoProperty") get() = getUserInfo()
    val country @JvmName("countryProperty") get() = getCountry()
    val telCode @JvmName("telCodeProperty") get() = getTelCode()
    val phone @JvmName("phoneProperty") get() = getPhone()
    val countryCode @JvmName("countryCodeProperty") get() = getCountryCode()
    val cacheTransferMessageList @JvmName("cacheTransferMessageListProperty") get() = getCacheTransferMessageList()
    var userLanguage
        @JvmName("userLanguageProperty") get() = getUserLanguage()
        @JvmName("userLanguageProperty") set(value) = setUserLanguage(value)
    var oldUserLanguage
        @JvmName("oldUserLanguageProperty") get() = getOldUserLanguage()
        @JvmName("oldUserLanguageProperty") set(value) = setOldUserLanguage(value)
    var userShopNation
        @JvmName("userShopNationProperty") get() = getUserShopNation()
        @JvmName("userShopNationProperty") set(value) = setUserShopNation(value)
    var userAreaId
        @JvmName("userAreaIdProperty") get() = getUserAreaId()
        @JvmName("userAreaIdProperty") set(value) = setUserAreaId(value)

    /**
     * Receives the trimmed password from showPayDialog or showSwitchAccountPasswordDialog, only
     * after the confirm button passes validateDialog.
     */
    interface OnPayListener {
        fun onPay(password: String)
    }

    /**
     * The login flag is set first, then the token and profile. saveUserInfo also mirrors the
     * profile into RYManager and UserLiveData. RYManager.ryInit gets rongToken, which is null when
     * userInfo is null.
     */
    fun login(token: String?, userInfo: UserInfo?) {
        PreferencesUtil.putBoolean(MyApplication.instance(), "is_login", true)
        setUserToken(token)
        saveUserInfo(userInfo)
        Log.i("======", "login")
        RYManager.ryInit(userInfo?.rongToken)
    }

 

    /**
     * Shares the same "is_login" flag as login, so userIsLogin returns true after either kind of
     * login. Unlike login, it does not touch UserLiveData or RYManager.
     */
    fun merchantLogin(token: String?, userInfo: MerchantInfo?) {
        PreferencesUtil.putBoolean(MyApplication.instance(), "is_login", true)
        setMerchantToken(token)
        saveMerchantInfo(userInfo)
    }

    /**
     * With clearPrefs false only the flag goes off, and the stored token and profile stay, so
     * getUserInfo still returns the last user. With true, both tokens are blanked, the profiles
     * and the hide, welcome, wifi and network toggles reset, and RYManager.ryLogout runs.
     * Language, nation, area, phone, country, version and the cached message list survive either
     * way.
     */
    fun logout(clearPrefs: Boolean) {
        PreferencesUtil.putBoolean(MyApplication.instance(), "is_login", false)
        if (clearPrefs) {
            clearUserToken()
            clearUserInfo()
            clearUserHideStarCoin()
            clearUserShownWelcome()
            clearUserWifiAutoPlay()
            clearUserNetworkNotify()
            RYManager.ryLogout()
        }

    }

    /**
     * Reads only the stored flag and does not check that a token is present.
     */
    fun userIsLogin(): Boolean {
        return PreferencesUtil.getBoolean(MyApplication.instance(), "is_login")
    }

    fun getUserOpenOrClosePersonRecommend(): Boolean {
        return PreferencesUtil.getBoolean(MyApplication.instance(), "is_open_person_recommend")
    }

    fun setUserOpenOrClosePersonRecommend(isOpen: Boolean) {
        PreferencesUtil.putBoolean(MyApplication.instance(), "is_open_person_recommend",isOpen)
    }
     

    /**
     * After logout(true) this reads back the empty string that clearUserToken wrote.
     */
    fun getUserToken() = PreferencesUtil.getString(MyApplication.instance(), "user_token")

    fun setUserToken(token: String?) {
        PreferencesUtil.putString(MyApplication.instance(), "user_token", token)
    }

    /**
     * The value is stored as a JSON array of integers, e.g. "[3,5]" becomes the mutable list [3,
     * 5]. A missing or empty value yields a new empty mutable list, so callers can always add to
     * the result.
     */
    fun getCacheTransferMessageList(): MutableList<Int> {
        val cacheTransferStr = PreferencesUtil.getString(MyApplication.instance(), "cache_transfer_msg_list")
        if (!cacheTransferStr.isNullOrEmpty()) {
            val numberList: Array<Int> = Gson().fromJson<Array<Int>>(cacheTransferStr, Array<Int>::class.java)
            return numberList.toMutableList()
        }
        return listOf<Int>().toMutableList()
    }

    /**
     * Works as a read-modify-write of the whole list. Stored [3,5] plus [5,7] is written back as
     * [3,5,5,7]; duplicates are kept and order is append order.
     */
    fun addCacheTransferMessage(messages: ArrayList<Int>) {
        val cacheTransferStr = getCacheTransferMessageList()
        cacheTransferStr.addAll(messages)
        PreferencesUtil.putString(MyApplication.instance(), "cache_transfer_msg_list", Gson().toJson(cacheTransferStr.toTypedArray()))
    }

    fun setMerchantToken(token: String?) {
        PreferencesUtil.putString(MyApplication.instance(), "merchant_token", token)
    }

    fun getMerchantToken() = PreferencesUtil.getString(MyApplication.instance(), "merchant_token")

    /**
     * Writes empty strings rather than removing the keys, so the token getters return ""
     * afterwards.
     */
    private fun clearUserToken() {
        PreferencesUtil.putString(MyApplication.instance(), "user_token", "")
        PreferencesUtil.putString(MyApplication.instance(), "merchant_token", "")
    }

    /**
     * An empty value, or the literal "null" that Gson writes when saveUserInfo is given null,
     * yields a fresh UserInfo, so callers never receive null. Any other text is parsed with the
     * shared json instance.
     */
    fun getUserInfo(): UserInfo {
        val userInfoStr: String? = PreferencesUtil.getString(MyApplication.instance(), "user_info")
        return if (userInfoStr.isNullOrEmpty() || userInfoStr == "null") {
            UserInfo()
        } else {
            json!!.fromJson(userInfoStr, UserInfo::class.java)
        }
    }

    /**
     * Same fallback rules as getUserInfo, applied to the "merchant_info" key.
     */
    fun getMerchantInfo(): MerchantInfo {
        val userInfoStr: String? = PreferencesUtil.getString(MyApplication.instance(), "merchant_info")
        return if (userInfoStr.isNullOrEmpty() || userInfoStr == "null") {
            MerchantInfo()
        } else {
            json!!.fromJson(userInfoStr, MerchantInfo::class.java)
        }
    }
    fun savePhone(userInfo: String?) {
        PreferencesUtil.putString(MyApplication.instance(), "save_phone", userInfo)

    }
    /**
     * showLoginDialog reads this back: 0 sends the user to LoginActivity, and any other value
     * sends them to FaceLoginActivity.
     */
    fun saveVersion(version: Int) {
        PreferencesUtil.putInt(MyApplication.instance(), "save_version", version)

    }

    fun getVersion(): Int {
        return PreferencesUtil.getInt(MyApplication.instance(), "save_version")
    }

    fun saveAreaName(areaName: String?) {
        PreferencesUtil.putString(MyApplication.instance(), "area_name", areaName)

    }

    fun setIsFirstOpen(isFirstOpen:Boolean) {
        PreferencesUtil.putBoolean(MyApplication.instance(), "is_first_open_key", isFirstOpen)

    }

    /**
     * Defaults to true when the key was never written, so a fresh install counts as a first open
     * until setIsFirstOpen(false) is called.
     */
    fun isFirstOpen():Boolean {
        return PreferencesUtil.getBoolean(MyApplication.instance(), "is_first_open_key",true)
    }

    fun saveCountry(userInfo: Country?) {
        PreferencesUtil.putString(MyApplication.instance(), "areacount_id", Gson().toJson(userInfo))

    }
    /**
     * Returns null when nothing is stored. saveCountry(null) stores the JSON text "null", which
     * Gson also parses back to null, so callers must null-check.
     */
    fun getCountry():Country? {
        var areocunt =  PreferencesUtil.getString(MyApplication.instance(), "areacount_id")
        var country:Country?= null
        if (areocunt.isNullOrEmpty()) {
            country = null
        } else {
            country= json!!.fromJson(areocunt, Country::class.java)

        }
        return country
    }

 
    fun saveCountryCode(countryCode: String?) {
        PreferencesUtil.putString(MyApplication.instance(), "countryCode", countryCode)

    }
    fun saveTelCode(telcode: String?) {
        PreferencesUtil.putString(MyApplication.instance(), "tel_code", telcode)

    } 
    /**
     * This getter and the three below share one shape: a missing or empty stored value becomes "",
     * so callers always get a non-null String.
     */
    fun getTelCode( ): String {
        var telCode = PreferencesUtil.getString(MyApplication.instance(), "tel_code")
        if (telCode.isNullOrEmpty()) {
            return ""
        } else {
            return PreferencesUtil.getString(MyApplication.instance(), "tel_code")

        }
    }
     fun getAreaName(): String {
        var areaName = PreferencesUtil.getString(MyApplication.instance(), "area_name")
        if (areaName.isNullOrEmpty()) {
            return ""
        } else {
            return PreferencesUtil.getString(MyApplication.instance(), "area_name")

        }
    }
    fun getCountryCode(): String {
        var areaName = PreferencesUtil.getString(MyApplication.instance(), "countryCode")
        if (areaName.isNullOrEmpty()) {
            return ""
        } else {
            return PreferencesUtil.getString(MyApplication.instance(), "countryCode")

        }
    }
    fun getPhone(): String {
        var phone = PreferencesUtil.getString(MyApplication.instance(), "save_phone")
        if (phone.isNullOrEmpty()) {
            return ""
        } else {
            return PreferencesUtil.getString(MyApplication.instance(), "save_phone")

        }
    }
    /**
     * Besides storing the JSON, copies id, nickName and avatar into an IMFriend saved through
     * RYManager.saveToLocal and sets the push alias from the mobile number. Passing null stores
     * "null", which getUserInfo treats as no profile, and publishes null to observers.
     */
    fun saveUserInfo(userInfo: UserInfo?) {
        PreferencesUtil.putString(MyApplication.instance(), "user_info", Gson().toJson(userInfo))
        // 保存融云用户的信息
        val ryUser = IMFriend()
        ryUser.id=(userInfo?.id)
        ryUser.nickName=(userInfo?.nickName)
        ryUser.avatar=(userInfo?.avatar)
        RYManager.saveToLocal(ryUser)
        // 设置用户极光ID
        setJPushAlias(userInfo?.mobile)
        // Assigning value is LiveData.setValue, so this method must run on the main thread or
        // LiveData throws.
        UserLiveData.get().value = (userInfo)
    }
    /**
     * Only writes the JSON, with none of the RYManager, alias or LiveData side effects of
     * saveUserInfo.
     */
    fun saveMerchantInfo(userInfo: MerchantInfo?) {
        PreferencesUtil.putString(MyApplication.instance(), "merchant_info", Gson().toJson(userInfo))
    }

    /**
     * Blanking both profiles makes getUserInfo and getMerchantInfo fall back to empty objects.
     * UserLiveData and AuthLiveData go to null here, but the cart, nation, language and goods
     * LiveData keep their values.
     */
    private fun clearUserInfo() {
        PreferencesUtil.putString(MyApplication.instance(), "user_info", "")
        PreferencesUtil.putString(MyApplication.instance(), "merchant_info", "")
        // 清除用户极光ID
        deleteJPushAlias()
        UserLiveData.get().clearValue()

        AuthLiveData.get().clearValue()
    }

    fun saveUserHideStarCoin(isHide: Boolean) {
        PreferencesUtil.putBoolean(MyApplication.instance(), "user_hide_star_coin", isHide)

    }
    fun saveUserHideShuZi(isHide: Boolean) {
        PreferencesUtil.putBoolean(MyApplication.instance(), "user_hide_shu_zi", isHide)

    }
    fun getUserHideStarCoin(): Boolean {
        return PreferencesUtil.getBoolean(MyApplication.instance(), "user_hide_star_coin")
    }

    fun getUserHideShuZi(): Boolean {
        return PreferencesUtil.getBoolean(MyApplication.instance(), "user_hide_shu_zi")
    }
    /**
     * Reset to false only through logout(true). The "user_hide_shu_zi" key has no clear method and
     * survives logout.
     */
    private fun clearUserHideStarCoin() {
        PreferencesUtil.putBoolean(MyApplication.instance(), "user_hide_star_coin", false)
    }

    fun getUserShownWelcome(): Boolean {
        return PreferencesUtil.getBoolean(MyApplication.instance(), "user_shown_welcome")
    }

    fun setUserShownWelcome(isShown: Boolean) {
        PreferencesUtil.putBoolean(MyApplication.instance(), "user_shown_welcome", isShown)
    }

    private fun clearUserShownWelcome() {
        PreferencesUtil.putBoolean(MyApplication.instance(), "user_shown_welcome", false)
    }

    fun getUserWifiAutoPlay(): Boolean {
        return PreferencesUtil.getBoolean(MyApplication.instance(), "user_wifi_auto_play")
    }

    fun setUserWifiAutoPlay(autoPlay: Boolean) {
        PreferencesUtil.putBoolean(MyApplication.instance(), "user_wifi_auto_play", autoPlay)
    }

    private fun clearUserWifiAutoPlay() {
        PreferencesUtil.putBoolean(MyApplication.instance(), "user_wifi_auto_play", false)
    }

    fun getUserNetworkNotify(): Boolean {
        return PreferencesUtil.getBoolean(MyApplication.instance(), "user_network_notify")
    }

    fun setUserNetworkNotify(notify: Boolean) {
        PreferencesUtil.putBoolean(MyApplication.instance(), "user_network_notify", notify)
    }

    private fun clearUserNetworkNotify() {
        PreferencesUtil.putBoolean(MyApplication.instance(), "user_network_notify", false)
    }

    /**
     * Shows the login prompt when the flag is off, then returns the flag. Showing the dialog does
     * not change the flag, so a logged-out user always gets false.
     */
    fun validateUserLogin(activity: BaseActivity): Boolean {
        if (!userIsLogin()) {
            showLoginDialog(activity)
        }
        return userIsLogin()
    }

    fun showLoginDialog(activity: BaseActivity) {
        SweetAlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.hint))
                .setMessage(activity.getString(R.string.no_valid_login))
                .setCancelable(true)
                .setNegativeButton(activity.getString(R.string.cancel), object : SweetAlertDialog.OnDialogClickListener {
                    override fun onClick(dialog: Dialog, which: Int) {
                        dialog.dismiss()
                    }
                })
                .setPositiveButton(activity.getString(R.string.recognize_login), object : SweetAlertDialog.OnDialogClickListener {
                    override fun onClick(dialog: Dialog, which: Int) {
                        dialog.dismiss()
                        // Chooses the login screen from the stored version: 0 opens LoginActivity,
                        // and any other value opens FaceLoginActivity.
                        if (getVersion() == 0) {
                            val intent = Intent(activity, LoginActivity::class.java)
                            activity.startActivity(intent)
                        } else {
                            val intent = Intent(activity, FaceLoginActivity::class.java)
                            activity.startActivity(intent)
                        }

                    }
                })
                .show()
    }

    /**
     * Storage gets the value lowercased with Locale.ENGLISH, so "US" becomes "us" whatever the
     * device locale. UserNationLiveData receives the original casing, so observers and
     * getUserShopNation can see different case.
     */
    fun setUserShopNation(nationShort: String?) {
        PreferencesUtil.putString(MyApplication.instance(), "shop_nation", nationShort?.toLowerCase(Locale.ENGLISH))
        UserNationLiveData.get().value = (nationShort)
    }

    fun getUserShopNation(): String? {
        return PreferencesUtil.getString(MyApplication.instance(), "shop_nation")
    }

    /**
     * Stores the language and publishes it to UserLanguageLiveData. setOldUserLanguage only stores
     * and publishes nothing.
     */
    fun setUserLanguage(language: String?) {
        PreferencesUtil.putString(MyApplication.instance(), "app_language", language)
        UserLanguageLiveData.get().value = (language)
    }

    fun setOldUserLanguage(language: String?) {
        PreferencesUtil.putString(MyApplication.instance(), "app_old_language", language)
    }
    fun getUserAreaId() = PreferencesUtil.getString(MyApplication.instance(), "area_id")
    fun setUserAreaId(language: String?) {
        PreferencesUtil.putString(MyApplication.instance(), "area_id", language)
    }

    fun getUserLanguage(): String? {
        return PreferencesUtil.getString(MyApplication.instance(), "app_language")
    }
    fun getOldUserLanguage() = PreferencesUtil.getString(MyApplication.instance(), "app_old_language")


    /**
     * Writes null under the key and sets the LiveData to null as well.
     */
    fun clearUserLanguage() {
        PreferencesUtil.putString(MyApplication.instance(), "app_language", null)
        UserLanguageLiveData.get().clearValue()
    }

    /**
     * isAdmin equal to 2 marks a tourist account, per the inline note. Such accounts are refused
     * and shown the tourist dialog; any other value, including null, passes.
     */
    fun validateTourist(activity: BaseActivity): Boolean {
        var isAllow = true
        if (2== getUserInfo().isAdmin) {// 游客用户
            isAllow = false
            showTouristDialog(activity)
        }
        return isAllow
    }

    /**
     * Runs three steps in order: tourist check, identity check, then the trade password flag. Each
     * failing step shows its own dialog and returns false, and only isSettingDealPassword == 1
     * returns true. For example, cardState 1 with isSettingDealPassword 0 shows the
     * no-deal-password dialog and returns false.
     */
    fun validateUserBusiness(activity: BaseActivity): Boolean {
        if (validateUserIdentify(activity)) {
            // 认证通过后才能申请
            val settingDealPassword = getUserInfo().isSettingDealPassword
            if (settingDealPassword != null && 1 == settingDealPassword) {
                // 设置了交易密码后才能申请
                return true
            }
            showNoDealPasswordDialog(activity)
        }
        return false
    }

    /**
     * validateTourist runs first, so tourists never reach the cardState checks. Only cardState 1
     * returns true. States 0, 2 and 4 show the verify-now dialog, 3 shows the in-progress hint,
     * and null or any other value returns false with no dialog.
     */
    fun validateUserIdentify(activity: BaseActivity): Boolean {
        if (validateTourist(activity)) {
            val resultCode = getUserInfo().cardState
            if (resultCode != null && resultCode == 0) {
                showNoValidDialog(activity)
            } else if (resultCode != null && resultCode == 1) {
                // 已认证,允许访问
                return true
            } else if (resultCode != null && resultCode == 2) {
                // 未认证
                showNoValidDialog(activity)
            } else if (resultCode != null && resultCode == 3) {
                // 认证中
                val hint = activity.getString(R.string.identify_is_recognizing)
                showValidStatusDialog(activity, hint)
            } else if (resultCode != null && resultCode == 4) {
                // 未认证
                showNoValidDialog(activity)
            }
        }
        return false
    }

    /**
     * Unlike showLoginDialog, the login button here always opens FaceLoginActivity, whatever
     * getVersion returns.
     */
    private fun showTouristDialog(activity: BaseActivity) {
        SweetAlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.hint))
                .setMessage(activity.getString(R.string.tourist_hint))
                .setCancelable(true)
                .setNegativeButton(activity.getString(R.string.cancel), object : SweetAlertDialog.OnDialogClickListener {
                    override fun onClick(dialog: Dialog, which: Int) {
                        dialog.dismiss()
                    }
                })
                .setPositiveButton(activity.getString(R.string.go_login), object : SweetAlertDialog.OnDialogClickListener {
                    override fun onClick(dialog: Dialog, which: Int) {
                        dialog.dismiss()
                        var intent = Intent(activity, FaceLoginActivity::class.java)
                        activity.startActivity(intent)

                    }
                })
                .show()

    }

    /**
     * The flow has two steps. Confirming this message opens showSwitchAccountPasswordDialog with
     * the same listener, which is where lister.onPay finally runs.
     */
    fun showSwitchAccountDialog(activity: BaseActivity, str: String, lister: OnPayListener) {
        SweetAlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.hint))
                .setMessage(str)
                .setCancelable(true)
                .setNegativeButton(activity.getString(R.string.cancel), object : SweetAlertDialog.OnDialogClickListener {
                    override fun onClick(dialog: Dialog, which: Int) {
                        dialog.dismiss()
                    }
                })
                .setPositiveButton(activity.getString(R.string.exchange), object : SweetAlertDialog.OnDialogClickListener {
                    override fun onClick(dialog: Dialog, which: Int) {
                        dialog.dismiss()
                        showSwitchAccountPasswordDialog(activity, lister)
                    }
                })
                .show()

    }

    /**
     * Only informs the user: it has a single cancel button and starts no activity.
     */
    private fun showValidStatusDialog(activity: BaseActivity, message: String) {
        SweetAlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.hint))
                .setMessage(message)
                .setCancelable(true)
                .setNegativeButton(activity.getString(R.string.cancel), object : SweetAlertDialog.OnDialogClickListener {
                    override fun onClick(dialog: Dialog, which: Int) {
                        dialog.dismiss()
                    }
                })
                .show()

    }

    private fun showNoValidDialog(activity: BaseActivity) {
        SweetAlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.hint))
                .setMessage(activity.getString(R.string.no_valid_hint))
                .setCancelable(true)
                .setNegativeButton(activity.getString(R.string.cancel), object : SweetAlertDialog.OnDialogClickListener {
                    override fun onClick(dialog: Dialog, which: Int) {
                        dialog.dismiss()
                    }
                })
                .setPositiveButton(activity.getString(R.string.recognize_now), object : SweetAlertDialog.OnDialogClickListener {
                    override fun onClick(dialog: Dialog, which: Int) {
                        dialog.dismiss()
                        val intent = Intent(activity, IdentifyEntryActivity::class.java)
                        activity.startActivity(intent)
                    }
                })
                .show()

    }

    private fun showNoDealPasswordDialog(activity: BaseActivity) {
        SweetAlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.hint))
                .setMessage(activity.getString(R.string.no_deal_password))
                .setCancelable(true)
                .setNegativeButton(activity.getString(R.string.cancel), object : SweetAlertDialog.OnDialogClickListener {
                    override fun onClick(dialog: Dialog, which: Int) {
                        dialog.dismiss()
                    }
                })
                .setPositiveButton(activity.getString(R.string.setting), object : SweetAlertDialog.OnDialogClickListener {
                    override fun onClick(dialog: Dialog, which: Int) {
                        dialog.dismiss()
                        val intent = Intent(activity, UserAccountModifyActivity::class.java)
                        intent.putExtra("account_modify_type", 5)
                        activity.startActivity(intent)
                    }
                })
                .show()
    }

    /**
     * Builds a bare dialog in the CustomDialog theme and replaces its content with the
     * view_account_switch_card layout. Views are looked up from the window's decor view, so each
     * reference is nullable and every use is null-safe.
     */
    internal fun showSwitchAccountPasswordDialog(context: Context, lister: OnPayListener) {
        val dialog = AlertDialog.Builder(context, R.style.CustomDialog).create()
        // show() runs first because AlertDialog installs its own content when first shown. A
        // setContentView made before that would be replaced by the default alert layout.
        dialog?.show()
        dialog?.setCanceledOnTouchOutside(true)
        val window = dialog?.getWindow()

        if (window != null) {
            window.setGravity(Gravity.CENTER)
        }
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        if (window != null) {
            window.setContentView(R.layout.view_account_switch_card)
        }
        if (window != null) {
            // AlertDialog sets FLAG_ALT_FOCUSABLE_IM when its own layout has no text input.
            // Clearing it lets the soft keyboard open for edPassword in the custom layout.
            window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
        }

        val decorView: View? = window?.decorView
        val ivPwdState: ImageView? = decorView?.findViewById(R.id.ivPwdState)
        val tvPayConfirm: TextView? = decorView?.findViewById(R.id.tvPayConfirm)
        val edPassword: EditText? = decorView?.findViewById(R.id.edPassword)
        val ivClose: ImageView? = decorView?.findViewById(R.id.ivClose)

        // The eye icon below swaps between this value and 145 to hide or reveal the text.
        edPassword?.inputType = 129
        tvPayConfirm?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Confirm re-runs validateDialog. A too-short entry leaves the dialog open and
                // calls nothing.
                val isValid = validateDialog(edPassword, tvPayConfirm)
                if (isValid) {
                    dialog.dismiss()
                    lister.onPay(edPassword?.text.toString().trim())
                }
            }
        })

        // A local captured by the listener, so each dialog tracks its own reveal state and always
        // starts hidden.
        var isShowPassword = false
        ivPwdState?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (isShowPassword) {
                    edPassword?.inputType = 129
                    isShowPassword = false
                    ivPwdState.setImageResource(R.mipmap.icon_password_eye)
                } else {
                    edPassword?.inputType = 145
                    isShowPassword = true
                    ivPwdState.setImageResource(R.mipmap.icon_password_eye_open)
                }
            }
        })

        //设置 输入框监听事件
        edPassword?.addTextChangedListener(object : TextWatcher {
            // The eye icon is visible only while the trimmed text is non-empty. validateDialog is
            // re-run on every edit so the confirm button's selected state follows the input.
            override fun afterTextChanged(s: Editable?) {
                val sString = s.toString().trim()
                if (sString.isNotEmpty()) {
                    ivPwdState?.visibility = View.VISIBLE
                } else {
                    ivPwdState?.visibility = View.INVISIBLE
                }
                validateDialog(edPassword, tvPayConfirm)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        ivClose?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialog.dismiss()
            }
        })
    }

    /**
     * From Android P on, this reads longVersionCode, which also carries the major part; earlier
     * releases read the int versionCode. A NameNotFoundException leaves the result at 0.
     */
    fun getAppVersionCode(context: Context): Long {
        var appVersionCode = 0L
        try {
            val packageInfo = context.applicationContext.packageManager.getPackageInfo(context.packageName, 0)
            appVersionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                packageInfo.longVersionCode
            } else {
                packageInfo.versionCode.toLong()
            }
        } catch (e: PackageManager.NameNotFoundException) {
        }

        return appVersionCode
    }

    /**
     * Built the same way as the switch-account dialog, but with the view_pay_card layout and
     * digit-only input.
     */
    fun showPayDialog(context: Context, lister: OnPayListener) {
        val dialog = AlertDialog.Builder(context, R.style.CustomDialog).create()
        dialog?.show()
        dialog?.setCanceledOnTouchOutside(true)
        val window = dialog?.getWindow()

        if (window != null) {
            window.setGravity(Gravity.CENTER)
        }
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        if (window != null) {
            window.setContentView(R.layout.view_pay_card)
        }
        if (window != null) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
        }


        val decorView: View? = window?.decorView
        val ivPwdState: ImageView? = decorView?.findViewById(R.id.ivPwdState)
        val tvPayConfirm: TextView? = decorView?.findViewById(R.id.tvPayConfirm)
        val edPassword: EditText? = decorView?.findViewById(R.id.edPassword)
        val ivClose: ImageView? = decorView?.findViewById(R.id.ivClose)

        // 数字密码输入
        edPassword?.inputType = 18
        tvPayConfirm?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val isValid = validateDialog(edPassword, tvPayConfirm)
                if (isValid) {
                    dialog.dismiss()
                    lister.onPay(edPassword?.text.toString().trim())
                }
            }
        })

        var isShowPassword = false
        // Toggles between 18 and 2, keeping digit-only input in both states while hiding or
        // revealing the digits.
        ivPwdState?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (isShowPassword) {
                    edPassword?.inputType = 18
                    isShowPassword = false
                    ivPwdState.setImageResource(R.mipmap.icon_password_eye)
                } else {
                    edPassword?.inputType = 2
                    isShowPassword = true
                    ivPwdState.setImageResource(R.mipmap.icon_password_eye_open)
                }
            }
        })

        //设置 输入框监听事件
        edPassword?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val sString = s.toString().trim()
                if (sString.isNotEmpty()) {
                    ivPwdState?.visibility = View.VISIBLE
                } else {
                    ivPwdState?.visibility = View.INVISIBLE
                }
                validateDialog(edPassword, tvPayConfirm)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        ivClose?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialog.dismiss()
            }
        })
    }

    /**
     * Accepts a trimmed entry of six or more characters and sets the confirm button as selected.
     * For example, "  12345 " trims to 5 characters and fails. A null EditText yields the text
     * "null", 4 characters, so the check also fails.
     */
    internal fun validateDialog(edPassword: EditText?, tvPayConfirm: TextView?): Boolean {
        val password = edPassword?.text.toString().trim()
        return if (password.isNotEmpty() && password.length >= 6) {
            tvPayConfirm?.isSelected = true
            true
        } else {
            tvPayConfirm?.isSelected = false
            false
        }
    }

    private fun deleteJPushAlias() {
    }

    private fun setJPushAlias(alias: String?) {
    }


    /**
     * Lazily created process-wide singleton. The private constructor forces every holder through
     * get(), which is unsynchronized: the first caller creates the instance and later callers
     * share it.
     */
    class UserLiveData private constructor() : MutableLiveData<UserInfo>() {
        companion object {
            private var sInstance: UserLiveData? = null

            fun get(): UserLiveData {
                if (sInstance == null) {
                    sInstance = UserLiveData()
                }
                return sInstance!!
            }
        }

        fun clearValue() {
            value = null
        }
    }

    /**
     * Same singleton pattern as UserLiveData, holding a String. clearUserInfo sets it to null on
     * logout(true).
     */
    class AuthLiveData private constructor() : MutableLiveData<String>() {
        companion object {
            private var sInstance: AuthLiveData? = null

            fun get(): AuthLiveData {
                if (sInstance == null) {
                    sInstance = AuthLiveData()
                }
                return sInstance!!
            }
        }

        fun clearValue() {
            value = null
        }
    }

    /**
     * clearValue sets 0 rather than null, so observers of this count see zero after a reset.
     */
    class UserCartLiveData private constructor() : MutableLiveData<Int>() {
        companion object {
            private var sInstance: UserCartLiveData? = null

            fun get(): UserCartLiveData {
                if (sInstance == null) {
                    sInstance = UserCartLiveData()
                }
                return sInstance!!
            }
        }

        fun clearValue() {
            value = (0)
        }
    }

    /**
     * Same singleton pattern. setUserShopNation feeds it with the original casing, and clearValue
     * sets "" rather than null.
     */
    class UserNationLiveData private constructor() : MutableLiveData<String>() {
        companion object {
            private var sInstance: UserNationLiveData? = null

            fun get(): UserNationLiveData {
                if (sInstance == null) {
                    sInstance = UserNationLiveData()
                }
                return sInstance!!
            }
        }

        fun clearValue() {
            value = ("")
        }
    }

    /**
     * Fed by setUserLanguage and reset to null by clearUserLanguage.
     */
    class UserLanguageLiveData private constructor() : MutableLiveData<String>() {
        companion object {
            private var sInstance: UserLanguageLiveData? = null

            fun get(): UserLanguageLiveData {
                if (sInstance == null) {
                    sInstance = UserLanguageLiveData()
                }
                return sInstance!!
            }
        }

        fun clearValue() {
            value = null
        }
    }

    /**
     * Holds an Int-to-Int map whose LinkedHashMap keeps insertion order. clearValue drops the
     * whole map to null.
     */
    class GoodsAttrLiveData private constructor() : MutableLiveData<LinkedHashMap<Int, Int>>() {

        companion object {
            private var sInstance: GoodsAttrLiveData? = null

            fun get(): GoodsAttrLiveData {
                if (sInstance == null) {
                    sInstance = GoodsAttrLiveData()
                }
                return sInstance!!
            }
        }

        fun clearValue() {
            value = null
        }
    }


}
