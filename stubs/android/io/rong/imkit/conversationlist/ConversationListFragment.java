/*
 * Stand-in for the RongCloud IM kit's conversation list screen, which no registry serves: the
 * current user's conversations, newest first, in a ListView (id rc_list); a tap opens one.
 */
package io.rong.imkit.conversationlist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import io.rong.imkit.R;
import io.rong.imkit.RongIM;
import io.rong.imkit.config.ConversationListBehaviorListener;
import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imlib.model.Conversation;

public class ConversationListFragment extends Fragment {

    private ConversationListAdapter adapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(requireContext());
        list.setId(R.id.rc_list);
        // A footer makes the ListView wrap the adapter in a HeaderViewListAdapter.
        list.addFooterView(new View(requireContext()), null, false);
        adapter = new ConversationListAdapter();
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            BaseUiConversation item = adapter.getData().get(position);
            ConversationListBehaviorListener listener = RongIM.getConversationListBehaviorListener();
            if (listener != null && listener.onConversationClick(requireActivity(), view, item)) return;
            Conversation conversation = item.getConversation();
            RongIM.getInstance().startConversation(requireActivity(), conversation.getConversationType(),
                    conversation.getTargetId(), ConversationListAdapter.titleOf(conversation), 0);
        });
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        adapter.notifyDataSetChanged();
    }
}
