/*
 * Shows a paged list of supervisor records with pull-to-refresh and per-row delete and replace
 * actions. The first resume and every pull call getDataFormServer, which asks the presenter for
 * page one at ten rows. The presenter then calls getSystemTotal1Success or getSystemTotalFailed,
 * and the success path hands the rows to setData to fill the adapter. Replacing a row goes through
 * buildDialog: its picker icon starts AccountPeopleActivity, onActivityResult puts the chosen user
 * into the open dialog, and confirming sends that user to the presenter. Successful delete or
 * replace reloads page one.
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

import kotlinx.android.synthetic.main.fragment_total_scale.*

class TotalTake1Fragment : BaseMvpFragment<TotalTakePresenter>(), TotalTakeContract.View {
    // Kept so onActivityResult can write into the open replace dialog and ReplaceJianDuSuccess can
    // dismiss it; it stays null until buildDialog first runs.
    var dialogTier: MaterialDialog? = null

    // The userId returned by the picker; buildDialog's confirm sends it as text.
    private var id1: Int? = null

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
        // Only the first resume fetches, and it shows the full-screen spinner; later resumes keep
        // the rows already loaded.
        if (isFirst) {
            getDataFormServer(false, true)
            isFirst = false
        }
    }

    private fun initPtr() {
        val header = CubeHeader(requireContext()) { _, _ -> }
        WidgetGlobalControl.initPtr(requireContext(), ptr, header, object : PtrHandler {
            override fun onRefreshBegin(frame: PtrFrameLayout) {
                getDataFormServer(false, false)
            }

            override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean {
                // A pull starts a refresh only while isTop is true, which the scroll listener
                // keeps current.
                return isTop
            }
        })
    }

    private var isLoadMore = false

    private var pageNum = 0

    private var params = 0

    var mAdapter = SystemAdapter()

    private fun initAdapter() {
        mAdapter.setEnableLoadMore(true)
        mAdapter.setPreLoadNumber(0)
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.ivDel -> {
                    val data = mAdapter.data[position]
                    // Every row that setData builds wraps a CountrySupervisor, so this cast
                    // matches rows added by this fragment.
                    val bean = data!!.data as CountrySupervisor
                    MaterialDialog.Builder(context!!)
                        .content(getString(R.string.delete_person))
                        .positiveText(R.string.yes)
                        .negativeText(R.string.no)
                        .onPositive { dialog, which ->
                            presenter.cancelCountrySupervisor1(bean.id, bean.dataType.toString())
                            // The spinner shown here is hidden in cancelCountrySupervisorSuccess.
                            showLoadingDialog()
                        }
                        .show()
                }
                R.id.ivReplace -> {
                    val data = mAdapter.data[position]
                    val bean = data!!.data as CountrySupervisor
                    buildDialog(bean)
                }
            }
        }

        // Disabling horizontal scrolling leaves the pull-to-refresh gesture to vertical movement
        // only.
        val layoutManager = object : LinearLayoutManager(context) {
            override fun canScrollHorizontally(): Boolean {
                return false
            }
        }
        recyclerView.run {
            itemAnimator = DefaultItemAnimator()
            setLayoutManager(layoutManager)
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // If the list cannot scroll up, nothing is above the first row, so the list
                    // counts as at the top.
                    isTop = !recyclerView.canScrollVertically(-1)
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                }
            })
            adapter = mAdapter
        }
    }

    internal fun buildDialog(bean: CountrySupervisor) {
        // autoDismiss(false) keeps the dialog open after confirm, so an empty choice or a failed
        // request leaves it on screen; only Cancel or ReplaceJianDuSuccess closes it.
        dialogTier = MaterialDialog.Builder(requireActivity()).customView(R.layout.dialog_regulatory_setting, true)
            .title(getString(R.string.select_set_level_supervisors))
            .positiveText(R.string.dialog_btn_confirm)
            .negativeText(R.string.cancel)
            .autoDismiss(false)
            .canceledOnTouchOutside(false)
            .onPositive { dialog, which ->
                val tvPeople = dialog.findViewById<TextView>(R.id.tvPeople)
                // The check reads only the name shown in tvPeople, which onActivityResult fills
                // from the picker.
                if (tvPeople.text.toString().isEmpty()) {
                    toast(getString(R.string.not_null))
                    return@onPositive

                }
                showLoadingDialog()
                // Sends the row id, the picked user id, the fixed "2" and the row's dataType
                // mapped by getDataType2.
                presenter.ReplaceJianDu(bean.id, id1.toString(), "2", getDataType2(bean.dataType))

            }
            .onNegative { dialog, which ->
                dialog.dismiss()

            }
            .show()
        dialogTier?.findViewById<TextView>(R.id.dialogTitle)?.text = getString(R.string.natipon_replace_supervisors)


        // The extras tell the picker the wallet-based type, the row's grading book and the row's
        // current user; request code 118 is matched in onActivityResult.
        dialogTier?.findViewById<ImageView>(R.id.ivSelect).apply {
            this?.setOnClickListener {
                val intent = Intent(this@TotalTake1Fragment.context, AccountPeopleActivity::class.java)
                intent.putExtra("userDataType", getDataType())
                intent.putExtra("gradeId", bean.gradingBookId.toString())
                intent.putExtra("id", bean.userId.toString())
                startActivityForResult(intent, 118)
            }

        }
    }

    // A dataType of 1 passes through as "1"; any other value, 0 included, becomes "3".
    private fun getDataType2(dataType: Int): String {
        return when (dataType) {
            1 -> {
                dataType.toString()
            }
            else -> {
                "3"

            }
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both a RESULT_OK and request code 118 are needed, so a cancelled picker leaves the
        // earlier choice in place.
        if (resultCode == Activity.RESULT_OK && requestCode == 118) {
            dialogTier?.findViewById<TextView>(R.id.tvPeople).apply {
                val extra = data?.getParcelableExtra<StateUser>("data")
                this?.text = extra?.nickName
                // If the result has no "data" extra, both the shown name and id1 become null.
                id1 = extra?.userId

            }
        }
    }

    // A userContryWalletType of 1 maps to "0"; every other value maps to "4".
    private fun getDataType(): String {
        return when (UserManager.getUserInfo().userContryWalletType) {
            1 -> {
                "0"
            }
            else -> {
                "4"

            }
        }

    }

    private fun getDataFormServer(loadMore: Boolean, showLoading: Boolean) {
        isLoadMore = loadMore
        if (showLoading) rlLoading.visibility = View.VISIBLE
        // A refresh always restarts at page one; a load-more request keeps the current pageNum.
        if (!isLoadMore) {
            pageNum = 1
        }
        presenter.getSystemTotal1(pageNum, 10)
    }

    // Wraps each record as an ITEM_JIANGUAN row. On load-more an empty page ends paging and a
    // non-empty page is appended. On refresh, three records replace all rows with those three,
    // while an empty result shows rlNoData and leaves the old rows in the adapter.
    private fun setData(result: List<CountrySupervisor>) {
        rlNoData.visibility = View.GONE
        val list = ArrayList<MultiTypeItem<Any>>()
        for (item in result) {
            list.add(MultiTypeItem(SystemAdapter.ITEM_JIANGUAN, item))
        }
        if (isLoadMore) {
            if (list.isNullOrEmpty()) {
                mAdapter.loadMoreEnd()
            } else {
                mAdapter.addData(list)
                mAdapter.loadMoreComplete()
            }
        } else {

            if (list.isNullOrEmpty()) {
                rlNoData.visibility = View.VISIBLE
            } else {
                mAdapter.replaceData(list)
                mAdapter.loadMoreComplete()
            }
        }
    }

    // Left empty; results for this screen arrive through getSystemTotal1Success.
    override fun getSystemTotalSuccess(result: CountrySupervisorList) {

    }

    override fun getSystemTotal1Success(result: List<CountrySupervisor>) {
        rlLoading.visibility = View.GONE
        // refreshComplete is called even when the load was not started by a pull, so the header is
        // never left open.
        ptr.refreshComplete()
        setData(result)

    }

    override fun cancelCountrySupervisorSuccess(message: String) {
        // Reloads page one without the spinner so the deleted row disappears.
        getDataFormServer(false, false)
        hideLoadingDialog()
        toast(message)
    }

    override fun getSystemTotalFailed(message: String) {
        rlLoading.visibility = View.GONE
        ptr.refreshComplete()
        // A failed load-more only marks the adapter footer as failed and keeps the rows; a failed
        // refresh shows the no-data view.
        if (isLoadMore) {
            mAdapter.loadMoreFail()
        } else {
            rlNoData.visibility = View.VISIBLE
        }
        toast(message)
    }

    override fun ReplaceJianDuSuccess(message: String) {
        hideLoadingDialog()
        toast(message)
        // The dialog is closed only here, so after a failure it stays open for another try.
        dialogTier?.dismiss()
        getDataFormServer(false, false)
    }

    override fun ReplaceJianDuFailed(message: String) {
        hideLoadingDialog()
        toast(message)
    }

    private var isFirst = true
    // isTop starts true so a pull works before the user has scrolled.
    private var isTop = true
}
