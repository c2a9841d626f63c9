/*
 * Shows a contact list that can be filtered by typed text and switched between a person list and
 * an admin list through a popup. unionId and areaId come from the launching intent and are passed
 * unchanged into every presenter request. Presenter callbacks turn each result into IMFriend
 * objects, and setData wraps them as ITEM_PEOPLE2 rows for UserContactAdapter. Tapping a row
 * either returns the contact to the caller, when the screen was started with extras, or opens
 * AddFriendActivity with an avatar transition.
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

class ContactActivity : BaseMvpActivity<ContactPresenter>(), ContactContract.View {
    override fun initInject() {
        activityComponent.inject(this)
    }

    override fun layoutResID(): Int {
        return R.layout.activity_contact
    }


    // Holds the popup currently shown, so the shared click listener in handleEvent can dismiss it.
    // It is replaced on every tap of ll_down2.
    private var popWindow: CustomPopWindow? = null
    private var tv_person: TextView? = null
    private var tv_admin: TextView? = null
    // These start as "", but initViewAndEvent overwrites them with getStringExtra, which yields
    // null when the extra is absent.
    private var unionId: String? = ""
    private var areaId: String? = ""

    override fun initViewAndEvent() {

        unionId = intent.getStringExtra("unionId")
        areaId = intent.getStringExtra("areaId")
        EasyStatusBar.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white), true)
        rlBack2.setOnClickListener { onBackPressed() }
        // Every text change sends a new request with the trimmed text as the filter, so each
        // keystroke triggers a separate presenter call.
        et2.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                doValidate()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })

        // A new popup layout is inflated on every click, so tv_person and tv_admin always point at
        // the views of the latest popup.
        ll_down2.setOnClickListener {
            val view = layoutInflater.inflate(R.layout.pop_select_role, null)
            handleEvent(view)
            popWindow = CustomPopWindow.PopupWindowBuilder(this)
                .setView(view)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .create()
            popWindow?.showAsDropDown(ll_down2, 0, 10)
        }

        initAdapter()
    }

    // One listener serves both options. It first dismisses the popup, then copies the tapped label
    // into tv_role and reloads: the person option fetches the unfiltered friend list, and the
    // admin option fetches the list for areaId. Any other id only dismisses the popup.
    private fun handleEvent(inflate: View) {
        val listener = View.OnClickListener {
            if (popWindow != null) {
                popWindow?.dissmiss()
            }
            when (it.id) {
                R.id.tv_person -> {
                    tv_role.text = tv_person?.text
                    presenter.getUserFriend2(unionId, page.toString(), areaId, "")

                }
                R.id.tv_admin -> {
                    tv_role.text = tv_admin?.text
                    presenter.getXDFenjiList(areaId)
                }
                else -> {

                }
            }
        }
        tv_person = inflate.findViewById(R.id.tv_person)
        tv_admin = inflate.findViewById(R.id.tv_admin)
        tv_person?.setOnClickListener(listener)
        tv_admin?.setOnClickListener(listener)


    }

    private fun doValidate() {
        val trim = et2?.text.toString().trim()

        presenter.getUserFriend2(unionId, page.toString(), areaId, trim)
        rlLoading.visibility = View.VISIBLE
    }

    // Each return to the foreground resets the label to the person role and reloads the unfiltered
    // person list. Any earlier admin choice or search filter is not reapplied, though et2 keeps
    // its text.
    override fun onResume() {
        super.onResume()
        rlLoading.visibility = View.VISIBLE
        tv_role.text = getString(R.string.person_user)
        presenter.getUserFriend2(unionId, page.toString(), areaId, "")
    }

    private var mAdapter: UserContactAdapter = UserContactAdapter()
    // Nothing in this class changes page, so every request sends "1". Load-more is also turned off
    // in initAdapter.
    private var page = 1

    private fun initAdapter() {

        mAdapter.apply {
            setEnableLoadMore(false)
            // Casts the row to MultiTypeItem and its payload to IMFriend. setData only adds
            // IMFriend payloads, so the casts hold for rows built here.
            setOnItemClickListener { adapter, _, position ->
                val data = (adapter.data[position] as MultiTypeItem<*>).data
                data.let {
                    data as IMFriend
                    // Started with extras: hand the picked contact back to the caller
                    if (intent.extras != null) {
                        // The incoming intent is reused as the result, so the caller gets its own
                        // extras back along with mobile, userId, userType and nickName.
                        setResult(Activity.RESULT_OK, intent.putExtra("mobile", data.mobile).putExtra("userId", data.id).putExtra("userType", data.type.toString())
                            .putExtra("nickName", data.nickName.toString())
                        )
                        finish()
                    } else {
                        val intent = Intent(this@ContactActivity, AddFriendActivity::class.java)
                        intent.putExtra("user_info", data)
                        // The tapped row's ivHead view becomes the shared element under the name
                        // "avatar" for the transition into AddFriendActivity.
                        val view = mAdapter.getViewByPosition(recyclerView, position, R.id.ivHead)
                        val activityOptionsCompat = ActivityOptions.makeSceneTransitionAnimation(this@ContactActivity, view, "avatar")
                        startActivity(intent, activityOptionsCompat.toBundle())
                    }
                }
            }
        }
        recyclerView?.let {
            it.itemAnimator = DefaultItemAnimator()
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = mAdapter
        }
    }

    // The new-friend banner appears only when resultNew is non-empty, and its count is formatted
    // into new_friend_count. For example, 2 new requests put 2 into that string. The click
    // listener is set again on each success.
    override fun getUserFriendSuccess(result: MutableList<IMFriend>, resultNew: MutableList<IMFriend>) {
        rlLoading.visibility = View.GONE
        if (resultNew.size == 0) {
            llNewFriend.visibility = View.GONE
        } else {
            llNewFriend.visibility = View.VISIBLE
            tvNewFriendCount.text = String.format(this.getString(R.string.new_friend_count), resultNew.size)
            llNewFriend.setOnClickListener {
                val intent = Intent(this, NewFriendActivity::class.java)
                startActivity(intent)
            }
        }
        setData(result)
    }

    // Shows the empty view but leaves any rows already in the adapter in place.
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

    // The rows are converted first; setData then decides between the list and the empty view.
    override fun getUserFriendSuccess2(result: StateUserResult) {
        rlLoading.visibility = View.GONE
        if (result.rows.size >= 0) {
            setData(convertData(result))
        } else {
            rlNoData.visibility = View.VISIBLE
        }
    }


    // Each row maps positionally into IMFriend, with avatar passed in both the first and fourth
    // slots and -1 in the seventh. convertData2 instead uses areaName in the fourth slot and 0 in
    // the seventh.
    private fun convertData(result: StateUserResult): List<IMFriend> {
        val data = mutableListOf<IMFriend>()

        for (i in result.rows) {
            val item =
            IMFriend(i.avatar, i.userId.toString(), i.nickName, i.avatar, i.mobile, "", -1, "", 0, "", "", i.type)
            data.add(item)
        }
        return data
    }

    // This failure path also ends the pull-to-refresh on ptr, and unlike the other failure paths
    // it does not touch rlNoData.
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

    override fun getXDFenjiListFailed(message: String) {
        rlLoading.visibility = View.GONE
        // Clears the adapter so rows from the previous role are not left under the admin label.
        mAdapter.replaceData(ArrayList<MultiTypeItem<Any>>())
        rlNoData.visibility = View.VISIBLE
        toast(message)
    }

    private fun convertData2(result: XDStateUserResult): List<IMFriend> {
        val data = mutableListOf<IMFriend>()
        for (i in result.rows) {
            val item = IMFriend(i.avatar, i.userId.toString(), i.nickName, i.areaName, i.mobile, "", 0, "", 0, "", "", i.type)
            data.add(item)
        }
        return data
    }

    // Each contact becomes one ITEM_PEOPLE2 row. For example, three friends give three rows, and
    // the empty view is hidden.
    private fun setData(result: List<IMFriend>) {
        // An empty result clears the rows and shows the empty view.
        if (result.isEmpty()) {
            mAdapter.replaceData(ArrayList<MultiTypeItem<Any>>())
            rlNoData.visibility = View.VISIBLE
        } else {
            val mData = ArrayList<MultiTypeItem<Any>>()
            for (item in result) {
                mData.add(MultiTypeItem(UserContactAdapter.ITEM_PEOPLE2, item))
            }
            rlNoData.visibility = View.GONE
            mAdapter.replaceData(mData)
        }
    }
}
