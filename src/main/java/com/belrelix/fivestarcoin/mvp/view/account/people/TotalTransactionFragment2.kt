/*
 * Shows a paged list of transaction detail rows that can be searched by a remark typed into et_2,
 * with pull-to-refresh and load-more at the bottom. Each fetch goes through getDataFormServer to
 * presenter.getTransactionDetailList, and the answer comes back in getTransactionDetailListSuccess
 * or getTransactionDetailListFailed. setData then fills mAdapter. The fields isLoadMore, pageNum
 * and lastRemark are set when a request starts and read when its answer arrives, so they decide
 * whether rows replace or extend the list. isTop is kept up to date by the scroll listener and
 * decides whether a pull may start a refresh.
 */
package com.belrelix.fivestarcoin.mvp.view.account.people

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.base.BaseMvpFragment
import com.belrelix.fivestarcoin.base.MultiTypeItem
import com.belrelix.fivestarcoin.mvp.adapter.SystemAdapter
import com.belrelix.fivestarcoin.mvp.contract.TotalDataContract
import com.belrelix.fivestarcoin.mvp.entity.SystemTotalResult
import com.belrelix.fivestarcoin.mvp.entity.TransactionDetailList
import com.belrelix.fivestarcoin.mvp.entity.TransationDetailDTO
import com.belrelix.fivestarcoin.mvp.presenter.TotalDataPresenter
import com.belrelix.fivestarcoin.mvp.widget.CubeHeader
import com.belrelix.fivestarcoin.mvp.widget.WidgetGlobalControl
import com.belrelix.fivestarcoin.utils.CustomPopWindow

import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler

import kotlinx.android.synthetic.main.fragment_total_transaction.*

// 交易明细
class TotalTransactionFragment2 : BaseMvpFragment<TotalDataPresenter>(), TotalDataContract.View,
    BaseQuickAdapter.RequestLoadMoreListener {

    private var tv_person: TextView? = null
    private var tv_admin: TextView? = null

    // Lets onResume start the automatic first load only once, not on every return to this
    // fragment.
    private var isFirst = true

    //  加载更多标记
    private var isLoadMore = false

    //    页数
    private var pageNum = 0
    private var params: Int = 0
    // Holds the remark of the last fresh load, so that later pages fetched by load-more keep the
    // same filter.
    private var lastRemark: String? = null

    private var mAdapter = SystemAdapter()

    override fun layoutResID(): Int = R.layout.fragment_total_transaction

    override fun initInject() {
        fragmentComponent.inject(this)
    }

    override fun beforeOnCreate() {

    }

    override fun initEventView() {
        initPtr()
        initAdapter()
        // Any editor action on the search field runs the search, and returning false leaves the
        // default handling of the action in place.
        et_2.setOnEditorActionListener { v, actionId, event ->

            doValidate()

            false
        }
    }

    // Hides the keyboard, then trims the text. A blank or whitespace-only entry sends no request
    // and keeps the current list; any other entry starts a fresh page-1 search with the loading
    // overlay.
    private fun doValidate() {
        //        隐藏输入法
        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(et_2.windowToken, 0)
        val string = et_2?.text.toString()
        val remark = string.trim()
        if (remark.isNotEmpty()) {
            getDataFormServer(false, true, remark)
        }
    }

    private fun handleEvent(inflate: View) {

        val popWindowListener = View.OnClickListener { v ->
            popWindow?.dissmiss()
            when (v.id) {
                R.id.tv_person -> {
                }

                R.id.tv_admin -> {
                }
            }

        }
        tv_person = inflate.findViewById(R.id.tv_person)
        tv_admin = inflate.findViewById(R.id.tv_admin)


        tv_person?.setOnClickListener(popWindowListener)
        tv_admin?.setOnClickListener(popWindowListener)
    }

    override fun onResume() {
        super.onResume()
        // onResume runs on every resume, so the isFirst check limits the automatic fetch to the
        // first one.
        if (isFirst) {
            getDataFormServer(false, true, null)
            isFirst = false
        }
    }

    private fun initPtr() {
        //  创建头部
        val header = CubeHeader(requireContext()) { position, lastPosition ->

        }

        //  创建下拉刷新handler
        val endlessPtrHandler: PtrHandler = object : PtrHandler {
            // A pull reloads page 1 without the overlay and with a null remark, which also clears
            // lastRemark for the pages that follow.
            override fun onRefreshBegin(frame: PtrFrameLayout) {
                //  更新数据
                getDataFormServer(false, false, null)
            }

            override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean {
                // A pull may refresh only while the list is scrolled to its top.
                return isTop
            }
        }
        WidgetGlobalControl.initPtr(requireContext(), ptr, header, endlessPtrHandler)
    }

    private fun initAdapter() {
        mAdapter.apply {
            setEnableLoadMore(true)
            // A preload number of 0 asks the adapter for the next page only when the last item is
            // reached.
            setPreLoadNumber(0)
            setOnLoadMoreListener(this@TotalTransactionFragment2, recyclerView)

        }

        val layoutManager = object : LinearLayoutManager(context) {
            override fun canScrollHorizontally() = false
        }
        recyclerView.apply {
            itemAnimator = DefaultItemAnimator()
            this.layoutManager = layoutManager
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // canScrollVertically(-1) is false when the list cannot move further up, which
                    // means it is at the top.
                    isTop = !recyclerView.canScrollVertically(-1)

                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                }
            })
            adapter = mAdapter

        }
    }

    private var isTop = true

    override fun onLoadMoreRequested() {
        // The page is advanced before the request, and getTransactionDetailListFailed steps it
        // back if the request fails.
        pageNum++
        getDataFormServer(true, false, lastRemark)

    }

    private fun getDataFormServer(isLoadMore: Boolean, showLoading: Boolean, remark: String?) {
        // requireArguments throws if the fragment has no arguments, and an empty bundle sends no
        // request. The !! below throws if countryMoneyId is absent.
        if (!requireArguments().isEmpty) {
            //  参数中必须带有 countryMoneyId
            val countryMoneyId = arguments?.getString("countryMoneyId")!!
            this.isLoadMore = isLoadMore
            if (showLoading) rlLoading.visibility = View.VISIBLE
            // A fresh load starts again at page 1 and records its remark. For example, searching
            // "abc" sets page 1 and lastRemark "abc", and the next load-more then asks for page 2
            // with "abc".
            if (!isLoadMore) {
                pageNum = 1
                lastRemark = remark
            }


            presenter.getTransactionDetailList(pageNum, remark, UserManager.userInfo.walletType.toString(), "2")
        }

    }

    // Wraps each row as an ITEM_SYSTEM1 item. Null rows give an empty list.
    private fun setData(data: TransactionDetailList) {
        rlNoData.visibility = View.GONE
        val mutableListOf = ArrayList<MultiTypeItem<Any>>()
        data.rows?.forEach {
            val multiTypeItem = MultiTypeItem(SystemAdapter.ITEM_SYSTEM1, it)
            mutableListOf.add(multiTypeItem)
        }
        if (isLoadMore) {
            // On load-more, an empty page tells the adapter that no pages remain. Otherwise the
            // rows are appended.
            if (mutableListOf.isNullOrEmpty()) mAdapter.loadMoreEnd()
            else {
                mAdapter.addData(mutableListOf)
                mAdapter.loadMoreComplete()
            }
        } else {
            // An empty first page shows the no-data view and clears the old rows.
            if (mutableListOf.isNullOrEmpty()) {
                rlNoData.visibility = View.VISIBLE
                mAdapter.replaceData(mutableListOf)
            } else {
                mAdapter.replaceData(mutableListOf)
                mAdapter.loadMoreComplete()
            }
        }
    }

    override fun getSystemTotalSuccess(result: SystemTotalResult) {

    }

    override fun getSystemTotalFailed(message: String) {

    }

    override fun getTransactionDetailListSuccess(result: TransationDetailDTO) {
        rlLoading.visibility = View.GONE
        ptr.refreshComplete()
        // Load-more is turned off once the server reports the last page, so no request goes past
        // it.
        mAdapter.setEnableLoadMore(!result.sysTransactionDetailList.isLastPage)
        setData(result.sysTransactionDetailList)
    }

    override fun getTransactionDetailListFailed(message: String) {
        rlLoading.visibility = View.GONE
        ptr.refreshComplete()
        if (isLoadMore) {
            // Rolls back the increment from onLoadMoreRequested, so that a retry asks for the same
            // page.
            pageNum--
            mAdapter.loadMoreFail()
        } else rlNoData.visibility = View.VISIBLE
        toast(message)
    }

    private var popWindow: CustomPopWindow? = null
}
