/*
 * Account-security menu. It shows the user's masked mobile number and sends the phone,
 * trade-password and login-password rows to UserAccountModifyActivity, each with its own
 * account_modify_type. While the screen exists it observes UserManager.UserLiveData and shows or
 * hides rows on each update, and onDestroy removes that observer. Log-out first asks for
 * confirmation, then calls presenter.getExitLogin. On success the local session is cleared and
 * MainActivity starts in a fresh task.
 */
package com.belrelix.fivestarcoin.mvp.view.account

import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.mvp.contract.AccountSafetyContract
import com.belrelix.fivestarcoin.mvp.entity.UserInfo
import com.belrelix.fivestarcoin.mvp.presenter.AccountSafetyPresenter
import com.belrelix.fivestarcoin.mvp.view.main.MainActivity
import com.belrelix.fivestarcoin.mvp.widget.SweetAlertDialog
import com.belrelix.fivestarcoin.utils.EasyStatusBar
import com.belrelix.fivestarcoin.utils.StringUtil

class AccountSafetyActivity : BaseMvpActivity<AccountSafetyPresenter>(), AccountSafetyContract.View, View.OnClickListener {

    /**
     * Null values are ignored, so the rows keep their last state.
     */
    private val userInfoObserver = object : Observer<UserInfo> {
        override fun onChanged(userInfo: UserInfo?) {
            if (userInfo != null) {
                updateUserInfo(userInfo)
            }
        }
    }

    override fun initInject() {
        activityComponent.inject(this)
    }

    override fun initViewAndEvent() {
        EasyStatusBar.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white), true)
        findViewById<RelativeLayout>(R.id.rlBack).setOnClickListener({ view -> onBackPressed() })
        findViewById<TextView>(R.id.tvTitle).text = getString(R.string.account_safety)
        findViewById<RelativeLayout>(R.id.rlBindPhone).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rlTransactionPassword).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rlLoginPassword).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rlLogOut).setOnClickListener(this)

        // This fills the number once from the stored user before the LiveData delivers anything.
        // It is masked by StringUtil.replaceWithStar with the arguments 3 and 4.
        val phoneNumber = StringUtil.replaceWithStar(UserManager.getUserInfo().mobile, 3, 4)
        findViewById<TextView>(R.id.tvPhoneNumber).text = phoneNumber

        // Tied to this activity's lifecycle. LiveData gives a newly active observer its current
        // value, so updateUserInfo runs soon after the screen starts if a user is already stored.
        UserManager.UserLiveData.get().observe(this, userInfoObserver)
    }

    private fun updateUserInfo(userInfo: UserInfo?) {
        // The branch depends on the stored user's pid, not on the observed userInfo. When pid is
        // 0, the bind-phone and login-password rows are shown and the number is refreshed from
        // userInfo. Otherwise both rows are hidden and the phone text keeps its earlier value.
        if (UserManager.getUserInfo().pid == 0) {
            findViewById<RelativeLayout>(R.id.rlBindPhone).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.rlLoginPassword).visibility = View.VISIBLE
            val phoneNumber = StringUtil.replaceWithStar(userInfo?.mobile, 3, 4)
            findViewById<TextView>(R.id.tvPhoneNumber).text = phoneNumber
        } else {
            findViewById<RelativeLayout>(R.id.rlBindPhone).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.rlLoginPassword).visibility = View.GONE
        }
    }

    override fun layoutResID(): Int {
        return R.layout.activity_account_safety
    }

    override fun onClick(v: View?) {
        // One Intent is built for every click, but only the three modify rows start it. The
        // log-out row opens the dialog instead.
        var intent = Intent(this, UserAccountModifyActivity::class.java)
        when (v?.id) {
            R.id.rlBindPhone -> {
                intent.putExtra("account_modify_type", UserAccountModifyActivity.TYPE_MODIFY_PHONE)
                startActivity(intent)
            }
            R.id.rlTransactionPassword -> {
                intent.putExtra("account_modify_type", UserAccountModifyActivity.TYPE_MODIFY_DEAL_PASSWORD)
                startActivity(intent)
            }
            R.id.rlLoginPassword -> {
                intent.putExtra("account_modify_type", UserAccountModifyActivity.TYPE_MODIFY_LOGIN_PASSWORD)
                startActivity(intent)
            }
            R.id.rlLogOut -> {
                showExitDialog()
            }
        }
    }

    private fun showExitDialog() {
        SweetAlertDialog.Builder(this)
                .setTitle(getString(R.string.hint))
                .setMessage(getString(R.string.zhuxiao_tishi))
                .setCancelable(true)
                .setNegativeButton(getString(R.string.cancel), object : SweetAlertDialog.OnDialogClickListener {
                    override fun onClick(dialog: Dialog, index: Int) {
                        dialog.dismiss()
                    }
                })
                .setPositiveButton(getString(R.string.zhuxiao_acc), object : SweetAlertDialog.OnDialogClickListener {
                    override fun onClick(dialog: Dialog, index: Int) {
                        dialog.dismiss()
                        // The dialog closes before the request is sent, and no loading dialog is
                        // shown while it runs.
                        presenter.getExitLogin()
                    }
                })
                .show()
    }

    override fun getExitLoginSuccess() {
        UserManager.logout(true)
        // CLEAR_TASK together with NEW_TASK removes every activity in the task, including this
        // one, so Back cannot return to the logged-out screens.
        var intent = Intent(this, MainActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
    }

    override fun getExitLoginFailed(objMessage: String) {
        toast(objMessage)
    }

    override fun onDestroy() {
        // Removed before super.onDestroy so that later user updates are no longer sent to this
        // screen's views.
        UserManager.UserLiveData.get().removeObserver(userInfoObserver)
        super.onDestroy()
    }
}
