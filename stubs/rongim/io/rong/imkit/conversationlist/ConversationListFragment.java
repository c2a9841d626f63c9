// Stand-in for the Rong IM SDK: the conversation list screen, a RecyclerView built in code (no
// layout resources) whose rows are the in-process IM client's conversations. A click opens the
// conversation through RouteUtils (a gathered row opens the list of its type).
package io.rong.imkit.conversationlist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imkit.conversationlist.model.GatheredConversation;
import io.rong.imkit.conversationlist.viewmodel.ConversationListViewModel;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imkit.widget.adapter.ViewHolder;

public class ConversationListFragment extends Fragment implements ConversationListAdapter.OnItemClickListener {

    protected RecyclerView mList;
    protected ConversationListAdapter mAdapter;
    protected ConversationListViewModel mConversationListViewModel;
    /** The list's scroll state; the data is not swapped while it scrolls. */
    protected int mNewState = RecyclerView.SCROLL_STATE_IDLE;
    /** Set when new data came while the list scrolled; it is shown when the scroll stops. */
    protected boolean delayRefresh = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mList = new RecyclerView(inflater.getContext());
        mList.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        mAdapter = new ConversationListAdapter();
        mAdapter.setItemClickListener(this);
        mList.setAdapter(mAdapter);
        mList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                mNewState = newState;
                if (newState == RecyclerView.SCROLL_STATE_IDLE && delayRefresh) {
                    delayRefresh = false;
                    showLatest();
                }
            }
        });
        return mList;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        subscribeUi();
    }

    @Override
    public void onResume() {
        super.onResume();
        mConversationListViewModel.getConversationList(false, false, 0);
    }

    /**
     * Gets the view model and shows each list it loads.
     */
    protected void subscribeUi() {
        mConversationListViewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory())
                .get(ConversationListViewModel.class);
        mConversationListViewModel.getConversationListLiveData().observe(getViewLifecycleOwner(), list -> {
            if (mNewState == RecyclerView.SCROLL_STATE_IDLE) {
                mAdapter.setDataCollection(list);
            } else {
                delayRefresh = true;
            }
        });
    }

    private void showLatest() {
        List<BaseUiConversation> list = mConversationListViewModel.getConversationListLiveData().getValue();
        if (list != null) {
            mAdapter.setDataCollection(list);
        }
    }

    @Override
    public void onItemClick(View view, ViewHolder holder, int position) {
        if (position < 0 || position >= mAdapter.getData().size()) {
            return;
        }
        BaseUiConversation conversation = mAdapter.getItem(position);
        if (conversation.mCore == null) {
            return;
        }
        if (conversation instanceof GatheredConversation) {
            RouteUtils.routeToSubConversationListActivity(view.getContext(),
                    ((GatheredConversation) conversation).mGatheredType, conversation.mCore.getConversationTitle());
        } else {
            RouteUtils.routeToConversationActivity(view.getContext(), conversation.getConversationIdentifier(), null);
        }
    }
}
