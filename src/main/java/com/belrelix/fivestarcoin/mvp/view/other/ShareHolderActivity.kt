/*
 * Shows a ranked list of shareholders and the cost of joining, and lets the user buy a share.
 * initViewAndEvent sets up a list with no paging and starts two independent requests: the first 10
 * shareholders and the join condition. The condition callback fills the amount texts and only then
 * wires ivAddShare, so the button does nothing before the condition arrives. Buying checks
 * validateUserBusiness, asks for the trade password and calls addShareHolder. On success, both
 * requests run again.
 */
package com.belrelix.fivestarcoin.mvp.view.other

import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.base.MultiTypeItem
import com.belrelix.fivestarcoin.mvp.adapter.ShareHolderAdapter
import com.belrelix.fivestarcoin.mvp.contract.ShareHolderContract
import com.belrelix.fivestarcoin.mvp.entity.ShareConditionResult
import com.belrelix.fivestarcoin.mvp.entity.ShareHolderResult
import com.belrelix.fivestarcoin.mvp.presenter.ShareHolderPresenter
import com.belrelix.fivestarcoin.utils.EasyStatusBar
import kotlinx.android.synthetic.main.activity_share_holder.*

/**
 * 股东
 */
class ShareHolderActivity : BaseMvpActivity<ShareHolderPresenter>(), ShareHolderContract.View {

    private var mAdapter = ShareHolderAdapter()

    override fun initInject() {
        getActivityComponent().inject(this)
    }

    override fun initViewAndEvent() {
        EasyStatusBar.makeStatusBarTransparent(this, false, rlRoot, rlTop)
        //返回
        rlBack.setOnClickListener {
            onBackPressed()
        }
        initRecyclerView()
        getDataFromServer()
    }

    private fun getDataFromServer() {
        // Only page 1 with 10 rows is ever requested, because load-more is turned off below.
        presenter.getShareHolderList(1, 10)
        presenter.getShareHolderCondition()
    }

    private fun initRecyclerView() {
        mAdapter.setEnableLoadMore(false)
        //recyclerView初始化
        recyclerView?.let {
            recyclerView.itemAnimator = DefaultItemAnimator()
            val linearLayoutManager = LinearLayoutManager(this)
            recyclerView.layoutManager = linearLayoutManager
            recyclerView.adapter = mAdapter
        }
    }

    override fun getShareHolderListSuccess(result: ShareHolderResult) {
        // An empty result only shows rlNoData. The adapter keeps whatever rows it already had.
        if (result.data.isNotEmpty()) {
            rlNoData.visibility = View.GONE
            val itemList = ArrayList<MultiTypeItem<Any>>()
            // Ranks follow the server's order and start at 1: the first item gets sort 1, the
            // second gets sort 2, and so on.
            result.data.forEachIndexed { index, item ->
                item.sort = index + 1
                itemList.add(MultiTypeItem(ShareHolderAdapter.ITEM_SHARE_HOLDER, item))
            }
            mAdapter.replaceData(itemList)
        } else {
            rlNoData.visibility = View.VISIBLE
        }
    }

    override fun getShareHolderListFailed(message: String) {
        rlNoData.visibility = View.VISIBLE
        toast(message)
    }

    override fun getShareHolderConditionSuccess(result: ShareConditionResult) {
        tvNeedReturnAmount.text = result.money.toString()
        // The need_return_amount format receives money first and num second.
        tvNeedReturnDesc.text = String.format(getString(R.string.need_return_amount), result.money.toString(), result.num.toString())
        // The click listener is set again on each condition success, and the new one replaces the
        // old.
        ivAddShare.setOnClickListener {
            // The pay dialog opens only when validateUserBusiness returns true.
            if (UserManager.validateUserBusiness(this@ShareHolderActivity)) {
                UserManager.showPayDialog(this@ShareHolderActivity, object : UserManager.OnPayListener {
                    override fun onPay(password: String) {
                        showLoadingDialog()
                        presenter.addShareHolder(password)
                    }
                })
            }
        }
    }

    override fun getShareHolderConditionFailed(message: String) {
        // A failed condition request leaves ivAddShare with its earlier listener, or with none if
        // no condition request has succeeded yet.
        toast(message)
    }

    override fun addShareHolderSuccess() {
        // Closes the dialog opened in onPay before both requests run again, so the list and the
        // join cost show the new share.
        hideLoadingDialog()
        //重新获取数据
        getDataFromServer()
    }

    override fun addShareHolderFailed(message: String) {
        hideLoadingDialog()
        toast(message)
    }

    override fun layoutResID() = R.layout.activity_share_holder
}
