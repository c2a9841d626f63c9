/*
 * Shows one chat money transfer and lets its recipient accept it or send it back. initViewAndEvent
 * reads the IM message and its transfer extra from the intent, draws a first state from that
 * extra, and asks the presenter for the server status; getTransferStatusSuccess then draws the
 * screen again from the server result. Accept and return go through the presenter. On success, the
 * matching callback rewrites the shared currentMessageExtra with the new state, sends it as a JSON
 * TransferMessage in a private conversation to userId, tagged with a "state" expansion, and closes
 * the screen. The render methods also change currentMessageExtra, filling in missing times.
 */
package com.belrelix.fivestarcoin.mvp.view.chat

import android.annotation.SuppressLint
import android.view.View

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.StringUtils
import com.google.gson.Gson
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.RYManager
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.mvp.contract.HandleTransferContract
import com.belrelix.fivestarcoin.mvp.entity.CheckTransferResult
import com.belrelix.fivestarcoin.mvp.entity.TransferStateResult
import com.belrelix.fivestarcoin.mvp.presenter.HandleTransferPresenter
import com.belrelix.fivestarcoin.mvp.view.message.TransferMessage
import com.belrelix.fivestarcoin.mvp.view.message.TransferMessageExtra
import com.belrelix.fivestarcoin.mvp.widget.SweetAlertDialog
import com.belrelix.fivestarcoin.utils.EasyStatusBar
import com.belrelix.fivestarcoin.utils.glide.GlideCenter

import io.rong.imkit.RongIM
import io.rong.imlib.IRongCallback
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message

import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale

import kotlinx.android.synthetic.main.activity_handle_transfer.*

import timber.log.Timber

/**
 * The presenter is supplied by the activity component in initInject; its callbacks arrive through
 * the HandleTransferContract.View overrides below.
 */
class HandleTransferActivity : BaseMvpActivity<HandleTransferPresenter>(), HandleTransferContract.View {
    override fun layoutResID(): Int {
        return R.layout.activity_handle_transfer
    }

    /**
     * This is the chat message that opened the screen. Both success handlers use its messageId
     * with !!, so it must come through the intent.
     */
    private var currentMessage: Message? = null
    /**
     * This is the shared transfer model: rendering reads amount, times and targetId from here, and
     * the success handlers change it and send it back out.
     */
    private var currentMessageExtra: TransferMessageExtra? = null
    override fun initInject() {
        activityComponent.inject(this)
    }

    @SuppressLint("SetTextI18n")
    override fun initViewAndEvent() {

        // Both extras are read with fixed keys. The transfer extra is used with !! right below, so
        // a missing "transfer_extra" stops this method.
        currentMessage = intent.getParcelableExtra("IM_MESSAGE") as Message?
        currentMessageExtra = intent.getParcelableExtra("transfer_extra")
        // When userId is an empty string, senderId is copied in. userId is later used as the
        // target of the reply message.
        if(currentMessageExtra?.userId == ""){

            currentMessageExtra?.apply {
                userId = senderId
            }

        }

        EasyStatusBar.setStatusBarColor(
            this,
            ContextCompat.getColor(this, R.color.white), true
        )
        rlBack.setOnClickListener{
            onBackPressed()
        }
        // st：0：待收款   1:已收款 2:已退回 3：超時退回
        var state = if (currentMessageExtra!!.status!=-1){
            currentMessageExtra!!.status
        }else{
            currentMessageExtra!!.collectionState
        }

        // The server lookup prefers key and falls back to id, the same order the accept and return
        // buttons use.
        if(!currentMessageExtra?.key.isNullOrEmpty()){

            presenter.getTransferStatus(currentMessageExtra?.key.toString())

        }else{

            presenter.getTransferStatus(currentMessageExtra?.id.toString())
        }
        // This draws the state from intent data at once, before the server answers. Only 0, 1 and
        // 2 are handled here, so any other value leaves the screen as laid out.
        when (state) {
            0 -> {
                setViewUnReceive(currentMessageExtra!!)
            }
            1 -> {
                setViewHasReceive(currentMessageExtra!!)
            }
            2 -> {
                hasViewHasReturned(currentMessageExtra!!)
            }
        }

    }

    /**
     * This is reached from getTransferStatusSuccess for collection state 3. It changes nothing on
     * screen.
     */
    private fun timeoutReturned(messageData: TransferMessageExtra) {
    }

    /**
     * This only hides the loading overlay; the screen stays open.
     */
    override fun checkTransferDetailFailed(message: String) {
        rlLoading.visibility = View.GONE
    }

    @SuppressLint("SetTextI18n")
    private fun setViewUnReceive(result: TransferMessageExtra) {
        GlideCenter.get().showImage(
            ivIcon,
            R.mipmap.icon_transaction_wait
        )

        // When the current IM user equals targetId, the viewer is the payee and gets the confirm
        // and return controls. Anyone else sees the waiting text and has no controls.
        if (RongIM.getInstance().currentUserId == currentMessageExtra?.targetId) {
            tvUserName.text = getString(R.string.transaction_wait_for_confirm)
            tvConfirm.visibility = View.VISIBLE
            llReceiveReturn.visibility = View.VISIBLE
            tvConfirm.setOnClickListener {
                showLoadingDialog()
                // The accept request sends key when it is present, else id, together with action
                // code "1".
                if(!result.key.isNullOrEmpty()){
                    presenter.receiveTransfer(result.key, "1")
                }else{
                    presenter.receiveTransfer(result.id, "1")
                }
            }
            tvReturnNow.setOnClickListener {
                // The return path asks for confirmation first; showReturnDialog sends the actual
                // request.
                if(!result.key.isNullOrEmpty()){
                    showReturnDialog(result.key!!)
                }else{
                    showReturnDialog(result.id!!)
                }
            }
        } else {
            tvUserName.text = getString(R.string.transaction_wait_for_receive)
            tvConfirm.visibility = View.INVISIBLE
            llReceiveReturn.visibility = View.INVISIBLE
        }

        // An amount of exactly 0.0 means the value lives in money. For example, amount 0.0 and
        // money 5.5 show "5.5".
        val amount = if(currentMessageExtra?.amount==0.0) currentMessageExtra?.money else currentMessageExtra?.amount
        tvAmount.text = amount.toString()

        var transferTime = currentMessageExtra?.transferTime
        // A blank or "0" transferTime is replaced in the shared extra by createTime. A null
        // createTime becomes the text "null", which is not blank.
        if(StringUtils.isTrimEmpty(transferTime) || transferTime.toString() == "0"){
            currentMessageExtra?.transferTime = currentMessageExtra?.createTime.toString()
        }


        transferTime = currentMessageExtra?.transferTime

        if (!StringUtils.isTrimEmpty(transferTime)) {
            tvTransferTime.text =
                java.lang.String.format(getString(R.string.transaction_create_time), sdf.format(
                    Date(getTimess(currentMessageExtra?.transferTime))
                ))
        }
        tvTransferTime.visibility = View.VISIBLE
        // Only the creation time is visible while waiting; the receive and return-to-account lines
        // are hidden.
        tvReceiveTime.visibility = View.INVISIBLE
        tvReturnToAccount.visibility = View.INVISIBLE
    }

    @SuppressLint("SetTextI18n")
    private fun setViewHasReceive(result: TransferMessageExtra) {
        GlideCenter.get().showImage(
            ivIcon,
            R.mipmap.icon_transaction_receive
        )
        // The payee reads "has received"; the sender reads that the other user has received.
        if (RongIM.getInstance().currentUserId == currentMessageExtra?.targetId) {
            tvUserName.text = getString(R.string.transaction_has_receive)
        } else {
            tvUserName.text = getString(R.string.transaction_user_has_receive)
        }

        val amount = if(currentMessageExtra?.amount==0.0) currentMessageExtra?.money else currentMessageExtra?.amount
        tvAmount.text = amount.toString()

        tvTransferTime.visibility = View.VISIBLE
        tvReceiveTime.visibility = View.VISIBLE

        var transferTime = currentMessageExtra?.transferTime
        // In the received view, a missing transferTime falls back to receivedTime, or to "" when
        // that is null.
        if(StringUtils.isTrimEmpty(transferTime) || transferTime == "0"){
            currentMessageExtra?.transferTime = currentMessageExtra?.receivedTime ?: ""
        }
        // After the fallback, transferTime may still be blank, so it is only shown when present.
        if (!StringUtils.isTrimEmpty(currentMessageExtra?.transferTime)) {
            tvTransferTime.text = java.lang.String.format(
                getString(R.string.transaction_create_time), sdf.format(
                    Date(getTimess(currentMessageExtra?.transferTime))))
        }

        val collectionTime = currentMessageExtra?.collectionTime
        // A missing collectionTime takes transferTime, which after the step above may already be
        // receivedTime.
        if(StringUtils.isTrimEmpty(collectionTime) || collectionTime == "0"){
            currentMessageExtra?.collectionTime = currentMessageExtra?.transferTime
        }
        if (!StringUtils.isTrimEmpty(currentMessageExtra?.collectionTime)) {
            tvReceiveTime.text =
                java.lang.String.format(getString(R.string.transaction_receive_time), sdf.format(
                    Date(getTimess(currentMessageExtra?.collectionTime)))
                )
        }
        tvConfirm.visibility = View.INVISIBLE
        llReceiveReturn.visibility = View.INVISIBLE
        tvReturnToAccount.visibility = View.INVISIBLE
    }

    // Timestamps shorter than 13 digits are in seconds, otherwise in milliseconds
    private fun getTimess(s: String?): Long {

        val length = s!!.length

        return if (length < 13) {

            s.toLong() * 1000

        } else {

            s.toLong()

        }

    }

    @SuppressLint("SetTextI18n")
    private fun hasViewHasReturned(result: TransferMessageExtra) {
        GlideCenter.get().showImage(
            ivIcon,
            R.mipmap.icon_transaction_return
        )
        // In the returned view, the payee reads that they returned the transfer and the sender
        // reads that it came back. Only the sender sees the return-to-account line.
        if (RongIM.getInstance().currentUserId == currentMessageExtra?.targetId) {
            tvUserName.text = getString(R.string.transaction_user_has_returned)
            tvReturnToAccount.visibility = View.INVISIBLE
        } else {
            tvUserName.text = getString(R.string.transaction_has_return)

            tvReturnToAccount.visibility = View.VISIBLE
        }

        val amount = if(currentMessageExtra?.amount==0.0) currentMessageExtra?.money else currentMessageExtra?.amount
        tvAmount.text = amount.toString()
        tvTransferTime.visibility = View.VISIBLE
        tvReceiveTime.visibility = View.VISIBLE
        if (!StringUtils.isTrimEmpty(currentMessageExtra?.transferTime)) {
            tvTransferTime.text =
                java.lang.String.format(getString(R.string.transaction_create_time), sdf.format(
                    Date(getTimess(currentMessageExtra?.transferTime))
                ))
        }
        // The return time comes from receivedTime, which transferReturnSuccess sets to the current
        // time in seconds.
        if (!StringUtils.isTrimEmpty(currentMessageExtra?.receivedTime)) {
            tvReceiveTime.text = java.lang.String.format(
                getString(R.string.transaction_return_time), sdf.format(
                    Date(getTimess(currentMessageExtra?.receivedTime))
                )
            )
        }
        tvConfirm.visibility = View.INVISIBLE
        llReceiveReturn.visibility = View.INVISIBLE
    }

    /**
     * Runs after the server accepts the transfer. The message id is queued in RYManager's refresh
     * list and that list is cached through UserManager. The extra is then rewritten as received:
     * status and collectionState become 1, and id, key, amount and money are made to agree. The
     * rewritten extra is sent back in the private conversation with userId.
     */
    override fun receiveTransferSuccess(message: String) {

        RYManager.rearRefreshIdList.add(currentMessage?.messageId!!)
        UserManager.addCacheTransferMessage(RYManager.rearRefreshIdList)
        currentMessageExtra?.status = 1
        currentMessageExtra?.collectionState = 1

        // senderId takes userId, and id and key end up equal, so whichever field a reader checks
        // finds the same value.
        currentMessageExtra?.senderId = currentMessageExtra?.userId
        if(!currentMessageExtra?.id.isNullOrEmpty()){
            currentMessageExtra?.key = (currentMessageExtra?.id.toString())
        }else{
            currentMessageExtra?.id = (currentMessageExtra?.key)
        }

        // When amount is 0.0, money must be non-null here or the !! throws.
        if(currentMessageExtra?.amount==0.0)
            currentMessageExtra?.amount = currentMessageExtra?.money!!
        else
            currentMessageExtra?.money = currentMessageExtra?.amount!!

        // This is stored in seconds, so getTimess multiplies it by 1000 when it is shown.
        currentMessageExtra?.receivedTime = (System.currentTimeMillis() / 1000).toString()
        val gson = Gson()

        // The whole extra is turned into UTF-8 JSON by Gson and becomes the body of the new
        // TransferMessage.
        val requestJc = gson.toJson(currentMessageExtra).toByteArray(charset("UTF-8"))
        val transferMessage = TransferMessage(requestJc)
        val message =
            Message.obtain(currentMessageExtra?.userId, Conversation.ConversationType.PRIVATE, transferMessage)
        // The expansion map with "state" = "1" travels on the message and is applied again after
        // sending.
        message.canIncludeExpansion = true
        val map = HashMap<String, String>()
        map["state"] = "1"
        message.expansion = map
        // Empty push content and push data strings are passed here.
        RongIM.getInstance().sendMessage(message, "", "", object : IRongCallback.ISendMessageCallback {
            override fun onSuccess(message: Message?) {
                Timber.e("TransferMessage onSuccess")
                hideLoadingDialog()
                // The expansion is set again on the sent message by its uId. Only a failure here
                // shows a toast with the error code.
                RongIMClient.getInstance().updateMessageExpansion(map, message?.uId, object : RongIMClient.OperationCallback() {
                    override fun onSuccess() {
                    }

                    override fun onError(errorCode: RongIMClient.ErrorCode) {
                        toast("设置失败，ErrorCode : " + errorCode.value)
                    }
                })

                // finish does not wait for the expansion update, so its error toast can appear
                // after the screen has closed.
                finish()
            }

            // The screen also closes when sending fails, even though the server has already
            // recorded the acceptance.
            override fun onError(message: Message?, errCode: RongIMClient.ErrorCode?) {
                Timber.e("TransferMessage onError :$errCode")
                hideLoadingDialog()
                finish()
            }

            override fun onAttached(message: Message?) {
            }
        })

    }

    /**
     * A failed accept dismisses the loading dialog and shows the server's message; the screen
     * stays open.
     */
    override fun receiveTransferFailed(message: String) {
        hideLoadingDialog()
        toast(message)
    }

    /**
     * This is the same as receiveTransferSuccess, except both status fields become 2 and the
     * expansion state is "2".
     */
    override fun transferReturnSuccess(message: String) {

        RYManager.rearRefreshIdList.add(currentMessage?.messageId!!)
        UserManager.addCacheTransferMessage(RYManager.rearRefreshIdList)
        currentMessageExtra?.status = 2
        currentMessageExtra?.collectionState = 2

        currentMessageExtra?.senderId = currentMessageExtra?.userId
        if(!currentMessageExtra?.id.isNullOrEmpty()){
            currentMessageExtra?.key = (currentMessageExtra?.id.toString())
        }else{
            currentMessageExtra?.id = (currentMessageExtra?.key)
        }


        if(currentMessageExtra?.amount==0.0)
            currentMessageExtra?.amount = currentMessageExtra?.money!!
        else
            currentMessageExtra?.money = currentMessageExtra?.amount!!

        // The return time is stored in seconds in receivedTime, which hasViewHasReturned shows as
        // the return time.
        currentMessageExtra?.receivedTime = (System.currentTimeMillis() / 1000).toString()
        val gson = Gson()

        val requestJc = gson.toJson(currentMessageExtra).toByteArray(charset("UTF-8"))
        val transferMessage = TransferMessage(requestJc)
        val message =
            Message.obtain(currentMessageExtra?.userId, Conversation.ConversationType.PRIVATE, transferMessage)
        message.canIncludeExpansion = true
        val map = HashMap<String, String>()
        map["state"] = "2"
        message.expansion = map
        RongIM.getInstance().sendMessage(message, "", "", object : IRongCallback.ISendMessageCallback {
            override fun onSuccess(message: Message?) {
                Timber.e("TransferMessage onSuccess")
                hideLoadingDialog()
                RongIMClient.getInstance().updateMessageExpansion(map, message?.uId, object : RongIMClient.OperationCallback() {
                    override fun onSuccess() {
                    }

                    override fun onError(errorCode: RongIMClient.ErrorCode) {
                        toast("设置失败，ErrorCode : " + errorCode.value)
                    }
                })
                finish()
            }

            override fun onError(message: Message?, errCode: RongIMClient.ErrorCode?) {
                Timber.e("TransferMessage onError :$errCode")
                hideLoadingDialog()
                finish()
            }

            override fun onAttached(message: Message?) {
            }
        })

    }

    /**
     * A failed return only dismisses the loading dialog and shows the server's message.
     */
    override fun transferReturnFailed(message: String) {
        hideLoadingDialog()
        toast(message)
    }

    /**
     * Times are formatted in the device's default locale and time zone. The field is initialised
     * when the activity is constructed, before any view callback runs.
     */
    private val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

    /**
     * When the status lookup fails, the screen closes without drawing the server state.
     */
    override fun getTransferStatusFailed(message: String) {
        Timber.e("getTransferStatusFailed onError :$message")
        hideLoadingDialog()
        finish()
    }

    override fun checkTransferDetailSuccess(result: CheckTransferResult) {

    }

    /**
     * Only collectionState picks the view here; status is not consulted. State 3 goes to
     * timeoutReturned.
     */
    override fun getTransferStatusSuccess(result: TransferStateResult) {
        Timber.e("getTransferStatusSuccess onSuccess")
        hideLoadingDialog()

        // This local copy is what gets passed to the render methods. Those methods still read
        // amount, times and targetId from the field and use their argument only for key and id in
        // the click handlers.
        val currentMessageExtra = convertModel(result)

        rlLoading.visibility = View.GONE
        when (currentMessageExtra.collectionState) {
            0 -> {
                setViewUnReceive(currentMessageExtra)
            }
            1 -> {
                setViewHasReceive(currentMessageExtra)
            }
            2 -> {
                hasViewHasReturned(currentMessageExtra)
            }

            3 -> {
                timeoutReturned(currentMessageExtra)
            }
        }

    }

    /**
     * Builds a fresh extra from the server result. Ids and targetId go through toString, and null
     * times or explanation become "". Key, amount, status and receivedTime keep the constructor's
     * defaults. Both branches pass the same arguments.
     */
    private fun convertModel(result: TransferStateResult):TransferMessageExtra{

        return if(result.collectionState != 0){

            TransferMessageExtra(
                collectionState = result.collectionState,
                targetId = result.targetId.toString(),
                id = result.id.toString(),
                userId = result.userId.toString(),
                money = result.money,
                transferTime = result.transferTime ?: "",
                collectionTime = result.collectionTime ?: "",
                transferExplain = result.transferExplain ?: ""
            )

        }else{

            TransferMessageExtra(
                collectionState = result.collectionState,
                targetId = result.targetId.toString(),
                id = result.id.toString(),
                userId = result.userId.toString(),
                money = result.money,
                transferTime = result.transferTime ?: "",
                collectionTime = result.collectionTime ?: "",
                transferExplain = result.transferExplain ?: ""
            )

        }

    }

    /**
     * A cancelable confirmation dialog. Cancel only dismisses it; confirm shows loading and asks
     * the presenter to return the transfer with action code "2".
     */
    private fun showReturnDialog(id: String) {
        SweetAlertDialog.Builder(this)
            .setTitle(getString(R.string.hint))
            .setMessage(getString(R.string.transaction_return_hint))
            .setCancelable(true)
            .setNegativeButton(getString(R.string.cancel), SweetAlertDialog.OnDialogClickListener { dialog, which -> dialog.dismiss() })
            .setPositiveButton(getString(R.string.confirm), SweetAlertDialog.OnDialogClickListener { dialog, which ->
                dialog.dismiss()
                showLoadingDialog()
                presenter.transferReturn(id, "2")
            }).show()
    }
}
