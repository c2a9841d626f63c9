/*
 * Shows a wallet balance and a paged, pull-to-refresh list of transaction rows. initViewAndEvent
 * reads the intent extras, wires the header button, sets up the pull-down layout and the
 * RecyclerView, then asks for page 1 with the loading overlay shown. getDataFormServer records
 * isLoadMore and the page number before calling the presenter. The presenter's success and failure
 * callbacks read that state to decide whether setData appends rows or replaces them. The eye
 * toggle saves the hide preference through UserManager and masks the amount on screen.
 */
package com.belrelix.fivestarcoin.mvp.view.account

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.base.MultiTypeItem
import com.belrelix.fivestarcoin.mvp.adapter.SystemAdapter
import com.belrelix.fivestarcoin.mvp.contract.StateCoinContract
import com.belrelix.fivestarcoin.mvp.entity.ManageList
import com.belrelix.fivestarcoin.mvp.entity.StateCoin
import com.belrelix.fivestarcoin.mvp.entity.TransactionDetai
import com.belrelix.fivestarcoin.mvp.entity.TransactionDetailList
import com.belrelix.fivestarcoin.mvp.entity.TransationDetailDTO
import com.belrelix.fivestarcoin.mvp.presenter.StateCoinPresenter
import com.belrelix.fivestarcoin.mvp.view.finance.FenjiTransactionDetailActivity
import com.belrelix.fivestarcoin.mvp.widget.CubeHeader
import com.belrelix.fivestarcoin.mvp.widget.WidgetGlobalControl
import com.belrelix.fivestarcoin.utils.EasyStatusBar
import com.belrelix.fivestarcoin.utils.StringUtil

import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler

class StateCoin2Activity :
  BaseMvpActivity<StateCoinPresenter>(),
  StateCoinContract.View, View.OnClickListener,
  BaseQuickAdapter.RequestLoadMoreListener {
  /**
   * Holds the last StateCoin passed to getUserStarCoinSuccess; nothing in this class reads it
   * back.
   */
  private var result: StateCoin? = null
  /**
   * Set by every getDataFormServer call and read by the callbacks, which use the value from the
   * most recent request to choose between appending and replacing.
   */
  private var isLoadMore = false
  /**
   * Starts at 0. The first request sets it to 1, each load-more request raises it by one, and a
   * failed load-more lowers it again.
   */
  private var pageNum = 0
  /**
   * Updated on every scroll; pull-to-refresh is allowed only while this is true.
   */
  private var isTop = true
  private val mAdapter = SystemAdapter()
  private var mobile = ""
  /**
   * Comes from the "id" extra and is passed to getTransactionDetailList with the page number and
   * moneyType.
   */
  private var id_2 = ""
  private var moneyType: String? = ""
  private var walletType: String? = ""
  private var gradingWalletId: String? = ""

  private var type: String? = ""


  override fun initInject() {
    activityComponent.inject(this)
  }

  override fun layoutResID(): Int {
    return R.layout.activity_user_star_coin_main2
  }


  override fun initViewAndEvent() {
    EasyStatusBar.mainFragmentTransparent(this, true)

    findViewById<RelativeLayout>(R.id.rl_Back).setOnClickListener {
      onBackPressed()
    }
    val tvRight = findViewById<TextView>(R.id.tv_right)
    tvRight.visibility = View.GONE
    val tvTitle2 = findViewById<TextView>(R.id.tvTitle2)
    tvTitle2.text = getIntent().getStringExtra("name")
    mobile = getIntent().getStringExtra("mobile")
    id_2 = getIntent().getStringExtra("id")
    moneyType = getIntent().getStringExtra("moneyType")
    walletType = getIntent().getStringExtra("walletType")
    gradingWalletId = getIntent().getStringExtra("gradingWalletId")
    type = getIntent().getStringExtra("type")

    val tvAmount = findViewById<TextView>(R.id.tvAmount)
    // Shows the "yue" extra with commas; applyAmountMask below overwrites it with "*****" when
    // hiding is on.
    tvAmount.text = StringUtil.addComma(getIntent().getStringExtra("yue"))
    val tvTransfer = findViewById<TextView>(R.id.tvTransfer)
    tvTransfer.visibility = View.GONE
    findViewById<TextView>(R.id.tvTransfer).setOnClickListener(this)
    findViewById<TextView>(R.id.tvPasswordEye).setOnClickListener(this)
    // Must be set before applyAmountMask runs, because that method reads this selected state to
    // choose between the mask and the balance.
    findViewById<TextView>(R.id.tvPasswordEye).isSelected =
      UserManager.getUserHideStarCoin()
    applyAmountMask()
    // The same view was hidden above and is now shown as the entry to the transaction detail
    // screen.
    tvRight.visibility = View.VISIBLE
    tvRight.text = getString(R.string.main_transaction_detail)
    tvRight.setTextColor(Color.parseColor("#FFFFFF"))
    tvRight.setOnClickListener {
      // Both the login check and the identity check must pass before the detail screen opens with
      // the four wallet extras.
      if (UserManager.validateUserLogin(this)) {
        if (UserManager.validateUserIdentify(this)) {
          val int = Intent(this, FenjiTransactionDetailActivity::class.java)
          int.putExtra("walletType", walletType)
          int.putExtra("gradingWalletId", gradingWalletId)
          int.putExtra("moneyType", moneyType)
          int.putExtra("type", type)
          startActivity(int)
        }
      }
    }

    //初始化下拉控件
    initPtr()
    //初始化RecyclerView
    initAdapter()
    //从服务器上拿到相关数据
    getDataFormServer(false, true)
  }

  private fun initPtr() {
    //初始化下拉控件
    WidgetGlobalControl
      .initPtr(
        this, findViewById(R.id.ptr)
        , CubeHeader(this) { position, offset -> }
        , object :
        PtrHandler {
          // A pull resets to page 1 without the loading overlay; the pull header serves as the
          // indicator.
          override fun onRefreshBegin(frame: PtrFrameLayout) {
            getDataFormServer(false, false)
          }

          override fun checkCanDoRefresh(
            frame: PtrFrameLayout,
            content: View,
            header: View
          ): Boolean {
            // Returns isTop, so a pull only starts a refresh when the list is already at its top.
            return isTop
          }
        })

  }

  /**
   * 初始化列表
   */
  private fun initAdapter() {
    mAdapter.apply {
      setEnableLoadMore(true)
      // With a preload number of 0, load-more fires only when the end of the list is reached, not
      // some rows earlier.
      setPreLoadNumber(0)
      setOnLoadMoreListener(
        this@StateCoin2Activity,
        findViewById<RecyclerView>(R.id.recyclerView)
      )
    }
    findViewById<RecyclerView>(R.id.recyclerView)?.apply {
      itemAnimator = androidx.recyclerview.widget.DefaultItemAnimator()
      layoutManager =
        androidx.recyclerview.widget.LinearLayoutManager(this@StateCoin2Activity)
      addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
          super.onScrolled(recyclerView, dx, dy)
          // canScrollVertically(-1) is false only when the list cannot move further up, that is,
          // when it is at the top.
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


  override fun onLoadMoreRequested() {
    // The page is raised before the request. For example, after page 1 has loaded, reaching the
    // end asks for page 2.
    pageNum++
    getDataFormServer(true, false)
  }

  private fun getDataFormServer(isLoadMore: Boolean, isShowLoading: Boolean) {
    this@StateCoin2Activity.isLoadMore = isLoadMore
    if (isShowLoading) {
      findViewById<RelativeLayout>(R.id.rlLoading).visibility = View.VISIBLE
    }
    // A refresh or the first load always restarts at page 1, whatever page was reached before.
    if (!isLoadMore) pageNum = 1
    presenter.getTransactionDetailList(pageNum, id_2, moneyType)

  }

  /**
   * Only clears the loading overlay and ends the refresh; the list is left unchanged.
   */
  override fun getSystemTotalSuccess(result: ManageList) {
    findViewById<RelativeLayout>(R.id.rlLoading).visibility = View.GONE
    findViewById<PtrFrameLayout>(R.id.ptr).refreshComplete()

  }

  override fun getSystemTotalFailed(message: String) {
    findViewById<RelativeLayout>(R.id.rlLoading).visibility = View.GONE
    findViewById<PtrFrameLayout>(R.id.ptr).refreshComplete()
    // A failed load-more marks the footer as failed; a failed first load or refresh shows the
    // no-data view instead.
    if (isLoadMore) {
      mAdapter.apply { loadMoreFail() }
    } else {
      findViewById<RelativeLayout>(R.id.rlNoData).visibility = View.VISIBLE
    }
    toast(message)
  }

  override fun getTransactionDetailListSuccess(result: TransationDetailDTO) {
    findViewById<RelativeLayout>(R.id.rlLoading).visibility = View.GONE
    findViewById<PtrFrameLayout>(R.id.ptr).refreshComplete()

    // Load-more is switched on on every successful response, so onLoadMoreRequested can fetch
    // the next page.
    mAdapter.setEnableLoadMore(true)
    setData(result.sysTransactionDetailList)
  }

  override fun getTransactionDetailListFailed(message: String) {
    findViewById<RelativeLayout>(R.id.rlLoading).visibility = View.GONE
    findViewById<PtrFrameLayout>(R.id.ptr).refreshComplete()

    if (isLoadMore) {
      // Steps the page back so a retry asks for the same page. For example, if page 3 fails,
      // pageNum returns to 2, and the next request raises it to 3 again.
      pageNum--
      mAdapter.apply { loadMoreFail() }
    } else {
      findViewById<RelativeLayout>(R.id.rlNoData).visibility = View.VISIBLE
    }
    toast(message)
  }

  /**
   * 获取到数据后的展示
   * @param result TransactionDetailList
   */
  private fun setData(result: TransactionDetailList) {
    // Every row is wrapped with the same view type, ITEM_GUANLI_XIAJI.
    val list = arrayListOf<MultiTypeItem<TransactionDetai>>()
    result.rows.forEach {
      list.add(MultiTypeItem(SystemAdapter.ITEM_GUANLI_XIAJI, it))
    }
    if (isLoadMore) {
      // An empty page during load-more ends paging, so the adapter stops requesting further pages.
      if (list.isEmpty()) {
        mAdapter.loadMoreEnd()
      } else {
        mAdapter.addData(list)
        mAdapter.loadMoreComplete()
      }
    } else {
      if (list.isEmpty()) {
        // An empty first page or refresh still replaces the data, clearing older rows, before the
        // no-data view is shown.
        mAdapter.replaceData(list)
        findViewById<RelativeLayout>(R.id.rlNoData).visibility = View.VISIBLE
      } else {
        findViewById<RelativeLayout>(R.id.rlNoData).visibility = View.GONE
        mAdapter.replaceData(list)
        mAdapter.loadMoreComplete()
      }
    }
  }

  override fun onResume() {
    super.onResume()
  }

  override fun onClick(v: View?) {
    when (v?.id) {
      R.id.tvTransfer -> {
      }
      R.id.tvPasswordEye -> {
        val tvPasswordEye = findViewById<TextView>(R.id.tvPasswordEye)
        // Flips the selected state and saves it, so the choice applies the next time this screen
        // opens.
        if (tvPasswordEye.isSelected) {
          tvPasswordEye.isSelected = false
          UserManager.saveUserHideStarCoin(false)
        } else {
          tvPasswordEye.isSelected = true
          UserManager.saveUserHideStarCoin(true)
        }
        applyAmountMask()
      }
    }
  }

  private fun applyAmountMask() {
    // Draws on the "yue" intent extra, unlike setAmount, which uses the StateCoin from the
    // presenter.
    findViewById<TextView>(R.id.tvAmount).text =
      if (findViewById<TextView>(R.id.tvPasswordEye).isSelected) "*****"
      else StringUtil.addComma(getIntent().getStringExtra("yue"))
  }

  private fun setAmount(userInfo: StateCoin?) {
    if (findViewById<TextView>(R.id.tvPasswordEye).isSelected) {
      findViewById<TextView>(R.id.tvAmount).text = "*****"
    } else {
      // If userInfo or its field is null, the string template produces the text "null", and that
      // text is passed to addComma.
      findViewById<TextView>(R.id.tvAmount).text =
        StringUtil.addComma("${userInfo?.sonCountryMoney}")
    }
  }


  override fun onDestroy() {
    super.onDestroy()
  }


  /**
   * Stores the result and shows its balance, respecting the current hide state.
   */
  override fun getUserStarCoinSuccess(result: StateCoin) {
    this.result = result
    setAmount(result)
  }

  override fun getUserStarCoinFailed(message: String) {
    toast(message)
  }

  private fun getWalletType(): String {
    // Returns "4" when moneyType is "0", and "7" for any other value, including null.
    return if (moneyType == "0") "4" else "7"
  }

  private fun getType(moneyType: String): String {
    // Returns "3" when the given moneyType is "0", and "5" otherwise.
    return if (moneyType == "0") "3" else "5"
  }


}
