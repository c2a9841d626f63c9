/*
 * Replaces the IM kit's file plugin icon and title with app resources, and uses an empty title
 * when no context is given.
 */
package com.belrelix.fivestarcoin.mvp.view.chat

import android.content.Context
import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat

import com.belrelix.fivestarcoin.R

import io.rong.imkit.conversation.extension.component.plugin.FilePlugin

class MyFilePlugin : FilePlugin() {
    override fun obtainDrawable(context: Context): Drawable? {
        return ContextCompat.getDrawable(context, R.drawable.selector_chat_file)
    }

    override fun obtainTitle(context: Context?): String {
        return context?.getString(R.string.file) ?: ""
    }
}
