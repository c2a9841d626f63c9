/*
 * Replaces the Rong IM image plugin's icon and title in the chat extension panel with this app's
 * selector drawable and its "image" string.
 */
package com.belrelix.fivestarcoin.mvp.view.chat

import android.content.Context
import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat

import com.belrelix.fivestarcoin.R

import io.rong.imkit.conversation.extension.component.plugin.ImagePlugin

class MyImagePlugin : ImagePlugin() {
    override fun obtainDrawable(context: Context): Drawable? {
        return ContextCompat.getDrawable(context, R.drawable.selector_chat_pic)
    }

    /**
     * Returns an empty title when no context is given.
     */
    override fun obtainTitle(context: Context?): String {
        return context?.getString(R.string.image) ?: ""
    }

}
