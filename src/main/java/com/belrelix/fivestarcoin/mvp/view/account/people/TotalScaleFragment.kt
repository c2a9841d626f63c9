/*
 * Shows a paged, searchable list of wallet rows with pull-to-refresh and load-more, and offers
 * per-row actions that open dialogs or a detail screen. Every list request goes through
 * getDataFormServer to the presenter, and the answer comes back through getSystemTotalSuccess or
 * getSystemTotalFailed, which feed setData. The fields pageNum, isLoadMore and sonWalletName carry
 * the paging and filter state between a request and its response. The supervisor and replacement
 * dialogs launch a picker for a user; onActivityResult writes the picked user into the open dialog
 * before its confirm button sends the request. Each successful action reloads the list from page
 * 1.
 */
package com.belrelix.fivestarcoin.mvp.view.account.people

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.base.BaseMvpFragment
import com.belrelix.fivestarcoin.base.MultiTypeItem
import com.belrelix.fivestarcoin.mvp.adapter.SystemAdapter
import com.belrelix.fivestarcoin.mvp.contract.TotalScaleContract
import com.belrelix.fivestarcoin.mvp.entity.CountryData
import com.belrelix.fivestarcoin.mvp.entity.CountryWallet
import com.belrelix.fivestarcoin.mvp.entity.Digiccya
import com.belrelix.fivestarcoin.mvp.entity.StateUser
import com.belrelix.fivestarcoin.mvp.entity.TotalScale
import com.belrelix.fivestarcoin.mvp.presenter.TotalScalePresenter
import com.belrelix.fivestarcoin.mvp.view.account.AccountPeopleActivity
import com.belrelix.fivestarcoin.mvp.view.finance.FenjiTransactionDetailActivity
import com.belrelix.fivestarcoin.mvp.widget.CubeHeader
import com.belrelix.fivestarcoin.mvp.widget.WidgetGlobalControl
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog

import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler

import kotlinx.android.synthetic.main.fragment_total_scale_2.*

class TotalScaleFragment : BaseMvpFragment<TotalScalePresenter>(), TotalScaleContract.View,
    BaseQuickAdapter.RequestLoadMoreListener {
    // Current page. A refresh resets it to 1, load-more increments it, and a failed load-more
    // decrements it again.
    private var pageNum = 0
    private var params = 0
    var mAdapter = SystemAdapter()
    // Updated by the scroll listener. The pull-to-refresh header may only start while this is
    // true.
    private var isTop = true
    // Set by each request and read when the response arrives, so the response is either appended
    // to the list or replaces it.
    private var isLoadMore: Boolean = false
    // Filter text sent with every list request. It stays empty until a search is submitted.
    private var sonWalletName = ""
    // Both dialogs are kept in fields so onActivityResult can write the picked user into the
    // dialog that launched the picker.
    private var dialogReqgulatory: MaterialDialog? = null
    private var dialogTier: MaterialDialog? = null
    // Holds the user id from request 113 (supervisor) and is sent by showRegulatoryDialog's
    // confirm button. It is null until a user is picked.
    private var id2: Int? = null
    // Holds the user id from request 118 (replacement) and is used by buildDialog's confirm
    // button.
    private var id1: Int? = null
    override fun layoutResID(): Int = R.layout.fragment_total_scale_2

    override fun beforeOnCreate() {
    }

    /**
     * 初始化依赖注入的Component
     */
    override fun initInject() {
        fragmentComponent.inject(this)
    }

    override fun initEventView() {
        initPtr()
        initAdapter()
        // The search reloads from page 1 as a refresh. Later refreshes
        // and load-more requests also filter by the stored sonWalletName.
        et_2.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                sonWalletName = v.text.toString().trim()

                getDataFormServer(isLoadMore = false, showLoading = false)
            }
            // Returning false leaves the default editor-action handling in place.
            false
        }
    }

    override fun onResume() {
        super.onResume()
        // Every resume reloads page 1 with the loading overlay, so coming back from the detail or
        // picker screens also refreshes the list.
        getDataFormServer(isLoadMore = false, showLoading = true)
    }


    private fun initPtr() {
        val header = CubeHeader(requireContext()) { _, _ -> }
        WidgetGlobalControl.initPtr(
            requireContext(),
            ptr,
            header,
            object : PtrHandler {
                override fun onRefreshBegin(frame: PtrFrameLayout) {
                    getDataFormServer(isLoadMore = false, showLoading = false)
                }

                override fun checkCanDoRefresh(
                    frame: PtrFrameLayout,
                    content: View,
                    header: View
                ): Boolean {
                    // Pull-to-refresh is allowed only while the list is scrolled to its top.
                    return isTop
                }
            })
    }

    private fun initAdapter() {
        mAdapter.setEnableLoadMore(true)
        // With a preload number of 0, load-more fires only when the last item comes into view.
        mAdapter.setPreLoadNumber(0)
        mAdapter.setOnLoadMoreListener(this, recyclerView)
        mAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                // Each row is a MultiTypeItem that wraps a wallet. The cast expects setData to
                // have stored CountryWallet values.
                var typeData: CountryWallet = (mAdapter.data[position] as MultiTypeItem<*>).data as CountryWallet

                val intent = Intent(context, FenjiTransactionDetailActivity::class.java)
                // Wallet type 0 becomes "1". Any other type, including null, becomes "4".
                var type  = gettype(typeData.type)
                intent.putExtra("walletType", type)
                intent.putExtra("gradingWalletId", getData32(typeData))
                intent.putExtra("moneyType", "0")
                intent.putExtra("type", typeData.type.toString())
                startActivity(intent)
            }
        })
        mAdapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                when (view.id) {
                    R.id.iv_delete -> {
                        var typeData: CountryWallet = (mAdapter.data[position] as MultiTypeItem<*>).data as CountryWallet

                        // The prompt and the target state both depend on the row's state. For
                        // state 0 the dongjie_fenji text is shown and "2" is sent; for any other
                        // state the jiedong_fenji text is shown and "0" is sent.
                        MaterialDialog.Builder(requireContext())
                            .content(getTextS(typeData.state))
                            .positiveText(getString(R.string.dialog_btn_confirm))
                            .negativeText(getString(R.string.cancel))
                            .onPositive { dialog, which ->
                                presenter.dongjieXDFenji(typeData.sonWalletId.toString(), getState2(typeData.state))
                                // The loading dialog is hidden by dongjieFenjiSuccess or
                                // dongjieFenjiFailed.
                                showLoadingDialog()
                            }
                            .show()
                    }
                    R.id.iv_replace -> {
                        var typeData: CountryWallet = (mAdapter.data[position] as MultiTypeItem<*>).data as CountryWallet

                        buildDialog(typeData)

                    }
                    R.id.iv_set -> {
                        var typeData: CountryWallet = (mAdapter.data[position] as MultiTypeItem<*>).data as CountryWallet

                        showRegulatoryDialog(typeData)
                    }
                }
            }
        })
        // This layout manager blocks horizontal scrolling.
        val mLayoutManager = object : LinearLayoutManager(context) {
            override fun canScrollHorizontally(): Boolean {
                return false;
            }
        }

        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerView.layoutManager = mLayoutManager
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // canScrollVertically(-1) is false only when nothing is above the viewport, which
                // means the list is at its top.
                isTop = !recyclerView.canScrollVertically(-1)
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }
        })
        recyclerView.adapter = mAdapter
    }

    // Returns sonWalletId as a string for every type. A null id gives the text "null".
    private fun getData32(bean: CountryWallet): String {
        var walletId = ""
        if (bean.type == 0) {
            walletId = bean.sonWalletId.toString()
        } else {
            walletId = bean.sonWalletId.toString()
        }
        return walletId

    }

    // For example, type 0 gives "1", while type 2 or null gives "4". The detail screen receives
    // the result as walletType.
    private fun gettype(type: Int?): String {
        var walletType = ""
        if (type == 0) {

            walletType = "1"
        } else {
            walletType = "4"
        }
        return walletType

    }

    // With autoDismiss off, the confirm button does not close the dialog, so the picked user
    // survives a failed request. Only the cancel button or addCountrySupervisorSuccess closes it.
    fun showRegulatoryDialog(bean: CountryWallet) {
        dialogReqgulatory = MaterialDialog.Builder(requireActivity())
            .customView(R.layout.dialog_regulatory_setting, true)
            .title(getString(R.string.set_level_supervisors))
            .positiveText(getString(R.string.dialog_btn_confirm))
            .negativeText(getString(R.string.cancel))
            .autoDismiss(false)
            .canceledOnTouchOutside(false)
            .onPositive(MaterialDialog.SingleButtonCallback { dialog, which ->
                val tvPeople = dialog.findViewById(R.id.tvPeople) as TextView
                // Validation looks only at whether a nickname is shown. That nickname is filled in
                // by onActivityResult together with id2.
                if (tvPeople.text.toString().length == 0) {
                    toast(getString(R.string.not_null))
                } else {
                    showLoadingDialog()
                    presenter.addCountrySupervisor(id2, bean.sonWalletId.toString())

                }
            })
            .onNegative(MaterialDialog.SingleButtonCallback { dialog, which ->
                dialog.dismiss()
            })
            .show()
        // The custom layout's own title and hint views are set after show(), because findViewById
        // on the dialog needs the built view.
        dialogReqgulatory?.findViewById<TextView>(R.id.title)?.text = getString(R.string.set_level_supervisors)

        dialogReqgulatory?.findViewById<TextView>(R.id.tvPeople)?.hint = getString(R.string.select_set_level_supervisors)

        val ivSelect = dialogReqgulatory?.findViewById<ImageView>(R.id.ivSelect)
        ivSelect?.setOnClickListener {
            var intent = Intent(context, AccountPeopleActivity::class.java)
            intent.putExtra("userDataType", "4")
            intent.putExtra("gradeId", bean.id.toString())
            intent.putExtra("id", bean.userId.toString())
            // The result comes back in onActivityResult under code 113.
            startActivityForResult(intent, 113)
        }
    }

    // Follows the same pattern as showRegulatoryDialog, but uses picker type "2", request code 118
    // and id1. It confirms through presenter.Replacefenji, and only ReplacefenjiSuccess or
    // addCountrySupervisorSuccess closes it.
    fun buildDialog(bean: CountryWallet) {
        dialogTier = MaterialDialog.Builder(requireActivity())
            .customView(R.layout.dialog_regulatory_setting, true)
            .title(getString(R.string.fenji_tihuan))
            .positiveText(getString(R.string.dialog_btn_confirm))
            .negativeText(getString(R.string.cancel))
            .autoDismiss(false)
            .canceledOnTouchOutside(false)
            .onPositive(MaterialDialog.SingleButtonCallback { dialog, which ->
                val tvPeople = dialog.findViewById(R.id.tvPeople) as TextView
                if (tvPeople.text.toString().length == 0) {
                    toast(getString(R.string.not_null))
                } else {
                    showLoadingDialog()
                    presenter.Replacefenji(bean.sonWalletId.toString(), id1.toString(), bean.userId, "3", "0")

                }
            })
            .onNegative(MaterialDialog.SingleButtonCallback { dialog, which ->
                dialog.dismiss()
            })
            .show()
        dialogTier?.findViewById<TextView>(R.id.title)?.text = getString(R.string.fenji_tihuan)

        dialogTier?.findViewById<TextView>(R.id.tvPeople)?.hint = getString(R.string.fenji_tihuan)
        val ivSelect = dialogTier?.findViewById<ImageView>(R.id.ivSelect)
        ivSelect?.setOnClickListener {
            var intent = Intent(context, AccountPeopleActivity::class.java)
            intent.putExtra("userDataType", "2")
            intent.putExtra("gradeId", bean.id.toString())
            intent.putExtra("id", bean.userId.toString())
            // The result comes back in onActivityResult under code 118.
            startActivityForResult(intent, 118)
        }

    }

    // A userContryWalletType of 1 gives "1". Any other value gives "3".
    private fun getRole(): String {

        if (UserManager.userInfo.userContryWalletType == 1) {
            return  "1"

        } else {
            return  "3"

        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled pickers change nothing, so the dialog keeps its earlier selection.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 113) {
                var sTextTime = dialogReqgulatory?.findViewById<TextView>(R.id.tvPeople)
                // The picker returns a StateUser under "data". Its nickName is shown for
                // validation, and its userId is kept for the confirm request.
                var date: StateUser? = data?.getParcelableExtra("data")
                sTextTime?.text = date?.nickName
                id2 = date?.userId
            }
            if (requestCode == 118) {
                var sTextTime = dialogTier?.findViewById<TextView>(R.id.tvPeople)
                var date: StateUser? = data?.getParcelableExtra("data")
                sTextTime?.text = date?.nickName
                id1 = date?.userId

            }
        }
    }


    // State 0 gives the dongjie_fenji text. Every other state, null included, gives the
    // jiedong_fenji text.
    fun getTextS(state: Int?): String {
        return when (state) {
            0 -> getString(R.string.dongjie_fenji)
            else -> getString(R.string.jiedong_fenji)
        }
    }

    // State 0 maps to "2", and every other state, null included, maps to "0". The value is the
    // state sent with dongjieXDFenji.
    fun getState2(state: Int?): String {
        return when (state) {
            0 -> "2"
            else -> "0"
        }
    }


    override fun onLoadMoreRequested() {
        // The page number advances before the request. If the request fails, getSystemTotalFailed
        // rolls it back.
        pageNum++
        getDataFormServer(isLoadMore = true, showLoading = false)
    }

    // The page size is fixed at 10. For example, after two load-mores pageNum is 3, and a search
    // or pull resets it to 1 before the request.
    private fun getDataFormServer(isLoadMore: Boolean, showLoading: Boolean) {
        this.isLoadMore = isLoadMore
        if (showLoading) {
            rlLoading.visibility = View.VISIBLE
        }
        if (!isLoadMore) {
            pageNum = 1
        }
        presenter.getSystemTotal(pageNum, 10, sonWalletName)
    }

    private fun setData(result: TotalScale) {
        rlNoData.visibility = View.GONE
        val list = mutableListOf<MultiTypeItem<Any>>()
        // rows!! throws if the response has no rows list.
        for (bean in result.rows!!) {
            list.add(MultiTypeItem(SystemAdapter.ITEM_FENJI, bean))
        }
        if (isLoadMore) {
            // On a load-more, an empty page ends paging. A non-empty page is appended, and the
            // footer is reset for the next request.
            if (list.isNullOrEmpty()) {
                mAdapter.loadMoreEnd()
            } else {
                mAdapter.addData(list)
                mAdapter.loadMoreComplete()
            }
        } else {
            // On a refresh, an empty result still clears the old rows before the no-data view is
            // shown.
            if (list.isNullOrEmpty()) {
                mAdapter.replaceData(list)
                rlNoData.visibility = View.VISIBLE
            } else {
                mAdapter.replaceData(list)
                mAdapter.loadMoreComplete()
            }
        }
    }

    override fun getSystemTotalSuccess(result: TotalScale) {
        rlLoading.visibility = View.GONE
        // Ends the pull indicator whether or not a pull started this request.
        ptr.refreshComplete()
        // isLastPage!! throws if the flag is absent. Load-more is turned off on the last page and
        // turned back on otherwise.
        mAdapter.setEnableLoadMore(!result.isLastPage!!)
        setData(result)
    }

    override fun getSystemTotalFailed(message: String) {
        rlLoading.visibility = View.GONE
        ptr.refreshComplete()
        if (isLoadMore) {
            // Undoing the increment makes a retry ask for the same page. For example, if page 3
            // fails, pageNum goes back to 2, and the next load-more asks for 3 again.
            pageNum--
            mAdapter.loadMoreFail()
        } else {
            // A failed refresh shows the no-data view but keeps the rows already in the adapter.
            rlNoData.visibility = View.VISIBLE
        }
        toast(message)
    }

    override fun dongjieFenjiSuccess(message: String) {
        toast(message)
        hideLoadingDialog()
        // After a state change the list reloads from page 1, so the row shows its new state.
        getDataFormServer(isLoadMore = false, showLoading = false)

    }

    override fun dongjieFenjiFailed(message: String) {
        toast(message)
        hideLoadingDialog()
    }

    override fun ReplacefenjiSuccess(message: String) {
        toast(message)
        hideLoadingDialog()
        // Closes the replacement dialog only after the server accepts the request.
        dialogTier?.dismiss()
        getDataFormServer(isLoadMore = false, showLoading = false)

    }

    override fun ReplacefenjiFailed(message: String) {
        toast(message)
        hideLoadingDialog()
    }

    override fun addCountrySupervisorSuccess(message: String) {
        toast(message)
        hideLoadingDialog()
        // Closes both dialogs, because either one may be open when this callback arrives.
        dialogTier?.dismiss()
        dialogReqgulatory?.dismiss()
        getDataFormServer(isLoadMore = false, showLoading = false)

    }

    override fun addCountrySupervisorFailed(message: String) {
        toast(message)
        hideLoadingDialog()
    }

    // The remaining contract callbacks have no effect in this fragment.
    override fun getSystemTotal1Success(result: List<CountryWallet>) {

    }

    override fun getCountryListSuccess(result: List<CountryData>) {
    }

    override fun getCountryListFailed(message: String) {

    }

    override fun getCountryMoneyInfoSuccess(result: Digiccya) {
    }

    override fun getCountryMoneyInfoFailed(message: String) {
    }

    override fun deleteFenJiSuccess(message: String) {
    }

    override fun deleteFenJiFailed(message: String) {

    }
}
