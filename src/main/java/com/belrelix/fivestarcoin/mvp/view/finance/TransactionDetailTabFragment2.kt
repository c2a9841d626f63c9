/*
 * Shows a paged list of transaction records, or of replacement records when the
 * "detail_fragment_type" argument is 3, filtered by a start and end date and by a remark typed
 * into the search box. The fragment arguments choose the mode, which total labels are visible and
 * the requestType sent. They can also preset the date range. Requests go through the presenter,
 * and results come back through the contract's success and failure callbacks. Those callbacks hide
 * the loading views and pass rows to setData or setData2. The isLoadMore and pageNum values set
 * before a request decide whether the returned rows are appended or replace the list.
 */
package com.belrelix.fivestarcoin.mvp.view.finance

import android.annotation.SuppressLint
import android.content.Intent
import android.view.KeyEvent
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
import com.belrelix.fivestarcoin.mvp.contract.TransactionDetailTabContract2
import com.belrelix.fivestarcoin.mvp.entity.ReplaceData
import com.belrelix.fivestarcoin.mvp.entity.ReplaceList
import com.belrelix.fivestarcoin.mvp.entity.TransationDetailDTO
import com.belrelix.fivestarcoin.mvp.presenter.TransactionDetailTabPresenter2
import kotlinx.android.synthetic.main.fragment_transaction_detail_tab2.*
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class TransactionDetailTabFragment2 : BaseMvpFragment<TransactionDetailTabPresenter2>(),
    TransactionDetailTabContract2.View, BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener,
    SwipeRefreshLayout.OnRefreshListener {

    private var isLoadMore = false
    private var walletType: String? = null
    /**
     * Display mode read from the arguments. Values 0 to 2 list transactions, and 3 lists
     * replacement records without the date filters.
     */
    private var params: Int? = 0
    private var gradingWalletId: String? = null

    private var mAdapter: TransactAdapter = TransactAdapter()
    private var startDate = Calendar.getInstance() //开始时间
    private var selectDate = Calendar.getInstance() //当前时间
    private var endDate = Calendar.getInstance() //结束时间

    /**
     * One-based page index sent with each request. It goes back to 1 on every fresh load.
     */
    private var pageNum: Int = 1
    private var pageSize: Int = 10
    /**
     * Page count guessed from the last response. Load-more fetches another page only while this is
     * greater than pageNum.
     */
    private var totalPage: Int = 0
    private var totalData: Int = 0
    /**
     * Last searched remark. It stays in effect for later refreshes and page loads, because
     * getDataFromServer sends it too.
     */
    private var remark=""
    private var moneyType:String?=""
    private var requestType: Int = 0//请求的type
    private var pvYear: TimePickerView? = null
    private var pvMonth: TimePickerView? = null
    /**
     * Created in initEventView, so the force-unwrapped uses below assume that method has already
     * run.
     */
    private var sdf: SimpleDateFormat? = null
    private var type : String? = ""
    private var startTime :String? = ""
    private var endTime : String? = ""
    override fun beforeOnCreate() {

    }

    override fun initEventView() {
        // The yyyy-MM-dd pattern gives zero-padded strings of equal length, so the pickers can
        // compare dates as plain text.
        sdf = SimpleDateFormat("yyyy-MM-dd", resources.configuration.locale)
        arguments?.let {
            params = it.getInt("detail_fragment_type")
            walletType = it.getString("detail_fragment_type_2")
            gradingWalletId = it.getString("detail_fragment_id")
            moneyType = it.getString("detail_fragment_money_type")
            type = it.getString("detail_fragment_type2")
            endTime = it.getString("endTime")
            startTime = it.getString("startTime")
            // Maps the mode to the request filter: 0 sends requestType 1 with only the income
            // total shown, 1 sends 2 with only the outcome total, and 2 sends 0 with both. Mode 3
            // keeps requestType 0.
            when (params) {
                0 -> {
                    tvIncomeValue.visibility = View.VISIBLE
                    tvOutcomeValue.visibility = View.GONE
                    requestType = 1
                    if (!endTime.isNullOrEmpty()&&!startTime.isNullOrEmpty()){

                        tvYearSelect.text =startTime
                        tvMonthSelect.text =endTime
                        // parse throws ParseException if the argument text does not match
                        // yyyy-MM-dd.
                        startDate.time= sdf!!.parse(startTime)
                        endDate.time= sdf!!.parse(endTime)
                    }
                }
                1 -> {
                    tvIncomeValue.visibility = View.GONE
                    tvOutcomeValue.visibility = View.VISIBLE
                    requestType = 2
                }
                2 -> {
                    tvIncomeValue.visibility = View.VISIBLE
                    tvOutcomeValue.visibility = View.VISIBLE
                    requestType = 0
                }
                3->{
                    llMonth2.visibility=View.GONE
                    llDate2.visibility=View.GONE
                    llTime.visibility=View.GONE
                }
            }


        }

        tvYearSelect.setOnClickListener(this)
        tvMonthSelect.setOnClickListener(this)
        // Must run before the pickers are built, because it moves selectDate back one month and
        // initMonthPicker later moves it forward again.
        setDateOnPage()
        initRecyclerView()
        // Set after setDateOnPage, so the earliest date either picker allows is always 1 January
        // 2018, even when a start date was passed in. endDate stays at the preset end or the
        // current time.
        startDate.set(2018, 0, 1)
        initYearPicker()
        initMonthPicker()

        et_2.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    remark =v?.text.toString().trim()
                    isLoadMore = false
                    pageNum = 1
                    // type?.toInt() throws if type holds non-numeric text and passes null when
                    // type is null.
                    presenter?.getTransactionList(pageNum,pageSize,requestType,tvYearSelect.text.toString(),tvMonthSelect.text.toString(),walletType,gradingWalletId,remark,moneyType,type?.toInt())
                }
                // Returning false leaves the action unconsumed, so the keyboard's default handling
                // still runs after the search.
                return false
            }


        })

    }

    /**
     * Reloads from page 1 each time the fragment becomes visible, so returning from the detail
     * screen refreshes the list.
     */
    override fun onResume() {
       super.onResume()

          // Case 3 lists replacement records through getReplaceList, from page 1. It bypasses
          // getDataFromServer, so the loading view is not shown here.
          if(params!=null&&params==3){
              isLoadMore = false
              pageNum = 1
              presenter?.getReplaceList(pageNum,pageSize,gradingWalletId,moneyType,"",gradingWalletId, type3 = type)

          }else{
              getDataFromServer(false, swipeRefresh = false, showLoadingCircleron = true)
          }


    }

    override fun initInject() {
        getFragmentComponent().inject(this)
    }

    override fun layoutResID(): Int = R.layout.fragment_transaction_detail_tab2

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvYearSelect -> {//点击弹出年份选择器
                pvYear?.show()
            }
            R.id.tvMonthSelect -> {
                pvMonth?.show()
            }
        }
    }

    private fun initRecyclerView() {
        // A preload number of 0 means the load-more listener fires only when the end of the list
        // is reached.
        mAdapter.setEnableLoadMore(true)
        mAdapter.setPreLoadNumber(0)
        //加载更多监听器
        mAdapter.setOnLoadMoreListener(this, recyclerView)
        // Only replacement rows open a detail screen. The cast below relies on mode 3 lists
        // holding items built by setData2.
        if (params!=null&&params==3){
            mAdapter.setOnItemClickListener(object :BaseQuickAdapter.OnItemClickListener{
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    val item: MultiTypeItem<Any> = mAdapter.data[position] as MultiTypeItem
                    val data =item.data as ReplaceData
                    val intent=Intent(context,FenjiTransactionDetailActivity2::class.java)
                    intent.putExtra("walletType",walletType)
                    intent.putExtra("gradingWalletId",gradingWalletId)
                    intent.putExtra("moneyType",moneyType)
                    // Hands the tapped record's own start and end times to the detail screen.
                    intent.putExtra("startTime",data.startTime)
                    intent.putExtra("endTime",data.endTime)
                    startActivity(intent)
                }
            })
        }
        recyclerView?.let {
            recyclerView.itemAnimator = DefaultItemAnimator()
            recyclerView.layoutManager = LinearLayoutManager(requireContext())
            it.adapter = mAdapter
        }

        //swiperefresh监听器
        swipeRefresh?.setOnRefreshListener(this)
    }

    /**
     * 初始化时间选择器
     */
    private fun initYearPicker() {
        // Picks the start date. The choice is accepted only when it is on or before the end date
        // shown. For example, "2023-05-01" against an end of "2023-04-30" compares greater, so the
        // list is cleared and a range message is shown.
        pvYear = TimePickerBuilder(requireContext(), OnTimeSelectListener() { data: Date, v ->
            val endDateText = tvMonthSelect.text.toString().trim()
            val startDateText = sdf?.format(data)
            val compareResult = endDateText.compareTo(startDateText!!)
            // Equal strings are accepted, so a one-day range is allowed.
            if (compareResult == 0 || compareResult > 0) {
                selectDate.time = data
                tvYearSelect.text = sdf?.format(selectDate.time)

                //时间范围一经改变就直接打开loading，然后重新请求数据
                tvTime.text = tvYearSelect.text.toString() + " — " + tvMonthSelect.text.toString()

                // Any accepted change reloads from page 1 with the loading view shown.
                getDataFromServer(false, swipeRefresh = false, showLoadingCircleron = true)
            } else {
                toast(getString(R.string.fanwei))
                mAdapter.setNewData(arrayListOf())
            }


        })
                .setType(booleanArrayOf(true, true, true, false, false, false))//是否显示时分秒
                .setRangDate(startDate, endDate)
                .setDate(selectDate)
                .setLabel(getString(R.string.year), getString(R.string.month), getString(R.string.day), getString(R.string.hour), getString(R.string.min), getString(R.string.sec))
                .build()
    }

    private fun initMonthPicker() {
        // Undoes the one-month step back made in setDateOnPage. When this builder runs, selectDate
        // therefore holds the current date again, while it held the date one month earlier when
        // initYearPicker ran.
        selectDate.add(Calendar.MONTH, 1) //月份加一
        // Picks the end date and accepts it only when the start date shown is on or before it,
        // using the same text comparison as the start picker.
        pvMonth = TimePickerBuilder(requireContext(), OnTimeSelectListener() { data: Date, v ->
            val startDateText = tvYearSelect.text.toString().trim()
            val endDateText = sdf?.format(data)!!
            val compareResult = startDateText.compareTo(endDateText)
            if (compareResult == 0 || compareResult < 0) {
                selectDate.time = data
                tvMonthSelect.text = sdf?.format(selectDate.time)

                //时间范围一经改变就直接打开loading，然后重新请求数据
                tvTime.text = tvYearSelect.text.toString() + " — " + tvMonthSelect.text.toString()

                getDataFromServer(false, swipeRefresh = false, showLoadingCircleron = true)



            } else {
                toast(getString(R.string.fanwei))
                mAdapter.setNewData(arrayListOf())
            }
        })
                .setType(booleanArrayOf(true, true, true, false, false, false))//是否显示时分秒
                .setRangDate(startDate, endDate)
                .setDate(selectDate)
                .setLabel(getString(R.string.year), getString(R.string.month), getString(R.string.day), getString(R.string.hour), getString(R.string.min), getString(R.string.sec))
                .build()
    }

    /**
     * 设置页面时间
     */
    @SuppressLint("SetTextI18n")
    private fun setDateOnPage() {
       // With a preset range, both labels come from the arguments. Otherwise the range covers the
       // last month: for example, opened on 2023-06-15, the end label shows 2023-06-15 and the
       // start label shows 2023-05-15.
       if (!endTime.isNullOrEmpty()&&!startTime.isNullOrEmpty()){
           startDate.time = sdf!!.parse(startTime)
           endDate.time = sdf!!.parse(endTime)
           tvYearSelect.text = sdf!!.format(startDate.time)
           tvMonthSelect.text = sdf!!.format(endDate.time)
       }else{
           tvMonthSelect.text = sdf?.format(selectDate.time)
           selectDate.add(Calendar.MONTH, -1)
           tvYearSelect.text = sdf?.format(selectDate.time)

           tvTime.text = tvYearSelect.text.toString() + " — " + tvMonthSelect.text.toString()
       }
    }




    /**
     * Builds the transaction request from the labels' text rather than from the Calendar fields.
     * So the range sent is whatever the pickers last wrote to the labels.
     */
    private fun getDataFromServer(loadMore: Boolean, swipeRefresh: Boolean, showLoadingCircleron: Boolean) {
        isLoadMore = loadMore
        if (swipeRefresh) {
            this.swipeRefresh.isRefreshing = true
        }

        if (showLoadingCircleron) {
            rlLoading.visibility = View.VISIBLE
        }
        // A fresh load restarts paging. A load-more keeps the pageNum already advanced by
        // onLoadMoreRequested.
        if (!loadMore) {
            totalData = 0
            pageNum = 1
            totalPage = 0
        }

        presenter?.getTransactionList(pageNum,pageSize,requestType,tvYearSelect.text.toString(),tvMonthSelect.text.toString(),walletType,gradingWalletId,remark,moneyType,type?.toInt())

    }

    /**
     * Turns one page of transaction rows into bill items. A non-empty page either extends or
     * replaces the list, and an empty page either ends load-more or shows the empty view.
     */
    private fun setData(result: TransationDetailDTO?, isLoadMore: Boolean) {
        val rows = result?.sysTransactionDetailList?.rows
        val dataList = mutableListOf<MultiTypeItem<Any>>()

        if (rows != null && rows.isNotEmpty()) {
            // A short page is taken as the last one. With pageSize 10, page 1 returning 10 rows
            // sets totalPage to 2, so another page is allowed. Page 2 returning 4 rows keeps
            // totalPage at 2, which stops load-more.
            totalPage = if (rows.size < pageSize) pageNum else pageNum + 1
          for (row in rows){
              dataList.add(MultiTypeItem(TransactAdapter.ITEM_BILL_3,row))
          }
            if (isLoadMore) {
                mAdapter.addData(dataList)
                mAdapter.loadMoreComplete()
            } else {
                rlNoData.visibility = View.GONE
                mAdapter.replaceData(dataList)
                mAdapter.loadMoreComplete()
            }

                // Totals are refreshed from every non-empty page, including appended ones.
                tvIncomeValue.text = getString(R.string.income)+result?.inComeToTalMoney
                tvOutcomeValue.text = getString(R.string.outcome)+result?.expenditureToTalMoney



        } else {
            if (isLoadMore) {
                mAdapter.loadMoreEnd()
            } else {
                rlNoData.visibility = View.VISIBLE
                mAdapter.replaceData(arrayListOf())
                tvIncomeValue.text = ""
                tvOutcomeValue.text = ""
            }
        }
    }

    /**
     * Same paging and empty-state handling as setData, for replacement rows. It leaves the totals
     * untouched when rows arrive.
     */
    private fun setData2(result: ReplaceList?, isLoadMore: Boolean) {
        val rows = result?.rows
        val dataList = mutableListOf<MultiTypeItem<Any>>()

        if (rows != null && rows.isNotEmpty()) {
            totalPage = if (rows.size < pageSize) pageNum else pageNum + 1
            for (row in rows){
                dataList.add(MultiTypeItem(TransactAdapter.TAB_REPLACE,row))
            }
            if (isLoadMore) {
                mAdapter.addData(dataList)
                mAdapter.loadMoreComplete()
            } else {
                rlNoData.visibility = View.GONE
                mAdapter.replaceData(dataList)
                mAdapter.loadMoreComplete()
            }




        } else {
            if (isLoadMore) {
                mAdapter.loadMoreEnd()
            } else {
                rlNoData.visibility = View.VISIBLE
                mAdapter.replaceData(arrayListOf())
                tvIncomeValue.text = ""
                tvOutcomeValue.text = ""
            }
        }
    }

    /**
     * No loading flag is forced here, because the swipe gesture already shows the refresh spinner.
     * The result callbacks clear it.
     */
    override fun onRefresh() {
        if(params!=null&&params==3){
            isLoadMore = false
            pageNum = 1
            presenter?.getReplaceList(pageNum,pageSize,gradingWalletId,moneyType,"",gradingWalletId, type3 = type)

        }else{
            getDataFromServer(loadMore = false, swipeRefresh = false, showLoadingCircleron = true)
        }

    }

    /**
     * Called by the adapter at the end of the list. The page number is advanced before the
     * request, and the failure callbacks step it back.
     */
    override fun onLoadMoreRequested() {
        if (totalPage > pageNum) {
            pageNum += 1
            // isLoadMore is set before the request so that getReplaceListSuccess appends the rows
            // instead of replacing the list.
            if (params!=null&&params==3){
                isLoadMore = true
                presenter?.getReplaceList(pageNum,pageSize,gradingWalletId,moneyType,"",gradingWalletId, type3 = type)

            }else{
                getDataFromServer(loadMore = true, swipeRefresh = false, showLoadingCircleron = true)
            }

        } else {
            mAdapter.loadMoreEnd()
        }

    }

    /**
     * Hides both loading indicators whether or not they were shown, then uses the isLoadMore value
     * set when the request was made.
     */
    override fun getTransactionListSuccess(result: TransationDetailDTO?) {
        rlLoading.visibility = View.GONE
        swipeRefresh.isRefreshing = false
        setData(result = result, isLoadMore = isLoadMore)

    }

    override fun getTransactionListFailed(message: String) {
        rlLoading.visibility = View.GONE
        swipeRefresh.isRefreshing = false
        if (isLoadMore) {
            // Undoes the increment from onLoadMoreRequested, so the next load-more retries the
            // same page.
            pageNum -= 1
            mAdapter.loadMoreFail()
        }
        message?.let { it1 -> toast(it1) }
    }

    override fun getReplaceListSuccess(result: ReplaceList?) {
        rlLoading.visibility = View.GONE
        swipeRefresh.isRefreshing = false
        setData2(result = result, isLoadMore = isLoadMore)
    }

    /**
     * Mirrors getTransactionListFailed for the replacement list, restoring pageNum after a failed
     * load-more.
     */
    override fun getReplaceListFailed(message: String) {
        rlLoading.visibility = View.GONE
        swipeRefresh.isRefreshing = false
        if (isLoadMore) {
            pageNum -= 1
            mAdapter.loadMoreFail()
        }
        message?.let { it1 -> toast(it1) }
    }

}
