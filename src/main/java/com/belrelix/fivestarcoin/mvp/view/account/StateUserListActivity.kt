/*
 * Shows a searchable list of users and hands the tapped one back to the calling screen as the
 * "data" extra, with RESULT_OK. It has two modes, chosen from a popup: the area list from
 * getXDFenjiList and the paged person list from getUserList. getDataFormServer is the shared entry
 * point for the search box, pull-to-refresh, load-more and first load; it records isLoadMore and
 * pageNum before calling the presenter. The presenter's success and failure callbacks then read
 * isLoadMore in setData to decide whether to replace or append the adapter data.
 */
package com.belrelix.fivestarcoin.mvp.view.account

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.base.MultiTypeItem
import com.belrelix.fivestarcoin.mvp.adapter.UserContactAdapter
import com.belrelix.fivestarcoin.mvp.contract.StateUserListContract
import com.belrelix.fivestarcoin.mvp.entity.StateUser
import com.belrelix.fivestarcoin.mvp.entity.XDStateUserResult
import com.belrelix.fivestarcoin.mvp.presenter.StateUserListPresenter
import com.belrelix.fivestarcoin.mvp.widget.CubeHeader
import com.belrelix.fivestarcoin.mvp.widget.WidgetGlobalControl
import com.belrelix.fivestarcoin.utils.CustomPopWindow
import com.belrelix.fivestarcoin.utils.EasyStatusBar

import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler

import kotlinx.android.synthetic.main.activity_state_user_list.*

class StateUserListActivity : BaseMvpActivity<StateUserListPresenter>(), StateUserListContract.View ,BaseQuickAdapter.RequestLoadMoreListener{

    // Read by setData and getUserFailed to tell an append result from a fresh load, so it must be
    // set before each request.
    private var isLoadMore = false

    // Starts at 0, but the first getDataFormServer call sets it to 1; only getUserList receives
    // it.
    private var pageNum = 0

    // Kept so the role click handler can dismiss the popup that opened it.
    private var popWindow: CustomPopWindow? = null

    // Labels inflated from the popup; their text is copied into tv_role2 when one is chosen.
    private var tv_admin:TextView?=null
    private var tv_person:TextView?=null

    private var mAdapter = UserContactAdapter()

    // True when the list cannot scroll further up; pull-to-refresh is only allowed then.
    private var isTop = true

    // Both sonWalletName and mobile take the same trimmed search text; each mode sends its own
    // one.
    private var sonWalletName = ""

    // Defaults to true, so the first load uses the area list.
    private var isSelectFenji = true

    private var mobile = ""


    override fun layoutResID(): Int  = R.layout.activity_state_user_list


    override fun initInject() {
        activityComponent.inject(this)
    }

    override fun initViewAndEvent() {

        EasyStatusBar.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white), true)


        rlBack2.setOnClickListener { finish() }


        et2.addTextChangedListener(object : TextWatcher {
            // Runs after every edit, so each keystroke starts a fresh page-1 request without the
            // loading view.
            override fun afterTextChanged(s: Editable?) {
                sonWalletName= et2.text.toString().trim()

                mobile = et2.text.toString().trim()

                getDataFormServer(false,false)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })


        // wallet type 1 hides the role selector
        val countryWalletType = UserManager.getUserInfo().userContryWalletType
        if (countryWalletType != null && countryWalletType == 1){
            ll_down2.visibility = View.GONE
        }else{
            ll_down2.visibility = View.VISIBLE
        }
        ll_down2.setOnClickListener {
            // A new popup view and window are built on each tap, and the role click handler is
            // bound before it is shown.
            val viewTop = layoutInflater.inflate(R.layout.pop_select_role,null)
            handleEvent(viewTop)
            popWindow = CustomPopWindow.PopupWindowBuilder(this).setView(viewTop).setFocusable(true).setOutsideTouchable(true).create()
            popWindow?.showAsDropDown(ll_down2, 0, 10)
        }
        getDataFormServer(false,true)
        initPtr()
        initAdapter()

    }

    private fun handleEvent(inflate: View) {

        val click = View.OnClickListener {
            if (popWindow != null) popWindow?.dissmiss()

            // Unlike getDataFormServer, these branches call the presenter directly, keeping the
            // current pageNum and isLoadMore values.
            when (it.id) {
                R.id.tv_person -> {
                    isSelectFenji = false
                    tv_role2.text = tv_person?.text
                    presenter.getUserList(pageNum,mobile)
                }
                R.id.tv_admin -> {//分级
                    isSelectFenji = true
                    tv_role2.text = tv_admin?.text
                    presenter.getXDFenjiList(UserManager.getUserInfo().areaId, sonWalletName)
                }
            }
        }

        tv_person = inflate.findViewById(R.id.tv_person)
        tv_admin = inflate.findViewById(R.id.tv_admin)

        tv_person?.setOnClickListener(click)
        tv_admin?.setOnClickListener(click)

    }

    private fun getDataFormServer(isLoadMore:Boolean,showLoadView:Boolean) {
        this.isLoadMore = isLoadMore
        // Only the first load passes true; refresh, search and load-more keep the loading overlay
        // hidden.
        if (showLoadView) rlLoading.visibility = View.VISIBLE
        // A non-load-more request always restarts at page 1, so load-more must raise pageNum
        // before calling here.
        if (!isLoadMore){
            pageNum = 1
        }

        // The area request takes no page number, so pageNum has no effect in this mode.
        if (isSelectFenji){
            tv_role2.text =  getString(R.string.guanli_user)
            presenter.getXDFenjiList(UserManager.getUserInfo().areaId, sonWalletName)
        }else{
            tv_role2.text =  getString(R.string.person_user)
            presenter.getUserList(pageNum,mobile)
        }
    }

    private fun initPtr() {
        WidgetGlobalControl.initPtr(this,ptr,CubeHeader(this, object : CubeHeader.OnHeaderPositionListener {
            override fun onPositionChange(x: Int, y: Int) {

            }
        }),object : PtrHandler{
            override fun onRefreshBegin(frame: PtrFrameLayout) {
                getDataFormServer(false,false)
            }

            // isTop comes from the scroll listener, so the refresh header only engages when the
            // list is already at its top.
            override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean = isTop
        })
    }

    private fun initAdapter() {

        mAdapter.run {
            // Load-more starts disabled here.
            setEnableLoadMore(false)

            setOnLoadMoreListener(this@StateUserListActivity, recyclerView)

            setOnItemClickListener { _, _, position ->
                val contactData: StateUser = mAdapter.data[position].data as StateUser
                // putExtra returns the same launching intent, which is handed back as the result.
                setResult(Activity.RESULT_OK, intent.putExtra("data", contactData))
                finish()
            }
        }

        recyclerView.run {
            itemAnimator = DefaultItemAnimator()
            layoutManager = LinearLayoutManager(this@StateUserListActivity)
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // canScrollVertically(-1) is false only when no content lies above, so isTop
                    // becomes true at the list's top.
                    isTop = !recyclerView.canScrollVertically(-1)
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                }
            })
            adapter = mAdapter
        }
    }

    override fun getUserListSuccess(result: List<StateUser>) {
        rlLoading.visibility = View.GONE
        ptr.refreshComplete() //刷新完毕

        setData(result)


    }

    override fun getUserFailed(message: String) {
        rlLoading.visibility = View.GONE
        ptr.refreshComplete() //刷新完毕

        // A failed page-2 request marks only the load-more footer as failed and leaves the rows
        // already shown; a failed fresh load shows the empty view.
        if (isLoadMore) {
            mAdapter.loadMoreFail()
        } else {
            rlNoData.visibility = View.VISIBLE
        }
        toast(message)
    }

    override fun getXDFenjiListSuccess(result: XDStateUserResult) {
        rlLoading.visibility = View.GONE
        ptr.refreshComplete() //刷新完毕

        if (result.rows.size >= 0) {
            setData(convertData(result))

            // Short result sets switch off load-more, e.g. 8 rows: 8 <= 10, so no further page is
            // requested.
            if (result.rows.size<=10) mAdapter.setEnableLoadMore(false)

        } else {
            rlNoData.visibility = View.VISIBLE
        }
    }

    private fun convertData(result: XDStateUserResult): List<StateUser> {
        val newData = arrayListOf<StateUser>()
        result.rows.forEach {
            // Maps each row to a StateUser; userId fills two fields, the first field is left empty
            // and the last is -1.
            newData.add(StateUser("",it.nickName,it.mobile,it.userId,it.avatar,it.type,it.userId,-1))
        }
        return newData
    }

    override fun getXDFenjiListFailed(message: String) {
        rlLoading.visibility = View.GONE
        ptr.refreshComplete() //刷新完毕
        toast(message)
    }

    // Hides the empty view first, then shows it again only if a fresh load returns nothing.
    private fun setData(result: List<StateUser>) {
        rlNoData.visibility = View.GONE

        val newData = arrayListOf<MultiTypeItem<Any>>()
        result.forEach {
            newData.add(MultiTypeItem(UserContactAdapter.ITEM_PEOPLE1,it))
        }


        // For load-more, an empty page ends paging; otherwise the page is appended and the footer
        // is reset.
        if (isLoadMore) {
            if (newData.isEmpty()) {
                mAdapter.loadMoreEnd()
            } else {
                mAdapter.addData(newData)
                mAdapter.loadMoreComplete()
            }
        } else {
            if (newData.isEmpty()) {
                mAdapter.replaceData(newData)
                rlNoData.visibility = View.VISIBLE
            } else {
                // A non-empty fresh load replaces the list, then calls loadMoreComplete followed
                // by loadMoreEnd, which leaves the footer in its ended state.
                mAdapter.replaceData(newData)
                mAdapter.loadMoreComplete()
                mAdapter.loadMoreEnd()
            }
        }
    }

    override fun onLoadMoreRequested() {

        // Incremented first because getDataFormServer keeps pageNum during load-more, e.g. after a
        // refresh 1 becomes 2 for the next request.
        pageNum++
        getDataFormServer(true,false)
    }




}
