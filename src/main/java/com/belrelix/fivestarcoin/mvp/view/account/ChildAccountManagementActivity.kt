/*
 * Lists the signed-in user's linked child accounts and lets the user open, unbind, disable or
 * switch into each one. The list is fetched from the presenter on every onResume, so it reloads
 * whenever the screen returns to the foreground. getChildAccountSuccess sorts the items into two
 * adapter row types by status. Row taps and row buttons read the ChildAccountItem back out of the
 * adapter's MultiTypeItem wrapper. Disable and switch first go through a dialog, then show a
 * loading dialog and call the presenter. A successful switch restarts the app at MainActivity in a
 * fresh task.
 */
package com.belrelix.fivestarcoin.mvp.view.account

import android.app.Dialog
import android.content.Intent
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.base.MultiTypeItem
import com.belrelix.fivestarcoin.mvp.adapter.ChildAccountAdapter
import com.belrelix.fivestarcoin.mvp.contract.ChildAccountManagementContract
import com.belrelix.fivestarcoin.mvp.entity.ChildAccountItem
import com.belrelix.fivestarcoin.mvp.presenter.ChildAccountManagementPresenter
import com.belrelix.fivestarcoin.mvp.view.main.MainActivity
import com.belrelix.fivestarcoin.mvp.widget.SweetAlertDialog
import com.belrelix.fivestarcoin.utils.EasyStatusBar

import kotlinx.android.synthetic.main.activity_child_account_management.*

class ChildAccountManagementActivity : BaseMvpActivity<ChildAccountManagementPresenter>(), ChildAccountManagementContract.View {
    // Shared by initRecyclerView, which attaches it and its listeners, and setData, which replaces
    // its contents.
    var mAdapter = ChildAccountAdapter()

    override fun initInject() {
        activityComponent.inject(this)
    }

    // Runs after creation as well as after each return to this screen, so the list is always
    // refetched.
    override fun onResume() {
        super.onResume()
        getDataFromServer()
    }


    override fun initViewAndEvent() {
        EasyStatusBar.setStatusBarColor(this,ContextCompat.getColor(this, R.color.white),true)
        rlBack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })
        tvTitle.text = getString(R.string.account_associate)

        // The add button is shown only when the user's pid is 0; any other pid hides it.
        if (UserManager.userInfo.pid == 0){
            rlAdd.visibility = View.VISIBLE
        }else{
            rlAdd.visibility = View.GONE
        }
        initRecyclerView()
        tvAdd.setOnClickListener {
            val intent = Intent(this, ChildAccountApplyActivity::class.java)
            startActivity(intent)
        }
    }

    private fun initRecyclerView() {
        mAdapter.apply {
            // Load-more and preloading are off because setData always replaces the whole list.
            setEnableLoadMore(false)
            setPreLoadNumber(0)
            onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, BaseViewHolder>?, view: View, position: Int) {
                    // The adapter holds MultiTypeItem wrappers built in setData; this unwraps the
                    // ChildAccountItem for either row type.
                    val item = (mAdapter.data[position] as MultiTypeItem<*>).data as ChildAccountItem
                    val intent = Intent(this@ChildAccountManagementActivity, ChildAccountDemonstrateActivity::class.java)
                    // The key matches the one ChildAccountDemonstrateActivity reads the account id
                    // from.
                    intent.putExtra("child_account_id", item.id)
                    startActivity(intent)
                }
            }
            onItemChildClickListener = object : BaseQuickAdapter.OnItemChildClickListener {
                override fun onItemChildClick(adapter: BaseQuickAdapter<*, BaseViewHolder>?, view: View, position: Int) {
                    val item = (mAdapter.data[position] as MultiTypeItem<*>).data as ChildAccountItem
                    // Child clicks are told apart by view id; any id other than these three does
                    // nothing.
                    when (view.id) {
                        R.id.tvUnBind -> {
                            val intent = Intent(this@ChildAccountManagementActivity, ChildAccountUnbindActivity::class.java)
                            intent.putExtra("child_account_token", item.token)
                            startActivity(intent)
                            // Uses pop_up_enter for the incoming screen and no animation for this
                            // one.
                            overridePendingTransition(R.anim.pop_up_enter, 0)
                        }
                        R.id.tvDisable -> {
                            showDisableDialog(item.token)
                        }
                        R.id.tvExchange -> {
                            UserManager.showSwitchAccountDialog(this@ChildAccountManagementActivity, getString(R.string.exchange_account_hint), object : UserManager.OnPayListener {
                                override fun onPay(password: String) {
                                    // The loading dialog stays open until childAccountLoginSuccess
                                    // or childAccountLoginFailed hides it.
                                    showLoadingDialog()
                                    presenter.childAccountLogin(item.token, password)
                                }

                            })
                        }
                    }
                }

            }
        }

        // The block runs only when the synthetic recyclerView reference is non-null.
        recyclerView?.let {
            it.itemAnimator = DefaultItemAnimator()
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = mAdapter
        }
    }

    private fun getDataFromServer() {
        // Either getChildAccount callback hides the overlay again.
        rlLoading.visibility = View.VISIBLE
        presenter.getChildAccount()
    }

    private fun setData(result: List<ChildAccountItem>) {
        val dataList = arrayListOf<MultiTypeItem<Any>>()
        for (item in result) {
            // Status 1 becomes an ITEM_CHILD_ACCOUNT row and any other status becomes an
            // ITEM_CHILD_ACCOUNT_APPLY row. For example, statuses [1, 0, 2] give one account row
            // followed by two apply rows, in server order.
            if (item.status == 1) {
                dataList.add(MultiTypeItem(ChildAccountAdapter.ITEM_CHILD_ACCOUNT, item))
            } else {
                dataList.add(MultiTypeItem(ChildAccountAdapter.ITEM_CHILD_ACCOUNT_APPLY, item))
            }
        }
        mAdapter.replaceData(dataList)
        // An empty result shows the no-data panel over the now empty list.
        if (dataList.isNotEmpty()) {
            rlNoData.visibility = View.GONE
        } else {
            rlNoData.visibility = View.VISIBLE
        }
    }

    // Cancel only dismisses the dialog. The disable button dismisses it, shows the loading dialog
    // and sends the token to presenter.disableAccount.
    internal fun showDisableDialog(token: String) {
        SweetAlertDialog.Builder(this)
            .setTitle(getString(R.string.hint))
            .setMessage(getString(R.string.disable_account_hint))
            .setCancelable(true)
            .setNegativeButton(
                getString(R.string.cancel),
                SweetAlertDialog.OnDialogClickListener { dialog, which ->
                    dialog.dismiss()
                }
            )
            .setPositiveButton(
                getString(R.string.disable),
                object : SweetAlertDialog.OnDialogClickListener {
                    // This class has no disable-result callback; hideLoadingDialog is called only
                    // from the getChildAccount and childAccountLogin callbacks.
                    override fun onClick(dialog: Dialog, which: Int) {
                        dialog.dismiss()
                        showLoadingDialog()
                        presenter.disableAccount(token)
                    }

                })
            .show()
    }


    override fun getChildAccountSuccess(result: MutableList<ChildAccountItem>) {
        rlLoading.visibility = View.GONE
        // getDataFromServer shows only rlLoading, but this call also closes any loading dialog
        // that is open at that moment.
        hideLoadingDialog()
        setData(result)
    }

    override fun getChildAccountFailed(message: String) {
        rlLoading.visibility = View.GONE
        hideLoadingDialog()
        toast(message)
    }

    override fun childAccountLoginSuccess() {
        hideLoadingDialog()
        val intent = Intent(this, MainActivity::class.java)
        // CLEAR_TASK together with NEW_TASK removes every activity in the current task, so back
        // from MainActivity cannot return here.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
        finish()
    }

    override fun childAccountLoginFailed(message: String) {
        // On failure the screen and the list stay as they were, with only the message toasted.
        hideLoadingDialog()
        toast(message)
    }


    override fun layoutResID(): Int {
        return R.layout.activity_child_account_management
    }
}
