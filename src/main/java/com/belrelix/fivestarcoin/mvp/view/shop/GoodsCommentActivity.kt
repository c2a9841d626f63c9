/*
 * Shows a paged list of comments for one goods item, with a row of rating tags as filters,
 * pull-to-refresh, load-more, liking and image preview. Every fetch goes through
 * getDataFormServer. It records whether the fetch is a load-more, resets the page to 1 otherwise,
 * and asks the presenter for (currentType, currentGoodsId, pageNum). The presenter answers through
 * getGoodsCommentSuccess or getGoodsCommentFailed, and on success setData rebuilds the tag row
 * from the result's counts and either appends to or replaces the adapter data. The isLoadMore and
 * pageNum fields are shared between a request and its callback, so each callback is read according
 * to the most recent request.
 */
package com.belrelix.fivestarcoin.mvp.view.shop

import android.app.Activity
import android.content.Intent
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.belrelix.fivestarcoin.FinalParams
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.base.BaseActivity
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.base.MultiTypeItem
import com.belrelix.fivestarcoin.mvp.adapter.GoodsCommentAdapter
import com.belrelix.fivestarcoin.mvp.contract.GoodsCommentContract
import com.belrelix.fivestarcoin.mvp.entity.GoodsCommentItem
import com.belrelix.fivestarcoin.mvp.entity.GoodsCommentResult
import com.belrelix.fivestarcoin.mvp.presenter.GoodsCommentPresenter
import com.belrelix.fivestarcoin.mvp.view.other.ImagePreviewActivity
import com.belrelix.fivestarcoin.mvp.widget.CubeHeader
import com.belrelix.fivestarcoin.mvp.widget.WidgetGlobalControl
import com.belrelix.fivestarcoin.utils.DisplayUtil
import com.belrelix.fivestarcoin.utils.EasyStatusBar

import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler

import kotlinx.android.synthetic.main.activity_goods_comment.*

class GoodsCommentActivity:
        BaseMvpActivity<GoodsCommentPresenter>(),
        GoodsCommentContract.View,BaseQuickAdapter.RequestLoadMoreListener{
    override fun layoutResID() = R.layout.activity_goods_comment
    // Page sent to the presenter. It is reset to 1 on every request that is not a load-more, so
    // the initial 0 is never sent, and it is moved back by one when a load-more fails.
    private var pageNum=0
    // Kept current by the scroll listener; pull-to-refresh is allowed only while the list cannot
    // scroll further up.
    private var isTop = true
    internal var mAdapter = GoodsCommentAdapter()
    // Filter sent with each request: -1 for all comments, or one of the codes 1 to 4 built in
    // initTags.
    private var currentType:Int = -1
    // Stays -1 when the launching intent carries no goods_id extra.
    private var currentGoodsId=-1
    // Mode of the last request, read by the success and failure callbacks to choose between
    // appending and replacing.
    private var isLoadMore = false

    override fun initInject() {
        activityComponent.inject(this)
    }
    override fun initViewAndEvent() {
        currentGoodsId=intent.getIntExtra("goods_id",-1)
        EasyStatusBar.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white), true)
        tvTitle.text=getString(R.string.goods_comment)
        rlBack.setOnClickListener{ onBackPressed()}
        // Called with null so the tag row starts empty; it is rebuilt with counts once the first
        // result arrives.
        initTags(null)
        initPtr()
        initAdapter()
        getDataFormServer(isLoadMore = false, isShowLoading = true)
    }

    // Builds the tag labels and a parallel list of category codes, so a selected position maps
    // straight to a filter value. The All tag is always first with code -1, and each other tag is
    // added only when its count is non-zero. Example: bestNum 5, goodNum 0, badNum 2 and picNum 0
    // give labels All, good, bad and codes [-1, 1, 3], so tapping position 2 sets currentType to
    // 3.
    private fun initTags(goodsCommentResult: GoodsCommentResult?){
        val data = ArrayList<String>()
        val cateIndex=ArrayList<Int>()
        goodsCommentResult?.apply {
            data.add("${getString(R.string.all)}(${sum})")
            cateIndex.add(-1)
            if (bestNum!=0){
                data.add("${getString(R.string.envalue_good)}(${bestNum})")
                cateIndex.add(1)
            }
            if (goodNum!=0){
                data.add("${getString(R.string.envalue_mid)}(${goodNum})")
                cateIndex.add(2)
            }
            if (badNum!=0){
                data.add("${getString(R.string.envalue_bad)}(${badNum})")
                cateIndex.add(3)
            }
            if (picNum!=0){
                data.add("${getString(R.string.envalue_has_pic)}(${picNum})")
                cateIndex.add(4)
            }
        }

        tagView.datas(data.toTypedArray())
                .textColor(ContextCompat.getColor(this,R.color.textColorBlack),ContextCompat.getColor(this,R.color.white))
                .textSize(DisplayUtil.sp2px(this, 12))
                .backgroundColor(ContextCompat.getColor(this,R.color.gray_bg),ContextCompat.getColor(this,R.color.colorPrimary),ContextCompat.getColor(this,R.color.color_orange_bt))
                .itemHeight( DisplayUtil.dip2px(this,30F))
                .padding(DisplayUtil.dip2px(this,12f),DisplayUtil.dip2px(this,12f),DisplayUtil.dip2px(this,12f))
                .selectListener { _, position ->
                    currentType =  cateIndex[position]
                    // A tag change restarts from page 1 without the full-screen loading view.
                    getDataFormServer(isLoadMore = false,isShowLoading = false)
                }.commit()
    }

    private fun initPtr() {
        // The header's position callback is left empty.
        val header = CubeHeader(this, CubeHeader.OnHeaderPositionListener { scrollX, scrollY -> })
        WidgetGlobalControl.initPtr(this, ptr, header, object : PtrHandler {
            override fun onRefreshBegin(frame: PtrFrameLayout) {
                getDataFormServer(isLoadMore = false,isShowLoading = false)
            }

            override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean {
                return isTop
            }
        })
    }

    private fun initAdapter() {
        mAdapter.apply {
            setEnableLoadMore(true)
            // With 0, load-more is requested only when the end of the list is reached.
            setPreLoadNumber(0)
            setOnLoadMoreListener(this@GoodsCommentActivity,recyclerView)
            setOnItemChildClickListener { adapter, view, position ->
               val data=(mAdapter.data[position] as MultiTypeItem<*>).data as GoodsCommentItem
                // Every row built by setData wraps a GoodsCommentItem in MultiTypeItem, which the
                // cast above relies on.
                when(view.id){
                    R.id.rlCommentCount->{
                        // The reply screen opens only when validateTourist returns true; a
                        // RESULT_OK from it is handled in onActivityResult.
                        if (UserManager.validateTourist(this@GoodsCommentActivity as BaseActivity)){
                            val intent = Intent(this@GoodsCommentActivity, CommentReplyActivity::class.java).apply {
                                putExtra("comment_id", data.id)
                                putExtra("root_user_name", data.userName)
                            }
                            startActivityForResult(intent,FinalParams.ACTIVITY_REQUEST_CODE)
                            this@GoodsCommentActivity.overridePendingTransition(R.anim.pop_up_enter,0)
                        }
                    }

                    R.id.rlPriseCount->{
                        if (UserManager.validateTourist(this@GoodsCommentActivity)){
                            // The like request is sent and the count is toggled locally at once,
                            // without waiting for a reply. commentPriseSuccess does nothing and
                            // commentPriseFailed only shows a toast, so the local toggle stays
                            // either way. Example: is_zan 0 with zanNum 4 becomes is_zan 1 with
                            // zanNum 5.
                            presenter.getGoodsPrise(data.id)
                            data.apply {
                                if (is_zan==0){
                                    zanNum++
                                    is_zan=1
                                }else{
                                    zanNum--
                                    is_zan=0
                                }}
                            // The row is replaced with a new wrapper and the whole list
                            // resubmitted, so the adapter redraws the changed counts.
                            this.data[position]=MultiTypeItem(this.data[position].itemType,data)
                            mAdapter.replaceData(this.data)
                        }
                    }

                    R.id.ivPic1,R.id.ivPic2,R.id.ivPic3,R.id.ivPic4->{
                        val imageUrlArray=data.images
                        val imageList= imageUrlArray?.filter { it.isNotEmpty() } as ArrayList<String>
                        Intent(this@GoodsCommentActivity, ImagePreviewActivity::class.java).apply {
                            putExtra("image_list",imageList)
                            // Maps the tapped view to a start index, ivPic1 to 0 through ivPic4 to
                            // 3. The index points into the list after blank URLs were removed.
                            val pos=when(view.id){
                                R.id.ivPic2->1
                                R.id.ivPic3->2
                                R.id.ivPic4->3
                                else->0
                            }
                            putExtra("start_image_position",pos)
                        }.run { startActivity(this) }
                    }
                }
            }
        }

        recyclerView?.apply {
            itemAnimator = DefaultItemAnimator()
            layoutManager = LinearLayoutManager(this@GoodsCommentActivity)
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // canScrollVertically(-1) is false only when the list is at its very top.
                    isTop = !recyclerView.canScrollVertically(-1)
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                }
            })
            adapter = mAdapter
        }
    }

    override fun onLoadMoreRequested() {
        // The page is advanced before the request; getGoodsCommentFailed undoes this for a
        // load-more.
        pageNum++
        getDataFormServer(isLoadMore = true,isShowLoading = false)
    }

    private fun getDataFormServer(isLoadMore:Boolean,isShowLoading:Boolean){
        this.isLoadMore=isLoadMore
        if (isShowLoading) rlLoading.visibility = View.VISIBLE
        // Refreshes, tag changes and reloads always start again from page 1.
        if (!isLoadMore)pageNum=1
        presenter.getGoodsComment(currentType,currentGoodsId,pageNum)
    }

    override fun getGoodsCommentFailed(message: String) {
        rlLoading.visibility = View.GONE
        ptr.refreshComplete()
        // A failed load-more rolls the page back, so the next attempt asks for the same page. A
        // failed refresh shows the empty view on top of the current list.
        if (isLoadMore){ pageNum--; mAdapter.loadMoreFail() } else rlNoData.visibility=View.VISIBLE
        toast(message)
    }

    override fun getGoodsCommentSuccess(result: GoodsCommentResult) {
        rlLoading.visibility = View.GONE
        // The pull-to-refresh header is closed for every result, whatever started the request.
        ptr.refreshComplete()
        setData(result)
    }

    private fun setData(goodsCommentResult: GoodsCommentResult){
        // Tags are rebuilt on every success, including load-more pages, which resets the tag row
        // with the new counts.
        initTags(goodsCommentResult)
        val data:ArrayList<MultiTypeItem<GoodsCommentItem>> = arrayListOf()
        goodsCommentResult.apply {
          this.data.forEach{
              data.add(MultiTypeItem(GoodsCommentAdapter.ITEM_GOODS_COMMENT,it))
          } }
        if (isLoadMore) mAdapter.apply {
           // An empty load-more page marks the end of the list; otherwise the rows are appended
           // and load-more is armed again.
           if(data.isEmpty()) loadMoreEnd() else{ addData(data); loadMoreComplete() }
        } else{
            if (data.isEmpty()){
                // An empty first page still clears the old rows before the empty view is shown.
                mAdapter.replaceData(data)
                rlNoData.visibility=View.VISIBLE
            }
            else{
                rlNoData.visibility=View.GONE
                mAdapter.replaceData(data)
                // Arms load-more again, since a previous filter may have ended it.
                mAdapter.loadMoreComplete()
            }
        }
    }



    override fun commentPriseFailed(message: String) {
        toast(message)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reloads page 1 after the reply screen returns RESULT_OK.
        if (requestCode==FinalParams.ACTIVITY_REQUEST_CODE&&resultCode== Activity.RESULT_OK){
            getDataFormServer(isLoadMore = false,isShowLoading = false)
        }
    }
    override fun commentPriseSuccess() {}



}
