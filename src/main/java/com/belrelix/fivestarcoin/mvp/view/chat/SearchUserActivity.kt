/*
 * Lets the user type a search word and hands it to SearchUserResultActivity. A text watcher keeps
 * searchStr in step with the trimmed text, and while that text is non-empty it shows a tappable
 * row echoing the word plus a clear icon. Tapping the row starts the result screen with the word
 * as "search_word" under request code 1003, animating the search bar as a shared element. When
 * that screen returns RESULT_OK, the userId and phone it sent are copied onto this screen's own
 * launching intent and returned to the caller.
 */
package com.belrelix.fivestarcoin.mvp.view.chat

import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.mvp.contract.SearchUserContract
import com.belrelix.fivestarcoin.mvp.presenter.SearchUserPresenter
import com.belrelix.fivestarcoin.utils.EasyStatusBar
import com.belrelix.fivestarcoin.utils.EmojiFilter

/**
 * @function 添加好友
 */
class SearchUserActivity : BaseMvpActivity<SearchUserPresenter>(), SearchUserContract.View {

    /**
     * Shared between the text watcher, which writes it, and the row click, which sends it, so it
     * starts empty rather than null.
     */
    var searchStr = ""
    override fun initInject() {
        activityComponent.inject(this)
    }

    override fun initViewAndEvent() {
        EasyStatusBar.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white), true)

        findViewById<RelativeLayout>(R.id.rlBack).setOnClickListener {
            onBackPressed()
        }
        // Assigning the array replaces any filters the field already had with EmojiFilter alone.
        findViewById<EditText>(R.id.edSearch).filters = arrayOf<InputFilter>(EmojiFilter())

        // Posting defers the watcher registration and the focus request to the field's message
        // queue, so they run after initViewAndEvent has returned.
        findViewById<EditText>(R.id.edSearch).post {
            findViewById<EditText>(R.id.edSearch).addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // Trimming makes whitespace-only input count as empty: "  ab " becomes "ab"
                    // and shows the row, while "   " hides it.
                    searchStr = s.toString().trim()
                    if (searchStr.isEmpty()) {
                        findViewById<LinearLayout>(R.id.llPrepareSearch).visibility = View.GONE
                        // INVISIBLE rather than GONE keeps the icon's space in the layout, so the
                        // field beside it does not shift.
                        findViewById<ImageView>(R.id.ivClose).visibility = View.INVISIBLE
                    } else {
                        findViewById<LinearLayout>(R.id.llPrepareSearch).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.ivClose).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tvSearch).text = searchStr
                    }
                }

            })

            findViewById<EditText>(R.id.edSearch).isFocusable = true
            findViewById<EditText>(R.id.edSearch).isFocusableInTouchMode = true
            findViewById<EditText>(R.id.edSearch).requestFocus()
            // Asks the window to show the soft keyboard together with the focused field.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        }

        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            // Clearing the field fires afterTextChanged with an empty string, which hides the row
            // and this icon again.
            findViewById<EditText>(R.id.edSearch).setText("")
        }

        findViewById<LinearLayout>(R.id.llPrepareSearch).setOnClickListener {
            val intent = Intent(this, SearchUserResultActivity::class.java)
            intent.putExtra("search_word", searchStr)
            // The code 1003 must match the check in onActivityResult, or the result is ignored.
            startActivityForResult(
                intent, 1003, ActivityOptions.makeSceneTransitionAnimation(
                    this,
                    findViewById<LinearLayout>(R.id.llSearch),
                    "searchBar"
                ).toBundle()
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK return from the result screen finishes this screen with RESULT_OK; any other
        // return leaves this screen open so the search word can be edited.
        if (requestCode == 1003 && resultCode == Activity.RESULT_OK) {
            // The extras go onto the intent that started this screen, so that intent is returned
            // with anything the caller put in it; if data is null, both extras are null.
            setResult(
                Activity.RESULT_OK,
                intent.putExtra("userId", data?.getStringExtra("userId"))
                    .putExtra("phone", data?.getStringExtra("phone"))
            )
            finish()
        }
    }

    override fun layoutResID(): Int {
        return R.layout.activity_search_user
    }

}
