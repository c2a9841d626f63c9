/*
 * Shows a paged list of transactions between two selectable dates, with income and expense totals.
 * The current filter is held in shared fragment state: the start and end labels, requestType,
 * walletType, remark and the paging counters. On resume, pull-to-refresh, picker changes and
 * search, the fragment asks the presenter for page 1; reaching the list end asks for the next
 * page. The presenter answers through getTransactionListSuccess or getTransactionListFailed, and
 * setData either replaces or appends rows. Startup must run setDateOnPage before initMonthPicker,
 * because each shifts selectDate by one month in opposite directions.
 */
package com.belrelix.fivestarcoin.mvp.view.finance

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.BaseMvpFragment
import com.belrelix.fivestarcoin.base.MultiTypeItem
import com.belrelix.fivestarcoin.mvp.adapter.TransactAdapter
import com.belrelix.fivestarcoin.mvp.contract.TransactionDetailTabContract
import com.belrelix.fivestarcoin.mvp.entity.TransactionResult
import com.belrelix.fivestarcoin.mvp.presenter.TransactionDetailTabPresenter
import kotlinx.android.synthetic.main.fragment_transaction_detail_tab.*
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

/**
 * The fragment registers itself as the adapter's load-more listener, the click listener of both
 * date labels and the swipe layout's refresh listener.
 */
class TransactionDetailTabFragment : BaseMvpFragment<TransactionDetailTabPresenter>(),
    TransactionDetailTabContract.View,
    BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener,
    SwipeRefreshLayout.OnRefreshListener {


    /**
     * 0 只显示收入 1 只显示支出 2 收入和支出都显示
     * */
    private  var params : Int? = 0
     /**
      * Read from the "detail_fragment_type_2" argument and passed unchanged to every request.
      */
     private var walletType : String? = null
    /**
     * Derived from params in initEventView: 0 becomes 1, 1 becomes 2 and 2 becomes 0. It stays 0
     * when there are no arguments or params has any other value.
     */
    private var requestType = 0

    /**
     * Remembers whether the request in flight appends a page. The success and failure callbacks
     * read it because they get no such flag themselves.
     */
    private var isLoadMore = false
    private var pageNum = 1
    /**
     * Set in setData from the server's total. onLoadMoreRequested compares it with pageNum.
     */
    private var totalPage: Int = 0
    private var totalData: Int = 0
    private var pageSize = 10

    /**
     * The search keyword. It is kept so that later refreshes and date changes still send the same
     * filter.
     */
    private var remark = ""
    /**
     * Created in initEventView. The picker callbacks dereference it with !!, so it must exist
     * before any date is chosen.
     */
    private var sdf: SimpleDateFormat? = null

    private var mAdapter: TransactAdapter = TransactAdapter()


    /**
     * The two pickers are built once in initEventView and only shown on click.
     */
    private var pvYear: TimePickerView? = null
    private var pvMonth: TimePickerView? = null
    /**
     * Lower bound of both pickers. It is set to the first day of 2018 before the pickers are
     * built.
     */
    private var startDate = Calendar.getInstance()
    /**
     * Shared by setDateOnPage and both pickers. Each accepted selection overwrites it.
     */
    private var selectDate = Calendar.getInstance()
    private var endDate = Calendar.getInstance()


    override fun beforeOnCreate() {
    }

    override fun layoutResID(): Int {
        return R.layout.fragment_transaction_detail_tab
    }

    override fun initInject() {
        fragmentComponent.inject(this)
    }

    override fun initEventView() {
        (if (resources.configuration.locale.language == "ar") {
            SimpleDateFormat("yyyy-MM-dd", Locale("en"))
        } else {
            SimpleDateFormat("yyyy-MM-dd", resources.configuration.locale)
        }).also { sdf = it }
        if (arguments != null) {
            params  = arguments?.getInt("detail_fragment_type")
            walletType  = arguments?.getString("detail_fragment_type_2")
            // Shows only the income total, only the expense total, or both. It also picks the
            // matching request type.
            when (params) {
                0 ->{
                    (tvIncomeValue as TextView).visibility = View.VISIBLE
                    (tvOutcomeValue as TextView).visibility = View.GONE
                    requestType = 1
                }
                1 ->{
                    (tvIncomeValue as TextView).visibility = View.GONE
                    (tvOutcomeValue as TextView).visibility = View.VISIBLE
                    requestType = 2
                }
                2 ->{
                    (tvIncomeValue as TextView).visibility = View.VISIBLE
                    (tvOutcomeValue as TextView).visibility = View.VISIBLE
                    requestType = 0
                }
            }
        }
        (tvYearSelect as TextView).setOnClickListener(this)
        tvMonthSelect.setOnClickListener(this)
        // Fills the labels so the end is the current day and the start is one month earlier. The
        // pickers are then built from the shifted selectDate.
        setDateOnPage()
        initRecyclerView()
        startDate.set(2018, 0, 1)
        initYearPicker()
        initMonthPicker()
        // Search restarts at page 1 with the new keyword, using the current labels as the range.
        // Returning false leaves the editor action unconsumed.
        et_2.setOnEditorActionListener { view, actionId, event ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    val text = view.text.toString().trim()
                    remark = text
                    isLoadMore = false
                    pageNum = 1
                    presenter.getTransactionList(
                        pageNum, pageSize,
                        requestType,
                        tvYearSelect.text.toString(), tvMonthSelect.text.toString(),
                        walletType,
                        remark
                    )
                }
                else -> {}
            }
            false
        }
    }

    /**
     * Reloads page 1 with the loading overlay each time the fragment resumes.
     */
    override fun onResume() {
        super.onResume()
        getDataFromServer(false, false, true)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvYearSelect -> {
                pvYear?.show()
            }
            R.id.tvMonthSelect -> {
                pvMonth?.show()

            }
        }

    }


    private fun initRecyclerView() {
        //设置上拉加载更多
        (mAdapter)?.apply {
            setEnableLoadMore(true)
            //滑到最后一个item时才开始加载下一页的数据
            setPreLoadNumber(0)
            // Binds load-more to recyclerView. onLoadMoreRequested runs when the user reaches the
            // end.
            setOnLoadMoreListener(
                this@TransactionDetailTabFragment,
                recyclerView
            )
        }
        recyclerView?.apply {
            itemAnimator = DefaultItemAnimator()
            layoutManager = LinearLayoutManager(requireContext())
            adapter = mAdapter
        }
        swipeRefresh?.setOnRefreshListener(this)
    }


    private fun initYearPicker() {
        // The chosen start is formatted and compared as text with the end label. Because
        // yyyy-MM-dd is zero-padded, string order matches calendar order.
        pvYear = TimePickerBuilder(requireContext(),
            OnTimeSelectListener { date, v ->
                val stringM = tvMonthSelect.text.toString().trim()
                val stringY = sdf!!.format(date)
                val compareY = stringM.compareTo(stringY)
                // A start later than the end is refused. A toast appears, the list is emptied, the
                // labels stay unchanged and nothing is requested.
                if (compareY < 0) {
                    toast(getString(R.string.fanwei))
                    mAdapter?.setNewData(arrayListOf())
                } else {
                    selectDate.time = date
                    tvYearSelect.text = sdf?.format(selectDate.time)
                    tvTime.text =
                        tvYearSelect.text.toString() + " — " + tvMonthSelect.text.toString()
                    // Accepted start date: both labels form the range for a fresh page-1 load.
                    getDataFromServer(false, false, true)
                }
            })
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .setRangDate(startDate, endDate)
            .setDate(selectDate)
            .setLabel(
                getString(R.string.year),
                getString(R.string.month),
                getString(R.string.day),
                getString(R.string.hour),
                getString(R.string.min),
                getString(R.string.sec)
            )
            .build()
    }


    private fun initMonthPicker() {
        // Moves selectDate forward one month, undoing setDateOnPage, so the end picker opens on
        // the current day.
        selectDate.add(Calendar.MONTH, 1)
        pvMonth = TimePickerBuilder(requireContext(),
            OnTimeSelectListener { date, v ->
                val stringY = tvYearSelect.text.toString().trim()
                val stringM = sdf!!.format(date)
                val compareM = stringY.compareTo(stringM)
                // An end earlier than the start is refused. An end equal to the start gives 0 and
                // is accepted.
                if (compareM > 0) {
                    toast(getString(R.string.fanwei))
                    mAdapter?.setNewData(arrayListOf())
                } else {
                    selectDate.time = date
                    tvMonthSelect.text = sdf?.format(selectDate.time)
                    tvTime.text =
                        tvYearSelect.text.toString() + " — " + tvMonthSelect.text.toString()
                    getDataFromServer(false, false, true)
                }
            })
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .setRangDate(startDate, endDate)
            .setDate(selectDate)
            .setLabel(
                getString(R.string.year),
                getString(R.string.month),
                getString(R.string.day),
                getString(R.string.hour),
                getString(R.string.min),
                getString(R.string.sec)
            )
            .build()
    }

    /**
     * Formats the end label first, then steps selectDate back a month for the start label. tvTime
     * joins the two labels.
     */
    private fun setDateOnPage() {
        tvMonthSelect.text = sdf?.format(selectDate.time)
        selectDate.add(Calendar.MONTH, -1)
        tvYearSelect.text = sdf?.format(selectDate.time)
        tvTime.text = tvYearSelect.text.toString() + " — " + tvMonthSelect.text.toString()
    }

    /**
     * The single entry point for paged requests. A non-append call resets the counters to page 1.
     * An append call uses the pageNum that onLoadMoreRequested already advanced.
     */
    private fun getDataFromServer(
        isLoadMore: Boolean,
        needRefresh: Boolean,
        needProgress: Boolean
    ) {
        this.isLoadMore = isLoadMore
        if (needRefresh) {
            // needRefresh shows the swipe spinner, and needProgress shows the overlay. Both
            // callbacks hide both.
            swipeRefresh.isRefreshing = true
        }
        if (needProgress) {
            rlLoading.visibility = View.VISIBLE
        }
        if (!isLoadMore) {
            totalData = 0
            pageNum = 1
            totalPage = 0
        }
        presenter.getTransactionList(
            pageNum,
            pageSize,
            requestType,
            tvYearSelect.text.toString(),
            tvMonthSelect.text.toString(),
            walletType,
            remark
        )
    }

    /**
     * Pull-to-refresh reloads page 1 using only the swipe spinner, without the overlay.
     */
    override fun onRefresh() {
        getDataFromServer(false, true, false)
    }

    private fun setData(netResponse: TransactionResult?, isLoadMore: Boolean) {
        // An empty result is a response with no pages value or a total of 0. When appending, it
        // only ends load-more and keeps the rows. Otherwise it shows the no-data view, clears the
        // list and blanks both totals.
        if (netResponse?.orderDetailList?.pages == null || netResponse.orderDetailList?.total == 0) {
            if (this.isLoadMore) {
                mAdapter?.loadMoreEnd()
            } else {
                rlNoData.visibility = View.VISIBLE
                mAdapter?.replaceData(arrayListOf())
                tvIncomeValue.text = ""
                tvOutcomeValue.text = ""
            }
            return
        }
        // The page count is total divided by pageSize, plus one. For example, a total of 25 with
        // pageSize 10 gives 2 + 1 = 3.
        totalPage = netResponse.orderDetailList?.total!! / pageSize + 1
        totalData = netResponse.orderDetailList?.total!!
        // Each row is wrapped as an ITEM_BILL_2 item for the multi-type adapter.
        var childList: ArrayList<MultiTypeItem<Any>> = arrayListOf()
        netResponse.orderDetailList?.rows?.forEach {
            childList?.add(
                MultiTypeItem(
                    TransactAdapter.ITEM_BILL_2,
                    it
                )
            )
        }
        // Appended pages are added below the existing rows. A fresh load replaces them and hides
        // the no-data view.
        if (isLoadMore) {
            mAdapter?.addData(childList)
            mAdapter?.loadMoreComplete()
        } else {
            rlNoData.visibility = View.GONE
            mAdapter?.replaceData(childList)
            mAdapter?.loadMoreComplete()
        }
        // The totals are rewritten from every non-empty response, including appended pages.
        tvIncomeValue.text =
            getString(R.string.income) + netResponse.transactMoney?.incomeMoney.toString()
        tvOutcomeValue.text =
            getString(R.string.outcome) + netResponse.transactMoney?.expendMoney.toString()
    }

    /**
     * Called by the adapter at the list end. It requests the next page only while pageNum is below
     * totalPage; otherwise it marks loading as finished.
     */
    override fun onLoadMoreRequested() {
        if (totalPage > pageNum) {
            pageNum += 1
            getDataFromServer(true, false, false)
        } else {
            mAdapter?.loadMoreEnd()
        }
    }

    /**
     * Clears both loading indicators, whichever one was shown. Then it hands the result to setData
     * with the stored append flag.
     */
    override fun getTransactionListSuccess(netResponse: TransactionResult?) {
        rlLoading.visibility = View.GONE
        swipeRefresh.isRefreshing = false
        setData(netResponse, isLoadMore)
    }


    /**
     * A failed append rolls pageNum back, so the next load-more retries the same page. A failed
     * fresh load leaves the current rows in place.
     */
    override fun getTransactionListFailed(msg: String) {
        rlLoading.visibility = View.GONE
        swipeRefresh.isRefreshing = false
        if (isLoadMore) {
            pageNum -= 1
            mAdapter?.loadMoreFail()
        }
        toast(msg)
    }


}
