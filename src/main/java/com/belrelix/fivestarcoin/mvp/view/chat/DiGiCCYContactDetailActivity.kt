/*
 * Shows a searchable list of contacts and hands the one the user taps back to the calling screen
 * as its result. The presenter delivers contacts in four shapes: StateUserResult friend lists,
 * CountryWallet lists, CountryData lists and IMFriend search results. Each shape is converted into
 * a StateUserResult, and setData turns it into adapter rows. A popup switches between a person
 * list (getUserFriend) and an admin list (getFenjiList); when countryMoneyCore is 3, the admin
 * list is held until a second getCountryList call returns, and the two are merged. Tapping a row,
 * or a RESULT_OK from request 1006, writes extras onto the launching intent, sets it as the result
 * and finishes.
 */
package com.belrelix.fivestarcoin.mvp.view.chat

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager

import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.base.MultiTypeItem
import com.belrelix.fivestarcoin.mvp.adapter.UserContactAdapter
import com.belrelix.fivestarcoin.mvp.contract.DIGICCYTDetailContactContract
import com.belrelix.fivestarcoin.mvp.entity.CountryData
import com.belrelix.fivestarcoin.mvp.entity.CountryWallet
import com.belrelix.fivestarcoin.mvp.entity.IMFriend
import com.belrelix.fivestarcoin.mvp.entity.StateUser
import com.belrelix.fivestarcoin.mvp.entity.StateUserResult
import com.belrelix.fivestarcoin.mvp.presenter.DiGICCYDetailContactPresenter
import com.belrelix.fivestarcoin.utils.CustomPopWindow
import com.belrelix.fivestarcoin.utils.EasyStatusBar

import kotlinx.android.synthetic.main.activity_digiccy_contact.*

class DiGiCCYContactDetailActivity : BaseMvpActivity<DiGICCYDetailContactPresenter>(), DIGICCYTDetailContactContract.View {


    // setData replaces this adapter's rows as a whole, and the item click listener expects every
    // row to wrap a StateUser.
    private var mAdapter = UserContactAdapter()
    private var moneyWalletId=""; //digCCY的id
    private var countryMoneyId="";
    private var unionId:String=""
    // Sent as a string with every list request; nothing in this class changes it, so requests
    // carry "1".
    private var page=1;
    // These point at the views of the most recently inflated popup; handleEvent reassigns them on
    // each open, and the click handler copies their text into tv_role2.
    private var tv_admin:TextView?=null
    private var tv_person:TextView?=null
    private var popWindow: CustomPopWindow? = null;
    // Holds the admin list from getFenjiListSuccess when countryMoneyCore is 3, so that
    // convertData3 can append it after the CountryData rows; nothing here clears it afterwards.
    private var fenjiList:MutableList<CountryWallet>?=null


    override fun initInject() {
        activityComponent.inject(this)
    }

    override fun layoutResID(): Int {
        return R.layout.activity_digiccy_contact
    }

    override fun initViewAndEvent() {
        // These three extras are read once here and reused by every later presenter call.
        moneyWalletId=intent.getStringExtra("moneyWalletId")
        unionId = intent.getStringExtra("unionId")
        countryMoneyId=intent.getStringExtra("countryMoneyId")

        EasyStatusBar.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white), true);
        rlBack.setOnClickListener {
            onBackPressed()
        }
        val et = findViewById<EditText>(R.id.et)

        // Each edit sends a new getUserFriend request with the trimmed text; this listener adds no
        // delay between requests.
        et.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                doValidate()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int,
                                           count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int,
                                       before: Int, count: Int) {

            }
        })
        // Each tap inflates a fresh popup, and handleEvent runs before the builder so the role
        // views already have listeners when the popup appears.
        ll_down.setOnClickListener {
            val view = layoutInflater.inflate(R.layout.pop_select_role, null)
            handleEvent(view)
            popWindow = CustomPopWindow.PopupWindowBuilder(this)
                    .setView(view)
                    .setFocusable(true)
                    .setOutsideTouchable(true)
                    .create()
            popWindow?.showAsDropDown(ll_down, 0, 10)
        }
        initAdapter()
    }
    private fun handleEvent(inflate: View) {
        // The popup is closed first; then the list for the chosen role is requested and its label
        // is copied into tv_role2.
        val onClick = View.OnClickListener { v ->
            if (popWindow != null) {
                popWindow?.dissmiss()
            }

            when (v.id) {
                R.id.tv_person -> {
                    tv_role2.text = tv_person?.text
                    presenter.getUserFriend(unionId,page.toString(),"")
                }
                R.id.tv_admin -> {
                    tv_role2.text = tv_admin?.text
                    presenter.getFenjiList(countryMoneyId,"","4")
                }

            }
        }
        tv_person = inflate.findViewById<TextView>(R.id.tv_person)
        tv_admin = inflate.findViewById<TextView>(R.id.tv_admin)
        tv_person?.setOnClickListener(onClick)
        tv_admin?.setOnClickListener(onClick)

    }
    // Searching always calls getUserFriend, even while tv_role2 shows the admin role, and the
    // loading view stays up until a callback hides it.
    private fun doValidate(){
        val et=findViewById<EditText>(R.id.et)
        val nickOrMobile = et?.text.toString().trim()

        presenter.getUserFriend(unionId,page.toString(),nickOrMobile)
        rlLoading.visibility= View.VISIBLE
    }


    private fun getType():String{
        val countryMoneyCore=UserManager.getUserInfo().countryMoneyCore
        when (countryMoneyCore) {
            1->{
                return "1"
            }
            else->{
                return "2"
            }
        }

    }


    // Only RESULT_OK with request code 1006 is handled: the child's phone and userId are copied
    // onto this activity's own intent, which goes back to the caller. Any other code has no
    // effect.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            Activity.RESULT_OK -> {
                when (requestCode) {
                    1006 -> {
                        intent
                                .putExtra("phone", data?.getStringExtra("phone"))
                                .putExtra("userId", data?.getStringExtra("userId"))
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }
                }
            }
        }
    }
    // Runs after initViewAndEvent and again every time the screen returns to the front, so the
    // unfiltered person list and its label come back, replacing any admin list or search results
    // while text typed in et stays.
    override fun onResume() {
        super.onResume()
        rlLoading.visibility=View.VISIBLE
        presenter.getUserFriend(unionId,page.toString(),"")
        tv_role2.text=getString(R.string.person_user)
    }


    private fun initAdapter() {


        mAdapter.apply {
            setEnableLoadMore(false)
            setOnItemClickListener { _, view, position ->
                val mapData = (data[position] as MultiTypeItem<*>).data as StateUser
                // String templates turn null into text, so a null nickName comes back as "null",
                // while phone is passed as it is and may be null.
                intent.putExtra("userId", "${mapData.userId}").putExtra("phone", mapData.mobile).putExtra("type","${mapData.type}").putExtra("nickName", "${mapData.nickName}")
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
        recyclerView?.apply {
            itemAnimator = DefaultItemAnimator()
            layoutManager = LinearLayoutManager(this@DiGiCCYContactDetailActivity)
            adapter = mAdapter
        }
    }

    override fun getUserFriendSuccess(result: StateUserResult) {
        rlLoading.visibility = View.GONE
        setData(result)

    }
    // A failure shows the empty view but leaves any earlier rows in the adapter.
    override fun getUserFriendFailed(message: String) {
        rlLoading.visibility = View.GONE
        rlNoData.visibility=View.VISIBLE
        toast(message)
    }

    // With countryMoneyCore 3, the list is held, and rows appear only once getCountryList answers
    // and merges both; any other value shows this list at once.
    override fun getFenjiListSuccess(result: MutableList<CountryWallet>) {
        val countryMoneyCore=UserManager.getUserInfo().countryMoneyCore

        when (countryMoneyCore) {
            3->{
                fenjiList= result
                presenter.getCountryList(moneyWalletId,"")
            }
            else->{
                setData(convertData2(result))
            }
        }

    }
    // Each CountryWallet becomes a StateUser with "-1" first and -1 last, and its userId fills two
    // positions. The other StateUserResult arguments are fixed as 10, 1, 1, and setData reads only
    // rows.
    private fun convertData2(result: MutableList<CountryWallet>): StateUserResult {
        val list = mutableListOf<StateUser>()
        result?.forEach {
            list.add(StateUser("-1", it.nickName, it.mobile, it.userId?.toInt(), it.avatar, it.type, it.userId?.toInt(),-1));
        }

        return StateUserResult(page, list, 10, 1, 1)

    }

    override fun getFenjiListFailed(message: String) {
        rlLoading.visibility = View.GONE
        toast(message)
    }

    override fun getCountryListSuccess(result: MutableList<CountryData>) {
        rlLoading.visibility = View.GONE
        setData(convertData3(result))
    }

    // CountryData rows come first and the held admin entries follow; if fenjiList was never set,
    // only the country rows appear. Here type is converted with toInt, while CountryWallet's type
    // is passed unchanged.
    private fun convertData3(result: MutableList<CountryData>): StateUserResult {
        val list = mutableListOf<StateUser>()
        result?.forEach {
            list.add(StateUser("-1", it.nickName, it.mobile, it.userId?.toInt(), it.avatar, it?.type?.toInt(), it.userId?.toInt(),-1));
        }
        if (fenjiList!=null){
            fenjiList?.forEach {
                list.add(StateUser("-1", it.nickName, it.mobile, it.userId?.toInt(), it.avatar, it?.type, it.userId?.toInt(),-1));
            }
        }


        return StateUserResult(page, list, 10, 1, 1)

    }

    override fun getCountryListFailed(message: String) {
        rlLoading.visibility = View.GONE
        toast(message)
    }

    // IMFriend results carry no type, so null goes in that slot, and the IMFriend id fills both id
    // positions.
    override fun searchUserSuccess(searchUserResult: MutableList<IMFriend>) {
        rlLoading.visibility = View.GONE
        setData(convertData(searchUserResult))

    }

    // Behaves like getUserFriendFailed: the empty view shows while the old rows stay.
    override fun searchUserFailed(message: String) {
        rlLoading.visibility = View.GONE
        rlNoData.visibility=View.VISIBLE
        toast(message)

    }

    private fun convertData(searchUserResult: MutableList<IMFriend>): StateUserResult {
        val list = mutableListOf<StateUser>()
        searchUserResult?.forEach {
            list.add(StateUser("-1", it.nickName, it.mobile, it.id?.toInt(), it.avatar, null, it.id?.toInt(),-1));
        }
        return StateUserResult(page, list, 10, 1, 1)
    }
    // An empty or null rows list clears the rows and shows rlNoData.
    private fun setData(result: StateUserResult) {
        val rows = result.rows
        if (rows == null || rows.isEmpty()) {
            mAdapter.replaceData(ArrayList<MultiTypeItem<Any>>())
            rlNoData.visibility=View.VISIBLE
        }
         else {
            // Every row gets view type ITEM_PEOPLE1, and replaceData drops the previous rows, so
            // results never build up across requests.
            val list = mutableListOf<MultiTypeItem<StateUser>>()
            rows.forEach {
                list.add(MultiTypeItem(UserContactAdapter.ITEM_PEOPLE1, it))
            }

            rlNoData.visibility=View.GONE
            mAdapter.apply {
                replaceData(list)
            }
        }
    }
}
