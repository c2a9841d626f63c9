/*
 * Collects a free-text feedback message of one of three kinds and sends it through the presenter.
 * The kind and the is_solid_token flag come from the launching Intent; HelpActivity sets both, and
 * the defaults are TU_CAO and false. Each edit re-runs doValidate silently so that tvSave's
 * selected state follows the input. A tap on tvSave runs doValidate again, this time with a toast.
 * Only a logged-in user whose text has at least 6 trimmed characters reaches presenter.feedBack. A
 * loading dialog then stays up until feedBackSuccess or feedBackFailed hides it.
 */
package com.belrelix.fivestarcoin.mvp.view.setting

import android.text.Editable
import android.text.TextWatcher
import androidx.core.content.ContextCompat
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.mvp.contract.FeedbackContract
import com.belrelix.fivestarcoin.mvp.presenter.FeedbackPresenter
import com.belrelix.fivestarcoin.utils.EasyStatusBar
import com.belrelix.fivestarcoin.utils.EmojiFilter
import kotlinx.android.synthetic.main.activity_feedback.*

class FeedbackActivity : BaseMvpActivity<FeedbackPresenter>(), FeedbackContract.View {

    private var isSolidToken = false
    private var currentType = TU_CAO

    override fun layoutResID(): Int {
        return R.layout.activity_feedback
    }

    override fun initInject() {
        activityComponent.inject(this)
    }

    override fun initViewAndEvent() {
        currentType = intent.getIntExtra("feed_back_type", TU_CAO)
        isSolidToken = intent.getBooleanExtra("is_solid_token", false)
        EasyStatusBar.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white), true)
        rlBack.setOnClickListener { onBackPressed() }

        // An unknown type code leaves tvTitle as the layout set it, yet that code is still sent to
        // the presenter.
        when (currentType) {
            NETWORK_PROBLEM -> {
                tvTitle.text = getString(R.string.network_problem)
            }
            SOFTWARE_PROBLEM -> {
                tvTitle.text = getString(R.string.software_problem)
            }
            TU_CAO -> {
                tvTitle.text = getString(R.string.tu_cao)
            }
        }

        edText.filters = arrayOf(EmojiFilter())
        edText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                doValidate(false)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        tvSave.setOnClickListener {
            if (doValidate(true)) {
                // Validation runs before the login check, so a logged-out user only sees the login
                // prompt after entering enough text.
                if (UserManager.userIsLogin()) {
                    showLoadingDialog()
                    presenter.feedBack(isSolidToken, currentType, edText?.text.toString().trim())
                } else {
                    toast("请先注册登录后，再进行内容反馈")
                }
            }
        }
    }

    private fun doValidate(isNeedToast: Boolean): Boolean {
        // Length is counted after trimming: "  abcde  " counts as 5 and fails, while "abcdef"
        // passes. tvSave.isSelected only mirrors the result; the click handler still calls this
        // method itself.
        return if (edText?.text.toString().trim().length < 6) {
            if (isNeedToast) {
                toast(getString(R.string.not_less_than_6))
            }
            tvSave.isSelected = false
            false
        } else {
            tvSave.isSelected = true
            true
        }
    }

    override fun feedBackSuccess() {
        hideLoadingDialog()
        toast(getString(R.string.feedback_success))
        // The screen closes only on success. On failure the typed text stays so the user can send
        // it again.
        finish()
    }


    override fun feedBackFailed(message: String) {
        hideLoadingDialog()
        toast(message)
    }

    // Feedback type codes that HelpActivity passes as the feed_back_type extra and that are
    // forwarded to the presenter.
    companion object {
        const val NETWORK_PROBLEM = 1       // 网络问题
        const val SOFTWARE_PROBLEM = 2      // 软件问题
        const val TU_CAO = 3                // 吐槽
    }
}
