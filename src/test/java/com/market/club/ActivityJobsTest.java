/*
 * Builds users, clubs, activities, memberships and follows through ActivitySteps and the app's
 * ApiService, then logs in and drives the screens to check what each one lists or opens. Creation
 * goes through the plus-menu popup or through a club owner's button, and the fill helper picks the
 * date and time. Expected texts are built from the shared year field and from the defaults that
 * ActivitySteps gives each activity: a brief and a place named after it, and a start on May 1 at
 * 09:30:00. Screens opened on top of one another stay alive, so a test can return to a list and
 * tap it again.
 */
package com.market.club;

import static com.market.club.ActivitySteps.back;
import static com.market.club.ActivitySteps.open;
import static com.market.club.ActivitySteps.pickDate;
import static com.market.club.ActivitySteps.pickTime;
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
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Spinner;

import com.market.club.activity.CreateActivityActivity;
import com.market.club.activity.FollowListActivity;
import com.market.club.activity.GroupActivityDetailActivity;
import com.market.club.activity.HomeActivityActivity;
import com.market.club.activity.HomeGroupActivity;
import com.market.club.activity.MainActivity;
import com.market.club.activity.MyActivityListActivity;
import com.market.club.bean.request.FollowGroupRequest;
import com.market.club.utils.SpTools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Calendar;

/** Activity groups: creating one, a club's activities, the home page, follows, my activities and the detail. */
@RunWith(RobolectricTestRunner.class)
public class ActivityJobsTest {
    /**
     * Next year, so activities picked or made with it lie in the future: with the clock in year Y,
     * the expected times begin with Y+1.
     */
    private final int year = Calendar.getInstance().get(Calendar.YEAR) + 1;

    @Before
    public void setUp() {
        // Starts the backend for each test before any user is registered.
        AppDriver.startBackend();
        // The club page keeps the role in a static field; a fresh app process starts with -1.
        HomeGroupActivity.mGroupRole = -1;
    }

    /**
     * Picks day 7 of the given month in the field's year, at minute 5 of the given hour: month 3
     * and hour 8 give the time text ending in -03-07 08:05:00.
     */
    private void fill(CreateActivityActivity create, String name, String place, int month, int hour) {
        type(create, R.id.et_name, name);
        type(create, R.id.et_loacation, place);
        tap(create, R.id.tv_date);
        pickDate(year, month, 7);
        tap(create, R.id.tv_time);
        pickTime(hour, 5);
    }

    @Test
    public void createAnActivityFromThePlusMenu() {
        // A user who has not chosen a school picks one on the screen.
        MainActivity main = AppDriver.login(AppDriver.newPhone());
        // The create screen is opened only once the app has stored its constant_json preference.
        waitUntil("constants", () -> !SpTools.getString("constant_json", "").isEmpty());
        tap(main, R.id.iv_add);
        // The plus icon opens a popup window, and the create entry is tapped inside the latest
        // one.
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_create_activity));
        CreateActivityActivity create = open(CreateActivityActivity.class).get();
        ((Spinner) create.findViewById(R.id.spiner_school)).setSelection(2);
        type(create, R.id.et_detail, "一起去爬山");
        fill(create, "周末登山", "北山门口", 3, 8);
        tap(create, R.id.tv_create);
        waitForToast("创建成功");
        // A created activity shows a success toast and closes the create screen.
        assertTrue(create.isFinishing());

        AppDriver.tab(main, R.id.five);
        tap(main, R.id.ll_activity_wait);
        MyActivityListActivity list = open(MyActivityListActivity.class).get();
        // The new activity appears in the user's list of activities to attend, with its brief,
        // place and picked time.
        assertEquals(Arrays.asList("活动内容：一起去爬山", "活动地点：北山门口", "活动时间：" + year + "-03-07 08:05:00"),
                texts(row(root(list), "北山门口")));
    }

    @Test
    public void createActivityRefusesMissingOrLongFields() {
        MainActivity main = ActivitySteps.login(register());
        tap(main, R.id.iv_add);
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_create_activity));
        CreateActivityActivity create = open(CreateActivityActivity.class).get();
        // Each tap shows the first check that fails: missing name, then name length, then place,
        // then time.
        tap(create, R.id.tv_create);
        assertEquals("活动名称不能为空", latestToast());
        // Twenty-one characters, one past the 20-character limit the toast names.
        type(create, R.id.et_name, "一二三四五六七八九十一二三四五六七八九十一");
        tap(create, R.id.tv_create);
        assertEquals("活动名称最多20字", latestToast());
        type(create, R.id.et_name, "夜跑");
        tap(create, R.id.tv_create);
        assertEquals("活动地点不能为空", latestToast());
        type(create, R.id.et_loacation, "操场");
        tap(create, R.id.tv_create);
        waitForToast("活动时间不能为空");
        // A refused form keeps the create screen open.
        assertFalse(create.isFinishing());
    }

    @Test
    public void createAnActivityUnderAClub() {
        // The club is made through the ApiService before the app logs in, so the club page loads
        // it already owned.
        ActivitySteps.User me = register();
        ActivitySteps.club(me, "山地车社");
        MainActivity main = ActivitySteps.login(me);
        ActivityController<HomeGroupActivity> home = ActivitySteps.home(main, "山地车社", HomeGroupActivity.class);
        ActivitySteps.tab(home.get().mTabLayout, 1);
        // The club's bottom button is polled until it offers publishing, which it does once the
        // owner's role has arrived.
        waitUntil("owner", () -> "发布活动".equals(home.get().tvJoin.getText().toString()));
        tap(home.get().tvJoin);
        CreateActivityActivity create = open(CreateActivityActivity.class).get();
        fill(create, "环湖骑行", "东湖绿道", 10, 7);
        tap(create, R.id.tv_create);
        waitForToast("创建成功");
        // Back on the club page, the owner's row carries an unbind label after the activity's
        // brief, place and time.
        back(home);
        assertEquals(Arrays.asList("活动内容：环湖骑行", "活动地点：东湖绿道", "活动时间：" + year + "-10-07 07:05:00", "解绑"),
                texts(row(root(home.get()), "环湖骑行")));
    }

    @Test
    public void aClubOwnerUnbindsAnActivityFromTheClub() {
        ActivitySteps.User me = register();
        String club = ActivitySteps.club(me, "围棋社");
        ActivitySteps.activity(me, "围棋赛", club);
        ActivitySteps.activity(me, "复盘会", club);
        MainActivity main = ActivitySteps.login(me);
        ActivityController<HomeGroupActivity> home = ActivitySteps.home(main, "围棋社", HomeGroupActivity.class);
        ActivitySteps.tab(home.get().mTabLayout, 1);
        View row = row(root(home.get()), "围棋赛");
        // Both rows must show before the unbind, so the later check shows a row that was removed
        // and not one that never loaded.
        row(root(home.get()), "复盘会");
        tap(row.findViewById(R.id.tv_unbind));
        waitForToast("您已成功解除绑定");
        // The unbound row disappears while the other activity stays in the club's list.
        waitUntil("row gone", () -> ActivitySteps.find(root(home.get()), "围棋赛") == null);
        row(root(home.get()), "复盘会");
    }

    @Test
    public void anActivityHomePageByRole() {
        ActivitySteps.User owner = register();
        ActivitySteps.User member = register();
        String club = ActivitySteps.club(owner, "合唱团");
        // The member joins so that a second role can view the same club and activity.
        ActivitySteps.join(owner, member, club);
        String activity = ActivitySteps.activity(owner, "新年音乐会", club);
        MainActivity main = ActivitySteps.login(owner);
        HomeActivityActivity home = ActivitySteps.home(main, "新年音乐会", HomeActivityActivity.class).get();
        // The owner's activity page offers publishing a dynamic and shows the empty-data view once
        // it has loaded.
        waitUntil("info", () -> text(home, R.id.tv_join).equals("发布动态") && home.findViewById(R.id.rl_no_data).isShown());
        // The full text of the owner's page in view order, including the activity's id and the
        // defaults that ActivitySteps gives it.
        assertEquals(Arrays.asList("新年音乐会", " (1)", "ID:" + activity, "关注", "粉丝：0", "新年音乐会的简介", "星海大学", "音乐",
                "新年音乐会的地点", year + "-05-01 09:30:00", "动态", "暂无数据", "新年音乐会", "发布动态"), texts(root(home)));
        // The owner sees the info section, and the visitor below does not.
        assertTrue(home.findViewById(R.id.rl_infor).isShown());

        HomeGroupActivity clubHome = ActivitySteps.home(ActivitySteps.switchTo(member), "合唱团", HomeGroupActivity.class).get();
        ActivitySteps.tab(clubHome.mTabLayout, 1);
        View row = row(root(clubHome), "新年音乐会");
        // A member's row lacks the unbind label that only the owner gets.
        assertFalse(texts(row).contains("解绑"));
        tap(row);
        HomeActivityActivity visitor = open(HomeActivityActivity.class).get();
        // The visitor's page offers joining the activity rather than publishing.
        waitUntil("info", () -> text(visitor, R.id.tv_id).equals("ID:" + activity) && text(visitor, R.id.tv_join).equals("加入活动"));
        assertFalse(visitor.findViewById(R.id.rl_infor).isShown());
    }

    @Test
    public void anActivitysDetailOpensFromTheInfoIconOfItsSquareRow() {
        // The activity is created without a club, so it shows as its own row in the square tab.
        ActivitySteps.activity(register(), "晨跑打卡", null);
        ActivitySteps.club(register(), "晨跑社");
        MainActivity main = ActivitySteps.login(register());
        AppDriver.tab(main, R.id.four);
        // Only an activity's row shows the info icon.
        assertEquals(View.GONE, row(root(main), "晨跑社").findViewById(R.id.iv_infor).getVisibility());
        View info = row(root(main), "晨跑打卡").findViewById(R.id.iv_infor);
        assertEquals(View.VISIBLE, info.getVisibility());
        tap(info);
        GroupActivityDetailActivity detail = open(GroupActivityDetailActivity.class).get();
        waitUntil("detail", () -> text(detail, R.id.tv_title).equals("晨跑打卡"));
        // The detail screen shows the default brief, place and time, with one participant.
        assertEquals(Arrays.asList("活动内容：晨跑打卡的简介", "活动地点：晨跑打卡的地点", "活动时间：" + year + "-05-01 09:30:00",
                "参与人数：1"), Arrays.asList(text(detail, R.id.tv_content), text(detail, R.id.tv_location),
                text(detail, R.id.tv_time), text(detail, R.id.tv_num)));
    }

    @Test
    public void groupsIFollow() {
        ActivitySteps.User owner = register();
        ActivitySteps.User me = register();
        String club = ActivitySteps.club(owner, "摄影社");
        String activity = ActivitySteps.activity(owner, "外滩夜拍", null);
        ActivitySteps.activity(owner, "不关注的活动", null);
        // Following has its own test: set up through the app's ApiService.
        for (String group : new String[]{club, activity}) {
            FollowGroupRequest follow = new FollowGroupRequest();
            follow.groupNumber = group;
            follow.followGroupStatus = "1";
            // A status of 1 marks the group as followed.
            AppDriver.ok(AppDriver.api().followGruop(AppDriver.json(follow), me.token).blockingFirst());
        }
        MainActivity main = ActivitySteps.login(me);
        AppDriver.tab(main, R.id.five);
        tap(main, R.id.ll_follow);
        FollowListActivity list = open(FollowListActivity.class).get();
        // Activity rows label the name, id and brief in a fixed order.
        assertEquals(Arrays.asList("群名：外滩夜拍", "群id：" + activity, "群简介：外滩夜拍的简介"), texts(row(root(list), "外滩夜拍")));
        assertNull(ActivitySteps.find(root(list), "不关注的活动"));
        tap(row(root(list), "外滩夜拍"));
        HomeActivityActivity activityHome = open(HomeActivityActivity.class).get();
        waitUntil("activity home", () -> text(activityHome, R.id.tv_id).equals("ID:" + activity));
        // The list stays under the activity page, so its club row can still be tapped, and it
        // opens the club page instead.
        tap(row(root(list), "摄影社"));
        HomeGroupActivity clubHome = open(HomeGroupActivity.class).get();
        waitUntil("club home", () -> text(clubHome, R.id.tv_id).equals("ID:" + club));
    }

    @Test
    public void myActivitiesToAttend() {
        ActivitySteps.User owner = register();
        ActivitySteps.User me = register();
        String mine = ActivitySteps.activity(me, "读书分享", null);
        ActivitySteps.activity(owner, "别人的活动", null);
        // Dated three years before the field's year, so it is in the past and must not count as
        // waiting.
        ActivitySteps.activity(me, "前年的活动", null, (year - 3) + "-01-01 10:00:00");
        MainActivity main = ActivitySteps.login(me);
        AppDriver.tab(main, R.id.five);
        tap(main, R.id.ll_activity_wait);
        MyActivityListActivity list = open(MyActivityListActivity.class).get();
        assertEquals("待参与活动", text(list, R.id.tv_title));
        View row = row(root(list), "读书分享");
        // Only the user's own upcoming activity is listed, not another user's and not a past one.
        assertNull(ActivitySteps.find(root(list), "别人的活动"));
        assertNull(ActivitySteps.find(root(list), "前年的活动"));
        tap(row);
        HomeActivityActivity home = open(HomeActivityActivity.class).get();
        // Tapping the row opens that activity's page, identified by its id.
        waitUntil("home", () -> text(home, R.id.tv_id).equals("ID:" + mine));
    }
}
