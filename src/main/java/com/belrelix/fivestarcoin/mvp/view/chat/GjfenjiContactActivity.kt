/*
 * Lets the user pick a contact and returns it to the caller as an activity result. Two modes share
 * one list and one search box: the fenji mode loads wallets with getFenjiList, and the person mode
 * loads friends with getUserFriend. The isSelectFenji flag, set from the role popup, decides which
 * request each text change sends. For users whose countryMoneyCore is not 1 and whose walletType
 * is not 8, a fenji success starts a getCountryList call, and the two lists are merged. Every
 * success callback converts its entities to StateUser rows and hands them to setData, which fills
 * the adapter or shows the empty overlay.
 */
package com.belrelix.fivestarcoin.mvp.view.chat

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager

import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.base.MultiTypeItem
import com.belrelix.fivestarcoin.mvp.adapter.UserContactAdapter
import com.belrelix.fivestarcoin.mvp.contract.GjfenjiContactContract
import com.belrelix.fivestarcoin.mvp.entity.CountryData
import com.belrelix.fivestarcoin.mvp.entity.CountryWallet
import com.belrelix.fivestarcoin.mvp.entity.IMFriend
import com.belrelix.fivestarcoin.mvp.entity.StateUser
import com.belrelix.fivestarcoin.mvp.entity.StateUserResult
import com.belrelix.fivestarcoin.mvp.presenter.GjfenjiContactPresenter
import com.belrelix.fivestarcoin.utils.CustomPopWindow
import com.belrelix.fivestarcoin.utils.EasyStatusBar

import kotlinx.android.synthetic.main.activity_gjfenji_contact.*

//隔级分机
class GjfenjiContactActivity : BaseMvpActivity<GjfenjiContactPresenter>(), GjfenjiContactContract.View {

    override fun layoutResID(): Int {
        return R.layout.activity_gjfenji_contact
    }

    private var tv_person: TextView? = null
    private var tv_admin: TextView? = null
    private var popWindow: CustomPopWindow? = null
    private var mAdapter: UserContactAdapter = UserContactAdapter()
    private var countryWalletId: String? = ""
    private var countryMoneyId: String? = ""
    // Trimmed search text, sent as the name filter to the list requests. It starts empty, so the
    // first load is unfiltered.
    private var gradingBookName: String? = ""
    // True selects the fenji list and false the friend search. Only the role popup changes it.
    private var isSelectFenji = true
    // Holds the fenji result while the country list is fetched, so that convertData3 or the
    // failure fallback can merge or show it.
    private var fenjiList: List<CountryWallet>? = null
    private var mobile:String? = ""

    override fun initInject() {
        activityComponent.inject(this)
    }

    override fun initViewAndEvent() {
        // Both extras are required, because the !! throws if the caller leaves either one out.
        countryWalletId = intent.getStringExtra("countryWalletId")!!
        countryMoneyId = intent.getStringExtra("countryMoneyId")!!
        EasyStatusBar.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white), true)
        rlBack.setOnClickListener {
            onBackPressed()
        }
        et.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                doValidate()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        val userInfo = UserManager.getUserInfo()
        val countryMoneyCore = userInfo.countryMoneyCore
        // The role dropdown is shown unless countryMoneyCore is exactly 1, so a null value also
        // shows it.
        if (countryMoneyCore == null || countryMoneyCore != 1) {
            ll_down.visibility = View.VISIBLE
        } else {
            ll_down.visibility = View.GONE
        }
        ll_down.setOnClickListener {
            //筛选权限的pop
            //管理用户--正常用户
            val contentView = layoutInflater
                .inflate(R.layout.pop_select_role, null)
            // A fresh popup view is inflated on every tap, so handleEvent rebinds tv_person and
            // tv_admin to the new views before the popup is shown.
            handleEvent(contentView)
            popWindow = CustomPopWindow.PopupWindowBuilder(this@GjfenjiContactActivity)
                .setView(contentView)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .create()
            popWindow?.showAsDropDown(ll_down, 0, 10)
        }

        initAdapter()
        rlLoading.visibility = View.VISIBLE
        tv_role.text = "管理用户"
        // The initial load matches the default mode, isSelectFenji = true, and uses the empty
        // filter.
        presenter.getFenjiList(1,99,countryMoneyId!!,gradingBookName!!,getType())
    }

    // Returns "1" when countryMoneyCore equals 1, and "2" otherwise, including when it is null.
    private fun getType(): String {
        val userInfo = UserManager.getUserInfo()
        val countryMoneyCore = userInfo.countryMoneyCore
        var  type ="2"
        if (countryMoneyCore != null && countryMoneyCore == 1) {
            type = "1"
        }
        return type
    }

    private fun handleEvent(contentView: View?) {
        // Dismisses the popup, then switches mode, copies the tapped option's text into the role
        // label and reloads with the current search text.
        val listener = View.OnClickListener {
            if (popWindow != null) {
                popWindow?.dissmiss()
            }
            when (it.id) {
                R.id.tv_admin -> {
                    isSelectFenji = true
                    tv_role.text = tv_admin?.text
                    presenter.getFenjiList(1,99,countryMoneyId!!,gradingBookName!!,getType())
                }
                R.id.tv_person -> {
                    isSelectFenji = false
                    tv_role.text = tv_person?.text
                    presenter.getUserFriend(gradingBookName!!)
                }
            }
        }
        tv_person = contentView?.findViewById(R.id.tv_person)
        tv_admin = contentView?.findViewById(R.id.tv_admin)

        tv_person?.setOnClickListener(listener)
        tv_admin?.setOnClickListener(listener)

    }

    private fun doValidate() {
        // Both fields take the same trimmed text. This runs on every text change: fenji mode
        // filters by name, and person mode sends the text as the search term.
        gradingBookName = et?.text.toString().trim()
        mobile = et?.text.toString().trim()
        if (isSelectFenji){
            presenter.getFenjiList(1,99,countryMoneyId!!,gradingBookName!!,getType())
        }else {
            presenter.getUserFriend(mobile!!)
        }
        rlLoading.visibility =View.VISIBLE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes a userId from a child screen back to this screen's caller, reusing the launching
        // intent as the result.
        if (resultCode == Activity.RESULT_OK && requestCode == 1002) {
            val userId = data?.getStringExtra("userId")
            val resultIntent = intent.putExtra("userId", userId)
            setResult(Activity.RESULT_OK, resultIntent)
            finish()
        }
    }

    private fun initAdapter() {
        mAdapter.setEnableLoadMore(false)
        // Only setData fills the adapter, so each row holds a StateUser. A null field becomes the
        // text "null" in the result extras, because toString on null returns that string.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val multiTypeItem = mAdapter.data[position] as MultiTypeItem

            val stateUser = multiTypeItem.data as StateUser
            val resultIntent = Intent()
            resultIntent.putExtra("userId", stateUser.userId.toString())
            resultIntent.putExtra("type", stateUser.type.toString())
            resultIntent.putExtra("mobile", stateUser.mobile.toString())
            resultIntent.putExtra("nickName", stateUser.nickName.toString())
            setResult(Activity.RESULT_OK, resultIntent)
            finish()
        }

        recyclerView?.let {
            it.itemAnimator = DefaultItemAnimator()
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = mAdapter
        }
    }

    override fun getUserFriendSuccess(result: StateUserResult) {
        rlLoading.visibility = View.GONE
        setData(result)
    }

    override fun getUserFriendFailed(message: String) {
        rlLoading.visibility = View.GONE
        rlNoData.visibility = View.VISIBLE
        toast(message)
    }

    // Converts the friend search results to rows. An empty list reaches setData, which shows the
    // no-data overlay.
    override fun searchUserSuccess(searchUserResult: List<IMFriend>) {
        val stateUserResult = convertData(searchUserResult)
        setData(stateUserResult)
        rlLoading.visibility = View.GONE
    }

    // Puts each IMFriend id, converted with toInt, into both id slots, and fills the fields that
    // IMFriend lacks with -1 or "-1".
    private fun convertData(result: List<IMFriend>): StateUserResult {
        val data = ArrayList<StateUser>()
        for (item in result) {
            data.add(
                StateUser(
                    "-1",
                    item.nickName,
                    item.mobile,
                    item.id?.toInt(),
                    item.avatar,
                    -1,
                    item.id?.toInt(),
                    -1
                )
            )
        }
        return StateUserResult(1, data, 10, 1, 1)
    }

    override fun searchUserFailed(message: String) {
        rlLoading.visibility = View.GONE
        rlNoData.visibility = View.VISIBLE
        toast(message)
    }

    override fun getFenjiListSuccess(result: List<CountryWallet>) {
        rlLoading.visibility = View.GONE
        val userInfo = UserManager.getUserInfo()
        val countryMoneyCore = userInfo.countryMoneyCore
        // Users with countryMoneyCore 1, or with walletType 8, get the fenji list alone. Other
        // users keep the rows in fenjiList and wait for the country list before anything is shown.
        if (countryMoneyCore == null || countryMoneyCore != 1) {
            val walletType = userInfo.walletType
            if (walletType == null || walletType != 8) {
                fenjiList = result
                presenter.getCountryList(countryMoneyId!!,gradingBookName!!)
                return
            }
        }
        val stateUserResult = convertData2(result)
        setData(stateUserResult)
    }

    override fun getFenjiListFailed(message: String) {
        rlLoading.visibility = View.GONE
        toast(message)
    }

    override fun getCountryListSuccess(result: List<CountryData>) {
        rlLoading.visibility = View.GONE
        val stateUserResult = convertData3(result)
        setData(stateUserResult)
    }

    // Country rows come first, followed by the fenji rows stored by getFenjiListSuccess. For
    // example, 2 country entries and 3 fenji entries give 5 rows in that order.
    private fun convertData3(result: List<CountryData>): StateUserResult {
        val data = ArrayList<StateUser>()
        for (item in result) {
            data.add(
                StateUser(
                    "-1",
                    item.nickName,
                    item.mobile,
                    item.userId?.toInt(),
                    item.avatar,
                    item.type?.toInt(),
                    item.userId?.toInt(),
                    -1
                )
            )
        }
        fenjiList?.let { fenjiList ->
            for (item in fenjiList) {
                data.add(
                    StateUser(
                        "-1",
                        item.nickName,
                        item.mobile,
                        item.userId?.toInt(),
                        item.avatar,
                        item.type,
                        item.userId?.toInt(),
                        -1
                    )
                )
            }
        }

        return StateUserResult(1, data, 10, 1, 1)
    }

    override fun getCountryListFailed(message: String) {
        rlLoading.visibility = View.GONE
        // Falls back to the fenji rows alone, so the list still fills when the country request
        // fails.
        fenjiList?.let { setData(convertData2(it)) }
        toast(message)
    }

    // Same mapping as the fenji part of convertData3, used when no country list is merged in.
    private fun convertData2(result: List<CountryWallet>): StateUserResult {
        val data = ArrayList<StateUser>()
        result?.let {
            for (item in it) {
                data.add(
                    StateUser(
                        "-1",
                        item.nickName,
                        item.mobile,
                        item.userId?.toInt(),
                        item.avatar,
                        item.type,
                        item.userId?.toInt(),
                        -1
                    )
                )
            }
        }

        return StateUserResult(1, data, 10, 1, 1)
    }

    // A null or empty result clears the rows and shows the no-data overlay. Every row is wrapped
    // with item type 4.
    private fun setData(result: StateUserResult?) {
        if (result?.rows.isNullOrEmpty()) {
            mAdapter.replaceData(ArrayList<MultiTypeItem<Any>>())
            rlNoData.visibility = View.VISIBLE
            return
        }
        val list = ArrayList<MultiTypeItem<Any>>()
        // rows is non-empty past the check above, so this !! cannot throw.
        for (item in result?.rows!!) {
            list.add(MultiTypeItem(UserContactAdapter.ITEM_PEOPLE1, item))
        }
        rlNoData.visibility = View.GONE
        mAdapter.replaceData(list)
    }
}
