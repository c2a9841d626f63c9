/*
 * Shows a ledger screen with a two-slice chart of two money figures, totals for countries,
 * registrations and amounts, and a country list grouped by letter with a side bar for jumping.
 * initViewAndEvent wires pull-to-refresh and the adapter, then asks the presenter for data. The
 * presenter answers through getSystemRegisterSuccess, which fills the chart and then rebuilds the
 * rows, or through getSystemRegisterFailed. The scroll listener writes the isTop flag and the
 * refresh handler reads it.
 */
package com.belrelix.fivestarcoin.mvp.view.other

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.promeg.pinyinhelper.Pinyin
import com.belrelix.fivestarcoin.MyApplication
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.base.MultiTypeItem
import com.belrelix.fivestarcoin.mvp.adapter.SystemRegisterAdapter
import com.belrelix.fivestarcoin.mvp.contract.SystemRegisterContract
import com.belrelix.fivestarcoin.mvp.entity.SystemRegisterResult
import com.belrelix.fivestarcoin.mvp.presenter.SystemRegisterPresenter
import com.belrelix.fivestarcoin.mvp.widget.CubeHeader
import com.belrelix.fivestarcoin.mvp.widget.MyChart
import com.belrelix.fivestarcoin.mvp.widget.WidgetGlobalControl
import com.belrelix.fivestarcoin.utils.EasyStatusBar
import com.belrelix.fivestarcoin.utils.RegisterComparator
import com.belrelix.fivestarcoin.utils.StringUtil
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler
import kotlinx.android.synthetic.main.activity_system_register.*

class SystemRegisterActivity : BaseMvpActivity<SystemRegisterPresenter>(), SystemRegisterContract.View {

    // True while the list cannot scroll further up; it starts true so a pull refresh works before
    // any scroll has happened.
    private var isTop = true

    override fun initInject() {
        activityComponent.inject(this)
    }

    override fun initViewAndEvent() {
        EasyStatusBar.mainFragmentTransparent(this, false)
        rlBack.setOnClickListener {
            onBackPressed()
        }
        tvTitle.text = getString(R.string.system_total_ledger)
        initPtr()
        initAdapter()
        getDataFormServer(true)
    }

    // The top text formats yusableMoney into the yh_freeze_desc string and the bottom text shows
    // usableMoney; the chart gets the same two values as blue and green slices, each passed
    // through toInt.
    private fun initChart(result: SystemRegisterResult) {
        UserManager.getUserInfo()
        val yhFree = result.usableMoney
        val address = result.yusableMoney
        val tv = String.format(
            getString(R.string.yh_freeze_desc),
            StringUtil.transformSuffix3(address)
        )
        val money = StringUtil.transformSuffix3(yhFree)
        tvTop.text = tv
        tvBottom.text = money
        val list = ArrayList<MyChart.ChartData>()
        list.add(MyChart.ChartData(yhFree.toInt(), ContextCompat.getColor(this, R.color.chart_blue)))
        list.add(MyChart.ChartData(address.toInt(), ContextCompat.getColor(this, R.color.chart_green)))
        chart.setData(list)
    }

    private fun initPtr() {
        val header = CubeHeader(this, object : CubeHeader.OnHeaderPositionListener {
            override fun onPositionChange(position: Int, offset: Int) {}
        })
        val handler = object : PtrHandler {
            // A pull refresh reloads without the loading overlay, and refreshComplete in either
            // callback ends it.
            override fun onRefreshBegin(frame: PtrFrameLayout) {
                getDataFormServer(false)
            }

            override fun checkCanDoRefresh(
                frame: PtrFrameLayout,
                content: View,
                header: View
            ): Boolean {
                // A refresh may start only when the list is at its top, so a downward drag in the
                // middle of the list scrolls it instead.
                return isTop
            }
        }
        WidgetGlobalControl.initPtr(this, ptr, header, handler)
    }

    private var mAdapter = SystemRegisterAdapter()

    private fun initAdapter() {
        mAdapter.setEnableLoadMore(false)
        recyclerView?.let {
            it.itemAnimator = DefaultItemAnimator()
            it.layoutManager = LinearLayoutManager(this)
            it.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // canScrollVertically(-1) is false only at the top edge, so isTop is true
                    // exactly there.
                    isTop = !recyclerView.canScrollVertically(-1)
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                }
            })
            it.adapter = mAdapter
        }
        // Side bar letters map to the position of their header row; -1 means there is no such
        // group and the list stays where it is, otherwise offset 0 puts the header at the top
        // edge.
        sideBar.setOnTouchingLetterChangedListener { s ->
            val position = mAdapter.getPositionByLetter(s)
            if (position != -1) {
                val layoutManager = recyclerView.getLayoutManager() as LinearLayoutManager
                layoutManager.scrollToPositionWithOffset(position, 0)
            }
        }
        sideBar.setTextColor("#447ED4")
    }

    // Always asks for page 1 with 15 rows, so each load replaces the list rather than appending;
    // showLoading only decides whether the overlay is shown.
    private fun getDataFormServer(showLoading: Boolean) {
        if (showLoading) {
            rlLoading.visibility = View.VISIBLE
        }
        presenter.getSystemRegister(1, 15)
    }

    override fun getSystemRegisterSuccess(result: SystemRegisterResult) {
        rlLoading.visibility = View.GONE
        ptr.refreshComplete()
        initChart(result)
        setData(result)
    }

    // On failure the no-data view is shown, but the adapter keeps its earlier rows.
    override fun getSystemRegisterFailed(message: String) {
        rlLoading.visibility = View.GONE
        rlNoData.visibility = View.VISIBLE
        ptr.refreshComplete()
        toast(message)
    }

    // Totals are summed over all countries: cartNum values 3 and 5 give 8 registrations, and money
    // values 1.5 and 2.0 give an amount total of 3.5.
    private fun setData(result: SystemRegisterResult) {
        tvCountryTotal.text = result.countryWaletlistVoList.size.toString()
        var registerTotal = 0
        result.countryWaletlistVoList.forEach {
            registerTotal += it.cartNum
        }
        tvRegisterTotal.text = StringUtil.transformSuffix6(registerTotal)
        var amountTotal = 0.0
        result.countryWaletlistVoList.forEach {
            amountTotal += it.money
        }
        tvAmountTotal.text = StringUtil.transformSuffix8(amountTotal)
        val list = ArrayList<MultiTypeItem<Any>>()
        var lastIndex = ""
        // China is pinned to the top; every other country is grouped under the first letter of its pinyin
        result.countryWaletlistVoList.sortedWith(RegisterComparator()).forEach { item ->
            if (MyApplication.localeString == "zh") {
                // A header row is added only when the letter differs from the one before, so each
                // letter gets a single header only if the comparator keeps names with the same
                // letter next to each other.
                if (item.name == "中国") {
                    // Inserting at index 0 puts China ahead of every header, and lastIndex is left
                    // unchanged, so the next group still gets its header.
                    list.add(0, MultiTypeItem(SystemRegisterAdapter.ITEM_SYSTEM_REGISTER, item))
                } else {
                    // The pinyin of the first non-blank character gives the letter (安 gives AN, so
                    // the letter is A); this needs at least one non-blank character in the name.
                    val currentIndex = Pinyin.toPinyin(item.name.trim()[0])[0].toString()
                    if (currentIndex != lastIndex) {
                        list.add(MultiTypeItem(SystemRegisterAdapter.ITEM_SYSTEM_REGISTER_DECORATION, currentIndex))
                    }
                    list.add(MultiTypeItem(SystemRegisterAdapter.ITEM_SYSTEM_REGISTER, item))
                    lastIndex = currentIndex
                }
            } else if (MyApplication.localeString == "en") {
                // With the en locale, China is matched by its English name; the grouping steps are
                // the same.
                if (item.name == "China") {
                    list.add(0, MultiTypeItem(SystemRegisterAdapter.ITEM_SYSTEM_REGISTER, item))
                } else {
                    val currentIndex = Pinyin.toPinyin(item.name.trim()[0])[0].toString()
                    if (currentIndex != lastIndex) {
                        list.add(MultiTypeItem(SystemRegisterAdapter.ITEM_SYSTEM_REGISTER_DECORATION, currentIndex))
                    }
                    list.add(MultiTypeItem(SystemRegisterAdapter.ITEM_SYSTEM_REGISTER, item))
                    lastIndex = currentIndex
                }
            } else {
                // Any other locale matches the Chinese name, as the zh branch does.
                if (item.name == "中国") {
                    list.add(0, MultiTypeItem(SystemRegisterAdapter.ITEM_SYSTEM_REGISTER, item))
                } else {
                    val currentIndex = Pinyin.toPinyin(item.name.trim()[0])[0].toString()
                    if (currentIndex != lastIndex) {
                        list.add(MultiTypeItem(SystemRegisterAdapter.ITEM_SYSTEM_REGISTER_DECORATION, currentIndex))
                    }
                    list.add(MultiTypeItem(SystemRegisterAdapter.ITEM_SYSTEM_REGISTER, item))
                    lastIndex = currentIndex
                }
            }
        }
        // With no rows the no-data view shows and the adapter is emptied.
        if (list.isEmpty()) {
            rlNoData.visibility = View.VISIBLE
            mAdapter.replaceData(list)
        } else {
            rlNoData.visibility = View.GONE
            mAdapter.replaceData(list)
        }
    }

    override fun layoutResID(): Int {
        return R.layout.activity_system_register
    }
}
