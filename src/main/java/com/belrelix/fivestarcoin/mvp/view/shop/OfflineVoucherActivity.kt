/*
 * Lets the user pick up to four images from the gallery or camera, shows them in a four-column
 * grid, then uploads them through the presenter and returns the resulting URLs to the caller.
 * adapterList is the one backing list: it starts with a single add-tile entry, picked images are
 * appended after it, and each change is pushed to the adapter with replaceData. Save needs at
 * least one picture item, shows a loading dialog and hands the whole list to upVoucher. The
 * success callback joins the returned fileUrl values with commas, puts them under the "str" extra
 * and finishes with RESULT_OK.
 */
package com.belrelix.fivestarcoin.mvp.view.shop

import android.app.Activity
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.base.MultiTypeItem
import com.belrelix.fivestarcoin.mvp.adapter.ImageSelectAdapter
import com.belrelix.fivestarcoin.mvp.contract.OfflineVoucherContract
import com.belrelix.fivestarcoin.mvp.entity.ImgUpLoad
import com.belrelix.fivestarcoin.mvp.presenter.OfflineVoucherPresenter
import com.belrelix.fivestarcoin.utils.EasyStatusBar
import com.belrelix.fivestarcoin.utils.PermissionManager
import com.belrelix.fivestarcoin.utils.PicSelectorHelper
import com.belrelix.fivestarcoin.utils.glide.GlideEngine
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import kotlinx.android.synthetic.main.activity_offline_voucher.*
import java.io.File
import java.util.HashMap

class OfflineVoucherActivity : BaseMvpActivity<OfflineVoucherPresenter>(), View.OnClickListener, OfflineVoucherContract.View {

    private var mAdapter = ImageSelectAdapter()
    /**
     * The add tile is stored here too, so the size is the picture count plus one; the limit checks
     * in initAdapter depend on that.
     */
    private val adapterList = ArrayList<MultiTypeItem<Any>>()

    override fun layoutResID(): Int {
        return R.layout.activity_offline_voucher
    }

    override fun initInject() {
        activityComponent.inject(this)
    }

    override fun initViewAndEvent() {
        EasyStatusBar.setStatusBarColor(this, ContextCompat.getColor(this, R.color.colorGrayBG), false)
        tvTitle.text = "上传凭证"
        rlBack.setOnClickListener { onBackPressed() }
        save.setOnClickListener(this)
        initAdapter()
        // init add
        adapterList.add(MultiTypeItem(ImageSelectAdapter.IMAGE_TYPE_ADD, Any()))
        mAdapter.replaceData(adapterList)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.save -> {
                // Only picture items count, so the add tile alone cannot be saved.
                if (adapterList.none { it.itemType == ImageSelectAdapter.IMAGE_TYPE_PIC }) {
                    toast(getString(R.string.upload_pingzheng2))
                    return
                }
                showLoadingDialog()
                // The whole list, add tile included, is passed on; which entries get uploaded is
                // decided by the presenter.
                presenter.upVoucher(adapterList)
            }
        }
    }

    override fun upVoucherSuccess(result: List<ImgUpLoad>) {
        var str = ""
        for (item in result) {
            str += item.fileUrl + ","
        }
        hideLoadingDialog()
        toast(getString(R.string.cao_zuo_success))
        // Drops the trailing comma: results "a" and "b" build "a,b," and become "a,b".
        str = str.substring(0, str.length - 1)
        // The joined URLs go back to the caller under "str" on this activity's own intent.
        setResult(Activity.RESULT_OK, intent.putExtra("str", str))
        finish()
    }

    override fun upVoucherFailed(message: String) {
        hideLoadingDialog()
        toast(message)
    }

    private fun initAdapter() {
        mAdapter.apply {
            setEnableLoadMore(false)
            setPreLoadNumber(0)
            setOnItemChildClickListener { _, view, position ->
                when (view?.id) {
                    R.id.llAdd -> {
                        // Size 5 means the add tile plus four pictures, which is why the message
                        // reports 4 as the limit.
                        if (adapterList.size >= 5) {
                            toast(String.format(getString(R.string.pic_select_max_number), 4))
                            return@setOnItemChildClickListener
                        }
                        // Without camera and storage access, the request goes through
                        // PermissionManager first and the gallery opens only from onGranted.
                        if (!PermissionManager.isGranted("android.permission.CAMERA", "android.permission-group.STORAGE")) {
                            val permissionMessages = HashMap<String, String>()
                            permissionMessages["MDroidS.permission-group.CAMERA"] = getString(R.string.camera_gallery)
                            permissionMessages["MDroidS.permission-group.STORAGE"] = getString(R.string.storage_gallery)
                            PermissionManager.permission(this@OfflineVoucherActivity, permissionMessages, object : PermissionManager.OnPermissionGrantCallback {
                                override fun onGranted() {
                                    // Remaining slots: with one picture the size is 2, so 5 - 2 =
                                    // 3 more may be chosen.
                                    openGallery(5 - adapterList.size)
                                }

                                override fun onDenied() {
                                    toast(getString(R.string.permission_denied))
                                }
                            }, "MDroidS.permission-group.CAMERA", "MDroidS.permission-group.STORAGE")
                        } else {
                            openGallery(5 - adapterList.size)
                        }
                    }
                    R.id.rlClose -> {
                        // position comes from the adapter, which was filled from adapterList, so
                        // the same index removes the matching entry.
                        adapterList.removeAt(position)
                        mAdapter.replaceData(adapterList)
                    }
                }
            }
        }
        recyclerView.apply {
            itemAnimator = DefaultItemAnimator()
            // Four columns, with GridSpacingItemDecoration adding 20px gaps, outer edges included.
            layoutManager = StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL)
            addItemDecoration(GridSpacingItemDecoration(4, 20, true))
            adapter = mAdapter
        }
    }

    /**
     * Opens the image picker with a camera entry, no GIFs, no cropping and compression at quality
     * 70, and needs between 1 and maxNumber picks.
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
                        for (item in result) {
                            val imgSelect = ImageSelectAdapter.ImageSelectBean()
                            // Each pick becomes a picture item holding the file at the path
                            // PicSelectorHelper.getMPath gives, appended after the existing
                            // entries.
                            imgSelect.path = File(PicSelectorHelper.getMPath(item))
                            adapterList.add(MultiTypeItem(ImageSelectAdapter.IMAGE_TYPE_PIC, imgSelect))
                        }
                        mAdapter.replaceData(adapterList)
                    }
                }

                // Cancelling leaves adapterList and the grid unchanged.
                override fun onCancel() {

                }
            })
    }
}
