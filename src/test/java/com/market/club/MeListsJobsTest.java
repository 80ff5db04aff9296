/*
 * Robolectric tests of the Me tab's lists: my posts, replies to me, the audit list, and the
 * invite-friends screen with its reward. Content is first created over the backend API on other
 * logins through loginElsewhere, GroupSteps and AssociationSteps. Only then does the phone under
 * test log in and open the entry by its label with meEntry, so each list must show what the server
 * already holds. Rows are found by their text, and a tap on a row is checked through the id
 * carried by the started detail intent. acceptedInvites feeds the counters that the invite tests
 * read.
 */
package com.market.club;

import static com.market.club.AccountSteps.API;
import static com.market.club.AccountSteps.club;
import static com.market.club.AccountSteps.expectToast;
import static com.market.club.AccountSteps.form;
import static com.market.club.AccountSteps.fragment;
import static com.market.club.AccountSteps.json;
import static com.market.club.AccountSteps.league;
import static com.market.club.AccountSteps.loginElsewhere;
import static com.market.club.AccountSteps.meEntry;
import static com.market.club.AccountSteps.ok;
import static com.market.club.AccountSteps.row;
import static com.market.club.AccountSteps.startedIntents;
import static com.market.club.AppDriver.login;
import static com.market.club.AppDriver.newPhone;
import static com.market.club.AppDriver.opened;
import static com.market.club.AppDriver.tap;
import static com.market.club.AppDriver.texts;
import static com.market.club.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.market.club.activity.AuditListActivity;
import com.market.club.activity.DynamicDetailActivity;
import com.market.club.activity.InviteFriendActivity;
import com.market.club.activity.MainActivity;
import com.market.club.activity.MyDynamiclistActivity;
import com.market.club.activity.ReplyMeListActivity;
import com.market.club.activity.association.TopicDetailActivity;
import com.market.club.fragment.MyAssDynamicFragment;
import com.market.club.fragment.MyDynamicFragment;
import com.market.club.fragment.ReplyMeAssociationFragment;
import com.market.club.fragment.ReplyMeDynamicFragment;
import com.market.club.utils.SpTools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MeListsJobsTest {

    @Before
    public void setUp() {
        AppDriver.startBackend();
    }

    private static String text(View screen, int id) {
        // Reads a view's text by id from any view tree; the invite tests pass it the window's
        // decor view.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The row's photo strip is shown and holds the post's one photo. */
    private static void showsOnePhoto(View row) {
        // Both the visibility and the item count are checked, so a hidden strip with the right
        // count still fails.
        RecyclerView photos = row.findViewById(R.id.rv);
        assertEquals(View.VISIBLE, photos.getVisibility());
        assertEquals(1, photos.getAdapter().getItemCount());
    }

    @Test
    public void myPostsListTheGroupDynamicsAndTheAssociationTopics() {
        String phone = newPhone();
        // The posts are made on another device; posting has its own tests.
        String token = loginElsewhere(phone);
        // post returns the dynamic's numeric id and topic returns a string id; both are later
        // compared with the id extra of the opened detail screen.
        int dynamic = GroupSteps.post(token, club(token, "晨跑社"), "今天跑了五公里", true, 1);
        String topic = AssociationSteps.topic(token, league(token, "合唱协会" + phone), "新生合唱排练时间", 1);
        // The device logs in only after posting, so the list can only be filled from the server.
        MyDynamiclistActivity mine = meEntry(login(phone), "我的动态", MyDynamiclistActivity.class);

        View groups = row(fragment(mine, MyDynamicFragment.class), "今天跑了五公里");
        assertTrue(texts(groups).contains("晨跑社"));
        showsOnePhoto(groups);
        tap(groups.findViewById(R.id.rl));
        // The int id is turned into a string because the detail intent carries it as a string
        // extra.
        assertEquals("" + dynamic, opened(DynamicDetailActivity.class).getIntent().getStringExtra("id"));

        View leagues = row(fragment(mine, MyAssDynamicFragment.class), "新生合唱排练时间");
        showsOnePhoto(leagues);
        tap(leagues.findViewById(R.id.rl));
        assertEquals("" + topic, opened(TopicDetailActivity.class).getIntent().getStringExtra("id"));
    }

    @Test
    public void repliesToMeListWhatAnotherUserAnsweredToMyPosts() {
        String phone = newPhone();
        String token = loginElsewhere(phone);
        int dynamic = GroupSteps.post(token, club(token, "书法社"), "周六书法体验课", true, 1);
        String league = league(token, "摄影协会" + phone);
        String topic = AssociationSteps.topic(token, league, "校园夜景拍摄", 1);
        // Another user answers on their own device.
        String other = loginElsewhere(newPhone());
        // Reply rows start with the replier's user name, so that name is read from the backend for
        // the other login.
        String otherName = API.getUserInfo(other).blockingFirst().data.userName;
        ok(API.createDiscussGroup(json("commentContent", "我想报名", "groupDynamicId", "" + dynamic), other));
        // The other user joins the association before posting the discussion on its topic.
        ok(API.joinAssociation(json("id", league), other));
        ok(API.createDiscuss(form("leagueDiscussContent", "三脚架可以借我吗", "leagueTopicId", "" + topic), other));

        ReplyMeListActivity replies = meEntry(login(phone), "回复我的", ReplyMeListActivity.class);
        // Each reply row reads as the replier's name, the reply marker and the reply text, and the
        // group row also names the club and the original post.
        View groupReply = row(fragment(replies, ReplyMeDynamicFragment.class), otherName + "回复：我想报名");
        assertTrue(texts(groupReply).containsAll(java.util.Arrays.asList("书法社", "周六书法体验课")));
        showsOnePhoto(groupReply);
        View leagueReply = row(fragment(replies, ReplyMeAssociationFragment.class), otherName + "回复：三脚架可以借我吗");
        // The association row names the association, which was made distinct here by appending the
        // phone number.
        assertTrue(texts(leagueReply).contains("摄影协会" + phone));
        showsOnePhoto(leagueReply);
    }

    @Test
    public void theAuditListDeletesADynamic() {
        String poster = loginElsewhere(newPhone());
        String group = club(poster, "旧书交换社");
        GroupSteps.post(poster, group, "出售二手教材，价格私聊", true, 1);
        // The fixed account is the one whose Me grid carries the audit entry, and it audits a
        // fresh user's post here.
        AuditListActivity audit = meEntry(login("13900000003"), "动态审核", AuditListActivity.class);
        View item = row(audit.findViewById(R.id.rv), "出售二手教材，价格私聊");
        showsOnePhoto(item);
        // expectToast wraps the tap, so the toast awaited is the one that tap raises.
        expectToast("删除成功", () -> tap(item.findViewById(R.id.iv_edit)));
        // The row stays in the list after deletion: it switches to a deleted-content marker and
        // hides its delete icon, while the backend list for that group comes back empty.
        assertTrue(texts(item).contains("内容已删除"));
        assertEquals(View.GONE, item.findViewById(R.id.iv_edit).getVisibility());
        Map<String, String> page = new HashMap<>();
        page.put("groupNumber", group);
        assertTrue(ok(API.getGroupDynamicList(page, poster)).data.list.isEmpty());
    }

    /** Users who came through my link accept it on their own devices; the app never sends this itself. */
    private static void acceptedInvites(String inviter, int count) {
        // Each accepted invite uses a new phone and so a new login, and all of them name the same
        // inviter.
        for (int i = 0; i < count; i++) {
            ok(API.saveUserShareRecord(json("inviterUserNumber", inviter), loginElsewhere(newPhone())));
        }
    }

    /** On a phone of today's size: the default 470-pixel-high screen leaves the records list no room. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void inviteFriendsSharesAndCopiesTheLinkAndShowsRecordsRewardAndRule() {
        MainActivity main = login(newPhone());
        String me = SpTools.getString("user_id", "");
        // The expected link ends with the logged-in user's number, read from the preferences the
        // app filled at login.
        String link = "https://www.app.example/share/html/share.html?inviterUserNumber=" + me;
        acceptedInvites(me, 2);
        InviteFriendActivity invite = meEntry(main, "邀请返现", InviteFriendActivity.class);
        View screen = invite.getWindow().getDecorView();
        // Two accepted invites are expected to show a count of 2, a reward of 10 and two record
        // rows, with the campaign end marker hidden.
        waitUntil("invite records", () -> text(screen, R.id.tv_number_invite).equals("2"));
        assertEquals("10", text(screen, R.id.tv_money_get));
        waitUntil("record rows", () -> AccountSteps.list(invite.findViewById(R.id.rv)).getChildCount() == 2);
        waitUntil("campaign state", () -> invite.findViewById(R.id.tv_end).getVisibility() == View.GONE);

        expectToast("分享成功", () -> tap(invite, R.id.tv_invite));
        // Sharing starts a chooser whose wrapped ACTION_SEND carries text containing the link,
        // while copying puts exactly the link on the clipboard.
        Intent chooser = startedIntents().get(0);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(link));

        expectToast("复制成功", () -> tap(invite, R.id.tv_share_bottom));
        ClipboardManager clipboard = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        tap(invite, R.id.tv_ruler);
        // The rule is shown in a dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theInviteRewardStopsAtOneHundred() {
        MainActivity main = login(newPhone());
        // At the rate above (2 invites give 10), 21 invites would give 105, but the screen is
        // expected to show 100.
        acceptedInvites(SpTools.getString("user_id", ""), 21);
        InviteFriendActivity invite = meEntry(main, "邀请返现", InviteFriendActivity.class);
        View screen = invite.getWindow().getDecorView();
        waitUntil("invite records", () -> text(screen, R.id.tv_number_invite).equals("21"));
        assertEquals("100", text(screen, R.id.tv_money_get));
    }
}
