package com.market.club;

import static com.market.club.AppDriver.api;
import static com.market.club.AppDriver.json;
import static com.market.club.AppDriver.ok;
import static com.market.club.AppDriver.opened;
import static com.market.club.AppDriver.tap;
import static com.market.club.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.SlidingTabLayout;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.market.club.activity.ApplyGroupListActivity;
import com.market.club.activity.ApplyJoinActivity;
import com.market.club.activity.HomeGroupActivity;
import com.market.club.activity.MainActivity;
import com.market.club.activity.ModifySchoolActivity;
import com.market.club.activity.SearchActivityActivity;
import com.market.club.activity.SearchGroupActivity;
import com.market.club.bean.request.ApplyJoinGroupRequest;
import com.market.club.bean.request.AuditApplyFriendRequest;
import com.market.club.bean.request.CreateActivityRequest;
import com.market.club.bean.request.CreateGroupRequest;
import com.market.club.bean.request.LoginRequest;
import com.market.club.bean.request.PublishDynamicRemarkRequest;
import com.market.club.bean.result.ApplyGroupListResult;
import com.market.club.bean.result.LoginResultBean;
import com.market.club.fragment.DynamicFragment;
import com.market.club.fragment.GroupFragment;
import com.market.club.net.ApiService;
import com.market.club.utils.SpTools;

import io.rong.imkit.userinfo.RongUserInfoManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Shared steps of the group, group chat and dynamics jobs: accounts, groups, members and posts set
 * up through the app's own ApiService, and the taps that reach a group's screens.
 */
public final class GroupSteps {

    private GroupSteps() {
    }

    /** The token of the user logged in on this device. */
    public static String me() {
        return SpTools.getString("user_token", "");
    }

    /** A second account, logged in with the code the backend sent, as another phone would. */
    public static LoginResultBean.DataDTO account() {
        LoginRequest request = new LoginRequest();
        request.phone = AppDriver.newPhone();
        request.sessionId = api().getVerificationCode(json(request)).blockingFirst().data;
        request.verificationCode = BackendServer.lastCode(request.phone);
        LoginResultBean result = api().userLogin(json(request)).blockingFirst();
        ok(result);
        return result.data;
    }

    /** A club group (groupType 1) at school 1, open to the square; returns its number. */
    public static String club(String token, String name, String interest) {
        CreateGroupRequest request = new CreateGroupRequest();
        request.groupName = name;
        request.interestType = interest;
        request.introduction = name + "的简介";
        request.openFlag = "1";
        request.promoteWord = name + "欢迎你";
        request.organizationLocation = "1";
        return api().createGroup(json(request), token).blockingFirst().data;
    }

    /** An activity group (groupType 2) at school 1, bound to the club when one is given. */
    public static String activity(String token, String name, String club) {
        CreateActivityRequest request = new CreateActivityRequest();
        request.groupName = name;
        request.interestType = "1";
        request.introduction = name + "的简介";
        request.openFlag = "1";
        request.promoteWord = name + "欢迎你";
        request.organizationLocation = "1";
        request.activityLocation = "东操场";
        request.activityTime = "2099-05-01 09:30:00";
        request.associationGroupNumber = club;
        return api().createActivity(json(request), token).blockingFirst().data;
    }

    /** Asks to join the group with the note. */
    public static void apply(String token, String group, String note) {
        ApplyJoinGroupRequest apply = new ApplyJoinGroupRequest();
        apply.groupNumber = group;
        apply.applyNote = note;
        ok(api().applyJoinClubGroup(json(apply), token).blockingFirst());
    }

    /** The member applies to the group and its owner agrees. */
    public static void join(String ownerToken, String memberToken, String group) {
        apply(memberToken, group, "请让我加入");
        Map<String, String> page = new HashMap<>();
        page.put("pageNum", "1");
        page.put("pageSize", "20");
        for (ApplyGroupListResult.DataDTO.ListDTO row : api().getGroupApplyList(page, ownerToken).blockingFirst().data.list) {
            if (row.applyDirection == 2 && row.statusX == 1 && group.equals(row.groupNumber)) {
                AuditApplyFriendRequest audit = new AuditApplyFriendRequest();
                audit.applyLogId = row.id;
                audit.auditStatus = 2;
                ok(api().auditUserGroup(json(audit), ownerToken).blockingFirst());
            }
        }
    }

    /** Posts a dynamic with the given pictures (file contents) and returns its id. */
    public static int post(String token, String group, String text, boolean open, int pictures) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("openFlag", open ? "1" : "0").addFormDataPart("dynamicContent", text)
                .addFormDataPart("groupNumber", group);
        for (int i = 0; i < pictures; i++) {
            body.addFormDataPart("files", "p" + i + ".png", RequestBody.create(MediaType.parse("image/*"), new byte[]{(byte) i}));
        }
        ok(api().createDynamic(body.build(), token).blockingFirst());
        Map<String, String> page = new HashMap<>();
        page.put("groupNumber", group);
        page.put("pageNum", "1");
        page.put("pageSize", "1");
        return api().getGroupDynamicList(page, token).blockingFirst().data.list.get(0).id;
    }

    public static void comment(String token, int dynamic, String text, String atUserNumber) {
        PublishDynamicRemarkRequest request = new PublishDynamicRemarkRequest();
        request.commentContent = text;
        request.groupDynamicId = String.valueOf(dynamic);
        request.atUserNumber = atUserNumber;
        ok(api().createDiscussGroup(json(request), token).blockingFirst());
    }

    /** The fragment of that class shown anywhere in the activity (tabs and their pages). */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        List<Fragment> all = new ArrayList<>(activity.getSupportFragmentManager().getFragments());
        for (int i = 0; i < all.size(); i++) {
            if (type.isInstance(all.get(i))) {
                return (T) all.get(i);
            }
            all.addAll(all.get(i).getChildFragmentManager().getFragments());
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A second passes, as between two taps of a person (the app ignores quicker repeats). */
    public static void later() {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
    }

    /** Taps a row of the "+" menu. */
    public static void plus(MainActivity main, int row) {
        tap(main, R.id.iv_add);
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(row));
    }

    /** Waits until the app asks for another screen and opens it. */
    public static <T extends Activity> T next(Class<T> type) {
        waitUntil(type.getSimpleName(), () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return opened(type);
    }

    /** Forgets the screens the app asked for so far, so that opened() sees the next one. */
    public static void clearStarted() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drained
        }
    }

    /**
     * The square sends a user with no school to choose one first (status 3001): chooses the
     * school in the row given, then starts the app again, whose lists load with that school.
     */
    public static MainActivity chooseSchool(MainActivity main, int row) {
        waitUntil("constants", () -> !SpTools.getString("constant_json", "").isEmpty());
        AppDriver.tab(main, R.id.four);
        ModifySchoolActivity school = next(ModifySchoolActivity.class);
        clearStarted();
        RecyclerView rv = school.findViewById(R.id.rv);
        tap(rows(rv).get(row));
        tap(school, R.id.tv_commit_bottom);
        AppDriver.waitForToast("修改成功");
        return AppDriver.launch();
    }

    /** The row views of a list, laid out from its top on a screen tall enough for all of them. */
    public static List<View> rows(RecyclerView rv) {
        rv.scrollToPosition(0);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        List<View> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            out.add(rv.getChildAt(i));
        }
        return out;
    }

    /** The texts of all its rows. */
    public static List<String> shown(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        for (View row : rows(rv)) {
            out.addAll(AppDriver.texts(row));
        }
        return out;
    }

    /** The row showing that text. */
    public static View row(RecyclerView rv, String text) {
        for (View row : rows(rv)) {
            if (AppDriver.texts(row).contains(text)) {
                return row;
            }
        }
        throw new AssertionError("no row " + text + " in " + shown(rv));
    }

    /** Swipes the list up to its end, where a pull-load-more list asks for the next page. */
    public static void scrollToEnd(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1200);
        rv.scrollBy(0, 1000000);
        waitUntil("scroll", () -> true);
    }

    /** Taps the tab title at that index. */
    public static void tapTab(SlidingTabLayout tabs, int index) {
        tap(((ViewGroup) tabs.getChildAt(0)).getChildAt(index));
    }

    /** The inner list of a PullLoadMoreRecyclerView. */
    public static RecyclerView list(Activity activity, int id) {
        return ((View) activity.findViewById(id)).findViewById(R.id.recycler_view);
    }

    /** Types into a box after tapping it, so that the box has the screen's focus. */
    public static void enter(EditText box, String text) {
        box.requestFocus();
        Context context = box.getContext();
        while (!(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        shadowOf((Activity) context).setCurrentFocus(box);
        box.setText(text);
        waitUntil("typing", () -> true);
    }

    /** 联系人 → 群申请 → search by number: the group's home page. */
    public static <T extends Activity> T openGroup(MainActivity main, String number, Class<T> home) {
        AppDriver.tab(main, R.id.third);
        tap(main.findViewById(R.id.ll_add_group));
        ApplyGroupListActivity apply = opened(ApplyGroupListActivity.class);
        tap(apply, R.id.ll_search);
        SearchGroupActivity search = opened(SearchGroupActivity.class);
        AppDriver.type(search, R.id.et_search, number);
        tap(search, R.id.ll_search);
        T screen = next(home);
        waitUntil("group card", () -> text(screen, R.id.tv_id).equals("ID:" + number));
        return screen;
    }

    /** The list of the square's activity page for that interest tab. */
    public static RecyclerView square(MainActivity main, int interest) {
        GroupFragment groups = fragment(main, GroupFragment.class);
        for (Fragment page : groups.getChildFragmentManager().getFragments()) {
            if (String.valueOf(interest).equals(page.getArguments().getString("id"))) {
                return page.getView().findViewById(R.id.recycler_view);
            }
        }
        throw new AssertionError("no page " + interest);
    }

    /** Types the keyword and presses the keyboard's search key. */
    public static RecyclerView search(SearchActivityActivity search, String key) {
        EditText box = search.findViewById(R.id.et_search);
        enter(box, key);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return list(search, R.id.rv);
    }

    /** The group's home page → 加入社团: the request screen, once it has loaded the group. */
    public static ApplyJoinActivity askToJoin(MainActivity main, String number) {
        HomeGroupActivity home = openGroup(main, number, HomeGroupActivity.class);
        tap(home, R.id.tv_join);
        ApplyJoinActivity apply = opened(ApplyJoinActivity.class);
        waitUntil("group", () -> ReflectionHelpers.<Boolean>getField(apply, "mGroupInforLoaded"));
        return apply;
    }

    /** 联系人 → 群申请. */
    public static ApplyGroupListActivity requests(MainActivity main) {
        AppDriver.tab(main, R.id.third);
        tap(main.findViewById(R.id.ll_add_group));
        ApplyGroupListActivity requests = opened(ApplyGroupListActivity.class);
        waitUntil("requests", () -> list(requests, R.id.rv).getAdapter().getItemCount() > 0);
        return requests;
    }

    /** The 动态 tab's list of a club's home page. */
    public static RecyclerView feed(HomeGroupActivity home) {
        return fragment(home, DynamicFragment.class).getView().findViewById(R.id.recycler_view);
    }

    /** Taps the only entry of the bottom menu, which must be the one given. */
    public static void menu(String entry) {
        ViewGroup entries = ShadowDialog.getLatestDialog().findViewById(R.id.lay_container);
        assertEquals(List.of(entry), AppDriver.texts(entries));
        tap(entries.getChildAt(entries.getChildCount() - 1));
    }

    /**
     * Plays the gallery after a picture picker was opened: picks "从相册中选择", and when the app
     * has asked PictureSelector for pictures, hands back that many small PNG files, compressed by
     * the app's own compress engine.
     */
    public static void pickPictures(int count) {
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        Intent gallery = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PictureSelectorSupporterActivity.class.getName(), gallery.getComponent().getClassName());
        AppDriver.pickPictures(count);
    }
}
