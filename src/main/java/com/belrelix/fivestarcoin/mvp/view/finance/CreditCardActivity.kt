/*
 * Lists the user's bound cards followed by a trailing add-card entry, and lets the user pick, add
 * or unbind a card. Each onStart sets up the recycler and requests the list from the presenter.
 * getMyCardListSuccess then wraps each card as a multi-type item and replaces the adapter data.
 * When the screen is opened with credit_card_select_mode true, tapping a card returns it as the
 * selected_card extra with RESULT_OK; otherwise a tap on a card does nothing. A long press on a
 * card stores its bank_id, and a bottom popup followed by a confirmation dialog leads to the
 * presenter's deleteCard call.
 */
package com.belrelix.fivestarcoin.mvp.view.finance

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager

import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.base.MultiTypeItem
import com.belrelix.fivestarcoin.mvp.adapter.CreditCardAdapter
import com.belrelix.fivestarcoin.mvp.contract.CreditCardContract
import com.belrelix.fivestarcoin.mvp.entity.Card
import com.belrelix.fivestarcoin.mvp.entity.MyCardResult
import com.belrelix.fivestarcoin.mvp.presenter.CreditCardPresenter
import com.belrelix.fivestarcoin.mvp.widget.SweetAlertDialog
import com.belrelix.fivestarcoin.utils.EasyStatusBar
import com.zyyoona7.popup.EasyPopup
import com.zyyoona7.popup.YGravity

import kotlinx.android.synthetic.main.activity_credit_card.*

import timber.log.Timber

class CreditCardActivity : BaseMvpActivity<CreditCardPresenter>(), CreditCardContract.View {

    override fun initInject() {
        activityComponent.inject(this@CreditCardActivity)
    }

    override fun initViewAndEvent() {
        EasyStatusBar.setStatusBarColor(
            this,
            ContextCompat.getColor(this, R.color.white),
            true
        )

        rlBack.setOnClickListener {
            onBackPressed()
        }

        tvTitle.text = getString(R.string.my_credit_card)

        // Defaults to false, so a plain launch shows the list without returning a selection.
        isSelectMode = intent.getBooleanExtra("credit_card_select_mode", false)
    }

    /**
     * Runs on every start, not only on creation, so returning from AddCardActivity fetches the
     * list again and shows a newly added card.
     */
    override fun onStart() {
        super.onStart()
        initRecyclerView()
        getDataFromServer()
    }

    private var mAdapter = CreditCardAdapter()

    private var isSelectMode = false

    private fun initRecyclerView() {
        mAdapter.setEnableLoadMore(false)
        mAdapter.setPreLoadNumber(0)

        // item type 0 is a bound card, 1 is the "add card" entry
        mAdapter.setOnItemClickListener { _, _, position ->
            val itemType = mAdapter.getItem(position)?.itemType

            if (itemType == CreditCardAdapter.ITEM_CARD) {
                val item =
                    mAdapter.getItem(position)?.data as Card

                // The activity's own launch intent is reused as the result intent, so the caller
                // gets its original extras plus selected_card.
                if (isSelectMode) {
                    intent.putExtra("selected_card", item)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            } else if (itemType == CreditCardAdapter.ITEM_ADD) {
                // This local val shadows the activity's intent property, but only inside this
                // branch.
                val intent = Intent(this@CreditCardActivity, AddCardActivity::class.java)
                startActivity(intent)
            }
        }

        mAdapter.setOnItemLongClickListener { _, _, position ->
            val itemType = mAdapter.getItem(position)?.itemType
            if (itemType == CreditCardAdapter.ITEM_CARD) {
                val item =
                    mAdapter.getItem(position)?.data as Card
                // Stored for the confirm dialog, which runs later and has no access to the pressed
                // item.
                currentBankId = item.bank_id
                showUnbindPop()
            }

            // The long click is consumed only for a bound card, so no click follows it.
            itemType == CreditCardAdapter.ITEM_CARD
        }

        recyclerView?.run {
            itemAnimator = DefaultItemAnimator()
            layoutManager = LinearLayoutManager(this@CreditCardActivity)
            adapter = mAdapter
        }
    }

    private fun getDataFromServer() {
        rlLoading.visibility = View.VISIBLE
        presenter.getMyCardList()
    }

    override fun getMyCardListSuccess(result: MyCardResult) {
        rlLoading.visibility = View.GONE
        setData(result)
    }

    override fun getMyCardListFailed(message: String) {
        rlLoading.visibility = View.GONE
        toast(message)
    }

    private fun setData(result: MyCardResult?) {
        // A null result or a null list still yields one row, because the add entry is appended in
        // every case.
        val dataList = arrayListOf<MultiTypeItem<Any>>()
        if (result != null) {
            result.list?.let {
                for (card in it) {
                    dataList.add(MultiTypeItem(CreditCardAdapter.ITEM_CARD, card))
                }
            }
        }

        dataList.add(MultiTypeItem(CreditCardAdapter.ITEM_ADD, Any()))

        // replaceData swaps the whole list, so repeated fetches from onStart do not duplicate
        // rows.
        mAdapter.replaceData(dataList)

        Timber.e("setData")
    }

    private var unbindPop: EasyPopup? = null

    private fun showUnbindPop() {
        // A new popup is built on each long press and assigned to unbindPop, which both button
        // listeners dismiss.
        unbindPop = EasyPopup.create()
            .setContentView(this@CreditCardActivity, R.layout.view_delete_card)
            .setBackgroundDimEnable(true)
            .setDimValue(0.4f)
            .setAnimationStyle(R.style.AlphaAnimation)
            .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
            .setDimColor(Color.BLACK)
            .setFocusAndOutsideEnable(true)
            .apply()

        val llUnbind = unbindPop?.findViewById<LinearLayout>(R.id.llUnbind)
        val llCancel = unbindPop?.findViewById<LinearLayout>(R.id.llCancel)

        llUnbind?.setOnClickListener {
            unbindPop?.dismiss()
            showConfirmDialog()
        }

        llCancel?.setOnClickListener {
            unbindPop?.dismiss()
        }

        // The popup is anchored to the window's decor view at the bottom with no offset, and it
        // spans the full width.
        unbindPop?.showAtAnchorView(window.decorView, YGravity.ALIGN_BOTTOM, 0)
    }

    private fun showConfirmDialog() {
        SweetAlertDialog.Builder(this@CreditCardActivity)
            .setTitle(getString(R.string.hint))
            .setMessage(getString(R.string.confirm_unbind_card))
            .setCancelable(true)
            .setNegativeButton(
                getString(R.string.cancel)
            ) { dialog, which -> dialog.dismiss() }
            .setPositiveButton(
                getString(R.string.unbind)
            ) { dialog, which ->
                dialog.dismiss()
                showLoadingDialog()
                // The id sent is the one stored by the most recent long press on a card.
                presenter.deleteCard(currentBankId.toString())
            }.show()
    }

    /**
     * Stays -1 until a card is long-pressed, and each later long press overwrites it.
     */
    private var currentBankId = -1

    override fun layoutResID(): Int {
        return R.layout.activity_credit_card
    }
}
