/*
 * Runs the offline remittance screen for an order. On every resume it asks the presenter for the
 * receiving account details and fills the text views with them. The user picks a remitter on a
 * child screen (request 206) and a voucher string on another (request 207), and the results are
 * held in bean and voucher. Save submits an OfflineSubmit only when both are set and otherwise
 * opens the voucher screen. Presenter callbacks hide the loading dialog and show a toast. A
 * four-column image grid backed by adapterList shows voucher paths and gallery picks, capped at
 * four items.
 */
package com.belrelix.fivestarcoin.mvp.view.shop

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.base.MultiTypeItem
import com.belrelix.fivestarcoin.mvp.adapter.ImageSelectAdapter
import com.belrelix.fivestarcoin.mvp.adapter.ImageSelectStrAdapter
import com.belrelix.fivestarcoin.mvp.contract.OfflineContract
import com.belrelix.fivestarcoin.mvp.entity.OfflineCollectionResult
import com.belrelix.fivestarcoin.mvp.entity.OfflineHumanListResult
import com.belrelix.fivestarcoin.mvp.entity.OfflineSubmit
import com.belrelix.fivestarcoin.mvp.presenter.OfflinePresenter
import com.belrelix.fivestarcoin.utils.EasyStatusBar
import com.belrelix.fivestarcoin.utils.PermissionManager
import com.belrelix.fivestarcoin.utils.PicSelectorHelper
import com.belrelix.fivestarcoin.utils.StringUtil
import com.belrelix.fivestarcoin.utils.glide.GlideEngine
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import kotlinx.android.synthetic.main.activity_offline.*
import java.io.File
import java.util.HashMap

/**
 * 线下打款
 */
class OfflineActivity : BaseMvpActivity<OfflinePresenter>(), OfflineContract.View,
    View.OnClickListener {

    override fun initInject() {
        activityComponent.inject(this)
    }

    /**
     * Wires the title, back button, copy-on-tap account field and click routing, then builds the
     * image grid; the account text itself is filled later by getOfflineSuccess.
     */
    override fun initViewAndEvent() {
        EasyStatusBar.setStatusBarColor(
            this@OfflineActivity,
            ContextCompat.getColor(
                this@OfflineActivity,
                R.color.colorGrayBG
            ),
            true
        )
        tvTitle.text = getString(R.string.xianxi_huikuan)
        rlBack.setOnClickListener {
            onBackPressed()
        }
        // Copies the shown receiving account, trimmed, so the user can paste it into their banking
        // app.
        tvReceiveAccount.setOnClickListener {
            StringUtil.copyClipboard(this, tvReceiveAccount.text.toString().trim())
            toast(getString(R.string.copy_success))
        }
        // Both buttons share onClick, which tells them apart by view id.
        selectRemittance.setOnClickListener(this)
        save.setOnClickListener(this)
        initAdapter()
    }

    override fun layoutResID(): Int = R.layout.activity_offline

    override fun onResume() {
        super.onResume()
        // Runs on each resume, so the receiving details are fetched again after returning from the
        // remitter or voucher screens.
        presenter.getOffline()
    }

    /**
     * Voucher string returned by the voucher screen; it stays empty until request 207 comes back
     * with RESULT_OK.
     */
    private var voucher:String =""
    /**
     * Remitter chosen on the selection screen; it stays null until request 206 comes back with
     * RESULT_OK.
     */
    private  var bean:OfflineHumanListResult ?=null

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.selectRemittance->{
                startActivityForResult(Intent(this,OfflineSelectActivity::class.java),206)
            }
            R.id.save->{
                // Submits only once both a remitter and a voucher exist; otherwise the tap opens
                // the voucher screen instead.
                if(bean!=null&&voucher.isNotEmpty()){
                    save.text = getString(R.string.liji_tijiao)
                    showLoadingDialog()
                    val submit = OfflineSubmit()
                    // Each pay* field is copied from the chosen remitter, so what the user picked
                    // on the selection screen is what gets submitted.
                    submit.payAccount = bean!!.bankNo
                    submit.payContactName = bean!!.remitContactName
                    submit.payContactAddress = bean!!.remitContactAddress
                    submit.payContactPhone = bean!!.remitContactPhone
                    submit.payContactPhoneCode = bean!!.remitContactPhoneCode
                    submit.payOpenBank = bean!!.bankName
                    // payType is always sent as "6" from this screen.
                    submit.payType = "6"
                    // The order id comes from the "id" extra of the intent that launched this
                    // screen, and that extra must be present.
                    val id = intent.getStringExtra("id")
                    submit.totalOrderId = id!!
                    submit.voucher = voucher
                    submit.payAccountName =  bean!!.payAccountName
                    presenter.upRemitPay(submit)
                }else{
                    startActivityForResult(Intent(this,OfflineVoucherActivity::class.java),207)
                }
            }
        }
    }

    /**
     * Fills the six receiving-side views; the String overload below only shows a toast.
     */
    override fun getOfflineSuccess(result: OfflineCollectionResult) {
        tvReceiveAccount.text = result.receiveAccount
        tvReceiveOpenBank.text = result.receiveOpenBank
        tvReceiveContactName.text = result.receiveContactName
        tvReceiveContactPhone.text = result.receiveContactPhone
        tvReceiveContactAddress.text = result.receiveContactAddress
        tvReceiveAccountName.text = result.receiveAccountName
    }

    override fun getOfflineSuccess(result: String) {
        toast(result)
    }

    /**
     * After a successful payment it opens the order list and finishes, so back does not return to
     * this form.
     */
    override fun getPaySuccess(result: String) {
        hideLoadingDialog()
        toast(result)
        startActivity(Intent(this,ShopOrderActivity::class.java))
        finish()
    }

    /**
     * Hides the dialog that save showed, so a failed submit leaves the form usable for another
     * try.
     */
    override fun getOfflineFailed(message: String) {
        hideLoadingDialog()
        toast(message)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result of the remitter selection screen, delivered as a parcelable "bean" extra.
        if(resultCode==Activity.RESULT_OK&&requestCode==206){
            bean = data?.getParcelableExtra<OfflineHumanListResult>("bean")
            selectRemittance.text = bean!!.remitContactName
            // Save text is refreshed here and in the voucher branch, since either result can be
            // the one that completes the pair.
            if(bean!=null&&voucher.isNotEmpty()){
                save.text = getString(R.string.liji_tijiao)
            }
        }
        if(resultCode==Activity.RESULT_OK&&requestCode==207){
            // Shows the container for the image grid once a voucher has been returned.
            llv.visibility = View.VISIBLE
            voucher  = data?.getStringExtra("str").toString()
            if(bean!=null&&voucher.isNotEmpty()){
                save.text = getString(R.string.liji_tijiao)
            }
            // Splits the voucher into paths, so "a.jpg,b.jpg" adds two grid items; when the first
            // piece is empty (for example ",b.jpg"), the whole string is added as one item.
            val split = voucher.split(",")
            if(split[0].isEmpty()){
                adapterList.add(MultiTypeItem(ImageSelectStrAdapter.IMAGE_TYPE_PIC, ImageSelectStrAdapter.ImageSelectBean(voucher)))
            }else{
                for (path in split) {

                    adapterList.add(MultiTypeItem(ImageSelectStrAdapter.IMAGE_TYPE_PIC, ImageSelectStrAdapter.ImageSelectBean(path)))
                }
            }

            // Hands the shared adapterList to the adapter, so earlier items stay and the new ones
            // are appended after them.
            mAdapter.replaceData(adapterList)
        }
    }

    private var mAdapter = ImageSelectStrAdapter()
    private fun initAdapter() {
        mAdapter.let {
            it.setEnableLoadMore(false)   //关闭加载更多
            it.setPreLoadNumber(0)  //关闭预加载
            it.setOnItemChildClickListener { adapter, childView, position ->
                when (childView?.id) {
                    R.id.llAdd -> {
                        // The limit of four counts every item already in adapterList, whether it
                        // came from the voucher screen or from the gallery.
                        if (adapterList.size >= 4) {
                            toast(String.format(getString(R.string.pic_select_max_number), 4))
                        } else {
                            // Asks for camera and storage access first when it is not granted, and
                            // opens the gallery only on grant.
                            if (!PermissionManager.isGranted(
                                    Manifest.permission.CAMERA,
                                    Manifest.permission_group.STORAGE
                                )
                            ) {
                                val map = HashMap<String, String>()
                                map["MDroidS.permission-group.CAMERA"] = getString(R.string.camera_gallery)
                                map["MDroidS.permission-group.STORAGE"] =
                                    getString(R.string.storage_gallery)
                                PermissionManager.permission(
                                    this,
                                    map,
                                    object : PermissionManager.OnPermissionGrantCallback {
                                        override fun onGranted() {
                                            // Passes the remaining slots to the gallery; with one
                                            // item already listed, up to three more can be picked.
                                            openGallery(4 - adapterList.size)
                                        }

                                        override fun onDenied() {
                                            toast(getString(R.string.permission_denied))
                                        }
                                    },
                                    "MDroidS.permission-group.CAMERA",
                                    "MDroidS.permission-group.STORAGE"
                                )
                            } else {
                                openGallery(4 - adapterList.size)
                            }
                        }
                    }
                }
            }
        }
        recyclerView.let {
            it.itemAnimator = DefaultItemAnimator()
            // Four columns to match the four-image cap, with 20 spacing that also applies at the
            // edges.
            it.layoutManager = StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL)
            it.addItemDecoration(GridSpacingItemDecoration(4, 20, true))
            it.adapter = mAdapter
        }
    }
    /**
     * Shared list behind the grid; both voucher results and gallery picks append to it before
     * replaceData.
     */
    val adapterList = ArrayList<MultiTypeItem<Any>>()
    /**
     * Opens an image-only picker with camera, no GIFs and no cropping, compressing at quality 70,
     * and requiring between 1 and maxNumber picks.
     */
    fun openGallery(maxNumber: Int) {
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .isCamera(true)
            .isGif(false)// 是否显示gif true or false
            .isEnableCrop(false)// 是否裁剪 true or false
            .isCompress(true)// 是否压缩 true or false
            .compressQuality(70)// 图片压缩后输出质量 0~ 100
            .imageEngine(GlideEngine.createGlideEngine())
            .maxSelectNum(maxNumber)// 最大图片选择数量
            .minSelectNum(1)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: MutableList<LocalMedia>) {
                    // An empty selection leaves the grid as it is.
                    if (!result.isEmpty()) {
                        for (lm in result) {
                            // Each pick is added with type 1 and a File built from the path
                            // PicSelectorHelper.getMPath gives for it.
                            adapterList.add(
                                MultiTypeItem(
                                    1,
                                    ImageSelectAdapter.ImageSelectBean(File(PicSelectorHelper.getMPath(lm)))
                                )
                            )
                        }
                        mAdapter.replaceData(adapterList)
                    }
                }

                // Cancelling the picker leaves the list and the grid unchanged.
                override fun onCancel() {

                }
            })

    }
}
