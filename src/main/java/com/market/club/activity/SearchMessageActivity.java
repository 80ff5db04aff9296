/*
 * Searches the chat conversations held by the Rong IM client for text messages containing the
 * typed keyword, covering private and group conversations, and lists each match as a
 * MatchMessageResult row. onCreate hands mList to the adapter once, and searchMessages refills
 * that same list in place. searchMessages first empties the list, then the asynchronous callback
 * builds one row per matching conversation. Each row's name, avatar and id come from the
 * RongUserInfoManager cache for the group or user when an entry exists. Only the keyboard search
 * key and the search view start a search; there is no paging.
 */
package com.market.club.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.freeds.tool.LogUtils;
import com.market.club.R;
import com.market.club.adapter.MatchMessageAdapter;
import com.market.club.bean.request.MatchMessageResult;
import com.market.club.utils.InputMethodWindowsUtil;
import com.market.club.view.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.SearchConversationResult;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SearchMessageActivity extends BaseActivity implements View.OnClickListener {
    EditText etSearch;
    TextView tvCancel;
    PullLoadMoreRecyclerView mRecyclerView;
    RelativeLayout rlNoData;
    /**
     * Activity reference used as the context for the adapter and when hiding the keyboard from
     * inside the listener.
     */
    Activity mActivity;
    String mInterest;
    MatchMessageAdapter adapter;
    /**
     * Rows shown by the adapter. The list is passed in onCreate and only ever cleared and
     * refilled, never replaced, so every change has to be followed by a notify or updateData call.
     */
    public List<MatchMessageResult> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_message);
        mActivity = this;
        etSearch = findViewById(R.id.et_search);
        tvCancel = findViewById(R.id.tv_cancel);
        mRecyclerView = findViewById(R.id.rv);
        rlNoData = findViewById(R.id.rl_no_data);
        mInterest = getIntent().getStringExtra("interest");
        adapter = new MatchMessageAdapter(mActivity, mList);
        mRecyclerView.setLinearLayout();
        mRecyclerView.setAdapter(adapter);
        // One search yields a single result set, so pull-down refresh and load-more are both
        // turned off.
        mRecyclerView.setPullRefreshEnable(false);
        mRecyclerView.setPushRefreshEnable(false);
        tvCancel.setOnClickListener(this);

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                /* 判断是否是搜索键 */
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // On the keyboard search key the soft keyboard is closed before the search
                    // runs; the click path does not close it.
                    InputMethodWindowsUtil.hideSoftInput(mActivity);
                    searchMessages();
                }
                return false;
            }
        });

    }

    /**
     * The search view runs the same search as the keyboard key, and cancel closes the screen.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_search:
                searchMessages();
                break;
            case R.id.tv_cancel:
                this.finish();
                break;
        }
    }


    private void searchMessages() {

        // The old rows are cleared and redrawn before the asynchronous search starts. If the
        // search fails, the list therefore stays empty rather than showing stale matches.
        mList.clear();
        adapter.notifyDataSetChanged();
        final String key = etSearch.getText().toString();
        // Limits the search to private and group conversations and to messages whose object name
        // is "RC:TxtMsg", the library's text message type.
        Conversation.ConversationType[] conversationTypes = {Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP};
        String[] objectName = {"RC:TxtMsg"};

        RongIMClient.getInstance().searchConversations(key,
                conversationTypes, objectName, new RongIMClient.ResultCallback<List<SearchConversationResult>>() {
                    @Override
                    public void onSuccess(List<SearchConversationResult> searchConversationResults) {
                        LogUtils.e("SearchMessageActivity---onSuccess---=" + searchConversationResults.size());
                        if (searchConversationResults.size() > 0) {
                            for (int i = 0; i < searchConversationResults.size(); i++) {
                                Conversation conversation = searchConversationResults.get(i).getConversation();
                                MatchMessageResult result = new MatchMessageResult();
                                // Defaults come from the conversation itself: target id, sender
                                // name and portrait. The cache lookups below may overwrite them.
                                result.targetId = conversation.getTargetId();
                                result.name = conversation.getSenderUserName();
                                result.avatarUrl = conversation.getPortraitUrl();
                                // The empty-string concatenation turns the searchable word into a
                                // String for the row's content.
                                result.content = conversation.getLatestMessage().getSearchableWord() + "";
                                // Both time fields take the conversation's sent time.
                                result.time = conversation.getSentTime();
                                result.fixedMsgSentTime = conversation.getSentTime();
                                String type = conversation.getConversationType().getName();
                                // Lowercasing with Locale.ROOT keeps the "group" and "private"
                                // comparisons independent of the device language, for example a
                                // Turkish locale.
                                type = type.toLowerCase(Locale.ROOT);
                                LogUtils.e("SearchMessageActivity----getConversationType=" + type);
                                LogUtils.e("SearchMessageActivity----targetId=" + result.targetId);
                                LogUtils.e("SearchMessageActivity----name=" + result.name);
                                LogUtils.e("SearchMessageActivity----avatarUrl=" + result.avatarUrl);
                                LogUtils.e("SearchMessageActivity----content=" + result.content);
                                LogUtils.e("SearchMessageActivity----getSenderUserId=" + conversation.getSenderUserId());
                                LogUtils.e("SearchMessageActivity----getSentTime=" + conversation.getSentTime());
                                LogUtils.e("SearchMessageActivity---type---" + type + "---" + "group".equals(type) + "");
                                LogUtils.e("SearchMessageActivity---type---" + type + "---" + "private".equals(type) + "");
                                result.conversationType = type;
                                // For a group with cached info, the row uses the group's name, id
                                // and portrait (the portrait only when present). Without cached
                                // info the conversation defaults stay and id is left unset. The
                                // same info is then written back to the group cache.
                                if ("group".equals(type)) {
                                    Group groupInfo = RongUserInfoManager.getInstance().getGroupInfo(conversation.getTargetId());
                                    if (groupInfo != null) {
                                        result.name = groupInfo.getName();
                                        if (groupInfo.getPortraitUri() != null) {
                                            result.avatarUrl = groupInfo.getPortraitUri().toString();
                                        }
                                        result.id = groupInfo.getId();
                                        LogUtils.e("SearchMessageActivity----getPortraitUri=" + groupInfo.getPortraitUri());
                                        LogUtils.e("SearchMessageActivity----getId=" + groupInfo.getId());
                                        RongUserInfoManager.getInstance().refreshGroupInfoCache(groupInfo);
                                    }
                                } else if ("private".equals(type)) {


                                    // Private chats follow the same rule using the cached user
                                    // info. Any other type keeps the conversation defaults with no
                                    // id.
                                    UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(conversation.getTargetId());
                                    if (userInfo != null) {
                                        LogUtils.e("SearchMessageActivity2----getUserId=" + userInfo.getUserId());
                                        LogUtils.e("SearchMessageActivity2----getName=" + userInfo.getName());
                                        LogUtils.e("SearchMessageActivity2----getAlias=" + userInfo.getAlias());
                                        LogUtils.e("SearchMessageActivity2----getPortraitUri=" + userInfo.getPortraitUri());
                                        LogUtils.e("SearchMessageActivity2----getExtra=" + userInfo.getExtra());

                                        result.name = userInfo.getName();
                                        if (userInfo.getPortraitUri() != null) {
                                            result.avatarUrl = userInfo.getPortraitUri().toString();
                                        }
                                        result.id = userInfo.getUserId();
                                        RongUserInfoManager.getInstance().refreshUserInfoCache(userInfo);
                                    }
                                }

                                LogUtils.e("SearchMessageActivity=========================================================");
                                mList.add(result);
                            }
                            // Called once after every row is added, passing the search key along
                            // with the refilled list.
                            adapter.updateData(key);
                            rlNoData.setVisibility(View.GONE);
                        } else {
                            // With no matches the emptied list is redrawn under the empty view.
                            adapter.notifyDataSetChanged();
                            rlNoData.setVisibility(View.VISIBLE);
                        }

                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                        // Errors are only logged. The list stays cleared and the empty view keeps
                        // whatever visibility the previous search left.
                        LogUtils.e("SearchMessageActivity---onError---" + e);
                    }

                });

    }


}
