/*
 * Shows a sub-wallet balance screen with four swipeable tabs and serves as the MVP view for
 * SystemTotalPresenter. Setup reads the "type" extra to choose which buttons show, wires the click
 * handlers, builds the tabs and requests the first page of the system total. It then applies the
 * wallet lock state. Each onResume fetches StateCoin, and its success callback stores the result
 * for the transfer and masking handlers. The rename and create-sub-wallet dialogs send presenter
 * requests, and their success callbacks dismiss the dialog and fetch StateCoin again.
 */
package com.belrelix.fivestarcoin.mvp.view.other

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
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.mvp.adapter.AccountFragmentAdapter
import com.belrelix.fivestarcoin.mvp.contract.SystemTotalContract
import com.belrelix.fivestarcoin.mvp.entity.Digiccya
import com.belrelix.fivestarcoin.mvp.entity.StateCoin
import com.belrelix.fivestarcoin.mvp.entity.StateUser
import com.belrelix.fivestarcoin.mvp.entity.SystemTotalResult
import com.belrelix.fivestarcoin.mvp.entity.UserStarCoin
import com.belrelix.fivestarcoin.mvp.presenter.SystemTotalPresenter
import com.belrelix.fivestarcoin.mvp.view.HuiLvSettingActivity
import com.belrelix.fivestarcoin.mvp.view.account.AccountPeopleActivity
import com.belrelix.fivestarcoin.mvp.view.finance.StateTransferActivity
import com.belrelix.fivestarcoin.utils.CommonPagerIndicator
import com.belrelix.fivestarcoin.utils.EasyStatusBar
import com.belrelix.fivestarcoin.utils.MoneyInputFilter
import com.belrelix.fivestarcoin.utils.StringUtil
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog

import java.text.NumberFormat

import kotlinx.android.synthetic.main.activity_system_total_main.*

import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

/**
 * Most presenter callbacks end by hiding the loading dialog and toasting the message. Several
 * contract callbacks have no body, so those responses change nothing on screen.
 */
class SystemTotalMainActivity : BaseMvpActivity<SystemTotalPresenter>(), SystemTotalContract.View {
    override fun setGradingBookSuccess(message: String) {

    }

    override fun setGradingBookFailed(message: String) {

    }

    override fun getSystemTotalSuccess(result: SystemTotalResult) {

    }

    override fun changeGradingBookNameFailed(message: String) {

    }

    override fun changeGradingBookNameSuccess(message: String) {

    }

    override fun getCountryMoneyInfoFailed(message: String) {

    }

    override fun getCountryMoneyInfoSuccess(result: Digiccya) {

    }

    override fun getUserStarCoinFailed(message: String) {
        toast(message)
    }

    override fun getUserStarCoinSuccess(result: UserStarCoin) {

    }

    override fun layoutResID(): Int {
        return R.layout.activity_system_total_main
    }

    /**
     * Latest StateCoin from getStateCoinSuccess. It is null until the first success, so a transfer
     * opened before then passes "0" as the amount.
     */
    private var result: StateCoin? = null
    /**
     * Copied from the "type" intent extra, defaulting to 0. Values 1, 4 and 9 change behaviour
     * here: 1 affects layout and the name label, and 4 or 9 pick the level-wallet create call.
     */
    private var type: Int = 0
    /**
     * Paging state written by getDataFormServer; a non-load-more request resets pageNum to 1.
     */
    private var isLoadMore: Boolean = false
    private var pageNum: Int = 0

    override fun initInject() {
        activityComponent.inject(this)
    }

    /**
     * Built in initTabs before the navigator is attached, which the non-null assertion in
     * getTitleView relies on.
     */
    private var mStripAdapter: AccountFragmentAdapter? = null
    override fun initViewAndEvent() {
        EasyStatusBar.mainFragmentTransparent(this, true)

        rl_Back.setOnClickListener {
            onBackPressed()
        }
        // Type 1 shows both buttons and hides the name label and its edit icon. Every other type
        // hides bt2, but bt3 can still be hidden later by freezeData.
        type = intent.getIntExtra("type", 0)
        if (type == 1) {
            bt2.setVisibility(View.VISIBLE)
            bt3.setVisibility(View.VISIBLE)

            tv_fenji_name22.setVisibility(View.INVISIBLE)
            iv_edit_name2.setVisibility(View.INVISIBLE)
        } else if (type == 4) {
            bt2.setVisibility(View.INVISIBLE)
            bt3.setVisibility(View.VISIBLE)
        } else {
            bt2.setVisibility(View.INVISIBLE)
            bt3.setVisibility(View.VISIBLE)
        }

        tvTransfer.setOnClickListener {
            // State 2 is the value freezeData draws as locked. A missing userInfo gives null,
            // which is not 2, so the transfer screen opens.
            val isSonWalletState = UserManager.userInfo?.isSonWalletState
            if (isSonWalletState == 2) {
                tvTransfer.setSelected(false)
                toast(getString(R.string.son_wallet_lock))

            } else {
                var intent = Intent(this, StateTransferActivity::class.java)
                intent.putExtra("amount", getRealNum(result?.sonCountryMoney))
                startActivity(intent)
            }

        }


        initTabs()

        // Requests page 1 with a page size of 15.
        getDataFormServer(false, true)




        // The selected state of tv_xingdou means the amount is masked. setAmount checks that
        // state, so a StateCoin refresh does not reveal a masked amount.
        tv_xingdou.setOnClickListener {
            if (tv_xingdou.isSelected()) {
                tv_xingdou.setSelected(false)
                tvAmount.setText(StringUtil.addComma(result?.sonCountryMoney.toString()))
            } else {
                tv_xingdou.setSelected(true)
                tvAmount.setText("*****")

            }
        }
        tv_fenji_name22.setOnClickListener {
            buildDialog()
        }
        bt2.setOnClickListener {
            var intent = Intent(this, HuiLvSettingActivity::class.java)
            startActivity(intent)
        }
        bt3.setOnClickListener {

            showtierDialog()
        }
        // Runs after the type branch so the lock state has the final say: a locked wallet hides
        // bt3 whatever the type. It reads userInfo only here, not on resume.
        freezeData()
    }

    /**
     * Formats without grouping and with at most two fraction digits, so 1234.567 becomes "1234.57"
     * and null becomes "0". The decimal separator follows the default locale.
     */
    private fun getRealNum(sonCountryMoney: Double?): String {
        val ss = NumberFormat.getInstance()
        ss.isGroupingUsed = false //千分位不显示
        ss.maximumFractionDigits = 2  //最多2位小数
        return ss.format(sonCountryMoney ?: 0.0)
    }

    private fun freezeData() {

        val isSonWalletState = UserManager.userInfo?.isSonWalletState
        if (isSonWalletState == 2) {

            tvTransfer.setSelected(false)
            tvTransfer.setBackground(resources.getDrawable(R.mipmap.icon_transfer_bg_gray, null))
            tvTransfer.setTextColor(Color.parseColor("#A3A3A3"))

            ivlock.setVisibility(View.VISIBLE)
            bt3.setVisibility(View.INVISIBLE)
        } else {

            tvTransfer.setSelected(true)
            tvTransfer.setBackground(resources.getDrawable(R.mipmap.icon_transfer_bg, null))
            tvTransfer.setTextColor(Color.parseColor("#EF4032"))

            ivlock.setVisibility(View.GONE)
            bt3.setVisibility(View.VISIBLE)
        }
    }


    /**
     * Assigned only in buildDialog. The rename request is sent only from that dialog's confirm
     * button, so it is set before changeXDGradingBookNameSuccess dismisses it.
     */
    lateinit var dialogChangeName: MaterialDialog
    private fun buildDialog() {

        // With autoDismiss(false), confirm leaves the dialog open, so a failed check can toast and
        // return while the user edits. The dialog closes only on cancel or on rename success.
        dialogChangeName = MaterialDialog.Builder(this).customView(R.layout.dialog_change_fenji_name, true).title(getString(R.string.modify_name)).positiveText(R.string.dialog_btn_confirm).negativeText(R.string.cancel).autoDismiss(false).canceledOnTouchOutside(false).onPositive { dialog, _ ->
            val etName = dialog.findViewById<EditText>(R.id.etName)
            if (etName.text.toString().isEmpty()) {
                toast(getString(R.string.not_null))
                return@onPositive
            }
            // Rejects 15 or more characters, so at most 14 pass. The check uses the untrimmed
            // text, but the trimmed text is what gets sent.
            if (etName.text.toString().length >= 15) {
                toast(getString(R.string.length_15_tip))
                return@onPositive
            }


            showLoadingDialog()
            presenter.changeXDGradingBookName(UserManager.userInfo.sonWalletId.toString(), etName.text.toString().trim())
        }.onNegative { dialog, _ ->
            dialog.dismiss()
        }.show()
    }

    lateinit var dialogTier: MaterialDialog
    fun showCustomDialog() {
        MaterialDialog.Builder(this)
                .customView(R.layout.dialog_exchange_rate_setting, true).title("今日本币汇率").positiveText(R.string.dialog_btn_confirm).negativeText(R.string.cancel).autoDismiss(false).canceledOnTouchOutside(false).onPositive { dialog, _ ->
                    var etInput = dialog.findViewById<EditText>(R.id.etInput)
                    var edXdNum = dialog.findViewById<EditText>(R.id.edXdNum)
                    etInput.setFilters(arrayOf<InputFilter>(MoneyInputFilter()))

                    if (etInput.text.toString().isEmpty()) {
                        toast(getString(R.string.not_null))
                        return@onPositive
                    }
                    showLoadingDialog()

                }.onNegative { dialog, _ ->
                    dialog.dismiss()

                }.show()
    }
    /**
     * id2 holds the userId picked in AccountPeopleActivity and is sent as a string. It is "0" if
     * nothing was picked, or "null" if the pick carried no userId.
     */
    var id1: Int? = 0
    var id2: Int? = 0
    /**
     * Only the picked person and the name are required; edXdNum is sent even when empty. Types 4
     * and 9 call createCountryLevelSonWallet, and all others call
     * createCountrySonWalletFormManger.
     */
    fun showtierDialog() {


        dialogTier = MaterialDialog.Builder(this).customView(R.layout.dialog_tier_setting, true).title(getString(R.string.set_level)).positiveText(R.string.dialog_btn_confirm).negativeText(R.string.cancel).autoDismiss(false).canceledOnTouchOutside(false).onPositive { dialog, _ ->

            var tvPeople = dialog.findViewById<TextView>(R.id.tvPeople)
            var edXdNum = dialog.findViewById<EditText>(R.id.edXdNum)
            var etName = dialog.findViewById<EditText>(R.id.etName)

            if (tvPeople.text.toString().isEmpty() || etName.text.toString().isEmpty()) {
                toast(getString(R.string.not_null))
                return@onPositive
            }
            showLoadingDialog()
            if (type != 4 && type != 9) {


                presenter.createCountrySonWalletFormManger(edXdNum.text.toString(), id2.toString(), etName.text.toString())
            } else {

                presenter.createCountryLevelSonWallet(edXdNum.text.toString(), id2.toString(), etName.text.toString())
            }

        }.onNegative { dialog, _ ->
            dialog.dismiss()

        }.show()


        // Looked up after show() so the custom view exists. The picker starts with request code
        // 114, which onActivityResult matches.
        val ivSelect2 = dialogTier.findViewById<ImageView>(R.id.ivSelect)
        ivSelect2.setOnClickListener {
            var intent = Intent(this, AccountPeopleActivity::class.java)
            intent.putExtra("userDataType", "2")
            intent.putExtra("gradeId", UserManager.userInfo?.sonWalletId.toString())
            intent.putExtra("id", "")
            startActivityForResult(intent, 114)
        }
    }


    private fun getDataType(): String {
        return if (UserManager.userInfo?.userContryWalletType == 1) "0" else "4"
    }

    /**
     * Code 114 is only issued from the tier dialog, so dialogTier is set when it arrives. The
     * chosen StateUser's nickname fills that dialog's tvPeople and its userId goes into id2 for
     * the next confirm.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                114 -> {

                    val tvPeople = dialogTier.findViewById<TextView>(R.id.tvPeople)
                    val parcelableExtra = data?.getParcelableExtra<StateUser>("data")
                    tvPeople.setText(parcelableExtra?.nickName)
                    id2 = parcelableExtra?.userId

                }
            }

        }

    }


    /**
     * Runs on every return to the screen, including after a transfer, so the balance and name
     * reflect server state.
     */
    override fun onResume() {
        super.onResume()
        presenter.getStateCoin()
    }

    /**
     * Wires the ViewPager adapter, a four-title navigator and an animated indicator together. Page
     * changes are forwarded to FragmentContainerHelper so the indicator follows both swipes and
     * title taps.
     */
    private fun initTabs() {
        mStripAdapter = AccountFragmentAdapter(supportFragmentManager, this)
        viewPager?.adapter = mStripAdapter
        // Keeps up to four pages on each side alive, so switching tabs does not recreate them.
        viewPager?.offscreenPageLimit = 4
        val commonNavigator = CommonNavigator(this)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                // Fixed at four titles, so getPageTitle is asked for indices 0 to 3 whatever the
                // adapter's own count.
                return 4
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = ColorTransitionPagerTitleView(context)
                simplePagerTitleView.normalColor = Color.parseColor("#9A9A9A")
                simplePagerTitleView.selectedColor = Color.parseColor("#000000")
                simplePagerTitleView.text = mStripAdapter!!.getPageTitle(index)
                simplePagerTitleView.textSize = 17f
                simplePagerTitleView.setPadding(10, 0, 10, 0)
                simplePagerTitleView.setOnClickListener(View.OnClickListener {
                    // A tap only changes the page; the indicator then moves through the
                    // page-change listener below.
                    viewPager.setCurrentItem(index)
                })
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = CommonPagerIndicator(context)
                indicator.drawableHeight = UIUtil.dip2px(context, 3.0)
                indicator.drawableWidth = UIUtil.dip2px(context, 65.0)
                indicator.indicatorDrawable = resources.getDrawable(R.mipmap.icon_indicator, null)
                indicator.mode = 2
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(1.6f)
                indicator.yOffset = UIUtil.dip2px(context, 5.0)

                return indicator
            }
        }
        magicIndicator.navigator = commonNavigator
        val titleContainer = commonNavigator.titleContainer // must after setNavigator
        titleContainer.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        // A ColorDrawable made with no colour draws nothing, so the divider only adds 15dp of
        // space between titles through its intrinsic width.
        titleContainer.dividerDrawable = object : ColorDrawable() {
            override fun getIntrinsicWidth(): Int {
                return UIUtil.dip2px(this@SystemTotalMainActivity, 15.0).toInt()
            }
        }

        // A title tap or swipe fires onPageSelected, and handlePageSelected then animates the
        // indicator with an overshoot over 300 ms.
        val fragmentContainerHelper = FragmentContainerHelper(magicIndicator)
        fragmentContainerHelper.setInterpolator(OvershootInterpolator(2.0f))
        fragmentContainerHelper.setDuration(300)
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                fragmentContainerHelper.handlePageSelected(position)
            }
        })
    }

    /**
     * loadMore=false resets pageNum to 1; loadMore=true keeps the current pageNum.
     */
    private fun getDataFormServer(loadMore: Boolean, showLoading: Boolean) {
        isLoadMore = loadMore
        if (!loadMore) {
            pageNum = 1
        }
        presenter.getSystemTotal(pageNum, 15)
    }

    /**
     * Writes only while unmasked; when masked the text stays "*****" until tv_xingdou is tapped
     * again.
     */
    private fun setAmount(userInfo: StateCoin?) {


        if (!tv_xingdou.isSelected()) {
            tvAmount.setText(StringUtil.addComma(userInfo?.sonCountryMoney.toString()))
        }


    }

    /**
     * Stores the result before the UI update, so the transfer and unmask handlers use the newest
     * balance. Type 1 leaves the name label hidden as set during setup.
     */
    override fun getStateCoinSuccess(result: StateCoin) {
        this.result = result
        setAmount(result)
        if (type == 1) {



        } else {
            // An empty or null name shows the placeholder prompt; tapping the label opens the
            // rename dialog either way.
            if (result.countrySonWalletName.isNullOrEmpty()) {
                tv_fenji_name22.visibility = View.VISIBLE
                tv_fenji_name22.text = getString(R.string.set_fenji_name)
            } else {
                tv_fenji_name22.visibility = View.VISIBLE
                tv_fenji_name22.text = result.countrySonWalletName.toString()
            }

        }
    }

    override fun getStateCoinFailed(message: String) {
        hideLoadingDialog()
        toast(message)
    }

    override fun getSystemTotalFailed(message: String) {
        hideLoadingDialog()
        toast(message)
    }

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

    /**
     * The dialog closes only on success; the failure callback leaves it open for another try.
     */
    override fun createCountryLevelSonWalletSuccess(message: String) {
        hideLoadingDialog()
        toast(message)
        dialogTier.dismiss()
        presenter.getStateCoin()
    }

    override fun createCountryLevelSonWalletFailed(message: String) {
        hideLoadingDialog()
        toast(message)

    }

    /**
     * Same success flow as the level-wallet call: close the tier dialog and fetch the balance and
     * name again.
     */
    override fun createCountrySonWalletFormMangerSuccess(message: String) {
        hideLoadingDialog()
        toast(message)
        dialogTier.dismiss()
        presenter.getStateCoin()
    }

    override fun createCountrySonWalletFormMangerFailed(message: String) {
        hideLoadingDialog()
        toast(message)
    }

    /**
     * Fetches StateCoin again so the label shows the new name through getStateCoinSuccess.
     */
    override fun changeXDGradingBookNameSuccess(message: String) {
        dialogChangeName.dismiss()
        hideLoadingDialog()
        toast(message)
        presenter.getStateCoin()
    }

    override fun changeXDGradingBookNameFailed(message: String) {
        hideLoadingDialog()
        toast(message)
    }
}
