/*
 * Collects an inheritance application: the text, image URLs and heir phone from the "data" extra
 * are filled in, the user adds photos to a three-column grid and picks an heir from a contact
 * screen, then submits. Submission runs in two stages through InheritPresenter. upVoucher uploads
 * the whole adapterList, and upVoucherSuccess joins the returned file URLs and calls commitData.
 * commitDataSuccess then opens InheritCommitActivity. adapterList is shared with
 * InheritAdapterClickListener and its permission callback, which add and remove photos directly
 * and then push the list with replaceData.
 */
package com.belrelix.fivestarcoin.mvp.view.setting

import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.base.MultiTypeItem
import com.belrelix.fivestarcoin.mvp.adapter.ImageSelectAdapter
import com.belrelix.fivestarcoin.mvp.contract.InheritContract
import com.belrelix.fivestarcoin.mvp.entity.ImgUpLoad
import com.belrelix.fivestarcoin.mvp.entity.JiChengData
import com.belrelix.fivestarcoin.mvp.entity.JiChengListResult
import com.belrelix.fivestarcoin.mvp.entity.JiChengResult
import com.belrelix.fivestarcoin.mvp.entity.StateUser
import com.belrelix.fivestarcoin.mvp.presenter.InheritPresenter
import com.belrelix.fivestarcoin.utils.EasyStatusBar
import com.belrelix.fivestarcoin.utils.PicSelectorHelper
import com.belrelix.fivestarcoin.utils.glide.GlideEngine
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import kotlinx.android.synthetic.main.activity_inherit.*
import java.io.File

class InheritActivity : BaseMvpActivity<InheritPresenter>(), View.OnClickListener, InheritContract.View {
    /**
     * Application being edited, read from the "data" extra; when it is null every safe-call
     * prefill in initViewAndEvent is skipped.
     */
    private var data: JiChengData? = null
    /**
     * Heir picked on the contact screen; once set, its userId takes precedence over data's
     * testamentUserId in getId.
     */
    var mdata: StateUser? = null
    var mAdapter = ImageSelectAdapter()
    /**
     * Backing list for mAdapter, edited in place by this class and the click listener; index 0
     * holds the add tile, so size minus one is the photo count.
     */
    val adapterList = ArrayList<MultiTypeItem<Any>>()

    override fun layoutResID(): Int {
        return R.layout.activity_inherit
    }

    override fun initInject() {
        activityComponent.inject(this)
    }

    override fun initViewAndEvent() {
        data = intent.getParcelableExtra("data")
        EasyStatusBar.setStatusBarColor(
            this,
            ContextCompat.getColor(this, R.color.white),
            true
        )
        tvTitle.text = getString(R.string.apply_data)
        rlBack.setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })
        save.setOnClickListener(this)
        tv_book.setOnClickListener(this)
        initAdapter()
        // The add tile goes in before any preloaded images so it sits at index 0, which the size
        // checks here and in InheritAdapterClickListener rely on.
        adapterList.add(MultiTypeItem(ImageSelectAdapter.IMAGE_TYPE_ADD2, Any()))
        mAdapter.replaceData(adapterList)

        if (data?.applicationMaterials?.isNotEmpty() == true) {
            et_text.setText(data?.applicationMaterials)
        }
        if (data?.applicationImage?.isNotEmpty() == true) {
            // Stored images arrive as one comma-separated string; each piece becomes an
            // IMAGE_TYPE_PIC3 item holding the URL string, whereas new picks hold a File.
            val split = data?.applicationImage?.split(",")
            if (split != null && split.isNotEmpty()) {
                for (s in split) {
                    adapterList.add(MultiTypeItem(ImageSelectAdapter.IMAGE_TYPE_PIC3, s))
                }
                mAdapter.replaceData(adapterList)
            }
        }
        if (data?.testamentUserMobile?.isNotEmpty() == true) {
            edPhoneNum.setText(data?.testamentUserMobile.toString())
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.save -> {
                // A size of 1 means only the add tile is present, so no photo has been chosen yet.
                if (adapterList.size <= 1) {
                    toast(getString(R.string.at_least_add_one_relation_photo))
                } else if (edPhoneNum.text.isNullOrEmpty()) {
                    toast("请选择继承人")
                } else {
                    showLoadingDialog()
                    // Uploads the whole list, add tile and URL items included; the presenter
                    // reports back through upVoucherSuccess or upVoucherFailed, both of which hide
                    // the dialog.
                    presenter.upVoucher(adapterList)
                }
            }
            R.id.tv_book -> {
                // Request code 102 ties this launch to the branch in onActivityResult that reads
                // the chosen contact.
                startActivityForResult(
                    Intent(
                        this@InheritActivity,
                        JiChengContactActivity::class.java
                    ),
                    102
                )
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                102 -> {
                    // The contact screen returns a StateUser under "data"; its mobile fills the
                    // heir field that the save check requires.
                    mdata = data?.getParcelableExtra("data")
                    edPhoneNum.setText(mdata?.mobile.toString())
                }
            }
        }
    }

    override fun upVoucherSuccess(result: List<ImgUpLoad>) {
        hideLoadingDialog()
        // Builds the comma-joined URL list: for uploads "a" and "b" the loop gives "a,b," and the
        // substring drops the final comma to leave "a,b".
        var ImgUrl = ""
        for (i in result) {
            ImgUrl += i.fileUrl + ","
        }
        ImgUrl = ImgUrl.substring(0, ImgUrl.length - 1)

        presenter.commitData(
            getId(),
            ImgUrl,
            et_text.text.toString()
        )
    }

    private fun getId(): String {
        // toString on a null mdata or a null userId yields the text "null", so this comparison
        // detects that no contact was picked and falls back to the heir stored in data.
        return if (mdata?.userId.toString() == "null") {
            data?.testamentUserId.toString()
        } else {
            mdata?.userId.toString()
        }
    }

    override fun upVoucherFailed(message: String) {
        hideLoadingDialog()
        toast(message)
    }

    override fun commitDataSuccess(message: Int?) {
        hideLoadingDialog()
        // The Int is used as the new application id; its text is never empty (null becomes
        // "null"), so InheritCommitActivity starts with needStep1 true and opens on its step-one
        // panel while this screen finishes.
        if (message.toString().isNotEmpty()) {
            val intent = Intent(
                this@InheritActivity,
                InheritCommitActivity::class.java
            )
            intent.putExtra("id", message.toString())
            intent.putExtra("needStep1", true)
            startActivity(intent)
        }
        toast(getString(R.string.cao_zuo_success))
        finish()
    }

    override fun commitDataFailed(message: String) {
        hideLoadingDialog()
        toast(getString(R.string.cao_zuo_faild))
    }

    /**
     * The detail and list callbacks of InheritContract.View are not used on this screen.
     */
    override fun getJiChengDataSuccess(message: JiChengResult) {

    }

    override fun getJiChengDataFailed(message: String) {

    }

    override fun getListSuccess(message: JiChengListResult) {

    }

    override fun getListFailed(message: String) {

    }


    private fun initAdapter() {
        mAdapter.setEnableLoadMore(false)
        mAdapter.setPreLoadNumber(0)
        mAdapter.onItemChildClickListener = InheritAdapterClickListener(this)
        recyclerView.itemAnimator = DefaultItemAnimator()
        // Three columns with spacing 20 applied at the edges too, matching the six-entry limit of
        // two rows.
        recyclerView.layoutManager = GridLayoutManager(this, 3)
        recyclerView.addItemDecoration(
            GridSpacingItemDecoration(
                3,
                20, true
            )
        )
        recyclerView.adapter = mAdapter
    }

    /**
     * 调起相册
     */
    fun openGallery(maxNumber: Int) {
        // Image-only picker with a camera entry, no GIFs and no crop, compressing at quality 70;
        // maxNumber caps this pick so the total stays within the limit checked by the click
        // listener.
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
            .isCamera(true)
            .isGif(false)
            .isEnableCrop(false)
            .isCompress(true)
            .compressQuality(70)
            .imageEngine(GlideEngine.createGlideEngine())
            .maxSelectNum(maxNumber)
            .minSelectNum(1)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onCancel() {
                }

                override fun onResult(result: MutableList<LocalMedia>) {
                    // Each picked item becomes an IMAGE_TYPE_PIC entry holding a File at the path
                    // from PicSelectorHelper.getMPath, appended after existing items; a cancel
                    // leaves the list unchanged.
                    if (result.isNotEmpty()) {
                        for (media in result) {
                            val imageBean = ImageSelectAdapter.ImageSelectBean()
                            imageBean.path = File(PicSelectorHelper.getMPath(media))
                            adapterList.add(MultiTypeItem(ImageSelectAdapter.IMAGE_TYPE_PIC, imageBean))
                        }
                        mAdapter.replaceData(adapterList)
                    }
                }
            })
    }
}
