/*
 * Robolectric tests that drive the app's association screens as a user does, through AppDriver and
 * AssociationSteps, against the backend started on this machine. Each test makes its own
 * associations with unique names through the API. It then logs in with a fresh phone number or
 * ADMIN and taps through the square, search, detail, create and follow screens. Because network
 * answers arrive on other threads, each check polls with waitUntil or waitForToast while the main
 * looper idles. Screens the app starts are taken from the application's queue of started intents
 * by opened, so each opened call consumes exactly one started screen.
 */
package com.market.club;

import static com.market.club.AppDriver.login;
import static com.market.club.AppDriver.newPhone;
import static com.market.club.AppDriver.opened;
import static com.market.club.AppDriver.tap;
import static com.market.club.AppDriver.texts;
import static com.market.club.AppDriver.type;
import static com.market.club.AppDriver.waitForToast;
import static com.market.club.AppDriver.waitUntil;
import static com.market.club.AssociationSteps.ADMIN;
import static com.market.club.AppDriver.api;
import static com.market.club.AssociationSteps.clearToasts;
import static com.market.club.AssociationSteps.findRow;
import static com.market.club.AssociationSteps.join;
import static com.market.club.AppDriver.json;
import static com.market.club.AssociationSteps.league;
import static com.market.club.AssociationSteps.myToken;
import static com.market.club.AssociationSteps.openFromSquare;
import static com.market.club.AssociationSteps.openMine;
import static com.market.club.AssociationSteps.openRow;
import static com.market.club.AssociationSteps.page;
import static com.market.club.AssociationSteps.pressKey;
import static com.market.club.AssociationSteps.row;
import static com.market.club.AssociationSteps.setSchool;
import static com.market.club.AssociationSteps.shows;
import static com.market.club.AssociationSteps.squareAssociations;
import static com.market.club.AssociationSteps.tapInDialog;
import static com.market.club.AssociationSteps.tapTab;
import static com.market.club.AssociationSteps.token;
import static com.market.club.AssociationSteps.topic;
import static com.market.club.AssociationSteps.unique;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.market.club.activity.LoginActivity;
import com.market.club.activity.MainActivity;
import com.market.club.activity.ModifySchoolActivity;
import com.market.club.activity.SearchAssociationActivity;
import com.market.club.activity.association.AssociationDetailActivity;
import com.market.club.activity.association.CreateAssociationActivity;
import com.market.club.activity.association.FollowListAssociationActivity;
import com.market.club.activity.association.TopicDetailActivity;
import com.market.club.bean.request.FollowAssociationRequest;
import com.market.club.fragment.FriendFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AssociationJobsTest {

    /**
     * Runs before every test. startBackend starts the server only while its static port is still
     * zero, so once per JVM, but it sets the base-URL metadata on each call because Robolectric
     * builds a new application for every test.
     */
    @Before
    public void setUp() {
        AppDriver.startBackend();
    }

    /**
     * Reads a view's text as it is at this moment; callers poll it inside waitUntil because the
     * values arrive with the network answer.
     */
    private static String text(AssociationDetailActivity detail, int id) {
        return detail.<TextView>findViewById(id).getText().toString();
    }

    @Test
    public void associationsByInterestAfterTheSchoolIsSet() {
        String run = unique("跑"), sing = unique("唱");
        league(run, "1");
        league(sing, "2");
        MainActivity main = login(newPhone());
        squareAssociations(main);
        // Opening the square as a user with no school makes the app start another screen.
        // peekNextStartedActivity leaves the intent queued, so opened can still consume it on the
        // next line.
        waitUntil("status 3001", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        ModifySchoolActivity school = opened(ModifySchoolActivity.class);
        // Picks the school row whose texts include the name and taps its rl child, then commits
        // and waits for the success toast.
        tap(row(school.findViewById(R.id.rv), "星海大学").findViewById(R.id.rl));
        tap(school, R.id.tv_commit_bottom);
        waitForToast("修改成功");

        // backTo pauses and resumes main through reflection, as on returning from the school
        // screen; the square is then fetched again so its pages reload with the school set.
        AppDriver.backTo(main);
        Fragment square = squareAssociations(main);
        // Page 0 of vp_course lists both associations; page 1, shown after tapping tab 1, must
        // hold the one made with "1" and not the one made with "2".
        View all = page(square.getChildFragmentManager(), R.id.vp_course, 0);
        assertTrue(texts(row(all, run)).contains("运动"));
        row(all, sing);
        tapTab(square.getView().findViewById(R.id.tb_course_type), 1);
        View sport = page(square.getChildFragmentManager(), R.id.vp_course, 1);
        row(sport, run);
        assertNull(findRow(sport, sing));
        openRow(sport, run);
    }

    @Test
    public void searchingANewKeywordReplacesTheResults() {
        String many = unique("搜"), one = unique("寻");
        // Twenty-one matches: the first wait expects 20 rows after the search, and scrolling to
        // the end must load a second page that brings the count to 21.
        for (int i = 0; i < 21; i++) {
            league(many + "号" + i, "1");
        }
        league(one, "2");
        MainActivity main = login(newPhone());
        setSchool(myToken(), "1");
        tap(squareAssociations(main).getView().findViewById(R.id.rl_search));
        SearchAssociationActivity search = opened(SearchAssociationActivity.class);
        RecyclerView list = search.findViewById(R.id.recycler_view);
        type(search, R.id.et_search, many);
        pressKey(search, R.id.et_search, EditorInfo.IME_ACTION_SEARCH);
        waitUntil("first page", () -> list.getAdapter().getItemCount() == 20);
        AssociationSteps.scrollToEnd(list);
        waitUntil("second page", () -> list.getAdapter().getItemCount() == 21);

        // A new keyword must replace the list rather than append to it, so the count drops from 21
        // to 1.
        type(search, R.id.et_search, one);
        pressKey(search, R.id.et_search, EditorInfo.IME_ACTION_SEARCH);
        waitUntil("new results", () -> list.getAdapter().getItemCount() == 1);
        row(list, one);
    }

    @Test
    public void myAssociationsInTheContactsTab() {
        String name = unique("我");
        String id = league(name, "4");
        MainActivity main = login(newPhone());
        join(id);
        openMine(main, name);
    }

    @Test
    public void myAssociationsAfterTheSessionEndedOpenTheLoginScreen() {
        List<Throwable> crashes = new ArrayList<>();
        // Exceptions reaching this thread, where the main looper runs, are collected instead of
        // ending the test, so a crash on the refused call is reported by the assertion below.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        MainActivity main = login(newPhone());
        AssociationSteps.tab(main, R.id.third);
        View friends = AssociationSteps.find(main.getSupportFragmentManager(), FriendFragment.class).getView();
        waitUntil("friends", () -> friends.findViewById(R.id.rl_no_data).isShown());
        // The account is closed from this session, so the app's next call is refused with 401.
        api().userLogout(json(new Object()), myToken()).blockingFirst();
        tapTab(main.findViewById(R.id.tb_dynamic), 2);
        // Waits for whichever comes first, a crash or a newly started screen. The handler is then
        // reset so later code on this thread gets default handling.
        waitUntil("an answer", () -> !crashes.isEmpty()
                || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Thread.currentThread().setUncaughtExceptionHandler(null);
        // There must be no crash, and the screen started must be the login screen.
        assertEquals(List.of(), crashes);
        opened(LoginActivity.class);
    }

    @Test
    public void anAssociationShowsItsCountsAndItsTopicsOpenForMembers() {
        String name = unique("棋"), title = unique("题");
        String id = league(name, "3");
        topic(token(ADMIN), id, title, 0);
        MainActivity main = login(newPhone());
        setSchool(myToken(), "1");
        AssociationDetailActivity detail = openFromSquare(main, name);
        // The topic count becomes "1" once the detail loads, after the single topic made above.
        // The member count is 1 and the follow count 0 before this user joins.
        waitUntil("counts", () -> text(detail, R.id.tv_topic_num).equals("1"));
        assertEquals("学习", text(detail, R.id.tv_name_cate));
        assertEquals("简介：介绍" + name, text(detail, R.id.tv_introduction));
        assertEquals("1", text(detail, R.id.tv_mem_num));
        assertEquals("0", text(detail, R.id.tv_follow_num));
        // A non-member tapping a topic row gets a refusal toast instead of a new screen.
        tap(row(detail.findViewById(R.id.rv), title).findViewById(R.id.rl));
        waitForToast("您还不是协会成员，请先加入协会");

        // Joins through the API, then backTo resumes the detail so it reloads; the member count
        // goes from 1 to 2 and the topic then opens.
        join(id);
        AppDriver.backTo(detail);
        waitUntil("member", () -> text(detail, R.id.tv_mem_num).equals("2"));
        tap(row(detail.findViewById(R.id.rv), title).findViewById(R.id.rl));
        TopicDetailActivity topic = opened(TopicDetailActivity.class);
        waitUntil("topic", () -> shows(topic, title));
    }

    @Test
    public void followAndUnfollowAnAssociation() {
        String name = unique("关");
        league(name, "1");
        MainActivity main = login(newPhone());
        setSchool(myToken(), "1");
        AssociationDetailActivity detail = openFromSquare(main, name);
        // Following raises the follow count from 0 to 1 and relabels the button. A second tap
        // reverses both.
        tap(detail, R.id.tv_follow);
        waitForToast("已关注");
        waitUntil("followed", () -> text(detail, R.id.tv_follow_num).equals("1"));
        assertEquals("已关注", text(detail, R.id.tv_follow));
        tap(detail, R.id.tv_follow);
        waitForToast("已取关");
        waitUntil("unfollowed", () -> text(detail, R.id.tv_follow_num).equals("0"));
        assertEquals("关注", text(detail, R.id.tv_follow));
    }

    @Test
    public void joinAndLeaveAnAssociation() {
        String name = unique("加"), title = unique("题");
        String id = league(name, "2");
        topic(token(ADMIN), id, title, 0);
        MainActivity main = login(newPhone());
        setSchool(myToken(), "1");
        AssociationDetailActivity detail = openFromSquare(main, name);
        // Publishing is refused with a toast until the user has joined.
        tap(detail, R.id.tv_create);
        waitForToast("加入协会才可以发布");
        tap(detail, R.id.tv_join);
        waitForToast("您已经成功加入该协会");
        waitUntil("joined", () -> text(detail, R.id.tv_mem_num).equals("2"));
        tap(row(detail.findViewById(R.id.rv), title).findViewById(R.id.rl));
        opened(TopicDetailActivity.class);

        // Tapping join again while a member leaves the association only after a confirm in a
        // dialog. The count then returns to 1 and topics are refused again.
        tap(detail, R.id.tv_join);
        tapInDialog("确定");
        waitForToast("您已经成功退出该协会");
        waitUntil("left", () -> text(detail, R.id.tv_mem_num).equals("1"));
        tap(row(detail.findViewById(R.id.rv), title).findViewById(R.id.rl));
        waitForToast("您还不是协会成员，请先加入协会");
    }

    @Test
    public void createAnAssociationFromThePlusMenu() {
        String name = unique("新");
        MainActivity main = login(ADMIN);
        tap(main, R.id.iv_add);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(menu.getContentView().findViewById(R.id.ll_create_association));
        CreateAssociationActivity create = opened(CreateAssociationActivity.class);
        assertTrue(shows(create, "创建协会"));
        // An empty name is refused first. The next name has 21 characters, one over the
        // 20-character limit the toast names.
        tap(create, R.id.tv_create_bottom);
        waitForToast("协会名称不能为空");
        type(create, R.id.et_name, "一二三四五六七八九十一二三四五六七八九十一");
        type(create, R.id.et_detail, "周三晚上练习合唱");
        tap(create, R.id.tv_create_bottom);
        waitForToast("协会名称最多20字");
        type(create, R.id.et_name, name);
        create.<Spinner>findViewById(R.id.spiner_interest).setSelection(1);
        create.<Spinner>findViewById(R.id.spiner_school).setSelection(2);
        // The condition is already true, so this only idles the main looper once, letting the
        // spinners' selection listeners run before the create tap.
        waitUntil("chosen", () -> true);
        tap(create, R.id.tv_create_bottom);
        waitForToast("创建成功");
        assertTrue(create.isFinishing());

        // Sets the user's school before opening the square, whose tab 2 page must then list the
        // new association with the description typed above.
        setSchool(myToken(), "3");
        Fragment square = squareAssociations(main);
        tapTab(square.getView().findViewById(R.id.tb_course_type), 2);
        View music = row(page(square.getChildFragmentManager(), R.id.vp_course, 2), name);
        assertTrue(texts(music).contains("周三晚上练习合唱"));
    }

    @Test
    public void editAnAssociationAndItsAvatar() {
        String name = unique("改"), renamed = unique("新名");
        league(name, "1");
        MainActivity main = login(ADMIN);
        AssociationDetailActivity detail = openFromSquare(main, name);
        // The edit button is polled because it shows only after the detail has loaded for the
        // admin.
        waitUntil("edit button", () -> detail.findViewById(R.id.tv_modify).isShown());
        tap(detail, R.id.tv_modify);
        CreateAssociationActivity edit = opened(CreateAssociationActivity.class);
        assertTrue(shows(edit, "修改协会"));
        waitUntil("filled in", () -> shows(edit, name));
        type(edit, R.id.et_name, renamed);
        tap(edit, R.id.tv_create_bottom);
        waitForToast("修改成功");
        assertTrue(edit.isFinishing());
        AppDriver.backTo(detail);
        waitUntil("renamed", () -> text(detail, R.id.tv_name_item).equals(renamed));

        // The avatar change ends with the same toast text as the rename. waitForToast compares
        // with the latest toast, so the old toast would satisfy it at once unless cleared.
        clearToasts();
        tap(detail, R.id.iv_avatar);
        GroupSteps.pickPictures(1);
        waitForToast("修改成功");
    }

    @Test
    public void deleteAnAssociationFromTheSquare() {
        String name = unique("删"), next = unique("删");
        league(name, "1");
        league(next, "1");
        MainActivity main = login(ADMIN);
        View all = page(squareAssociations(main).getChildFragmentManager(), R.id.vp_course, 0);
        View upper = row(all, name), lower = row(all, next);
        RecyclerView list = (RecyclerView) upper.getParent();
        // Orders the two rows by adapter position so that upper is the one higher in the list.
        if (list.getChildAdapterPosition(upper) > list.getChildAdapterPosition(lower)) {
            View swap = upper;
            upper = lower;
            lower = swap;
        }
        assertTrue(upper.findViewById(R.id.iv_delete).isShown());
        // Both taps go out before either answer comes back.
        upper.findViewById(R.id.iv_delete).performClick();
        lower.findViewById(R.id.iv_delete).performClick();
        waitForToast("删除成功");
        // Both rows must disappear from the all page even though the two answers overlap.
        waitUntil("rows gone", () -> findRow(all, name) == null && findRow(all, next) == null);
    }

    @Test
    public void anOrdinaryUserCanNeitherEditNorDeleteAnAssociation() {
        String name = unique("普");
        league(name, "1");
        MainActivity main = login(newPhone());
        setSchool(myToken(), "1");
        View all = page(squareAssociations(main).getChildFragmentManager(), R.id.vp_course, 0);
        // For an ordinary user the delete icon is GONE in the square row.
        assertEquals(View.GONE, row(all, name).findViewById(R.id.iv_delete).getVisibility());
        AssociationDetailActivity detail = openRow(all, name);
        // Waits for the detail's data before checking the edit button, so the check is not made on
        // a screen that has not loaded yet.
        waitUntil("loaded", () -> text(detail, R.id.tv_mem_num).equals("1"));
        assertEquals(View.GONE, detail.findViewById(R.id.tv_modify).getVisibility());
        tap(detail, R.id.iv_avatar);
        waitForToast("普通用户不可修改协会头像");
    }

    @Test
    public void associationsIFollowFromTheMeTab() {
        String name = unique("随");
        String id = league(name, "1");
        MainActivity main = login(newPhone());
        // Follows through the API with followLeagueStatus "1"; ok asserts that the answer's status
        // is 200.
        FollowAssociationRequest follow = new FollowAssociationRequest();
        follow.id = id;
        follow.followLeagueStatus = "1";
        AppDriver.ok(api().userFollowAssociation(json(follow), myToken()).blockingFirst());
        AssociationSteps.tab(main, R.id.five);
        // Waits for the constants to be cached, then clears them. The follow list then opens as
        // when the constants request failed, and its row must still open.
        AppDriver.dropCachedConstants();
        tap(main, R.id.ll_follow_association);
        FollowListAssociationActivity list = opened(FollowListAssociationActivity.class);
        openRow(list.findViewById(R.id.rv), name);
    }
}
