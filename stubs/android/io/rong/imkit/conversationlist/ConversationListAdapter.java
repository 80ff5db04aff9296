/*
 * Stand-in for the RongCloud IM kit's conversation list adapter, which no registry serves: the
 * current user's conversations with title, portrait, last message and its time.
 */
package io.rong.imkit.conversationlist;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.utils.TimeUtils;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.TextMessage;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class ConversationListAdapter extends BaseAdapter {

    private final List<BaseUiConversation> data = new ArrayList<>();

    public List<BaseUiConversation> getData() {
        return data;
    }

    /** Reloads the current user's conversations, then redraws the rows. */
    @Override
    public void notifyDataSetChanged() {
        data.clear();
        for (Conversation conversation : RongIMClient.getInstance().getConversationList()) {
            data.add(new BaseUiConversation(conversation));
        }
        super.notifyDataSetChanged();
    }

    static String titleOf(Conversation conversation) {
        String name = null;
        if (conversation.getConversationType() == Conversation.ConversationType.GROUP) {
            Group group = RongUserInfoManager.getInstance().getGroupInfo(conversation.getTargetId());
            if (group != null) name = group.getName();
        } else {
            UserInfo user = RongUserInfoManager.getInstance().getUserInfo(conversation.getTargetId());
            if (user != null) name = user.getName();
        }
        return name == null ? conversation.getTargetId() : name;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        int dp = Math.round(context.getResources().getDisplayMetrics().density);
        Conversation conversation = data.get(position).getConversation();
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(12 * dp, 12 * dp, 12 * dp, 12 * dp);
        ImageView portrait = new ImageView(context);
        row.addView(portrait, new LinearLayout.LayoutParams(48 * dp, 48 * dp));
        RongConfigCenter.featureConfig().getKitImageEngine()
                .loadConversationListPortrait(context, conversation.getPortraitUrl(), portrait, conversation);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(12 * dp, 0, 12 * dp, 0);
        TextView title = new TextView(context);
        title.setTextSize(16);
        title.setText(titleOf(conversation));
        texts.addView(title);
        TextView message = new TextView(context);
        message.setSingleLine(true);
        texts.addView(message);
        row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView time = new TextView(context);
        row.addView(time);
        // Latest messages of other types leave the text and time blank, and no unread count is
        // shown, while the kit's list gives a summary for every type and an unread badge.
        if (conversation.getLatestMessage() instanceof TextMessage) {
            message.setText(((TextMessage) conversation.getLatestMessage()).getContent());
            time.setText(TimeUtils.formatTime(context, conversation.getSentTime()));
        }
        return row;
    }
}
