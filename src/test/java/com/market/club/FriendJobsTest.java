package com.market.club;

import static com.market.club.AppDriver.login;
import static com.market.club.AppDriver.newPhone;
import static com.market.club.AppDriver.opened;
import static com.market.club.AppDriver.tap;
import static com.market.club.AppDriver.texts;
import static com.market.club.AppDriver.type;
import static com.market.club.AppDriver.waitForToast;
import static com.market.club.AppDriver.waitUntil;
import static com.market.club.FriendSteps.account;
import static com.market.club.FriendSteps.apply;
import static com.market.club.FriendSteps.applyToGroup;
import static com.market.club.FriendSteps.audit;
import static com.market.club.FriendSteps.find;
import static com.market.club.FriendSteps.first;
import static com.market.club.FriendSteps.group;
import static com.market.club.FriendSteps.me;
import static com.market.club.FriendSteps.remark;
import static com.market.club.FriendSteps.tapConversation;
import static com.market.club.FriendSteps.back;
import static com.market.club.FriendSteps.befriend;
import static com.market.club.FriendSteps.card;
import static com.market.club.FriendSteps.contacts;
import static com.market.club.FriendSteps.greet;
import static com.market.club.FriendSteps.loaded;
import static com.market.club.FriendSteps.noFriends;
import static com.market.club.FriendSteps.openedLater;
import static com.market.club.FriendSteps.requests;
import static com.market.club.FriendSteps.row;
import static com.market.club.FriendSteps.search;
import static com.market.club.FriendSteps.send;
import static com.market.club.FriendSteps.settle;
import static com.market.club.FriendSteps.switchTo;
import static com.market.club.AppDriver.tab;
import static com.market.club.FriendSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.market.club.FriendSteps.Account;
import com.market.club.activity.AddFriendActivity;
import com.market.club.activity.ApplyDetailGroupActivity;
import com.market.club.activity.ApplyFriendListActivity;
import com.market.club.activity.ApplyGroupListActivity;
import com.market.club.activity.FriendInforActivity;
import com.market.club.activity.FriendInforGroupActivity;
import com.market.club.activity.GroupInforActivity;
import com.market.club.activity.HomeGroupActivity;
import com.market.club.activity.MainActivity;
import com.market.club.activity.ModifyFriendInforActivity;
import com.market.club.activity.MyConversationActivity;
import com.market.club.activity.SearchFriendActivity;
import com.market.club.activity.SearchGroupActivity;
import com.market.club.activity.SearchMessageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class FriendJobsTest {

    @Before
    public void setUp() {
        AppDriver.startBackend();
    }

    @Test
    public void myFriendsAreListedAToZUnderLetterHeadersWithAnIndexBar() {
        MainActivity main = login(newPhone());
        Account zhou = account("周杰"), bob = account("bob"), amin = account("阿明"), zhang = account("张伟");
        befriend(main, zhou, bob, amin, zhang);
        View friends = contacts(main);
        RecyclerView list = friends.findViewById(R.id.rv);
        row(list, "张伟");
        List<String> names = new ArrayList<>();
        List<Integer> headers = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            names.add(texts(child).get(0));
            headers.add(list.getLayoutManager().getTopDecorationHeight(child) > 0 ? 1 : 0);
        }
        assertEquals(Arrays.asList("阿明", "bob", "周杰", "张伟"), names);
        assertEquals(Arrays.asList(1, 1, 1, 0), headers);

        View indexBar = friends.findViewById(R.id.indexBar);
        long now = SystemClock.uptimeMillis();
        indexBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, indexBar.getHeight() * 5 / 6f, 0));
        TextView hint = friends.findViewById(R.id.tvSideBarHint);
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertEquals("Z", hint.getText().toString());

        tap(row(list, "bob"));
        assertEquals(bob.number, opened(FriendInforActivity.class).getIntent().getStringExtra("userNumber"));
    }

    @Test
    public void searchingAUserNumberOpensTheirCard() {
        MainActivity main = login(newPhone());
        Account bob = account("bob");
        SearchFriendActivity search = search(requests(main), bob.number);
        assertEquals(bob.number, text(search, R.id.tv_search));
        FriendInforActivity card = loaded(openedLater(FriendInforActivity.class), bob);
        assertEquals(bob.number, card.getIntent().getStringExtra("userNumber"));
    }

    @Test
    public void searchingNothingOrAnUnknownNumberFindsNoOne() {
        MainActivity main = login(newPhone());
        SearchFriendActivity search = search(requests(main), "");
        waitForToast("当前搜索内容为空");
        type(search, R.id.et_search, "99999999");
        tap(search, R.id.ll_search);
        waitUntil("not found", () -> search.findViewById(R.id.tv_result).getVisibility() == View.VISIBLE);
        assertEquals("该用户不存在", text(search, R.id.tv_result));
        assertEquals(View.GONE, search.findViewById(R.id.ll_search).getVisibility());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aCardShowsTheUserAndWhatICanDoWithThem() {
        MainActivity main = login(newPhone());
        Account me = me(), bob = account("bob"), eve = account("eve");
        befriend(main, bob);
        remark(me, bob, "老同学");

        ApplyFriendListActivity applies = requests(main);
        search(applies, bob.number);
        FriendInforActivity friend = loaded(openedLater(FriendInforActivity.class), bob);
        assertEquals(Arrays.asList("老同学", "昵称：bob", "ID：" + bob.number),
                Arrays.asList(text(friend, R.id.tv_note), text(friend, R.id.tv_nick_name), text(friend, R.id.tv_id)));
        assertEquals(Arrays.asList(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE), rows(friend));

        search(applies, eve.number);
        FriendInforActivity stranger = loaded(openedLater(FriendInforActivity.class), eve);
        assertEquals("eve", text(stranger, R.id.tv_note));
        assertEquals(Arrays.asList(View.GONE, View.GONE, View.VISIBLE, View.GONE), rows(stranger));

        search(applies, me.number);
        FriendInforActivity myself = loaded(openedLater(FriendInforActivity.class), me);
        assertEquals(Arrays.asList(View.GONE, View.GONE, View.GONE, View.VISIBLE), rows(myself));
    }

    private static List<Integer> rows(FriendInforActivity card) {
        return Arrays.asList(card.findViewById(R.id.rl_remark).getVisibility(), card.findViewById(R.id.rl_send_mess).getVisibility(),
                card.findViewById(R.id.rl_add_contact).getVisibility(), card.findViewById(R.id.tv_myself).getVisibility());
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp")
    public void aFriendRequestCarriesItsGreetingToTheOtherUser() {
        MainActivity main = login(newPhone());
        Account me = me(), bob = account("bob");
        search(requests(main), bob.number);
        FriendInforActivity card = loaded(openedLater(FriendInforActivity.class), bob);
        assertFalse(greet(card, "我是你的同学，想加你为好友").isShowing());
        waitForToast("申请已发送");

        View request = row(requests(switchTo(bob.phone)).findViewById(R.id.rv), me.name);
        assertTrue(texts(request).contains("我是你的同学，想加你为好友"));
        assertEquals(View.VISIBLE, request.findViewById(R.id.tv_agree).getVisibility());
    }

    @Test
    public void aGreetingOfFiftyCharactersOrARepeatedRequestIsRefused() {
        MainActivity main = login(newPhone());
        Account bob = account("bob");
        ApplyFriendListActivity applies = requests(main);
        search(applies, bob.number);
        FriendInforActivity card = loaded(openedLater(FriendInforActivity.class), bob);
        String fifty = String.join("", Collections.nCopies(50, "好"));
        Dialog dialog = greet(card, fifty);
        waitForToast("申请语应该小于50字");
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.et_apply_note)).setText(fifty.substring(1));
        tap(dialog.findViewById(R.id.confirm));
        waitForToast("申请已发送");
        assertFalse(dialog.isShowing());
        tap(card, R.id.tv_add_to_contact);
        waitForToast("您已经发出了申请");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        ShadowToast.reset();
        search(applies, bob.number);
        greet(loaded(openedLater(FriendInforActivity.class), bob), "再申请一次");
        waitForToast("您已经发出了申请");
    }

    @Test
    public void aGroupMembersCardSendsAFriendRequest() {
        MainActivity main = login(newPhone());
        Account me = me(), owner = account("群主");
        // The group comes through the ApiService (the groups' job).
        String group = group(owner, "登山社");
        tap(contacts(main).findViewById(R.id.ll_add_group));
        ApplyGroupListActivity groups = opened(ApplyGroupListActivity.class);
        tap(groups, R.id.ll_search);
        SearchGroupActivity search = opened(SearchGroupActivity.class);
        type(search, R.id.et_search, group);
        ((EditText) search.findViewById(R.id.et_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        HomeGroupActivity home = openedLater(HomeGroupActivity.class);
        tap(home, R.id.rl_infor);
        GroupInforActivity info = opened(GroupInforActivity.class);
        tap(row(info.findViewById(R.id.rv), "群主"));
        FriendInforGroupActivity card = opened(FriendInforGroupActivity.class);
        waitUntil("card", () -> card.findViewById(R.id.rl_add_contact).getVisibility() == View.VISIBLE);
        greet(card, "社团里认识的");
        waitForToast("申请已发送");

        // Once the owner agrees, the chat, 消息 and the chat history search show the owner's name.
        audit(owner, me, 2);
        AppDriver.backTo(main);
        FriendInforActivity friend = card(main, owner);
        tap(friend, R.id.rl_send_mess);
        MyConversationActivity chat = opened(MyConversationActivity.class);
        assertEquals("群主", text(chat, R.id.tv_title));
        send(chat, "你好群主");
        back(chat, friend);
        back(friend, main);
        tab(main, R.id.second);
        assertTrue(texts(row(main.findViewById(R.id.container), "你好群主")).contains("群主"));
        tap(main, R.id.et_search);
        row(searchChats(opened(SearchMessageActivity.class), "群主"), "群主");

        View request = row(requests(switchTo(owner.phone)).findViewById(R.id.rv), me.name);
        assertTrue(texts(request).contains("社团里认识的"));
    }

    @Test
    public void sentAndReceivedRequestsShowTheirStateAndDetail() {
        MainActivity main = login(newPhone());
        Account me = me(), bob = account("bob"), carl = account("carl"), dora = account("dora");
        // The requests and dora's refusal come through the ApiService (the request and approve jobs).
        apply(bob, me, "我是bob");
        apply(me, carl, "你好carl");
        apply(me, dora, "你好dora");
        audit(dora, me, 3);
        ApplyFriendListActivity applies = requests(main);
        View list = applies.findViewById(R.id.rv);
        assertEquals("好友申请", text(applies, R.id.tv_title));
        assertEquals(Arrays.asList("dora", "你好dora", "已被拒"), texts(row(list, "dora")));
        assertEquals(Arrays.asList("carl", "你好carl", "等待验证"), texts(row(list, "carl")));
        assertEquals(Arrays.asList("bob", "我是bob", "同意", "拒绝"), texts(row(list, "bob")));
        assertEquals(View.VISIBLE, row(list, "carl").findViewById(R.id.iv_direct).getVisibility());
        assertEquals(View.GONE, row(list, "bob").findViewById(R.id.iv_direct).getVisibility());

        tap(row(list, "bob"));
        ApplyDetailGroupActivity detail = opened(ApplyDetailGroupActivity.class);
        assertEquals(Arrays.asList("申请用户详情", "申请用户：bob", "申请语：我是bob"),
                Arrays.asList(text(detail, R.id.tv_title), text(detail, R.id.tv_user_name), text(detail, R.id.tv_note)));
        assertEquals(View.GONE, detail.findViewById(R.id.tv_group_name).getVisibility());
    }

    @Test
    public void theRequestListLoadsItsSecondPageWhenScrolledToTheEnd() {
        MainActivity main = login(newPhone());
        Account me = me();
        for (int i = 0; i <= 20; i++) {
            apply(account("申请人" + i), me, "");
        }
        RecyclerView list = first(requests(main).findViewById(R.id.rv), RecyclerView.class);
        row(list, "申请人20");
        assertEquals(20, list.getAdapter().getItemCount());
        list.scrollBy(0, 100000);
        waitUntil("page 2", () -> list.getAdapter().getItemCount() == 21);
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        list.scrollBy(0, 100000);
        row(list, "申请人0");
        waitForToast("没有更多数据了");
    }

    @Test
    public void agreeingAndRefusingShowInTheRowsAndBothFriendLists() {
        MainActivity main = login(newPhone());
        Account me = me(), bob = account("bob"), carl = account("carl");
        apply(bob, me, "");
        apply(carl, me, "");
        ApplyFriendListActivity applies = requests(main);
        View list = applies.findViewById(R.id.rv);
        tap(row(list, "bob").findViewById(R.id.tv_agree));
        tap(row(list, "carl").findViewById(R.id.tv_adjust));
        waitUntil("answered", () -> texts(row(list, "bob")).contains("已添加") && texts(row(list, "carl")).contains("已拒绝"));
        back(applies, main);
        row(contacts(main).findViewById(R.id.rv), "bob");
        assertNull(find(contacts(main).findViewById(R.id.rv), "carl"));

        row(contacts(switchTo(bob.phone)).findViewById(R.id.rv), me.name);
        noFriends(switchTo(carl.phone));
    }

    @Test
    public void agreeingToARequestTwiceIsRefused() {
        MainActivity main = login(newPhone());
        Account bob = account("bob");
        apply(bob, me(), "");
        ApplyFriendListActivity applies = requests(main);
        View agree = row(applies.findViewById(R.id.rv), "bob").findViewById(R.id.tv_agree);
        // A quick double tap, before the first answer comes.
        agree.performClick();
        agree.performClick();
        waitForToast("该申请已处理");
        waitUntil("agreed", () -> texts(row(applies.findViewById(R.id.rv), "bob")).contains("已添加"));
        back(applies, main);
        row(contacts(main).findViewById(R.id.rv), "bob");
        assertEquals(1, ((RecyclerView) contacts(main).findViewById(R.id.rv)).getAdapter().getItemCount());
    }

    @Test
    public void newFriendAndGroupRequestsLightTheRedDotsUntilRead() {
        MainActivity main = login(newPhone());
        Account me = me(), bob = account("bob"), carl = account("carl"), dora = account("dora");
        // The group and the requests come through the ApiService (the groups' and request jobs).
        String group = group(me, "读书会");
        apply(bob, me, "");
        applyToGroup(carl, group);
        View contacts = contacts(main);
        waitUntil("red dots", () -> contacts.findViewById(R.id.tv_friend_apply_tip).getVisibility() == View.VISIBLE
                && contacts.findViewById(R.id.tv_group_apply_tip).getVisibility() == View.VISIBLE);

        ApplyFriendListActivity friendRequests = requests(main);
        row(friendRequests.findViewById(R.id.rv), "bob");
        back(friendRequests, main);
        assertEquals(View.GONE, contacts.findViewById(R.id.tv_friend_apply_tip).getVisibility());
        tap(contacts.findViewById(R.id.ll_add_group));
        ApplyGroupListActivity groupRequests = opened(ApplyGroupListActivity.class);
        row(groupRequests.findViewById(R.id.rv), "用户：carl");
        back(groupRequests, main);
        assertEquals(View.GONE, contacts.findViewById(R.id.tv_group_apply_tip).getVisibility());
        // Each screen stores what was read when its scan of all requests answers.
        settle();

        // A new group request, then the app is opened again from the launcher.
        applyToGroup(dora, group);
        View again = contacts(AppDriver.launch());
        waitUntil("new group request", () -> again.findViewById(R.id.tv_group_apply_tip).getVisibility() == View.VISIBLE);
        settle();
        assertEquals(View.GONE, again.findViewById(R.id.tv_friend_apply_tip).getVisibility());
    }

    @Test
    public void aRemarkNameReplacesTheFriendsNameOnTheCardAndInTheList() {
        MainActivity main = login(newPhone());
        Account bob = account("bob");
        befriend(main, bob);
        FriendInforActivity card = card(main, bob);
        tap(card, R.id.rl_remark);
        ModifyFriendInforActivity modify = opened(ModifyFriendInforActivity.class);
        assertEquals("个人资料设置", text(modify, R.id.tv_title));
        tap(modify, R.id.tv_save);
        waitForToast("用户名不能为空");
        type(modify, R.id.et_name, "老同学");
        tap(modify, R.id.tv_save);
        waitForToast("修改成功");
        assertTrue(modify.isFinishing());
        AppDriver.backTo(card);
        waitUntil("remark on card", () -> text(card, R.id.tv_note).equals("老同学"));
        back(card, main);
        row(contacts(main).findViewById(R.id.rv), "老同学");
    }

    @Test
    public void deletingAFriendRemovesThemFromBothFriendLists() {
        MainActivity main = login(newPhone());
        Account me = me(), bob = account("bob");
        befriend(main, bob);
        FriendInforActivity card = card(main, bob);
        tap(card, R.id.rl_remark);
        ModifyFriendInforActivity modify = opened(ModifyFriendInforActivity.class);
        deleteFriend(modify);
        assertTrue(card.isFinishing());
        AppDriver.backTo(main);
        noFriends(main);
        noFriends(switchTo(bob.phone));
    }

    @Test
    public void deletingAFriendClosesTheirCardAfterItWasOpenedAgainFromTheChat() {
        MainActivity main = login(newPhone());
        Account bob = account("bob");
        befriend(main, bob);
        FriendInforActivity card = card(main, bob);
        tap(card, R.id.rl_send_mess);
        MyConversationActivity chat = opened(MyConversationActivity.class);
        tap(chat, R.id.ll_infor);
        FriendInforActivity again = loaded(opened(FriendInforActivity.class), bob);
        back(again, chat);
        back(chat, card);
        tap(card, R.id.rl_remark);
        deleteFriend(opened(ModifyFriendInforActivity.class));
        assertTrue(card.isFinishing());
    }

    private static void deleteFriend(ModifyFriendInforActivity modify) {
        tap(modify, R.id.tv_delete);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("您确定删除该联系人吗？", ((TextView) confirm.findViewById(R.id.content)).getText().toString());
        tap(confirm.findViewById(R.id.confirm));
        waitForToast("删除成功");
        assertTrue(modify.isFinishing());
    }

    @Test
    public void aPrivateMessageReachesTheOtherUser() {
        MainActivity main = login(newPhone());
        Account me = me(), bob = account("bob");
        befriend(main, bob);
        FriendInforActivity card = card(main, bob);
        tap(card, R.id.rl_send_mess);
        MyConversationActivity chat = opened(MyConversationActivity.class);
        assertEquals("bob", text(chat, R.id.tv_title));
        send(chat, "周末一起去爬山吗");

        View list = switchTo(bob.phone).findViewById(R.id.container);
        tapConversation(row(list, "周末一起去爬山吗"));
        MyConversationActivity hers = opened(MyConversationActivity.class);
        assertEquals(me.imId, hers.getIntent().getStringExtra("targetId"));
        row(hers.findViewById(R.id.container), "周末一起去爬山吗");
    }

    @Test
    public void theConversationListShowsTheNewestFirstAndOpensATappedOne() {
        MainActivity main = login(newPhone());
        Account bob = account("bob"), carl = account("carl");
        befriend(main, bob, carl);
        chat(main, bob, "早上好");
        chat(main, carl, "晚上好");
        tab(main, R.id.second);
        ListView list = (ListView) row(main.findViewById(R.id.container), "晚上好").getParent();
        assertEquals(Arrays.asList("carl", "晚上好"), texts(list.getChildAt(0)).subList(0, 2));
        assertEquals(Arrays.asList("bob", "早上好"), texts(list.getChildAt(1)).subList(0, 2));

        tapConversation(list.getChildAt(1));
        MyConversationActivity chat = opened(MyConversationActivity.class);
        assertEquals(bob.imId, chat.getIntent().getStringExtra("targetId"));
        row(chat.findViewById(R.id.container), "早上好");
    }

    /** Sends a text to a friend from their card, as the private chat job does, and goes back to the main screen. */
    private static void chat(MainActivity main, Account friend, String text) {
        FriendInforActivity card = card(main, friend);
        tap(card, R.id.rl_send_mess);
        MyConversationActivity chat = opened(MyConversationActivity.class);
        send(chat, text);
        back(chat, card);
        back(card, main);
    }

    @Test
    public void searchingTheChatHistoryFindsTheConversationWithTheOtherUser() {
        MainActivity main = login(newPhone());
        Account bob = account("bob");
        befriend(main, bob);
        chat(main, bob, "周末一起去爬山吗");
        tap(main, R.id.et_search);
        SearchMessageActivity search = opened(SearchMessageActivity.class);
        View found = row(searchChats(search, "爬山"), "bob");
        assertEquals("周末一起去爬山吗", ((TextView) found.findViewById(R.id.tv_message)).getText().toString());
        tap(found);
        MyConversationActivity chat = opened(MyConversationActivity.class);
        assertEquals(bob.imId, chat.getIntent().getStringExtra("targetId"));
        row(chat.findViewById(R.id.container), "周末一起去爬山吗");
    }

    @Test
    public void aSearchWithNoMatchShowsNoData() {
        MainActivity main = login(newPhone());
        Account bob = account("bob");
        befriend(main, bob);
        chat(main, bob, "周末一起去爬山吗");
        tap(main, R.id.et_search);
        SearchMessageActivity search = opened(SearchMessageActivity.class);
        row(searchChats(search, "爬山"), "bob");
        searchChats(search, "");
        waitUntil("no data", () -> search.findViewById(R.id.rl_no_data).getVisibility() == View.VISIBLE);
        settle();
        assertNull(find(search.findViewById(R.id.rv), "bob"));
    }

    /** Types a keyword and presses the keyboard's search key; gives the result list. */
    private static View searchChats(SearchMessageActivity search, String keyword) {
        type(search, R.id.et_search, keyword);
        ((EditText) search.findViewById(R.id.et_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return search.findViewById(R.id.rv);
    }

    @Test
    public void theAddFriendPageShowsMyUserNumberAndSearches() {
        MainActivity main = login(newPhone());
        tap(main, R.id.iv_add);
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_add_friend));
        AddFriendActivity add = opened(AddFriendActivity.class);
        assertEquals("我的用户号：" + me().number, text(add, R.id.tv_number));
        tap(add, R.id.ll_search);
        opened(SearchFriendActivity.class);
    }

    @Test
    public void aNewStartWithTheStoredLoginConnectsTheChatWithoutLoggingInAgain() {
        MainActivity main = login(newPhone());
        Account me = me(), bob = account("bob");
        befriend(main, bob);
        SharedPreferences storage = RuntimeEnvironment.getApplication().getSharedPreferences("club_config", Context.MODE_PRIVATE);
        Map<String, ?> myLogin = new HashMap<>(storage.getAll());
        FriendInforActivity card = card(switchTo(bob.phone), me);
        tap(card, R.id.rl_send_mess);
        send(opened(MyConversationActivity.class), "在吗？");
        AppDriver.logout();

        // Robolectric keeps one application a test: my phone's storage gets my stored login back,
        // and the application starts again as a new process does, then the launcher opens.
        FriendSteps.restore(storage, myLogin);
        RuntimeEnvironment.getApplication().onCreate();
        MainActivity again = AppDriver.launch();
        assertFalse(again.isFinishing());
        tapConversation(row(again.findViewById(R.id.container), "在吗？"));
        send(opened(MyConversationActivity.class), "在的");

        tapConversation(row(switchTo(bob.phone).findViewById(R.id.container), "在的"));
        row(opened(MyConversationActivity.class).findViewById(R.id.container), "在吗？");
    }
}
