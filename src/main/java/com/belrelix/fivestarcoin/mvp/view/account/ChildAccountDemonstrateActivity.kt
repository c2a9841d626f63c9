/*
 * Shows the details of one child account, chosen by the "child_account_id" extra. The presenter is
 * asked for the detail during view setup, and the answer comes back through one of two callbacks.
 * On success the loading overlay is hidden and the screen is filled from the ChildAccountDetail: a
 * status-dependent apply panel, name and card text, a row of card photos, up to three more photos
 * and a face image. On failure the no-data panel is shown and the message is toasted. For status 2
 * a re-edit link hands the whole detail to ChildAccountApplyActivity and closes this screen.
 */
package com.belrelix.fivestarcoin.mvp.view.account

import android.content.Intent
import android.view.View
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.mvp.contract.ChildAccountDemonstrateContract
import com.belrelix.fivestarcoin.mvp.entity.ChildAccountDetail
import com.belrelix.fivestarcoin.mvp.presenter.ChildAccountDemonstratePresenter
import com.belrelix.fivestarcoin.utils.EasyStatusBar
import com.belrelix.fivestarcoin.utils.glide.GlideCenter

import kotlinx.android.synthetic.main.activity_child_account_demonstrate.*

class ChildAccountDemonstrateActivity : BaseMvpActivity<ChildAccountDemonstratePresenter>(), ChildAccountDemonstrateContract.View {
    // Stays -1 when the intent has no "child_account_id" extra, and that -1 is still sent to the
    // presenter.
    private var currentAccountId = -1
    // Overwritten with the token of each successfully loaded detail.
    private var currentToken: String = ""


    override fun initInject() {
        activityComponent.inject(this)
    }

    override fun initViewAndEvent() {
        // Read before the request at the end of this method, which depends on it.
        currentAccountId = intent.getIntExtra("child_account_id", -1)
        EasyStatusBar.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white), true)

        tvTitle.text = getString(R.string.child_account_detail)
        rlBack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })

        // The overlay stays visible until one of the two detail callbacks hides it.
        rlLoading.visibility = View.VISIBLE
        presenter.getChildAccountDetail(currentAccountId)
    }

    override fun getChildAccountDetailSuccess(result: ChildAccountDetail) {
        rlLoading.visibility = View.GONE
        rlNoData.visibility = View.GONE
        this.currentToken = result.token
        // 1 hides the apply panel; 0 in review, 2 rejected, 3 disabled, 4 unbound
        when (result.status) {
            1 -> {
                llApply.visibility = View.GONE
            }
            else -> {
                llApply.visibility = View.VISIBLE
                // This when has no else branch, so a status outside 0, 2, 3 and 4 shows the panel
                // with whatever text, colour and re-edit visibility the views already had.
                when (result.status) {
                    0 -> {
                        tvApplyStatus.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary))
                        tvApplyStatus.text = getString(R.string.child_account_audit_hint)
                        tvReEdit.visibility = View.GONE
                    }
                    2 -> {
                        tvApplyStatus.setTextColor(ContextCompat.getColor(this, R.color.text_color_red))
                        // The rejection hint, the reason label and the server's reason are joined
                        // with no separator between them.
                        tvApplyStatus.text = getString(R.string.child_account_reject_hint) + getString(R.string.child_account_reject_reason) + result.reason
                        tvReEdit.visibility = View.VISIBLE
                        // Each status-2 result sets a new listener, replacing any earlier one.
                        tvReEdit.setOnClickListener {
                            val intent = Intent(
                                this@ChildAccountDemonstrateActivity,
                                ChildAccountApplyActivity::class.java
                            )
                            // The detail object itself travels as an extra, so ChildAccountDetail
                            // must be Parcelable or Serializable for this putExtra call.
                            intent.putExtra("child_account_detail", result)
                            startActivity(intent)
                            // Closing this screen means going back from the apply screen does not
                            // return to this detail.
                            finish()
                        }
                    }
                    3 -> {
                        tvApplyStatus.setTextColor(ContextCompat.getColor(this, R.color.text_color_red))
                        tvApplyStatus.text = getString(R.string.child_account_diable_hint)
                        tvReEdit.visibility = View.GONE
                    }
                    4 -> {
                        tvApplyStatus.setTextColor(ContextCompat.getColor(this, R.color.text_color_red))
                        tvApplyStatus.text = getString(R.string.child_account_unbind_hint)
                        tvReEdit.visibility = View.GONE
                    }
                }
            }
        }



        tvName.text = result.username
        tvCardNo.text = result.card
        // Both photo containers are cleared before filling, so a repeated success callback does
        // not append duplicate photos.
        llContainerRelation.removeAllViews()
        // One inflated photo item per URL in card_photo; an empty list leaves the container empty.
        for (s in result.card_photo) {
            val headItem = layoutInflater.inflate(R.layout.item_child_account_photo, llContainerRelation, false)
            val ivPhoto = headItem.findViewById<ImageView>(R.id.ivPhoto)
            GlideCenter.get().showCrossFadeImage(ivPhoto, s)
            llContainerRelation.addView(headItem)
        }
        llContainerAdult.removeAllViews()
        // Each of the three z_discern fields adds an item only when it is non-empty, so
        // llContainerAdult ends up with zero to three photos.
        if (result.z_discern_1.length > 0) {
            val headItem = layoutInflater.inflate(R.layout.item_child_account_photo, llContainerRelation, false)
            val ivPhoto = headItem.findViewById<ImageView>(R.id.ivPhoto)
            GlideCenter.get().showCrossFadeImage(ivPhoto, result.z_discern_1)
            llContainerAdult.addView(headItem)
        }
        if (result.z_discern_2.length > 0) {
            val headItem = layoutInflater.inflate(R.layout.item_child_account_photo, llContainerRelation, false)
            val ivPhoto = headItem.findViewById<ImageView>(R.id.ivPhoto)
            GlideCenter.get().showCrossFadeImage(ivPhoto, result.z_discern_2)
            llContainerAdult.addView(headItem)
        }
        if (result.z_discern_3.length > 0) {
            val headItem = layoutInflater.inflate(R.layout.item_child_account_photo, llContainerRelation, false)
            val ivPhoto = headItem.findViewById<ImageView>(R.id.ivPhoto)
            GlideCenter.get().showCrossFadeImage(ivPhoto, result.z_discern_3)
            llContainerAdult.addView(headItem)
        }
        // discern is loaded with no emptiness check, unlike the three fields above.
        GlideCenter.get().showCrossFadeImage(ivFacePhoto, result.discern)
    }

    override fun getChildAccountDetailFailed(message: String) {
        rlLoading.visibility = View.GONE
        // Views filled by an earlier successful load are left as they are, under the no-data
        // panel.
        rlNoData.visibility = View.VISIBLE
        toast(message)
    }

    override fun layoutResID(): Int {
        return R.layout.activity_child_account_demonstrate
    }
}
