/*
 * Shows the signed-in user's balance for either the national currency account or a grading book
 * account, chosen each time by UserManager.userInfo.countryMoneyCore, and offers transfer, send,
 * level setting and renaming. initViewAndEvent wires the clicks and starts requests through
 * SystemTotalPresenter, and the results come back through the SystemTotalContract.View callbacks
 * below. getCountryMoneyInfoSuccess stores the currency record in resultSend and only then builds
 * the tabs. getUserStarCoinSuccess runs after every onResume and after a successful level or
 * rename; it stores userResult and repaints the balance. Dialogs are kept in fields so that later
 * callbacks can read or dismiss them.
 */
package com.belrelix.fivestarcoin.mvp.view.other

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.InputFilter
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.blankj.utilcode.util.GsonUtils
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.mvp.adapter.AccountFragment2Adapter
import com.belrelix.fivestarcoin.mvp.contract.SystemTotalContract
import com.belrelix.fivestarcoin.mvp.entity.Digiccya
import com.belrelix.fivestarcoin.mvp.entity.StateCoin
import com.belrelix.fivestarcoin.mvp.entity.StateUser
import com.belrelix.fivestarcoin.mvp.entity.SystemTotalResult
import com.belrelix.fivestarcoin.mvp.entity.UserStarCoin
import com.belrelix.fivestarcoin.mvp.presenter.SystemTotalPresenter
import com.belrelix.fivestarcoin.mvp.view.account.AccountPeopleActivity
import com.belrelix.fivestarcoin.mvp.view.finance.RechargeGjfenjiActivity
import com.belrelix.fivestarcoin.mvp.view.finance.SendDIGActivity
import com.belrelix.fivestarcoin.utils.CommonPagerIndicator
import com.belrelix.fivestarcoin.utils.EasyStatusBar
import com.belrelix.fivestarcoin.utils.MoneyInputFilter
import com.belrelix.fivestarcoin.utils.StringUtil
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog

import java.text.NumberFormat

import kotlinx.android.synthetic.main.activity_digiccy.*

import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

class DIGICCYActivity :
    BaseMvpActivity<SystemTotalPresenter>(), SystemTotalContract.View {

    /**
     * Page index passed to getSystemTotal; getDataFormServer resets it to 1 whenever loadMore is
     * false.
     */
    private var pageNum = 0
    private var isLoadMore = false
    /**
     * Last StateCoin from getStateCoinSuccess.
     */
    private var result: StateCoin? = null
    /**
     * Assigned only inside showtierDialog, so onActivityResult and setGradingBookSuccess need that
     * dialog to have been opened first; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dialogTier: MaterialDialog
    lateinit var dialogChangeName: MaterialDialog
    /**
     * Filled by getUserStarCoinSuccess; until then it is 0 and the transfer screen receives "0".
     */
    private var countryMoneyId: Int? = 0
    private var mStripAdapter: AccountFragment2Adapter? = null
    /**
     * Currency record from getCountryMoneyInfoSuccess and null until it arrives; while null, the
     * transfer click sends the string "null" as countryWalletId and the tier dialog's confirm does
     * nothing.
     */
    private var resultSend: Digiccya? = null
    private var type:Int = 0
    var id1: Int? = 0

    override fun initInject() {
        activityComponent.inject(this)
    }

    override fun layoutResID(): Int {
        return R.layout.activity_digiccy

    }

    /**
     * Listeners are attached before any request starts; freezeData runs last, so its bt3
     * visibility overrides the earlier setting.
     */
    override fun initViewAndEvent() {
        EasyStatusBar.mainFragmentTransparent(this, true)
        findViewById<RelativeLayout>(R.id.rl_Back).setOnClickListener { onBackPressed() }
        val userInfo = UserManager.userInfo
        if (userInfo.countryMoneyCore == 1) {
            // 国 字段==1 是国 可转账
            tvSend.visibility = View.VISIBLE
            //国  ，名称 不能改
            tv_fenji_name2.visibility = View.GONE
            iv_edit_name.visibility = View.GONE

        }
        tvTransfer.setOnClickListener {
            val userInfo = UserManager.userInfo
            // State 2 blocks transfer, the same test freezeData uses for the grey style; it is
            // re-read from UserManager on each click.
            if (userInfo.isGradingBookState != 2) {
                val intent = Intent(this@DIGICCYActivity,RechargeGjfenjiActivity::class.java)
                intent.putExtra("countryWalletId", resultSend?.id.toString())
                intent.putExtra("countryMoneyId", countryMoneyId.toString())
                // amount is computed at click time from userResult, so it is an empty string if
                // the balance has not loaded yet.
                intent.putExtra("amount", amount)
                startActivity(intent)
            } else {
                tvTransfer.isSelected = false
                toast(getString(R.string.frozen))
            }

        }
        tvSend.setOnClickListener {
            val intent = Intent(this@DIGICCYActivity,SendDIGActivity::class.java)
            intent.putExtra("is_admin_transfer",false)
            intent.putExtra("type",GsonUtils.toJson(resultSend).toString())
            intent.putExtra("data",GsonUtils.toJson(userResult).toString())
            startActivity(intent)
        }

        // Requests page 1 with 15 items; getSystemTotalSuccess does nothing with the result.
        getDataFormServer(showLoading = true)

        val ma = UserManager.userInfo

        // All three branches make bt3 visible; freezeData may later hide it.
        if (ma.walletType == 6) {
            bt3.visibility = View.VISIBLE
        } else if (ma.walletType == 7) {
            bt3.visibility = View.VISIBLE
        } else {
            bt3.visibility = View.VISIBLE

        }

        bt3.setOnClickListener {
            showtierDialog()
        }
        // Selected means masked: the first click shows "*****" and the next click restores the
        // comma-formatted balance from userResult, chosen by the same countryMoneyCore test as
        // getUserStarCoinSuccess.
        tv_bill_type.setOnClickListener {
            if (tv_bill_type.isSelected) {
                tv_bill_type.isSelected = false
                if (UserManager.userInfo.countryMoneyCore != 1) {
                    tvAmount.text = StringUtil.addComma(userResult?.gradingBookMoney.toString())
                } else {
                    tvAmount.text = StringUtil.addComma(userResult?.countryMoney.toString())
                }

            } else {
                tv_bill_type.isSelected = true
                tvAmount.text = "*****"
            }
        }
        tv_fenji_name2.setOnClickListener {
            buildDialog()
        }


        // 加载国币信息
        presenter.getCountryMoneyInfo()
        // Reads only the cached userInfo, so it does not wait for any of the requests above.
        freezeData()
    }






    /**
     * Formats with no grouping and at most two decimals, using the default locale, so 1234.567
     * becomes "1234.57" where the locale uses a point; null gives "".
     */
    private fun getRealNum(sonCountryMoney: Double?): String {
        val numberFormat: NumberFormat = NumberFormat.getInstance()
        //设置是否使用分组，即每隔几位用逗号隔开
        //true默认使用真实数值如：222,333,333，设置false不会隔开每三位
        numberFormat.isGroupingUsed = false
        numberFormat.maximumFractionDigits = 2
        if (sonCountryMoney == null) return ""
        return numberFormat.format(sonCountryMoney)
    }

    /**
     * The raw number handed to the transfer screen, unlike the comma-formatted tvAmount; national
     * currency holders get countryMoney and everyone else gets gradingBookMoney.
     */
    private val amount: String
        get() {
            val userInfo = UserManager.userInfo
            return if (userInfo.countryMoneyCore == 1){
                getRealNum(userResult?.countryMoney?.toDouble())
            }else{
                getRealNum(userResult?.gradingBookMoney)
            }

        }

    /**
     * State 2 means frozen: grey button, lock icon shown, and bt3 made INVISIBLE so it keeps its
     * layout space. Any other value gives the enabled red style.
     */
    private fun freezeData(){
        val userInfo = UserManager.userInfo
        if (userInfo.isGradingBookState != 2) {
            tvTransfer.isSelected = true
            tvTransfer.background = resources.getDrawable(R.mipmap.icon_transfer_bg,null)
            tvTransfer.setTextColor(Color.parseColor("#EF4032"))
            ivlock2.visibility = View.GONE
            bt3.visibility = View.VISIBLE
        } else {
            tvTransfer.isSelected = false
            tvTransfer.background = resources.getDrawable(R.mipmap.icon_transfer_bg_gray,null)
            tvTransfer.setTextColor(Color.parseColor("#A3A3A3"))
            ivlock2.visibility = View.VISIBLE
            bt3.visibility = View.INVISIBLE
        }

    }

    /**
     * 修改分级账簿名称
     */
    private fun buildDialog() {
        // autoDismiss(false) keeps the dialog open after a rejected name; it closes only on cancel
        // or in changeGradingBookNameSuccess.
        val dialog = MaterialDialog.Builder(this@DIGICCYActivity)
            .customView(R.layout.dialog_change_fenji_name, true)
            .title(getString(R.string.modify_name))
            .positiveText(R.string.dialog_btn_confirm)
            .negativeText(R.string.cancel)
            .autoDismiss(false)
            .canceledOnTouchOutside(false)
            .onPositive{ dialog, which ->
                val etName = dialog.findViewById<EditText>(R.id.etName)

                when {
                    etName.text.toString().isEmpty() -> {
                        toast(getString(R.string.not_null))
                        return@onPositive
                    }
                    // Names of 15 or more characters are rejected, so 14 is the maximum. The
                    // untrimmed text is checked but the trimmed text is sent: " abc " passes as 5
                    // characters and is sent as "abc", and "   " passes the empty check and is
                    // sent as an empty name.
                    etName.text.toString().length >=15 -> {
                        toast(getString(R.string.length_15_tip))
                        return@onPositive
                    }
                    else -> {
                        showLoadingDialog()
                        presenter.changeGradingBookName(
                            UserManager.userInfo.gradingBookId.toString(),
                            etName.text.toString().trim()
                        )
                    }
                }
            }
            .onNegative{ dialog, action ->
                dialog.dismiss()
            }
            .show()
        // Kept so changeGradingBookNameSuccess can close it once the server accepts the name.
        dialogChangeName = dialog
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the balance on every return to this screen, for example after the transfer or
        // send screens. It also fires on first start, alongside the requests from
        // initViewAndEvent.
        presenter.getUserStarCoin()
    }

    /**
     * Only emptiness of the rate is checked before updateAreaRate is called; autoDismiss is left
     * at its default here, so the dialog does not stay open for correction.
     */
    fun showCustomDialog() {
        MaterialDialog.Builder(this@DIGICCYActivity)
            .customView(R.layout.dialog_exchange_rate_setting, true)
            .title("今日本币汇率")
            .positiveText(R.string.dialog_btn_confirm)
            .negativeText(R.string.cancel)
            .onPositive { dialog, which ->
                val edXr = dialog.findViewById<EditText>(R.id.edXr)
                val edXdNum = dialog.findViewById<EditText>(R.id.edXdNum)
                edXr.filters = arrayOf<InputFilter>(MoneyInputFilter())

                when {
                    edXr.text.toString().isEmpty() -> {
                        toast(getString(R.string.not_null))
                        return@onPositive
                    }
                    else -> {
                        showLoadingDialog()
                        presenter.updateAreaRate(edXr.text.toString())
                    }
                }


            }
            .show()
    }

    /**
     * 设置等级
     */
    fun showtierDialog() {
        // autoDismiss(false) keeps the dialog open until setGradingBookSuccess dismisses it.
        // Confirm needs a picked person and a name; the amount in edXdNum is sent exactly as
        // typed.
        val dialog = MaterialDialog.Builder(this@DIGICCYActivity)
            .customView(R.layout.dialog_tier_setting, true)
            .title(getString(R.string.set_level))
            .positiveText(R.string.dialog_btn_confirm)
            .negativeText(R.string.cancel)
            .autoDismiss(false)
            .canceledOnTouchOutside(false)
            .onPositive { dialog, which ->
                val tvPeople = dialog.findViewById<TextView>(R.id.tvPeople)
                val edXdNum = dialog.findViewById<EditText>(R.id.edXdNum)
                val etName = dialog.findViewById<EditText>(R.id.etName)

                when {
                    tvPeople.text.toString().isEmpty() ||etName.text.toString().isEmpty() -> {
                        toast(getString(R.string.not_null))
                        return@onPositive
                    }
                    resultSend == null -> return@onPositive
                    else -> {
                        showLoadingDialog()
                        // id2 comes from the person picked through onActivityResult, and
                        // resultSend is non-null here because of the branch above.
                        presenter.setGradingBook(countryMoneyId = resultSend!!.id,
                            amount = edXdNum.text.toString(),
                            userId = id2.toString(), fenjiName = etName.text.toString())
                    }
                }
            }
            .onNegative{ dialog, action ->
                dialog.dismiss()
            }
            .show()
        dialogTier = dialog
        // Relabels the shared title view of the custom layout after the dialog is shown.
        val tv = dialogTier.findViewById<View>(R.id.tv_title) as TextView
        tv.setText(getString(R.string.fenpei_shuzi))
        // Opens the person picker with request code 114; onActivityResult writes the choice back
        // into this same dialog.
        dialogTier.findViewById<ImageView>(R.id.ivSelect).setOnClickListener {
            val intent = Intent(this@DIGICCYActivity, AccountPeopleActivity::class.java)
            intent.putExtra("userDataType", "1")
            intent.putExtra("gradeId", UserManager.userInfo.gradingBookId.toString())
            intent.putExtra("id", "")
            startActivityForResult(intent, 114)
        }


    }
    /**
     * Maps the national currency flag to "0" and any other value to "3".
     */
    private fun getDataType(): String {
        var mType = ""
        val userInfo = UserManager.userInfo
        if (userInfo.countryMoneyCore == 1) {//1代表国
            mType = "0"
        } else {
            mType = "3"
        }
        return mType
    }

    /**
     * User id of the person picked for the tier dialog, sent as userId by setGradingBook.
     */
    var id2: Int? = 0
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for request 114 is handled; that request is started only from
        // the tier dialog, so dialogTier is already set when this runs.
        if (resultCode == Activity.RESULT_OK && requestCode == 114) {
            val view = dialogTier.findViewById<View>(R.id.tvPeople) as TextView
            val stateUser: StateUser? = data?.getParcelableExtra("data")
            view.text = stateUser?.nickName
            id2 = stateUser?.userId
        }
    }


    /**
     * Null until the first getUserStarCoinSuccess; amount and the mask toggle read it.
     */
    private var userResult: UserStarCoin? = null

    /**
     * Called from getCountryMoneyInfoSuccess because the adapter is built with resultSend's id.
     * The navigator count is fixed at 3 and asks the adapter for titles 0 to 2, so the adapter
     * must supply three pages; offscreenPageLimit 3 keeps every page alive.
     */
    private fun initTabs() {
        mStripAdapter = AccountFragment2Adapter(supportFragmentManager, resultSend?.id.toString(),this@DIGICCYActivity)
        viewPager?.adapter = mStripAdapter
        viewPager?.offscreenPageLimit = 3
        val commonNavigator = CommonNavigator(this@DIGICCYActivity)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return 3
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView: SimplePagerTitleView =
                    ColorTransitionPagerTitleView(context)
                simplePagerTitleView.normalColor = Color.parseColor("#9A9A9A")
                simplePagerTitleView.selectedColor = Color.parseColor("#000000")
                simplePagerTitleView.text = mStripAdapter!!.getPageTitle(index)
                simplePagerTitleView.textSize = 17f
                simplePagerTitleView.setOnClickListener { viewPager.currentItem = index }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val commonPagerIndicator = CommonPagerIndicator(context)
                commonPagerIndicator.setDrawableHeight(UIUtil.dip2px(context, 3.0))
                commonPagerIndicator.setDrawableWidth(UIUtil.dip2px(context, 65.0))
                commonPagerIndicator.setIndicatorDrawable(this@DIGICCYActivity.resources.getDrawable(R.mipmap.icon_indicator))
                commonPagerIndicator.mode = 2
                commonPagerIndicator.startInterpolator = (AccelerateInterpolator())
                commonPagerIndicator.endInterpolator = (DecelerateInterpolator(1.6f))
                commonPagerIndicator.yOffset = UIUtil.dip2px(context, 5.0)
                return commonPagerIndicator
            }
        }
        magic_indicator.navigator = commonNavigator
        val titleContainer = commonNavigator.titleContainer // must after setNavigator
        titleContainer.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE

        // A ColorDrawable with no color set is transparent, and its only size is the 15dp
        // intrinsic width, which puts a blank gap between titles.
        titleContainer.dividerDrawable = object : ColorDrawable() {
            override fun getIntrinsicWidth(): Int {
                return UIUtil.dip2px(this@DIGICCYActivity, 15.0)
            }
        }
        // Drives the indicator's slide from ViewPager page changes with a 300 ms overshoot
        // animation.
        val fragmentContainerHelper = FragmentContainerHelper(magic_indicator)
        fragmentContainerHelper.setInterpolator(OvershootInterpolator(2.0f))
        fragmentContainerHelper.setDuration(300)
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                fragmentContainerHelper.handlePageSelected(position)
            }
        })
    }




    /**
     * A refresh resets to page 1; a load-more call keeps the current pageNum as it is.
     */
    private fun getDataFormServer(loadMore: Boolean = false, showLoading: Boolean = false) {
        isLoadMore = loadMore
        if (!isLoadMore) {
            /*刷新*/
            pageNum = 1
        }
        presenter.getSystemTotal(pageNum, 15)
    }

    override fun getStateCoinSuccess(result: StateCoin) {
        this.result = result
        // A new StateCoin triggers a balance reload.
        presenter.getUserStarCoin()
    }

    override fun getStateCoinFailed(message: String) {
        toast(message)
    }

    override fun getSystemTotalSuccess(result: SystemTotalResult) {
    }

    /**
     * The balance shown follows the same countryMoneyCore test as the mask toggle. The name label
     * is only touched for grading book holders: an empty name shows the set_fenji_name prompt,
     * otherwise the stored name.
     */
    override fun getUserStarCoinSuccess(result: UserStarCoin) {
        userResult = result
        countryMoneyId = result.countryMoneyId
        if (UserManager.userInfo.countryMoneyCore != 1) {
            tvAmount.text = StringUtil.addComma(result.gradingBookMoney.toString())
        } else {
            tvAmount.text = StringUtil.addComma(result.countryMoney.toString())
        }
        if (UserManager.userInfo.countryMoneyCore != 1) {
            if (result.gradingBookName.isNullOrEmpty()) {
                tv_fenji_name2.visibility = View.VISIBLE
                tv_fenji_name2.text = getString(R.string.set_fenji_name)

            } else {
                tv_fenji_name2.visibility = View.VISIBLE
                tv_fenji_name2.text = result.gradingBookName.toString()
            }
        }

    }

    override fun getUserStarCoinFailed(message: String) {
        toast(message)
    }

    /**
     * Closes the loading dialog as well, unlike the StateCoin and UserStarCoin failure handlers,
     * which only toast.
     */
    override fun getSystemTotalFailed(message: String) {
        hideLoadingDialog()
        toast(message)
    }

    /**
     * These success and failure callbacks each close the loading dialog and toast the server
     * message.
     */
    override fun addCountrySupervisorSuccess(message: String) {
        hideLoadingDialog()
        toast(message)
    }

    override fun addCountrySupervisorFailed(message: String) {
        hideLoadingDialog()
        toast(message)
    }

    override fun updateAreaRateSuccess(message: String) {
        hideLoadingDialog()
        toast(message)
    }

    override fun updateAreaRateFailed(message: String) {
        hideLoadingDialog()
        toast(message)
    }

    override fun createCountryLevelSonWalletSuccess(message: String) {
        hideLoadingDialog()
        toast(message)
    }

    override fun createCountryLevelSonWalletFailed(message: String) {
        hideLoadingDialog()
        toast(message)
    }

    override fun createCountrySonWalletFormMangerSuccess(message: String) {
        hideLoadingDialog()
        toast(message)
    }

    override fun createCountrySonWalletFormMangerFailed(message: String) {
        hideLoadingDialog()
        toast(message)
    }

    override fun getCountryMoneyInfoSuccess(result: Digiccya) {

        // The currency record must be stored before initTabs, which reads its id.
        resultSend = result
        tv_bill_type.text = result?.moneyTypeAbbreviation

        initTabs()

    }

    override fun getCountryMoneyInfoFailed(message: String) {
        toast(message)
    }

    /**
     * Closes the tier dialog kept open by autoDismiss(false) and reloads the balance to reflect
     * the new level.
     */
    override fun setGradingBookSuccess(message: String) {
        hideLoadingDialog()
        toast(message)
        dialogTier.dismiss()
        presenter.getUserStarCoin()
    }

    override fun setGradingBookFailed(message: String) {
        hideLoadingDialog()
        toast(message)
    }

    override fun changeGradingBookNameSuccess(message: String) {
        // Closes the rename dialog, then reloads so tv_fenji_name2 shows the new name from
        // getUserStarCoinSuccess.
        dialogChangeName.dismiss()
        hideLoadingDialog()
        toast(message)
        presenter.getUserStarCoin()
    }

    /**
     * The rename dialog stays open on failure so the user can retry.
     */
    override fun changeGradingBookNameFailed(message: String) {
        hideLoadingDialog()
        toast(message)
    }

    /**
     * Both callbacks for the XD rename are empty.
     */
    override fun changeXDGradingBookNameSuccess(message: String) {
    }

    override fun changeXDGradingBookNameFailed(message: String) {
    }

}
