// Stand-in for the Rong IM SDK: the conversation list's adapter; each row is a TextView with the
// conversation's title over the summary of its latest message, which the message provider
// registered for its type gives.
package io.rong.imkit.conversationlist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.MessageContent;

public class ConversationListAdapter extends RecyclerView.Adapter<ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, ViewHolder holder, int position);
    }

    private final List<BaseUiConversation> data = new ArrayList<>();
    private OnItemClickListener listener;

    public void setItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public List<BaseUiConversation> getData() {
        return data;
    }

    public BaseUiConversation getItem(int position) {
        return data.get(position);
    }

    public void setDataCollection(List<BaseUiConversation> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        int pad = (int) (16 * parent.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        final ViewHolder holder = new ViewHolder(parent.getContext(), row);
        row.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(v, holder, holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BaseUiConversation item = data.get(position);
        if (item.mCore == null) {
            ((TextView) holder.itemView).setText("");
            return;
        }
        MessageContent latest = item.mCore.getLatestMessage();
        BaseMessageItemProvider<?> provider = RongConfigCenter.conversationConfig().getMessageProvider(latest);
        CharSequence summary = provider == null ? null : provider.getSummary(holder.getContext(), latest);
        String title = item.mCore.getConversationTitle();
        ((TextView) holder.itemView).setText(summary == null ? title : title + "\n" + summary);
    }
}
