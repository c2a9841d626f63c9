/*
 * Shows a paged, pull-to-refresh list of CountryWallet rows and lets the user freeze or unfreeze a
 * row, set a supervisor, or replace a row's holder through dialogs. Every load goes through
 * getDataFormServer to presenter.getSystemTotal1, and the reply arrives in getSystemTotal1Success.
 * When the user's countryMoneyCore is 1, that reply is parked in fenjiList and a second request,
 * getCountryList, runs; convertData3 then merges both lists before setData fills the adapter. The
 * dialogs pick a user by starting AccountPeopleActivity with request code 113 or 118, and
 * onActivityResult writes the pick into the open dialog and into id2 or id1, which the confirm
 * button sends. Each successful change reloads page 1.
 */
package com.belrelix.fivestarcoin.mvp.view.account.people

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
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

class TotalScale1Fragment : BaseMvpFragment<TotalScalePresenter>(), TotalScaleContract.View {
    // Page sent with every list request, with a fixed page size of 10; getDataFormServer resets it
    // to 1 on each non-load-more request.
    private var pageNum: Int = 0

    // Set by getDataFormServer; setData reads it to choose append or replace, and
    // getSystemTotalFailed reads it to choose loadMoreFail or the no-data view.
    private var isLoadMore: Boolean = false

    private var resultSend: Digiccya? = null


    override fun initInject() {
        fragmentComponent.inject(this)

    }

    override fun beforeOnCreate() {


    }

    override fun layoutResID(): Int {
        return R.layout.fragment_total_scale_2
    }

    // Copies the "countryMoneyId" argument into params, which every list and country request
    // sends; the !! throws NullPointerException when the bundle has no such string.
    override fun initEventView() {
        if (arguments != null) {
            if (arguments?.getInt("order_fragment_type") != null) {
                params = arguments?.getString("countryMoneyId")!!
            }

        }

        initPtr()
        initAdapter()

        presenter.getCountryMoneyInfo()
        // The search action stores the trimmed text in gradingBookName, so later refreshes keep
        // the filter. It sends the current pageNum and leaves isLoadMore unchanged, so setData
        // handles the reply in whatever mode the last getDataFormServer call set. Returning false
        // leaves the action unconsumed.
        et_2.setOnEditorActionListener { v, actionId, event ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    gradingBookName = v.text.toString().trim()

                    presenter.getSystemTotal1(
                        pageNum,
                        10,
                        params,
                        getType(),
                        gradingBookName
                    )

                }

            }
            false
        }
    }

    // Kept up to date by the scroll listener; checkCanDoRefresh returns it, so pull-to-refresh
    // starts only when the list is scrolled to its top.
    private var isTop: Boolean = true //是否在顶部

    private fun initPtr() {
        val cubeHeader =
            CubeHeader(requireContext(), CubeHeader.OnHeaderPositionListener { top, canRefresh -> })
        WidgetGlobalControl.initPtr(requireContext(), ptr, cubeHeader,
            object : PtrHandler {
                override fun onRefreshBegin(frame: PtrFrameLayout) {
                    // Reloads page 1 without the full-screen loading view, since the pull header
                    // already shows progress.
                    getDataFormServer(false, false)
                }

                override fun checkCanDoRefresh(
                    frame: PtrFrameLayout,
                    content: View,
                    header: View
                ): Boolean {
                    return isTop
                }

            }
        )
    }
    // Assigned only in showRegulatoryDialog; onActivityResult for code 113 and
    // addCountrySupervisorSuccess read it, and reading it before that dialog was first built
    // throws UninitializedPropertyAccessException.
    lateinit  var dialogReqgulatory: MaterialDialog

    var dialogTier: MaterialDialog ?=null
    // id1 holds the user picked for replacement (code 118) and id2 the user picked as supervisor
    // (code 113); both keep their value across dialogs until a new pick overwrites them.
    private var id1:Int ?=null
    private var id2:Int ?=null
    private fun initAdapter() {
        mAdapter.setEnableLoadMore(true)
        mAdapter.setPreLoadNumber(0)
        // Every row is a MultiTypeItem whose data is a CountryWallet, as setData builds it; the
        // detail screen gets walletType from gettype, the row id, a fixed moneyType "2" and the
        // raw type.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val bean = (mAdapter.data[position] as MultiTypeItem<*>).data as CountryWallet
            val intent = Intent(context, FenjiTransactionDetailActivity::class.java)
            intent.putExtra("walletType",gettype(bean.type))
            intent.putExtra("gradingWalletId",getData32(bean))
            intent.putExtra("moneyType","2")
            intent.putExtra("type",bean.type.toString())
            startActivity(intent)
        }
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {


                // The delete icon toggles freezing: the prompt text and the state sent both come
                // from the row's current state, and the loading dialog is hidden again by the
                // dongjieFenji callbacks.
                R.id.iv_delete -> {
                    val bean = (mAdapter.data[position] as MultiTypeItem<*>).data as CountryWallet
                    MaterialDialog.Builder(requireContext())
                        .content(getTextS(bean.state))
                        .positiveText(getString(R.string.dialog_btn_confirm))
                        .negativeText(getString(R.string.cancel))
                        .onPositive { dialog, which ->
                            presenter.dongjieFenji(bean.id.toString() , getState2(bean.state))

                            showLoadingDialog()
                        }
                        .show()

                }
                R.id.iv_set->{

                    val bean = (mAdapter.data[position] as MultiTypeItem<*>).data  as CountryWallet
                    showRegulatoryDialog(bean)
                }
                R.id.iv_replace->{
                    val bean = (mAdapter.data[position] as MultiTypeItem<*>).data as CountryWallet
                    buildDialog(bean)
                }

            }
        }

        // Horizontal scrolling is turned off so the list only scrolls vertically.
        val mLayoutManager: RecyclerView.LayoutManager =
            object : LinearLayoutManager(context) {
                override fun canScrollHorizontally(): Boolean = false
            }

        recyclerView.run {
            itemAnimator = DefaultItemAnimator()
            layoutManager = mLayoutManager
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    // canScrollVertically(-1) is false exactly when nothing is above, that is at
                    // the top.
                    isTop = !recyclerView.canScrollVertically(-1)

                }


                override fun onScrollStateChanged(
                    recyclerView: RecyclerView,
                    newState: Int
                ) {
                    super.onScrollStateChanged(recyclerView, newState)

                }

            })
            adapter = mAdapter
        }
    }


    // Type 0 gives "6"; any other value, including null or the -1 set by convertData3, gives "7".
    private fun gettype(type:Int?):String {
        return if (type==0){
            "6"
        }else{
            "7"
        }
    }

    // Both branches return the row id as text; a null id becomes the string "null".
    private fun getData32(bean: CountryWallet):String {
        return if (bean.type==0){
            bean.id.toString()
        }else{
            bean.id.toString()
        }
    }

    // autoDismiss(false) keeps the dialog open when confirm is pressed with no user chosen, and
    // also after a failed request; only addCountrySupervisorSuccess or Cancel closes it. Confirm
    // sends id2, the user last picked through request 113.
    internal fun showRegulatoryDialog(bean: CountryWallet) {
      dialogReqgulatory =  MaterialDialog.Builder(requireActivity())
            .customView(R.layout.dialog_regulatory_setting, true)
            .title(getString(R.string.set_level_supervisors))
            .positiveText(getString(R.string.dialog_btn_confirm))
            .negativeText(getString(R.string.cancel))!!
            .autoDismiss(false)
            .canceledOnTouchOutside(false)
            .onPositive { dialog, which ->
                if (dialog.findViewById<TextView>(R.id.tvPeople).text.length==0){
                    toast(getString(R.string.not_null))
                    return@onPositive

                }

                showLoadingDialog()
                presenter.addCountrySupervisor2(id2,bean.id.toString() )

            }
            .onNegative { dialog, which ->
                dialog.dismiss()


            }
            .show()

      dialogReqgulatory.findViewById<TextView>(R.id.tvTitle)?.text=getString(R.string.set_level_supervisors)
        dialogReqgulatory.findViewById<TextView>(R.id.tvPeople)?.hint =getString(R.string.select_set_level_supervisors)
        // The picker opens with userDataType "3" and the row's id and userId; its result returns
        // through onActivityResult with code 113. The !! throws if the layout lacks ivSelect.
        dialogReqgulatory.findViewById<ImageView>(R.id.ivSelect)!!.setOnClickListener {//选择用户
            val intent = Intent(context, AccountPeopleActivity::class.java)
            intent.putExtra("userDataType","3")
            intent.putExtra("gradeId", bean.id.toString())
            intent.putExtra("id",  bean.userId.toString())
            startActivityForResult(intent, 113)
        }

    }

    // Same dialog layout as the supervisor dialog, but picks through request 118 with userDataType
    // "1" and confirms with id1. ReplacefenjiSuccess closes it, while a failure leaves it open.
    internal fun buildDialog(bean: CountryWallet) {
        dialogTier =  MaterialDialog.Builder(requireActivity())
            .customView(R.layout.dialog_regulatory_setting, true)
            .title(getString(R.string.fenji_tihuan))
            .positiveText(getString(R.string.dialog_btn_confirm))
            .negativeText(getString(R.string.cancel))!!
            .autoDismiss(false)
            .canceledOnTouchOutside(false)
            .onPositive { dialog, which ->
                if (dialog.findViewById<TextView>(R.id.tvPeople).text.length==0){
                    toast(getString(R.string.not_null))
                    return@onPositive
                }else{
                    showLoadingDialog()
                    // id1.toString() turns a missing pick into the string "null"; the empty check
                    // on tvPeople above is the only guard before sending.
                    presenter.Replacefenji(bean.id.toString(),id1.toString(),bean.userId,"3","2")

                }
            }
            .onNegative { dialog, which ->
                dialog.dismiss()


            }
            .show()

        dialogTier?.findViewById<TextView>(R.id.tvTitle)?.text=getString(R.string.fenji_tihuan)
        dialogTier?.findViewById<TextView>(R.id.tvPeople)?.hint =getString(R.string.fenji_tihuan)
        dialogTier?.findViewById<ImageView>(R.id.ivSelect)?.setOnClickListener {//选择用户

            val intent = Intent(context, AccountPeopleActivity::class.java)
            intent.putExtra("userDataType","1")
            intent.putExtra("gradeId", bean.id.toString())


            intent.putExtra("id",  bean.userId.toString())
            startActivityForResult(intent, 118)


        }

    }



    // Ignores anything but RESULT_OK. Code 118 fills the replacement dialog and id1, and code 113
    // fills the supervisor dialog and id2. A result without a "data" StateUser clears the shown
    // name and sets the id to null.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            if (requestCode == 118) {
                val view = dialogTier?.findViewById<TextView>(R.id.tvPeople)
                val stateUser = data?.getParcelableExtra<StateUser>("data")
                view?.text = stateUser?.nickName
                id1 =  stateUser?.userId


            }

            if (requestCode == 113) {
                val view = dialogReqgulatory.findViewById<TextView>(R.id.tvPeople)
                val stateUser = data?.getParcelableExtra<StateUser>("data")
                // Unlike the 118 branch, this throws if tvPeople cannot be found.
                view!!.text = stateUser?.nickName
                id2 =  stateUser?.userId


            }
        }
    }


    // State 0 gives the freeze prompt; any other state, including null, gives the unfreeze prompt.
    internal fun getTextS(state:Int?):String {
        return if (state==0){
            getString(R.string.dongjie_fenji)
        }else{
            getString(R.string.jiedong_fenji)
        }
    }


    // Maps the current state to the one to send: 0 becomes "2", while 2, -1 or null become "0".
    internal fun getState2(state:Int?):String {
        return if (state==0){
            "2"
        }else{
            "0"
        }
    }



    private var isFirst = true
    private var fenjiList: List<CountryWallet>? = null

    // Loads with the full-screen loading view only on the first resume; later resumes, such as
    // returning from the detail screen, do not refetch.
    override fun onResume() {
        super.onResume()
        if (isFirst) {
            getDataFormServer(false, true)
            isFirst = false
        }
    }

    // A refresh resets pageNum to 1 before sending params, getType() and the current search text.
    private fun getDataFormServer(loadMore: Boolean, showLoading: Boolean) {
        isLoadMore = loadMore
        if (showLoading) {
            rlLoading.visibility = View.VISIBLE
        }
        if (!loadMore) pageNum = 1
        presenter.getSystemTotal1(pageNum, 10, params, getType(), gradingBookName)

    }

    // Returns "1" when the user's countryMoneyCore is 1, else "2"; the same flag makes
    // getSystemTotal1Success fetch the country list as well.
    private fun getType(): String {
        var type = "2"
        if (UserManager.getUserInfo().countryMoneyCore == 1) {
            type = "1"
        }

        return type
    }

    private var params = ""

    private var gradingBookName = ""

    internal var mAdapter = SystemAdapter()

    // Wraps each wallet as an ITEM_FENJI2 row. When loading more, an empty page ends paging and a
    // non-empty one is appended; a refresh replaces all rows.
    private fun setData(result: List<CountryWallet>) {
        rlNoData.visibility = View.GONE

        var items: MutableList<MultiTypeItem<Any>> = mutableListOf()
        for (i in result.indices) {
            val multiTypeItem2 = MultiTypeItem(SystemAdapter.ITEM_FENJI2, result[i])
            items.add(multiTypeItem2)
        }

        if (isLoadMore) {
            if (items.isEmpty()) mAdapter.loadMoreEnd()
            else {
                mAdapter.addData(items)
                mAdapter.loadMoreComplete()
            }

        } else {
            // An empty refresh clears the rows the adapter had and shows the no-data view.
            if (items.isEmpty()) {
                mAdapter.replaceData(items)
                rlNoData.visibility = View.VISIBLE
            } else {
                mAdapter.replaceData(items)
                // Resets the load-more footer after a refresh, so paging can start again.
                mAdapter.loadMoreComplete()

            }
        }
    }


    override fun getSystemTotalSuccess(result: TotalScale) {

    }

    // When countryMoneyCore is 1, nothing is shown yet: the wallets wait in fenjiList until
    // getCountryListSuccess merges them. If that request fails, the old rows stay on screen.
    override fun getSystemTotal1Success(result: List<CountryWallet>) {
        rlLoading.visibility = View.GONE
        ptr.refreshComplete()
        if (UserManager.getUserInfo().countryMoneyCore == 1) {

            presenter.getCountryList(params, gradingBookName)
            fenjiList = result

        } else {
            setData(result)
        }
    }

    // A failed load-more lets the adapter offer a retry; a failed refresh shows the no-data view
    // over any rows still in the adapter.
    override fun getSystemTotalFailed(message: String) {
        rlLoading.visibility = View.GONE
        ptr.refreshComplete()
        if (isLoadMore) mAdapter.loadMoreFail()
        else rlNoData.visibility = View.VISIBLE
        toast(message)
    }

    // Like the other success callbacks below, it reloads page 1 without the loading view so the
    // list shows the change.
    override fun deleteFenJiSuccess(message: String) {
        toast(message)
        hideLoadingDialog()
        getDataFormServer(false, false)

    }

    override fun deleteFenJiFailed(message: String) {
        toast(message)
        hideLoadingDialog()
    }


    override fun getCountryMoneyInfoSuccess(result: Digiccya) {
        resultSend = result

    }

    override fun getCountryMoneyInfoFailed(message: String) {
    }

    override fun ReplacefenjiSuccess(message: String) {
       toast(message)
        hideLoadingDialog()
        dialogTier?.dismiss()
        getDataFormServer(false, false)

    }

    override fun ReplacefenjiFailed(message: String) {
        toast(message)
        hideLoadingDialog()
    }

    override fun dongjieFenjiSuccess(message: String) {
        toast(message)
        hideLoadingDialog()
        getDataFormServer(false, false)
    }

    override fun dongjieFenjiFailed(message: String) {
        toast(message)
        hideLoadingDialog()
    }

    // Closes both dialogs, since this callback does not tell which one sent the request;
    // dialogTier may still be null, dialogReqgulatory must already be set.
    override fun addCountrySupervisorSuccess(message: String) {
        toast(message)
        hideLoadingDialog()
        dialogTier?.dismiss()
        dialogReqgulatory.dismiss()
        getDataFormServer(false, false)
    }

    override fun addCountrySupervisorFailed(message: String) {
        toast(message)
        hideLoadingDialog()

    }

    // Always goes through convertData3, so the list rows from fenjiList follow the country rows.
    override fun getCountryListSuccess(result: List<CountryData>) {

        rlLoading.visibility = View.GONE
        setData(convertData3(result))

    }

    override fun getCountryListFailed(message: String) {
        rlLoading.visibility = View.GONE
        toast(message)
    }

    // Maps each CountryData to a CountryWallet, filling fields with no source with empty strings
    // and setting state and type to -1. It then appends fenjiList, so 2 country rows and 3 wallet
    // rows give 5 items, the country rows first. The local id1 and id2 shadow the fields of the
    // same name and leave them unchanged.
    private fun convertData3(resultSend: List<CountryData>): MutableList<CountryWallet> {
        val items: MutableList<CountryWallet> = mutableListOf()
        for (i in resultSend.indices) {
            val amount1 = resultSend[i].amount
            val avatar1 = resultSend[i].avatar
            val idCard1 = ""
            val mobile1 = resultSend[i].mobile
            val nickName1 = resultSend[i].nickName
            val password1 = ""
            val userId1 = resultSend[i].userId
            val id1 = resultSend[i].type?.toInt()
            val id2 = resultSend[i].id?.toInt()
            val state1 = -1
            val type1 = -1
            val walletType1 = resultSend[i].walletType?.toInt()
            val countryName = resultSend[i].areaName
            val areaName1 = ""
            val birthday1 = ""
            val gender1 = ""
            items.add(
                CountryWallet(
                    amount1, avatar1, idCard1, mobile1, nickName1, password1, userId1,
                    id1, id2, state1, type1, walletType1, areaName1, birthday1, countryName, gender1, ""
                )
            )
        }
        if (fenjiList != null) {
            for (result in fenjiList!!) {
                items.add(result)

            }
        }

        return items
    }
}
