/*
 * Runs one user search for the "search_word" extra as soon as the screen is set up, showing a
 * loading view until the presenter calls back. On success only the first IMFriend fills the
 * avatar, name and flag. Tapping it either returns that user's id and mobile with RESULT_OK, when
 * the "needBack" extra is true, or opens AddFriendActivity with the user as "user_info". A failure
 * shows the same no-data view as an empty list and also toasts the message.
 */
package com.belrelix.fivestarcoin.mvp.view.chat

import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.mvp.contract.SearchUserResultContract
import com.belrelix.fivestarcoin.mvp.entity.IMFriend
import com.belrelix.fivestarcoin.mvp.presenter.SearchUserResultPresenter
import com.belrelix.fivestarcoin.mvp.widget.RoundImageView
import com.belrelix.fivestarcoin.utils.EasyStatusBar
import com.belrelix.fivestarcoin.utils.NationalUtils
import com.belrelix.fivestarcoin.utils.glide.GlideCenter

class SearchUserResultActivity : BaseMvpActivity<SearchUserResultPresenter>(),
    SearchUserResultContract.View {
    /**
     * Null if the launching intent has no "search_word" extra; it is passed to the presenter
     * unchanged.
     */
    private var searchWord: String? = ""
    /**
     * Chooses what a result tap does; false, which is also the value when the extra is missing,
     * opens the add-friend screen instead of returning.
     */
    private var needBack = false

    override fun initInject() {
        activityComponent.inject(this)
    }

    override fun initViewAndEvent() {
        EasyStatusBar.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white), true)

        findViewById<RelativeLayout>(R.id.rlBack).setOnClickListener {
            onBackPressed()
        }

        searchWord = intent.getStringExtra("search_word")
        needBack = intent.getBooleanExtra("needBack", false)
        findViewById<TextView>(R.id.tvSearch).text = searchWord

        // The search bar behaves like the back button, closing this screen.
        findViewById<LinearLayout>(R.id.llSearch).setOnClickListener {
            onBackPressed()
        }

        // Stays visible until one of the two callbacks below hides it.
        findViewById<RelativeLayout>(R.id.rlLoading).visibility = View.VISIBLE
        presenter.searchUser(searchWord)
    }

    /**
     * Only the first entry is shown and acted on; an empty list shows the no-data view.
     */
    override fun searchUserSuccess(searchUserResult: List<IMFriend>) {
        findViewById<RelativeLayout>(R.id.rlLoading).visibility = View.GONE
        if (searchUserResult.isEmpty()) {
            findViewById<RelativeLayout>(R.id.rlNoData).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.llSearchResult).visibility = View.GONE
            return
        }
        findViewById<RelativeLayout>(R.id.rlNoData).visibility = View.GONE
        findViewById<LinearLayout>(R.id.llSearchResult).visibility = View.VISIBLE

        // The listener captures this call's list, so a later success call replaces it with the new
        // list's first entry.
        findViewById<LinearLayout>(R.id.llSearchResult).setOnClickListener {
            if (needBack) {
                // Adds the extras to this screen's own launching intent and returns that intent to
                // the caller.
                setResult(
                    Activity.RESULT_OK,
                    intent.putExtra("userId", searchUserResult[0].id)
                        .putExtra("phone", searchUserResult[0].mobile)
                )
                finish()
            } else {
                val intent = Intent(this, AddFriendActivity::class.java)
                // The IMFriend travels as an intent extra, so it must be Serializable or
                // Parcelable for this putExtra overload to apply.
                intent.putExtra("user_info", searchUserResult[0])
                startActivity(
                    intent,
                    ActivityOptions.makeSceneTransitionAnimation(
                        this, findViewById<RoundImageView>(R.id.ivAvatar), "avatar"
                    ).toBundle()
                )
            }
        }

        GlideCenter.get().showCrossFadeImage(
            findViewById<RoundImageView>(R.id.ivAvatar), searchUserResult[0].avatar
        )
        findViewById<TextView>(R.id.tvUserName).text = searchUserResult[0].nickName

        // A flag id of 0 is skipped, which leaves ivFlag showing whatever it had before.
        val flagId = NationalUtils.getCountryFlagByShort(this, searchUserResult[0].area)
        if (flagId != 0) {
            GlideCenter.get().showCrossFadeImage(findViewById<ImageView>(R.id.ivFlag), flagId)
        }
    }

    /**
     * Hides the result row, so a result from an earlier success is no longer shown.
     */
    override fun searchUserFailed(message: String) {
        findViewById<RelativeLayout>(R.id.rlLoading).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rlNoData).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.llSearchResult).visibility = View.GONE
        toast(message)
    }

    override fun layoutResID(): Int {
        return R.layout.activity_search_user_result
    }

}
