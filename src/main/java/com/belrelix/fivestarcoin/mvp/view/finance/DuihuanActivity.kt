/*
 * Shows a paged, searchable list of countries along with the user's total amount, and opens a
 * detail screen when a country is tapped. Every list request goes through getDataFormServer, which
 * records in isLoadMore whether it is a refresh or a load-more and resets pageNum on a refresh.
 * The presenter answers through getSystemTotalSuccess or getSystemTotalFailed, which read that
 * same flag to decide whether to replace rows or append them. Pull-to-refresh, the search box, the
 * search button and onResume all request page one, while the adapter's load-more callback moves
 * pageNum forward. The isTop flag is kept current by the scroll listener and decides whether a
 * pull may start a refresh.
 */
package com.belrelix.fivestarcoin.mvp.view.finance

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.base.MultiTypeItem
import com.belrelix.fivestarcoin.mvp.adapter.MyWalletAdapter
import com.belrelix.fivestarcoin.mvp.contract.DuihuanContract
import com.belrelix.fivestarcoin.mvp.entity.ExchangeCountry
import com.belrelix.fivestarcoin.mvp.entity.SystemTotalResult
import com.belrelix.fivestarcoin.mvp.entity.WalletList
import com.belrelix.fivestarcoin.mvp.presenter.DuihuanPresenter
import com.belrelix.fivestarcoin.mvp.widget.CubeHeader
import com.belrelix.fivestarcoin.mvp.widget.WidgetGlobalControl
import com.belrelix.fivestarcoin.utils.EasyStatusBar
import com.belrelix.fivestarcoin.utils.StringUtil
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler
import kotlinx.android.synthetic.main.activity_duihuan.*

class DuihuanActivity : BaseMvpActivity<DuihuanPresenter>(), DuihuanContract.View, BaseQuickAdapter.RequestLoadMoreListener {
    @SuppressLint("SetTextI18n")
    override fun initViewAndEvent() {
        EasyStatusBar.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white), true)
        // 返回
        rlBack.setOnClickListener { onBackPressed() }
        // 标题
        tvTitle.text = getString(R.string.exchange_center)

        // 初始化下拉刷新
        initPtr()

        initAdapter()
        // 获取数据
        this.presenter.getUserStarCoin()

        //搜索
        edSearch.setOnEditorActionListener { _, _, _ ->
            searchStr = edSearch.text.toString().trim()
            // Search is a refresh of page one using the trimmed text kept in searchStr, so later
            // pulls, resumes and load-mores keep the same filter; returning false leaves the
            // editor action unconsumed.
            getDataFormServer(false, false)
            closeKeyBord()
            false
        }
        tvSearch.setOnClickListener {
            searchStr = edSearch.text.toString().trim()
            getDataFormServer(false, false)
            closeKeyBord()
        }
    }

    private fun initPtr() {

        WidgetGlobalControl.initPtr(this, ptr, CubeHeader(this, InitPtrHeaderListener), object : PtrHandler {
            override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean {
                // 是否处于顶部
                return isTop
            }

            override fun onRefreshBegin(frame: PtrFrameLayout) {
                // A pull refresh does not show rlLoading; the success and failure callbacks end
                // the header with refreshComplete.
                getDataFormServer(false, false)
            }

        })
    }

    override fun layoutResID(): Int {
        return R.layout.activity_duihuan
    }

    override fun initInject() {
        activityComponent.inject(this)
    }

    override fun onResume() {
        super.onResume()

        // Runs each time the screen comes back to the foreground, so returning from the detail
        // screen reloads page one with the loading overlay and the current searchStr.
        getDataFormServer(false, true)
    }

    /**
     * 获取数据
     * @param isLoadMore true 加载更多，false 刷新
     */
    private fun getDataFormServer(isLoadMore: Boolean, isShowLoading: Boolean) {
        // The flag is stored before the request because the success and failure callbacks read it
        // to choose between appending and replacing.
        this.isLoadMore = isLoadMore
        if (isShowLoading)
            rlLoading.visibility = View.VISIBLE
        if (!isLoadMore)
            // A load-more keeps the pageNum that onLoadMoreRequested has already advanced.
            pageNum = 1
        // Asks for pages of 10 items of type 1, filtered by searchStr.
        this.presenter.getSystemTotal(pageNum, 10, type, searchStr)

    }

    private fun initAdapter() {
        mAdapter.setEnableLoadMore(true)
        // Zero means load-more fires only once the last row is reached.
        mAdapter.setPreLoadNumber(0)
        mAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, position ->
            var item = mAdapter.data[position] as MultiTypeItem
            val data = item.data as ExchangeCountry
            val intent = Intent(this, DuihuanDetailActivity::class.java)
            intent.putExtra("money", data.money)
            intent.putExtra("name", data.name)
            intent.putExtra("image", data.imge)
            intent.putExtra("areaId", data.id)
            intent.putExtra("isExchange", data.isExchange)
            startActivity(intent)
        }
        mAdapter.onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { _, view, position ->
            var item = mAdapter.data[position] as MultiTypeItem
            val data = item.data as ExchangeCountry
            when (view.id) {
                R.id.tvRecharge -> {
                    // The row's recharge button opens RechargeXdActivity with no extras, unlike
                    // the detail screen, which passes amount and exchangeRate.
                    val intent = Intent(this, RechargeXdActivity::class.java)
                    startActivity(intent)
                }
            }
        }
        mAdapter.setOnLoadMoreListener(this, recyclerView)
        val layoutManager = object : LinearLayoutManager(this) {
            override fun canScrollHorizontally(): Boolean {
                // 禁止横向滑动
                return false
            }
        }
        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerView.layoutManager = layoutManager
        // 4.监听滚动，设置下拉刷新
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // 是否处于顶部
                isTop = !recyclerView.canScrollVertically(-1)
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }
        })
        // 5.设置Adapter
        recyclerView.adapter = mAdapter
    }

    override fun getSystemTotalSuccess(result: List<ExchangeCountry>) {
        rlLoading.visibility = View.GONE
        ptr.refreshComplete()
        setData(result)
    }

    private fun setData(result: List<ExchangeCountry>?) {
        // The no-data view is hidden first and is shown again only for an empty first page.
        rlNoData.visibility = View.GONE
        val list = ArrayList<MultiTypeItem<Any>>()

        result?.let {
            for (item in result) {
                // 条目类型：2 为 nationalCredit == 1 的国家，其余为 3
                if (item.nationalCredit == 1)
                    // For example, a country with nationalCredit 1 gets DUIHUAN_ITEM, and one with
                    // 0 or 2 gets NODUIHUAN_ITEM.
                    list.add(MultiTypeItem(MyWalletAdapter.DUIHUAN_ITEM, item))
                else
                    list.add(MultiTypeItem(MyWalletAdapter.NODUIHUAN_ITEM, item))
            }
        }

        // An empty extra page calls loadMoreEnd so the adapter stops asking, while any non-empty
        // page, even one shorter than 10, leaves load-more open until a later empty page.
        if (isLoadMore) {
            if (list.isEmpty()) {
                mAdapter.loadMoreEnd()
            } else {
                mAdapter.addData(list)
                mAdapter.loadMoreComplete()
            }
        } else {
            // An empty first page clears the adapter's rows and shows the no-data view.
            if (list.isEmpty()) {
                mAdapter.replaceData(list)
                rlNoData.visibility = View.VISIBLE
            } else {
                mAdapter.replaceData(list)
                mAdapter.loadMoreComplete()
            }
        }
    }

    override fun getSystemTotalFailed(message: String) {
        rlLoading.visibility = View.GONE
        ptr.refreshComplete()
        if (isLoadMore) {
            // Stepping back undoes the increment from onLoadMoreRequested, so a retry asks for the
            // same page: a failed page 3 leaves pageNum at 2, and the next load-more requests 3
            // again.
            pageNum--
            mAdapter.loadMoreFail()
        } else
            rlNoData.visibility = View.VISIBLE
        toast(message)
    }

    override fun getUserStarCoinSuccess(result: SystemTotalResult) {
        // sumMoney is turned into a string and passed through StringUtil.addComma before it is
        // shown.
        tvPrice.text = StringUtil.addComma(result.sumMoney.toString())
    }

    override fun getUserStarCoinFailed(message: String) {

    }

    override fun onLoadMoreRequested() {
        pageNum++
        getDataFormServer(true, false)
    }


    private var isLoadMore = false // 是否正在加载更多
    // Starts at 0, but the first refresh sets it to 1 before any request is sent.
    private var pageNum = 0
    lateinit var result: WalletList
    private var mAdapter = MyWalletAdapter() // 适配器
    // Starts true so a pull works before the list has ever scrolled.
    private var isTop = true // 是否在顶部
    private var type = 1
    // Empty until a search is made; it is kept across refreshes and load-mores.
    private var searchStr = ""

}
