/*
 * Search entry screen: it takes a keyword from an emoji-filtered text field, opens the result
 * screen with it, and shows the soft keyboard on start. The search button and the keyboard's
 * search action both go through doSearch. doSearch rejects blank input with a toast and passes the
 * trimmed keyword as search_word, with a shared-element transition on the search bar.
 */
package com.belrelix.fivestarcoin.mvp.view.shop

import android.app.ActivityOptions
import android.content.Intent
import android.text.InputFilter
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.StringUtils
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.mvp.contract.GoodsSearchContract
import com.belrelix.fivestarcoin.mvp.presenter.GoodsSearchPresenter
import com.belrelix.fivestarcoin.utils.EasyStatusBar
import com.belrelix.fivestarcoin.utils.EmojiFilter

import kotlinx.android.synthetic.main.activity_goods_search.*

class GoodsSearchActivity : BaseMvpActivity<GoodsSearchPresenter>(), GoodsSearchContract.View, View.OnClickListener {
    // Last submitted keyword. It is empty at start, so the hint set in initViewAndEvent is empty.
    private var searchStr = ""

    override fun layoutResID(): Int {
        return R.layout.activity_goods_search
    }

    override fun initInject() {
        activityComponent.inject(this)
    }

    override fun initViewAndEvent() {
        EasyStatusBar.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white), true)
        rlBack.setOnClickListener(this)
        tvSearch.setOnClickListener(this)
        edSearch.filters = arrayOf<InputFilter>(EmojiFilter())
        edSearch.hint = searchStr
        // Focus and the keyboard are requested in a post, so they run after the field is attached
        // and laid out.
        edSearch.post { edSearch.apply {
            isFocusable = true
            isFocusableInTouchMode = true
            requestFocus()
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        } }
        edSearch.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                doSearch()
            }
            // Returns false so the editor action is not consumed.
            false
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.rlBack -> onBackPressed()
            R.id.tvSearch -> doSearch()
        }
    }

    private fun doSearch() {
        val keyword = edSearch.text.toString().trim()
        if (StringUtils.isTrimEmpty(keyword)) {
            toast(getString(R.string.input_))
            return
        }

        searchStr = keyword
        val intent = Intent(this, GoodsSearchResultActivity::class.java)
        intent.putExtra("search_word", searchStr)
        // The transition animates only if the result screen has a view with the same transition
        // name, searchBar.
        startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(this, llSearch, "searchBar").toBundle())
    }

    override fun onDestroy() {
        // The keyboard is closed before the base class tears down the activity.
        closeKeyBord()
        super.onDestroy()
    }

}
