/*
 * Subclass of Rong IMKit's ConversationFragment that adds no members.
 */
package com.belrelix.fivestarcoin.mvp.view.chat

import io.rong.imkit.conversation.ConversationFragment

class AppConversationFragment : ConversationFragment()
