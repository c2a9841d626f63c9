/*
 * Shows a submitted inheritance application in two panels. When started with needStep1 true, as
 * InheritActivity does after a commit, the step-one panel shows first and tvSeeDetail switches to
 * step two; otherwise step two shows at once. Entering step two calls getJiChengData with the "id"
 * extra, and getJiChengDataSuccess fills a read-only three-column image grid and the material
 * text. Of the other InheritContract.View callbacks, only upVoucherSuccess and upVoucherFailed do
 * anything here.
 */
package com.belrelix.fivestarcoin.mvp.view.setting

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
import com.belrelix.fivestarcoin.mvp.entity.JiChengListResult
import com.belrelix.fivestarcoin.mvp.entity.JiChengResult
import com.belrelix.fivestarcoin.mvp.presenter.InheritPresenter
import com.belrelix.fivestarcoin.utils.EasyStatusBar
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import kotlinx.android.synthetic.main.activity_inherit_commit.*

class InheritCommitActivity : BaseMvpActivity<InheritPresenter>(), InheritContract.View, View.OnClickListener {
    private var mAdapter = ImageSelectAdapter()
    private val adapterList = ArrayList<MultiTypeItem<Any>>()
    // Application id from the "id" extra; a missing id is sent to the presenter as an empty
    // string.
    private var id_2: String? = ""
    private var needStep1: Boolean? = false

    override fun layoutResID(): Int {
        return R.layout.activity_inherit_commit
    }

    override fun initInject() {
        activityComponent.inject(this)
    }

    override fun initViewAndEvent() {
        id_2 = intent.getStringExtra("id")
        needStep1 = intent.getBooleanExtra("needStep1", false)
        if (needStep1 == true) {
            llStep1.visibility = View.VISIBLE
            // INVISIBLE rather than GONE keeps step two's space in the layout while step one is on
            // screen.
            llStep2.visibility = View.INVISIBLE
        } else {
            llStep1.visibility = View.GONE
            llStep2.visibility = View.VISIBLE
            // Without step one, the details are fetched immediately.
            presenter.getJiChengData(id_2 ?: "")
        }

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
        initAdapter()
        tvSeeDetail.setOnClickListener(this)
        tvBack.setOnClickListener(this)
        mAdapter.replaceData(adapterList)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvBack -> {
                onBackPressed()
            }
            R.id.tvSeeDetail -> {
                // Same switch as a start without step one: hide step one, show step two and fetch
                // the details.
                llStep1.visibility = View.GONE
                llStep2.visibility = View.VISIBLE
                presenter.getJiChengData(id_2 ?: "")
            }
        }
    }

    override fun upVoucherSuccess(result: List<ImgUpLoad>) {
        hideLoadingDialog()

    }

    override fun upVoucherFailed(message: String) {
        toast(message)
    }

    override fun commitDataSuccess(message: Int?) {

    }

    override fun commitDataFailed(message: String) {

    }

    override fun getJiChengDataSuccess(message: JiChengResult) {
        hideLoadingDialog()
        if (message?.applicationImage?.isNotEmpty() == true) {
            // The server returns image URLs as one comma-separated string; each becomes an
            // IMAGE_TYPE_PIC2 item, and with no child click listener set in initAdapter these
            // tiles have no add or remove handling.
            val split = message?.applicationImage?.split(",")
            if (split != null) {
                for (s in split) {
                    adapterList.add(MultiTypeItem(ImageSelectAdapter.IMAGE_TYPE_PIC2, s))
                }
            }
            mAdapter.replaceData(adapterList)
        }
        // Only non-empty materials overwrite tv_text2; otherwise it keeps its layout text.
        if (message?.applicationMaterials?.isNotEmpty() == true) {
            tv_text2.text = message?.applicationMaterials
        }
    }

    override fun getJiChengDataFailed(message: String) {
        hideLoadingDialog()
    }

    override fun getListSuccess(message: JiChengListResult) {

    }

    override fun getListFailed(message: String) {

    }

    // Same grid as InheritActivity (three columns, spacing 20 at the edges) but with no item child
    // click listener.
    private fun initAdapter() {
        mAdapter.setEnableLoadMore(false)
        mAdapter.setPreLoadNumber(0)
        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerView.layoutManager = GridLayoutManager(this, 3)
        recyclerView.addItemDecoration(
            GridSpacingItemDecoration(
                3,
                20, true
            )
        )
        recyclerView.adapter = mAdapter
    }

}
