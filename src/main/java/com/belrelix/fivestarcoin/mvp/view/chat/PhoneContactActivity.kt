package com.belrelix.fivestarcoin.mvp.view.chat

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import android.provider.ContactsContract
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.base.MultiTypeItem
import com.belrelix.fivestarcoin.mvp.adapter.PhoneContactAdapter
import com.belrelix.fivestarcoin.mvp.contract.PhoneContactContract
import com.belrelix.fivestarcoin.mvp.entity.ContactStatusItem
import com.belrelix.fivestarcoin.mvp.presenter.PhoneContactPresenter
import com.belrelix.fivestarcoin.utils.EasyStatusBar
import com.belrelix.fivestarcoin.utils.PreferencesUtil

class PhoneContactActivity : BaseMvpActivity<PhoneContactPresenter>(), PhoneContactContract.View {

    private var phoneContacts: ArrayList<MyContacts> = ArrayList()
    private var mAdapter: PhoneContactAdapter = PhoneContactAdapter()

    @SuppressLint("SetTextI18n")
    override
    fun initViewAndEvent() {
        EasyStatusBar.setStatusBarColor(this,
            ContextCompat.getColor(this, R.color.white), true)
        findViewById<RelativeLayout>(R.id.rlBack).setOnClickListener {
            onBackPressed()
        }
        findViewById<TextView>(R.id.tvTitle).text = getString(R.string.check_phone_contact)
        //获取通讯录
        phoneContacts.clear()
        // Contacts must be loaded before getDataFromServer, which reads phoneContacts.
        phoneContacts = getAllContacts()

        // The adapter is bound before any server callback calls replaceData.
        initAdapter()
        getDataFromServer(true)
    }

    private fun initAdapter() {
        mAdapter.setEnableLoadMore(false)
        mAdapter.setOnItemChildClickListener { _, view, position ->
            val multiType: MultiTypeItem<AdapterContacts> =
                mAdapter.data[position] as MultiTypeItem<AdapterContacts>
            val contacts = multiType.data

            when (view.id) {
                R.id.tvHandle -> {
                    showLoadingDialog()
                    presenter.requestFriendApply(contacts.phoneNum)
                }
                R.id.tvInvite -> {
                    showLoadingDialog()
                    val phoneNum = contacts.phoneNum
                    presenter.sendInviteMessage(phoneNum, UserManager.userInfo.countryTel)
                }
            }
        }
        //适配器
        findViewById<RecyclerView>(R.id.recyclerView)?.let {
            it.itemAnimator = DefaultItemAnimator()
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = mAdapter
        }
    }

    private fun getDataFromServer(isShowLoading: Boolean) {
        if (isShowLoading) {
            findViewById<RelativeLayout>(R.id.rlLoading).visibility = View.VISIBLE
        }
        // With no local numbers no request is made.
        if (phoneContacts.isEmpty()) {
            findViewById<RelativeLayout>(R.id.rlNoData).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.rlLoading).visibility = View.GONE
        } else {
            // Builds a comma-separated list, e.g. "138001,139002"; no trailing comma because the
            // separator goes before every entry but the first.
            var phoneStr = ""
            for (i in phoneContacts) {
                if (phoneStr.isNotEmpty()) {
                    phoneStr += ","
                }
                phoneStr += i.phoneNum
            }
            presenter.checkPhoneContactStatus(phoneStr)
        }
    }

    //检查通讯录成功，getDataFromServer
    override fun checkPhoneContactSuccess(result: List<ContactStatusItem>) {
        hideLoadingDialog()
        findViewById<RelativeLayout>(R.id.rlLoading).visibility = View.GONE
        val adapterList = ArrayList<MultiTypeItem<Any>>()
        val removedList = ArrayList<String>()
        for (i in result.indices) {
            val contact = result[i]
            val adapterContacts = AdapterContacts()
            adapterContacts.avatar = contact?.avatar
            adapterContacts.nickName = contact?.nickname
            adapterContacts.phoneNum = contact!!.mobile
            adapterContacts.status = contact.status
            // Every returned mobile is recorded, whatever its status, so showLocalContact skips
            // it. Only statuses 0 and 1 get a row here.
            removedList.add(contact.mobile)
            //status 0 必填项：朋友状态（0-已注册，1-已添加，2-邀请发送中，3-本地通讯录，4-邀请发送完成）
            when (contact.status) {
                0 -> {
                    // The view type equals the status for server rows. Local rows use type 2 for
                    // status 3 and type 3 for status 4.
                    adapterList.add(MultiTypeItem(PhoneContactAdapter.ITEM_CONTACT_NOT_ADD, adapterContacts))
                }
                1 -> {
                    adapterList.add(MultiTypeItem(PhoneContactAdapter.ITEM_CONTACT_HAS_ADD, adapterContacts))
                }
            }
        }
        //添加本地通讯录
        showLocalContact(adapterList, removedList)
    }

    //检查通讯录失败，直接显示本地数据
    override fun checkPhoneContactFailed(message: String) {
        hideLoadingDialog()
        findViewById<RelativeLayout>(R.id.rlLoading).visibility = View.GONE
        //添加本地通讯录
        showLocalContact(ArrayList(), null)
    }

    private fun showLocalContact(
        adapterList: ArrayList<MultiTypeItem<Any>>,
        removedList: ArrayList<String>?
    ) {
        //添加本地通讯录
        val inviteList = getAppInviteList()
        for (i in phoneContacts.indices) {
            if (removedList != null && removedList.contains(phoneContacts[i].phoneNum)) {
                //不添加已经检查过的数据
                continue
            }
            val adapterContacts = AdapterContacts()
            adapterContacts.avatar = ""
            adapterContacts.nickName = phoneContacts[i].contactName
            adapterContacts.phoneNum = phoneContacts[i].phoneNum
            if (inviteList.contains(phoneContacts[i].phoneNum)) {
                adapterContacts.status = 4
                //邀请发送完成
                adapterList.add(MultiTypeItem(PhoneContactAdapter.ITEM_CONTACT_HAS_INVITE, adapterContacts))
            } else {
                adapterContacts.status = 3
                adapterList.add(MultiTypeItem(PhoneContactAdapter.ITEM_CONTACT_NOT_INVITE, adapterContacts))
            }
        }
        // Replaces all rows: server rows first, then the remaining local contacts in address-book
        // order.
        mAdapter.replaceData(adapterList)
    }

    //获取手机联系人
    @SuppressLint("Recycle")
    private fun getAllContacts(): ArrayList<MyContacts> {
        val list = ArrayList<MyContacts>()
        val cursor = contentResolver.query(
            ContactsContract.Contacts.CONTENT_URI,
            null,
            null,
            null,
            null
        )
        // A null cursor leaves the list empty.
        if (cursor != null) {
            //循环遍历
            while (cursor.moveToNext()) {
                val contacts = MyContacts()
                val contactId =
                    cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID))
                val name =
                    cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME))
                contacts.contactName = name
                val phoneCursor = contentResolver.query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId,
                    null,
                    null
                )
                if (phoneCursor != null) {
                    while (phoneCursor.moveToNext()) {
                        val pNUm =
                            phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                        // Each pass overwrites phoneNum, so a contact with several numbers keeps
                        // only the last one read. Dashes and spaces are stripped so the same
                        // string is sent to the server, matched against removedList and checked in
                        // the invite cache.
                        contacts.phoneNum = pNUm.replace("-", "").replace(" ", "")
                    }
                    // Contacts whose numbers are all blank are dropped, so every kept entry has a
                    // number to send.
                    if (contacts.phoneNum.trim().isNotEmpty()) {
                        list.add(contacts)
                    }
                    phoneCursor.close()
                }
            }
            cursor.close()
        }
        return list
    }

    //app邀请过的用户数组
    private fun getAppInviteList(): ArrayList<String> {
        var stringSet = PreferencesUtil.getString(this, "app_invite_array")
        if (stringSet == null) {
            // When nothing is stored, a one-element JSON array is parsed instead, so the result is
            // never null.
            stringSet = Gson().toJson(arrayOf(""))
        }
        val strArray: Array<String> = Gson().fromJson(stringSet, Array<String>::class.java)
        return ArrayList(strArray.toList())
    }

    //app邀请过的用户添加到缓存数组
    private fun addAppInviteList(phoneNum: String) {
        val inviteList = getAppInviteList()
        // Appends without checking for duplicates. Lookups use contains(), so a repeated number
        // does not change the result.
        inviteList.add(phoneNum)
        PreferencesUtil.putString(this, "app_invite_array", Gson().toJson(inviteList.toTypedArray()))
    }

    override fun requestFriendSuccess() {
        hideLoadingDialog()
        // Refreshes statuses without showing the loading overlay.
        getDataFromServer(false)
    }

    override fun requestFriendFailed(message: String) {
        hideLoadingDialog()
        toast(message)
    }

    override fun sendInviteMessageSuccess(phoneNum: String) {
        //app邀请过的用户添加到缓存数组
        addAppInviteList(phoneNum)

        hideLoadingDialog()
        getDataFromServer(false)
    }

    override fun sendInviteMessageFailed(message: String) {
        hideLoadingDialog()
        toast(message)
    }

    override fun layoutResID(): Int = R.layout.activity_phone_contact

    override fun initInject() {
        activityComponent.inject(this)
    }

    data class MyContacts(var phoneNum: String = "", var contactName: String = "") : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(phoneNum)
            parcel.writeString(contactName)
        }

        companion object CREATOR : Parcelable.Creator<MyContacts> {
            override fun createFromParcel(parcel: Parcel): MyContacts {
                return MyContacts(parcel)
            }

            override fun newArray(size: Int): Array<MyContacts?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * The fields are read back in the order writeToParcel writes them. Both are non-null
         * strings when written.
         */
        private constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!
        )
    }

    data class AdapterContacts(
        var avatar: String? = "",
        var nickName: String? = "",
        var phoneNum: String = "",
        var status: Int = 0
    ) : Parcelable {
        /**
         * The read order must match writeToParcel: avatar, nickName, phoneNum, status.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString()!!,
            parcel.readInt()
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(avatar)
            parcel.writeString(nickName)
            parcel.writeString(phoneNum)
            parcel.writeInt(status)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<AdapterContacts> {
            override fun createFromParcel(parcel: Parcel): AdapterContacts {
                return AdapterContacts(parcel)
            }

            override fun newArray(size: Int): Array<AdapterContacts?> {
                return arrayOfNulls(size)
            }
        }

    }
}
