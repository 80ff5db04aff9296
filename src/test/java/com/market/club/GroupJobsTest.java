/*
 * Robolectric tests of the group parts of the app: the user's group list and group chat, finding
 * groups by number or keyword, creating clubs, the square listing, group home pages, following and
 * join requests. Each test starts the backend, logs in a new phone user through AppDriver and
 * drives real screens. Groups, extra accounts, memberships and requests that a test does not
 * exercise itself are made directly through the app's API by GroupSteps, with me() giving the
 * logged-in user's token. Names that must be found by text on shared lists get a per-test numeric
 * suffix so earlier groups do not match.
 */
package com.market.club;

import static com.market.club.AppDriver.backTo;
import static com.market.club.AppDriver.login;
import static com.market.club.AppDriver.newPhone;
import static com.market.club.AppDriver.opened;
import static com.market.club.AppDriver.tap;
import static com.market.club.AppDriver.texts;
import static com.market.club.AppDriver.waitForToast;
import static com.market.club.AppDriver.waitUntil;
import static com.market.club.GroupSteps.club;
import static com.market.club.GroupSteps.me;
import static com.market.club.GroupSteps.next;
import static com.market.club.GroupSteps.rows;
import static com.market.club.GroupSteps.shown;
import static com.market.club.AppDriver.tab;
import static com.market.club.GroupSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.market.club.activity.ApplyDetailGroupActivity;
import com.market.club.activity.ApplyGroupListActivity;
import com.market.club.activity.ApplyJoinActivity;
import com.market.club.activity.CreateActivityActivity;
import com.market.club.activity.CreateClubActivity;
import com.market.club.activity.CreateDynamicActivity;
import com.market.club.activity.FriendInforGroupActivity;
import com.market.club.activity.GroupListActivity;
import com.market.club.activity.HomeActivityActivity;
import com.market.club.activity.HomeGroupActivity;
import com.market.club.activity.MainActivity;
import com.market.club.activity.MyConversationActivity;
import com.market.club.activity.SearchActivityActivity;
import com.market.club.activity.SearchGroupActivity;
import com.market.club.bean.request.ApplyJoinGroupRequest;
import com.market.club.bean.result.GroupMemListResult;
import com.market.club.bean.result.LoginResultBean;
import com.market.club.bean.result.UserGroupListResult;
import com.market.club.fragment.GroupChatFragment;
import com.market.club.fragment.GroupFragment;
import com.market.club.net.NetWorkManager;
import com.market.club.utils.SpTools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.TextMessage;

/**
 * My groups and their chat, finding, creating and browsing groups, a group's home
 * page, following, joining and join requests. Groups, members and requests that are not a test's
 * subject are set up through the app's ApiService (GroupSteps).
 */
@RunWith(RobolectricTestRunner.class)
public class GroupJobsTest {

    /**
     * Only the backend is started here; each test logs in its own new user, so no account is
     * shared between tests.
     */
    @Before
    public void setUp() {
        AppDriver.startBackend();
    }

    /**
     * A group joined through the API appears in the group chat tab of the main screen; tapping it
     * opens the group conversation for IM target "g" plus the group number, and the info button
     * there opens the group's home page.
     */
    @Test
    public void myGroupsOpenTheirGroupChat() {
        MainActivity main = login(newPhone());
        // A second account, made through the API, owns the club so that the logged-in user is only
        // a member.
        String owner = GroupSteps.account().accessToken;
        String number = club(owner, "篮球社", "1");
        GroupSteps.join(owner, me(), number);
        tab(main, R.id.third);
        // Tab index 1 of the dynamic tab layout holds the group chat fragment whose list is read
        // below.
        GroupSteps.tapTab(main.findViewById(R.id.tb_dynamic), 1);
        RecyclerView rv = GroupSteps.fragment(main, GroupChatFragment.class).getView().findViewById(R.id.rv);
        waitUntil("my groups", () -> rows(rv).size() == 1);
        List<View> list = rows(rv);
        assertTrue(texts(list.get(0)).contains("篮球社"));
        tap(list.get(0));
        MyConversationActivity chat = next(MyConversationActivity.class);
        assertEquals("group", chat.getIntent().getStringExtra("ConversationType"));
        // The IM target id is the group number with the prefix "g", so group 123 would be chatted
        // in as "g123".
        assertEquals("g" + number, chat.getIntent().getStringExtra("targetId"));
        assertEquals("篮球社", text(chat, R.id.tv_title));
        tap(chat, R.id.ll_infor);
        assertEquals(number, next(HomeGroupActivity.class).getIntent().getStringExtra("groupNumber"));
    }

    /**
     * A message sent into the group's IM conversation shows with the sender's name and text;
     * tapping the first child of the message row opens that sender's member card for this group,
     * and the info button opens the group home.
     */
    @Test
    public void theGroupChatShowsMemberCardsAndLeadsToTheGroupHome() {
        MainActivity main = login(newPhone());
        String number = club(me(), "围棋社", "3");
        LoginResultBean.DataDTO other = GroupSteps.account();
        GroupSteps.join(me(), other.accessToken, number);
        // The message is built with the other account as sender, so the chat row shows that
        // account's user name rather than the logged-in user's.
        Message hello = new Message(Conversation.ConversationType.GROUP, "g" + number, new TextMessage("大家好"));
        hello.setSenderUserId(other.messageUserId);
        RongIMClient.getInstance().sendMessage(hello);
        // The group list screen puts the group in the IM cache before its chat opens.
        GroupSteps.plus(main, R.id.ll_add_group);
        GroupListActivity groups = opened(GroupListActivity.class);
        RecyclerView rv = GroupSteps.list(groups, R.id.rv);
        waitUntil("my groups", () -> rows(rv).size() == 1);
        tap(rows(rv).get(0));
        MyConversationActivity chat = next(MyConversationActivity.class);
        assertEquals("围棋社", text(chat, R.id.tv_title));
        View row = firstMessage(chat);
        assertTrue(texts(row).contains(other.userName));
        assertTrue(texts(row).contains("大家好"));
        // The first child of a message row is the part whose tap opens the sender's card, as the
        // intent extras checked next show.
        tap(((ViewGroup) row).getChildAt(0));
        FriendInforGroupActivity card = opened(FriendInforGroupActivity.class);
        assertEquals(number, card.getIntent().getStringExtra("groupNumber"));
        assertEquals(other.userNumber, card.getIntent().getStringExtra("userNumber"));
        tap(chat, R.id.ll_infor);
        HomeGroupActivity home = next(HomeGroupActivity.class);
        assertEquals(number, home.getIntent().getStringExtra("groupNumber"));
    }

    /**
     * When the user's only group is dissolved by its owner through the API, the group list shown
     * again after returning to it shows the no-data view and has no rows.
     */
    @Test
    public void myGroupsShowNoDataAfterMyLastGroupIsDissolved() {
        MainActivity main = login(newPhone());
        LoginResultBean.DataDTO owner = GroupSteps.account();
        String number = club(owner.accessToken, "书法社", "3");
        GroupSteps.join(owner.accessToken, me(), number);
        GroupSteps.plus(main, R.id.ll_add_group);
        GroupListActivity groups = opened(GroupListActivity.class);
        RecyclerView rv = GroupSteps.list(groups, R.id.rv);
        waitUntil("my group", () -> rows(rv).size() == 1);
        // The dissolve call takes the same request type as joining; only its group number is set.
        ApplyJoinGroupRequest dissolve = new ApplyJoinGroupRequest();
        dissolve.groupNumber = number;
        // AppDriver.ok checks the API answer; blockingFirst waits for the call to finish before
        // the screen is revisited.
        AppDriver.ok(AppDriver.api().deleteGroupChat(AppDriver.json(dissolve), owner.accessToken).blockingFirst());
        backTo(groups);
        waitUntil("no data", () -> groups.findViewById(R.id.rl_no_data).isShown() && rows(rv).isEmpty());
    }

    /**
     * Returns the first message row of the chat: the first ListView found under the conversation
     * container, once it has at least one child. If messages never arrive, waitUntil fails with
     * "messages".
     */
    private static View firstMessage(MyConversationActivity chat) {
        ListView list = find(chat.findViewById(R.id.container), ListView.class);
        waitUntil("messages", () -> list.getChildCount() > 0);
        return list.getChildAt(0);
    }

    /**
     * Depth-first, pre-order search for the first view of the given type, the root itself
     * included. Children are visited in index order, so in a tree root > [A > [ListView X],
     * ListView Y] it returns X; it returns null when no view matches or root is not a ViewGroup.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Looking up a club's number opens its club home page and an activity's number opens the
     * activity home page, each showing "ID:" plus that number.
     */
    @Test
    public void aGroupIsFoundByItsNumber() {
        MainActivity main = login(newPhone());
        String number = club(me(), "书法社", "3");
        // The activity is created inside the club, so both numbers belong to groups of the same
        // owner.
        String activity = GroupSteps.activity(me(), "周末书法展", number);
        assertEquals("ID:" + number, text(GroupSteps.openGroup(main, number, HomeGroupActivity.class), R.id.tv_id));
        assertEquals("ID:" + activity, text(GroupSteps.openGroup(main, activity, HomeActivityActivity.class), R.id.tv_id));
    }

    /**
     * Searching with an empty field gives the empty-search toast and searching with a number of no
     * existing group gives the not-found toast; neither starts an activity.
     */
    @Test
    public void searchingWithNoNumberOrAnUnknownOneOpensNoGroup() {
        MainActivity main = login(newPhone());
        tab(main, R.id.third);
        tap(main.findViewById(R.id.ll_add_group));
        tap(opened(ApplyGroupListActivity.class), R.id.ll_search);
        SearchGroupActivity search = opened(SearchGroupActivity.class);
        tap(search, R.id.ll_search);
        waitForToast("当前搜索内容为空");
        AppDriver.type(search, R.id.et_search, "999999999");
        tap(search, R.id.ll_search);
        waitForToast("该群聊不存在");
        assertNull(shadowOf(search).getNextStartedActivity());
    }

    /**
     * A club created from the plus menu is the new user's only group. Its name, introduction and
     * the two spinner choices come back from the API's group list; both spinners at position 2 are
     * stored as 3.
     */
    @Test
    public void aClubGroupIsCreatedFromThePlusMenu() {
        MainActivity main = login(newPhone());
        GroupSteps.plus(main, R.id.ll_create_group);
        CreateClubActivity create = opened(CreateClubActivity.class);
        AppDriver.type(create, R.id.et_name, "摄影社");
        AppDriver.type(create, R.id.et_detail, "一起拍照");
        AppDriver.type(create, R.id.et_promotion, "快来加入");
        ((Spinner) create.findViewById(R.id.spiner_interest)).setSelection(2);
        // A user who has not chosen a school picks one here.
        ((Spinner) create.findViewById(R.id.spiner_school)).setSelection(2);
        tap(create, R.id.tv_create);
        waitForToast("创建成功");
        assertTrue(create.isFinishing());
        // data.get(0) is the created club because the fresh user has no other group.
        UserGroupListResult.DataDTO made = NetWorkManager.getApiService().getUserGroupList(new HashMap<>(), me()).blockingFirst().data.get(0);
        assertEquals("摄影社", made.groupName);
        assertEquals("一起拍照", made.introduction);
        assertEquals("3", made.organizationLocation);
        assertEquals(3, made.interestType);
    }

    /**
     * The square shows open groups of the user's school: the first tab lists a club and an
     * activity with its welcome line, time and place. The tab at index 1 lists the club made with
     * type "1" but not the one made with "2", and tapping rows opens the club or activity home
     * page.
     */
    @Test
    public void theSquareListsOpenGroupsOfMySchoolByInterest() {
        String owner = GroupSteps.account().accessToken;
        // The remainder of nanoTime by 100000 gives a suffix from 0 to 99999 that keeps this
        // test's names apart from groups made earlier on the same backend.
        String run = String.valueOf(System.nanoTime() % 100000);
        String sport = club(owner, "跑步" + run, "1");
        club(owner, "合唱" + run, "2");
        // Passing null makes the activity without a bound club.
        String walk = GroupSteps.activity(owner, "徒步" + run, null);
        // The new user chooses school index 0 before the square is opened, so the square lists
        // groups of that school.
        MainActivity main = GroupSteps.chooseSchool(login(newPhone()), 0);
        tab(main, R.id.four);
        RecyclerView all = GroupSteps.square(main, 0);
        waitUntil("square", () -> shown(all).contains("合唱" + run));
        assertTrue(texts(GroupSteps.row(all, "徒步" + run)).containsAll(List.of("徒步" + run + "欢迎你", "05-01 09:30", "东操场")));
        GroupSteps.tapTab(GroupSteps.fragment(main, GroupFragment.class).mTabLayout, 1);
        RecyclerView sports = GroupSteps.square(main, 1);
        waitUntil("运动", () -> shown(sports).contains("跑步" + run));
        assertFalse(shown(sports).contains("合唱" + run));
        tap(GroupSteps.row(sports, "跑步" + run));
        assertEquals(sport, opened(HomeGroupActivity.class).getIntent().getStringExtra("groupNumber"));
        tap(GroupSteps.row(sports, "徒步" + run));
        assertEquals(walk, opened(HomeActivityActivity.class).getIntent().getStringExtra("groupNumber"));
    }

    /**
     * With 21 clubs of one type the square's tab at index 4 first holds 20 items and lacks the
     * first club created; scrolling to the end loads a second page that contains it.
     */
    @Test
    public void theSquareLoadsItsSecondPage() {
        String owner = GroupSteps.account().accessToken;
        String run = String.valueOf(System.nanoTime() % 100000);
        // Twenty-one clubs are made, one more than a page of 20, so at least one ends up past the
        // first page.
        for (int i = 1; i <= 21; i++) {
            club(owner, "义工" + run + "-" + i, "4");
        }
        MainActivity main = GroupSteps.chooseSchool(login(newPhone()), 0);
        tab(main, R.id.four);
        GroupSteps.tapTab(GroupSteps.fragment(main, GroupFragment.class).mTabLayout, 4);
        RecyclerView charity = GroupSteps.square(main, 4);
        waitUntil("公益", () -> charity.getAdapter().getItemCount() == 20);
        // The first-created club, "-1", is the one past the first page, so the first page lists
        // newer groups ahead of older ones.
        assertFalse(shown(charity).contains("义工" + run + "-1"));
        GroupSteps.scrollToEnd(charity);
        waitUntil("page 2", () -> charity.getAdapter().getItemCount() > 20);
        assertTrue(shown(charity).contains("义工" + run + "-1"));
    }

    /**
     * A keyword search on the square's search screen finds the matching activity and only it, even
     * though a club with a similar name exists, and tapping it opens the activity's home page.
     */
    @Test
    public void activitiesAreFoundByKeyword() {
        String owner = GroupSteps.account().accessToken;
        String run = String.valueOf(System.nanoTime() % 100000);
        String walk = GroupSteps.activity(owner, "夜跑" + run, null);
        club(owner, "夜读" + run, "3");
        MainActivity main = GroupSteps.chooseSchool(login(newPhone()), 0);
        tab(main, R.id.four);
        tap(GroupSteps.fragment(main, GroupFragment.class).getView().findViewById(R.id.rl_search));
        SearchActivityActivity search = opened(SearchActivityActivity.class);
        RecyclerView found = GroupSteps.search(search, "夜跑" + run);
        waitUntil("results", () -> shown(found).contains("夜跑" + run));
        assertEquals(1, found.getAdapter().getItemCount());
        tap(GroupSteps.row(found, "夜跑" + run));
        assertEquals(walk, opened(HomeActivityActivity.class).getIntent().getStringExtra("groupNumber"));
    }

    /**
     * After two pages of results for one keyword (20, then 21 items), a new keyword replaces the
     * list with its own results, leaving one item rather than adding to the 21.
     */
    @Test
    public void aNewKeywordReplacesTheResultsFromItsFirstPage() {
        String owner = GroupSteps.account().accessToken;
        String run = String.valueOf(System.nanoTime() % 100000);
        for (int i = 1; i <= 21; i++) {
            club(owner, "登山" + run + "-" + i, "1");
        }
        club(owner, "游泳" + run, "1");
        MainActivity main = GroupSteps.chooseSchool(login(newPhone()), 0);
        tab(main, R.id.four);
        tap(GroupSteps.fragment(main, GroupFragment.class).getView().findViewById(R.id.rl_search));
        SearchActivityActivity search = opened(SearchActivityActivity.class);
        RecyclerView found = GroupSteps.search(search, "登山" + run);
        waitUntil("page 1", () -> found.getAdapter().getItemCount() == 20);
        GroupSteps.scrollToEnd(found);
        waitUntil("page 2", () -> found.getAdapter().getItemCount() == 21);
        GroupSteps.search(search, "游泳" + run);
        waitUntil("new results", () -> shown(found).contains("游泳" + run));
        assertEquals(1, found.getAdapter().getItemCount());
    }

    /**
     * Creating a club is refused with a toast for an empty name, a 21-character name and a
     * 201-character detail, while a 20-character name passes; the screen stays open and the user
     * has no groups afterwards.
     */
    @Test
    public void aClubNeedsANameOfAtMost20AndADetailOfAtMost200() {
        MainActivity main = GroupSteps.chooseSchool(login(newPhone()), 0);
        GroupSteps.plus(main, R.id.ll_create_group);
        CreateClubActivity create = opened(CreateClubActivity.class);
        tap(create, R.id.tv_create);
        waitForToast("社团名称不能为空");
        // Twenty-one characters, one over the name limit; the next name has exactly 20 and passes
        // that check.
        AppDriver.type(create, R.id.et_name, "一二三四五六七八九十一二三四五六七八九十一");
        tap(create, R.id.tv_create);
        waitForToast("社团名称最多20字");
        AppDriver.type(create, R.id.et_name, "一二三四五六七八九十一二三四五六七八九十");
        AppDriver.type(create, R.id.et_detail, "长".repeat(201));
        tap(create, R.id.tv_create);
        waitForToast("社团详情最多200字");
        assertFalse(create.isFinishing());
        assertTrue(NetWorkManager.getApiService().getUserGroupList(new HashMap<>(), me()).blockingFirst().data.isEmpty());
    }

    /**
     * The creator's club home shows the club's card, with one member and no fans, and the info
     * row. The first tab's button opens post creation for the club; the tab at index 1 turns it
     * into the publish-activity button, whose intent carries flag_from "2" and the club number.
     */
    @Test
    public void aClubsHomePageShowsItsCardAndAMembersButtons() {
        MainActivity main = login(newPhone());
        String number = club(me(), "动漫社", "2");
        HomeGroupActivity home = GroupSteps.openGroup(main, number, HomeGroupActivity.class);
        assertEquals(List.of("动漫社", " (1)", "ID:" + number, "关注", "粉丝：0", "动漫社的简介", "星海大学", "音乐"),
                List.of(text(home, R.id.tv_group_name), text(home, R.id.tv_mem_num), text(home, R.id.tv_id),
                        text(home, R.id.tv_follow), text(home, R.id.tv_fans_num), text(home, R.id.tv_descripe),
                        text(home, R.id.tv_school), text(home, R.id.tv_label)));
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_infor).getVisibility());
        assertEquals("发布动态", text(home, R.id.tv_join));
        tap(home, R.id.tv_join);
        assertEquals(number, opened(CreateDynamicActivity.class).getIntent().getStringExtra("groupNumber"));
        GroupSteps.tapTab(home.mTabLayout, 1);
        assertEquals("发布活动", text(home, R.id.tv_join));
        GroupSteps.later();
        tap(home, R.id.tv_join);
        // The started intent is read before any activity is built from it, so its extras are
        // checked directly.
        Intent create = shadowOf(home).getNextStartedActivity();
        assertEquals(CreateActivityActivity.class.getName(), create.getComponent().getClassName());
        assertEquals("2", create.getStringExtra("flag_from"));
        assertEquals(number, create.getStringExtra("association_group_number"));
    }

    /**
     * With the app's cached constants dropped after login, the club home still works out that the
     * user is not a member and hides the info row.
     */
    @Test
    public void aClubsHomePageKnowsANonMemberWhenTheAppsConstantsWereNeverCached() {
        String number = club(GroupSteps.account().accessToken, "摄影社", "2");
        MainActivity main = login(newPhone());
        AppDriver.dropCachedConstants();
        HomeGroupActivity home = GroupSteps.openGroup(main, number, HomeGroupActivity.class);
        waitUntil("role", () -> home.findViewById(R.id.rl_infor).getVisibility() == View.GONE);
    }

    /**
     * A non-member does not see the info row; the tab at index 1 offers to join the club and opens
     * the join request screen for that club.
     */
    @Test
    public void aNonMemberSeesNoGroupInformationAndIsAskedToJoin() {
        String number = club(GroupSteps.account().accessToken, "茶艺社", "4");
        HomeGroupActivity home = GroupSteps.openGroup(login(newPhone()), number, HomeGroupActivity.class);
        assertEquals(View.GONE, home.findViewById(R.id.rl_infor).getVisibility());
        GroupSteps.tapTab(home.mTabLayout, 1);
        assertEquals("加入社团", text(home, R.id.tv_join));
        tap(home, R.id.tv_join);
        assertEquals(number, opened(ApplyJoinActivity.class).getIntent().getStringExtra("groupNumber"));
    }

    /**
     * Following and unfollowing a club changes its fans count between 1 and 0 and its button text;
     * following its activity works the same on the activity home page.
     */
    @Test
    public void aGroupIsFollowedAndUnfollowed() {
        String owner = GroupSteps.account().accessToken;
        String number = club(owner, "街舞社", "2");
        String activity = GroupSteps.activity(owner, "街舞快闪", number);
        MainActivity main = login(newPhone());
        HomeGroupActivity home = GroupSteps.openGroup(main, number, HomeGroupActivity.class);
        tap(home, R.id.tv_follow);
        waitForToast("已关注");
        waitUntil("fans", () -> text(home, R.id.tv_fans_num).equals("粉丝：1"));
        assertEquals("已关注", text(home, R.id.tv_follow));
        tap(home, R.id.tv_follow);
        waitForToast("已取关");
        waitUntil("fans", () -> text(home, R.id.tv_fans_num).equals("粉丝：0"));
        assertEquals("关注", text(home, R.id.tv_follow));
        HomeActivityActivity flash = GroupSteps.openGroup(main, activity, HomeActivityActivity.class);
        tap(flash, R.id.tv_follow);
        waitForToast("已关注");
        waitUntil("fans", () -> text(flash, R.id.tv_fans_num).equals("粉丝：1"));
        assertEquals("已关注", text(flash, R.id.tv_follow));
    }

    /**
     * A join request sent with a note shows on the user's request list with the user's name, the
     * club name, the note and a waiting status.
     */
    @Test
    public void aJoinRequestIsSentWithItsNote() {
        String number = club(GroupSteps.account().accessToken, "吉他社", "2");
        MainActivity main = login(newPhone());
        ApplyJoinActivity apply = GroupSteps.askToJoin(main, number);
        AppDriver.type(apply, R.id.et_name, "我会弹吉他");
        tap(apply, R.id.tv_commit_bottom);
        waitForToast("申请提交成功");
        assertTrue(apply.isFinishing());
        ApplyGroupListActivity requests = GroupSteps.requests(main);
        // The expected user name is read from local storage, where the login stores it.
        assertEquals(List.of("用户：" + SpTools.getString("user_name", ""), "申请加入：吉他社", "申请语：我会弹吉他", "等待验证"),
                shown(GroupSteps.list(requests, R.id.rv)));
    }

    /**
     * A second request to the same club while the first is still waiting is refused with a toast,
     * and its screen stays open.
     */
    @Test
    public void aSecondRequestWhileTheFirstWaitsIsRefused() {
        String number = club(GroupSteps.account().accessToken, "口琴社", "2");
        MainActivity main = login(newPhone());
        ApplyJoinActivity first = GroupSteps.askToJoin(main, number);
        tap(first, R.id.tv_commit_bottom);
        waitForToast("申请提交成功");
        ApplyJoinActivity second = GroupSteps.askToJoin(main, number);
        tap(second, R.id.tv_commit_bottom);
        waitForToast("您已提交过申请，请等待群主审核");
        assertFalse(second.isFinishing());
    }

    /**
     * A member of a club joins its activity with one tap and no request: the button changes to
     * posting and the info row appears. The API then reports the user's group role in the activity
     * as "1", and the button opens post creation for the activity.
     */
    @Test
    public void aClubMemberJoinsItsActivityDirectly() {
        String owner = GroupSteps.account().accessToken;
        String number = club(owner, "骑行社", "1");
        String ride = GroupSteps.activity(owner, "环湖骑行", number);
        MainActivity main = login(newPhone());
        GroupSteps.join(owner, me(), number);
        HomeActivityActivity home = GroupSteps.openGroup(main, ride, HomeActivityActivity.class);
        assertEquals(View.GONE, home.findViewById(R.id.rl_infor).getVisibility());
        assertEquals("加入活动", text(home, R.id.tv_join));
        tap(home, R.id.tv_join);
        waitUntil("joined", () -> text(home, R.id.tv_join).equals("发布动态"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_infor).getVisibility());
        assertEquals("1", NetWorkManager.getApiService().getGruopInfor(Map.of("groupNumber", ride), me()).blockingFirst().data.groupRole);
        GroupSteps.later();
        tap(home, R.id.tv_join);
        assertEquals(ride, opened(CreateDynamicActivity.class).getIntent().getStringExtra("groupNumber"));
    }

    /**
     * A user outside the activity's club sees a request button on the activity home, which opens
     * the join request screen for that activity.
     */
    @Test
    public void someoneOutsideTheClubMustAskToJoinItsActivity() {
        String owner = GroupSteps.account().accessToken;
        String ride = GroupSteps.activity(owner, "城市定向", club(owner, "定向社", "1"));
        HomeActivityActivity home = GroupSteps.openGroup(login(newPhone()), ride, HomeActivityActivity.class);
        assertEquals("申请加入活动", text(home, R.id.tv_join));
        tap(home, R.id.tv_join);
        assertEquals(ride, opened(ApplyJoinActivity.class).getIntent().getStringExtra("groupNumber"));
    }

    /**
     * The club owner sees two requests, approves one and refuses the other; each row then shows
     * its result. The API's member list contains only the approved user, and the approved row
     * opens a detail screen with applicant, club, school and note.
     */
    @Test
    public void theOwnerApprovesOneRequestAndRefusesAnother() {
        MainActivity main = login(newPhone());
        String number = club(me(), "象棋社", "3");
        // Two applicants are created so that approving one and refusing the other can be checked
        // on separate rows.
        LoginResultBean.DataDTO yes = GroupSteps.account(), no = GroupSteps.account();
        GroupSteps.apply(yes.accessToken, number, "我想下棋");
        GroupSteps.apply(no.accessToken, number, "我也想");
        ApplyGroupListActivity requests = GroupSteps.requests(main);
        RecyclerView rv = GroupSteps.list(requests, R.id.rv);
        assertTrue(shown(rv).containsAll(List.of("用户：" + yes.userName, "申请加入：象棋社", "申请语：我想下棋")));
        tap(GroupSteps.row(rv, "用户：" + yes.userName).findViewById(R.id.tv_agree));
        waitUntil("agreed", () -> texts(GroupSteps.row(rv, "用户：" + yes.userName)).contains("已添加"));
        tap(GroupSteps.row(rv, "用户：" + no.userName).findViewById(R.id.tv_adjust));
        waitUntil("refused", () -> texts(GroupSteps.row(rv, "用户：" + no.userName)).contains("已拒绝"));
        // Membership is checked against the backend's member list, not the request rows, so the
        // approval is shown to have taken effect.
        List<String> members = new ArrayList<>();
        for (GroupMemListResult.DataDTO.ListDTO member : NetWorkManager.getApiService()
                .getGroupMemList(Map.of("groupNumber", number), me()).blockingFirst().data.list) {
            members.add(member.userNumber);
        }
        assertTrue(members.contains(yes.userNumber));
        assertFalse(members.contains(no.userNumber));
        tap(GroupSteps.row(rv, "用户：" + yes.userName));
        ApplyDetailGroupActivity detail = opened(ApplyDetailGroupActivity.class);
        assertEquals(List.of("申请用户：" + yes.userName, "加入群名：象棋社", "入群身份：星海大学", "申请语：我想下棋"),
                List.of(text(detail, R.id.tv_user_name), text(detail, R.id.tv_group_name), text(detail, R.id.tv_school),
                        text(detail, R.id.tv_note)));
    }

    /**
     * For the user's own request, the detail screen's applicant line shows the club's name, and
     * the avatar passed in its intent is the club's picture as the API reports it.
     */
    @Test
    public void myOwnRequestOpensWithTheGroupsNameAndPicture() {
        String number = club(GroupSteps.account().accessToken, "魔术社", "4");
        MainActivity main = login(newPhone());
        GroupSteps.apply(me(), number, "我会变魔术");
        ApplyGroupListActivity requests = GroupSteps.requests(main);
        tap(GroupSteps.row(GroupSteps.list(requests, R.id.rv), "申请加入：魔术社"));
        ApplyDetailGroupActivity detail = opened(ApplyDetailGroupActivity.class);
        assertEquals("申请用户：魔术社", text(detail, R.id.tv_user_name));
        assertEquals(NetWorkManager.getApiService().getGruopInfor(Map.of("groupNumber", number), me()).blockingFirst().data.profilePhotoAddress,
                detail.getIntent().getStringExtra("avatar"));
    }
}
