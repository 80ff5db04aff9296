/*
 * Drives the app under Robolectric to file a report from four places: a friend's profile, a group
 * dynamic's menu, the group's info screen and an association topic's menu. It first builds the
 * other user's data through API calls made with tokens from loginElsewhere. It then logs the first
 * phone into the app and walks the screens to each complaint form. Each of the four paths ends in
 * report, so the screens must be reached in this order, each step starting from the screen the one
 * before left open.
 */
package com.market.club;

import static com.market.club.AccountSteps.API;
import static com.market.club.AccountSteps.club;
import static com.market.club.AccountSteps.dynamic;
import static com.market.club.AccountSteps.expectToast;
import static com.market.club.AccountSteps.fragment;
import static com.market.club.AccountSteps.json;
import static com.market.club.AccountSteps.league;
import static com.market.club.AccountSteps.loginElsewhere;
import static com.market.club.AccountSteps.ok;
import static com.market.club.AccountSteps.row;
import static com.market.club.AccountSteps.tapMenu;
import static com.market.club.AccountSteps.topic;
import static com.market.club.AppDriver.login;
import static com.market.club.AppDriver.newPhone;
import static com.market.club.AppDriver.opened;
import static com.market.club.AppDriver.tap;
import static com.market.club.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.market.club.activity.ApplyGroupListActivity;
import com.market.club.activity.ComplaintActivity;
import com.market.club.activity.FriendInforActivity;
import com.market.club.activity.GroupInforActivity;
import com.market.club.activity.HomeGroupActivity;
import com.market.club.activity.MainActivity;
import com.market.club.activity.ModifyFriendInforActivity;
import com.market.club.activity.SearchGroupActivity;
import com.market.club.activity.association.AssociationDetailActivity;
import com.market.club.fragment.ContactFragment;
import com.market.club.fragment.DynamicFragment;
import com.market.club.fragment.FriendFragment;
import com.market.club.fragment.MyAssociationFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class ReportJobsTest {

    @Before
    public void setUp() {
        // Runs before each test, ahead of any API call or login in the test body.
        AppDriver.startBackend();
    }

    /** Picks the third reason, adds a note and sends the report from the complaint screen. */
    private static void report(String moduleType, String moduleId) {
        // Checking the extras before anything else makes a wrong module type or id fail here,
        // before a report is sent.
        ComplaintActivity complaint = opened(ComplaintActivity.class);
        assertEquals(moduleType, complaint.getIntent().getStringExtra(ComplaintActivity.module_type));
        assertEquals(moduleId, complaint.getIntent().getStringExtra(ComplaintActivity.module_id));
        tap(complaint, R.id.tv_3);
        type(complaint, R.id.et_complaint, "多次发布广告");
        // The toast is expected around the confirm tap, so it must come from this submission.
        expectToast("您的举报提交成功", () -> tap(complaint, R.id.tv_confirm));
        assertTrue(complaint.isFinishing());
    }

    @Test
    public void reportsAUserAGroupADynamicAndATopic() {
        // Another user's group, dynamic and topic, and a friendship, made on the devices.
        String phone = newPhone();
        // The first phone gives the token here and is logged into the app below, so the friend
        // request, the league membership and the app session belong to one account.
        String mine = loginElsewhere(phone);
        String theirs = loginElsewhere(newPhone());
        // The other user's number is both the friend target and the module id the user report must
        // carry.
        String them = API.getUserInfo(theirs).blockingFirst().data.userNumber;
        ok(API.applyUserFriend(json("applyNote", "你好", "friendUserNumber", them), mine));
        // The first entry of the receiver's apply list is taken as this request, and the receiver
        // audits it before the friend row is looked up by name in the app.
        int apply = ok(API.getFriendApplyList(new HashMap<>(), theirs)).data.list.get(0).id;
        ok(API.auditUserFriend(json("applyLogId", "" + apply, "auditStatus", "2"), theirs));
        String group = club(theirs, "街舞社");
        int dynamic = dynamic(theirs, group, "本周五晚上练习");
        // The phone is appended so the league name, and the row later found by it, differ between
        // runs.
        String league = league(theirs, "天文协会" + phone);
        ok(API.joinAssociation(json("id", league), mine));
        int topic = topic(theirs, league, "周末看流星雨");
        String theirName = API.getUserInfo(theirs).blockingFirst().data.userName;

        MainActivity main = login(phone);
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation_view)).setSelectedItemId(R.id.third);
        // The contacts view is kept for its add-group button and its view pager later on.
        View contacts = fragment(main, ContactFragment.class);
        tap(row(fragment(main, FriendFragment.class), theirName).findViewById(R.id.rl));
        tap(opened(FriendInforActivity.class), R.id.rl_remark);
        tap(opened(ModifyFriendInforActivity.class), R.id.tv_complaint);
        report("1", them);

        tap(contacts.findViewById(R.id.ll_add_group));
        tap(opened(ApplyGroupListActivity.class), R.id.ll_search);
        SearchGroupActivity search = opened(SearchGroupActivity.class);
        // The search text is the value club returned, which is also the module id the group report
        // must carry.
        type(search, R.id.et_search, group);
        ((EditText) search.findViewById(R.id.et_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        HomeGroupActivity home = AccountSteps.awaitOpened(HomeGroupActivity.class);
        tap(row(fragment(home, DynamicFragment.class), "本周五晚上练习").findViewById(R.id.iv_three_point));
        tapMenu("举报");
        // The dynamic's id is an int, so it is made a string to compare with the intent extra.
        report("3", "" + dynamic);
        // After the dynamic report finishes, the group home screen leads on to the group's info
        // and its complaint entry.
        tap(home, R.id.rl_infor);
        tap(opened(GroupInforActivity.class), R.id.rl_complaint);
        report("2", group);

        ((ViewPager) contacts.findViewById(R.id.vp_dynamic)).setCurrentItem(2);
        // Page 2 of the contacts pager is selected before the joined league's row is looked up in
        // MyAssociationFragment.
        tap(row(fragment(main, MyAssociationFragment.class), "天文协会" + phone).findViewById(R.id.rl));
        AssociationDetailActivity detail = opened(AssociationDetailActivity.class);
        tap(row(detail.findViewById(R.id.rv), "周末看流星雨").findViewById(R.id.iv_three_point));
        tapMenu("举报");
        report("4", "" + topic);
    }
}
