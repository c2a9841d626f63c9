/*
 * Shows a paginated list of supervisor rows and lets the user delete or replace each one through
 * dialogs. getDataFormServer asks the presenter for a page of 10 rows, and the presenter answers
 * through the success and failure callbacks. Success hands the result to setData, which either
 * replaces the list on refresh or appends to it on load-more. To replace a row, the user opens a
 * picker activity with request code 118. onActivityResult writes the picked name into the open
 * replace dialog and keeps the picked id in id1, which the dialog's confirm button then submits.
 */
package com.belrelix.fivestarcoin.mvp.view.account.people

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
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
import com.belrelix.fivestarcoin.mvp.contract.TotalTakeContract
import com.belrelix.fivestarcoin.mvp.entity.CountrySupervisor
import com.belrelix.fivestarcoin.mvp.entity.CountrySupervisorList
import com.belrelix.fivestarcoin.mvp.entity.StateUser
import com.belrelix.fivestarcoin.mvp.presenter.TotalTakePresenter
import com.belrelix.fivestarcoin.mvp.view.account.AccountPeopleActivity
import com.belrelix.fivestarcoin.mvp.widget.CubeHeader
import com.belrelix.fivestarcoin.mvp.widget.WidgetGlobalControl
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog

import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler

import kotlinx.android.synthetic.main.fragment_total_scale.view.*

class TotalTakeFragment : BaseMvpFragment<TotalTakePresenter>(), TotalTakeContract.View, BaseQuickAdapter.RequestLoadMoreListener {
    // Kept so that onActivityResult can fill in the picked name and ReplaceJianDuSuccess can close
    // the dialog.
    var dialogTier: MaterialDialog? = null
    // Set only in onActivityResult, and stays set after a dialog closes.
    private var id1: Int? = null
    private var mAdapter = SystemAdapter()
    // Makes the first load with the loading overlay happen on the first resume only, so coming
    // back from the picker activity does not reload the list.
    private var isFirst = true
    // Updated by the scroll listener and returned by checkCanDoRefresh, so pull-to-refresh only
    // starts when the list is at its top.
    private var isTop = true
    // Records which kind of request is in flight so that setData and getSystemTotalFailed know
    // whether to append or replace.
    private var isLoadMore = false
    // Page numbers start at 1: a refresh resets the page to 1, load-more adds one and a failed
    // load-more takes one back.
    private var pageNum = 0

    override fun beforeOnCreate() {

    }

    override fun layoutResID(): Int = R.layout.fragment_total_scale

    override fun initInject() {
        fragmentComponent.inject(this)
    }

    override fun initEventView() {
        initPtr()
        initAdapter()
    }

    override fun onResume() {
        super.onResume()
        if (isFirst) {
            getDataFormServer(false, true)
            isFirst = false
        }
    }

    private fun initPtr() {
        // The header's callback does nothing; the refresh work is done in onRefreshBegin.
        val header = CubeHeader(requireContext()) { _, _ ->
        }
        val o: PtrHandler = object : PtrHandler {
            override fun onRefreshBegin(frame: PtrFrameLayout) {
                getDataFormServer(false, false)
            }

            override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, view: View): Boolean {
                return isTop
            }
        }
        WidgetGlobalControl.initPtr(requireContext(), requireView().ptr, header, o)
    }

    private fun initAdapter() {
        mAdapter.setEnableLoadMore(true)
        // A preload number of 0 means load-more fires only when the end of the list is reached.
        mAdapter.setPreLoadNumber(0)
        mAdapter.setOnLoadMoreListener(this, requireView().recyclerView)
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.ivDel -> {
                    //删除人员
                    val item = mAdapter.data[position] as MultiTypeItem<*>
                    val data = item.data as CountrySupervisor
                    MaterialDialog.Builder(requireContext())
                            .content(getString(R.string.delete_person))
                            .positiveText(R.string.dialog_btn_confirm)
                            .negativeText(R.string.cancel)
                            .onPositive { _, _ ->
                                presenter.cancelCountrySupervisor(data.id, data.dataType.toString())
                                // The overlay is hidden in cancelCountrySupervisorSuccess, which
                                // also reloads page 1.
                                showLoadingDialog()
                            }
                            .show()
                }
                R.id.ivReplace -> {
                    //替换调整
                    val item = mAdapter.data[position] as MultiTypeItem<*>
                    val data = item.data as CountrySupervisor
                    buildDialog(data)

                }
            }
        }
        // The list scrolls only vertically.
        val layoutManager = object : LinearLayoutManager(context) {
            override fun canScrollHorizontally(): Boolean {
                return false
            }
        }
        requireView().recyclerView.run {
            itemAnimator = DefaultItemAnimator()
            this.layoutManager = layoutManager
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // If the list cannot scroll up (-1), its first row is fully shown.
                    this@TotalTakeFragment.isTop = !recyclerView.canScrollVertically(-1)
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                }
            })
            adapter = mAdapter
        }
    }

    /**
     * 替换监督者
     */
    internal fun buildDialog(bean: CountrySupervisor) {
        // With autoDismiss off, the dialog stays open after confirm so the empty check can block
        // it. Only Cancel or ReplaceJianDuSuccess closes it.
        dialogTier = MaterialDialog.Builder(requireActivity())
                .customView(R.layout.dialog_regulatory_setting, true)
                .title(getString(R.string.replace_supervisors))
                .positiveText(R.string.dialog_btn_confirm)
                .negativeText(R.string.cancel)
                .autoDismiss(false)
                .canceledOnTouchOutside(false)
                .onPositive { dialog, _ ->
                    val view1 = dialog.findViewById<TextView>(R.id.tvPeople)
                    // Blocks the submit until a person has been picked and their name shows in
                    // tvPeople.
                    if (view1.text.toString().isEmpty()) {
                        toast(getString(R.string.not_null))
                        return@onPositive
                    }
                    showLoadingDialog()
                    // Submits the row id, the picked id1, the fixed "0" and the mapped type, for
                    // example type 2 becomes "3".
                    presenter.ReplaceJianDu(bean.id, id1.toString(), "0", getDataType2(bean.dataType))
                }
                .onNegative { dialog, _ ->
                    dialog.dismiss()
                }
                .show()
        // The custom view's fields exist only after show(), which is why they are filled in here.
        dialogTier?.findViewById<TextView>(R.id.tvTitle)?.text = getString(R.string.select_set_level_supervisors)
        dialogTier?.findViewById<TextView>(R.id.tvPeople)?.hint = getString(R.string.select_supervisors)
        dialogTier?.findViewById<ImageView>(R.id.ivSelect)?.setOnClickListener {
            val intent = Intent(context, AccountPeopleActivity::class.java)
            // Sends "0" or "4" depending on the logged-in user's wallet type, as worked out by the
            // dataType property.
            intent.putExtra("userDataType", dataType)
            intent.putExtra("gradeId", bean.sonWalletId.toString())
            intent.putExtra("id", bean.userId.toString())
            // The code 118 has to match the check in onActivityResult.
            startActivityForResult(intent, 118)
        }
    }

    /**
     * 替换时提交的类型：1 原样返回，其余返回 3
     */
    private fun getDataType2(dataType: Int): String {
        return if (dataType == 1) {
            "" + dataType
        } else {
            "3"
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results from other requests and cancelled picks are ignored, so the dialog keeps its
        // earlier selection.
        if (resultCode == Activity.RESULT_OK && requestCode == 118) {
            val view = dialogTier?.findViewById<TextView>(R.id.tvPeople)
            // If the picker returns no StateUser under "data", both the shown name and id1 become
            // null.
            val parcelableExtra = data?.getParcelableExtra<StateUser>("data")
            view?.text = parcelableExtra?.nickName
            id1 = parcelableExtra?.userId
        }
    }

    // Gives "0" when the user's wallet type is 1 and "4" for any other value.
    private val dataType: String
        get() = if (UserManager.getUserInfo().userContryWalletType == 1) "0" else "4"

    override fun onLoadMoreRequested() {
        // The page goes up before the fetch, for example from 1 to 2; getSystemTotalFailed takes
        // it back down.
        pageNum++
        getDataFormServer(true, false)
    }

    private fun getDataFormServer(loadMore: Boolean, showLoading: Boolean) {
        isLoadMore = loadMore
        // Only the first load in onResume shows the full-screen overlay; a pull-to-refresh relies
        // on the pull header instead.
        if (showLoading) requireView().rlLoading.visibility = View.VISIBLE
        if (!loadMore) {
            pageNum = 1
        }
        // The page size is fixed at 10.
        presenter.getSystemTotal(pageNum, 10)
    }

    private fun setData(result: CountrySupervisorList) {
        requireView().rlNoData.visibility = View.GONE
        val list = ArrayList<MultiTypeItem<Any>>()
        result.rows.forEach {
            list.add(MultiTypeItem(SystemAdapter.ITEM_JIANGUAN2, it))
        }

        // On the last page, load-more is switched off so no further page is requested; otherwise it is on.
        mAdapter.setEnableLoadMore(!result.isLastPage)
        // In a load-more, an empty page ends paging and rows are appended. In a refresh, the list
        // is replaced.
        if (isLoadMore) {
            if (list.isEmpty()) {
                mAdapter.loadMoreEnd()
            } else {
                mAdapter.addData(list)
                mAdapter.loadMoreComplete()
            }
        } else {
            // An empty refresh clears the rows and shows the no-data view.
            if (list.isEmpty()) {
                mAdapter.replaceData(list)
                requireView().rlNoData.visibility = View.VISIBLE
            } else {
                mAdapter.replaceData(list)
                mAdapter.loadMoreComplete()
            }
        }
    }

    override fun getSystemTotalSuccess(result: CountrySupervisorList) {
        requireView().rlLoading.visibility = View.GONE
        requireView().ptr.refreshComplete()
        setData(result)
    }

    // Wraps a plain list in a CountrySupervisorList with fixed values so that it can go through
    // the same setData path.
    override fun getSystemTotal1Success(result: List<CountrySupervisor>) {
        requireView().rlLoading.visibility = View.GONE
        requireView().ptr.refreshComplete()
        setData(CountrySupervisorList(true, true, 1, 20, 1, result.toMutableList(), 1))
    }

    override fun cancelCountrySupervisorSuccess(message: String) {
        // Reloads from page 1 so the deleted row disappears.
        getDataFormServer(false, false)
        hideLoadingDialog()
        toast(message)
    }

    // Closes the dialog only on success, then reloads page 1.
    override fun ReplaceJianDuSuccess(message: String) {
        hideLoadingDialog()
        toast(message)
        dialogTier?.dismiss()
        getDataFormServer(false, false)
    }

    // The dialog stays open so the user can pick again or retry.
    override fun ReplaceJianDuFailed(message: String) {
        hideLoadingDialog()
        toast(message)
    }

    override fun getSystemTotalFailed(message: String) {
        requireView().rlLoading.visibility = View.GONE
        requireView().ptr.refreshComplete()
        // In a failed load-more, the page number goes back so the next attempt asks for the same
        // page again; a failed refresh shows the no-data view instead.
        if (isLoadMore) {
            pageNum--
            mAdapter.loadMoreFail()
        } else {
            requireView().rlNoData.visibility = View.VISIBLE
        }
        toast(message)
    }
}
