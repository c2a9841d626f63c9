// Stand-in for the Rong IM SDK: the list of the conversations of one type. The type comes from the
// activity's "ConversationType" extra (RouteUtils.CONVERSATION_TYPE); without it, the system
// conversations are listed.
package io.rong.imkit.subconversationlist;

import android.content.Intent;

import io.rong.imkit.conversationlist.ConversationListFragment;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.model.Conversation;

public class SubConversationListFragment extends ConversationListFragment {

    @Override
    protected void subscribeUi() {
        super.subscribeUi();
        Intent intent = getActivity() == null ? null : getActivity().getIntent();
        Conversation.ConversationType type = RouteUtils.typeOf(
                intent == null ? null : intent.getStringExtra(RouteUtils.CONVERSATION_TYPE));
        mConversationListViewModel.setConversationTypes(
                type == null ? Conversation.ConversationType.SYSTEM : type);
    }
}
