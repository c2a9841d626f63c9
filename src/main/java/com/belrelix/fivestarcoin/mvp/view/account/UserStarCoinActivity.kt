/*
 * Shows the user's coin balance, a country exchange rate and the first national-currency wallet,
 * with a toggle that masks the balance and buttons that open the exchange and transaction-detail
 * screens. At creation the screen reads two amounts from its intent, wires the clicks and asks the
 * presenter for the balance. Each resume asks for the first page of the wallet list. The presenter
 * answers through the success and failure callbacks: the balance callback fills useableMoney and
 * rate, and the wallet callback fills digitalCurrencyWalletVO. The exchange buttons later pass
 * those values on, and the mask choice is stored through UserManager.
 */
package com.belrelix.fivestarcoin.mvp.view.account

import android.content.Intent
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.mvp.adapter.MyWalletAdapter
import com.belrelix.fivestarcoin.mvp.contract.UserStarCoinContract
import com.belrelix.fivestarcoin.mvp.entity.DigitalCurrencyWalletVO
import com.belrelix.fivestarcoin.mvp.entity.UserStarCoin
import com.belrelix.fivestarcoin.mvp.entity.WalletList
import com.belrelix.fivestarcoin.mvp.presenter.UserStarCoinPresenter
import com.belrelix.fivestarcoin.mvp.view.finance.DuihuanXDActivity
import com.belrelix.fivestarcoin.mvp.view.finance.TransactionDetailActivity
import com.belrelix.fivestarcoin.utils.EasyStatusBar
import com.belrelix.fivestarcoin.utils.StringUtil
import com.belrelix.fivestarcoin.utils.glide.GlideCenter
import kotlinx.android.synthetic.main.activity_user_star_coin.*

class UserStarCoinActivity : BaseMvpActivity<UserStarCoinPresenter>(),
        UserStarCoinContract.View,
        View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    override fun onLoadMoreRequested() {
        pageNum++
    }

    private val mAdapter = MyWalletAdapter()
    private var pageNum = 0
    private var isTop = true
    private var isLoadMore = false
    // Unmasked balance text, kept so that turning the mask off can put the real amount back;
    // setAmount fills it.
    private var useableMoney = ""
    private var xdMoney = ""
    private var shuZiMoney = ""
    // First wallet from the latest non-empty list response; until one arrives, the exchange
    // buttons pass null ids.
    private var digitalCurrencyWalletVO: DigitalCurrencyWalletVO? = null
    // Rate from the first country rate in the balance response, passed on to the exchange screen.
    private var rate = ""
    override fun layoutResID(): Int = R.layout.activity_user_star_coin

    lateinit var result: WalletList
    lateinit var headView: View
    override fun initInject() {
        activityComponent.inject(this)
    }

    override fun initViewAndEvent() {

        xdMoney = intent.getStringExtra("xdMoney")
        shuZiMoney = intent.getStringExtra("shuZiMoney")
        EasyStatusBar.mainFragmentTransparent(this, true)
        rl_back.setOnClickListener { onBackPressed() }

        tvPasswordEye.setOnClickListener(this)
        // The stored mask choice is restored before any amount arrives, so setAmount masks the
        // very first balance shown.
        tvPasswordEye.isSelected = UserManager.getUserHideStarCoin()
        tv2.setOnClickListener(this)
        tv3.setOnClickListener(this)
        tv_right.setOnClickListener(this)
        // The balance is requested once per creation, while the wallet list is fetched again on
        // every resume.
        presenter.getUserStarCoin()
    }

    override fun onResume() {
        super.onResume()
        // Runs on each return to the screen, so wallet amounts changed on other screens are
        // fetched again; it always starts from page 1 with the loading overlay shown.
        getDataFormServer(false, true)
    }

    // isLoadMore is remembered so that walletListFailed can tell a failed extra page from a failed
    // first load. A fresh load resets pageNum to 1, a load-more keeps the current page, and each
    // request asks for 10 items.
    private fun getDataFormServer(isLoadMore: Boolean, showLoading: Boolean) {
        this.isLoadMore = isLoadMore
        if (showLoading)
            rlLoading.visibility = View.VISIBLE
        if (!isLoadMore) {
            pageNum = 1
        }
        presenter.walletList(pageNum, 10)
    }

    override fun onClick(v: View?) {
        when (v?.getId()) {
            R.id.tvPasswordEye -> {
                // Each tap flips the selection, the shown text and the stored choice together, so
                // the mask survives leaving the screen.
                if (tvPasswordEye.isSelected) {
                    tvPasswordEye.setSelected(false)
                    tvAmount.text = StringUtil.addComma(useableMoney)
                    UserManager.saveUserHideStarCoin(false)
                } else {
                    tvPasswordEye.setSelected(true)
                    tvAmount.text = "*****"
                    UserManager.saveUserHideStarCoin(true)
                }
            }
            R.id.tv3 -> {
                val intent = Intent(this, DuihuanXDActivity::class.java)

                // Both ids are null when the wallet list was empty or has not loaded yet.
                intent.putExtra("countryMoneyId", digitalCurrencyWalletVO?.countryMoneyId)
                intent.putExtra("moneyWalletId", digitalCurrencyWalletVO?.moneyWalletId)
                intent.putExtra("money", xdMoney)
                intent.putExtra("rate", rate)
                intent.putExtra("isShuZi", false)
                intent.putExtra("title", "星斗兑国家币")
                intent.putExtra("info", "兑换国家币")
                startActivity(intent)
            }
            R.id.tv2 -> {
                val intent = Intent(this, DuihuanXDActivity::class.java)

                intent.putExtra("countryMoneyId", digitalCurrencyWalletVO?.countryMoneyId)
                intent.putExtra("moneyWalletId", digitalCurrencyWalletVO?.moneyWalletId)
                intent.putExtra("money", shuZiMoney)
                intent.putExtra("rate", rate)
                intent.putExtra("isShuZi", true)
                intent.putExtra("title", "国家币兑星斗")
                intent.putExtra("info", getString(R.string.exchange_xingdou))
                startActivity(intent)
            }
            R.id.tv_right -> {
                // Because of &&, the identity check runs only after the login check passes, and
                // the screen opens only when both pass.
                if (UserManager.validateUserLogin(this) && UserManager.validateUserIdentify(this)) {
                    val intent = Intent(this, TransactionDetailActivity::class.java)
                    intent.putExtra("walletType", "5")
                    startActivity(intent)
                }
            }
            else -> {
            }
        }
    }

    private fun setAmount(userInfo: UserStarCoin?) {
        // The raw value is kept before formatting, so the mask toggle can reformat it later with
        // addComma.
        useableMoney = userInfo?.usableMoney.toString()
        // The amount stays masked while the user has chosen to hide it
        if (tvPasswordEye.isSelected)
            tvAmount.text = "*****"
        else
            tvAmount.text = StringUtil.addComma(userInfo?.usableMoney.toString())
    }

    override fun getUserStarCoinSuccess(result: UserStarCoin?) {
        setAmount(result)
        // The balance is shown first, then the rate panel, from the same response.
        setRate(result!!)
    }

    private fun setRate(result: UserStarCoin) {
        // Only the first country rate is shown and stored, so the list must hold at least one
        // entry.
        val rate = result.countryRates[0]
        this.rate = rate.rate
        tvPrice2.text = rate.rate
        tvName.text = rate.countryName
        tvTime.text = rate.createTime
        tv_en.text = rate.moneyTypeAbbreviation
        GlideCenter.get().showCircleImage(iv_guoqi, rate.countryImage)
    }


    override fun getUserStarCoinFailed(message: String) {
        toast(message)
    }

    override fun walletListSuccess(result: WalletList?) {
        rlLoading.visibility = View.GONE
        // With an empty list, the country block and buttons are hidden and the no-data view is
        // shown; otherwise only the first wallet is displayed.
        if (result!!.digitalCurrencyWalletVO.isEmpty()) {
            countrys.visibility = View.GONE
            bts.visibility = View.GONE
            rlNoData.visibility = View.VISIBLE
        } else {
            countrys.visibility = View.VISIBLE
            bts.visibility = View.VISIBLE
            rlNoData.visibility = View.GONE
            digitalCurrencyWalletVO = result.digitalCurrencyWalletVO[0]
            tv1.text = digitalCurrencyWalletVO?.areaName
            tvPrice.text = digitalCurrencyWalletVO?.amount
            tvType.text = digitalCurrencyWalletVO?.moneyTypeName
            GlideCenter.get().showImage(iv_bg, digitalCurrencyWalletVO?.backGroundImge)
            GlideCenter.get().showRoundImage(ivImg, digitalCurrencyWalletVO?.areaImage, 5)
        }
    }

    override fun walletListFailed(message: String) {
        rlLoading.visibility = View.GONE
        // A failed extra page is reported to the adapter, and a failed first load shows the
        // no-data view; in both cases the country block and buttons are hidden.
        if (isLoadMore) {
            mAdapter.loadMoreFail()
        } else {
            rlNoData.visibility = View.VISIBLE
        }
        toast(message)
        countrys.visibility = View.GONE
        bts.visibility = View.GONE

    }
}
