/*
 * Shows one order type's merchant orders as a paged list, with pull-to-refresh, load-more, and
 * buttons on each row that open dialogs or the order detail screen. The order type is read once
 * from the fragment arguments and passed to every presenter call. Every list request goes through
 * getDataFormServer, which records in isLoadMore whether the request appends and sets pageNum. The
 * presenter's success and failure callbacks read that flag to choose between appending and
 * replacing rows, or to roll back the page counter. A row button click stores the tapped row in
 * currentOrder, which the dialogs read when they call the presenter's ship and refund methods.
 */
package com.belrelix.fivestarcoin.mvp.view.shop

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belrelix.fivestarcoin.FinalParams
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.BaseMvpFragment
import com.belrelix.fivestarcoin.base.MultiTypeItem
import com.belrelix.fivestarcoin.mvp.adapter.MerChantOrderAdapter
import com.belrelix.fivestarcoin.mvp.contract.OrderMerchantTabContract
import com.belrelix.fivestarcoin.mvp.entity.MerChantOrderRows
import com.belrelix.fivestarcoin.mvp.entity.MerchantOrder
import com.belrelix.fivestarcoin.mvp.presenter.OrderMerchantTabPresenter
import com.belrelix.fivestarcoin.mvp.widget.CubeHeader
import com.belrelix.fivestarcoin.mvp.widget.SweetAlertDialog
import com.belrelix.fivestarcoin.mvp.widget.SweetAlertEditDialog
import com.belrelix.fivestarcoin.mvp.widget.SweetAlertEditJujueDialog
import com.belrelix.fivestarcoin.mvp.widget.SweetAlertEditTongyiDialog
import com.belrelix.fivestarcoin.mvp.widget.WidgetGlobalControl
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler
import kotlinx.android.synthetic.main.fragment_common_list.*

class MerchantOrderTabFragment : BaseMvpFragment<OrderMerchantTabPresenter>(), OrderMerchantTabContract.View,
    BaseQuickAdapter.RequestLoadMoreListener {

    // Holds MultiTypeItem wrappers; setData picks each item's type key, so the adapter can lay out
    // refund rows differently from rows keyed by order status.
    private var mAdapter: MerChantOrderAdapter = MerChantOrderAdapter()
    // Set at the start of every request and read by both callbacks, so it always describes the
    // most recently started request.
    private var isLoadMore: Boolean = false
    // One-based page counter: set to 1 on a first load or refresh, raised before a load-more, and
    // lowered again if that load-more fails.
    private var pageNum: Int = 0
    // Kept current by the scroll listener; pull-to-refresh is allowed only while this is true.
    private var isTop = true
    // Order type from the "order_fragment_type" argument, or 0 if that key or the arguments are
    // missing.
    private var params = 0

    override fun layoutResID(): Int {
        return R.layout.fragment_common_list
    }

    override fun beforeOnCreate() {}

    override fun initInject() {
        fragmentComponent.inject(this)
    }

    private var orderId: Int = 0

    private var currentOrder: MerChantOrderRows? = null

    // The type must be read before the first request, and the adapter must be attached before it,
    // so the callbacks have a list to fill.
    override fun initEventView() {
        arguments?.let {
            params = it.getInt("order_fragment_type")
        }
        initPtr()
        initAdapter()
        getDataFormServer(false, true)
    }

    override fun onResume() {
        super.onResume()
    }

    private fun initPtr() {
        // The status and percent callback is empty, so the header does nothing with refresh
        // progress beyond its own drawing.
        val header: CubeHeader = CubeHeader(requireContext()) { status, percent -> }
        WidgetGlobalControl.initPtr(
            requireContext(), requireView().findViewById(R.id.ptr), header,
            object : PtrHandler {
                override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean {
                    return isTop
                }

                override fun onRefreshBegin(frame: PtrFrameLayout) {
                    // A refresh resets to page 1 without the full-screen loading view, because the
                    // pull header already shows progress.
                    getDataFormServer(false, false)
                }
            })
    }

    private fun initAdapter() {
        mAdapter.setEnableLoadMore(true)
        // A preload number of 0 means load-more fires only once the last item is reached.
        mAdapter.setPreLoadNumber(0)
        mAdapter.setOnLoadMoreListener(this, recyclerView)
        mAdapter.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { _, _, _ ->
        })
        mAdapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                // The cast relies on setData wrapping every item as a MultiTypeItem holding a
                // MerChantOrderRows.
                currentOrder =
                    (mAdapter.data[position] as MultiTypeItem<*>).data as MerChantOrderRows
                when (view?.id) {
                    R.id.tvTixing -> {
                        showTixingOrderDialog()
                    }
                    R.id.tvPayOrder -> {
                        val intent = Intent(activity, MerchantOrderDetailActivity::class.java)
                        intent.putExtra("order_id", currentOrder?.id.toString())
                        startActivity(intent)
                    }
                    R.id.tvFahuo -> {
                        showReceiveProductDialog()
                    }
                    R.id.tvTuikuan -> {
                        showTongyiDialog()
                    }
                    R.id.tvJujue -> {
                        // With refundState 0 or -1 the reject dialog opens. Any other value opens
                        // the detail screen for the same order id instead.
                        if (currentOrder!!.refundState == 0 || currentOrder!!.refundState == -1) {
                            showJujueDialog()
                        } else {
                            val intent = Intent(activity, MerchantOrderDetailActivity::class.java)
                            intent.putExtra("order_id", currentOrder?.id.toString())
                            startActivity(intent)
                        }
                    }
                }
            }
        })
        recyclerView?.itemAnimator = DefaultItemAnimator()
        recyclerView?.layoutManager = LinearLayoutManager(requireContext())
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // canScrollVertically(-1) is false only when the list cannot move further up, that
                // is, when it sits at the top.
                isTop = !recyclerView.canScrollVertically(-1)
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }
        })
        recyclerView?.adapter = mAdapter
    }

    // For example, the first call (false, true) shows rlLoading, sets pageNum to 1 and asks for
    // page 1. A load-more call leaves pageNum as onLoadMoreRequested set it.
    private fun getDataFormServer(loadMore: Boolean, isShowDialog: Boolean) {
        isLoadMore = loadMore
        if (isShowDialog) {
            rlLoading.visibility = View.VISIBLE
        }
        if (!loadMore) {
            pageNum = 1
        }
        presenter.getOrderByType(params, pageNum)
    }

    override fun onLoadMoreRequested() {
        // The page is raised before the request. If page 2 fails, the failure callback puts
        // pageNum back to 1, so the next load-more asks for page 2 again.
        pageNum++
        getDataFormServer(true, false)
    }

    override fun getOrderByTypeSuccess(result: MerchantOrder) {
        // Each UI form of progress is cleared, whichever one started the request, before the rows
        // are applied.
        rlLoading.visibility = View.GONE
        hideLoadingDialog()
        ptr.refreshComplete()
        setData(result)
    }

    override fun getOrderByTypeFailed(msg: String) {
        rlLoading.visibility = View.GONE
        hideLoadingDialog()
        ptr.refreshComplete()
        // Only a failed load-more changes the pager. A failed first load or refresh keeps the rows
        // already shown.
        if (isLoadMore) {
            pageNum--
            mAdapter.loadMoreFail()
        }
        toast(msg)
    }

    private fun setData(result: MerchantOrder) {
        rlNoData.visibility = View.GONE
        // A row whose refundState is -1 is keyed by its own status. Any other refundState keys it
        // with the refund type, so refund rows share one layout whatever their status.
        val tList: MutableList<MultiTypeItem<MerChantOrderRows>> = arrayListOf()
        result.rows.let {
            it.forEach { order ->
                if (order.refundState == -1) {
                    tList.add(MultiTypeItem(order.status, order))
                } else {
                    tList.add(MultiTypeItem(FinalParams.ORDER_TYPE_HAS_REFUND, order))
                }
            }
        }
        // An empty load-more page ends paging. A non-empty page is appended and the next load-more
        // is allowed.
        if (isLoadMore) {
            if (tList.isEmpty()) {
                mAdapter.loadMoreEnd()
            } else {
                // The cast to Nothing only satisfies the adapter's generic element type. The
                // stored items are unchanged.
                mAdapter.addData(tList as List<MultiTypeItem<Nothing>>)
                mAdapter.loadMoreComplete()
            }
        } else {
            if (tList.isEmpty()) {
                // When the first page is empty, the no-data view is shown and the adapter is
                // emptied.
                rlNoData.visibility = View.VISIBLE
                mAdapter.replaceData(tList as List<MultiTypeItem<Nothing>>)
            } else {
                // A non-empty first page replaces the old rows and completes load-more, so paging
                // works again after a refresh.
                mAdapter.replaceData(tList as List<MultiTypeItem<Nothing>>)
                mAdapter.loadMoreComplete()
            }
        }
    }

    private fun showTixingOrderDialog() {
        SweetAlertDialog.Builder(requireContext())
            .setTitle("已提醒用户付款")
            .setMessage("提醒用户后将不能再次提醒")
            .setCancelable(true)
            .setNegativeButton(getString(R.string.cancel), SweetAlertDialog.OnDialogClickListener { dialog, _ ->
                dialog?.dismiss()
                // Cancelling clears isLoadMore, so a later list callback replaces rows instead of
                // appending them.
                isLoadMore = false
            })
            .setPositiveButton(getString(R.string.confirm), SweetAlertDialog.OnDialogClickListener { dialog, _ ->
                dialog?.dismiss()
            })
            .show()
    }

    private fun showReceiveProductDialog() {
        SweetAlertEditDialog.Builder(requireContext())
            .setCancelable(false)
            .setNegativeButton(
                getString(R.string.cancel),
                SweetAlertEditDialog.OnDialogClickListener { dialog, _ -> dialog?.dismiss() })
            .setPositiveButton("确认发货", SweetAlertEditDialog.OnDialogClickListener { dialog, _ ->
                if (dialog.findViewById<EditText>(R.id.edEms).text.toString().trim().isNotEmpty()) {
                    if (dialog.findViewById<EditText>(R.id.edEmsSn).text.toString().trim().isNotEmpty()) {
                        dialog.dismiss()
                        showLoadingDialog()
                        // Cleared so that a later getOrderByType callback treats its page as a
                        // replacement rather than an append.
                        isLoadMore = false
                        // The text from edEmsSn is passed before the text from edEms, with an
                        // empty string between the order id and them, and the tab's type as the
                        // last argument.
                        presenter.orderShip(
                            currentOrder!!.id,
                            "",
                            dialog.findViewById<EditText>(R.id.edEmsSn).text.toString().trim(),
                            dialog.findViewById<EditText>(R.id.edEms).text.toString().trim(),
                            params
                        )
                    } else {
                        toast("快递单号不能为空")
                    }
                } else {
                    toast("快递公司不能为空")
                }
            }).show()
    }

    private fun showJujueDialog() {
        SweetAlertEditJujueDialog.Builder(requireContext()).setCancelable(false)
            .setNegativeButton(
                getString(R.string.cancel),
                SweetAlertEditJujueDialog.OnDialogClickListener { dialog, _ -> dialog?.dismiss() })
            .setPositiveButton(getString(R.string.confirm), SweetAlertEditJujueDialog.OnDialogClickListener { dialog, _ ->
                if (dialog.findViewById<EditText>(R.id.edEms).text.toString().trim().isNotEmpty()) {
                    // Both fields are required, but only the edEmsSn text is sent. The edEms text
                    // is only checked for being non-blank.
                    if (dialog.findViewById<EditText>(R.id.edEmsSn).text.toString().trim().isNotEmpty()) {
                        dialog.dismiss()
                        showLoadingDialog()
                        isLoadMore = false
                        // The reject path passes 3 as the third argument, while the dialog in
                        // showTongyiDialog passes 1 to the same method.
                        presenter.dealRefundApply(
                            dialog.findViewById<EditText>(R.id.edEmsSn).text.toString().trim(),
                            currentOrder!!.id, 3, params
                        )
                    } else {
                        toast("拒绝理由不能为空")
                    }
                } else {
                    toast("请描述拒绝理由")
                }
            }).show()
    }

    private fun showTongyiDialog() {
        SweetAlertEditTongyiDialog.Builder(requireContext()).setCancelable(false)
            .setNegativeButton(
                getString(R.string.cancel),
                SweetAlertEditTongyiDialog.OnDialogClickListener { dialog, _ -> dialog?.dismiss() })
            .setPositiveButton(
                getString(R.string.confirm),
                SweetAlertEditTongyiDialog.OnDialogClickListener { dialog, _ ->
                    if (dialog.findViewById<EditText>(R.id.edEmsSn).text.toString().trim().isNotEmpty()) {
                        dialog.dismiss()
                        showLoadingDialog()
                        isLoadMore = false
                        presenter.dealRefundApply(
                            dialog.findViewById<EditText>(R.id.edEmsSn).text.toString().trim(),
                            currentOrder!!.id, 1, params
                        )
                    } else {
                        toast("请输入退款详情描述")
                    }
                }).show()
    }

}
