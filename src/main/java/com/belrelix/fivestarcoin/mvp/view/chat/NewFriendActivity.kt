/*
 * Shows the incoming friend requests and lets the user accept them. Each time the screen resumes,
 * it shows a loading overlay and asks the presenter for the request list and a friend-count
 * update. The presenter answers through the success and failed callbacks. These hide the overlay
 * and either fill the adapter through setData or show the no-data view with a toast. Tapping agree
 * on a row sends that row's applyFriendId to the presenter behind a loading dialog.
 */
package com.belrelix.fivestarcoin.mvp.view.chat

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.RYManager
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.base.MultiTypeItem
import com.belrelix.fivestarcoin.mvp.adapter.NewFriendAdapter
import com.belrelix.fivestarcoin.mvp.contract.NewFriendContract
import com.belrelix.fivestarcoin.mvp.entity.IMFriend
import com.belrelix.fivestarcoin.mvp.presenter.NewFriendPresenter
import com.belrelix.fivestarcoin.utils.EasyStatusBar
import kotlinx.android.synthetic.main.activity_new_friend.*

class NewFriendActivity : BaseMvpActivity<NewFriendPresenter>(), NewFriendContract.View {

    private var mAdapter: NewFriendAdapter = NewFriendAdapter()

    override fun initInject() {
        activityComponent.inject(this)
    }

    override fun initViewAndEvent() {
        EasyStatusBar.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white), true)
        rlBack.setOnClickListener { onBackPressed() }
        tvTitle.text = getString(R.string.new_friend)
        //清空消息盒子的值
        RYManager.NewFriendLiveData.get().clearValue()
        initAdapter()
    }

    override fun onResume() {
        super.onResume()
        // The overlay is raised on every resume, so returning to this screen always reloads the
        // list; both list callbacks hide it again.
        rlLoading.visibility = View.VISIBLE
        //获取与朋友之间的申请列表
        presenter.getFriendRequestList()
        presenter.updateFriendCount()
    }

    override fun layoutResID(): Int = R.layout.activity_new_friend

    private fun initAdapter() {
        mAdapter.apply {
            // Load-more is off because one request returns the whole list.
            setEnableLoadMore(false)
            //接受好友申请点击
            setOnItemChildClickListener { adapter, view, position ->
                when (view.id) {
                    R.id.tvAgree -> {
                        // Position indexes the adapter's current data, which setData fills only
                        // with MultiTypeItem rows wrapping IMFriend, so both casts match rows
                        // built there.
                        val item = mAdapter.data[position] as MultiTypeItem
                        val data = item.data as IMFriend
                        showLoadingDialog()
                        presenter.agreeFriendApply(1, data.applyFriendId)
                    }
                }
            }
        }
        recyclerView?.run {
            itemAnimator = DefaultItemAnimator()
            layoutManager = LinearLayoutManager(this@NewFriendActivity)
            adapter = mAdapter
        }
    }

    override fun getFriendRequestListSuccess(result: List<IMFriend>) {
        hideLoadingDialog()
        rlLoading.visibility = View.GONE
        setData(result)
    }

    override fun getFriendRequestListFailed(message: String) {
        hideLoadingDialog()
        rlLoading.visibility = View.GONE
        // On failure the adapter's existing rows are left as they were, and only the no-data view
        // is revealed.
        rlNoData.visibility = View.VISIBLE
        toast(message)
    }

    override fun updateFriendCountSuccess() {
    }

    override fun updateFriendCountFailed(message: String) {
        toast(message)
    }

    private fun setData(result: List<IMFriend>) {
        // An empty result clears any rows the adapter already had.
        if (result.isEmpty()) {
            rlNoData.visibility = View.VISIBLE
            mAdapter.replaceData(emptyList<MultiTypeItem<Any>>())
        } else {
            // Only applyState 0 and 1 become rows, both of type ITEM_ADD_FRIEND; any other state
            // maps to null and mapNotNull drops it, so states [0, 2, 1] give two rows.
            val collection: List<MultiTypeItem<Any>> = result.mapNotNull {
                when (it.applyState) {
                    0 -> {
                        MultiTypeItem(NewFriendAdapter.ITEM_ADD_FRIEND, it)
                    }
                    1 -> {
                        MultiTypeItem(NewFriendAdapter.ITEM_ADD_FRIEND, it)
                    }
                    else -> {
                        null
                    }
                }
            }
            // A non-empty result can still yield no rows when every state is outside 0 and 1, so
            // the no-data view is decided here.
            if (collection.isNotEmpty()) {
                rlNoData.visibility = View.GONE
            } else {
                rlNoData.visibility = View.VISIBLE
            }
            // replaceData swaps the whole list, so each reload replaces the rows instead of
            // appending to them.
            mAdapter.replaceData(collection)
        }
    }
}
