/*
 * Shows one tab of a shop's monthly finance records: a paged list for the chosen year and month,
 * plus count and amount totals. The tab type comes from the fragment arguments and goes into every
 * presenter request with the page number, page size, year and month. Each request starts from the
 * initial load, pull-to-refresh, the month picker or adapter load-more. The presenter's success or
 * failure callback then updates the list, the totals and the loading, no-data and refresh states.
 * isLoadMore and pageNum are shared between request and callback, so each response is applied in
 * the mode that was requested.
 */
package com.belrelix.fivestarcoin.mvp.view.finance

import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belrelix.fivestarcoin.FinalParams
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.BaseMvpFragment
import com.belrelix.fivestarcoin.base.MultiTypeItem
import com.belrelix.fivestarcoin.mvp.adapter.TransactAdapter
import com.belrelix.fivestarcoin.mvp.contract.ShopFinanceTabContract
import com.belrelix.fivestarcoin.mvp.entity.ShopFinanceResult
import com.belrelix.fivestarcoin.mvp.entity.ShopFinanceResultItem
import com.belrelix.fivestarcoin.mvp.presenter.ShopFinanceTabPresenter
import com.belrelix.fivestarcoin.mvp.widget.CubeHeader
import com.belrelix.fivestarcoin.mvp.widget.WidgetGlobalControl
import com.belrelix.fivestarcoin.utils.StringUtil
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class ShopFinanceTabFragment : BaseMvpFragment<ShopFinanceTabPresenter>(), ShopFinanceTabContract.View,
        BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {

    /**
     * Set only inside checkCanDoRefresh, from a cast of the host activity.
     */
    private var mActivity: ShopFinanceActivity? = null

    override fun initInject() {
        fragmentComponent.inject(this)
    }

    /**
     * sdfYearMonth and the year/month fields must be set before setDateOnPage runs, or the header
     * stays blank; the first load shows the full-screen loading panel.
     */
    override fun initEventView() {
        val sdfFormat = resources.getString(R.string.format_year_month)
        sdfYearMonth = SimpleDateFormat(sdfFormat, resources.configuration.locale)
        selectYear = selectDate.get(Calendar.YEAR)
        selectMonth = selectDate.get(Calendar.MONTH)
        if (arguments != null) {
            // Stays 0 when no arguments are supplied; a missing key also yields 0 from getInt.
            params = arguments?.getInt("detail_fragment_type")
        }

        setDateOnPage()
        initPtr()
        initRecyclerView()
        initTimePicker()

        val tvTimeSelect = view!!.findViewById<TextView>(R.id.tvTimeSelect)
        tvTimeSelect.setOnClickListener(this)

        getDataFormServer(isLoadMore = false, showLoading = true)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvTimeSelect -> pvTime?.show()
        }
    }

    /**
     * Holds MultiTypeItem wrappers, not raw result items; the click handler and setData both rely
     * on this wrapping.
     */
    private val mAdapter = TransactAdapter()
    private fun initPtr() {
        val header = CubeHeader(requireContext(), object : CubeHeader.OnHeaderPositionListener {
            override fun onPositionChange(position: Int, offset: Int) {

            }
        })

        val handler = object : PtrHandler {
            override fun onRefreshBegin(frame: PtrFrameLayout) {
                // A pull refresh reloads page 1 without the loading overlay, because the pull
                // header already shows progress.
                getDataFormServer(isLoadMore = false, showLoading = false)
            }

            override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean {
                return checkCanDoRefresh()
            }
        }

        WidgetGlobalControl.initPtr(requireContext(), view!!.findViewById(R.id.ptr), header, handler)
    }

    private fun checkCanDoRefresh(): Boolean {
        // The fragment must be hosted by ShopFinanceActivity, or this cast throws.
        mActivity = (activity as ShopFinanceActivity)
        // Pull-to-refresh may start only when the host's verticalOffset is exactly zero.
        return mActivity?.verticalOffset == 0
    }


    private fun initRecyclerView() {

        with(mAdapter) {
            setEnableLoadMore(true)
            // Zero means load-more fires only when the last row is reached.
            setPreLoadNumber(0)
            setOnLoadMoreListener(this@ShopFinanceTabFragment, view!!.findViewById(R.id.recyclerView))
            onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                    // Unwraps the MultiTypeItem back to the ShopFinanceResultItem that setData
                    // wrapped.
                    val item = (mAdapter.data[position] as MultiTypeItem<*>).data as ShopFinanceResultItem
                    // Rows with an empty order number do not open the detail screen.
                    if (item.orderno.isNotEmpty()) {
                        val intent = Intent(requireContext(), ShopFinanceDetailActivity::class.java)
                        intent.putExtra("order_id", item.orderno)
                        startActivity(intent)
                    }
                }
            }
        }

        view!!.findViewById<RecyclerView>(R.id.recyclerView)?.apply {
            itemAnimator = DefaultItemAnimator()
            layoutManager = LinearLayoutManager(requireContext())
            adapter = mAdapter
        }
    }

    private var pvTime: TimePickerView? = null
    private var startDate: Calendar = Calendar.getInstance()
    private var selectDate: Calendar = Calendar.getInstance()
    private var endDate: Calendar = Calendar.getInstance()

    private fun initTimePicker() {
        // Calendar months are zero-based, so month 0 is January; the range ends at endDate, the
        // time this fragment was created.
        startDate.set(2018, 0, 1)

        pvTime = TimePickerBuilder(requireContext(), object : OnTimeSelectListener {
            override fun onTimeSelect(date: Date?, v: View?) {
                selectDate.time = date
                selectYear = selectDate.get(Calendar.YEAR)
                selectMonth = selectDate.get(Calendar.MONTH)
                setDateOnPage()
                getDataFormServer(isLoadMore = false, showLoading = true)
            }

        })
                .setType(booleanArrayOf(true, true, false, false, false, false))
                .setRangDate(startDate, endDate)
                .setDate(endDate)
                .setLabel(getString(R.string.year), getString(R.string.month), getString(R.string.day),
                        getString(R.string.hour), getString(R.string.min), getString(R.string.sec))
                .build()


    }

    private var sdfYearMonth: SimpleDateFormat? = null

    private fun setDateOnPage() {
        // Formats only selectDate, so the header always matches the year and month sent to the
        // server.
        val strDate = sdfYearMonth?.format(selectDate.time)
        view!!.findViewById<TextView>(R.id.tvTimeSelect).text = strDate
    }

    private var pageNum: Int = 1
    private var pageSize: Int = 10
    override fun onLoadMoreRequested() {
        // With totalPage 3, pageNum 2 moves to 3 and fetches; when pageNum is already 3, the
        // footer is marked as ended instead.
        if (totalPage > pageNum) {
            pageNum++
            getDataFormServer(isLoadMore = true, showLoading = false)
        } else {
            mAdapter.loadMoreEnd()
        }

    }

    private var isLoadMore: Boolean = false
    private var totalPage: Int = 0
    private var totalData: Int = 0
    private var selectYear: Int = 0
    private var selectMonth: Int = 0
    private var params : Int? = 0
    private fun getDataFormServer(isLoadMore: Boolean, showLoading: Boolean) {
        // Stored so the success or failure callback knows whether to append or replace.
        this.isLoadMore = isLoadMore

        if (showLoading) {
            val rlLoading = view!!.findViewById<RelativeLayout>(R.id.rlLoading)
            rlLoading.visibility = View.VISIBLE
        }

        if (!isLoadMore) {
            // Any non-load-more request restarts paging, so a refresh or a month change begins at
            // page 1.
            pageNum = 1
        }

        // selectMonth comes from Calendar and is zero-based, hence the +1 sent to the server.
        presenter.getShopFinanceList(params,pageNum, pageSize, selectYear, selectMonth + 1)
    }

    private fun setData(result: ShopFinanceResult) {
        totalData = result.pages.data_total
        // Integer division plus one: 25 records with pageSize 10 give 25/10+1 = 3 pages.
        totalPage = totalData / pageSize + 1

        val list = ArrayList<MultiTypeItem<Any>>()
        result.list.forEach {
            list.add(MultiTypeItem(TransactAdapter.ITEM_SHOP_TRANSACT, it))
        }

        when {
            // On load-more, an empty page ends paging and a non-empty page is appended.
            isLoadMore -> {
                if (list.isEmpty()) {
                    mAdapter.loadMoreEnd()
                } else {
                    mAdapter.addData(list)
                    mAdapter.loadMoreComplete()
                }
            }
            // An empty first page clears the list and shows the no-data panel.
            list.isEmpty() -> {
                view!!.findViewById<RelativeLayout>(R.id.rlNoData).visibility = View.VISIBLE
                mAdapter.replaceData(list)
            }
            else -> {
                view!!.findViewById<RelativeLayout>(R.id.rlNoData).visibility = View.GONE
                mAdapter.replaceData(list)
                mAdapter.loadMoreComplete()
            }
        }

        // Types 3 and 6 show their amounts with a minus sign
        view!!.findViewById<TextView>(R.id.tvMonthNum).text = StringUtil.transformSuffix(result.total_where_num)
        view!!.findViewById<TextView>(R.id.tvMonthValue).text = when(params){
            FinalParams.XD_FINANCE_SETTLEMENT_OUTCOME, FinalParams.RMB_FINANCE_SETTLEMENT_OUTCOME -> "-"+StringUtil.transformSuffix(result.total_where_money)
            else -> StringUtil.transformSuffix(result.total_where_money)
        }

        view!!.findViewById<TextView>(R.id.tvTotalNum).text = StringUtil.transformSuffix(result.total_num)
        view!!.findViewById<TextView>(R.id.tvTotalValue).text = when(params){
            FinalParams.XD_FINANCE_SETTLEMENT_OUTCOME, FinalParams.RMB_FINANCE_SETTLEMENT_OUTCOME -> "-"+StringUtil.transformSuffix(result.total_money)
            else -> StringUtil.transformSuffix(result.total_money)
        }
    }

    override fun getShopFinanceListSuccess(result: ShopFinanceResult) {
        view!!.findViewById<RelativeLayout>(R.id.rlLoading).visibility = View.GONE
        // Both the loading overlay and the pull header are cleared, whichever one started the
        // request.
        view!!.findViewById<PtrFrameLayout>(R.id.ptr).refreshComplete()

        setData(result)
    }

    override fun getShopFinanceListFailed(message: String) {
        view!!.findViewById<RelativeLayout>(R.id.rlLoading).visibility = View.GONE
        view!!.findViewById<PtrFrameLayout>(R.id.ptr).refreshComplete()

        if (isLoadMore) {
            // Rolls back the increment from onLoadMoreRequested, so a retry asks for the same
            // page.
            pageNum--
            mAdapter.loadMoreFail()
        } else {
            // After a failed first-page load, the no-data panel is shown, but rows already in the
            // adapter are left in place.
            view!!.findViewById<RelativeLayout>(R.id.rlNoData).visibility = View.VISIBLE
        }


        toast(message)
    }

    override fun layoutResID(): Int = R.layout.fragment_shop_finance_tab

    override fun beforeOnCreate() {
    }
}
