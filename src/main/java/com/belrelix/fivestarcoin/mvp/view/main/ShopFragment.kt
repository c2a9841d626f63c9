/*
 * Runs the shop tab: category tabs over a view pager, a cart badge, country and language
 * selectors, a search entry and a merchant button whose action depends on the user's check status.
 * On setup it asks the presenter for categories and the cart list, wires the click listeners and
 * observes nation, cart and user-info LiveData. Results come back through the ShopContract.View
 * callbacks: categories become tabs, merchant detail or a download URL opens another screen, and a
 * translation updates the country label. A loading dialog shown before a merchant or apply-detail
 * request is hidden in both its success and failure callbacks.
 */
package com.belrelix.fivestarcoin.mvp.view.main

import android.app.ActivityOptions
import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Parcelable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.belrelix.fivestarcoin.MyApplication
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.base.BaseActivity
import com.belrelix.fivestarcoin.base.BaseMvpFragment
import com.belrelix.fivestarcoin.mvp.adapter.ShopTypeFragmentAdapter
import com.belrelix.fivestarcoin.mvp.contract.ShopContract
import com.belrelix.fivestarcoin.mvp.entity.CategoryResult
import com.belrelix.fivestarcoin.mvp.entity.MerchantApplyDetailResult
import com.belrelix.fivestarcoin.mvp.entity.MerchantUrlResult
import com.belrelix.fivestarcoin.mvp.entity.TranslateResult
import com.belrelix.fivestarcoin.mvp.entity.UserInfo
import com.belrelix.fivestarcoin.mvp.presenter.ShopPresenter
import com.belrelix.fivestarcoin.mvp.view.other.ChangeLanguageActivity
import com.belrelix.fivestarcoin.mvp.view.other.ChangeShopCountryActivity
import com.belrelix.fivestarcoin.mvp.view.other.CommonWebViewActivity
import com.belrelix.fivestarcoin.mvp.view.shop.GoodsSearchActivity
import com.belrelix.fivestarcoin.mvp.view.shop.ShopApplyActivity
import com.belrelix.fivestarcoin.mvp.view.shop.ShopApplyDemonstrateActivity
import com.belrelix.fivestarcoin.mvp.view.shop.ShopCartActivity
import com.belrelix.fivestarcoin.mvp.widget.SweetAlertDialog
import com.belrelix.fivestarcoin.utils.DisplayUtil
import com.belrelix.fivestarcoin.utils.NationalUtils
import com.belrelix.fivestarcoin.utils.PreferencesUtil
import kotlinx.android.synthetic.main.fragment_shop.*
import q.rorbin.badgeview.Badge
import q.rorbin.badgeview.QBadgeView
import timber.log.Timber

class ShopFragment : BaseMvpFragment<ShopPresenter>(), ShopContract.View, View.OnClickListener {

    /**
     * Holds the last category list from the presenter; initTabs inserts a recommend entry into
     * this same list object.
     */
    private var currentCateResult: List<CategoryResult> = listOf<CategoryResult>()

    private var mStripAdapter: ShopTypeFragmentAdapter? = null

    /**
     * Set to true once categories have arrived.
     */
    private var cateSuccess = false

    private var countrySuccess = false

    /**
     * Null until initEventView binds it, so every use goes through a safe call.
     */
    private var shopBadge: Badge? = null

    override fun beforeOnCreate() {
    }

    override fun initInject() {
        fragmentComponent.inject(this)
    }

    override fun layoutResID(): Int {
        return R.layout.fragment_shop
    }

    override fun initEventView() {
        // The badge is bound before the observers below are registered, so the first cart value
        // already has a badge to draw on.
        shopBadge = QBadgeView(requireContext()).bindTarget(llTop)
        // Uses the locale stored in preferences, or "zh" when none is stored.
        MyApplication.setLocaleString(PreferencesUtil.getString(MyApplication.instance(), "localeString", "zh"))

        presenter.getShopCategory()
        presenter.getShopCartList()

        tvCart.setOnClickListener(this)
        tvMerchantEnter.setOnClickListener(this)
        tvCountrySelect.setOnClickListener(this)
        tvLangSelect.setOnClickListener(this)
        llSearch.setOnClickListener(this)

        // The fragment is the lifecycle owner, so these observers stop receiving updates when it
        // is destroyed.
        UserManager.UserNationLiveData.get().observe(this, nationObserver)
        UserManager.UserCartLiveData.get().observe(this, cartObserver)
        UserManager.UserLiveData.get().observe(this, userInfoObserver)

        // Shows the stored area name first; nationObserver later replaces it with a country name
        // looked up from a short code.
        tvCountrySelect.text = UserManager.getUserInfo().areaName

        // Asks for a translation only when the previous language differs from the current one; the
        // result arrives in getChangeLanguageSuccess.
        if (UserManager.getOldUserLanguage() != UserManager.getUserLanguage()) {
            presenter.getChangeLanguage(UserManager.getOldUserLanguage(), UserManager.getUserLanguage(), UserManager.getUserInfo().areaName)
        }
    }

    /**
     * Each cart count sets the badge number and reapplies its layout; for example, 3 shows "3" at
     * the top end with an 8 sp text size and an 8 by 34 dp offset.
     */
    private val cartObserver: Observer<Int> = Observer {
        shopBadge?.badgeNumber = (it)
        shopBadge?.setBadgeGravity(Gravity.END or Gravity.TOP)
        shopBadge?.setBadgeTextSize(8f, true)
        shopBadge?.setGravityOffset(8f, 34f, true)
    }

    private val nationObserver: Observer<String> = Observer {
        tvCountrySelect.text = NationalUtils.getCountryNameByShort(requireContext(), it)
    }

    /**
     * A null or empty value falls back to the default language string.
     */
    private var languageObserver: Observer<String> = Observer {
        if (it.isNullOrEmpty()) {
            tvLangSelect.text = getString(R.string.default_lan)
        } else {
            tvLangSelect.text = it
        }
    }


    /**
     * A null user leaves the button untouched; only is_shop equal to 0 shows "become merchant",
     * while null or any other value shows "my store".
     */
    private val userInfoObserver = Observer<UserInfo> {
        if (it != null) {
            tvMerchantEnter.visibility = View.VISIBLE
            if (it.is_shop() != null && it.is_shop() == 0) {
                tvMerchantEnter.text = getString(R.string.become_merchant)
            } else {
                tvMerchantEnter.text = getString(R.string.my_store)
            }
        }
    }

    /**
     * The top inset becomes top padding so the content starts below the status bar; the other
     * paddings are kept.
     */
    override fun setWindowInsertPadding(paddingTop: Int) {
        llContent.setPadding(llContent.paddingLeft, paddingTop, llContent.paddingRight, llContent.paddingBottom)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvCart -> {
                startActivity(Intent(requireContext(), ShopCartActivity::class.java))
            }

            R.id.tvMerchantEnter -> {
                // Both the login check and the identity check must pass, and each one is given the
                // hosting activity.
                if (UserManager.validateUserLogin(activity as BaseActivity)) {
                    if (UserManager.validateUserIdentify(activity as BaseActivity)) {
                        // check status: 0 not applied, 1 application detail available, 2 approved
                        when (UserManager.getUserInfo().checkStatus) {
                            0 -> {
                                startActivity(Intent(requireContext(), ShopApplyActivity::class.java))
                            }
                            // Status 2 shows the portal address dialog and also tries to open the
                            // merchant app: installed with a launch intent starts it, installed
                            // without one shows a toast, and not installed fetches a download URL.
                            2 -> {
                                showNoDealPasswordDialog(activity as BaseActivity)
                                var intent: Intent? = null
                                if (isMerchantAppInstalled("com.mtxd.merchant")) {
                                    val packageManager: PackageManager? = activity?.packageManager
                                    intent = packageManager?.getLaunchIntentForPackage("com.mtxd.merchant")
                                    if (intent != null) {
                                        // NEW_TASK makes the merchant app open in its own task.
                                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                        startActivity(intent)
                                    } else {
                                        toast(getString(R.string.can_not_pull_merchant_app))
                                    }
                                } else {
                                    showLoadingDialog()
                                    presenter.getMerchantDownloadUrl()
                                    toast(getString(R.string.pc_login))
                                }
                            }
                            // Status 1 fetches the application detail behind a loading dialog that
                            // either callback hides.
                            1 -> {
                                showLoadingDialog()
                                presenter.getMerchantApplyDetail()
                            }

                            else -> {
                                // Any status other than 0, 1 or 2 is handled like 0.
                                startActivity(Intent(requireContext(), ShopApplyActivity::class.java))
                            }
                        }
                    }
                }
            }

            R.id.tvCountrySelect -> {
                val changeCountryIntent = Intent(requireContext(), ChangeShopCountryActivity::class.java)
                changeCountryIntent.putExtra("type", 2)
                startActivity(changeCountryIntent)
            }

            R.id.tvLangSelect -> {
                val changeLangIntent = Intent(requireContext(), ChangeLanguageActivity::class.java)
                changeLangIntent.putExtra("needBack2", false)
                startActivity(changeLangIntent)
            }

            R.id.llSearch -> {
                startActivity(
                        Intent(requireContext(), GoodsSearchActivity::class.java),
                        ActivityOptions.makeSceneTransitionAnimation(activity, llSearch, "searchBar").toBundle())
            }
        }
    }

    /**
     * Shows the merchant back-office address with an option to copy it.
     */
    private fun showNoDealPasswordDialog(activity: BaseActivity) {
        // The dialog can be cancelled, the negative button only dismisses it, and the positive
        // button copies the address without dismissing.
        SweetAlertDialog.Builder(activity)
                .setTitle(getString(R.string.merchant_address_open))
                .setMessage("store.merchant-portal.example")
                .setCancelable(true)
                .setNegativeButton(activity.getString(R.string.cancel), object : SweetAlertDialog.OnDialogClickListener {
                    override fun onClick(dialog: Dialog?, which: Int) {
                        dialog!!.dismiss()
                    }
                })
                .setPositiveButton(getString(R.string.copy), object : SweetAlertDialog.OnDialogClickListener {
                    override fun onClick(dialog: Dialog?, which: Int) {
                        copyClipboard(requireContext(), "store.merchant-portal.example")
                    }
                })
                .show()

    }


    /**
     * Stores the list, marks success and hides the no-data view before building tabs.
     */
    override fun getShopCategorySuccess(result: List<CategoryResult>) {
        this.currentCateResult = result
        cateSuccess = true
        rlNoData.visibility = View.GONE

        initTabs(currentCateResult)
    }

    /**
     * On failure the no-data view keeps its current visibility and only a toast appears.
     */
    override fun getShopCategoryFailed(message: String) {
        toast(message)
    }

    private fun initTabs(result: List<CategoryResult>) {
        // The list is cast to ArrayList and changed in place, so a recommend entry with id 0 goes
        // first; for example, 5 categories become 6 tabs.
        val temp: ArrayList<CategoryResult> = (result as ArrayList<CategoryResult>)
        temp.add(0, CategoryResult(0, getString(R.string.recommend)))
        val results = temp.toTypedArray()
        mStripAdapter = ShopTypeFragmentAdapter(childFragmentManager, results)
        viewPager?.adapter = mStripAdapter
        // The limit equals the tab count, so every page stays alive once it has been created.
        viewPager?.offscreenPageLimit = results.size
        tabStrip?.let {
            it.needChangeTextSize = true
            it.changeTextSize = 16
            it.indicatorPadding = DisplayUtil.dip2px(requireContext(), 25f)
            it.tabBackground = R.drawable.selector_tab_bg
            // The pager is attached last, after the tab styling has been set.
            it.viewPager = viewPager as ViewPager
        }
    }

    override fun getMerchantApplyDetailSuccess(result: MerchantApplyDetailResult) {
        hideLoadingDialog()
        val intent = Intent(requireContext(), ShopApplyDemonstrateActivity::class.java)
        // The detail goes to the demonstrate screen as a Parcelable under "merchant_apply_detail".
        intent.putExtra("merchant_apply_detail", result as Parcelable)
        startActivity(intent)
    }

    override fun getMerchantApplyDetailFailed(message: String) {
        hideLoadingDialog()
        toast(message)
    }

    /**
     * A null or empty name returns false without a lookup; otherwise true when getApplicationInfo
     * returns, and false when it throws NameNotFoundException. GET_UNINSTALLED_PACKAGES also
     * matches apps removed with their data kept.
     */
    private fun isMerchantAppInstalled(packageName: String?): Boolean {
        if (!TextUtils.isEmpty(packageName)) {
            try {
                val packageInfo = context?.packageManager?.getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES)
                Timber.d(packageInfo.toString())
                return true
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
        }
        return false
    }

    /**
     * Opens the returned URL in the web view screen under a merchant-download title.
     */
    override fun getMerchantDownloadUrlSuccess(result: MerchantUrlResult) {
        hideLoadingDialog()
        val intent = Intent(activity, CommonWebViewActivity::class.java)
        intent.putExtra("web_url", result.url)
        intent.putExtra("web_title", getString(R.string.merchant_download))
        startActivity(intent)
    }

    override fun getMerchantDownloadFailed(message: String) {
        hideLoadingDialog()
        toast(message)
    }


    override fun getChangeLanguageSuccess(result: TranslateResult) {
        hideLoadingDialog()
        // The translated target text replaces the country label.
        tvCountrySelect.text = result?.targetText
    }

    /**
     * On failure the country label keeps its previous text.
     */
    override fun getChangeLanguageFailed(message: String) {
        hideLoadingDialog()
    }

    /**
     * The clip is plain text labelled "text", and the deprecated primaryClip setter is used with
     * its warning suppressed.
     */
    @Suppress("DEPRECATION")
    fun copyClipboard(context: Context, content: String?) {
        val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clipData = ClipData.newPlainText("text", content)
        clipboardManager.primaryClip = clipData
    }
}
