/*
 * Shows a searchable list of users and returns the one the user taps to the screen that opened it.
 * Three filters read from the launching intent go with every presenter.getList call, whether for
 * the first load with an empty query or for each edit of the search box. Each result list is
 * wrapped as ITEM_PEOPLE rows and replaces the adapter's data. A tap on a user whose isDisabled is
 * 0 sets RESULT_OK with that user and finishes; any other user only gets a toast.
 */
package com.belrelix.fivestarcoin.mvp.view.account

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.base.MultiTypeItem
import com.belrelix.fivestarcoin.mvp.adapter.AccountPeopleAdapter
import com.belrelix.fivestarcoin.mvp.contract.AccountPeopleContract
import com.belrelix.fivestarcoin.mvp.entity.StateUser
import com.belrelix.fivestarcoin.mvp.presenter.AccountPeoplePresenter
import com.belrelix.fivestarcoin.utils.EasyStatusBar
import com.xuexiang.xui.widget.edittext.ValidatorEditText

class AccountPeopleActivity : BaseMvpActivity<AccountPeoplePresenter>(), AccountPeopleContract.View {

    /**
     * This backing list is reused for every result. It is cleared and refilled before being handed
     * to replaceData.
     */
    private val adapterList = ArrayList<MultiTypeItem<Any>>()
    private var mAdapter = AccountPeopleAdapter()

    /**
     * Filters taken from the launching intent. They stay fixed for the screen's life and are
     * passed unchanged to every getList call.
     */
    private var userDataType = ""
    private var gradeId = ""
    private var id_2 = ""
    override fun initInject() {
        activityComponent.inject(this)
    }

    override fun initViewAndEvent() {
        userDataType = intent.getStringExtra("userDataType")
        gradeId = intent.getStringExtra("gradeId")
        id_2 = intent.getStringExtra("id")

        EasyStatusBar.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white), true)
        findViewById<RelativeLayout>(R.id.rlBack).setOnClickListener({
            onBackPressed()
        })

        findViewById<ValidatorEditText>(R.id.edSearch).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                var text = s.toString()
                // Every change, including clearing the box back to empty, starts a new query with
                // the current text.
                presenter.getList(text, userDataType, gradeId, id_2)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
        initAdapter()
        // The first load uses an empty search string.
        presenter.getList("", userDataType, gradeId, id_2)
    }

    private fun initAdapter() {
        with(mAdapter) {
            //设置没有更多数据
            setEnableLoadMore(false)
            setPreLoadNumber(0)
            onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    // Every row is built in getListSuccess as an ITEM_PEOPLE item that wraps a
                    // StateUser, which is why both casts hold.
                    val multiTypeItem = mAdapter.data[position] as MultiTypeItem<*>
                    val user = multiTypeItem.data as StateUser
                    if (user.isDisabled == 0) {
                        // putExtra returns the same Intent that started this activity. The caller
                        // therefore gets back its original extras along with the chosen user under
                        // "data".
                        setResult(Activity.RESULT_OK, intent.putExtra("data", user))
                        finish()
                    } else {
                        toast(getString(R.string.ban))
                    }
                }
            }
        }

        with(findViewById<RecyclerView>(R.id.recyclerView)) {
            this.itemAnimator = DefaultItemAnimator()
            this.layoutManager = LinearLayoutManager(this@AccountPeopleActivity)
            adapter = mAdapter
        }
    }

    override fun layoutResID(): Int {
        return R.layout.activity_account_people
    }

    override fun getListSuccess(list: MutableList<StateUser>) {
        // An empty result shows rlNoData and clears the adapter's current rows.
        if (list.isEmpty()) {
            findViewById<RelativeLayout>(R.id.rlNoData).visibility = View.VISIBLE
            adapterList.clear()
            mAdapter.replaceData(adapterList)
        } else {
            // Each StateUser becomes one ITEM_PEOPLE row, in server order.
            findViewById<RelativeLayout>(R.id.rlNoData).visibility = View.GONE
            adapterList.clear()
            list.forEach {
                adapterList.add(MultiTypeItem(AccountPeopleAdapter.ITEM_PEOPLE, it))
            }
            mAdapter.replaceData(adapterList)
        }
    }

    override fun getListFailed(objMessage: String) {
        // On failure the rows already shown are kept; only the message is displayed.
        toast(objMessage)
    }

}
