/*
 * Shows one card received as a Parcelable Row from the list screen: its name, number, address,
 * dates, a type title and two images. Tapping any of the five text fields copies that field to the
 * clipboard. The class implements MyCardContract.View so it can share MyCardPresenter's injection.
 * This screen makes no presenter requests, so the three callbacks are empty.
 */
package com.belrelix.fivestarcoin.mvp.view.account.mycard

import android.view.View
import androidx.core.content.ContextCompat
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.mvp.contract.MyCardContract
import com.belrelix.fivestarcoin.mvp.entity.Row
import com.belrelix.fivestarcoin.mvp.presenter.MyCardPresenter
import com.belrelix.fivestarcoin.utils.EasyStatusBar
import com.belrelix.fivestarcoin.utils.StringUtil
import com.belrelix.fivestarcoin.utils.glide.GlideCenter
import kotlinx.android.synthetic.main.activity_my_card_detail.*

class MyCardDetailActivity : BaseMvpActivity<MyCardPresenter>(), MyCardContract.View, View.OnClickListener {
    override fun initInject() {
        activityComponent.inject(this)
    }

    override fun layoutResID(): Int {
        return R.layout.activity_my_card_detail
    }

    override fun initViewAndEvent() {
        EasyStatusBar.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white), true)
        rlBack.setOnClickListener {
            onBackPressed()
        }
        tvName.setOnClickListener(this)
        tvNum.setOnClickListener(this)
        tvAddress.setOnClickListener(this)
        tvStartTime.setOnClickListener(this)
        tvEndTime.setOnClickListener(this)
        // Reads the Row stored under "address", the key MyCardActivity uses; the !! uses below
        // expect it to be present.
        row = intent.getParcelableExtra<Row>("address")
        tvName.text = row!!.name
        tvNum.text = row!!.carNo
        tvAddress.text = row!!.address
        // Picks the title from cardType: 0, 1 and 2 share the ID-document string, and 3 to 7 each
        // have their own string. Any other value leaves the title the layout sets.
        when (row!!.cardType) {
            0, 1, 2 -> tvTitle.text = getString(R.string.id_document)
            3 -> tvTitle.text = getString(R.string.student)
            4 -> tvTitle.text = getString(R.string.otrher)
            5 -> tvTitle.text = getString(R.string.junguan)
            6 -> tvTitle.text = getString(R.string.driver)
            7 -> tvTitle.text = getString(R.string.xingshi)
        }
        tvStartTime.text = row!!.regiterDate
        tvEndTime.text = row!!.validDate
        // The first two entries of otherImg fill iv1 and iv2 in that order.
        GlideCenter.get().showCrossFadeImage(iv1, row!!.otherImg[0])
        GlideCenter.get().showCrossFadeImage(iv2, row!!.otherImg[1])

    }

    private var row: Row? = null
    override fun onClick(v: View?) {
        // Each branch copies the trimmed text currently shown in the tapped view, then confirms
        // with a toast.
        when (v?.id) {
            R.id.tvName -> {
                StringUtil.copyClipboard(this, tvName.text.toString().trim())
                toast(getString(R.string.copy_success))
            }
            R.id.tvNum -> {
                StringUtil.copyClipboard(this, tvNum.text.toString().trim())
                toast(getString(R.string.copy_success))
            }
            R.id.tvAddress -> {
                StringUtil.copyClipboard(this, tvAddress.text.toString().trim())
                toast(getString(R.string.copy_success))
            }
            R.id.tvStartTime -> {
                StringUtil.copyClipboard(this, tvStartTime.text.toString().trim())
                toast(getString(R.string.copy_success))
            }
            R.id.tvEndTime -> {
                StringUtil.copyClipboard(this, tvEndTime.text.toString().trim())
                toast(getString(R.string.copy_success))
            }
        }
    }

    // No card request is made from this screen, so this callback has nothing to handle.
    override fun getCardSuccess(rows: MutableList<Row>) {
    }

    override fun getCardFailed(message: String) {
    }

    override fun deleteCardSuccess(message: String) {

    }
}
