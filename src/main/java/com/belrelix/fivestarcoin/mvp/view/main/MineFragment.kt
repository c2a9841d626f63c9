/*
 * Renders the signed-in user's profile, identity-verification state, wallet label, merchant status
 * and order-count badges, and sends taps on its rows to other screens. Loading starts in
 * getMineResult, which is called on resume, on being shown again and on swipe refresh. The
 * presenter answers through the MineContract.View callbacks: getUserInfoSuccess stores the user in
 * UserManager, re-renders it and then requests order counts, whose reply fills three badges and
 * stops the refresh spinner. The UserManager live-data observer also re-renders whenever the
 * stored user changes. Several render helpers read the stored user instead of their argument, so
 * the store must be updated before rendering.
 */
package com.belrelix.fivestarcoin.mvp.view.main

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE

import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.belrelix.fivestarcoin.FinalParams
import com.belrelix.fivestarcoin.MyApplication
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.base.BaseActivity
import com.belrelix.fivestarcoin.base.BaseMvpFragment
import com.belrelix.fivestarcoin.mvp.contract.MineContract
import com.belrelix.fivestarcoin.mvp.entity.MerchantApplyDetailResult
import com.belrelix.fivestarcoin.mvp.entity.MerchantUrlResult
import com.belrelix.fivestarcoin.mvp.entity.OrderStatusNum
import com.belrelix.fivestarcoin.mvp.entity.UserInfo
import com.belrelix.fivestarcoin.mvp.entity.UserStarCoin
import com.belrelix.fivestarcoin.mvp.presenter.MinePresenter
import com.belrelix.fivestarcoin.mvp.view.account.IdentifyEntryActivity
import com.belrelix.fivestarcoin.mvp.view.account.MerchantLoginActivity
import com.belrelix.fivestarcoin.mvp.view.account.MyAccountActivity
import com.belrelix.fivestarcoin.mvp.view.account.StateCoinActivity
import com.belrelix.fivestarcoin.mvp.view.account.UserInfoActivity
import com.belrelix.fivestarcoin.mvp.view.account.mybank.MyBankCardActivity
import com.belrelix.fivestarcoin.mvp.view.account.mycard.MyCardActivity
import com.belrelix.fivestarcoin.mvp.view.address.AddressActivity
import com.belrelix.fivestarcoin.mvp.view.finance.QRCodeActivity
import com.belrelix.fivestarcoin.mvp.view.finance.ScanActivity
import com.belrelix.fivestarcoin.mvp.view.other.CommonWebViewActivity
import com.belrelix.fivestarcoin.mvp.view.other.DIGICCYActivity
import com.belrelix.fivestarcoin.mvp.view.other.NoticeActivity
import com.belrelix.fivestarcoin.mvp.view.other.OrganizationActivity
import com.belrelix.fivestarcoin.mvp.view.other.ShareActivity
import com.belrelix.fivestarcoin.mvp.view.other.ShuZiAccountActivity
import com.belrelix.fivestarcoin.mvp.view.other.SystemRegisterActivity
import com.belrelix.fivestarcoin.mvp.view.other.SystemTotalActivity
import com.belrelix.fivestarcoin.mvp.view.other.SystemTotalMainActivity
import com.belrelix.fivestarcoin.mvp.view.other.XDAccountActivity
import com.belrelix.fivestarcoin.mvp.view.setting.SettingActivity
import com.belrelix.fivestarcoin.mvp.view.shop.AfterSaleListActivity
import com.belrelix.fivestarcoin.mvp.view.shop.GoodsCollectionActivity
import com.belrelix.fivestarcoin.mvp.view.shop.MerchantMainActivity
import com.belrelix.fivestarcoin.mvp.view.shop.OrderTypeActivity
import com.belrelix.fivestarcoin.mvp.view.shop.ShopApplyActivity
import com.belrelix.fivestarcoin.mvp.view.shop.ShopApplyDemonstrateActivity
import com.belrelix.fivestarcoin.mvp.view.shop.ShopCollectionActivity
import com.belrelix.fivestarcoin.mvp.view.shop.ShopOrderActivity
import com.belrelix.fivestarcoin.utils.PermissionManager
import com.belrelix.fivestarcoin.utils.glide.GlideCenter

import java.util.HashMap
import java.util.Locale

import kotlinx.android.synthetic.main.fragment_mine.*

import q.rorbin.badgeview.Badge
import q.rorbin.badgeview.QBadgeView

import timber.log.Timber

/**
 * 我的 Fragment
 * @property badgeUnShip Badge
 * @property badgeUnReceive Badge
 * @property badgeUnComment Badge
 * @property userInfoObserver Observer<UserInfo?>
 */
class MineFragment : BaseMvpFragment<MinePresenter>(), MineContract.View,
        View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Badge handles for the three order tabs. They are null until initEventView binds them, and
     * setRedDot uses safe calls, so a count that arrives before binding is dropped.
     */
    private var badgeUnShip: Badge? = null
    private var badgeUnReceive: Badge? = null
    private var badgeUnComment: Badge? = null

    override fun beforeOnCreate() {

    }

    override fun layoutResID(): Int {
        return R.layout.fragment_mine
    }

    override fun initInject() {
        // Fills this fragment's injected members through the component from the base class;
        // presenter is only used after this runs.
        fragmentComponent.inject(this)
    }

    override fun initEventView() {
        // Each QBadgeView is attached to its order text view as target. The badges must exist
        // before getOrderNumSuccess can show anything.
        badgeUnShip = QBadgeView(requireContext()).bindTarget(tvUnShip)
        badgeUnReceive = QBadgeView(requireContext()).bindTarget(tvUnReceive)
        badgeUnComment = QBadgeView(requireContext()).bindTarget(tvUnComment)

        // Every row below routes to the one onClick, which switches on the view id. Registering a
        // listener also makes a view clickable, so checkState must run after this block for its
        // isClickable = false to hold; the cached render below does run after it.
        rlAvatar.setOnClickListener(this)
        rlName.setOnClickListener(this)
        tvNickname.setOnClickListener(this)
        ivSetting.setOnClickListener(this)
        tvShopCollection.setOnClickListener(this)
        tvAddress.setOnClickListener(this)
        tvGoodsCollection.setOnClickListener(this)
        tvCard.setOnClickListener(this)
        ivSeqCode.setOnClickListener(this)
        iv_notice.setOnClickListener(this)
        ll_xd_account.setOnClickListener(this)
        ll_shuzi_account.setOnClickListener(this)
        tvRegisterTotal.setOnClickListener(this)
        tvOrganization.setOnClickListener(this)
        rlSystemTotal.setOnClickListener(this)
        tvSqr.setOnClickListener(this)
        tvZuZhi.setOnClickListener(this)
        tvShoukuan.setOnClickListener(this)
        tvAreaNo.setOnClickListener(this)
        tvSeeAllOrder.setOnClickListener(this)
        tvUnShip.setOnClickListener(this)
        tvUnReceive.setOnClickListener(this)
        tvUnComment.setOnClickListener(this)
        tvRefund.setOnClickListener(this)
        // A pull gesture calls onRefresh, which shows the spinner and reloads.
        swipeRefresh.setOnRefreshListener(this)
        llVerify.setOnClickListener(this)
        llMerchant.setOnClickListener(this)
        ll_card.setOnClickListener(this)
        llChildAccount.setOnClickListener(this)
        tvShuziInfo.setOnClickListener(this)
        llData.setOnClickListener(this)
        tvMainObjDesc.setOnClickListener(this)
        ll_share.setOnClickListener(this)

        // Renders the cached user at once so the page has data before the network replies. Nothing
        // cached is drawn for a logged-out user.
        if (UserManager.userIsLogin()) {
            UserManager.getUserInfo()?.let { updateUserInfo(it) }
        }
        // Observed with the fragment as lifecycle owner, so updates arrive only while it is
        // started. If the live data already holds a user, that value is delivered on activation,
        // and the user is then rendered a second time.
        UserManager.UserLiveData.get().observe(this, userInfoObserver)
    }

    /**
     * This property is initialised at construction, before initEventView runs, so it is non-null
     * when passed to observe even though it is declared below. A null posted to the live data is
     * ignored.
     */
    private val userInfoObserver = Observer<UserInfo> {
        it?.let { userInfo -> updateUserInfo(userInfo) }
    }

    /**
     * User info is always requested, whatever the login state. The star coin request is sent only
     * when validateUserLogin passes. Its failure callback hides the loading dialog and shows a
     * toast.
     */
    fun getMineResult() {
        presenter.getUserInfo()
        if (UserManager.validateUserLogin(activity as BaseActivity)) {
            presenter.getUserStarCoin()
        }
    }

    /**
     * Builds a Locale from the stored language code, makes it the JVM default, and writes it into
     * the application base context's Configuration. That Configuration object is changed in place
     * and then pushed with updateConfiguration, using the current display metrics.
     */
    fun setLocale(){
        val resources: Resources = MyApplication.instance().baseContext.resources
        val configuration: Configuration = resources.configuration

        val lang = UserManager.getUserLanguage() // 获取默认语言
        val locale = Locale(lang)
        Locale.setDefault(locale)

        configuration.locale = locale

        MyApplication.instance().baseContext.resources.updateConfiguration(configuration,MyApplication.instance().baseContext.resources.displayMetrics)

    }

    /**
     * Order matters here. The locale is applied before rendering so that getString below resolves
     * in the user's language. The result is saved before rendering. The order counts are requested
     * last, and on this path only their response, success or failure, stops the refresh spinner.
     */
    override fun getUserInfoSuccess(result: UserInfo) {
        setLocale()
        UserManager.saveUserInfo(result)
        updateUserInfo(result)
        presenter.getOrderNum()
    }

    override fun getUserStarCoinSuccess(result: UserStarCoin) {
    }

    /**
     * On this path no order-count request is made, so the spinner must be stopped here or it would
     * keep spinning. The nickname is replaced by a login prompt.
     */
    override fun getUserInfoFailed(message: String) {
        swipeRefresh.isRefreshing = false
        tvNickname.text = getString(R.string.recognize_login)
    }

    override fun onClick(v: View?) {
        // A null view gives a null id, which matches no branch, so nothing happens.
        when (v?.id) {
            //我的账户
            R.id.rlAvatar, R.id.rlName, R.id.tvNickname -> {
                // Avatar, name row and nickname all lead to the same screen once login passes.
                if (UserManager.validateUserLogin(activity as BaseActivity)) {
                    startActivity(Intent(requireActivity(), UserInfoActivity::class.java))
                }
            }
            //个人设置
            R.id.ivSetting -> {
                if (UserManager.validateUserLogin(activity as BaseActivity)) {
                    startActivity(Intent(requireContext(), SettingActivity::class.java))
                }
            }
            //商品收藏
            R.id.tvGoodsCollection -> {
                if (UserManager.validateUserLogin(activity as BaseActivity)) {
                    startActivity(Intent(requireContext(), GoodsCollectionActivity::class.java))
                }
            }
            //店铺收藏
            R.id.tvShopCollection -> {
                if (UserManager.validateUserLogin(activity as BaseActivity)) {
                    startActivity(Intent(requireContext(), ShopCollectionActivity::class.java))
                }
            }
            //我的地址
            R.id.tvAddress -> {
                if (UserManager.validateUserLogin(activity as BaseActivity)) {
                    // The identity check is nested, so it runs only after the login check has
                    // passed. Both must pass to open the address list.
                    if (UserManager.validateUserIdentify(activity as BaseActivity)) {
                        startActivity(Intent(requireContext(), AddressActivity::class.java))
                    }
                }
            }
            //我的卡包
            R.id.tvCard -> {
                if (UserManager.validateUserLogin(activity as BaseActivity)) {
                    startActivity(Intent(requireContext(), MyCardActivity::class.java))
                }

            }
            //奖励指标体系
            R.id.tvRegisterTotal -> {
                startActivity(Intent(requireContext(), SystemTotalActivity::class.java))
            }
            //消代账户
            R.id.tvOrganization -> {
                if (UserManager.validateUserLogin(activity as BaseActivity)) {
                    // Users of type 1 reach the account screen without the identity check; every
                    // other type must also pass validateUserIdentify. Both branches open the same
                    // activity.
                    if (UserManager.getUserInfo().type == 1) {
                        startActivity(Intent(requireContext(), MyAccountActivity::class.java))
                    } else {
                        if (UserManager.validateUserIdentify(activity as BaseActivity)) {
                            startActivity(Intent(requireContext(), MyAccountActivity::class.java))
                        }
                    }
                }
            }

            //注册总积分榜
            R.id.rlSystemTotal -> {
                startActivity(
                    Intent(
                        requireContext(),
                        SystemRegisterActivity::class.java
                    )
                )
            }
            //系统总收款
            R.id.tvSqr -> {
                if (UserManager.validateUserLogin(activity as BaseActivity)) {
                    if (UserManager.validateUserIdentify(activity as BaseActivity)) {
                        // The wallet type picks the action. For 3, the scanner opens, after a
                        // camera/storage permission request if needed. For 1, 4 or 9,
                        // SystemTotalMainActivity opens with the type as extra. Any other type
                        // does nothing.
                        if (UserManager.getUserInfo().getUserContryWalletType() == 3) {
                            // If the permissions are already granted, the scanner opens directly.
                            // Otherwise PermissionManager asks, using the label map for its
                            // prompts. A grant opens the scanner and a denial shows a toast.
                            if (!PermissionManager.isGranted("android.permission.CAMERA", "android.permission-group.STORAGE")) {
                                val groupName: MutableMap<String, String> = HashMap()
                                groupName["MDroidS.permission-group.CAMERA"] = getString(R.string.camera_scan)
                                groupName["MDroidS.permission-group.STORAGE"] = getString(R.string.storage_scan)
                                PermissionManager.permission(
                                        activity,
                                        groupName,
                                        object : PermissionManager.OnPermissionGrantCallback {
                                            override fun onGranted() {
                                                val intent = Intent(
                                                        requireActivity(),
                                                        ScanActivity::class.java
                                                )
                                                startActivity(intent)
                                            }

                                            override fun onDenied() {
                                                toast(getString(R.string.permission_denied))
                                            }
                                        },
                                        "MDroidS.permission-group.CAMERA",
                                        "MDroidS.permission-group.STORAGE"
                                )
                            }else{
                                startActivity(Intent(requireActivity(), ScanActivity::class.java))

                            }
                        }
                        else if (UserManager.getUserInfo()?.getUserContryWalletType() == 1 || UserManager.getUserInfo()?.getUserContryWalletType() == 4|| UserManager.getUserInfo()?.getUserContryWalletType() == 9) {
                            if (UserManager.validateUserLogin(activity as BaseActivity)) {
                                if (UserManager.validateUserIdentify(activity as BaseActivity)) {
                                    val otherIntent = Intent(requireContext(), SystemTotalMainActivity::class.java)
                                    // The wallet type goes along as the "type" extra; for example,
                                    // wallet type 4 sends type = 4 to SystemTotalMainActivity.
                                    otherIntent.putExtra("type", UserManager.getUserInfo()?.getUserContryWalletType())
                                    startActivity(otherIntent)
                                }
                            }
                        }

                    }
                }
            }
            //扫码支付
            R.id.ivSeqCode -> {
                // Same scanner-with-permission flow as wallet type 3 above, but for every wallet
                // type, once login and identity checks pass.
                if (UserManager.validateUserLogin(activity as BaseActivity)) {
                    if (UserManager.validateUserIdentify(activity as BaseActivity)) {
                        if (!PermissionManager.isGranted("android.permission.CAMERA", "android.permission-group.STORAGE")) {
                            val groupName: MutableMap<String, String> = HashMap()
                            groupName["MDroidS.permission-group.CAMERA"] = getString(R.string.camera_scan)
                            groupName["MDroidS.permission-group.STORAGE"] = getString(R.string.storage_scan)
                            PermissionManager.permission(
                                    activity,
                                    groupName,
                                    object : PermissionManager.OnPermissionGrantCallback {
                                        override fun onGranted() {
                                            val intent = Intent(
                                                    requireActivity(),
                                                    ScanActivity::class.java
                                            )
                                            startActivity(intent)
                                        }

                                        override fun onDenied() {
                                            toast(getString(R.string.permission_denied))
                                        }
                                    },
                                    "MDroidS.permission-group.CAMERA",
                                    "MDroidS.permission-group.STORAGE"
                            )
                        }else{
                            startActivity(Intent(requireActivity(), ScanActivity::class.java))

                        }
                    }
                }
            }
            //机构合作审核
            R.id.tvZuZhi -> {
                startActivity(Intent(requireContext(), OrganizationActivity::class.java))
            }
            //消点账户
            R.id.ll_xd_account -> {
                startActivity(Intent(requireContext(), XDAccountActivity::class.java))
            }
            //数字资产
            R.id.ll_shuzi_account -> {
                startActivity(Intent(requireContext(), ShuZiAccountActivity::class.java))
            }
            //收款二维码
            R.id.tvShoukuan -> {
                if (UserManager.validateUserLogin(activity as BaseActivity)) {
                    if (UserManager.validateUserIdentify(activity as BaseActivity)) {
                        startActivity(Intent(requireActivity(), QRCodeActivity::class.java))

                    }
                }
            }
            //我的订单
            R.id.tvSeeAllOrder -> {
                if (UserManager.validateUserLogin(activity as BaseActivity)) {
                    if (UserManager.validateUserIdentify(activity as BaseActivity)) {
                        startActivity(Intent(requireContext(), ShopOrderActivity::class.java))
                    }
                }
            }
            //待付款
            R.id.tvUnShip -> {
                if (UserManager.validateUserLogin(activity as BaseActivity)) {
                    if (UserManager.validateUserIdentify(activity as BaseActivity)) {
                        val otherIntent = Intent(requireContext(), OrderTypeActivity::class.java)
                        // The order_fragment_type extra tells OrderTypeActivity which order list
                        // to show. The two branches below differ only in the FinalParams constant
                        // they pass.
                        otherIntent.putExtra("order_fragment_type", FinalParams.ORDER_TYPE_NOT_SHIPMENT)
                        startActivity(otherIntent)
                    }
                }
            }
            //待收货
            R.id.tvUnReceive -> {
                if (UserManager.validateUserLogin(activity as BaseActivity)) {
                    if (UserManager.validateUserIdentify(activity as BaseActivity)) {
                        val otherIntent = Intent(requireContext(), OrderTypeActivity::class.java)
                        otherIntent.putExtra("order_fragment_type", FinalParams.ORDER_TYPE_NOT_RECEIVE)
                        startActivity(otherIntent)
                    }
                }
            }
            //待评价
            R.id.tvUnComment -> {
                if (UserManager.validateUserLogin(activity as BaseActivity)) {
                    if (UserManager.validateUserIdentify(activity as BaseActivity)) {
                        val otherIntent = Intent(requireContext(), OrderTypeActivity::class.java)
                        otherIntent.putExtra("order_fragment_type", FinalParams.ORDER_TYPE_NOT_COMMENT)
                        startActivity(otherIntent)
                    }
                }
            }
            //退款/售后
            R.id.tvRefund -> {
                if (UserManager.validateUserLogin(activity as BaseActivity)) {
                    if (UserManager.validateUserIdentify(activity as BaseActivity)) {
                        startActivity(Intent(requireContext(), AfterSaleListActivity::class.java))
                    }
                }
            }
            //实名认证
            R.id.tvAreaNo, R.id.llVerify -> {
                // checkState makes these views non-clickable for card states 1 and 3, so this
                // branch is reached only in the other states.
                if (UserManager.validateUserLogin(activity as BaseActivity)) {
                    if (UserManager.validateUserIdentify(activity as BaseActivity)) {
                        startActivity(Intent(requireActivity(), IdentifyEntryActivity::class.java))
                    }
                }
            }
            //我的店铺
            R.id.llMerchant -> {
                if (UserManager.validateUserLogin(activity as BaseActivity)) {
                    if (UserManager.validateUserIdentify(activity as BaseActivity)) {
                        // checkStatus 0 opens the apply form. 1 fetches the existing application
                        // behind a loading dialog, and the result comes back through
                        // getMerchantApplyDetailSuccess or getMerchantApplyDetailFailed. 2 chooses
                        // between merchant login and the merchant main screen by token. 3 and any
                        // other value fall to else and open the apply form.
                        when (UserManager.getUserInfo().checkStatus) {
                            0 -> startActivity(
                                Intent(
                                    requireContext(),
                                    ShopApplyActivity::class.java
                                )
                            )
                            1 -> {
                                showLoadingDialog()
                                presenter.getMerchantApplyDetail()
                            }
                            2 -> {
                                // 没有商户登录凭证时先去商户登录
                                if (UserManager.getMerchantToken().isNullOrEmpty()) {
                                    startActivity(Intent(requireActivity(), MerchantLoginActivity::class.java))
                                } else {
                                    startActivity(Intent(requireActivity(), MerchantMainActivity::class.java))
                                }
                            }
                            else -> startActivity(
                                Intent(
                                    requireContext(),
                                    ShopApplyActivity::class.java
                                )
                            )
                        }
                    }
                }
            }

            //亲戚账户钱包
            R.id.ll_card -> {
                if (UserManager.validateUserLogin(activity as BaseActivity)) {
                    startActivity(Intent(requireActivity(), MyBankCardActivity::class.java))
                }
            }

            //我的数字资产
            R.id.tvShuziInfo -> {
                startActivity(Intent(requireContext(), DIGICCYActivity::class.java))
            }
            //我的总消点
            R.id.llData -> {
                if (UserManager.validateUserLogin(activity as BaseActivity)) {
                    if (UserManager.validateUserIdentify(activity as BaseActivity)) {
                        startActivity(Intent(requireActivity(), StateCoinActivity::class.java))
                    }
                }
            }
            //亲戚账户管理
            R.id.llChildAccount -> {
                val otherIntent = Intent(requireContext(), CommonWebViewActivity::class.java)
                // Language "zh" becomes the query value "cn", and any other code is passed as is;
                // "en" gives language=en. A null language fails the equality test and goes to the
                // else branch, where string concatenation appends the text null.
                if (UserManager.getUserLanguage()?.equals("zh") == true) {
                    otherIntent.putExtra(
                            "web_url",
                            "https://www.portal.example/desc.html?language=cn"
                    )
                } else {
                    otherIntent.putExtra(
                            "web_url",
                            "https://www.portal.example/desc.html?language=" + UserManager.getUserLanguage()
                    )
                }
                otherIntent.putExtra("web_title", getString(R.string.child_account_management))
                startActivity(otherIntent)
            }
            //主体介绍
            R.id.tvMainObjDesc -> {
                val otherIntent = Intent(requireContext(), CommonWebViewActivity::class.java)
                // Same language-to-query mapping as the branch above, for the main-body page.
                if (UserManager.getUserLanguage()?.equals("zh") == true) {
                    otherIntent.putExtra(
                            "web_url",
                            "http://www.portal.example/mainBody.html?language=cn"
                    )
                } else {
                    otherIntent.putExtra(
                            "web_url",
                            "http://www.portal.example/mainBody.html?language=" + UserManager.getUserLanguage()
                    )
                }
                otherIntent.putExtra("web_title", getString(R.string.main_obj_desc))
                startActivity(otherIntent)
            }

            R.id.iv_notice ->{
                if (UserManager.validateUserLogin(activity as BaseActivity)) {
                    startActivity(Intent(requireContext(), NoticeActivity::class.java))
                }
            }
            R.id.ll_share -> {
                startActivity(Intent(requireContext(), ShareActivity::class.java))
            }
        }
    }

    /**
     * A null user changes nothing. All views are updated through getString and requireContext, so
     * this must run while the fragment is attached.
     */
    private fun updateUserInfo(user: UserInfo?) {
        user?.let {
            //设置是否是商户
            if (user.is_shop == 0) {
                tvMerchant.text = getString(R.string.become_merchant)
            } else {
                tvMerchant.text = getString(R.string.my_store)
            }

            tvNickname.text = user.nickName

            GlideCenter.get().showCircleImage(ivAvatar, user.avatar)
            // The badge beside the avatar follows the login state, not the user's card state.
            if (UserManager.userIsLogin()) {
                ivReal.visibility = VISIBLE
            } else {
                ivReal.visibility = GONE
            }
            // checkWalletType and showOrHide read the user stored in UserManager, not the user
            // passed in. getUserInfoSuccess saves the fresh result before calling this method, so
            // on that path those two views reflect the fresh user.
            checkState(user)
            checkWalletType()

            showOrHide()

            // For status 2 the merchant label is forced to "my store" whatever is_shop says.
            // Unlisted values leave the shop status and clickability as they were.
            when (user.checkStatus) {
                0 -> {
                    tvShopStatus.text = getString(R.string.did_not_apply_for)
                    llMerchant.isClickable = true
                }
                1 -> {
                    tvShopStatus.text = getString(R.string.to_audit)
                    llMerchant.isClickable = true
                }
                2 -> {
                    tvShopStatus.text = getString(R.string.approved)
                    tvMerchant.text = getString(R.string.my_store)
                    llMerchant.isClickable = true
                }
                3 -> {
                    tvShopStatus.text = getString(R.string.apply_for_failure)
                    llMerchant.isClickable = true
                }
            }

            // A null userNum leaves the previous ID text on screen.
            if (user.userNum != null) {
                tvSoleId.text = getString(R.string.id) + user.userNum
            }
        }
    }

    private fun checkState(user: UserInfo) {
        // Card states 0 (not verified), 2 (expired) and 4 (rejected) use the gray background and
        // stay clickable, so the user can start verification again. States 1 (verified) and 3 (in
        // progress) use yellow and disable the click. Any other value leaves both views as they
        // were.
        when (user.cardState) {
            0 -> {
                tvCardStatus.text = getString(R.string.not_recognize)
                tvAreaNo.text = getString(R.string.not_recognize)
                tvAreaNo.background = requireContext().getDrawable(R.drawable.shape_gray_radius_6)
                llVerify.isClickable = true
                tvAreaNo.isClickable = true
            }
            1 -> {
                    tvCardStatus.text = getString(R.string.has_recognize)
                    tvAreaNo.text = getString(R.string.has_recognize)
                    tvAreaNo.background =
                            requireContext().getDrawable(R.drawable.shape_yell_radius_6)
                    llVerify.isClickable = false
                    tvAreaNo.isClickable = false
            }
            2 -> {
                tvCardStatus.text = getString(R.string.recognize_expired)
                tvAreaNo.text = getString(R.string.recognize_expired)
                tvAreaNo.background =
                    requireContext().getDrawable(R.drawable.shape_gray_radius_6)
                llVerify.isClickable = true
                tvAreaNo.isClickable = true
            }

            3 -> {
                    tvCardStatus.text = getString(R.string.recognizing)
                    tvAreaNo.text = getString(R.string.recognizing)
                    tvAreaNo.background =
                            requireContext().getDrawable(R.drawable.shape_yell_radius_6)
                    llVerify.isClickable = false
                    tvAreaNo.isClickable = false
            }

            4 -> {
                tvCardStatus.text = getString(R.string.recognize_reject)
                tvAreaNo.text = getString(R.string.recognize_reject)
                tvAreaNo.background =
                    requireContext().getDrawable(R.drawable.shape_gray_radius_6)
                llVerify.isClickable = true
                tvAreaNo.isClickable = true
            }
        }
    }

    private fun checkWalletType() {
        // Maps the stored user's wallet type to the label of the tvSqr row, matching the branches
        // in onClick. Types not listed keep the previous label.
        when (UserManager.getUserInfo().getUserContryWalletType()) {
            3 -> {
                tvUserContry.text = getString(R.string.scan_qr_code)
            }
            1 -> {
                tvUserContry.text = getString(R.string.national_account_book)
            }
            4, 9 -> {
                //国家钱包
                tvUserContry.text = getString(R.string.national_ledger)
            }
        }
    }

    private fun showOrHide() {
        // A zero country-money value hides the digital-asset row; any other value shows it.
        if (UserManager.getUserInfo().getCountryMoneyCore() == 0) {
            tvShuziInfo.visibility = GONE
        } else {
            tvShuziInfo.visibility = VISIBLE
        }

        // llData is shown when either supervisor flag is non-zero, and hidden otherwise.
        if (!(UserManager.getUserInfo().isSupervisor == 0 && UserManager.getUserInfo().isXdSupervisor == 0)) {
            llData.visibility = VISIBLE
        } else {
            llData.visibility = GONE
        }
    }

    /**
     * A null badge makes every call a no-op. Each call sets the count and also reapplies the same
     * placement and text size.
     */
    private fun setRedDot(badge: Badge?, num: Int) {
        badge?.setBadgeNumber(num)
        badge?.setBadgeGravity(Gravity.END or Gravity.TOP)
        badge?.setBadgeTextSize(8f, true)
        badge?.setGravityOffset(10f, 0f, true)
    }

    /**
     * The detail result is passed whole as an Intent extra, so MerchantApplyDetailResult must be
     * Serializable or Parcelable for this putExtra overload to compile.
     */
    override fun getMerchantApplyDetailSuccess(result: MerchantApplyDetailResult) {
        hideLoadingDialog()
        val otherIntent = Intent(requireContext(), ShopApplyDemonstrateActivity::class.java)
        otherIntent.putExtra("merchant_apply_detail", result)
        startActivity(otherIntent)
    }

    override fun getMerchantApplyDetailFailed(message: String) {
        hideLoadingDialog()
        toast(message)
    }

    /**
     * Order states 1, 2 and 3 feed the three badges, and other states are ignored. A state missing
     * from the list keeps its old badge. For example, [(1, 2), (3, 5)] sets un-shipped to 2 and
     * un-commented to 5, and leaves un-received unchanged.
     */
    override fun getOrderNumSuccess(result: List<OrderStatusNum>) {
        swipeRefresh.isRefreshing = false
        result.forEach {
            when (it.orderState) {
                1 -> setRedDot(badgeUnShip, it.orderNum)
                2 -> setRedDot(badgeUnReceive, it.orderNum)
                3 -> setRedDot(badgeUnComment, it.orderNum)
            }
        }
    }

    /**
     * The error message is not shown; only the spinner is stopped.
     */
    override fun getOrderNumFailed(message: String) {
        swipeRefresh.isRefreshing = false
    }

    /**
     * Hide and show transactions do not call onResume, so this reloads when the fragment becomes
     * visible again.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            getMineResult()
        }
    }

    /**
     * Reloads on each resume. Together with onHiddenChanged, this can send the same requests more
     * than once in a row.
     */
    override fun onResume() {
        super.onResume()
        getMineResult()
    }

    /**
     * The spinner is stopped only by getUserInfoFailed, getOrderNumSuccess or getOrderNumFailed;
     * the star coin callbacks leave it running.
     */
    override fun onRefresh() {
        swipeRefresh.isRefreshing = true
        getMineResult()
    }

    /**
     * The URL from the server is opened in the shared web view under the merchant-download title.
     */
    override fun getMerchantDownloadUrlSuccess(result: MerchantUrlResult) {
        hideLoadingDialog()

        val otherIntent = Intent(requireActivity(), CommonWebViewActivity::class.java)
        otherIntent.putExtra("web_url",result.url)
        otherIntent.putExtra("web_title", getString(R.string.merchant_download))
        startActivity(otherIntent)

    }

    override fun getUserStarCoinFailed(message: String) {
        hideLoadingDialog()
        toast(message)
    }

    override fun getMerchantDownloadFailed(message: String) {
        hideLoadingDialog()
        toast(message)
    }

    /**
     * 商户App是否已经安装
     */
    private fun isMerchantAppInstalled(packageName: String): Boolean {
        // An empty package name returns false without a lookup. A package the manager does not
        // know makes getApplicationInfo throw NameNotFoundException, which is caught and also
        // gives false.
        val packageInfo: ApplicationInfo?
        if (TextUtils.isEmpty(packageName)) {
            return false
        }
        try {
            packageInfo = context?.packageManager?.getApplicationInfo(packageName, 8192)
            Timber.d(packageInfo.toString())
            return true
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return false
    }
}
