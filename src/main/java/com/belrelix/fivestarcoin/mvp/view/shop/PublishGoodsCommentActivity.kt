/*
 * Shows a review form for one ordered item: three five-star ratings, a text box and a grid of up
 * to four pictures, and sends the review through the presenter. Tapping publish checks the text
 * length, then `upload` either publishes at once or sends one upload request per picture. The
 * presenter calls `uploadShopPicSuccess` and `uploadShopPicFailed` back, and these count responses
 * in `finishCount` against `totalCount`. Success URLs are joined into `imageServerPath`, and
 * `publish` runs when the last response arrives. `adapterList` starts with the add tile at index 0
 * and pictures are appended after it, which both the upload loop and the size limits rely on.
 */
package com.belrelix.fivestarcoin.mvp.view.shop

import android.Manifest
import android.os.Parcel
import android.os.Parcelable
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.forEachIndexed
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.base.MultiTypeItem
import com.belrelix.fivestarcoin.mvp.adapter.ImageSelectAdapter
import com.belrelix.fivestarcoin.mvp.contract.PublishGoodsCommentContract
import com.belrelix.fivestarcoin.mvp.entity.OrderCommentItem
import com.belrelix.fivestarcoin.mvp.entity.UploadPicResult
import com.belrelix.fivestarcoin.mvp.presenter.PublishGoodsCommentPresenter
import com.belrelix.fivestarcoin.utils.EasyStatusBar
import com.belrelix.fivestarcoin.utils.ImageUtil
import com.belrelix.fivestarcoin.utils.PermissionManager
import com.belrelix.fivestarcoin.utils.PicSelectorHelper
import com.belrelix.fivestarcoin.utils.glide.GlideCenter
import com.belrelix.fivestarcoin.utils.glide.GlideEngine
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import java.io.File
import java.net.URLEncoder

class PublishGoodsCommentActivity : BaseMvpActivity<PublishGoodsCommentPresenter>(), PublishGoodsCommentContract.View {

    override fun initInject() {
        activityComponent.inject(this)
    }

    override fun layoutResID(): Int = R.layout.activity_publish_goods_comment

    /**
     * Read from the "order_comment_item" extra; every later access is null-safe, so a missing
     * extra leaves blank labels rather than a crash.
     */
    private var currentOrderCommentItem: OrderCommentItem? = null
    /**
     * Each score stays 0 until its row is tapped, then holds 1..5; `checkSubmit` does not look at
     * them, so 0 can be sent.
     */
    private var describeScore = 0
    private var merchantScore = 0
    private var transportScore = 0

    /**
     * Upload bookkeeping for one publish attempt: comma-joined image URLs and the number of
     * picture responses received versus expected; `upload` resets all three before firing
     * requests.
     */
    private var imageServerPath = ""
    private var finishCount = 0
    private var totalCount = 0

    override fun initViewAndEvent() {
        currentOrderCommentItem = intent.getParcelableExtra("order_comment_item")
        EasyStatusBar.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white), true)
        findViewById<TextView>(R.id.tvTitle).text = getString(R.string.publish_comment)
        findViewById<RelativeLayout>(R.id.rlBack).setOnClickListener {
            onBackPressed()
        }

        initAdapter()

        GlideCenter.get().showCrossFadeImage(findViewById(R.id.ivPic), currentOrderCommentItem?.goodsImg)
        findViewById<TextView>(R.id.tvName).text = currentOrderCommentItem?.goodsName
        findViewById<TextView>(R.id.tvAttr).text = currentOrderCommentItem?.goodsSpecNames

        // Star index 0..4 maps to score 1..5, so tapping the third star gives score 3.
        for (index in 0 until 5) {
            val iv = layoutInflater.inflate(R.layout.item_comment_star,
                    findViewById(R.id.llDescribeContainer), false) as ImageView
            iv.setOnClickListener {
                setDescribeScore(index + 1)
            }
            findViewById<LinearLayout>(R.id.llDescribeContainer).addView(iv)
        }
        for (index in 0 until 5) {
            val iv = layoutInflater.inflate(R.layout.item_comment_star,
                    findViewById(R.id.llMerchantContainer), false) as ImageView
            iv.setOnClickListener {
                setMerchantStar(index + 1)
            }
            findViewById<LinearLayout>(R.id.llMerchantContainer).addView(iv)
        }
        for (index in 0 until 5) {
            val iv = layoutInflater.inflate(R.layout.item_comment_star,
                    findViewById(R.id.llTransportContainer), false) as ImageView
            iv.setOnClickListener {
                setTransportStar(index + 1)
            }
            findViewById<LinearLayout>(R.id.llTransportContainer).addView(iv)
        }

        // The add tile goes in first so it sits at index 0; the upload loop skips index 0, and the
        // limit check in `llAdd` counts this tile.
        adapterList.add(MultiTypeItem<Any>(ImageSelectAdapter.IMAGE_TYPE_ADD, Any()))
        mAdapter.replaceData(adapterList as MutableList<MultiTypeItem<Any>>)

        findViewById<TextView>(R.id.tvPublish).setOnClickListener {
            if (checkSubmit()) {
                upload()
            }
        }
    }

    private fun upload() {
        showLoadingDialog()
        //判断是否添加了图片
        if (adapterList.size >= 2) {
            imageServerPath = ""
            totalCount = adapterList.size - 1
            finishCount = 0
            //有图片就先上传图片
            adapterList.forEachIndexed { index, bean ->
                if (index > 0) {
                    val imageBean: ImageSelectAdapter.ImageSelectBean = bean.data as ImageSelectAdapter.ImageSelectBean
                    // One request per picture, each sent as a base64 "png" string built from the
                    // file path; the URLs are later joined in the order their success callbacks
                    // arrive.
                    presenter.uploadShopPic(ImageUtil.imageToBase64("png", imageBean.path?.absolutePath))
                }
            }
        } else {
            //没有图片直接上传
            publish("")
        }
    }

    /**
     * Builds the request from the order item, the three scores and the text; `img64` is the
     * comma-joined URL list, or empty when there are no pictures.
     */
    private fun publish(img64: String) {
        val param = PublishCommentParam()
        // `toString()` on a null-safe chain yields the text "null" when the order item is missing.
        param.goodsId = currentOrderCommentItem?.goodsId.toString()
        param.orderGoodsId = currentOrderCommentItem?.id.toString()
        param.orderId = currentOrderCommentItem?.orderId.toString()
        param.goodsSpecId = currentOrderCommentItem?.goodsSpecId.toString()
        param.goodsScore = describeScore.toString()
        param.serviceScore = merchantScore.toString()
        param.timeScore = transportScore.toString()
        param.images = img64 //多张图片以逗号隔开
        // The trimmed text is URL-encoded as UTF-8 before sending, so "nice item" becomes
        // "nice+item".
        param.content = URLEncoder.encode(findViewById<EditText>(R.id.edText).text?.trim().toString(), "utf-8")
        presenter.publishComment(param)
    }

    override fun uploadShopPicSuccess(result: UploadPicResult) {
        // The comma goes only between entries: the first URL "a" stays "a", and a second URL "b"
        // makes "a,b".
        if (imageServerPath.isNotEmpty()) {
            imageServerPath += ","
        }
        imageServerPath += result.url
        // Successes and failures both increment the count, so the equality check is met exactly
        // once, when the last response arrives.
        finishCount++
        if (finishCount == totalCount) {
            publish(imageServerPath)
        }
    }

    /**
     * If the last response is a failure, the dialog closes and nothing is published, even if other
     * uploads succeeded. If a failure comes earlier and the last response succeeds, `publish` runs
     * with only the URLs that succeeded.
     */
    override fun uploadShopPicFailed(message: String) {
        finishCount++
        if (finishCount == totalCount) {
            hideLoadingDialog()
            toast(message)
        }
    }

    /**
     * `adapterList` is the model behind `mAdapter`; every change is pushed with `replaceData`,
     * which keeps adapter positions equal to list indexes.
     */
    var mAdapter: ImageSelectAdapter = ImageSelectAdapter()
    val adapterList = ArrayList<MultiTypeItem<Any>>()
    private fun initAdapter() {

        mAdapter.setEnableLoadMore(false)
        mAdapter.setPreLoadNumber(0)
        mAdapter.onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { _, view, position ->
            when (view?.id) {
                R.id.llAdd -> {
                    // Size 5 means the add tile plus four pictures, matching the limit of 4 in the
                    // message. `5 - size` is the number of free slots: two pictures give size 3,
                    // so two more can be picked.
                    if (adapterList.size >= 5) {
                        toast(String.format(getString(R.string.pic_select_max_number), 4))
                    } else {
                        // Without the permissions, the gallery opens only from `onGranted`, and
                        // the early return stops it from opening before the user answers.
                        if (!PermissionManager.isGranted(Manifest.permission.CAMERA, Manifest.permission_group.STORAGE)) {
                            val map: MutableMap<String, String> = HashMap()
                            map["MDroidS.permission-group.CAMERA"] = getString(R.string.camera_gallery)
                            map["MDroidS.permission-group.STORAGE"] = getString(R.string.storage_gallery)
                            PermissionManager.permission(this, map, object : PermissionManager.OnPermissionGrantCallback {
                                override fun onGranted() {
                                    openGallery(5 - adapterList.size)
                                }

                                override fun onDenied() {
                                    toast(getString(R.string.permission_denied))
                                }
                            }, "MDroidS.permission-group.CAMERA", "MDroidS.permission-group.STORAGE")
                            return@OnItemChildClickListener
                        }
                        openGallery(5 - adapterList.size)
                    }
                }
                R.id.rlClose -> {
                    //删除图片
                    adapterList.removeAt(position)
                    mAdapter.replaceData(adapterList)
                }
            }
        }

        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.itemAnimator = DefaultItemAnimator()
        // Four columns with 20-pixel spacing that also includes the outer edges.
        recyclerView.layoutManager = StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL)
        recyclerView.addItemDecoration(GridSpacingItemDecoration(4, 20, true))
        recyclerView.adapter = mAdapter
    }

    /**
     * Stars with index below `score` are selected, so score 3 selects indexes 0, 1 and 2 and
     * clears 3 and 4; the other two setters work the same way on their own rows.
     */
    fun setDescribeScore(score: Int) {
        describeScore = score
        findViewById<LinearLayout>(R.id.llDescribeContainer).forEachIndexed { index, it ->
            it.findViewById<ImageView>(R.id.ivStar).isSelected = index <= score - 1
        }
    }

    fun setMerchantStar(score: Int) {
        merchantScore = score
        findViewById<LinearLayout>(R.id.llMerchantContainer).forEachIndexed { index, it ->
            it.findViewById<ImageView>(R.id.ivStar).isSelected = index <= score - 1
        }
    }

    fun setTransportStar(score: Int) {
        transportScore = score
        findViewById<LinearLayout>(R.id.llTransportContainer).forEachIndexed { index, it ->
            it.findViewById<ImageView>(R.id.ivStar).isSelected = index <= score - 1
        }
    }

    /**
     * Image-only picker with a camera entry, no GIFs, no cropping and compression at quality 70.
     * It allows between 1 and `maxNumber` selections; the chosen files are appended as picture
     * items and the grid is refreshed.
     */
    fun openGallery(maxNumber: Int) {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .isCamera(true)
                .isGif(false)
                .isEnableCrop(false)
                .isCompress(true)
                .compressQuality(70)
                .imageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(maxNumber)
                .minSelectNum(1)
                .forResult(object : OnResultCallbackListener<LocalMedia> {
                    override fun onResult(result: MutableList<LocalMedia>) {
                        if (result.isNotEmpty()) {
                            result.forEach {
                                val bean = ImageSelectAdapter.ImageSelectBean()
                                // The file path comes from `PicSelectorHelper.getMPath`, so the
                                // result depends on how that helper picks among the selector's
                                // paths.
                                bean.path = File(PicSelectorHelper.getMPath(it))
                                adapterList.add(MultiTypeItem(ImageSelectAdapter.IMAGE_TYPE_PIC, bean))
                            }
                            mAdapter.replaceData(adapterList)
                        }
                    }

                    // Cancelling leaves the current pictures unchanged.
                    override fun onCancel() {

                    }
                })
    }

    /**
     * The trimmed text must have at least 8 characters; "  good  " trims to 4 and is rejected with
     * a toast.
     */
    private fun checkSubmit(): Boolean {
        if (findViewById<EditText>(R.id.edText).text?.trim().toString().length < 8) {
            toast(String.format(getString(R.string.comment_cant_less_than), 8))
            return false
        }
        return true
    }

    /**
     * Only a successful publish closes the screen; on failure the form stays filled so the user
     * can try again.
     */
    override fun publishCommentSuccess(message: String) {
        hideLoadingDialog()
        toast(message)
        finish()
    }

    override fun publishCommentFailed(message: String) {
        hideLoadingDialog()
        toast(message)
    }

    /**
     * Request body handed to `presenter.publishComment`; every field is a string, including the
     * scores and ids.
     */
    data class PublishCommentParam(
            var goodsId: String? = "",
            var goodsSpecId: String? = "",
            var orderId: String? = "",
            var goodsScore: String? = "",
            var serviceScore: String? = "",
            var timeScore: String? = "",
            var orderGoodsId: String? = "",
            var images: String? = "",
            var content: String? = ""
    ) : Parcelable {

        override fun describeContents() = 0

        /**
         * The write order must match the argument order in `createFromParcel`, because fields are
         * read back by position; reordering one side swaps values silently.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(goodsId)
            writeString(goodsSpecId)
            writeString(orderId)
            writeString(goodsScore)
            writeString(serviceScore)
            writeString(timeScore)
            writeString(orderGoodsId)
            writeString(images)
            writeString(content)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PublishCommentParam> = object : Parcelable.Creator<PublishCommentParam> {
                override fun createFromParcel(source: Parcel): PublishCommentParam = PublishCommentParam(
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString()
                )

                override fun newArray(size: Int): Array<PublishCommentParam?> = arrayOfNulls(size)
            }
        }
    }
}
