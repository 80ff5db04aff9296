package com.market.club;

import static com.market.club.AppDriver.api;
import static com.market.club.AppDriver.json;
import static com.market.club.AppDriver.ok;
import static com.market.club.AppDriver.tap;
import static com.market.club.AppDriver.texts;
import static com.market.club.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.SlidingTabLayout;
import com.market.club.activity.GroupInforActivity;
import com.market.club.activity.MainActivity;
import com.market.club.activity.ModifyGroupActivity;
import com.market.club.bean.request.ApplyJoinGroupRequest;
import com.market.club.bean.request.AuditApplyFriendRequest;
import com.market.club.bean.request.CreateActivityRequest;
import com.market.club.bean.request.CreateGroupRequest;
import com.market.club.bean.request.LoginRequest;
import com.market.club.bean.request.ModifyUserInforRequest;
import com.market.club.bean.result.ApplyGroupListResult;
import com.market.club.bean.result.GroupInforResult;
import com.market.club.bean.result.LoginResultBean;
import com.market.club.net.ApiService;
import com.market.club.utils.SpTools;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import backend.BackendServer;

/** Shared steps of the activity-group and group-settings jobs. */
final class ActivitySteps {

    /** An account made through the app's own ApiService, with school 1 (星海大学) so it may create groups. */
    static final class User {
        final String phone, token, number, name;

        User(String phone, String token, String number, String name) {
            this.phone = phone;
            this.token = token;
            this.number = number;
            this.name = name;
        }
    }

    private ActivitySteps() {
    }

    static User register() {
        String phone = AppDriver.newPhone();
        LoginRequest login = new LoginRequest();
        login.phone = phone;
        login.sessionId = api().getVerificationCode(json(login)).blockingFirst().data;
        login.verificationCode = BackendServer.lastCode(phone);
        LoginResultBean.DataDTO data = api().userLogin(json(login)).blockingFirst().data;
        ModifyUserInforRequest school = new ModifyUserInforRequest();
        school.school = "1";
        ok(api().modifyUserinfor(json(school), data.accessToken).blockingFirst());
        return new User(phone, data.accessToken, data.userNumber, data.userName);
    }

    /** Logs the user in from the app's start and waits for the constants the group screens read. */
    static MainActivity login(User user) {
        MainActivity main = AppDriver.login(user.phone);
        waitUntil("constants", () -> !SpTools.getString("constant_json", "").isEmpty());
        return main;
    }

    /** Logs the device's user out, as SetActivity does, and logs another one in. */
    static MainActivity switchTo(User user) {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        AppDriver.logout();
        return login(user);
    }

    /** A club group (groupType 1) of interest 1 at school 1, made through the ApiService. */
    static String club(User owner, String name) {
        CreateGroupRequest request = new CreateGroupRequest();
        request.groupName = name;
        request.interestType = "1";
        request.introduction = name + "的简介";
        request.openFlag = "1";
        request.promoteWord = name + "欢迎你";
        request.organizationLocation = "1";
        return api().createGroup(json(request), owner.token).blockingFirst().data;
    }

    /** An activity group (groupType 2) a year from now, under the club when one is given. */
    static String activity(User owner, String name, String club) {
        return activity(owner, name, club, (Calendar.getInstance().get(Calendar.YEAR) + 1) + "-05-01 09:30:00");
    }

    static String activity(User owner, String name, String club, String time) {
        CreateActivityRequest request = new CreateActivityRequest();
        request.groupName = name;
        request.interestType = "2";
        request.introduction = name + "的简介";
        request.openFlag = "1";
        request.promoteWord = name + "等你来";
        request.organizationLocation = "1";
        request.activityLocation = name + "的地点";
        request.activityTime = time;
        request.associationGroupNumber = club;
        return api().createActivity(json(request), owner.token).blockingFirst().data;
    }

    /** The member applies to the group and the owner agrees. */
    static void join(User owner, User member, String group) {
        ApplyJoinGroupRequest apply = new ApplyJoinGroupRequest();
        apply.groupNumber = group;
        apply.applyNote = "你好";
        ok(api().applyJoinClubGroup(json(apply), member.token).blockingFirst());
        Map<String, String> page = new HashMap<>();
        page.put("pageNum", "1");
        page.put("pageSize", "100");
        for (ApplyGroupListResult.DataDTO.ListDTO row : api().getGroupApplyList(page, owner.token).blockingFirst().data.list) {
            if (row.userNumber.equals(member.number) && row.groupNumber.equals(group) && row.applyDirection == 2) {
                AuditApplyFriendRequest audit = new AuditApplyFriendRequest();
                audit.applyLogId = row.id;
                audit.auditStatus = 2;
                ok(api().auditUserGroup(json(audit), owner.token).blockingFirst());
                return;
            }
        }
        throw new AssertionError("no application from " + member.number);
    }

    /** A member of the activity's club joins it directly. */
    static void joinActivity(User member, String activity) {
        ApplyJoinGroupRequest join = new ApplyJoinGroupRequest();
        join.groupNumber = activity;
        ok(api().applyJoinActivityGroup(json(join), member.token).blockingFirst());
    }

    /** The group's card as the backend gives it to the user. */
    static GroupInforResult.DataDTO group(User user, String number) {
        Map<String, String> query = new HashMap<>();
        query.put("groupNumber", number);
        return api().getGruopInfor(query, user.token).blockingFirst().data;
    }

    /** The screen the app opened last, started as the system starts it; the controller drives its life. */
    static <T extends Activity> ActivityController<T> open(Class<T> expected) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was opened", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup();
    }

    /** Returns to a screen after the one on top of it finished. */
    static <T extends Activity> T back(ActivityController<T> screen) {
        screen.pause().resume();
        return screen.get();
    }

    /** Opens a group's home page from its row in the square's activity list (广场 tab). */
    static <T extends Activity> ActivityController<T> home(MainActivity main, String name, Class<T> screen) {
        AppDriver.tab(main, R.id.four);
        // The row named exactly so, not a club whose name starts with it (such as name + "社").
        View[] hit = new View[1];
        waitUntil("row " + name, () -> (hit[0] = find(root(main), name)) != null && texts(hit[0]).contains(name));
        tap(hit[0]);
        return open(screen);
    }

    /** Opens group information (群聊信息) from the group's home page, reached through the square. */
    static ActivityController<GroupInforActivity> info(MainActivity main, String name, Class<? extends Activity> homeScreen) {
        Activity home = home(main, name, homeScreen).get();
        waitUntil("member", () -> home.findViewById(R.id.rl_infor).isShown());
        tap(home, R.id.rl_infor);
        ActivityController<GroupInforActivity> info = open(GroupInforActivity.class);
        waitUntil("group information", () -> members(info.get()) > 0 && text(info.get(), R.id.tv_title).startsWith(name));
        return info;
    }

    /** Opens one of group information's edit rows and waits for the group's values to load. */
    static ModifyGroupActivity modify(GroupInforActivity info, int row) {
        tap(info, row);
        ModifyGroupActivity modify = open(ModifyGroupActivity.class).get();
        waitUntil("group values", () -> text(modify, R.id.et_name).length() > 0);
        return modify;
    }

    static int members(Activity screen) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) screen.findViewById(R.id.rv)).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps tab i of a SlidingTabLayout. */
    static void tab(SlidingTabLayout tabs, int i) {
        tap((View) tabs.getTitleView(i).getParent());
    }

    /** Waits for a list row (a RecyclerView child) under root whose texts include text. */
    static View row(View root, String text) {
        AtomicReference<View> found = new AtomicReference<>();
        waitUntil("row " + text, () -> {
            found.set(find(root, text));
            return found.get() != null;
        });
        return found.get();
    }

    static View find(View view, String text) {
        if (view instanceof RecyclerView && view.isShown()) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                for (String t : texts(list.getChildAt(i))) {
                    if (t.contains(text)) {
                        return list.getChildAt(i);
                    }
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View hit = find(((ViewGroup) view).getChildAt(i), text);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** Answers the date dialog the app showed (month 1-12). */
    static void pickDate(int year, int month, int day) {
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month - 1, day);
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    static void pickTime(int hour, int minute) {
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

}
