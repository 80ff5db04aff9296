package com.market.club;

import static com.market.club.AppDriver.api;
import static com.market.club.AppDriver.json;
import static com.market.club.AppDriver.ok;
import static com.market.club.AppDriver.opened;
import static com.market.club.AppDriver.tap;
import static com.market.club.AppDriver.type;
import static com.market.club.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.market.club.activity.ApplyFriendListActivity;
import com.market.club.activity.FriendInforActivity;
import com.market.club.activity.MainActivity;
import com.market.club.activity.SearchFriendActivity;
import com.market.club.bean.request.ApplyFriendRequest;
import com.market.club.bean.request.ApplyJoinGroupRequest;
import com.market.club.bean.request.AuditApplyFriendRequest;
import com.market.club.bean.request.CreateGroupRequest;
import com.market.club.bean.request.LoginRequest;
import com.market.club.bean.request.ModifyFriendNameRequest;
import com.market.club.bean.request.ModifyUserInforRequest;
import com.market.club.bean.result.ApplyListBean;
import com.market.club.bean.result.BaseInforOfDataResult;
import com.market.club.bean.result.LoginResultBean;
import com.market.club.net.ApiService;
import com.market.club.utils.SpTools;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import backend.BackendServer;
import io.rong.imkit.userinfo.RongUserInfoManager;

/** Shared steps of the friends and chat tests. */
final class FriendSteps {

    /** A user logged in on the backend, for setting up what another job makes. */
    static final class Account {
        final String phone, token, number, name, imId;

        Account(String phone, String token, String number, String name, String imId) {
            this.phone = phone;
            this.token = token;
            this.number = number;
            this.name = name;
            this.imId = imId;
        }
    }

    private FriendSteps() {
    }

    /** Logs a user in through the app's ApiService (the login job's calls), named as given. */
    static Account account(String name) {
        String phone = AppDriver.newPhone();
        LoginRequest request = new LoginRequest();
        request.phone = phone;
        request.sessionId = api().getVerificationCode(json(request)).blockingFirst().data;
        request.verificationCode = BackendServer.lastCode(phone);
        LoginResultBean.DataDTO data = api().userLogin(json(request)).blockingFirst().data;
        ModifyUserInforRequest rename = new ModifyUserInforRequest();
        rename.userName = name;
        ok(api().modifyUserinfor(json(rename), data.accessToken).blockingFirst());
        return new Account(phone, data.accessToken, data.userNumber, name, data.messageUserId);
    }

    /** The user logged in on the app. */
    static Account me() {
        return new Account(null, SpTools.getString("user_token", ""), SpTools.getString("user_id", ""),
                SpTools.getString("user_name", ""), SpTools.getString("message_user_id", ""));
    }

    /** A friend request sent through the app's ApiService (the request job's call). */
    static void apply(Account from, Account to, String note) {
        ApplyFriendRequest request = new ApplyFriendRequest();
        request.applyNote = note;
        request.friendUserNumber = to.number;
        ok(api().applyUserFriend(json(request), from.token).blockingFirst());
    }

    /** The id of the pending request from one user to another, as the receiver's list gives it. */
    static int requestId(Account to, Account from) {
        Map<String, String> page = new HashMap<>();
        page.put("pageNum", "1");
        page.put("pageSize", "20");
        for (ApplyListBean.DataDTO.ListDTO item : api().getFriendApplyList(page, to.token).blockingFirst().data.list) {
            if (item.applyDirection == 2 && item.userNumber.equals(from.number)) {
                return item.id;
            }
        }
        throw new AssertionError("no request from " + from.name);
    }

    /** The receiver answers a request through the ApiService (the approve job's call): 2 agree, 3 refuse. */
    static void audit(Account to, Account from, int status) {
        AuditApplyFriendRequest request = new AuditApplyFriendRequest();
        request.applyLogId = requestId(to, from);
        request.auditStatus = status;
        ok(api().auditUserFriend(json(request), to.token).blockingFirst());
    }

    /** A remark name set through the ApiService (the remark job's call). */
    static void remark(Account me, Account friend, String notes) {
        ModifyFriendNameRequest request = new ModifyFriendNameRequest();
        request.userNumber = friend.number;
        request.friendNotes = notes;
        ok(api().modifyFriendInfor(json(request), me.token).blockingFirst());
    }

    /** Puts stored values back into the app's storage, as a phone keeps them between runs. */
    static void restore(SharedPreferences storage, Map<String, ?> values) {
        SharedPreferences.Editor editor = storage.edit().clear();
        values.forEach((key, value) -> {
            if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else {
                editor.putString(key, (String) value);
            }
        });
        editor.commit();
    }

    /** A club group the owner creates through the ApiService (the groups' job), by its number. */
    static String group(Account owner, String name) {
        CreateGroupRequest request = new CreateGroupRequest();
        request.groupName = name;
        request.interestType = "1";
        request.organizationLocation = "1";
        request.openFlag = "1";
        request.introduction = "";
        request.promoteWord = "";
        BaseInforOfDataResult result = api().createGroup(json(request), owner.token).blockingFirst();
        assertEquals(result.msg, 200, (int) result.status);
        return result.data;
    }

    /** A request to join a group through the ApiService (the groups' job). */
    static void applyToGroup(Account who, String groupNumber) {
        ApplyJoinGroupRequest request = new ApplyJoinGroupRequest();
        request.groupNumber = groupNumber;
        request.applyNote = "";
        request.school = "1";
        ok(api().applyJoinClubGroup(json(request), who.token).blockingFirst());
    }

    /** Logs the app out and logs the given phone in from the launcher. */
    static MainActivity switchTo(String phone) {
        AppDriver.logout();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return AppDriver.login(phone);
    }

    /** The screen the app opens once its network answer came. */
    static <T extends Activity> T openedLater(Class<T> expected) {
        waitUntil(expected.getSimpleName(),
                () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return opened(expected);
    }

    /** The 好友申请 screen, from the contacts tab. */
    static ApplyFriendListActivity requests(MainActivity main) {
        tap(contacts(main).findViewById(R.id.ll_add_friends));
        return opened(ApplyFriendListActivity.class);
    }

    /** A friend's card, from the friend list, once loaded. */
    static FriendInforActivity card(MainActivity main, Account friend) {
        tap(row(contacts(main).findViewById(R.id.rv), friend.name));
        return loaded(opened(FriendInforActivity.class), friend);
    }

    static FriendInforActivity loaded(FriendInforActivity card, Account user) {
        waitUntil("card", () -> text(card, R.id.tv_id).equals("ID：" + user.number));
        return card;
    }

    /** Searches a user number on the search screen with the keyboard's search key. */
    static SearchFriendActivity search(Activity from, String number) {
        tap(from, R.id.ll_search);
        SearchFriendActivity search = opened(SearchFriendActivity.class);
        type(search, R.id.et_search, number);
        ((EditText) search.findViewById(R.id.et_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return search;
    }

    /** Types a greeting in the add-friend dialog the card opened and taps 发送. */
    static Dialog greet(Activity card, String greeting) {
        tap(card, R.id.tv_add_to_contact);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.et_apply_note)).setText(greeting);
        View window = dialog.getWindow().getDecorView();
        for (int id : new int[] {R.id.et_apply_note, R.id.confirm}) {
            int[] at = new int[2];
            dialog.findViewById(id).getLocationInWindow(at);
            assertTrue("inside the window", at[1] + dialog.findViewById(id).getHeight() <= window.getHeight());
        }
        tap(dialog.findViewById(R.id.confirm));
        return dialog;
    }

    /** Lets answers still on their way arrive, before checking that something did not change. */
    static void settle() {
        long end = System.currentTimeMillis() + 500;
        waitUntil("settle", () -> System.currentTimeMillis() > end);
    }

    /** Closes the top screen with its back arrow and returns to the one below. */
    static void back(Activity top, Activity below) {
        tap(top, R.id.iv_back);
        assertTrue(top.isFinishing());
        AppDriver.backTo(below);
    }

    /** The 联系人 tab's view. */
    static View contacts(MainActivity main) {
        AppDriver.tab(main, R.id.third);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible() && f.getId() == R.id.framelayout) {
                return f.getView();
            }
        }
        throw new AssertionError("no contacts tab");
    }

    /** Waits for the friend list to load empty. */
    static void noFriends(MainActivity main) {
        View friends = contacts(main);
        waitUntil("empty friend list", () -> friends.findViewById(R.id.rl_no_data).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) friends.findViewById(R.id.rv)).getAdapter().getItemCount());
    }

    /** The row of a RecyclerView or ListView under root that shows the text, once it is there. */
    static View row(View root, String text) {
        View[] found = new View[1];
        waitUntil("row " + text, () -> (found[0] = find(root, text)) != null);
        return found[0];
    }

    static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view.getParent() instanceof RecyclerView || view.getParent() instanceof ListView) {
            return AppDriver.texts(view).contains(text) ? view : null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View row = find(group.getChildAt(i), text);
                if (row != null) {
                    return row;
                }
            }
        }
        return null;
    }

    /** Taps a conversation list row as a person does. */
    static void tapConversation(View row) {
        ListView list = (ListView) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /** Types and sends a text on the conversation screen (the IM kit's conversation view). */
    static void send(Activity conversation, String text) {
        View root = conversation.findViewById(R.id.container);
        EditText input = first(root, EditText.class);
        input.setText(text);
        tap(first(root, Button.class));
        row(root, text);
    }

    static <V extends View> V first(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Makes the others the app user's friends: each sends a request through the ApiService and the
     * app user agrees to it on the 好友申请 screen (the approve job's screen).
     */
    static void befriend(MainActivity main, Account... others) {
        for (Account other : others) {
            apply(other, me(), "");
        }
        ApplyFriendListActivity list = requests(main);
        for (Account other : others) {
            tap(row(list.findViewById(R.id.rv), other.name).findViewById(R.id.tv_agree));
            waitUntil("agreed", () -> RongUserInfoManager.getInstance().getUserInfo(other.imId) != null
                    && AppDriver.texts(row(list.findViewById(R.id.rv), other.name)).contains("已添加"));
        }
        back(list, main);
    }
}
