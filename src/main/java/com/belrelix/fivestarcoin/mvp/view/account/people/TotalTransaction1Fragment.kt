/*
 * Shows a paged list of system-wide transaction totals, with pull-to-refresh and load-more. The
 * first resume or a pull resets to page 1 and asks the presenter for 10 rows. The presenter
 * answers through getSystemTotalSuccess or getSystemTotalFailed, which hide both spinners before
 * filling or failing the list. isLoadMore is set by every request and tells those callbacks
 * whether to replace the rows or append them. pageNum moves forward only after a page with rows
 * arrives, and isTop, kept current by the scroll listener, decides whether a pull may start.
 */
package com.belrelix.fivestarcoin.mvp.view.account.people

import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.BaseMvpFragment
import com.belrelix.fivestarcoin.base.MultiTypeItem
import com.belrelix.fivestarcoin.mvp.adapter.SystemAdapter
import com.belrelix.fivestarcoin.mvp.contract.TotalDataContract
import com.belrelix.fivestarcoin.mvp.entity.SystemTotalResult
import com.belrelix.fivestarcoin.mvp.entity.TransationDetailDTO
import com.belrelix.fivestarcoin.mvp.presenter.TotalDataPresenter
import com.belrelix.fivestarcoin.mvp.widget.CubeHeader
import com.belrelix.fivestarcoin.mvp.widget.WidgetGlobalControl
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler

class TotalTransaction1Fragment :BaseMvpFragment<TotalDataPresenter>(),TotalDataContract.View{

    //分页
    private var isLoadMore = false
    /**
     * Page number sent with the next request. It is reset to 1 on refresh and raised only after a
     * non-empty page. After a refresh that returns rows it is 2, so the next load-more asks for
     * page 2.
     */
    private var pageNum = 0
    private var params = 0
    //适配器
    private var mAdapter = SystemAdapter()
    //是否第一次加载view
    private var isFirst = true
    /**
     * Starts true so a pull works before any scroll has happened; after that, each scroll event
     * replaces it.
     */
    private var isTop = true
    override fun layoutResID(): Int {
        return R.layout.fragment_total_transaction
    }

    override fun initInject() {
        fragmentComponent.inject(this)
    }

    override fun beforeOnCreate() {}

    override fun initEventView() {
        this.initPtr()
        this.initAdapter()

    }

    override fun onResume() {
        super.onResume()
        // Only the first resume fetches, with the full-screen loading view; later resumes keep the
        // list that is already shown.
        if(isFirst){
            getDataFormServer(loadMore = false,showLoading = true)
            isFirst = false
        }
    }

    private fun initPtr() {
        //ptr刷新Header
        val ptrHeader = CubeHeader(requireContext()) { position, flrHeight -> }
        //初始化下拉刷新控件
        WidgetGlobalControl.initPtr(requireContext(),requireView().findViewById(R.id.ptr),ptrHeader,object :
            PtrHandler {
            override fun onRefreshBegin(frame: PtrFrameLayout) {
                //下拉刷新
                getDataFormServer(loadMore = false,showLoading = false)
            }

            override fun checkCanDoRefresh(
                frame: PtrFrameLayout,
                content: View,
                header: View
            ): Boolean {
                //在第一item顶部的时候 才可以下拉
                return isTop
            }
        })

    }

    private fun initAdapter() {
        mAdapter.setEnableLoadMore(true)
        mAdapter.setPreLoadNumber(0)
        val linearLayoutManager = object :  LinearLayoutManager(context){
            override fun canScrollHorizontally(): Boolean {
                //禁止横向滑动
                return false
            }
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
            //设置动画
            itemAnimator = DefaultItemAnimator()
            layoutManager = linearLayoutManager

            addOnScrollListener(object : RecyclerView.OnScrollListener(){
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    //向上为true , 向下为false
                    isTop = !recyclerView.canScrollVertically(-1)
                }

                override fun onScrollStateChanged(
                    recyclerView: RecyclerView,
                    newState: Int
                ) {
                    super.onScrollStateChanged(recyclerView, newState)
                }
            })
            adapter = mAdapter
            // Inside apply, this is the RecyclerView, so the load-more listener is bound to this
            // list after the adapter has been attached.
            mAdapter.setOnLoadMoreListener({ getDataFormServer(loadMore = true, showLoading = false) }, this)

        }
    }

    private fun getDataFormServer(loadMore: Boolean, showLoading: Boolean) {
        // The reply callbacks carry no mode flag, so they read this field to decide between
        // replacing and appending rows.
        isLoadMore = loadMore

        if(showLoading){
            requireView().findViewById<RelativeLayout>(R.id.rlLoading).visibility = View.VISIBLE
        }
        if(!isLoadMore){
            // Load-more reuses the current pageNum, which setData has already moved past the last
            // page loaded.
            pageNum = 1
        }

        // Page size is fixed at 10 rows.
        presenter.getSystemTotal(pageNum,10)
    }

    override fun getTransactionDetailListSuccess(result: TransationDetailDTO) {}

    override fun getTransactionDetailListFailed(message: String) {}
    /**
     * 设置交易总账  下拉刷新和上拉加载
     */
    private fun setData(result: SystemTotalResult) {
        requireView().findViewById<RelativeLayout>(R.id.rlNoData).visibility = View.GONE
        val data = arrayListOf<MultiTypeItem<Any>>()
        result.transactionDetailVOList.rows.forEach {
            data.add(MultiTypeItem(SystemAdapter.ITEM_SYSTEM,it))
        }
        // An empty load-more page ends paging: the footer shows its end state and pageNum is not
        // raised.
        if(isLoadMore){
            if(data.isEmpty()){
                mAdapter.loadMoreEnd()
            }else{
                mAdapter.addData(data)
                pageNum++
                mAdapter.loadMoreComplete()
            }

        } else {
            // An empty refresh shows the no-data view. Any rows already in the adapter are
            // cleared.
            if(data.isEmpty()){
                mAdapter.replaceData(data)
                requireView().findViewById<RelativeLayout>(R.id.rlNoData).visibility = View.VISIBLE
            }else{
                mAdapter.replaceData(data)
                pageNum++
                mAdapter.loadMoreComplete()
            }
        }
    }

    override fun getSystemTotalSuccess(result: SystemTotalResult) {
        //隐藏加载进度
        requireView().findViewById<RelativeLayout>(R.id.rlLoading).visibility = View.GONE
        //取消加载下拉
        requireView().findViewById<PtrFrameLayout>(R.id.ptr).refreshComplete()

        // Spinners are cleared before setData, so an empty result still stops the pull animation.
        setData(result)

    }

    override fun getSystemTotalFailed(message: String) {
        //隐藏加载进度
        requireView().findViewById<RelativeLayout>(R.id.rlLoading).visibility = View.GONE
        //取消加载下拉
        requireView().findViewById<PtrFrameLayout>(R.id.ptr).refreshComplete()
        // A failed load-more leaves pageNum unchanged, so the retry asks for the same page. A
        // failed refresh shows the no-data view over the list without clearing its rows.
        if(isLoadMore){
            mAdapter.loadMoreFail()
        } else {
            requireView().findViewById<RelativeLayout>(R.id.rlNoData).visibility = View.VISIBLE
        }
        toast(message)
    }
}
