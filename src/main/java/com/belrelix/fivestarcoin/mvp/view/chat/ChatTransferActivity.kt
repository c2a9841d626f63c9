/*
 * Screen for sending a money transfer to a chat peer whose id arrives in the "user_id" intent
 * extra. On start it asks the presenter for that peer's display name and the sender's usable
 * balance. Each edit of the amount is checked against that balance, which toggles the pay button's
 * selected state. Tapping pay validates again, checks the user's setup through UserManager,
 * collects a password and asks the presenter to transfer. On success it sends a RongIM transfer
 * message to the peer, records the sent message id in RYManager's map and closes the screen.
 */
package com.belrelix.fivestarcoin.mvp.view.chat

import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.StringUtils
import com.google.gson.Gson
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.RYManager
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.mvp.contract.ChatTransferContract
import com.belrelix.fivestarcoin.mvp.entity.ChatNickNameResult
import com.belrelix.fivestarcoin.mvp.entity.OtherUserInfo
import com.belrelix.fivestarcoin.mvp.presenter.ChatTransferPresenter
import com.belrelix.fivestarcoin.mvp.view.message.TransferMessage
import com.belrelix.fivestarcoin.mvp.view.message.TransferMessageExtra
import com.belrelix.fivestarcoin.utils.EasyStatusBar
import com.belrelix.fivestarcoin.utils.MoneyInputFilter

import io.rong.imkit.RongIM
import io.rong.imlib.IRongCallback
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message

import java.nio.charset.Charset

import kotlinx.android.synthetic.main.activity_chat_transfer.*

import timber.log.Timber

class ChatTransferActivity : BaseMvpActivity<ChatTransferPresenter>(), ChatTransferContract.View, View.OnClickListener{


    override fun initInject() {
        activityComponent.inject(this)
    }
    override fun layoutResID(): Int = R.layout.activity_chat_transfer

    override fun initViewAndEvent() {
        EasyStatusBar.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white), true)
        rlBack.setOnClickListener { onBackPressed() }
        tvTitle.text = getString(R.string.transfer)
        // getStringExtra returns null when the extra is missing, so userId, the message target and
        // the presenter calls can all receive null.
        userId = intent.getStringExtra("user_id")

        rlLoading.visibility = View.VISIBLE

        rlLoading.visibility = View.GONE
        initView()
        presenter.getChatNickName(userId)

    }
    private fun initView(){
        nickname = userId
        //限制金额输入格式
        edPayAmount.filters = arrayOf(MoneyInputFilter())

        // Here an over-balance amount shows its toast while the user types, whereas
        // doValidate(false) stays silent. For example, with a balance of "50.0", typing 60 toasts
        // and deselects the pay button, while typing 40 selects it.
        edPayAmount.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // the balance may not be loaded yet, then no upper limit applies
                if (!StringUtils.isTrimEmpty(s.toString()) && s.toString().toDouble() > (amount.toDoubleOrNull() ?: Double.MAX_VALUE)){
                    toast(getString(R.string.amount_tip))
                    tvPay.isSelected = false
                }else {
                    doValidate(false)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        tvPay.setOnClickListener(this)
    }

    private var userId: String? = null
    private var nickname: String? = null
    private var phoneNum: String? = null
    private var amount: String = ""
    /**
     * Display name of the receiver, also written into the transfer message as targetNickName.
     */
    var nameOrNote: String? = ""

    override fun getChatNickNameSuccess(result: ChatNickNameResult) {
        rlLoading.visibility = View.GONE

        xdAmount.text = getString(R.string.gjb_amount) + getString(R.string.shengyu_xd) + result.usableMoney
        // The balance is stored as the string form of usableMoney so both validators can parse it
        // on each check.
        amount= result.usableMoney.toString()

        nameOrNote = getNames(result)

        tvReceiverNickname.text = nameOrNote

    }

    /**
     * Friend notes win over the nickname unless they are blank; notes of only spaces count as
     * blank and fall back to friendNickName.
     */
    private fun getNames(result: ChatNickNameResult): String? {
        if (StringUtils.isTrimEmpty(result.friendNotes)) {
            return result.friendNickName
        } else
            return result.friendNotes
    }

    override fun getOtherUserInfoSuccess(result: OtherUserInfo) {

    }

    override fun getChatNickNameFailed(s: String) {
        rlLoading.visibility = View.GONE
        toast(s)
    }

    override fun getOtherUserInfoFailed(s: String) {
        rlLoading.visibility = View.GONE
        toast(s)
    }
    override fun transferFailed(s: String) {
        hideLoadingDialog()
        toast(s)
    }
    override fun onClick(v: View?) {

        when (v?.id) {

            R.id.tvPay -> {
                // The button's selected state is only visual, so a tap still runs the full check
                // with toasts enabled.
                if (doValidate(true)) {//验证金额是否符合格式
                    //验证用户是否设置支付密码和身份信息
                    if (UserManager.validateUserBusiness(this)) {
                        UserManager.showPayDialog(this, object : UserManager.OnPayListener {
                            override fun onPay(password: String) {
                                showLoadingDialog()
                                // The amount is sent trimmed, the same text that doValidate just
                                // accepted.
                                presenter.transfer(phoneNum, edPayAmount.getText().toString().trim(), password, userId)
                            }

                        })
                    }

                }
            }
        }

    }
    /**
     * Checks that the input is not blank and not above the usable balance. A true flag (pay
     * tapped) also toasts the message, while typing updates the button state silently.
     */
    private fun doValidate(flag: Boolean): Boolean {
        val money = edPayAmount.text.toString()

        if (money.trim().isEmpty()) {
            if (flag)
                toast(getString(R.string.gjb_cant_empty))
            tvPay.isSelected = false
            return false
        } else if ((money.trim().toDoubleOrNull() ?: 0.0) > (amount.toDoubleOrNull() ?: Double.MAX_VALUE)) {
            if (flag)
                toast(getString(R.string.amount_tip))
            tvPay.isSelected = false
            return false
        } else {
            tvPay.isSelected = true
        }
        return true
    }
    override fun transferSuccess(result: TransferMessageExtra) {
        // The transfer time is taken in whole seconds since the epoch, and its string form later
        // becomes the key in RYManager's map.
        val time = System.currentTimeMillis() / 1000
        // These lines copy the server's fields into the names the message payload uses: sender,
        // amount, key and status.
        result.senderId = result.userId
        if (!StringUtils.isTrimEmpty(time.toString()))
            result.transferTime = time.toString()
        result.amount = result.money
        result.key = result.id
        result.status = result.collectionState
        result.targetNickName=nameOrNote
        var json = Gson().toJson(result)
        // The payload is the whole result serialized as UTF-8 JSON bytes.
        val transferMessage = TransferMessage(json.toByteArray(Charset.forName("UTF-8")))
        val message = Message.obtain(userId, Conversation.ConversationType.PRIVATE, transferMessage)
        // Expansion must be allowed before setExpansion, and the collection status travels as the
        // "state" key alongside the payload.
        message.setCanIncludeExpansion(true)
        val hashMap = HashMap<String, String>()
        hashMap["state"] = "" + result.status
        message.setExpansion(hashMap)
        RongIM.getInstance().sendMessage(message, "", "", object : IRongCallback.ISendMessageCallback {
            override fun onAttached(message: Message) {
            }

            override fun onSuccess(message: Message) {
                // This is a read-modify-write of RYManager's map, keyed by transfer time, which
                // links this transfer to the sent message id. Writing it back with
                // setPreRefreshMessageMap stores the new entry.
                val messageMap = RYManager.getPreRefreshMessageMap()
                messageMap[result.transferTime.toString()] = "" + message.messageId
                RYManager.setPreRefreshMessageMap(messageMap)
                Timber.e("TransferMessage onSuccess")
                hideLoadingDialog()
                toast(getString(R.string.transfer_success))
                finish()
            }

            // Both callbacks hide the dialog and close the screen. Here the toast shows the error
            // code's message, or its string form if that message is null.
            override fun onError(message: Message?, errorCode: RongIMClient.ErrorCode?) {
                Timber.e("TransferMessage onError :$errorCode")
                hideLoadingDialog()
                toast(errorCode?.message ?: errorCode.toString())
                finish()
            }
        })
    }

}
