/*
 * Shows a reply box for an existing comment, taking the comment id and root user name from the
 * launching intent. Submit checks the trimmed text, URL-encodes it as UTF-8 and passes it to the
 * presenter together with the id and name. On success the caller gets RESULT_OK and the screen
 * closes with the pop-up exit animation. On failure only the message is shown and the box stays
 * open.
 */
package com.belrelix.fivestarcoin.mvp.view.shop

import android.text.TextUtils
import android.view.WindowManager
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.mvp.contract.CommentReplyContract
import com.belrelix.fivestarcoin.mvp.presenter.CommentReplyPresenter
import kotlinx.android.synthetic.main.activity_comment_reply.*
import java.net.URLEncoder

class CommentReplyActivity : BaseMvpActivity<CommentReplyPresenter>(), CommentReplyContract.View {

    /**
     * -1 is also the fallback getIntExtra returns when "comment_id" is missing, so in that case -1
     * reaches the presenter.
     */
    private var commentId: Int? = -1
    private var rootUsername: String? = ""

    override fun initInject() {
        activityComponent.inject(this)

    }

    override fun layoutResID(): Int {
        return R.layout.activity_comment_reply
    }

    override fun initViewAndEvent() {
        commentId = intent.getIntExtra("comment_id", -1)
        rootUsername = intent.getStringExtra("root_user_name")
        tvRootUserName.text = rootUsername
        bgView.setOnClickListener {
            finish()
            overridePendingTransition(0, R.anim.pop_up_exit)
        }
        // post defers focusing until the queued setup work has run, then forces the soft keyboard
        // open so the user can type at once.
        edContent.post {
            edContent.isFocusable = true
            edContent.isFocusableInTouchMode = true
            edContent.requestFocus()
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        }
        tvSubmit.setOnClickListener {
            if (validateContent()) {
                // Both presenter callbacks hide this dialog, whether the reply succeeds or fails.
                showLoadingDialog()
                presenter.replyComment(
                    commentId,
                    rootUsername,
                    URLEncoder.encode(edContent.text.toString().trim(), "utf-8")
                )
            }
        }
    }

    /**
     * 校验评论内容
     */
    private fun validateContent(): Boolean {
        return when {
            TextUtils.isEmpty(edContent.text.toString().trim()) -> {
                toast(getString(R.string.reply_can_not_empty))
                false
            }
            // Length is measured after trimming, so "  abc  " counts as 3 and is rejected, while
            // "abcd" passes.
            edContent.text.toString().trim().length < 4 -> {
                toast(getString(R.string.reply_must_larger_than_4))
                false
            }
            else -> true
        }
    }

    override fun replyCommentSuccess(message: String) {
        hideLoadingDialog()
        toast(message)
        setResult(RESULT_OK)
        finish()
        overridePendingTransition(0, R.anim.pop_up_exit)
    }

    override fun replyCommentFailed(message: String) {
        hideLoadingDialog()
        toast(message)
    }
}
