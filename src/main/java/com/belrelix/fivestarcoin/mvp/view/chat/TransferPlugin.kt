/*
 * Adds a transfer entry to the Rong IM chat extension panel, with the selector_chat_transfer icon
 * and the "transfer" string as its title. A tap opens ChatTransferActivity with the conversation's
 * target id as "user_id". Results passed back to the plugin are ignored.
 */
package com.belrelix.fivestarcoin.mvp.view.chat

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.belrelix.fivestarcoin.R
import io.rong.imkit.conversation.extension.RongExtension
import io.rong.imkit.conversation.extension.component.plugin.IPluginModule

class TransferPlugin : IPluginModule {

    override fun obtainDrawable(context: Context): Drawable? { //标识
        return ContextCompat.getDrawable(context, R.drawable.selector_chat_transfer)
    }

    override fun obtainTitle(context: Context): String { //标题
        return context.getString(R.string.transfer)
    }

    override fun onClick(currentFragment: Fragment?, extension: RongExtension?, index: Int) {
        val intent = Intent(currentFragment?.activity, ChatTransferActivity::class.java)
        // A null extension sends a null "user_id".
        intent.putExtra("user_id", extension?.targetId)
        currentFragment?.startActivity(intent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent) {}

}
