/*
 * Sets up a chat screen with four parts: a header titled from the launching intent, an optional
 * goods card, a report button, and the conversation fragment placed in R.id.container. When the
 * intent carries a "goods" parcelable, the card is filled from it. Its send button turns that
 * object into JSON and sends it as a GoodsMessage to the intent's targetId in a private
 * conversation. Without that extra, the card is hidden.
 */
package com.belrelix.fivestarcoin.mvp.view.chat

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.mvp.contract.ChatContract
import com.belrelix.fivestarcoin.mvp.presenter.ChatPresenter
import com.belrelix.fivestarcoin.mvp.view.message.GoodsMessage
import com.belrelix.fivestarcoin.mvp.view.message.GoodsMessageExtra
import com.belrelix.fivestarcoin.mvp.view.setting.FeedbackActivity
import com.belrelix.fivestarcoin.utils.EasyStatusBar
import com.belrelix.fivestarcoin.utils.glide.GlideCenter
import io.rong.imkit.RongIM
import io.rong.imlib.IRongCallback
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import timber.log.Timber
import java.nio.charset.Charset

class ChatActivity : BaseMvpActivity<ChatPresenter>(), ChatContract.View{
    override fun initInject() {
        // Fills this activity's injected fields through activityComponent.
        activityComponent.inject(this)
    }
    /**
     * Set only when the intent carries a goods extra. The send handler's !! holds because that
     * handler is attached only in the branch that sets this field.
     */
    var goodsResult: GoodsMessageExtra? = null

    override fun initViewAndEvent() {
        EasyStatusBar.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white), true)
        findViewById<RelativeLayout>(R.id.rlBack).setOnClickListener {
            onBackPressed()
        }
        val tvTitle= findViewById<TextView>(R.id.tvTitle)

        tvTitle.text=intent.extras?.getString("title")

        // The extra is read twice: once to test it and once to keep it.
        if(intent.getParcelableExtra<GoodsMessageExtra>("goods")!=null){
            goodsResult=intent.getParcelableExtra<GoodsMessageExtra>("goods")
            GlideCenter.get().showCrossFadeImage(findViewById(R.id.ivImg),goodsResult!!.img)
            findViewById<TextView>(R.id.tvName).text= "${goodsResult!!.name}  ${goodsResult!!.attr}"
            findViewById<TextView>(R.id.tvXdPay).text= goodsResult!!.xdPay
            // pay is shown with a ￥ prefix, while xdPay is shown as it comes.
            findViewById<TextView>(R.id.tvPay).text= "￥${goodsResult!!.pay}"

            findViewById<TextView>(R.id.btGoods).setOnClickListener {
                //发送商品
                val json=Gson().toJson(goodsResult)
                val message =GoodsMessage(
                        json.toByteArray(Charset.forName("UTF-8")))
                val conversationType=Conversation.ConversationType.PRIVATE
                // The target comes from the intent's "targetId", and the conversation type is
                // always PRIVATE here.
                val rMessage = Message.obtain(intent.extras?.getString("targetId"), conversationType, message)

                // Push content and push data are empty. The callbacks only log, so the screen
                // shows nothing about how the send went.
                RongIM.getInstance().sendMessage(rMessage, "", "", object : IRongCallback.ISendMessageCallback {
                    override fun onAttached(message: Message) {
                    }

                    override fun onSuccess(message: Message) {
                        Timber.e("TransferMessage onSuccess")
                    }

                    override fun onError(message: Message, errorCode: RongIMClient.ErrorCode) {
                        Timber.e("TransferMessage onError :" + errorCode)
                    }
                })


            }
            findViewById<ImageView>(R.id.btClear).setOnClickListener {
              // Hides the goods card for this screen only; goodsResult stays set.
              findViewById<LinearLayout>(R.id.llne).visibility=View.GONE
            }

        }else{
            findViewById<LinearLayout>(R.id.llne).visibility=View.GONE
        }
        findViewById<TextView>(R.id.ivJubao).setOnClickListener {
            // Opens the feedback screen with feed_back_type 2 and is_solid_token true, passed as
            // they stand.
            val intent = Intent(this, FeedbackActivity::class.java)
            intent.putExtra("feed_back_type", 2)
            intent.putExtra("is_solid_token", true)
            startActivity(intent)
        }

        // Puts a new conversation fragment in R.id.container, replacing whatever was there, each
        // time this method runs.
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, AppConversationFragment()).commit()
    }

    override fun layoutResID(): Int {
        return R.layout.activity_chat
    }

}
