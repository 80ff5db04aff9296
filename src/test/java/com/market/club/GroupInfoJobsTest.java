/*
 * Robolectric tests of the group information screen and its edit screens, seen by a group's owner
 * and by an ordinary member. Before each test the backend is started and two fresh users, owner
 * and member, are registered. Most tests build a club with an activity group bound to it, which
 * member joins, and then open the info screen through ActivitySteps.info. They drive views with
 * AppDriver tap and type, wait on toasts or view texts, and check results on screen or as read
 * back from the backend or the IM client. An edit made on ModifyGroupActivity is checked on the
 * info screen only after back(info) returns to it and it shows the reloaded data.
 */
package com.market.club;

import static com.market.club.ActivitySteps.back;
import static com.market.club.ActivitySteps.find;
import static com.market.club.ActivitySteps.info;
import static com.market.club.ActivitySteps.members;
import static com.market.club.ActivitySteps.modify;
import static com.market.club.ActivitySteps.open;
import static com.market.club.ActivitySteps.register;
import static com.market.club.ActivitySteps.root;
import static com.market.club.ActivitySteps.row;
import static com.market.club.ActivitySteps.text;
import static com.market.club.AppDriver.latestToast;
import static com.market.club.AppDriver.tap;
import static com.market.club.AppDriver.texts;
import static com.market.club.AppDriver.type;
import static com.market.club.AppDriver.waitForToast;
import static com.market.club.AppDriver.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.market.club.activity.FriendInforGroupActivity;
import com.market.club.activity.GroupChatMemActivity;
import com.market.club.activity.GroupInforActivity;
import com.market.club.activity.HomeActivityActivity;
import com.market.club.activity.HomeGroupActivity;
import com.market.club.activity.MainActivity;
import com.market.club.activity.ModifyGroupActivity;

import io.rong.imlib.RongIMClient;

import java.nio.file.Files;
import io.rong.imlib.model.Conversation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.Calendar;
import java.util.concurrent.atomic.AtomicReference;

/** Group information and settings. */
@RunWith(RobolectricTestRunner.class)
public class GroupInfoJobsTest {
    /**
     * The year after the current one. The expected activity time in
     * groupInformationOfAnActivityGroup is built as year + "-05-01 09:30:00", and
     * theOwnerEditsTheGroupsDetails picks 12-24 of this same year.
     */
    private final int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
    /**
     * Both users are replaced before every test, so no test sees another test's accounts.
     */
    private ActivitySteps.User owner;
    private ActivitySteps.User member;

    /**
     * Each test gets a running backend and two newly registered users before its own steps.
     */
    @Before
    public void setUp() {
        AppDriver.startBackend();
        owner = register();
        member = register();
    }

    /** An activity group of owner's under the club name + "社", which member has joined. */
    private String activityWithMember(String name) {
        // The club is named after the activity plus the suffix, so the bound club for "象棋赛" is
        // "象棋赛社", as unbindAnActivityGroupFromItsClub expects.
        String club = ActivitySteps.club(owner, name + "社");
        // Member joins the club first; the activity group is then created inside that club, and
        // member joins the activity as well.
        ActivitySteps.join(owner, member, club);
        String activity = ActivitySteps.activity(owner, name, club);
        ActivitySteps.joinActivity(member, activity);
        return activity;
    }

    /**
     * Lets the generic findViewById infer Switch as its result type, so callers can read isChecked
     * without a cast.
     */
    private static Switch switchOf(GroupInforActivity info, int id) {
        return info.findViewById(id);
    }

    /**
     * Checks every text on the owner's info screen in view order. The title counts two members
     * (owner and member), the owner sees the unbind and dissolve actions, the square switch starts
     * on and the mute switch starts off.
     */
    @Test
    public void groupInformationOfAnActivityGroup() {
        activityWithMember("街舞快闪");
        GroupInforActivity info = info(ActivitySteps.login(owner), "街舞快闪", HomeActivityActivity.class).get();
        // The expected list is all texts under the root view in view order, so adding, removing or
        // reordering any visible text on this screen breaks this assertion.
        assertEquals(Arrays.asList("街舞快闪(2)", owner.name, member.name, "群头像", "活动群名称", "街舞快闪", "兴趣标签", "音乐",
                "活动群组织地方", "星海大学", "活动群简介", "街舞快闪的简介", "活动地点", "街舞快闪的地点", "活动时间", year + "-05-01 09:30:00",
                "绑定的社团群", "街舞快闪社", "活动群推广语", "街舞快闪等你来", "推广到广场", "群主", owner.name, "我在本群的昵称", owner.name,
                "消息免打扰", "投诉", "解除绑定社团群", "解散群聊"), texts(root(info)));
        assertTrue(switchOf(info, R.id.switch_open_square).isChecked());
        assertFalse(switchOf(info, R.id.switch_open_mess).isChecked());
    }

    /**
     * A member's taps on owner-only rows produce a refusal toast and open nothing; the avatar tap
     * shows no new dialog, and the square switch keeps its checked state.
     */
    @Test
    public void aMemberSeesNoOwnerControls() {
        activityWithMember("诗歌朗诵");
        GroupInforActivity info = info(ActivitySteps.login(member), "诗歌朗诵", HomeActivityActivity.class).get();
        // For a member the bottom action reads as leaving the group, where the owner's reads as
        // dissolving it.
        assertEquals("退出群聊", text(info, R.id.tv_escape));
        tap(info, R.id.rl_nick_name);
        assertEquals("当前群聊仅群主可以修改群名称", latestToast());
        tap(info, R.id.rl_activity_time);
        assertEquals("当前群聊仅群主可以修改活动时间", latestToast());
        // No activity was started by the two refused taps above.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The latest dialog is captured before the avatar tap so that an unchanged reference after
        // it proves no picker dialog appeared.
        Dialog before = ShadowDialog.getLatestDialog();
        tap(info, R.id.rl_avatar);
        assertSame(before, ShadowDialog.getLatestDialog());
        tap(info, R.id.switch_open_square);
        assertEquals("当前群聊仅群主可以修改推广到广场", latestToast());
        assertTrue(switchOf(info, R.id.switch_open_square).isChecked());

        tap(row(root(info), owner.name));
        FriendInforGroupActivity card = open(FriendInforGroupActivity.class).get();
        // The card fills in asynchronously; waiting for the role text ensures the kick row's
        // visibility is read after the data arrived.
        waitUntil("card", () -> text(card, R.id.tv_group_role).equals("群角色：群主"));
        assertFalse(card.findViewById(R.id.rl_kichout).isShown());
    }

    /**
     * Owner, member and twenty more users make 22 members. The info screen shows only 20 and
     * offers a "more members" row; the full list shows all 22 and its title reads "聊天成员(22)".
     */
    @Test
    public void allMembersAndAMembersCard() {
        String club = ActivitySteps.club(owner, "志愿者协会");
        ActivitySteps.join(owner, member, club);
        // Each pass registers a new user and adds them to the club, so the member count grows by
        // one per pass.
        for (int i = 0; i < 20; i++) {
            ActivitySteps.join(owner, register(), club);
        }
        GroupInforActivity info = info(ActivitySteps.login(owner), "志愿者协会", HomeGroupActivity.class).get();
        assertEquals(20, members(info));
        assertTrue(info.findViewById(R.id.ll_more_mem).isShown());
        tap(info, R.id.ll_more_mem);
        GroupChatMemActivity all = open(GroupChatMemActivity.class).get();
        // The full member list loads asynchronously, so the count is read only after at least one
        // row appears.
        waitUntil("members", () -> members(all) > 0);
        assertEquals("聊天成员(22)", text(all, R.id.tv_title));
        assertEquals(22, members(all));

        tap(row(root(all), member.name));
        FriendInforGroupActivity card = open(FriendInforGroupActivity.class).get();
        // Viewed by the owner, the card of an ordinary member shows the kick row; waiting for it
        // ensures the card's data is loaded before its texts are compared.
        waitUntil("card", () -> card.findViewById(R.id.rl_kichout).isShown());
        assertEquals(Arrays.asList(member.name, "昵称：" + member.name, "ID：" + member.number, "入群身份：星海大学", "群角色：普通成员",
                "添加到通讯录", "踢出群聊"), texts(root(card)));
    }

    /**
     * The owner kicks member out from the member's card. After the confirm dialog and success
     * toast the card closes, and the info screen, once returned to, shows one member and the title
     * "羽毛球赛(1)".
     */
    @Test
    public void theOwnerKicksAMemberOut() {
        activityWithMember("羽毛球赛");
        ActivityController<GroupInforActivity> info = info(ActivitySteps.login(owner), "羽毛球赛", HomeActivityActivity.class);
        tap(row(root(info.get()), member.name));
        FriendInforGroupActivity card = open(FriendInforGroupActivity.class).get();
        waitUntil("card", () -> card.findViewById(R.id.rl_kichout).isShown());
        tap(card, R.id.rl_kichout);
        // The kick tap opens a custom confirm dialog; its content and confirm views are looked up
        // by id inside that dialog.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("您确定要把该成员踢出群吗？", ((TextView) confirm.findViewById(R.id.content)).getText().toString());
        tap(confirm.findViewById(R.id.confirm));
        waitForToast("踢出成功");
        assertTrue(card.isFinishing());
        back(info);
        // Both conditions are checked in one wait so the test passes only when the reloaded list
        // and title agree on one member.
        waitUntil("one member", () -> members(info.get()) == 1 && text(info.get(), R.id.tv_title).equals("羽毛球赛(1)"));
    }

    /**
     * The owner changes the group avatar through the picker dialog's second item. The uploaded
     * image, fetched back from the address the backend stores for the group, must be byte for byte
     * the picked file.
     */
    @Test
    public void theOwnerChangesTheGroupAvatar() throws Exception {
        String activity = activityWithMember("篮球联赛");
        GroupInforActivity info = info(ActivitySteps.login(owner), "篮球联赛", HomeActivityActivity.class).get();
        tap(info, R.id.rl_avatar);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item index 1 is the picker entry that leads to choosing from pictures;
        // AppDriver.pickPictures(1) then supplies one file, whose bytes are kept for the
        // comparison.
        shadowOf(picker).clickOnItem(1);
        byte[] picked = Files.readAllBytes(AppDriver.pickPictures(1).get(0).toPath());
        waitForToast("修改成功");
        String avatar = ActivitySteps.group(owner, activity).profilePhotoAddress;
        // The stored address is opened as a URL, and its full content is compared with the picked
        // file's bytes.
        try (InputStream in = new URL(avatar).openStream()) {
            assertArrayEquals(picked, in.readAllBytes());
        }
    }

    /**
     * The owner edits the name, promotion, interest, school, introduction, location and time, each
     * on its own ModifyGroupActivity opened from a row on the info screen. Every edit waits until
     * that screen finishes, which marks the save as done, and the info screen is checked after
     * returning to it.
     */
    @Test
    public void theOwnerEditsTheGroupsDetails() {
        activityWithMember("城市定向");
        ActivityController<GroupInforActivity> info = info(ActivitySteps.login(owner), "城市定向", HomeActivityActivity.class);
        // ActivitySteps.modify taps the given row and returns the edit screen it opens; the title
        // tells which field the screen edits.
        ModifyGroupActivity modify = modify(info.get(), R.id.rl_nick_name);
        assertEquals("修改群聊名片", text(modify, R.id.tv_title));
        type(modify, R.id.et_name, "城市定向赛");
        tap(modify, R.id.tv_commit_name);
        waitUntil("saved", modify::isFinishing);
        back(info);
        waitUntil("name", () -> text(info.get(), R.id.tv_nick_name).equals("城市定向赛"));

        modify = modify(info.get(), R.id.rl_promote);
        // Tapping this switch flips the promotion flag; the final assertion expects the square
        // switch to end up off after this edit.
        tap(modify, R.id.switch_open);
        type(modify, R.id.et_promotion, "奔跑吧");
        tap(modify, R.id.tv_commit_promote);
        waitUntil("saved", modify::isFinishing);
        modify = modify(info.get(), R.id.rl_interest);
        ((Spinner) modify.findViewById(R.id.spiner_interest)).setSelection(2);
        waitUntil("chosen", () -> true);
        tap(modify, R.id.tv_commit_interest);
        waitUntil("saved", modify::isFinishing);
        modify = modify(info.get(), R.id.rl_school);
        ((Spinner) modify.findViewById(R.id.spiner_school)).setSelection(1);
        waitUntil("chosen", () -> true);
        tap(modify, R.id.tv_commit_school);
        waitUntil("saved", modify::isFinishing);
        modify = modify(info.get(), R.id.rl_introduction);
        type(modify, R.id.et_introduction, "按地图找到五个打卡点");
        tap(modify, R.id.tv_commit_introduction);
        waitUntil("saved", modify::isFinishing);
        modify = modify(info.get(), R.id.rl_activity_loacation);
        type(modify, R.id.et_location, "人民广场");
        tap(modify, R.id.tv_commit_location);
        waitUntil("saved", modify::isFinishing);

        modify = modify(info.get(), R.id.rl_activity_time);
        assertEquals("修改活动时间", text(modify, R.id.tv_title));
        assertTrue(modify.findViewById(R.id.rl_update_time).isShown());
        tap(modify, R.id.tv_date);
        // The date and time pickers are answered through ActivitySteps, giving year-12-24 19:00,
        // which the info screen shows with seconds as year + "-12-24 19:00:00".
        ActivitySteps.pickDate(year, 12, 24);
        tap(modify, R.id.tv_time);
        ActivitySteps.pickTime(19, 0);
        tap(modify, R.id.tv_commit_time);
        waitUntil("saved", modify::isFinishing);
        back(info);
        waitUntil("time", () -> text(info.get(), R.id.tv_activity_time).equals(year + "-12-24 19:00:00"));
        assertEquals(Arrays.asList("学习", "青山理工学院", "按地图找到五个打卡点", "人民广场", "奔跑吧"), Arrays.asList(
                text(info.get(), R.id.tv_interest), text(info.get(), R.id.tv_school), text(info.get(), R.id.tv_introduction),
                text(info.get(), R.id.tv_activity_location), text(info.get(), R.id.et_promote)));
        assertFalse(switchOf(info.get(), R.id.switch_open_square).isChecked());
    }

    /**
     * Clearing the group name or the member nickname leaves the commit button enabled, but tapping
     * it gives the same empty-name toast and keeps the edit screen open; a non-empty group name
     * then saves.
     */
    @Test
    public void anEmptyGroupNameOrNicknameIsRefused() {
        ActivitySteps.club(owner, "桥牌社");
        ActivityController<GroupInforActivity> info = info(ActivitySteps.login(owner), "桥牌社", HomeGroupActivity.class);
        ModifyGroupActivity modify = modify(info.get(), R.id.rl_nick_name);
        type(modify, R.id.et_name, "桥");
        // Typing a character and then clearing it makes the field empty through a real edit, so
        // any text listener on it has run before the button's enabled state is checked.
        type(modify, R.id.et_name, "");
        assertTrue(modify.findViewById(R.id.tv_commit_name).isEnabled());
        tap(modify, R.id.tv_commit_name);
        assertEquals("新群名不能为空", latestToast());
        assertFalse(modify.isFinishing());
        type(modify, R.id.et_name, "桥牌俱乐部");
        tap(modify, R.id.tv_commit_name);
        waitUntil("saved", modify::isFinishing);
        back(info);
        waitUntil("name", () -> text(info.get(), R.id.tv_nick_name).equals("桥牌俱乐部"));

        modify = modify(info.get(), R.id.rl_modify_name);
        type(modify, R.id.et_name_user, "桥");
        type(modify, R.id.et_name_user, "");
        assertTrue(modify.findViewById(R.id.tv_commit_name_user).isEnabled());
        tap(modify, R.id.tv_commit_name_user);
        assertEquals("新群名不能为空", latestToast());
        assertFalse(modify.isFinishing());
    }

    /**
     * A member changes their own group nickname; the edit field starts with their user name, and
     * the new nickname appears on the info screen and in its member list.
     */
    @Test
    public void aMemberSetsTheirNicknameInTheGroup() {
        activityWithMember("登山队");
        ActivityController<GroupInforActivity> info = info(ActivitySteps.login(member), "登山队", HomeActivityActivity.class);
        ModifyGroupActivity modify = modify(info.get(), R.id.rl_modify_name);
        assertEquals("修改我在群内昵称", text(modify, R.id.tv_title));
        assertEquals(member.name, text(modify, R.id.et_name_user));
        type(modify, R.id.et_name_user, "小山");
        tap(modify, R.id.tv_commit_name_user);
        waitUntil("saved", modify::isFinishing);
        back(info);
        waitUntil("nickname", () -> text(info.get(), R.id.tv_modify_name).equals("小山"));
        // The returned row is not used; this call serves as the check that a member row with the
        // new nickname is present.
        row(root(info.get()), "小山");
    }

    /**
     * Turning the square switch off clears the promotion text and sets the group's open flag to 0
     * on the backend. Turning it on with an empty promotion is refused by a toast; with text typed
     * it sets the flag to 1, and the reloaded screen shows the switch on with that text.
     */
    @Test
    public void theOwnerTakesTheGroupOffTheSquareAndBack() {
        String activity = activityWithMember("露营周末");
        ActivityController<GroupInforActivity> info = info(ActivitySteps.login(owner), "露营周末", HomeActivityActivity.class);
        tap(info.get(), R.id.switch_open_square);
        assertEquals("", text(info.get(), R.id.et_promote));
        // Waits on the backend's group record rather than the screen, since the request is sent
        // asynchronously.
        waitUntil("sent", () -> ActivitySteps.group(owner, activity).openFlag == 0);
        // The screen reloads on return; the title shows again once that answer came.
        ((TextView) info.get().findViewById(R.id.tv_title)).setText("");
        back(info);
        waitUntil("closed", () -> !text(info.get(), R.id.tv_title).isEmpty()
                && !switchOf(info.get(), R.id.switch_open_square).isChecked());
        // The promotion field is empty at this point, because turning the switch off cleared it.
        tap(info.get(), R.id.switch_open_square);
        assertEquals("新推广语不能为空", latestToast());
        assertFalse(switchOf(info.get(), R.id.switch_open_square).isChecked());
        type(info.get(), R.id.et_promote, "带上帐篷");
        tap(info.get(), R.id.switch_open_square);
        waitUntil("sent", () -> ActivitySteps.group(owner, activity).openFlag == 1);
        back(info);
        waitUntil("open", () -> switchOf(info.get(), R.id.switch_open_square).isChecked()
                && text(info.get(), R.id.et_promote).equals("带上帐篷"));
    }

    /**
     * Muting the group chat is checked against the IM client's own notification status for the
     * group's message id, not just the switch state.
     */
    @Test
    public void muteAndUnmuteTheGroupChat() {
        String activity = activityWithMember("读书夜");
        ActivityController<GroupInforActivity> info = info(ActivitySteps.login(owner), "读书夜", HomeActivityActivity.class);
        // The IM conversation id of the group comes from the backend's group record, not from the
        // activity number.
        String imGroup = ActivitySteps.group(owner, activity).messageGroupId;
        tap(info.get(), R.id.switch_open_mess);
        assertEquals(Conversation.ConversationNotificationStatus.DO_NOT_DISTURB, status(imGroup));
        back(info);
        // After returning, the reloaded mute switch reflects the do-not-disturb status set through
        // the IM client.
        waitUntil("muted", () -> switchOf(info.get(), R.id.switch_open_mess).isChecked());
        tap(info.get(), R.id.switch_open_mess);
        assertEquals(Conversation.ConversationNotificationStatus.NOTIFY, status(imGroup));
    }

    /**
     * Asks the IM client for a group conversation's notification status and waits until its
     * callback delivers an answer. The AtomicReference carries the value from the callback to this
     * method; if onError fires, the reference stays null and the wait keeps going until waitUntil
     * gives up.
     */
    private static Conversation.ConversationNotificationStatus status(String imGroup) {
        AtomicReference<Conversation.ConversationNotificationStatus> status = new AtomicReference<>();
        RongIMClient.getInstance().getConversationNotificationStatus(Conversation.ConversationType.GROUP, imGroup,
                new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                    @Override
                    public void onSuccess(Conversation.ConversationNotificationStatus s) {
                        status.set(s);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
        waitUntil("IM status", () -> status.get() != null);
        return status.get();
    }

    /**
     * Unbinding through the bind-club edit screen shows a success toast and closes that screen;
     * the reloaded info screen then shows no club, hides the unbind button, and a tap on the bind
     * row only says no club is bound.
     */
    @Test
    public void unbindAnActivityGroupFromItsClub() {
        activityWithMember("象棋赛");
        ActivityController<GroupInforActivity> info = info(ActivitySteps.login(owner), "象棋赛", HomeActivityActivity.class);
        assertEquals("象棋赛社", text(info.get(), R.id.tv_bind_club_name));
        ModifyGroupActivity modify = modify(info.get(), R.id.rl_bind_club);
        assertEquals("解除绑定", text(modify, R.id.tv_title));
        tap(modify, R.id.tv_commit_unbind);
        waitForToast("您已成功解除绑定");
        assertTrue(modify.isFinishing());
        back(info);
        waitUntil("unbound", () -> text(info.get(), R.id.tv_bind_club_name).isEmpty());
        assertFalse(info.get().findViewById(R.id.tv_unbind_club).isShown());
        tap(info.get(), R.id.rl_bind_club);
        assertEquals("尚未绑定社团群", latestToast());
    }

    /**
     * The unbind button on the info screen itself does the same without an edit screen, and hides
     * both the bind row and the button.
     */
    @Test
    public void unbindFromTheGroupInformationButton() {
        activityWithMember("围棋赛");
        GroupInforActivity info = info(ActivitySteps.login(owner), "围棋赛", HomeActivityActivity.class).get();
        tap(info, R.id.tv_unbind_club);
        waitForToast("您已成功解除绑定");
        assertFalse(info.findViewById(R.id.rl_bind_club).isShown());
        assertFalse(info.findViewById(R.id.tv_unbind_club).isShown());
    }

    /**
     * Member leaves first, and the activity's home page then offers joining again. The owner then
     * dissolves the group, after which the square still shows the club's row but no longer the
     * activity's promotion line.
     */
    @Test
    public void aMemberLeavesAndTheOwnerDissolves() {
        activityWithMember("毕业晚会");
        GroupInforActivity info = info(ActivitySteps.login(member), "毕业晚会", HomeActivityActivity.class).get();
        tap(info, R.id.tv_escape);
        waitForToast("退出成功");
        assertTrue(info.isFinishing());
        MainActivity main = open(MainActivity.class).get();
        HomeActivityActivity home = ActivitySteps.home(main, "毕业晚会", HomeActivityActivity.class).get();
        waitUntil("not a member", () -> text(home, R.id.tv_join).equals("加入活动"));

        // switchTo changes the logged-in user to owner before the info screen is opened again.
        info = info(ActivitySteps.switchTo(owner), "毕业晚会", HomeActivityActivity.class).get();
        assertEquals("解散群聊", text(info, R.id.tv_escape));
        tap(info, R.id.tv_escape);
        waitForToast("解散成功");
        assertTrue(info.isFinishing());
        main = open(MainActivity.class).get();
        // Tab four is the square, where groups show their promotion lines.
        AppDriver.tab(main, R.id.four);
        // The row lookup is used only as a check that the club's row is still on the square; the
        // next line checks the dissolved activity's line is gone.
        row(root(main), "毕业晚会社欢迎你");
        assertNull(find(root(main), "毕业晚会等你来"));
    }
}
