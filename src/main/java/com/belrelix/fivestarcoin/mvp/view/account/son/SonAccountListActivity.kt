/*
 * Shows the user's sub-accounts in a pull-to-refresh list and lets the user unbind one after
 * confirming with a phone number and SMS code. presenter.getList() runs on start and on each
 * pull-down, and its result arrives in getFaceParamsSuccess or getFaceParamsFailed, which rebuild
 * adapterList and hand it to the adapter. A row's remove button opens a confirm dialog and then a
 * bottom sheet. The sheet's area-code field and country label are kept in activity fields so that
 * onActivityResult from the area picker can fill them. The code button starts a 60-second
 * ValidateTimer and requests a code, and the sure button sends id, phone and code to
 * presenter.cancleSon.
 */
package com.belrelix.fivestarcoin.mvp.view.account.son

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.CountDownTimer
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.belrelix.fivestarcoin.FinalParams
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.base.MultiTypeItem
import com.belrelix.fivestarcoin.mvp.adapter.SonAccountAdapter
import com.belrelix.fivestarcoin.mvp.contract.ConAccountListContract
import com.belrelix.fivestarcoin.mvp.entity.Area
import com.belrelix.fivestarcoin.mvp.entity.Country
import com.belrelix.fivestarcoin.mvp.entity.SonInfoResult
import com.belrelix.fivestarcoin.mvp.presenter.ConAccountListPresenter
import com.belrelix.fivestarcoin.mvp.view.other.AreaSelectActivity
import com.belrelix.fivestarcoin.mvp.widget.CubeHeader
import com.belrelix.fivestarcoin.mvp.widget.SweetAlertDialog
import com.belrelix.fivestarcoin.mvp.widget.WidgetGlobalControl
import com.belrelix.fivestarcoin.utils.EasyStatusBar
import com.belrelix.fivestarcoin.utils.NationalUtils
import com.xuexiang.xui.widget.dialog.bottomsheet.BottomSheet

import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler

class SonAccountListActivity : BaseMvpActivity<ConAccountListPresenter>(), View.OnClickListener,
    ConAccountListContract.View {

    // 子账户列表
    private var mAdapter = SonAccountAdapter()
    /**
     * Backing list for the adapter, in the same order as the rows, so a click position indexes
     * straight into it; each entry's data is a SonInfoResult.
     */
    private val adapterList = ArrayList<MultiTypeItem<Any>>()
    /**
     * Starts true so pull-to-refresh works before the user has scrolled at all.
     */
    private var isTop = true


    /**
     * These two hold the views of the most recently opened bottom sheet; they are reassigned each
     * time a sheet opens, and onActivityResult writes into whichever sheet that was.
     */
    private var edAreaNum : EditText? = null
    private var tvCountry: TextView? = null
    /**
     * Latest countdown, cancelled when the sheet is dismissed and in onDestroy.
     */
    private var validateTimer: ValidateTimer? = null

    /**
     * Areas whose short code maps to a known country name, rebuilt each time a sheet opens and
     * used to map a typed area code back to a country name.
     */
    var areaList = ArrayList<Area>()

    override fun layoutResID(): Int {
        return R.layout.activity_account_son_list;
    }

    override fun initInject() {
        activityComponent.inject(this)
    }

    override fun initViewAndEvent() {
        EasyStatusBar.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white), true)

        val rlBack = findViewById<RelativeLayout>(R.id.rlBack)
        rlBack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })

        val tvTitle = findViewById<TextView>(R.id.tvTitle)
        tvTitle.text = getString(R.string.child_manage)

        val ivAdd = findViewById<ImageView>(R.id.ivAdd)
        ivAdd.setOnClickListener {
            val intent = Intent(
                this@SonAccountListActivity,
                SonAccountEntryActivity::class.java
            )
            startActivity(intent)
        }

        // Pull-to-refresh and the adapter are set up before the first load so the result has a
        // list to fill.
        initPtr()
        initAdapter()
        presenter.getList()
    }

    private fun initPtr() {
        val header = CubeHeader(this, CubeHeader.OnHeaderPositionListener { _, _ -> })
        val handler = object : PtrHandler {
            override fun onRefreshBegin(frame: PtrFrameLayout?) {
                presenter.getList()
            }

            // Returning isTop means a pull-down only starts a refresh when the list is already at
            // its top; otherwise the gesture scrolls the list.
            override fun checkCanDoRefresh(frame: PtrFrameLayout?, content: View?, header: View?) =
                isTop
        }
        WidgetGlobalControl.initPtr(this, findViewById<PtrFrameLayout>(R.id.ptr), header, handler)
    }

    private fun initAdapter() {
        mAdapter.apply {
            // Paging is off because getList returns the whole list in one call.
            this.setEnableLoadMore(false)
            this.setPreLoadNumber(0)
            setOnItemChildClickListener { adapter, view, position ->
                when (view?.id) {
                    R.id.tvRemove -> {

                        // The cast holds because getFaceParamsSuccess only ever adds SonInfoResult
                        // items.
                        val parent: Any = adapterList[position].data
                        val item = parent as SonInfoResult

                        SweetAlertDialog.Builder(this@SonAccountListActivity)
                                .setTitle(getString(R.string.unbind_account))
                                .setMessage(
                                    String.format(
                                        getString(R.string.shi_fou_jie_chu),
                                        item.nickName
                                    )
                                )
                                .setCancelable(true)
                                .setPositiveButton(
                                    getString(R.string.confirm),
                                    object : SweetAlertDialog.OnDialogClickListener {
                                        override fun onClick(dialog: Dialog, which: Int) {

                                            // The confirm dialog closes before the bottom sheet
                                            // opens, so only one is on screen.
                                            dialog.dismiss()

                                            val dialogBottom = BottomSheet(this@SonAccountListActivity)
                                            dialogBottom.setContentView(R.layout.dialog_bottom_account_son)

                                            val tvSure = dialogBottom.findViewById<TextView>(R.id.tvSure)
                                            val edPhone = dialogBottom.findViewById<EditText>(R.id.edPhone)
                                            edAreaNum = dialogBottom.findViewById<EditText>(R.id.edAreaNum)
                                            val edCode = dialogBottom.findViewById<EditText>(R.id.edCode)
                                            tvCountry = dialogBottom.findViewById<TextView>(R.id.tvCountry)
                                            val tvValidCode = dialogBottom.findViewById<TextView>(R.id.tvValidCode)

                                            // Defaults to China with code "86", and the cursor
                                            // goes after the text, for example at index 2.
                                            tvCountry?.setText(getString(R.string.country_name_cn))
                                            edAreaNum?.setText("86");
                                            edAreaNum?.setSelection(edAreaNum?.text!!.length)

                                            // 过滤掉未知的国家
                                            areaList.clear()
                                            // An area is kept only if its short code resolves to a
                                            // name other than the "unknown" label.
                                            for (area in NationalUtils.getAreaBean(this@SonAccountListActivity).data) {
                                                if (NationalUtils.getCountryNameByShort(
                                                            this@SonAccountListActivity,
                                                            area.short
                                                    )
                                                    != getString(R.string.country_name_unknown)
                                                ) {
                                                    areaList.add(area);
                                                }
                                            }
                                            // Gaining focus moves the cursor to the end; losing
                                            // focus looks for the first area whose tel equals the
                                            // trimmed text, so " 44 " matches tel "44". If nothing
                                            // matches, the country label keeps its previous value.
                                            edAreaNum?.onFocusChangeListener = object : View.OnFocusChangeListener{
                                                override fun onFocusChange(v: View?, hasFocus: Boolean) {

                                                    if (hasFocus) {
                                                        edAreaNum?.setSelection(edAreaNum?.text!!.length)
                                                    } else {
                                                        for (area in areaList) {
                                                            if (area.tel == edAreaNum?.text.toString().trim()
                                                            ) {
                                                                tvCountry?.setText(area.name)
                                                                break;
                                                            }
                                                        }
                                                    }
                                                }
                                            }

                                            tvCountry?.setOnClickListener(object : View.OnClickListener {
                                                override fun onClick(v: View?) {

                                                    val intent = Intent(this@SonAccountListActivity, AreaSelectActivity::class.java)
                                                    intent.putExtra("is_include_area", true)
                                                    // The chosen area comes back through
                                                    // onActivityResult under
                                                    // FinalParams.ACTIVITY_REQUEST_CODE.
                                                    startActivityForResult(intent, FinalParams.ACTIVITY_REQUEST_CODE)
                                                }
                                            });


                                            tvValidCode.setOnClickListener(object : View.OnClickListener {
                                                override fun onClick(v: View?) {

                                                    // With a non-empty phone, the countdown starts
                                                    // before the request so the button is locked while
                                                    // the code is being sent.
                                                    if (edPhone.text.toString().length > 0){
                                                        // Runs for 60 000 ms with a tick every 1000 ms,
                                                        // replacing any earlier timer in the field.
                                                        validateTimer = ValidateTimer(tvValidCode, 60 * 1000L, 1000).apply { start() }
                                                        presenter.getValidCode(edPhone.text.toString().trim(), edAreaNum?.text.toString().trim())
                                                    } else {
                                                        toast(getString(R.string.mobile_not_null));
                                                    }


                                                }
                                            })

                                            tvSure.setOnClickListener(object : View.OnClickListener{
                                                override fun onClick(v: View?) {
                                                    // Both the code and the phone must be non-empty
                                                    // before anything is sent.
                                                    if (edCode.text.toString().length <= 0 || edPhone.text.toString().length <= 0){
                                                        toast(getString(R.string.mobile_code_not_null));
                                                        return;
                                                    }

                                                    // The item is read again at confirm time using the
                                                    // position captured when the row was clicked.
                                                    val parent: Any = adapterList[position].data
                                                    val info = parent as SonInfoResult

                                                    // 解除子账户
                                                    presenter.cancleSon(info.id.toString() + "", edPhone.text.toString().trim(), edCode.text.toString().trim())

                                                    // Dismissing triggers the dismiss listener below,
                                                    // which stops the countdown.
                                                    dialogBottom.dismiss()
                                                }
                                            })

                                            // Cancelling here stops the timer from updating the
                                            // button of a closed sheet.
                                            dialogBottom.setOnDismissListener { validateTimer?.cancel() }
                                            dialogBottom.show()
                                        }
                                    }
                                )
                                .setNegativeButton(
                                    getString(R.string.cancel),
                                    object : SweetAlertDialog.OnDialogClickListener {
                                        override fun onClick(dialog: Dialog, which: Int) {
                                            dialog.dismiss()
                                        }
                                    }
                                )
                                .show()
                    }
                }
            }
        }

        val manager = LinearLayoutManager(this)
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView).apply {
            this.itemAnimator = DefaultItemAnimator()
            this.layoutManager = manager
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // canScrollVertically(-1) is false when there is no room to scroll up, so
                    // isTop becomes true only at the very top.
                    isTop = !recyclerView.canScrollVertically(-1)
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                }
            })

            this.adapter = mAdapter
        }
    }

    override fun onClick(v: View?) {

    }

    /**
     * Rows are rebuilt from scratch each time, and the same adapterList instance is passed to
     * replaceData.
     */
    override fun getFaceParamsSuccess(result: MutableList<SonInfoResult>) {
        // An empty result clears the rows and shows the no-data view.
        if (result.isEmpty()) {
            adapterList.clear()
            mAdapter.replaceData(adapterList)
            findViewById<RelativeLayout>(R.id.rlNoData).visibility = View.VISIBLE
        } else {
            findViewById<RelativeLayout>(R.id.rlNoData).visibility = View.GONE
            adapterList.clear()
            for (acc in result) {
                adapterList.add(
                    MultiTypeItem<Any>(
                        0,
                        acc
                    )
                )
            }
            mAdapter.replaceData(adapterList)
        }
    }

    override fun getFaceParamsFailed(message: String) {
        toast(message)
    }

    override fun onDestroy() {
        // The countdown is stopped before teardown so its ticks do not touch views of a destroyed
        // activity.
        validateTimer?.cancel()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result from the area picker is handled; a missing "area" extra leaves the
        // sheet fields as they were.
        if (resultCode == Activity.RESULT_OK && requestCode == FinalParams.ACTIVITY_REQUEST_CODE){
            var area: Country? = data?.getParcelableExtra("area")
            if (area != null) {
                tvCountry?.setText(area.name);
                // The area code field and country label of the last-opened sheet are overwritten
                // together so they stay consistent.
                edAreaNum?.setText(area.tel);
            }
        }
    }

    override fun getCancleSuccess() {
        toast(getString(R.string.jie_chu_success))
    }

    override fun getValidCodeSuccess() {
        toast(getString(R.string.send_success))
    }

    override fun getValidCodeFailed(message: String) {
        toast(message)
    }


    /**
     * It is an inner class so it can use getString and the activity as the context for drawables.
     */
    inner class ValidateTimer constructor(
        private val mTextView: TextView?,
        millisInFuture: Long,
        countDownInterval: Long
    ) : CountDownTimer(millisInFuture, countDownInterval) {

        /**
         * Each tick disables the button, shows the whole seconds left and swaps in the disabled
         * background; 59 400 ms left shows "59" because the division truncates.
         */
        override fun onTick(millisUntilFinished: Long) {
            if (mTextView != null) {
                mTextView!!.isClickable = false
            }
            if (mTextView != null) {
                mTextView!!.text = String.format(
                    getString(R.string.account_get_valid_code_after),
                    (millisUntilFinished / 1000).toString()
                )
            }
            if (mTextView != null) {
                mTextView!!.background =
                    ContextCompat.getDrawable(
                        this@SonAccountListActivity,
                        R.drawable.shape_valid_code_button_disable
                    );
            }
            if (mTextView != null) {
                mTextView!!.postInvalidate()
            }
        }

        /**
         * When the countdown ends, the original label, clickability and background come back so a
         * new code can be requested.
         */
        override fun onFinish() {
            if (mTextView != null) {
                mTextView!!.text = getString(R.string.account_get_valid_code)
            }
            if (mTextView != null) {
                mTextView!!.isClickable = true
            }
            if (mTextView != null) {
                mTextView!!.background =
                    ContextCompat.getDrawable(this@SonAccountListActivity, R.drawable.shape_valid_code_button);
            }
            if (mTextView != null) {
                mTextView!!.postInvalidate()
            }
        }

    }
}
