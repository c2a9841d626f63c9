/*
 * Runs the screen for applying for after-sale service on one order: it shows the order's item and
 * refund amount, lets the user pick a reason and up to four images, then uploads the images and
 * sends the application. initViewAndEvent reads the order and service type from the intent, shows
 * a loading layer and asks the presenter for the reason list; the reason popup is wired only once
 * that list arrives. On submit, doValidate builds the goods string and checks the form, and upload
 * sends each picked image through the presenter. The upload callbacks count finished requests
 * against totalCount before publish builds an ApplyParam for the presenter. adapterList is shared
 * by the image grid and the upload step, with the add tile placed first.
 */
package com.belrelix.fivestarcoin.mvp.view.shop

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.belrelix.fivestarcoin.FinalParams
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.base.MultiTypeItem
import com.belrelix.fivestarcoin.mvp.adapter.ImageSelectAdapter
import com.belrelix.fivestarcoin.mvp.contract.AfterSaleServiceContract
import com.belrelix.fivestarcoin.mvp.entity.ImgUpLoad
import com.belrelix.fivestarcoin.mvp.entity.OrderAsResult
import com.belrelix.fivestarcoin.mvp.entity.OrderGood
import com.belrelix.fivestarcoin.mvp.entity.Orders
import com.belrelix.fivestarcoin.mvp.presenter.AfterSaleServicePresenter
import com.belrelix.fivestarcoin.utils.EasyStatusBar
import com.belrelix.fivestarcoin.utils.EmojiFilter
import com.belrelix.fivestarcoin.utils.PermissionManager
import com.belrelix.fivestarcoin.utils.PicSelectorHelper
import com.belrelix.fivestarcoin.utils.StringUtil
import com.belrelix.fivestarcoin.utils.UtilsBigDecimal
import com.belrelix.fivestarcoin.utils.glide.GlideCenter
import com.belrelix.fivestarcoin.utils.glide.GlideEngine
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.zyyoona7.popup.EasyPopup
import kotlinx.android.synthetic.main.activity_after_sale_service.*
import java.io.File
import java.util.HashMap
import java.util.HashSet

/**
 * 申请售后
 */
class AfterSaleServiceActivity : BaseMvpActivity<AfterSaleServicePresenter>(), AfterSaleServiceContract.View {
    override fun initInject() {
        activityComponent.inject(this)
    }

    override fun layoutResID(): Int {
        return R.layout.activity_after_sale_service
    }

    /**
     * Read from the intent extra "order_id"; initOrderDetail dereferences it with !!, so the
     * screen needs that extra to open.
     */
    private var currentOrder: Orders? = null

    /**
     * The image grid shows adapterList; entry 0 is the add tile, so the number of chosen pictures
     * is size minus one, which the five-row limit and upload both rely on.
     */
    internal var mAdapter = ImageSelectAdapter()
    internal val adapterList = ArrayList<MultiTypeItem<Any>>()
    internal var reasonPop: EasyPopup? = null //售后原因
    private var serviceTypePop: EasyPopup? = null
    /**
     * Stays null until getOrderAsDetailSuccess, and the reason popup can only be opened after
     * that.
     */
    private var reasonList: List<OrderAsResult>? = null

    //0: 退款 2：换货
    private var asType: Int = 0

    /**
     * Maps each goods line to its count; doValidate and handleAmountChange read only entries whose
     * productId is in selectIds.
     */
    private var goodsNumMap = HashMap<OrderGood, Int>()

    /**
     * A set, so adding the same product id twice leaves one entry.
     */
    private var selectIds = HashSet<Int>()

    /**
     * Kept as a field so the same instance added in onStart can be removed in onStop; it only
     * scrolls while the screen is visible.
     */
    private val softKeyBoardLayoutListener: ViewTreeObserver.OnGlobalLayoutListener = SoftKeyBoardLayoutListener(this)

    override fun onStart() {
        super.onStart()
        llRoot.getViewTreeObserver().addOnGlobalLayoutListener(softKeyBoardLayoutListener)
    }

    override fun onStop() {
        super.onStop()
        llRoot.getViewTreeObserver().removeOnGlobalLayoutListener(softKeyBoardLayoutListener)
    }

    override fun initViewAndEvent() {
        // The "order_id" extra holds the whole Parcelable order, not just an id; a missing extra
        // leaves currentOrder null.
        currentOrder = intent.getParcelableExtra("order_id")
        // Without the extra the type is FinalParams.AS_TYPE_ONLY_REFUND, and for that type
        // doValidate does not require selected goods.
        asType = intent.getIntExtra("as_type", FinalParams.AS_TYPE_ONLY_REFUND)
        EasyStatusBar.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white), true)
        tvTitle.text = getString(R.string.apply_after_sale_service)
        rlBack.setOnClickListener { onBackPressed() }
        initAdapter()
        // The add tile is added before any picture, so it sits at index 0.
        adapterList.add(MultiTypeItem<Any>(ImageSelectAdapter.IMAGE_TYPE_ADD, Any()))
        mAdapter.replaceData(adapterList)
        // The loading layer stays until either getOrderAsDetail callback hides it.
        rlLoading.visibility = View.VISIBLE
        presenter.getOrderAsDetail(currentOrder?.id)
        edText.filters = arrayOf(EmojiFilter()) //过滤 emoji
        // Images are uploaded only when the form passes, so a rejected form starts no upload.
        tvSubmit.setOnClickListener {
            if (doValidate()) upload()
        }
        initOrderDetail()
    }

    private fun initOrderDetail() {
        // Throws if the intent carried no order.
        val order = currentOrder!!
        tvType.text = getString(R.string.refund)
        tvType.setCompoundDrawables(null, null, null, null)
        llContainer.removeAllViews()

        val itemView = layoutInflater.inflate(R.layout.item_order_goods, llContainer, false)
        val productImage: ImageView = itemView.findViewById(R.id.productImage)
        GlideCenter.get().showCrossFadeImage(productImage, order.orderItem.productPic)
        //商品标题
        val nameView: TextView = itemView.findViewById(R.id.tvName)
        nameView.text = order.orderItem.productName
        //商品属性
        val attrView: TextView = itemView.findViewById(R.id.tvAttr)
        attrView.text = order.orderItem.productAttr
        //商品价格
        val priceView = itemView.findViewById<TextView>(R.id.tvPrice)
        val currencyView = itemView.findViewById<ImageView>(R.id.ivCurrency)
        // payType "1" selects productPrice and the unselected currency icon; any other value, null
        // included, selects contryPrice and the selected icon.
        currencyView.isSelected = !(order.payType == "1")
        priceView.text = StringUtil.handlePrice(if (order.payType == "1") order.orderItem.productPrice else order.orderItem.contryPrice)

        //数量
        val amountView = itemView.findViewById<TextView>(R.id.tvAmount)
        amountView.text = "x" + order.totalNum
        // The service is asked for the order's goods in the ordered count, so doValidate finds
        // them selected.
        selectIds.add(order.orderItem.productId)
        // The key is a new OrderGood built from orderItem, with productQuantity turned into an
        // Int; its count is the order's totalNum, e.g. totalNum 2 stores 2.
        goodsNumMap[with(order.orderItem) {
            OrderGood(contryPrice, productAttr, productCategoryId, productId, productName, productPic, productPrice,
                productQuantity.toInt(), productSkuCode, productSkuId, productSn, orderId, orderSn, true)
        }] = order.totalNum

        val refundAmountView = findViewById<TextView>(R.id.tvRefundAmount)
        // Unit price times productQuantity, in the same currency choice as the price line; e.g.
        // price 12.5 and quantity 3 gives 37.5.
        val mul = if (order.payType == "1") UtilsBigDecimal.mul(order.orderItem.productPrice, order.orderItem.productQuantity, 2) else UtilsBigDecimal.mul(order.orderItem.contryPrice, order.orderItem.productQuantity, 2)
        refundAmountView.text = StringUtil.handlePrice(mul)
        llContainer.addView(itemView)

        if (llContainer.childCount == 0) {
            rlAllApplied.visibility = View.VISIBLE
            tvGoAsStatus.visibility = View.INVISIBLE
            tvGoAsStatus.setOnClickListener {
                val intent = Intent(this, AfterSaleListActivity::class.java)
                startActivity(intent)
                finish()
            }
        }
    }

    private fun initAdapter() {
        mAdapter.setEnableLoadMore(false)
        mAdapter.setPreLoadNumber(0)
        // Handles taps on child views inside grid rows: rlClose drops that row, llAdd opens the
        // picker after the limit and permission checks.
        mAdapter.onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
            when (view?.id) {
                R.id.rlClose -> {
                    // Removing from adapterList and passing the list to replaceData keeps the grid
                    // and the list in step, which upload relies on when it walks adapterList.
                    adapterList.removeAt(position)
                    mAdapter.replaceData(adapterList)
                }
                R.id.llAdd -> {
                    // Size 5 means the tile plus four pictures, which is why the message shows 4.
                    if (adapterList.size >= 5) {//最多只能四张
                        val msg = String.format(getString(R.string.pic_select_max_number), 4)
                        toast(msg)
                    } else {
                        //打开相册
                        if (!PermissionManager.isGranted(Manifest.permission.CAMERA, Manifest.permission_group.STORAGE)) {
                            PermissionManager.permission(this,
                                    object : HashMap<String, String>() {
                                        init {
                                            put("MDroidS.permission-group.CAMERA", getString(R.string.camera_gallery))
                                            put("MDroidS.permission-group.STORAGE", getString(R.string.storage_gallery))
                                        }
                                    },
                                    object : PermissionManager.OnPermissionGrantCallback {
                                        override fun onGranted() {
                                            // Room left is 5 minus the current size; e.g. the tile
                                            // plus two pictures gives 5 - 3 = 2 more.
                                            openGallery(5 - adapterList.size)
                                        }

                                        override fun onDenied() {
                                            toast(getString(R.string.permission_denied))
                                        }
                                    },
                                    "MDroidS.permission-group.CAMERA", "MDroidS.permission-group.STORAGE"
                            )
                        } else openGallery(5 - adapterList.size)
                    }
                }
            }
        }
        recyclerView.setItemAnimator(DefaultItemAnimator())
        // Span count 4 matches the 4 given to GridSpacingItemDecoration below, so the spacing
        // lines up with the columns.
        recyclerView.layoutManager = StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL)
        recyclerView.addItemDecoration(GridSpacingItemDecoration(4, 20, true))
        recyclerView.adapter = mAdapter

    }

    /**
     * 打开相册
     */
    private fun openGallery(maxNumber: Int) {
        // Opens the image picker with camera, compression at quality 70, no GIFs and no cropping;
        // maxNumber caps the pick so the grid stays within four pictures.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .isCamera(true)
                .isGif(false)
                .isEnableCrop(false)
                .isCompress(true)
                .compressQuality(70)
                .imageEngine(GlideEngine.createGlideEngine()) // 外部传入图片加载引擎，必传项
                .maxSelectNum(maxNumber) //最大选择数量
                .minSelectNum(1)
                .forResult(object : OnResultCallbackListener<LocalMedia> {
                    override fun onCancel() {}
                    override fun onResult(result: MutableList<LocalMedia>) {
                        if (!result.isEmpty()) {
                            // Each picked item becomes a picture row whose file comes from
                            // PicSelectorHelper.getMPath; rows are appended, so the add tile stays
                            // first.
                            result.forEach {
                                adapterList.add(MultiTypeItem<Any>(ImageSelectAdapter.IMAGE_TYPE_PIC, ImageSelectAdapter.ImageSelectBean(File(PicSelectorHelper.getMPath(it)))))
                            }
                            mAdapter.replaceData(adapterList)
                        }
                    }

                })
    }

    /**
     * Stores the reasons and only now wires tvReason, so tapping it earlier does nothing.
     */
    override fun getOrderAsDetailSuccess(result: MutableList<OrderAsResult>) {
        rlLoading.visibility = View.GONE
        reasonList = result
        tvReason.setOnClickListener { showReasonPop() }
    }

    /**
     * The reason popup stays unwired here, so currentReason stays empty and doValidate rejects the
     * form.
     */
    override fun getOrderAsDetailFailed(message: String) {
        rlLoading.visibility = View.GONE
        toast(message)
    }

    /**
     * Sums productPrice times count for selected goods; e.g. one selected line at 10.0 with count
     * 3 shows 30.0.
     */
    private fun handleAmountChange() {
        var total = 0.0
        goodsNumMap.forEach { (t, u) ->
            if (selectIds.contains(t.productId)) {
                total += t.productPrice * u
            }

        }
        tvRefundAmount.text = StringUtil.handlePrice(total)
    }

    /**
     * totalCount is the number of pictures in the batch and finishCount the callbacks received so
     * far, successes and failures alike.
     */
    private var totalCount = 0
    private var finishCount = 0

    /**
     * Server URLs of uploaded pictures joined by commas in callback order, sent as serviceAnnex.
     */
    private var imageServerPath = ""

    /**
     * Set by any failed upload in the batch; it stops publish even when the last callback is a
     * success.
     */
    private var uploadFailMessage: String? = null

    /**
     * 图片上传
     */
    private fun upload() {
        showLoadingDialog()
        imageServerPath = ""
        uploadFailMessage = null
        // Subtracts the add tile; e.g. the tile and three pictures give 3 uploads.
        totalCount = adapterList.size - 1
        finishCount = 0
        // With no pictures no callback would ever call publish, so it is called here; the loop
        // below then does nothing, as only index 0 exists.
        if (totalCount == 0) publish()
        adapterList.forEachIndexed { index, multiTypeItem ->
            if (index > 0) {
                val bean = multiTypeItem.data as ImageSelectAdapter.ImageSelectBean
                presenter.uploadShopPic(bean.path)
            }
        }
    }

    /**
     * Adds a comma before every URL but the first, e.g. "a" then "b" gives "a,b"; when the count
     * reaches totalCount, publish runs only if no failure was recorded.
     */
    override fun uploadShopPicSuccess(result: ImgUpLoad) {
        if (imageServerPath.length > 0) imageServerPath += ","
        imageServerPath += result.fileUrl
        finishCount++
        if (finishCount == totalCount) {
            val failMessage = uploadFailMessage
            if (failMessage != null) {
                hideLoadingDialog()
                toast(failMessage)
            } else publish()
        }
    }

    override fun uploadShopPicFailed(message: String) {
        // A failure still counts toward totalCount, so the batch ends. If the last callback is a
        // failure, the dialog closes without publishing. If a success comes last, it also closes
        // the dialog and shows this message without publishing.
        uploadFailMessage = message
        finishCount++
        if (finishCount == totalCount) {
            hideLoadingDialog()
            toast(message)
        }
    }

    /**
     * Fills ApplyParam from state set by earlier steps: currentReason from the reason popup,
     * asType from the intent or type popup, imageServerPath from the uploads. The loading dialog
     * opened in upload stays until applySuccess or applyFailed closes it.
     */
    private fun publish() {
        val param = ApplyParam()
        param.orderId = currentOrder?.id
        param.serviceType = currentReason
        param.serviceRemark = currentReason
        // totalNum as text; with a null order, toString gives "null".
        param.ids_num = currentOrder?.totalNum.toString()
        // Without pictures serviceAnnex keeps its default empty string.
        if (imageServerPath.length > 0) param.serviceAnnex = imageServerPath
        param.goodsServiceType = asType
        presenter.applyOnlyRefund(param)
    }

    /**
     * Request passed to applyOnlyRefund, made Parcelable by hand below.
     */
    data class ApplyParam(
            var orderId: Int? = 0,  //订单id
            //服务类型
            var serviceType: String? = "",
            //退换货原因
            var serviceRemark: String? = "",
            //售后类型： 0 退款；2 换货
            var goodsServiceType: Int? = 0,
            var ids_num: String? = "",
            //可以传图片地址(多图以，号隔开)
            var serviceAnnex: String? = ""
    ) : Parcelable {


        /**
         * Field order here must match createFromParcel exactly: orderId flag and value,
         * serviceType, serviceRemark, goodsServiceType flag and value, ids_num, serviceAnnex.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            //可空字段先写入是否存在的标记
            val orderId = this.orderId
            if (orderId != null) {
                parcel.writeInt(1)
                // e.g. orderId 42 writes 1 then 42; null writes only 0, and the reader then skips
                // the second readInt.
                parcel.writeInt(orderId)
            } else {
                parcel.writeInt(0)
            }
            parcel.writeString(serviceType)
            parcel.writeString(serviceRemark)
            val goodsServiceType = this.goodsServiceType
            if (goodsServiceType != null) {
                parcel.writeInt(1)
                parcel.writeInt(goodsServiceType)
            } else {
                parcel.writeInt(0)
            }
            parcel.writeString(ids_num)
            parcel.writeString(serviceAnnex)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ApplyParam> {
                override fun createFromParcel(parcel: Parcel): ApplyParam {
                    // Kotlin evaluates named arguments in the order written, so these reads follow
                    // the write order, each nullable Int reading its flag first.
                    return ApplyParam(
                            orderId = if (parcel.readInt() != 0) parcel.readInt() else null,
                            serviceType = parcel.readString(),
                            serviceRemark = parcel.readString(),
                            goodsServiceType = if (parcel.readInt() != 0) parcel.readInt() else null,
                            ids_num = parcel.readString(),
                            serviceAnnex = parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<ApplyParam?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * 申请售后
     */
    override fun applySuccess(message: String) {
        // Closes the dialog opened by upload, shows the server message and leaves the screen.
        hideLoadingDialog()
        toast(message)
        finish()
    }

    /**
     * Stays on the screen so the user can submit again; the next submit uploads every picture
     * again.
     */
    override fun applyFailed(message: String) {
        hideLoadingDialog()
        toast(message)

    }

    /**
     * 表单校验
     */

    private var currentGoodsIdNum = ""
    /**
     * Builds currentGoodsIdNum as productId_count pairs joined by commas, e.g. product 7 with
     * count 2 gives "7_2". It then checks selected goods for the ship-back and exchange types,
     * description length up to 250, a chosen reason and a non-blank description; the first failing
     * check shows its toast and returns false.
     */
    private fun doValidate(): Boolean {
        currentGoodsIdNum = ""

        goodsNumMap.forEach { (t, u) ->
            if (selectIds.contains(t.productId)) {
                if (currentGoodsIdNum.length > 0) currentGoodsIdNum += ","
                currentGoodsIdNum += t.productId.toString()
                currentGoodsIdNum += "_" + u.toInt()
            }
        }
        if (asType == FinalParams.AS_TYPE_REFUND_AND_SHIP_BACK || asType == FinalParams.AS_TYPE_CHANGE_GOOD) {
            if (currentGoodsIdNum.length == 0) {
                toast(getString(R.string.please_select_refund_goods))
                return false
            }
        }

        if (edText.length() > 250) {
            toast(getString(R.string.desc_too_long))
            return false
        }
        if (currentReason.length == 0) {
            toast(getString(R.string.please_select_service_reason))
            return false
        }
        if (edText.text.toString().trim().length == 0) {
            toast(getString(R.string.refund_desc_can_not_empty))
            return false
        }

        return true
    }

    /**
     * Set only when a reason row is tapped; empty means none chosen yet.
     */
    internal var currentReason: String = ""

    /**
     * 售后原因弹窗
     */
    @SuppressLint("ResourceType")
    private fun showReasonPop() {

        // A new popup is built on every tap, so the rows are inflated fresh from reasonList each
        // time.
        reasonPop = EasyPopup.create()
                .setContentView(this, R.layout.view_after_service_reason_pop)
                .setBackgroundDimEnable(true)
                .setDimValue(0.4f)
                .setAnimationStyle(R.style.AlphaAnimation)
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setDimColor(Color.BLACK)
                //是否允许点击PopupWindow之外的地方消失
                .setFocusAndOutsideEnable(true)
                .apply()

        reasonPop?.findViewById<ImageView>(R.id.ivClose)?.setOnClickListener { reasonPop?.dismiss() }

        val layoutContainer = reasonPop?.findViewById<LinearLayout>(R.id.llReasonContainer)

        // Tapping a row shows its name, stores it as currentReason for doValidate and publish, and
        // closes the popup.
        reasonList?.forEach { result ->
            val layout = layoutInflater.inflate(R.layout.item_after_service_reason, layoutContainer, false) as LinearLayout
            layout.setOnClickListener {
                tvReason.text = result.name
                currentReason = result.name
                reasonPop?.dismiss()
            }
            layout.findViewById<TextView>(R.id.tvPopReason).text = result.name
            layoutContainer?.addView(layout)
        }

        // Anchored to the decor view, so it is placed against the whole window.
        reasonPop?.showAtAnchorView(window!!.decorView, 4, 0)

    }

    /**
     * 售后类型弹窗
     */
    @SuppressLint("ResourceType")
    private fun showServiceTypePop() {

        // Offers two types, each setting asType for doValidate and publish: ship-back refund shows
        // the refund amount row and exchange hides it.
        serviceTypePop = EasyPopup.create()
                .setContentView(this, R.layout.view_service_type_pop)
                .setBackgroundDimEnable(true)
                .setDimValue(0.4f)
                .setAnimationStyle(R.style.AlphaAnimation)
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setDimColor(Color.BLACK)
                //是否允许点击PopupWindow之外的地方消失
                .setFocusAndOutsideEnable(true)
                .apply()

        serviceTypePop?.findViewById<ImageView>(R.id.ivClose)?.setOnClickListener { serviceTypePop?.dismiss() }

        serviceTypePop?.findViewById<LinearLayout>(R.id.llRefundAndShipBack)?.setOnClickListener {
            serviceTypePop?.dismiss()
            tvType.text = getString(R.string.refund_and_ship_back)
            asType = FinalParams.AS_TYPE_REFUND_AND_SHIP_BACK
            llRefundAmount.visibility = View.VISIBLE
        }

        serviceTypePop?.findViewById<LinearLayout>(R.id.llChangeGood)?.setOnClickListener {
            serviceTypePop?.dismiss()
            tvType.text = getString(R.string.change_good)
            asType = FinalParams.AS_TYPE_CHANGE_GOOD
            llRefundAmount.visibility = View.GONE
        }

        serviceTypePop?.showAtAnchorView(window!!.decorView, 4, 0)

    }
}
