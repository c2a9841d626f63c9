/*
 * Shows the user's friend list in a RecyclerView and also serves as a contact picker. Each
 * onResume shows the loading overlay and asks ContactPresenter for friends. Results come back
 * through the ContactContract.View callbacks, and each callback hides the overlay. The success
 * callbacks pass a list of IMFriend to setData, which either fills the adapter or shows the empty
 * view. Typing in the search box runs a search instead. Tapping an item either returns that
 * contact to the caller or opens a profile screen with a shared avatar transition.
 */
package com.belrelix.fivestarcoin.mvp.view.chat

import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.base.MultiTypeItem
import com.belrelix.fivestarcoin.mvp.adapter.UserContactAdapter
import com.belrelix.fivestarcoin.mvp.contract.ContactContract
import com.belrelix.fivestarcoin.mvp.entity.IMFriend
import com.belrelix.fivestarcoin.mvp.entity.StateUserResult
import com.belrelix.fivestarcoin.mvp.entity.XDStateUserResult
import com.belrelix.fivestarcoin.mvp.presenter.ContactPresenter
import com.belrelix.fivestarcoin.utils.CustomPopWindow
import com.belrelix.fivestarcoin.utils.EasyStatusBar

import kotlinx.android.synthetic.main.activity_contact.*

class MyFriendsActivity : BaseMvpActivity<ContactPresenter>(), ContactContract.View {

    // Role options taken from the view passed to handleEvent; they stay null until handleEvent
    // runs.
    private var tv_person: TextView? = null
    private var tv_admin: TextView? = null
    // Passed as-is to presenter requests; they start empty and nothing in this class assigns them.
    private var unionId = ""
    private var areaId = ""

    private var mAdapter = UserContactAdapter()
    // Sent as a string to getUserFriend2; nothing here changes it, so requests always ask for page
    // 1.
    private var page = 1

    override fun initInject() {
        activityComponent.inject(this)
    }

    override fun layoutResID(): Int = R.layout.activity_contact

    override fun initViewAndEvent() {
        EasyStatusBar.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white), true)
        rlBack2.setOnClickListener { onBackPressed() }
        // Every edit, including clearing the field, fires a new search with the trimmed text.
        et2.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                doValidate()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        ll_down2.visibility = View.GONE
        initAdapter()
    }

    // Uses one listener for both role options in the given view. Picking an option copies its
    // label into tv_role and loads that role's list: person calls getUserFriend2, admin calls
    // getXDFenjiList with areaId.
    private fun handleEvent(inflate: View) {
        val listener = View.OnClickListener { view ->
            popWindow?.dissmiss()
            when (view?.id) {
                R.id.tv_person -> {
                    tv_role.text = tv_person?.text
                    presenter.getUserFriend2(unionId, page.toString(), areaId, "")
                }
                R.id.tv_admin -> {
                    tv_role.text = tv_admin?.text
                    presenter.getXDFenjiList(areaId)
                }
            }
        }
        tv_person = inflate.findViewById(R.id.tv_person)
        tv_admin = inflate.findViewById(R.id.tv_admin)
        tv_person?.setOnClickListener(listener)
        tv_admin?.setOnClickListener(listener)
    }

    private var popWindow: CustomPopWindow? = null

    // The loading overlay stays up until searchUserSuccess or searchUserFailed hides it.
    private fun doValidate() {
        val search = et2?.text.toString().trim()
        presenter.searchUser(search)
        rlLoading.visibility = View.VISIBLE
    }

    // Runs on every return to this screen, so the friend list is fetched again after
    // AddFriendActivity or NewFriendActivity closes.
    override fun onResume() {
        super.onResume()
        rlLoading.visibility = View.VISIBLE
        presenter.getUserFriend()
    }

    private fun initAdapter() {
        mAdapter.apply {
            // With load-more off, each result set replaces the whole list rather than adding to
            // it.
            setEnableLoadMore(false)
            onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                    // Every item is built in setData as a MultiTypeItem wrapping an IMFriend,
                    // which is what lets these casts succeed.
                    val bean = (mAdapter.data[position] as MultiTypeItem).data as IMFriend
                    // Started with extras: return the picked contact to the caller
                    if (intent.extras != null) {
                        // The contact is written into the intent this activity was started with:
                        // mobile, userId, and userType as a String.
                        setResult(
                            Activity.RESULT_OK,
                            intent.putExtra("mobile", bean.mobile).putExtra("userId", bean.id)
                                .putExtra("userType", bean.type.toString())
                        )
                        finish()
                    } else {
                        // This local intent hides the activity's own intent within this branch.
                        val intent = Intent(this@MyFriendsActivity, AddFriendActivity::class.java)
                        intent.putExtra("user_info", bean)
                        // The tapped row's avatar view becomes the shared element named "avatar"
                        // for the transition into AddFriendActivity.
                        val iv = mAdapter.getViewByPosition(recyclerView, position, R.id.ivHead)
                        startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(this@MyFriendsActivity, iv, "avatar").toBundle())
                    }
                }
            }
        }
        recyclerView?.itemAnimator = DefaultItemAnimator()
        recyclerView?.layoutManager = LinearLayoutManager(this)
        recyclerView?.adapter = mAdapter
    }

    // Pending requests only change the banner. For example, with 3 pending, llNewFriend shows a
    // count of 3 through the new_friend_count format, and tapping it opens NewFriendActivity.
    override fun getUserFriendSuccess(result: MutableList<IMFriend>, resultNew: MutableList<IMFriend>) {
        rlLoading.visibility = View.GONE
        if (resultNew.isEmpty()) {
            llNewFriend.visibility = View.GONE
        } else {
            llNewFriend.visibility = View.VISIBLE
            tvNewFriendCount.text = String.format(getString(R.string.new_friend_count), resultNew.size)
            llNewFriend.setOnClickListener {
                startActivity(Intent(this@MyFriendsActivity, NewFriendActivity::class.java))
            }
        }
        setData(result)
    }

    // Shows the empty view but leaves whatever items the adapter already holds.
    override fun getUserFriendFailed(message: String) {
        rlLoading.visibility = View.GONE
        rlNoData.visibility = View.VISIBLE
        toast(message)
    }

    override fun searchUserSuccess(searchUserResult: MutableList<IMFriend>) {
        setData(searchUserResult)
        rlLoading.visibility = View.GONE
    }

    override fun searchUserFailed(message: String) {
        rlLoading.visibility = View.GONE
        rlNoData.visibility = View.VISIBLE
        toast(message)
    }

    override fun getUserFriendSuccess2(result: StateUserResult) {
        rlLoading.visibility = View.GONE
        if (result.rows.size >= 0) {
            setData(convertData(result))
        } else {
            rlNoData.visibility = View.VISIBLE
        }
    }

    // Maps each row one-to-one into an IMFriend and fills the other constructor slots with fixed
    // values. The row's avatar goes into both the first and fourth slots.
    private fun convertData(result: StateUserResult): List<IMFriend> {
        val list: MutableList<IMFriend> = mutableListOf()
        result.rows.forEach {
            val friend = IMFriend(it.avatar, it.userId.toString(), it.nickName, it.avatar, it.mobile, "", -1, "", 0, "", "", it.type)
            list.add(friend)
        }
        return list
    }

    // Also ends the pull-to-refresh animation on ptr.
    override fun getUserFriendFailed2(message: String) {
        rlLoading.visibility = View.GONE
        ptr.refreshComplete()
        toast(message)
    }

    override fun getXDFenjiListSuccess(result: XDStateUserResult) {
        rlLoading.visibility = View.GONE
        if (result.rows.size >= 0) {
            setData(convertData2(result))
        } else {
            rlNoData.visibility = View.VISIBLE
        }
    }

    // Same mapping as convertData, except that the fourth slot gets areaName and the seventh gets
    // 0 instead of -1.
    private fun convertData2(result: XDStateUserResult): List<IMFriend> {
        val list: MutableList<IMFriend> = mutableListOf()
        result.rows.forEach {
            val friend = IMFriend(it.avatar, it.userId.toString(), it.nickName, it.areaName, it.mobile, "", 0, "", 0, "", "", it.type)
            list.add(friend)
        }
        return list
    }

    override fun getXDFenjiListFailed(message: String) {}

    // An empty list only shows rlNoData, so the previous items stay in the adapter; for example, a
    // search with zero hits leaves the old rows under the empty view. A non-empty list replaces
    // all items with ITEM_PEOPLE3 entries.
    private fun setData(result: List<IMFriend>) {
        if (result.isEmpty()) {
            rlNoData.visibility = View.VISIBLE
        } else {
            val data = mutableListOf<MultiTypeItem<Any>>()
            result.forEach {
                data.add(MultiTypeItem(UserContactAdapter.ITEM_PEOPLE3, it))
            }
            rlNoData.visibility = View.GONE
            mAdapter.replaceData(data)
        }
    }

}
