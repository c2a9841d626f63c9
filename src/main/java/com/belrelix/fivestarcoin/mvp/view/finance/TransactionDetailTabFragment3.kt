/*
 * Shows a paged list of wallet transactions, or in mode 3 a list of replace entries, with a date
 * range chosen by two pickers and a remark search. The fragment arguments set the mode and filters
 * once in initEventView. Picker choices, search, swipe refresh, load-more and onResume all lead to
 * presenter requests, most of them through getDataFromServer. The presenter answers through the
 * View callbacks, which hide the loading indicators and pass the rows to setData or setData2 to
 * replace or append adapter items. pageNum, totalPage and isLoadMore are shared between the
 * request side and these callbacks, so a failed load-more undoes its page increment. All view
 * lookups use requireView, so initEventView must run after the layout has been inflated.
 */
package com.belrelix.fivestarcoin.mvp.view.finance

import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.BaseItemData
import com.belrelix.fivestarcoin.base.BaseMvpFragment
import com.belrelix.fivestarcoin.base.MultiTypeItem
import com.belrelix.fivestarcoin.mvp.adapter.TransactAdapter
import com.belrelix.fivestarcoin.mvp.contract.TransactionDetailTabContract2
import com.belrelix.fivestarcoin.mvp.entity.ReplaceData
import com.belrelix.fivestarcoin.mvp.entity.ReplaceList
import com.belrelix.fivestarcoin.mvp.entity.TransactionDetai
import com.belrelix.fivestarcoin.mvp.entity.TransationDetailDTO
import com.belrelix.fivestarcoin.mvp.presenter.TransactionDetailTabPresenter2
import java.text.SimpleDateFormat
import java.util.Calendar

class TransactionDetailTabFragment3: BaseMvpFragment<TransactionDetailTabPresenter2>(),
        TransactionDetailTabContract2.View,
        BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener {
    /**
     * Mode from the "detail_fragment_type" argument: 0, 1 and 2 choose which totals are visible
     * and which requestType is sent, while 3 switches to the replace list with clickable rows and
     * hidden date rows.
     */
    private var params: Int? = 0
    /**
     * Type code sent to getTransactionList: 1, 2 or 0 for modes 0, 1 and 2, and left at 0 in any
     * other case.
     */
    private var requestType = 0
    private var mAdapter = TransactAdapter()
    private var sdf: SimpleDateFormat? = null
    /**
     * Lower bound of both pickers' range; initEventView sets its year, month and day to 1 January
     * 2018 even after setDateOnPage has parsed a startTime into it.
     */
    private var startDate = Calendar.getInstance()
    /**
     * Shared by both pickers: it holds the last picked date and, at the time each picker is built,
     * that picker's initial date.
     */
    private var selectDate = Calendar.getInstance()
    /**
     * Upper bound of both pickers' range: the current moment, or the parsed endTime argument.
     */
    private var endDate = Calendar.getInstance()
    private var pvYear: TimePickerView? = null
    private var pvMonth: TimePickerView? = null
    /**
     * pageNum is the page being requested, starting at 1; totalPage stays one above pageNum only
     * while the last page came back full, and that is what lets onLoadMoreRequested fetch another
     * page.
     */
    private var pageNum = 1
    private var pageSize = 10
    private var totalPage: Int = 0
    /**
     * Set before each request and read by the success and failure callbacks to choose between
     * append and replace, so every request path must set it first.
     */
    private var isLoadMore = false
    private var totalData: Int = 0
    /**
     * Search text from et_2; it is sent with every later transaction request until the next search
     * replaces it.
     */
    private var remark = ""
    private var walletType: String? = null
    private var gradingWalletId: String? = null
    /**
     * Range bounds as "yyyy-MM-dd" strings, first from the arguments and then from the pickers,
     * sent to the presenter.
     */
    private var startTime: String? = ""
    private var endTime: String? = ""
    private var moneyType: String? = ""
    private var type: String? = ""

    override fun beforeOnCreate() {

    }

    override fun layoutResID(): Int = R.layout.fragment_transaction_detail_tab3

    override fun initInject() = getFragmentComponent().inject(this)


    override fun initEventView() {
        val locale = resources.configuration.locale
        sdf = SimpleDateFormat("yyyy-MM-dd",locale)

        // Without arguments the mode block is skipped, so params stays 0 but requestType also
        // stays 0 and both totals stay visible.
        if (arguments != null) {
            params = arguments!!.getInt("detail_fragment_type")
            walletType = arguments!!.getString("detail_fragment_type_2")
            gradingWalletId = arguments!!.getString("detail_fragment_id")
            moneyType = arguments!!.getString("detail_fragment_money_type")
            endTime = arguments!!.getString("endTime")
            startTime = arguments!!.getString("startTime")
            type = arguments!!.getString("detail_fragment_type2")
            when (params) {
                0 -> {
                    requireView().findViewById<TextView>(R.id.tvIncomeValue).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tvOutcomeValue).visibility = View.GONE
                    requestType = 1
                    // The preset range is used only when both strings are non-empty;
                    // SimpleDateFormat.parse throws a ParseException if either one does not begin
                    // with a date in yyyy-MM-dd form.
                    if (!endTime.isNullOrEmpty() && !startTime.isNullOrEmpty()) {
                        requireView().findViewById<TextView>(R.id.tvYearSelect).text = startTime
                        requireView().findViewById<TextView>(R.id.tvMonthSelect).text = endTime
                        startDate.time = sdf!!.parse(startTime)
                        endDate.time = sdf!!.parse(endTime)
                    }
                }
                1 -> {
                    requireView().findViewById<TextView>(R.id.tvIncomeValue).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.tvOutcomeValue).visibility = View.VISIBLE
                    requestType = 2
                }
                2 -> {
                    requireView().findViewById<TextView>(R.id.tvIncomeValue).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tvOutcomeValue).visibility = View.VISIBLE
                    requestType = 0
                }
                3 -> {
                    // Mode 3 hides the date rows, but both pickers are still built below.
                    requireView().findViewById<LinearLayout>(R.id.llMonth2).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.llDate2).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.llTime).visibility = View.GONE
                }
            }
        }

        // 年 点击 选择
        requireView().findViewById<TextView>(R.id.tvYearSelect).setOnClickListener(this)
        // 月 点击 选择
        requireView().findViewById<TextView>(R.id.tvMonthSelect).setOnClickListener(this)

        setDateOnPage()
        initRecyclerView()
        startDate.set(2018, 0, 1)
        initYearPicker()
        initMonthPicker()

        // Search does not go through getDataFromServer, so it resets paging itself, shows no
        // loading view and always queries the transaction list, in mode 3 as well.
        requireView().findViewById<EditText>(R.id.et_2).setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    remark = requireView().findViewById<EditText>(R.id.et_2).text.toString().trim()
                    isLoadMore = false
                    pageNum = 1
                    // A null startTime or endTime is sent as the text "null".
                    presenter.getTransactionList(pageNum, pageSize, requestType,startTime.toString(),endTime.toString(),walletType,gradingWalletId,remark,moneyType,2)
                }
            }
            // Returning false leaves the action unconsumed, so the editor's default handling still
            // runs.
            false
        }
    }

    /**
     * Each date label opens its own picker; while a picker is still null, the ?. call does
     * nothing.
     */
    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.tvYearSelect -> {    // 选择 年
                pvYear?.show()
            }
            R.id.tvMonthSelect -> {   // 选择 月
                pvMonth?.show()
            }
        }
    }

    /**
     * A preload count of 0 makes load-more fire only when the last row becomes visible, and swipe
     * refresh reloads from page 1.
     */
    private fun initRecyclerView() {
        mAdapter.setEnableLoadMore(true)
        mAdapter.setPreLoadNumber(0)
        mAdapter.setOnLoadMoreListener(this, requireView().findViewById<RecyclerView>(R.id.recyclerView))
        if (params == 3) {
            // Only mode 3 rows open a detail screen; each row's data is cast to ReplaceData, so in
            // this mode the adapter must hold only TAB_REPLACE items.
            mAdapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                    val data = (mAdapter.data[position] as MultiTypeItem<*>).data as ReplaceData

                    val intent = Intent(context,FenjiTransactionDetailActivity2::class.java)
                    intent.putExtra("walletType",walletType)
                    intent.putExtra("gradingWalletId",gradingWalletId)
                    intent.putExtra("moneyType",moneyType)
                    // The row's own range is sent instead of the fragment's range, while the
                    // wallet and money filters are passed on unchanged.
                    intent.putExtra("startTime",data.startTime)
                    intent.putExtra("endTime",data.endTime)
                    startActivity(intent)
                }
            }
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.let {
            it.run {
                itemAnimator = DefaultItemAnimator()
                layoutManager = LinearLayoutManager(requireContext())
                adapter = mAdapter
            }
        }
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)?.let {
            it.run {
                setOnRefreshListener(this@TransactionDetailTabFragment3)
            }
        }
    }

    private fun initYearPicker() {
        pvYear = TimePickerBuilder(requireContext(), OnTimeSelectListener { date, v ->
            val compare = requireView().findViewById<TextView>(R.id.tvMonthSelect).text.toString().trim().compareTo(sdf!!.format(date))
            // Dates are compared as yyyy-MM-dd strings, whose character order matches date order
            // for four-digit years. With an end label of "…-05-10" in the same year, picking
            // "…-04-01" gives a positive result and is accepted, while picking "…-06-01" gives a
            // negative one, shows the out-of-range toast and empties the list.
            if (compare == 0 || compare > 0) {
                selectDate.time = date
                requireView().findViewById<TextView>(R.id.tvYearSelect).text = sdf?.format(selectDate.time)
                // Both strings are read back from the labels, so startTime and endTime always
                // match what the page shows.
                startTime = requireView().findViewById<TextView>(R.id.tvYearSelect).text.toString()
                endTime = requireView().findViewById<TextView>(R.id.tvMonthSelect).text.toString()
                requireView().findViewById<TextView>(R.id.tvTime).text = "${requireView().findViewById<TextView>(R.id.tvYearSelect).text} — ${requireView().findViewById<TextView>(R.id.tvMonthSelect).text}"
                // A new range always restarts at page 1 and shows the loading view.
                getDataFromServer(false, false, true)
            } else {
                toast(getString(R.string.fanwei))
                mAdapter.setNewData(ArrayList<MultiTypeItem<Any>>())
            }
        }).setType(booleanArrayOf(true, true, true, false, false, false))
                .setRangDate(startDate , endDate)
                .setDate(selectDate)
                .setLabel(getString(R.string.year), getString(R.string.month), getString(R.string.day), getString(R.string.hour), getString(R.string.min), getString(R.string.sec))
                .build()
    }

    private fun initMonthPicker() {
        // Undoes the one-month step back taken in setDateOnPage's default branch, so that at build
        // time selectDate again holds the date written into tvMonthSelect.
        selectDate.add(Calendar.MONTH , 1)
        pvMonth = TimePickerBuilder(requireContext(), OnTimeSelectListener { date, v ->
            val compare = requireView().findViewById<TextView>(R.id.tvYearSelect).text.toString().trim().compareTo(sdf!!.format(date))
            // Mirror of the year check: the picked end is accepted only if tvYearSelect's date is
            // not after it. For a start of "…-04-10", picking "…-04-10" gives 0 and is accepted,
            // while picking "…-04-09" is rejected.
            if (compare == 0 || compare < 0) {
                selectDate.time = date
                requireView().findViewById<TextView>(R.id.tvMonthSelect).text = sdf?.format(selectDate.time)
                startTime = requireView().findViewById<TextView>(R.id.tvYearSelect).text.toString()
                endTime = requireView().findViewById<TextView>(R.id.tvMonthSelect).text.toString()
                requireView().findViewById<TextView>(R.id.tvTime).text = "${requireView().findViewById<TextView>(R.id.tvYearSelect).text} — ${requireView().findViewById<TextView>(R.id.tvMonthSelect).text}"
                getDataFromServer(false, false, true)
            } else {
                toast(getString(R.string.fanwei))
                mAdapter.setNewData(ArrayList<MultiTypeItem<Any>>())
            }
        }).setType(booleanArrayOf(true, true, true, false, false, false))
                .setRangDate(startDate , endDate)
                .setDate(selectDate)
                .setLabel(getString(R.string.year), getString(R.string.month), getString(R.string.day), getString(R.string.hour), getString(R.string.min), getString(R.string.sec))
                .build()
    }

    // 设置 默认 日期 显示
    private fun setDateOnPage() {
        // With both arguments present, the labels show them re-formatted and the bounds come from
        // them. Otherwise the range is one month ending today; Calendar.add clamps the day, so a
        // today of 31 March gives a start on the last day of February.
        if (!endTime.isNullOrEmpty() && !startTime.isNullOrEmpty()) {
            startDate.time = sdf!!.parse(startTime)
            endDate.time = sdf!!.parse(endTime)
            requireView().findViewById<TextView>(R.id.tvYearSelect).text = sdf!!.format(startDate.time)
            requireView().findViewById<TextView>(R.id.tvMonthSelect).text = sdf!!.format(endDate.time)
        } else {
            requireView().findViewById<TextView>(R.id.tvMonthSelect).text = sdf?.format(selectDate.time)
            selectDate.add(Calendar.MONTH, -1)
            requireView().findViewById<TextView>(R.id.tvYearSelect).text = sdf?.format(selectDate.time)
            requireView().findViewById<TextView>(R.id.tvTime).text = "${requireView().findViewById<TextView>(R.id.tvYearSelect).text} — ${requireView().findViewById<TextView>(R.id.tvMonthSelect).text}"
        }
    }

    /**
     * Loading data
     */
    private fun getDataFromServer(isLoadMore: Boolean,
                                  showSwipeRefreshView: Boolean,
                                  showProgress: Boolean) {
        this.isLoadMore = isLoadMore
        if (showSwipeRefreshView) { requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = true }
        if (showProgress) { requireView().findViewById<RelativeLayout>(R.id.rlLoading).visibility = View.VISIBLE }
        // A fresh load clears the paging counters so the reply replaces the list; a load-more
        // keeps pageNum, which onLoadMoreRequested has already incremented.
        if (!isLoadMore) {
            totalData = 0
            pageNum = 1
            totalPage = 0
        }

        // Mode 3 requests the replace list; every other mode requests transactions filtered by
        // requestType, range, wallet, remark and money type.
        if (params == 3) {
            presenter.getReplaceList(pageNum, pageSize,gradingWalletId,
                    moneyType,  "" ,gradingWalletId,type)
        } else {
            presenter.getTransactionList(pageNum, pageSize, requestType ,startTime.toString() ,endTime.toString() ,walletType,gradingWalletId,remark,moneyType,2)
        }
    }
    
    private fun setData(data: TransationDetailDTO?, isLoadMore: Boolean) {

        val resultList: List<TransactionDetai>? = data?.sysTransactionDetailList?.rows

        // For an empty or missing page, a load-more only ends paging, while a fresh load shows the
        // no-data view and clears both the list and the totals.
        if (resultList.isNullOrEmpty()) {
            if (isLoadMore) {
                mAdapter.loadMoreEnd()
            } else {
                requireView().findViewById<RelativeLayout>(R.id.rlNoData).visibility = View.VISIBLE
                mAdapter.replaceData(ArrayList<MultiTypeItem<BaseItemData>>())
                requireView().findViewById<TextView>(R.id.tvIncomeValue).text = ""
                requireView().findViewById<TextView>(R.id.tvOutcomeValue).text = ""
            }
            return
        }
        val list = ArrayList<MultiTypeItem<BaseItemData>>()
        // A full page means another may follow. With pageSize 10, page 1 returning 10 rows gives
        // totalPage 2, so one more page is requested. If page 2 then returns 4 rows, totalPage
        // stays 2 and the next load-more ends paging.
        totalPage = if (resultList.size < pageSize) pageNum else pageNum + 1
        for (item: TransactionDetai in resultList) {
            list.add(MultiTypeItem(TransactAdapter.ITEM_BILL, item))
        }
        if (isLoadMore) {
            mAdapter.addData(list)
            mAdapter.loadMoreComplete()
        } else {
            requireView().findViewById<RelativeLayout>(R.id.rlNoData).visibility = View.GONE
            mAdapter.replaceData(list)
            mAdapter.loadMoreComplete()
        }


        // The totals come from the response as a whole, not from the rows, and are rewritten on
        // every page, load-more pages included.
        requireView().findViewById<TextView>(R.id.tvIncomeValue).text = getString(R.string.income) + data!!.inComeToTalMoney
        requireView().findViewById<TextView>(R.id.tvOutcomeValue).text = getString(R.string.outcome) + data!!.expenditureToTalMoney
    }

    /**
     * Follows the same paging rules as setData for the mode 3 rows, but writes no totals on
     * success.
     */
    private fun setData2(data: ReplaceList?, isLoadMore: Boolean) {
        val resultList: MutableList<ReplaceData>? = data?.rows

        if (resultList.isNullOrEmpty()) {
            if (isLoadMore) {
                mAdapter.loadMoreEnd()
            } else {
                requireView().findViewById<RelativeLayout>(R.id.rlNoData).visibility = View.VISIBLE
                mAdapter.replaceData(ArrayList<MultiTypeItem<BaseItemData>>())
                requireView().findViewById<TextView>(R.id.tvIncomeValue).text = ""
                requireView().findViewById<TextView>(R.id.tvOutcomeValue).text = ""
            }
            return
        }
        val list = ArrayList<MultiTypeItem<BaseItemData>>()
        totalPage = if (resultList.size < pageSize) pageNum else pageNum + 1
        for (item  in resultList) {
            list.add(MultiTypeItem(TransactAdapter.TAB_REPLACE, item))
        }


        if (isLoadMore) {
            mAdapter.addData(list)
            mAdapter.loadMoreComplete()
        } else {
            requireView().findViewById<RelativeLayout>(R.id.rlNoData).visibility = View.GONE
            mAdapter.replaceData(list)
            mAdapter.loadMoreComplete()
        }
    }
    
    override fun onRefresh() {
        getDataFromServer(false, true, false)
    }

    override fun onLoadMoreRequested() {
        // pageNum is incremented before the request; the failure callbacks decrement it so a retry
        // asks for the same page.
        if (totalPage > pageNum) { pageNum++
            getDataFromServer(true, false, false)
        } else { mAdapter.loadMoreEnd() }
    }

    /**
     * Success and failure callbacks both hide the loading view and stop the refresh spinner first,
     * whichever of them started the request.
     */
    override fun getTransactionListSuccess(data: TransationDetailDTO?) {
        requireView().findViewById<RelativeLayout>(R.id.rlLoading).visibility = View.GONE
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false

        setData(data, isLoadMore)
    }

    override fun getTransactionListFailed(msg: String) {
        requireView().findViewById<RelativeLayout>(R.id.rlLoading).visibility = View.GONE
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false
        // Rolls back the increment from onLoadMoreRequested and puts the adapter into its
        // failed-load state; a failed fresh load only shows the message.
        if (isLoadMore) { pageNum--
            mAdapter.loadMoreFail() }
        toast(msg)
    }

    override fun getReplaceListSuccess(data: ReplaceList?) {
        requireView().findViewById<RelativeLayout>(R.id.rlLoading).visibility = View.GONE
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false
        setData2(data, isLoadMore)
    }

    override fun getReplaceListFailed(msg: String) {
        requireView().findViewById<RelativeLayout>(R.id.rlLoading).visibility = View.GONE
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false
        if (isLoadMore) { pageNum--
            mAdapter.loadMoreFail() }
        toast(msg)
    }

    /**
     * Runs on every resume, so the list reloads each time the tab comes back into view.
     */
    override fun onResume() {
        super.onResume()
        if (params != 3) {
            getDataFromServer(false, false, true)
        } else {
            // Mode 3 calls the presenter directly, without resetting paging or showing progress,
            // so the reply is handled with the current pageNum and isLoadMore values.
            presenter.getReplaceList(pageNum, pageSize,gradingWalletId,
                    moneyType,  "" ,gradingWalletId,type)
        }
    }
}
