/*
 * Shows an account balance and a paged list of wallet rows in one of two modes, and the mode is
 * held only as the text of tvTitle2 ("星斗" or "数字货币"). Each mode first asks the presenter for its
 * balance through getUserStarCoin or getUserStarCoin1. The matching success callback stores the
 * balance, draws the amount and then requests page one of that mode's list, and the list's success
 * callback wraps the rows into adapter items. Pull-to-refresh, the arrow buttons and load-more all
 * read the title text to choose their calls, while the shared isLoadMore and pageNum decide
 * whether a page replaces the list or extends it. Tapping a row opens StateCoin2Activity with
 * extras built from the row and the mode.
 */
package com.belrelix.fivestarcoin.mvp.view.account

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.base.MultiTypeItem
import com.belrelix.fivestarcoin.mvp.adapter.SystemAdapter
import com.belrelix.fivestarcoin.mvp.contract.StateCoin3Contract
import com.belrelix.fivestarcoin.mvp.entity.CountryWallet
import com.belrelix.fivestarcoin.mvp.entity.Digiccya
import com.belrelix.fivestarcoin.mvp.entity.ManageList
import com.belrelix.fivestarcoin.mvp.entity.ManageMember
import com.belrelix.fivestarcoin.mvp.entity.StateCoin1
import com.belrelix.fivestarcoin.mvp.entity.TransationDetailDTO
import com.belrelix.fivestarcoin.mvp.presenter.StateCoin3Presenter
import com.belrelix.fivestarcoin.mvp.widget.CubeHeader
import com.belrelix.fivestarcoin.mvp.widget.WidgetGlobalControl
import com.belrelix.fivestarcoin.utils.EasyStatusBar
import com.belrelix.fivestarcoin.utils.StringUtil

import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler

class StateCoinActivity : BaseMvpActivity<StateCoin3Presenter>(), StateCoin3Contract.View,
    View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Set by each list request and read by setData, setData1 and getSystemTotalFailed to choose
     * between appending a page and replacing the list.
     */
    private var isLoadMore: Boolean = false
    /**
     * Page number sent with the list requests. It is reset to 1 for a first load and raised by one
     * before each load-more, so a first load followed by two load-mores asks for pages 1, 2 and 3.
     */
    private var pageNum: Int = 0
    /**
     * Last balance reply of each mode, kept so the eye toggle can redraw the amount without a new
     * request. Each stays null until its first reply arrives.
     */
    private var result: StateCoin1? = null
    private var result1: Digiccya? = null
    /**
     * Pull-to-refresh is allowed only while this is true. It starts true because an empty list
     * cannot scroll.
     */
    private var isTop: Boolean = true
    private var mAdapter = SystemAdapter()
    /**
     * Id from the last getUserStarCoin1 reply, passed to getSystemTotal. It stays empty until that
     * reply arrives.
     */
    private var countryMoneyId: String = ""
    override fun initInject() {
        activityComponent.inject(this)
    }

    override fun initViewAndEvent() {

        EasyStatusBar.mainFragmentTransparent(this, true)
        findViewById<RelativeLayout>(R.id.rl_Back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressed()
            }

        })
        // Picks the starting mode from the two flags. Write X for isXdSupervisor and S for
        // isSupervisor. X=0,S=0 and X≠0,S=0 give "星斗" with the arrows hidden. X=0,S≠0 gives "数字货币"
        // with the arrows hidden. Only X≠0,S≠0 reaches the else branch, which gives "星斗" with
        // visible arrows, so that is the only case that can switch modes.
        if ((UserManager.userInfo.isXdSupervisor == 0) or (UserManager.userInfo.isSupervisor == 0)) {
            if (UserManager.userInfo.isXdSupervisor != 0 || UserManager.userInfo.isSupervisor == 0) {
                findViewById<TextView>(R.id.tvTitle2).text = "星斗"
                findViewById<TextView>(R.id.tvTypeName).text =
                    getString(R.string.jiandu_list)
                findViewById<ImageView>(R.id.ivLeft).visibility = View.INVISIBLE
                findViewById<ImageView>(R.id.ivRight).visibility = View.INVISIBLE
                presenter.getUserStarCoin()
            } else {
                findViewById<TextView>(R.id.tvTitle2).text = "数字货币"
                findViewById<TextView>(R.id.tvTypeName).text =
                    getString(R.string.jiandu_list)
                findViewById<ImageView>(R.id.ivLeft).visibility = View.INVISIBLE
                findViewById<ImageView>(R.id.ivRight).visibility = View.INVISIBLE
                presenter.getUserStarCoin1()
            }
        } else {
            findViewById<TextView>(R.id.tvTitle2).text = "星斗"
            findViewById<TextView>(R.id.tvTypeName).text =
                getString(R.string.jiandu_list)
            findViewById<ImageView>(R.id.ivLeft).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.ivRight).visibility = View.VISIBLE
            presenter.getUserStarCoin()
        }
        findViewById<TextView>(R.id.tvTransfer).setOnClickListener(this)
        findViewById<TextView>(R.id.tvPasswordEye).setOnClickListener(this)
        // Restores the saved hide choice before any amount arrives, because setAmount and
        // setAmount1 read this selected state.
        findViewById<TextView>(R.id.tvPasswordEye).isSelected = UserManager.getUserHideStarCoin()
        // The list is set up here but is filled only after the balance reply, which requests the
        // first page.
        initPtr()
        initAdapter()
        // Both arrows run the same toggle, since there are just two modes.
        findViewById<ImageView>(R.id.ivLeft).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                getData()
            }
        })
        findViewById<ImageView>(R.id.ivRight).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                getData()
            }
        })

    }

    /**
     * Switches to the other mode, and any title text other than the two strings leaves everything
     * unchanged. Going to "数字货币" only asks for the balance, because its list needs countryMoneyId
     * from that reply. Going to "星斗" also asks for the first list page directly.
     */
    private fun getData() {
        if (findViewById<TextView>(R.id.tvTitle2).text == "星斗") {
            findViewById<TextView>(R.id.tvTitle2).text =
                "数字货币"
            findViewById<TextView>(R.id.tvTypeName).text =
                getString(R.string.jiandu_list)
            presenter.getUserStarCoin1()
        } else if (findViewById<TextView>(R.id.tvTitle2).text == "数字货币") {
            findViewById<TextView>(R.id.tvTitle2).text =
                "星斗"
            findViewById<TextView>(R.id.tvTypeName).text =
                getString(R.string.jiandu_list)
            presenter.getUserStarCoin()

            getDataFormServer1(false, true)
        }
    }

    /**
     * Reloads the current mode without switching it. For "数字货币" the list reload waits for the
     * balance reply, as in getData.
     */
    private fun refreshData() {
        if (findViewById<TextView>(R.id.tvTitle2).text == "星斗") {
            findViewById<TextView>(R.id.tvTitle2).text =
                "星斗"
            findViewById<TextView>(R.id.tvTypeName).text =
                getString(R.string.jiandu_list)
            presenter.getUserStarCoin()
            getDataFormServer1(false, true)

        } else if (findViewById<TextView>(R.id.tvTitle2).text == "数字货币") {
            findViewById<TextView>(R.id.tvTitle2).text =
                "数字货币"
            findViewById<TextView>(R.id.tvTypeName).text =
                getString(R.string.jiandu_list)
            presenter.getUserStarCoin1()
        }
    }

    private fun initPtr() {
        WidgetGlobalControl.initPtr(this, findViewById(R.id.ptr),
            CubeHeader(this) { status, percent -> }, object : PtrHandler {
                override fun onRefreshBegin(frame: PtrFrameLayout) {
                    refreshData()
                }

                override fun checkCanDoRefresh(
                    frame: PtrFrameLayout,
                    content: View,
                    header: View
                ): Boolean {
                    return isTop
                }
            })
    }

    private fun initAdapter() {
        mAdapter.apply {
            setEnableLoadMore(true)
            // With a preload count of 0, load-more fires only when the last row comes into view.
            setPreLoadNumber(0)
            setOnLoadMoreListener(this@StateCoinActivity, findViewById(R.id.recyclerView))
            onItemClickListener =
                BaseQuickAdapter.OnItemClickListener { adapter, view, position ->

                    if (findViewById<TextView>(R.id.tvTitle2).text == "星斗") {
                        // Rows of both modes are cast to ManageMember. In "数字货币" mode they come
                        // from convertData, and in "星斗" mode they are the rows of the list reply,
                        // so any other type throws ClassCastException here.
                        val item = mAdapter.data[position] as MultiTypeItem
                        val data = item.data as ManageMember
                        val intent_staff = Intent(this@StateCoinActivity, StateCoin2Activity::class.java)
                        // The name falls back to countryName when sonWalletName is null, and the
                        // balance falls back to "0.0" when usableMoney is null.
                        intent_staff.putExtra("name", data.sonWalletName?:data.countryName)
                        intent_staff.putExtra("mobile", data.mobile)
                        intent_staff.putExtra("yue", data.usableMoney?:"0.0")
                        intent_staff.putExtra("id", data.id.toString())
                        intent_staff.putExtra("moneyType", getMoneyType())
                        // gettype2 maps type 0 to "1" and any other value, null included, to "4".
                        intent_staff.putExtra("walletType", gettype2(data.type))
                        // sonWalletId can be null (convertData fills it with a nullable toInt),
                        // and a null id is sent as the text "null".
                        intent_staff.putExtra("gradingWalletId", data.sonWalletId.toString())
                        intent_staff.putExtra("type",data.type.toString())
                        startActivity(intent_staff)

                    } else {
                        val item = mAdapter.data[position] as MultiTypeItem
                        val data = item.data as ManageMember
                        val intent_staff =
                             Intent(this@StateCoinActivity, StateCoin2Activity::class.java)
                        // In this mode the balance extra is always "0.0", and the wallet type
                        // comes from gettype instead of gettype2.
                        intent_staff.putExtra("name", data.gradingBookName)
                        intent_staff.putExtra("mobile", data.mobile)
                        intent_staff.putExtra("yue", "0.0")
                        intent_staff.putExtra("id", data.id.toString())
                        intent_staff.putExtra("moneyType", getMoneyType())
                        intent_staff.putExtra("walletType", gettype(data.type))
                        intent_staff.putExtra("gradingWalletId", data.sonWalletId.toString())
                        intent_staff.putExtra("type",data.type.toString())
                        startActivity(intent_staff)
                    }
                }
            findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)?.run {
                itemAnimator = DefaultItemAnimator()
                layoutManager = LinearLayoutManager(this@StateCoinActivity)
                addOnScrollListener(object : androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
                    override fun onScrolled(
                        recyclerView: androidx.recyclerview.widget.RecyclerView,
                        dx: Int,
                        dy: Int
                    ) {
                        super.onScrolled(recyclerView, dx, dy)
                        // canScrollVertically(-1) is false only when the list cannot move further
                        // up, which means it is at its top.
                        isTop = !(recyclerView.canScrollVertically(-1))
                    }

                    override fun onScrollStateChanged(
                        recyclerView: androidx.recyclerview.widget.RecyclerView,
                        newState: Int
                    ) {
                        super.onScrollStateChanged(recyclerView, newState)

                    }
                })
                adapter = mAdapter
            }
        }
    }

    /**
     * Asks the next page of the list that the current mode shows.
     */
    override fun onLoadMoreRequested() {
        // Because pageNum rises before the request, the first load-more after a fresh load asks
        // for page 2. "星斗" uses getSystemTotal1, and the other mode uses getSystemTotal with
        // countryMoneyId.
        pageNum++
        if (findViewById<TextView>(R.id.tvTitle2).text == "星斗") getDataFormServer1(true, false) else getDataFormServer(true, false)
    }

    /**
     * Code sent as the moneyType extra: "0" in "星斗" mode and "2" otherwise.
     */
    private fun getMoneyType(): String {
        if (findViewById<TextView>(R.id.tvTitle2).text == "星斗") {
            return "0"

        } else {
            return "2"

        }

    }

    /**
     * Only type 0 gives "6"; null and every nonzero type give "7".
     */
    private fun gettype(type: Int?): String {
        if (type == 0)
            return "6"
        else
            return "7"

    }

    private fun gettype2(type: Int?): String {
        if (type == 0)
            return "1"
        else
            return "4"

    }

    /**
     * Page request for "数字货币" mode with a page size of 15, filtered by countryMoneyId. The loading
     * overlay shown here is hidden again in the success or failure callback.
     */
    private fun getDataFormServer(loadMore: Boolean, showLoading: Boolean) {
        this.isLoadMore = loadMore
        if (showLoading) {
            findViewById<RelativeLayout>(R.id.rlLoading).visibility = View.VISIBLE
        }
        if (!loadMore) {
            pageNum = 1
        }
        presenter.getSystemTotal(pageNum, 15, countryMoneyId)

    }

    /**
     * Same steps for "星斗" mode, with no currency id.
     */
    private fun getDataFormServer1(loadMore: Boolean, showLoading: Boolean) {
        this.isLoadMore = loadMore
        if (showLoading) {
            findViewById<RelativeLayout>(R.id.rlLoading).visibility = View.VISIBLE
        }
        if (!loadMore) {
            pageNum = 1
        }
        presenter.getSystemTotal1(pageNum, 15)

    }

    /**
     * Reply for the "星斗" list. setData turns its rows into ITEM_JIAN_GUAN1 items.
     */
    override fun getSystemTotal1Success(userInfo: ManageList) {
        findViewById<RelativeLayout>(R.id.rlLoading).visibility = View.GONE
        findViewById<PtrFrameLayout>(R.id.ptr).refreshComplete()
        setData(userInfo)
    }

    override fun getSystemTotalFailed(msg: String) {
        findViewById<RelativeLayout>(R.id.rlLoading).visibility = View.GONE
        findViewById<PtrFrameLayout>(R.id.ptr).refreshComplete()
        // A failed load-more marks the adapter footer as failed and keeps the rows already shown.
        // A failed first load shows the no-data view over whatever list is present.
        if (isLoadMore) {
            mAdapter.loadMoreFail()
        } else {
            findViewById<RelativeLayout>(R.id.rlNoData).visibility = View.VISIBLE
        }
        toast(msg)
    }

    /**
     * Transaction detail replies are ignored by this screen.
     */
    override fun getTransactionDetailListSuccess(userInfo: TransationDetailDTO) {
    }

    override fun getTransactionDetailListFailed(errorMsg: String) {
    }

    /**
     * Turns one page into ITEM_GUANLI items. On load-more, an empty page ends paging through
     * loadMoreEnd, and a non-empty page is appended. On a first load the list is replaced, and an
     * empty page also shows rlNoData.
     */
    private fun setData1(result: ManageList) {
        val data = ArrayList<MultiTypeItem<Any>>()

        result.rows.forEach {
            data.add(MultiTypeItem(SystemAdapter.ITEM_GUANLI, it))
        }
        if (isLoadMore) {
            if (data.isEmpty()) {
                mAdapter.loadMoreEnd()
            } else {
                mAdapter.addData(data)
                mAdapter.loadMoreComplete()
            }
        } else {
            if (data.isEmpty()) {
                mAdapter.replaceData(data)
                mAdapter.loadMoreComplete()
                findViewById<RelativeLayout>(R.id.rlNoData).visibility = View.VISIBLE
            } else {
                findViewById<RelativeLayout>(R.id.rlNoData).visibility = View.GONE
                mAdapter.replaceData(data)
                mAdapter.loadMoreComplete()
            }
        }

    }

    /**
     * Same steps as setData1, but it builds ITEM_JIAN_GUAN1 items for the "星斗" list.
     */
    private fun setData(result: ManageList) {
        val data = ArrayList<MultiTypeItem<Any>>()

        result.rows.forEach {
            data.add(MultiTypeItem(SystemAdapter.ITEM_JIAN_GUAN1, it))
        }
        if (isLoadMore) {
            if (data.isEmpty()) {
                mAdapter.loadMoreEnd()
            } else {
                mAdapter.addData(data)
                mAdapter.loadMoreComplete()
            }
        } else {
            if (data.isEmpty()) {
                mAdapter.replaceData(data)
                mAdapter.loadMoreComplete()
                findViewById<RelativeLayout>(R.id.rlNoData).visibility = View.VISIBLE
            } else {
                findViewById<RelativeLayout>(R.id.rlNoData).visibility = View.GONE
                mAdapter.replaceData(data)
                mAdapter.loadMoreComplete()
            }
        }

    }

    override fun onClick(v: View?) {

        when (v?.id) {

            R.id.tvTransfer -> {
            }

            R.id.tvPasswordEye -> {
                // Selected means hidden, and the new choice is saved through UserManager so that
                // initViewAndEvent restores it later.
                if (findViewById<TextView>(R.id.tvPasswordEye).isSelected) {
                    findViewById<TextView>(R.id.tvPasswordEye).isSelected = false//睁眼显示数量
                    UserManager.saveUserHideStarCoin(false)
                } else {
                    findViewById<TextView>(R.id.tvPasswordEye).isSelected = true//闭眼隐藏数量
                    UserManager.saveUserHideStarCoin(true)
                }
                // The amount of the current mode is drawn again, once it has arrived.
                if (findViewById<TextView>(R.id.tvTitle2).text == "星斗") result?.let { setAmount(it) } else result1?.let { setAmount1(it) }
            }

        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun setAmount(userInfo: StateCoin1?) {
        // While the amount is hidden, the label on tvPasswordEye keeps its previous text. It is
        // set to the currency label only when the amount shows.
        if (findViewById<TextView>(R.id.tvPasswordEye).isSelected) {

            findViewById<TextView>(R.id.tvAmount).text = "*****"

        } else {


            // Kotlin's toString on a null receiver yields "null", so a missing userInfo or
            // countryAmount passes that text to addComma.
            findViewById<TextView>(R.id.tvAmount).text = StringUtil.addComma(userInfo?.countryAmount.toString())
            findViewById<TextView>(R.id.tvPasswordEye).text =
                getString(R.string.star_coin_currency)
        }
    }

    override fun getUserStarCoinSuccess(userInfo: StateCoin1) {

        // The balance is stored so the eye toggle can redraw it later. The first list page is
        // requested only after this balance has arrived.
        result = userInfo
        setAmount(userInfo)
        getDataFormServer1(false, true)
    }

    /**
     * Selected means the amount is hidden, as in setAmount.
     */
    private fun setAmount1(userInfo: Digiccya) {
        findViewById<TextView>(R.id.tvAmount).text =
            if (findViewById<TextView>(R.id.tvPasswordEye).isSelected) "*****" else StringUtil.addComma(userInfo.countryMoney)
    }

    override fun getUserStarCoin1Success(userInfo: Digiccya) {
        result1 = userInfo
        setAmount1(userInfo)
        // The eye button shows this reply's currency abbreviation whether or not the amount is
        // hidden.
        findViewById<TextView>(R.id.tvPasswordEye).text =
            userInfo.moneyTypeAbbreviation
        // countryMoneyId must be set before getDataFormServer runs, because that call sends it
        // with the list request.
        countryMoneyId = userInfo.id
        getDataFormServer(false, true)
    }

    override fun getUserStarCoinFailed(msg: String) {
        // Only the refresh header is closed here. The loading overlay is shown only by list
        // requests, and this path has not started one.
        findViewById<PtrFrameLayout>(R.id.ptr).refreshComplete()
        toast(msg)
    }

    override fun getSystemTotalSuccess(userInfo: List<CountryWallet>) {
        findViewById<RelativeLayout>(R.id.rlLoading).visibility = View.GONE
        findViewById<PtrFrameLayout>(R.id.ptr).refreshComplete()
        // Currency wallets are mapped into ManageMember rows so that setData1 and the row click
        // can treat them like the other list.
        setData1(convertData(userInfo))
    }

    /**
     * A null list gives empty rows, which setData1 shows as no data. Only rows is read afterwards,
     * and the other ManageList arguments are fixed values.
     */
    private fun convertData(userInfo: List<CountryWallet>?): ManageList {
        val rowsList : MutableList<ManageMember> = mutableListOf()
        userInfo?.forEach {
            rowsList.add(ManageMember(
                avatar = it.avatar,
                countryName = it.countryName,
                id = it.id,
                sonWalletId = it.sonWalletId?.toInt(),
                mobile = it.mobile,
                nickName = it.nickName,
                usableMoney = it.amount,
                gradingBookName = it.gradingBookName,
                sonWalletName = it.sonWalletName,
                type = it.type
            ))
        }
        return ManageList(true,true,1,20,1,rowsList,1)
    }

    override fun layoutResID(): Int = R.layout.activity_user_star_coin_main

}
