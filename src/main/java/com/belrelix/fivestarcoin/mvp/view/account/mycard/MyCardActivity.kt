/*
 * Shows the user's saved cards in a pull-to-refresh list, opens a card's detail screen on tap and
 * offers deletion through a bottom popup on long press. Every fetch goes through
 * getDataFromServer, which records the page and asks the presenter for it. The presenter answers
 * through getCardSuccess, getCardFailed or deleteCardSuccess, each of which hides the loading
 * overlay; getCardSuccess also hands the rows to setData. pageNum and isLoadMore are shared
 * between a request and its callback, and a successful delete triggers a fresh page-1 load.
 */
package com.belrelix.fivestarcoin.mvp.view.account.mycard

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.base.MultiTypeItem
import com.belrelix.fivestarcoin.mvp.adapter.MyCardAdapter
import com.belrelix.fivestarcoin.mvp.contract.MyCardContract
import com.belrelix.fivestarcoin.mvp.entity.Row
import com.belrelix.fivestarcoin.mvp.presenter.MyCardPresenter
import com.belrelix.fivestarcoin.mvp.widget.CubeHeader
import com.belrelix.fivestarcoin.mvp.widget.WidgetGlobalControl
import com.belrelix.fivestarcoin.utils.EasyStatusBar
import com.zyyoona7.popup.EasyPopup
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler
import kotlinx.android.synthetic.main.activity_my_card.*

class MyCardActivity : BaseMvpActivity<MyCardPresenter>(), MyCardContract.View, View.OnClickListener,
    BaseQuickAdapter.RequestLoadMoreListener {
    override fun initInject() {
        activityComponent.inject(this)
    }

    override fun layoutResID(): Int {
        return R.layout.activity_my_card
    }

    override fun initViewAndEvent() {
        EasyStatusBar.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white), true)
        rlBack.setOnClickListener {
            onBackPressed()
        }
        tvTitle.text = getString(R.string.my_cards)
        tvAddCard.setOnClickListener(this)
        ivAdd.setOnClickListener(this)
        initPtr()
        initRecyclerView()

    }

    override fun onStart() {
        super.onStart()
        // Reloads page 1 with the loading overlay each time the screen becomes visible, so
        // returning from AddMyCardActivity shows the current cards.
        getDataFromServer(false, false, true)
    }

    override fun onClick(v: View?) {
        // The text button and the icon both open the same add screen.
        when (v?.id) {
            R.id.tvAddCard,
            R.id.ivAdd -> {
                startActivity(Intent(this, AddMyCardActivity::class.java))
            }
        }
    }

    private fun initPtr() {
        // The header's position callback does nothing here.
        val header = CubeHeader(this, CubeHeader.OnHeaderPositionListener { position, previous ->
        })
        val handler = object : PtrHandler {
            override fun onRefreshBegin(frame: PtrFrameLayout) {
                // Pull-to-refresh reloads page 1 without showing the loading overlay.
                getDataFromServer(false, false, false)
            }

            override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean {
                // isTop keeps its initial true in this class, so a pull can always start a
                // refresh.
                return isTop
            }
        }
        WidgetGlobalControl.initPtr(this, ptr, header, handler)

    }

    private var isTop: Boolean = true
    private var mAdapter: MyCardAdapter = MyCardAdapter()

    private fun initRecyclerView() {
        mAdapter.also {
            // With load-more disabled, the adapter does not call onLoadMoreRequested, so pageNum
            // stays at 1 while this is false.
            it.setEnableLoadMore(false)
            it.setPreLoadNumber(0)
            // Long press opens the delete popup for that row; returning true consumes the event.
            it.setOnItemLongClickListener { _, _, i ->
                var userAdress = (mAdapter.data[i] as MultiTypeItem<*>).data as Row
                showModifyPop(userAdress)
                true
            }
            it.setOnItemClickListener { _, _, i ->
                var row = (mAdapter.data[i] as MultiTypeItem<*>).data as Row
                val intent = Intent(this@MyCardActivity, MyCardDetailActivity::class.java)
                // The Row is passed as a Parcelable under "address", the key that
                // MyCardDetailActivity reads.
                intent.putExtra("address", row)
                startActivity(intent)
            }
        }
        recyclerView?.let {
            it.itemAnimator = DefaultItemAnimator()
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = mAdapter
        }
    }

    private var isLoadMore: Boolean = false
    private fun getDataFromServer(loadMore: Boolean, showRefresh: Boolean, showLoading: Boolean) {
        isLoadMore = loadMore
        if (showLoading) rlLoading.visibility = View.VISIBLE
        // Requests that are not load-more restart at page 1; a load-more request uses the pageNum
        // that onLoadMoreRequested has already incremented.
        if (!loadMore) pageNum = 1
        presenter.getCard(pageNum)
    }

    private fun setData(result: List<Row>?) {
        if (null != result && result.isNotEmpty()) {
            rlNoData.visibility = View.GONE
            val data = ArrayList<MultiTypeItem<Any>>()
            for (row in result) {
                // Maps the server's cardType to an adapter view type: 0→0, 1→1, 6→2, 7→3, and any
                // other value (for example 2 to 5) →4.
                var type = when (row.cardType) {
                    0 -> 0
                    1 -> 1
                    6 -> 2
                    7 -> 3
                    else -> 4
                }
                data.add(MultiTypeItem(type, row))
            }
            // replaceData swaps the whole list for the rows of this response.
            mAdapter.replaceData(data)
        } else {
            // After page 1 an empty or null result only ends load-more, leaving the current items
            // in place. On page 1 it clears the list and shows the no-data view.
            if (pageNum > 1) {
                mAdapter.loadMoreEnd()
            } else {
                mAdapter.replaceData(ArrayList())
                rlNoData.visibility = View.VISIBLE
            }
        }
    }

    override fun getCardSuccess(rows: MutableList<Row>) {
        // refreshComplete runs after every load, not only after a pull, so the header is reset
        // whatever started the request.
        ptr.refreshComplete()
        setData(rows)
        rlLoading.visibility = View.GONE
    }

    override fun deleteCardSuccess(message: String) {
        toast(message)
        rlLoading.visibility = View.GONE
        // After a deletion, page 1 is fetched again with the overlay so the removed card leaves
        // the list.
        getDataFromServer(false, false, true)
    }

    override fun getCardFailed(message: String) {
        toast(message)
        ptr.refreshComplete()
        rlLoading.visibility = View.GONE
    }

    private var pageNum = 1
    override fun onLoadMoreRequested() {
        // Incremented before the request, and getDataFromServer keeps the value because loadMore
        // is true.
        pageNum++
        getDataFromServer(true, false, false)
    }

    private var modifyPop: EasyPopup? = null
    private fun showModifyPop(userAddress: Row) {
        // A new popup is built on every long press and kept in modifyPop so both click listeners
        // can dismiss it.
        modifyPop = EasyPopup.create()
            .setContentView(this, R.layout.view_mycard_pop)
            .setBackgroundDimEnable(true)
            .setDimValue(0.4f)
            .setAnimationStyle(R.style.AlphaAnimation)
            .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
            .setDimColor(Color.BLACK)
            .setFocusAndOutsideEnable(true)
            .apply()

        val llDelete = modifyPop?.findViewById<LinearLayout>(R.id.llDelete)
        val llCancel = modifyPop?.findViewById<LinearLayout>(R.id.llCancel)
        llDelete?.setOnClickListener {
            modifyPop?.dismiss()
            rlLoading.visibility = View.VISIBLE
            // The overlay stays up until deleteCardSuccess hides it and reloads the list.
            presenter.deleteCard(userAddress.id)
        }
        llCancel?.setOnClickListener {
            modifyPop?.dismiss()
        }
        modifyPop?.showAtAnchorView(window!!.decorView, 4, 0)

    }
}
