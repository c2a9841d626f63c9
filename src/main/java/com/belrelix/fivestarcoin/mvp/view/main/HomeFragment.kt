/*
 * Runs the home screen. getHomeResult asks HomePresenter for the banner, marquee and category
 * data, and for a signed-in user also the coin balances and wallet list. The success callbacks
 * store what they get in the fields and rebuild the category tabs, and onClick later reads those
 * fields when it opens other screens. A fresh request goes out each time the fragment is shown
 * again, and each tab rebuild swaps out the previous page listener so only one drives the
 * indicator. Most entries that touch money, scanning or the merchant side first need the user to
 * pass both the login check and the identity check.
 */
package com.belrelix.fivestarcoin.mvp.view.main

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.LinearLayout

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewpager.widget.ViewPager

import com.google.android.material.appbar.AppBarLayout
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.base.BaseActivity
import com.belrelix.fivestarcoin.base.BaseMvpFragment
import com.belrelix.fivestarcoin.mvp.adapter.MyFragmentStateAdapter
import com.belrelix.fivestarcoin.mvp.adapter.SortMarqueeAdapter
import com.belrelix.fivestarcoin.mvp.contract.HomeContract
import com.belrelix.fivestarcoin.mvp.entity.CategoryResult
import com.belrelix.fivestarcoin.mvp.entity.HomeBannerResult
import com.belrelix.fivestarcoin.mvp.entity.Marquee
import com.belrelix.fivestarcoin.mvp.entity.UserStarCoin
import com.belrelix.fivestarcoin.mvp.entity.WalletList
import com.belrelix.fivestarcoin.mvp.presenter.HomePresenter
import com.belrelix.fivestarcoin.mvp.view.account.MerchantLoginActivity
import com.belrelix.fivestarcoin.mvp.view.account.UserStarCoinActivity
import com.belrelix.fivestarcoin.mvp.view.finance.DuihuanActivity
import com.belrelix.fivestarcoin.mvp.view.finance.QRCodeActivity
import com.belrelix.fivestarcoin.mvp.view.finance.ScanActivity
import com.belrelix.fivestarcoin.mvp.view.other.CommonWebViewActivity
import com.belrelix.fivestarcoin.mvp.view.other.SingleImagePreviewActivity
import com.belrelix.fivestarcoin.mvp.view.shop.ClassflyActivity
import com.belrelix.fivestarcoin.mvp.view.shop.GoodsSearchActivity
import com.belrelix.fivestarcoin.mvp.view.shop.MerchantMainActivity
import com.belrelix.fivestarcoin.mvp.view.shop.ShopApplyActivity
import com.belrelix.fivestarcoin.utils.CommonPagerIndicator
import com.belrelix.fivestarcoin.utils.LanguageUtil
import com.belrelix.fivestarcoin.utils.PermissionManager
import com.belrelix.fivestarcoin.utils.glide.GlideCenter

import kotlinx.android.synthetic.main.fragment_home.*

import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

class HomeFragment :BaseMvpFragment<HomePresenter>(), HomeContract.View, View.OnClickListener {
    override fun layoutResID(): Int  = R.layout.fragment_home
    /**
     * Replaced by a new adapter on every initTabs call, so the pager always shows the latest
     * category list.
     */
    private var  mStripAdapter: MyFragmentStateAdapter? = null
    /**
     * Kept so the next initTabs can detach the listener it added last time; without that, each
     * refresh would add one more listener that moves an older indicator helper.
     */
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null
    /**
     * Set from the banner in getHomeSuccess and passed to the image preview; it stays empty until
     * a banner arrives.
     */
    var imageUrl=""
    /**
     * useableMoney, userMoney and rate are passed as string extras by the tvDuihuan branch; they
     * are empty until their callbacks run, and nothing here clears them afterwards.
     */
    var useableMoney=""
    var userMoney=""
    var rate=""
    override fun beforeOnCreate() {
    }

    override fun initInject() {
        fragmentComponent.inject(this)
    }

    /**
     * Registers this fragment as the click handler for each entry view, so all taps go through
     * onClick.
     */
    override fun initEventView() {
        rlWallet.setOnClickListener(this)
        rlScan.setOnClickListener(this)
        rlQrCode.setOnClickListener(this)
        llSearch.setOnClickListener(this)
        tvShou.setOnClickListener(this)
        tvDuihuan.setOnClickListener(this)
        btClass.setOnClickListener(this)
        ivHome.setOnClickListener(this)
        bt_guanwang.setOnClickListener(this)
        tv_merchant.setOnClickListener(this)
        //主界面拖拽控制
        val layoutParams = appbar.layoutParams as CoordinatorLayout.LayoutParams
        //获取AppBarLayout的Behavior
        val behavior: AppBarLayout.Behavior = (layoutParams.behavior as AppBarLayout.Behavior?)!!
        //设置拖拽监听，在拖拽方法中返回true
        behavior.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
            // Returning true lets the user drag the app bar by touch in every case, overriding the
            // behavior's own decision.
            override fun canDrag(appBarLayout: AppBarLayout): Boolean {
                return true
            }
        })
    }

    /**
     * The current language code goes with the home request, so the returned content matches the
     * app language.
     */
    fun getHomeResult() {
        val currentLan = LanguageUtil.getCurrentLan(requireContext())
        presenter.getHome(currentLan)
        // The balances and the rate the exchange entry (tvDuihuan) hands on, for a signed-in user.
        if (UserManager.userIsLogin()) {
            presenter.getUserStarCoin()
            // Called with the fixed arguments 1 and 10; walletListSuccess only reads the first
            // entry of the result.
            presenter.walletList(1, 10)
        }
    }

    override fun setWindowInsertPadding(paddingTop: Int) {
        // Only the top padding changes, to the inset value passed in; the other three sides keep
        // their current padding.
        swipeRefresh.setPadding(swipeRefresh.paddingLeft,paddingTop,swipeRefresh.paddingRight,swipeRefresh.paddingBottom)
    }

    override fun onClick(view: View?) {
        // A null view or an unlisted id matches no branch, so the tap does nothing.
        when(view?.id){
            //钱包
            R.id.rlWallet->{
                startActivity(Intent(activity,DuihuanActivity::class.java))
            }
            R.id.rlScan->{
                // The casts throw ClassCastException if the host activity is not a BaseActivity.
                // The second check runs only after the first one passes.
                if (UserManager.validateUserLogin(activity as BaseActivity)
                    && UserManager.validateUserIdentify(activity as BaseActivity)) {
                    val permission = android.Manifest.permission.CAMERA
                    val permissionKey = "MDroidS.permission-group.CAMERA"
                    // When access is missing, the camera and storage groups are requested
                    // together, each keyed to a reason string; ScanActivity opens only from
                    // onGranted, and a denial just shows a toast.
                    if (!PermissionManager.isGranted(permission, android.Manifest.permission_group.STORAGE)) {
                        val permissionsDeclaredMap:MutableMap<String,String> = HashMap()
                        permissionsDeclaredMap.put(permissionKey, getString(R.string.camera_scan))
                        permissionsDeclaredMap.put("MDroidS.permission-group.STORAGE", getString(R.string.storage_scan))
                        PermissionManager.permission(activity,permissionsDeclaredMap,object : PermissionManager.OnPermissionGrantCallback{
                            override fun onGranted() {
                                val scanIntent = Intent(activity, ScanActivity::class.java)
                                startActivity(scanIntent)
                            }

                            override fun onDenied() {
                                toast(getString(R.string.permission_denied))
                            }
                        },permissionKey,"MDroidS.permission-group.STORAGE")
                    } else {
                        val scanIntent = Intent(activity, ScanActivity::class.java)
                        startActivity(scanIntent)
                    }
                }
            }
            R.id.rlQrCode->{
                if (UserManager.validateUserLogin(activity as BaseActivity)
                    && UserManager.validateUserIdentify(activity as BaseActivity)) {
                    val intent = Intent(activity, QRCodeActivity::class.java)
                    startActivity(intent)
                }
            }
            //搜索
            R.id.llSearch->{
                // The search bar is shared with GoodsSearchActivity under the transition name
                // "searchBar", so the target layout must use the same name for the animation to
                // match.
                startActivity(Intent(requireContext(),GoodsSearchActivity::class.java),ActivityOptions.makeSceneTransitionAnimation(activity,llSearch,"searchBar").toBundle())
            }
            R.id.tvShou->{
                val intent1 = Intent(requireContext(), CommonWebViewActivity::class.java)
                intent1.putExtra("web_url",  "http://image.shopsite.example/main-desc.png")
                intent1.putExtra("web_title", getString(R.string.main_obj_desc))
                startActivity(intent1)
            }
            R.id.tvDuihuan->{
                // Users of type 1 skip the login and identity checks; everyone else must pass
                // both. Both paths send the same three extras, which are still empty strings if
                // the balance and wallet callbacks have not arrived.
                if (UserManager.userInfo.type==1){
                    val intent= Intent(requireContext(),UserStarCoinActivity::class.java)
                    intent.putExtra("xdMoney",useableMoney)
                    intent.putExtra("shuZiMoney",userMoney)
                    intent.putExtra("rate",rate)
                    startActivity(intent)
                }else{
                    if (UserManager.validateUserLogin(activity as BaseActivity)
                        && UserManager.validateUserIdentify(activity as BaseActivity)) {
                        val intent= Intent(activity,UserStarCoinActivity::class.java)
                        intent.putExtra("xdMoney",useableMoney)
                        intent.putExtra("shuZiMoney",userMoney)
                        intent.putExtra("rate",rate)
                        startActivity(intent)
                    }
                }

            }
            //分类
            R.id.btClass,R.id.btn_stroll->{
                startActivity(Intent(requireContext(),ClassflyActivity::class.java))
            }
            R.id.ivHome->{
                // Passes the banner URL saved by getHomeSuccess and shares ivHome under the
                // transition name "image".
                val intent= Intent(activity,SingleImagePreviewActivity::class.java)
                intent.putExtra("pic_url",imageUrl);
                startActivity(intent,ActivityOptions.makeSceneTransitionAnimation(activity,ivHome,"image").toBundle())
            }
            R.id.bt_guanwang->{
                val intent1 = Intent(activity, CommonWebViewActivity::class.java)
                intent1.putExtra("web_url",  "https://www.shopsite.example/")
                intent1.putExtra("web_title", getString(R.string.guanwang))
                startActivity(intent1)
            }
            R.id.tv_merchant->{
                if (UserManager.validateUserLogin(activity as BaseActivity)
                    && UserManager.validateUserIdentify(activity as BaseActivity)) {
                    // checkStatus picks the screen: 0 and any unlisted value open
                    // ShopApplyActivity, 1 only shows the loading dialog, and 2 opens
                    // MerchantLoginActivity when no merchant token is stored, otherwise
                    // MerchantMainActivity.
                    when(UserManager.userInfo.checkStatus){
                        0->{
                            val intent1 = Intent(requireContext(), ShopApplyActivity::class.java)
                            startActivity(intent1)
                        }
                        1->{
                            showLoadingDialog()
                        }
                        2->{
                            if (UserManager.getMerchantToken().isNullOrEmpty()){
                                val intent = Intent(activity, MerchantLoginActivity::class.java)
                                startActivity(intent)
                            }else{
                                val intent = Intent(activity, MerchantMainActivity::class.java)
                                startActivity(intent)
                            }
                        }
                        else->{
                            startActivity(Intent(requireContext(),ShopApplyActivity::class.java))
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the pager and its title strip from the category list. For example, three categories
     * from the server become four tabs, with the localized "recommend" entry at index 0 and the
     * server categories at indexes 1 to 3.
     */
    private fun initTabs(result: List<CategoryResult>) {

        // the "recommend" tab is inserted into the given list itself
        val fragmentList:java.util.ArrayList<CategoryResult> = result as java.util.ArrayList<CategoryResult>
        fragmentList.add(0, CategoryResult(0,getString(R.string.recommend)))
        mStripAdapter= MyFragmentStateAdapter(childFragmentManager,fragmentList)
        viewPager?.adapter=mStripAdapter

        val commonNavigator = CommonNavigator(activity)
        // The navigator reads fragmentList by index, so titles line up with the adapter's pages
        // only because both use the same list.
        commonNavigator.adapter = object : CommonNavigatorAdapter(){
            override fun getCount(): Int {
                return fragmentList.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView: SimplePagerTitleView = ColorTransitionPagerTitleView(context)
                simplePagerTitleView.normalColor = Color.parseColor("#9A9A9A")
                simplePagerTitleView.selectedColor = Color.parseColor("#000000")
                simplePagerTitleView.text = fragmentList[index].categoryName
                simplePagerTitleView.textSize = 16f
                simplePagerTitleView.setPadding(10,0,10,0)
                // Tapping a title only moves the pager; the indicator then follows through the
                // page listener added below.
                simplePagerTitleView.setOnClickListener { viewPager.setCurrentItem(index)}
                return simplePagerTitleView
            }


            // The indicator is 3dp high and 41dp wide and is drawn 5dp off its base line. It
            // accelerates as it leaves a title and decelerates as it reaches the next one.
            override fun getIndicator(context: Context): IPagerIndicator {
                val commonPagerIndicator = CommonPagerIndicator(context)
                commonPagerIndicator.setDrawableHeight(UIUtil.dip2px(context, 3.0))
                commonPagerIndicator.drawableWidth = UIUtil.dip2px(context, 41.0)
                commonPagerIndicator.setIndicatorDrawable(resources.getDrawable(R.mipmap.icon_indicator_2,null))
                commonPagerIndicator.mode = 2
                commonPagerIndicator.startInterpolator = AccelerateInterpolator()
                commonPagerIndicator.endInterpolator = DecelerateInterpolator(1.6f)
                commonPagerIndicator.yOffset = UIUtil.dip2px(context, 5.0).toFloat()
                return  commonPagerIndicator
            }

        }
        magicIndicator.navigator=commonNavigator
        val titleContainer = commonNavigator.titleContainer // must after setNavigator
        titleContainer.showDividers= LinearLayout.SHOW_DIVIDER_MIDDLE
        // An uncolored ColorDrawable whose intrinsic width is 15dp works as an invisible gap.
        // SHOW_DIVIDER_MIDDLE puts it only between titles, not before the first or after the last.
        titleContainer.dividerDrawable = object : ColorDrawable() {
            override fun getIntrinsicWidth(): Int {
                return UIUtil.dip2px(activity, 15.0)
            }
        }
        // The helper animates the indicator to the selected page over 300 ms with an overshoot,
        // and it is fed only by onPageSelected below.
        val mFragmentContainerHelper = FragmentContainerHelper(magicIndicator)
        mFragmentContainerHelper.setInterpolator(OvershootInterpolator(2.0f))
        mFragmentContainerHelper.setDuration(300)
        // Detaches the previous rebuild's listener, whose helper is bound to the old navigator,
        // before the new one is attached.
        pageChangeListener?.let { viewPager.removeOnPageChangeListener(it) }
        val listener = object : ViewPager.SimpleOnPageChangeListener(){
            override fun onPageSelected(position: Int) {
                mFragmentContainerHelper.handlePageSelected(position)
            }
        }
        pageChangeListener = listener
        viewPager.addOnPageChangeListener(listener)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Each time the fragment becomes visible again, all home and balance data is requested
        // anew, and the success callback rebuilds the tabs.
        if (!hidden){
            getHomeResult()
        }
    }

    override fun getUserStarCoinSuccess(result: UserStarCoin) {
       // Both balances are stored as strings because they only travel on as intent extras.
       useableMoney=result.usableMoney.toString()
       userMoney=result.userMoney.toString()
    }

    override fun getUserStarCoinFailed(message: String) {
        toast(message)
    }

    override fun walletListSuccess(result: WalletList) {
        // Only the first wallet's rate is kept. An empty digitalCurrencyWalletVO list leaves
        // rate at its previous value.
        result.digitalCurrencyWalletVO.firstOrNull()?.let { rate = it.rate.toString() }
    }

    override fun walletListFailed(message: String) {
        toast(message);
    }

    override fun getHomeSuccess(
        result: HomeBannerResult?,
        listMarquee: List<Marquee>,
        classResult: List<CategoryResult>
    ) {
        // A null banner leaves the home picture unset. A null marquee list throws and stops this
        // callback. If the marquee list is null, imageUrl is already set but the tabs are never built.
        if (result!=null) {
            imageUrl=result.imageUrl
            GlideCenter.get().showImage(ivHome,result.imageUrl)
        }
        if (listMarquee==null) throw NullPointerException()
        // An empty marquee list leaves whatever adapter the marquee view already had.
        if (listMarquee.isNotEmpty()){
            sort_marqueev_item.setAdapter(
                SortMarqueeAdapter(
                    requireContext(),
                    listMarquee
                )
            );
        }
        // Runs on every successful load, so the tabs, adapter and page listener are rebuilt from
        // scratch each time.
        initTabs(classResult)
    }

    override fun getHomeFailed(message: String) {
        toast(message)
    }

}
