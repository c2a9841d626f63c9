/*
 * Shows TransferMessage entries as chat rows in the RongIM conversation list, and opens
 * HandleTransferActivity when a row is tapped. Each bind turns the message's data bytes into a
 * TransferMessageExtra and picks a state: status, or collectionState when status is -1. The state
 * sets the amount and caption text. For state 0 the bind also registers an expansion listener and
 * starts a server status request. That request's Disposable is kept in the llBg tag, so rebinding
 * a recycled view cancels it. The background uses transfer_bg while UiMessage.extra is null or
 * empty, and transfer_bg_clicked otherwise.
 */
package com.belrelix.fivestarcoin.mvp.view.message

import android.content.Context
import android.content.Intent
import android.text.Spannable
import android.text.SpannableString
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.google.gson.Gson
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.RYManager
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.mvp.view.chat.HandleTransferActivity
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxSchedulers

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.rong.imkit.RongIM
import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider
import io.rong.imkit.model.UiMessage
import io.rong.imkit.widget.adapter.IViewProviderListener
import io.rong.imkit.widget.adapter.ViewHolder
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Message
import io.rong.imlib.model.MessageContent

import java.io.UnsupportedEncodingException
import java.nio.charset.Charset

/**
 * 转账消息处理类
 **/
class TransferMessageProvider : BaseMessageItemProvider<TransferMessage>() {

    /**
     * Decodes the bytes with the platform default charset and parses them as JSON with Gson. A
     * null message or null data throws NullPointerException, which is not caught here; only
     * UnsupportedEncodingException is.
     */
    private fun getMessageExtra(transferMessage: TransferMessage?): TransferMessageExtra {
        var str: String? = null
        try {
            str = String(transferMessage?.data
                    ?: throw NullPointerException(), Charset.defaultCharset())
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }

        return Gson().fromJson(str, TransferMessageExtra::class.java)
    }

    override fun onItemClick(holder: ViewHolder?, t: TransferMessage?, uiMessage: UiMessage?, position: Int
                             , list: MutableList<UiMessage>?, listener: IViewProviderListener<UiMessage>?): Boolean {
        val messageExtra = getMessageExtra(t)

        // Passes the parsed extra and the raw Message to HandleTransferActivity under the keys
        // "transfer_extra" and "IM_MESSAGE".
        val intent = Intent(holder?.context, HandleTransferActivity::class.java)
        intent.putExtra("transfer_extra", messageExtra)
        intent.putExtra("IM_MESSAGE", uiMessage?.message)
        holder?.context?.startActivity(intent)

        return false
    }


    /**
     * The summary is the fixed transfer_message string, whatever the content is.
     */
    override fun getSummarySpannable(context: Context?, t: TransferMessage?): Spannable {
        return SpannableString(context?.getString(R.string.transfer_message))
    }


    override fun onCreateMessageContentViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        // The view is inflated without attaching it to the parent; the list adapter adds it.
        val view = LayoutInflater.from(parent?.context).inflate(R.layout.view_chat_transfer, parent, false)
        return ViewHolder(parent?.context, view)
    }

    override fun bindMessageContentViewHolder(holder: ViewHolder?, parentHolder: ViewHolder?, t: TransferMessage?
                                              , uiMessage: UiMessage?, position: Int, list: MutableList<UiMessage>?
                                              , listener: IViewProviderListener<UiMessage>?) {
        val llBg = holder?.getView<LinearLayout>(R.id.llBg)
        val tvTransferAmount = holder?.getView<TextView>(R.id.tvTransferAmount)
        val tvTargetNickName = holder?.getView<TextView>(R.id.tvTargetNickName)

        val transferMessageExtra = getMessageExtra(t)

        // Example: status 2 gives state 2, and status -1 with collectionState 0 gives state 0.
        val collectionState = if (transferMessageExtra.status != -1) transferMessageExtra.status else transferMessageExtra.collectionState

        (llBg?.tag as? Disposable)?.dispose()
        // Disposing the request kept by an earlier bind stops an old reply from recolouring this
        // recycled row. The tag is then cleared, so non-zero states keep no stale handle.
        llBg?.tag = null

        // Only state 0 rows can still change to received, so only they listen for expansion
        // updates and ask the server.
        if (collectionState == 0) {

            // An expansion update for this row's message switches this row to the clicked colour.
            RongIMClient.getInstance().setMessageExpansionListener(object : RongIMClient.MessageExpansionListener {
                override fun onMessageExpansionUpdate(expansion: Map<String, String>?, message: Message?) {
                    Log.e("aaaaa", "onMessageExpansionUpdate:${message?.messageId}")
                    if (message != null && message.messageId == uiMessage?.messageId) {
                        llBg!!.setBackgroundColor(ContextCompat.getColor(llBg.context, R.color.transfer_bg_clicked))
                    }
                }

                // Removals are only logged.
                override fun onMessageExpansionRemove(keyArray: MutableList<String>?, message: Message?) {
                    Log.e("aaaaa", "onMessageExpansionRemove")
                }

            })

            // Asks the server for the status of this transfer. When it reports collectionState
            // 1, the row is marked "isReceived" and recoloured on the main thread. Errors are
            // ignored.
            llBg?.tag = ApiCenter.get().resApi.getTransferStatus(UserManager.getUserToken(), "${transferMessageExtra.id}")
                    .compose(RxSchedulers.threadIo())
                    .compose(RxSchedulers.objectTransformer())
                    .compose(RxSchedulers.threadMain())
                    .subscribe({
                        if (it.collectionState == 1) {
                            uiMessage?.setExtra("isReceived")
                            if (uiMessage?.extra == null || uiMessage.extra == "") {
                                llBg!!.setBackgroundColor(ContextCompat.getColor(llBg.context, R.color.transfer_bg))
                            } else llBg!!.setBackgroundColor(ContextCompat.getColor(llBg.context, R.color.transfer_bg_clicked))
                        }
                    }, {
                    })

            // Appearing in either local id list marks the row received before any server reply.
            // The final background step then picks the clicked colour.
            if (UserManager.cacheTransferMessageList.contains(uiMessage?.messageId)) {
                uiMessage?.setExtra("isReceived")
            }

            if (RYManager.rearRefreshIdList.contains(uiMessage?.messageId)) {
                uiMessage?.setExtra("isReceived")
            }

            // If the sender is the current user, the caption is transfer_to followed by the
            // target's nickname; otherwise it is transfer_to_you.
            val userId = transferMessageExtra.userId
            val sendTo = if (userId == RongIM.getInstance().currentUserId)
                llBg?.context?.getString(R.string.transfer_to) + transferMessageExtra.targetNickName
            else llBg?.context?.getString(R.string.transfer_to_you)

            // amount wins; money is shown only when amount is exactly 0.0. Example: amount 0.0 and
            // money 5.0 shows "5.0".
            if(transferMessageExtra.amount!=0.0){
                tvTransferAmount!!.text = transferMessageExtra.amount.toString()
            }else{
                tvTransferAmount!!.text = transferMessageExtra.money.toString()
            }

            tvTargetNickName!!.text = sendTo
        } else if (collectionState == 1) {
            // States 1 and 2 always set extra to "isReceived", so their rows always end up with
            // transfer_bg_clicked. Any other state value updates neither text view.
            uiMessage?.setExtra("isReceived")

            if(transferMessageExtra.amount!=0.0){
                tvTransferAmount!!.text = transferMessageExtra.amount.toString()
            }else{
                tvTransferAmount!!.text = transferMessageExtra.money.toString()
            }

            tvTargetNickName!!.text = holder?.context?.getString(R.string.transaction_has_receive)
        } else if (collectionState == 2) {
            uiMessage?.setExtra("isReceived")

            if(transferMessageExtra.amount!=0.0){
                tvTransferAmount!!.text = transferMessageExtra.amount.toString()
            }else{
                tvTransferAmount!!.text = transferMessageExtra.money.toString()
            }
            tvTargetNickName!!.text = holder?.context?.getString(R.string.transaction_has_return)
        }

        // This runs for every state, at bind time. The subscription and expansion listener above
        // may recolour the row later.
        llBg.also {
            if (uiMessage?.extra == null || uiMessage.extra == ""){
                it!!.setBackgroundColor(ContextCompat.getColor(holder!!.context, R.color.transfer_bg))
            }else it!!.setBackgroundColor(ContextCompat.getColor(holder!!.context, R.color.transfer_bg_clicked))
        }
    }


    /**
     * Only TransferMessage content is claimed by this provider.
     */
    override fun isMessageViewType(messageContent: MessageContent?): Boolean = messageContent is TransferMessage

}
