// Stand-in for the Rong IM SDK: loads the conversation list from the in-process IM client, again
// after each connection and each message sent; each row's title is the target's name from the
// user cache (its id when the cache has none).
package io.rong.imkit.conversationlist.viewmodel;

import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

public class ConversationListViewModel extends ViewModel {

    private final MutableLiveData<List<BaseUiConversation>> conversationList = new MutableLiveData<>();
    private Conversation.ConversationType[] types = new Conversation.ConversationType[0];
    private final Runnable reload = () -> getConversationList(false, true, 0);

    public ConversationListViewModel() {
        RongIMClient.getInstance().addChangeListener(reload);
    }

    @Override
    protected void onCleared() {
        RongIMClient.getInstance().removeChangeListener(reload);
    }

    public LiveData<List<BaseUiConversation>> getConversationListLiveData() {
        return conversationList;
    }

    /** The conversation types listed (all when none are given). */
    public void setConversationTypes(Conversation.ConversationType... types) {
        this.types = types;
    }

    /**
     * loadMore, isEventManual and delayTime are ignored in this stub: each call reloads the whole
     * list at once, while the Rong IM kit's view model uses loadMore to fetch the next page and
     * delayTime to postpone the refresh.
     */
    public void getConversationList(boolean loadMore, boolean isEventManual, long delayTime) {
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                List<BaseUiConversation> list = new ArrayList<>();
                for (Conversation conversation : conversations) {
                    UserInfo info = RongUserInfoManager.getInstance().getUserInfo(conversation.getTargetId());
                    if (info != null && info.getName() != null) {
                        conversation.setConversationTitle(info.getName());
                    } else if (conversation.getConversationTitle() == null) {
                        conversation.setConversationTitle(conversation.getTargetId());
                    }
                    list.add(new BaseUiConversation(conversation));
                }
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    conversationList.setValue(list);
                } else {
                    conversationList.postValue(list);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        }, types);
    }
}
