/*
 * Lists help questions and offers three entry points into FeedbackActivity. onResume calls
 * getDataFromServer, so the list is fetched again each time the screen returns to the foreground.
 * rlLoading stays shown until getQuestionSuccess or getQuestionFailed hides it. Tapping a row
 * opens QuestionActivity with that question's content. Tapping one of the feedback labels starts
 * FeedbackActivity with its type code and with the is_solid_token flag this screen received in its
 * own Intent.
 */
package com.belrelix.fivestarcoin.mvp.view.setting

import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.base.MultiTypeItem
import com.belrelix.fivestarcoin.mvp.adapter.HelpAdapter
import com.belrelix.fivestarcoin.mvp.contract.HelpContract
import com.belrelix.fivestarcoin.mvp.entity.QuestionResult
import com.belrelix.fivestarcoin.mvp.presenter.HelpPresenter
import com.belrelix.fivestarcoin.mvp.view.setting.FeedbackActivity.Companion.NETWORK_PROBLEM
import com.belrelix.fivestarcoin.mvp.view.setting.FeedbackActivity.Companion.SOFTWARE_PROBLEM
import com.belrelix.fivestarcoin.mvp.view.setting.FeedbackActivity.Companion.TU_CAO
import com.belrelix.fivestarcoin.utils.EasyStatusBar
import kotlinx.android.synthetic.main.activity_help.*

class HelpActivity : BaseMvpActivity<HelpPresenter>(), HelpContract.View {

    private var isSolidToken = false
    // Created with the activity and attached to recyclerView in initRecyclerView. setData replaces
    // its whole content on each load.
    private val mAdapter = HelpAdapter()

    override fun layoutResID(): Int {
        return R.layout.activity_help
    }

    override fun initInject() {
        activityComponent.inject(this)
    }

    override fun initViewAndEvent() {
        // All three feedback buttons below forward this value unchanged.
        isSolidToken = intent.getBooleanExtra("is_solid_token", false)
        EasyStatusBar.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white), true)
        rlBack.setOnClickListener { onBackPressed() }
        tvTitle.text = getString(R.string.help_reverse)

        initRecyclerView()

        tvNetworkProblem.setOnClickListener {
            val intent = Intent(this, FeedbackActivity::class.java)
            intent.putExtra("feed_back_type", NETWORK_PROBLEM)
            intent.putExtra("is_solid_token", isSolidToken)
            startActivity(intent)
        }

        tvSoftwareProblem.setOnClickListener {
            val intent = Intent(this, FeedbackActivity::class.java)
            intent.putExtra("feed_back_type", SOFTWARE_PROBLEM)
            intent.putExtra("is_solid_token", isSolidToken)
            startActivity(intent)
        }

        tvTuCao.setOnClickListener {
            val intent = Intent(this, FeedbackActivity::class.java)
            intent.putExtra("feed_back_type", TU_CAO)
            intent.putExtra("is_solid_token", isSolidToken)
            startActivity(intent)
        }
    }

    override fun onResume() {
        super.onResume()
        getDataFromServer()
    }

    private fun initRecyclerView() {
        mAdapter.run {
            setEnableLoadMore(false)
            // Load-more is off, so the list holds exactly what the latest getQuestion reply
            // delivered.
            setPreLoadNumber(0)

            setOnItemClickListener { _, _, position ->
                val multiTypeItem = mAdapter.getItem(position)
                // setData builds every row from a QuestionResult, which is why this cast is
                // expected to hold.
                val questionResult = multiTypeItem?.data as QuestionResult

                Intent(this@HelpActivity, QuestionActivity::class.java).run {
                    putExtra("dom_content", questionResult.content)
                    startActivity(this)
                }
            }
        }

        recyclerView?.run {
            itemAnimator = DefaultItemAnimator()
            layoutManager = LinearLayoutManager(this@HelpActivity)
            adapter = mAdapter
        }
    }

    private fun getDataFromServer() {
        // Both presenter callbacks hide this view, so every request has to end in one of them or
        // the loading view stays up.
        rlLoading.visibility = View.VISIBLE
        presenter.getQuestion()
    }

    private fun setData(result: List<QuestionResult>?) {
        // A null result gives an empty list, which still clears the old rows. For example, 3
        // questions become 3 ITEM_QUESTION rows in the same order.
        val multiTypeData = mutableListOf<MultiTypeItem<Any>>()
        result?.forEach { questionResult ->
            multiTypeData.add(MultiTypeItem(HelpAdapter.ITEM_QUESTION, questionResult))
        }
        mAdapter.replaceData(multiTypeData)
    }

    override fun getQuestionSuccess(result: List<QuestionResult>) {
        rlLoading.visibility = View.GONE
        setData(result)
    }

    override fun getQuestionFailed(message: String) {
        rlLoading.visibility = View.GONE
        // On failure the rows from the previous load remain, because only the success path calls
        // setData.
        toast(message)
    }
}
