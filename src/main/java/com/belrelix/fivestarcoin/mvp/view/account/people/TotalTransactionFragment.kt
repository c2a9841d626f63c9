/*
 * Lists transaction details with pull-to-refresh, load-more and a text search in the et_2 field.
 * Every request goes through getDataFormServer to the presenter's getTransactionDetailList, with
 * the page, a remark and the user's wallet type. The reply returns through
 * getTransactionDetailListSuccess or getTransactionDetailListFailed, which clear both spinners
 * before setData2 updates the list. A refresh or search resets to page 1 and stores its remark in
 * searchRemark. onLoadMoreRequested raises pageNum first and reuses that remark, and a failed
 * load-more lowers pageNum again.
 */
package com.belrelix.fivestarcoin.mvp.view.account.people

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.RelativeLayout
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
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler

class TotalTransactionFragment : BaseMvpFragment<TotalDataPresenter>(),TotalDataContract.View, BaseQuickAdapter.RequestLoadMoreListener{
    //分页
    private var isLoadMore = false
    private var pageNum = 0
    private var params = 0
    /**
     * Remark of the latest refresh or search. A plain refresh stores null here, so a pull drops an
     * earlier search from later pages.
     */
    private var searchRemark: String? = null
    //适配器
    private var mAdapter =
        SystemAdapter()
    //是否第一次加载view
    private var isFirst = true
    private var isTop = true
    override fun layoutResID(): Int {
        return R.layout.fragment_total_transaction2
    }

    override fun initInject() {
        fragmentComponent.inject(this)
    }

    override fun beforeOnCreate() {}

    override fun initEventView() {
        this.initPtr()
        this.initAdapter()

        // The search runs when the keyboard's editor action fires on the field, whatever the
        // actionId.
        requireView().findViewById<EditText>(R.id.et_2).setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event -> //验证信息
            doValidate()
            // Returning false leaves the editor's default handling of the action to run after the
            // search.
            return@OnEditorActionListener false
        })

    }
    private fun doValidate() {
        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager //隐藏键盘
        imm.hideSoftInputFromWindow(requireView().findViewById<EditText>(R.id.et_2).windowToken, 0)
        val searchText = requireView().findViewById<EditText>(R.id.et_2)?.text.toString().trim()
        // Blank input does nothing, so clearing the field keeps the current search; a
        // pull-to-refresh does clear it.
        if (searchText.isNotEmpty()) {
            //搜索
            getDataFormServer(loadMore = false, showLoading = true,searchText)
        }
    }


    override fun onResume() {
        super.onResume()
        if(isFirst){
            // The first load has no remark and shows the full-screen loading view.
            getDataFormServer(loadMore = false,showLoading = true,null)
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
                getDataFormServer(loadMore = false,showLoading = false,null)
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
        // The fragment itself is the load-more listener. The list is looked up directly here
        // because it is set up further down.
        mAdapter.setOnLoadMoreListener(this, requireView().findViewById(R.id.recyclerView))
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

        }
    }

    override fun onLoadMoreRequested() {
        // Raised before the request. Example: after a refresh pageNum is 1, so this asks for page
        // 2. If that request fails, pageNum goes back to 1 and the next request asks for page 2
        // again.
        pageNum += 1
        // Later pages are requested with the search text of the first page.
        getDataFormServer(loadMore = true,showLoading = false,searchRemark)
    }

    private fun getDataFormServer(loadMore:Boolean,showLoading:Boolean,remark:String?) {
        isLoadMore = loadMore

        if(showLoading){
            requireView().findViewById<RelativeLayout>(R.id.rlLoading).visibility = View.VISIBLE
        }
        // Only a fresh load resets the page and records the remark. Load-more keeps both, so the
        // remark it passes in is the stored one.
        if(!isLoadMore){
            pageNum = 1
            searchRemark = remark
        }

        // The remark argument is sent, not searchRemark; for load-more the two match because
        // onLoadMoreRequested passes searchRemark.
        presenter.getTransactionDetailList(pageNum,remark,UserManager.userInfo.userContryWalletType.toString(),"0")
    }
    /**
     * 设置交易总账
     */
    private fun setData2(result: TransactionDetailList) {
        requireView().findViewById<RelativeLayout>(R.id.rlNoData).visibility = View.GONE
        val data = arrayListOf<MultiTypeItem<Any>>()
        // A null rows list leaves data empty and leaves the load-more switch as it was, so the
        // reply falls into the empty branches below.
        if(result.rows != null){
            result.rows.forEach {
                data.add(MultiTypeItem(SystemAdapter.ITEM_SYSTEM,it))
            }
            // On the last page load-more is switched off, so the footer stops requesting further
            // pages; otherwise it is switched on again.
            //加载最后一页
            mAdapter.setEnableLoadMore(!result.isLastPage)
        }

        // On a last page with rows, the rows are still appended, and the load-more switch turned
        // off above keeps the footer from asking again.
        if(isLoadMore){
            if(data.isEmpty()){
                mAdapter.loadMoreEnd()
            }else{
                mAdapter.addData(data)
                mAdapter.loadMoreComplete()
            }

        }else{
            // An empty refresh clears the old rows before the no-data view is shown, so a search
            // with no match leaves an empty list.
            if(data.isEmpty()){
                mAdapter.replaceData(data)
                requireView().findViewById<RelativeLayout>(R.id.rlNoData).visibility = View.VISIBLE
            }else{
                mAdapter.replaceData(data)
                mAdapter.loadMoreComplete()
            }
        }
    }

    /**
     * 设置交易总账  下拉刷新和上拉加载
     */
    private fun setData(result: SystemTotalResult) {
        requireView().findViewById<RelativeLayout>(R.id.rlNoData).visibility = View.GONE
        val data = arrayListOf<MultiTypeItem<Any>>()
        result.transactionDetailVOList.rows.forEach {
            data.add(MultiTypeItem(SystemAdapter.ITEM_SYSTEM,it))
        }
        if(isLoadMore){
            if(data.isEmpty()){
                mAdapter.loadMoreEnd()
            }else{
                mAdapter.addData(data)
                mAdapter.loadMoreComplete()
            }

        }else{
            // Unlike setData2, an empty refresh here keeps the rows already shown and only shows
            // the no-data view over them.
            if(data.isEmpty()){
                requireView().findViewById<RelativeLayout>(R.id.rlNoData).visibility = View.VISIBLE
            }else{
                mAdapter.replaceData(data)
                mAdapter.loadMoreComplete()
            }
        }
    }


    /**
     * Follows the same order as the detail reply: both spinners are turned off first, then the
     * list is updated.
     */
    override fun getSystemTotalSuccess(result: SystemTotalResult) {
        //隐藏加载进度
        requireView().findViewById<RelativeLayout>(R.id.rlLoading).visibility = View.GONE
        //取消加载下拉
        requireView().findViewById<PtrFrameLayout>(R.id.ptr).refreshComplete()

        setData(result)
    }

    override fun getSystemTotalFailed(message: String) {
        //隐藏加载进度
        requireView().findViewById<RelativeLayout>(R.id.rlLoading).visibility = View.GONE
        //取消加载下拉
        requireView().findViewById<PtrFrameLayout>(R.id.ptr).refreshComplete()
        // A failed refresh shows the no-data view. A failed load-more leaves pageNum as it is and
        // marks the footer as failed.
        if(isLoadMore){
            mAdapter.loadMoreFail()
        }else{
            requireView().findViewById<RelativeLayout>(R.id.rlNoData).visibility = View.VISIBLE
        }
        toast(message)
    }

    override fun getTransactionDetailListSuccess(result: TransationDetailDTO) {
        //隐藏加载进度
        requireView().findViewById<RelativeLayout>(R.id.rlLoading).visibility = View.GONE
        //取消加载下拉
        requireView().findViewById<PtrFrameLayout>(R.id.ptr).refreshComplete()
        // Only the sysTransactionDetailList part of the reply is passed on to the list.
        setData2(result.sysTransactionDetailList)
    }

    /**
     * Failure clears both spinners and shows the message. The list and the no-data view are left
     * as they were; a failed load-more marks the footer as failed so the page can be retried.
     */
    override fun getTransactionDetailListFailed(message: String) {
        //隐藏加载进度
        requireView().findViewById<RelativeLayout>(R.id.rlLoading).visibility = View.GONE
        //取消加载下拉
        requireView().findViewById<PtrFrameLayout>(R.id.ptr).refreshComplete()
        if(isLoadMore){
            // Undoes the increment made in onLoadMoreRequested, so pageNum again names the last
            // page that loaded.
            pageNum -= 1
            mAdapter.loadMoreFail()
        }

        toast(message)
    }

}
