/*
 * Stand-in for the RongCloud IM kit's conversation screen, which no registry serves: the messages
 * of the conversation its activity names (extras "ConversationType" and "targetId") and a box to
 * send text.
 */
package io.rong.imkit.conversation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import io.rong.imkit.IMCenter;
import io.rong.imkit.config.ConversationClickListener;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.TextMessage;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class ConversationFragment extends Fragment {

    private final List<Message> messages = new ArrayList<>();
    private Conversation.ConversationType type;
    private String targetId;
    private ListView list;
    private BaseAdapter adapter;
    private EditText input;
    private final RongIMClient.OnReceiveMessageWrapperListener receiver = (message, left, hasPackage, offline) -> {
        refresh();
        return false;
    };

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intent intent = requireActivity().getIntent();
        targetId = intent.getStringExtra("targetId");
        for (Conversation.ConversationType value : Conversation.ConversationType.values()) {
            if (value.getName().equalsIgnoreCase(intent.getStringExtra("ConversationType"))) type = value;
        }
        RongIMClient.getInstance().openConversation(type, targetId);
        Context context = requireContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        list = new ListView(context);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return messages.size();
            }

            @Override
            public Object getItem(int position) {
                return messages.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return row(parent.getContext(), messages.get(position));
            }
        };
        list.setAdapter(adapter);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        // The input bar has only a text box and a send button, without the emoji, voice and plugin
        // panels of the kit's conversation screen.
        LinearLayout bar = new LinearLayout(context);
        input = new EditText(context);
        bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(v -> send());
        bar.addView(send);
        root.addView(bar);
        refresh();
        long fixedMsgSentTime = intent.getLongExtra("fixedMsgSentTime", 0);
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).getSentTime() == fixedMsgSentTime) list.setSelection(i);
        }
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        RongIMClient.getInstance().addOnReceiveMessageListener(receiver);
    }

    @Override
    public void onStop() {
        super.onStop();
        RongIMClient.getInstance().removeOnReceiveMessageListener(receiver);
    }

    /**
     * Each refresh swaps in the whole history RongIMClient returns and jumps to its last row,
     * while the kit's screen loads history page by page.
     */
    private void refresh() {
        messages.clear();
        messages.addAll(RongIMClient.getInstance().getHistoryMessages(type, targetId));
        adapter.notifyDataSetChanged();
        list.setSelection(messages.size() - 1);
    }

    private void send() {
        String userId = RongIMClient.getInstance().getCurrentUserId();
        String text = input.getText().toString();
        if (type == null || userId == null || text.trim().isEmpty()) return;
        Message message = new Message(type, targetId, new TextMessage(text));
        message.setSenderUserId(userId);
        RongIMClient.getInstance().sendMessage(message);
        input.setText("");
        refresh();
    }

    /**
     * Rows are built anew on every call and show only the sender's portrait, name and text, while
     * the kit's screen also shows message times, read states and other message types.
     */
    private View row(final Context context, final Message message) {
        int dp = Math.round(context.getResources().getDisplayMetrics().density);
        UserInfo cached = RongUserInfoManager.getInstance().getUserInfo(message.getSenderUserId());
        final UserInfo sender = cached != null ? cached
                : new UserInfo(message.getSenderUserId(), message.getSenderUserId(), null);
        LinearLayout row = new LinearLayout(context);
        row.setPadding(8 * dp, 8 * dp, 8 * dp, 8 * dp);
        if (message.getSenderUserId().equals(RongIMClient.getInstance().getCurrentUserId())) {
            row.setGravity(Gravity.END);
        }
        ImageView portrait = new ImageView(context);
        row.addView(portrait, new LinearLayout.LayoutParams(40 * dp, 40 * dp));
        RongConfigCenter.featureConfig().getKitImageEngine().loadConversationPortrait(context,
                sender.getPortraitUri() == null ? null : sender.getPortraitUri().toString(), portrait, message);
        // The listener's boolean answer is ignored here, while the kit uses it to tell whether the
        // click was handled.
        portrait.setOnClickListener(v -> {
            ConversationClickListener listener = IMCenter.getConversationClickListener();
            if (listener != null) listener.onUserPortraitClick(context, type, sender, targetId);
        });
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(8 * dp, 0, 8 * dp, 0);
        TextView name = new TextView(context);
        name.setText(sender.getName());
        texts.addView(name);
        TextView text = new TextView(context);
        text.setTextSize(16);
        text.setText(((TextMessage) message.getContent()).getContent());
        text.setOnClickListener(v -> {
            ConversationClickListener listener = IMCenter.getConversationClickListener();
            if (listener != null) listener.onMessageClick(context, v, message);
        });
        texts.addView(text);
        row.addView(texts);
        return row;
    }
}
