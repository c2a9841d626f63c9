/*
 * Lists the user's saved addresses, lets the user add, edit or delete one, and can return a tapped
 * address to the caller. The presenter is asked for the list on every onStart, so the rows refresh
 * after returning from AddAddressActivity. The loading overlay is shown before each request and
 * hidden by the list callbacks. Rows are wrapped as MultiTypeItem of ITEM_ADDRESS, and each click
 * handler unwraps the AddressResult at the tapped position.
 */
package com.belrelix.fivestarcoin.mvp.view.address

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager

import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.base.MultiTypeItem
import com.belrelix.fivestarcoin.mvp.adapter.AddressAdapter
import com.belrelix.fivestarcoin.mvp.contract.AddressContract
import com.belrelix.fivestarcoin.mvp.entity.AddressResult
import com.belrelix.fivestarcoin.mvp.presenter.AddressPresenter
import com.belrelix.fivestarcoin.utils.EasyStatusBar
import com.zyyoona7.popup.EasyPopup
import kotlinx.android.synthetic.main.activity_address.*

class AddressActivity : BaseMvpActivity<AddressPresenter>(), AddressContract.View, View.OnClickListener {

    private var mAdapter: AddressAdapter = AddressAdapter()
    private var modifyPop: EasyPopup? = null
    // A value of -1 means browse only. Any other value makes a row tap return that address.
    private var currentMode: Int = -1//选择地址模式

    override fun layoutResID(): Int {
        return R.layout.activity_address
    }


    override fun initInject() {
        activityComponent.inject(this)
    }

    override fun initViewAndEvent() {

        // A missing "address_mode" extra leaves the screen in browse mode.
        currentMode = intent.getIntExtra("address_mode", -1)

        EasyStatusBar.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white), true)
        rlBack.setOnClickListener {
            onBackPressed()
        }

        tvTitle.text = getString(R.string.my_address)

        tvAddAddress.setOnClickListener(this)

        initRecyclerView()

    }

    // The list reloads on every return to the screen, not only on first creation.
    override fun onStart() {
        super.onStart()
        getDataFromServer()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvAddAddress -> {
                val intent = Intent(this, AddAddressActivity::class.java)
                intent.putExtra("address_type", AddAddressActivity.TYPE_ADD_ADDRESS)
                startActivity(intent)
            }
        }
    }

    private fun initRecyclerView() {
        // Paging is turned off because the whole list comes from one request.
        mAdapter.setEnableLoadMore(false)
        mAdapter.setPreLoadNumber(0)

        mAdapter.setOnItemClickListener { _, _, position ->
            if (currentMode == -1) return@setOnItemClickListener
            // Picking stores the address in this activity's own starting intent and returns that
            // intent, so the caller reads it under "address".
            val userAddress: AddressResult = (mAdapter.data[position] as MultiTypeItem<*>).data as AddressResult
            intent.putExtra("address", userAddress)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }

        mAdapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.rlEdit -> {
                    // Edit opens the form in modify mode with the tapped address as its prefill.
                    val userAddress: AddressResult = (mAdapter.data[position] as MultiTypeItem<*>).data as AddressResult
                    val intent = Intent(this, AddAddressActivity::class.java)
                    intent.putExtra("address_type", AddAddressActivity.TYPE_MODIFY_ADDRESS)
                    intent.putExtra("address", userAddress)
                    startActivity(intent)
                }
            }

        }

        mAdapter.setOnItemLongClickListener { _, _, position ->
            val userAddress: AddressResult = (mAdapter.data[position] as MultiTypeItem<*>).data as AddressResult
            showModifyPop(userAddress)
            // Returning true marks the long press as handled.
            true
        }


        recyclerView?.apply {
            itemAnimator = DefaultItemAnimator()
            layoutManager = LinearLayoutManager(this@AddressActivity)
            adapter = mAdapter
        }
    }

    // The overlay stays visible until getUserAddressListSuccess or getUserAddressListFailed hides
    // it.
    private fun getDataFromServer() {
        rlLoading.visibility = View.VISIBLE
        presenter.getUserAddressList()
    }

    // A null or empty list clears the rows and shows the empty view. A non-empty list
    // replaces all rows.
    private fun setData(result: List<AddressResult>?) {
        if (result != null && result.isNotEmpty()) {
            rlNoData.visibility = View.GONE
            val data = ArrayList<MultiTypeItem<Any>>()
            for (datum in result) {
                data.add(MultiTypeItem(AddressAdapter.ITEM_ADDRESS, datum))
            }
            mAdapter.replaceData(data)
        } else {
            mAdapter.replaceData(ArrayList<MultiTypeItem<Any>>())
            rlNoData.visibility = View.VISIBLE
        }

    }

    private fun showModifyPop(userAddress: AddressResult) {
        // Each long press builds a new popup and replaces the modifyPop reference.
        modifyPop = EasyPopup.create()
            .setContentView(this, R.layout.view_address_pop)
            .setBackgroundDimEnable(true)
            .setDimValue(0.4f)
            .setAnimationStyle(R.style.AlphaAnimation)
            .setWidth(-1)
            .setDimColor(Color.BLACK)
            .setFocusAndOutsideEnable(true)
            .apply()

        val llDelete = modifyPop?.findViewById<LinearLayout>(R.id.llDelete)
        val llCancel = modifyPop?.findViewById<LinearLayout>(R.id.llCancel)

        llDelete?.setOnClickListener {
            modifyPop?.dismiss()
            rlLoading.visibility = View.VISIBLE
            // The id is sent as a string, and the overlay is shown before the request goes out.
            presenter.deleteAddress("${userAddress.id}")
        }

        llCancel?.setOnClickListener {
            modifyPop?.dismiss()
        }

        modifyPop?.showAtAnchorView(window.decorView, 4, 0)
    }

    // The rows are replaced first and the overlay is hidden afterwards.
    override fun getUserAddressListSuccess(result: MutableList<AddressResult>) {
        setData(result)
        rlLoading.visibility = View.GONE
    }

    // On failure the rows already shown are kept, and only a toast is displayed.
    override fun getUserAddressListFailed(message: String) {
        toast(message)
        rlLoading.visibility = View.GONE
    }

}
