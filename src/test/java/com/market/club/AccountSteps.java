package com.market.club;

import static com.market.club.AppDriver.tap;
import static com.market.club.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.market.club.activity.LoginActivity;
import com.market.club.activity.MainActivity;
import com.market.club.bean.result.AssociationListResultNew;
import com.market.club.bean.result.BaseInforOfResult;
import com.market.club.fragment.MeFragment;
import com.market.club.net.ApiService;
import com.market.club.net.NetWorkManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer;
import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** Shared steps of the account, profile and Me-tab tests. */
final class AccountSteps {
    static final ApiService API = NetWorkManager.getApiService();

    private AccountSteps() {
    }

    /** Shows the Me tab and returns its view. */
    static View meTab(MainActivity main) {
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation_view)).setSelectedItemId(R.id.five);
        return fragment(main, MeFragment.class);
    }

    /** Taps the Me grid's entry with this label and returns the screen it opened. */
    static <T extends Activity> T meEntry(MainActivity main, String label, Class<T> screen) {
        tap(row(meTab(main).findViewById(R.id.rv), label).findViewById(R.id.rl));
        return AppDriver.opened(screen);
    }

    /** The screen the app opens once an answer from the backend has come. */
    static <T extends Activity> T awaitOpened(Class<T> screen) {
        waitUntil(screen.getSimpleName(), () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return AppDriver.opened(screen);
    }

    /** The list's row that shows this text, once the list (the first one under the view) has loaded it. */
    static View row(View under, String text) {
        RecyclerView list = list(under);
        View[] found = new View[1];
        waitUntil("a row with " + text, () -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (AppDriver.texts(list.getChildAt(i)).stream().anyMatch(t -> t.contains(text))) {
                    found[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Runs the step and waits for the toast it shows (a new one, not an earlier one). */
    static void expectToast(String text, Runnable step) {
        int before = ShadowToast.shownToastCount();
        step.run();
        waitUntil("toast " + text, () -> ShadowToast.shownToastCount() > before && text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Ticks the agreement, asks for a code and logs in with the code the backend sent. */
    static void submitLogin(LoginActivity login, String phone) {
        AppDriver.type(login, R.id.et_phone, phone);
        tap(login, R.id.iv_check);
        expectToast("短信验证码发送成功，请注意查收", () -> tap(login, R.id.tv_get_code));
        AppDriver.type(login, R.id.et_code, BackendServer.lastCode(phone));
        tap(login, R.id.tv_login);
    }

    /** Taps the confirm button of the dialog shown last. */
    static void confirmDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog.findViewById(R.id.confirm));
    }

    /** The app's own started intents, drained, for steps that open several at once. */
    static List<Intent> startedIntents() {
        List<Intent> out = new ArrayList<>();
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            out.add(i);
        }
        return out;
    }

    /** Logs in on another device (through the app's ApiService) and returns that session's token. */
    static String loginElsewhere(String phone) {
        String session = API.getVerificationCode(json("phone", phone)).blockingFirst().data;
        return API.userLogin(json("phone", phone, "verificationCode", BackendServer.lastCode(phone), "sessionId", session))
                .blockingFirst().data.accessToken;
    }

    static RequestBody json(String... keyValues) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
    }

    static RequestBody form(String... keyValues) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (int i = 0; i < keyValues.length; i += 2) {
            body.addFormDataPart(keyValues[i], keyValues[i + 1]);
        }
        return body.build();
    }

    /** Runs a precondition call and checks the backend took it. */
    static <R extends BaseInforOfResult> R ok(Observable<R> call) {
        R result = call.blockingFirst();
        assertEquals(result.msg, 200, (int) result.status);
        return result;
    }

    /** A club group made on another device: its number. */
    static String club(String token, String name) {
        return API.createGroup(json("groupName", name, "interestType", "1", "introduction", "周末活动", "openFlag", "1",
                "promoteWord", "欢迎加入", "organizationLocation", "1"), token).blockingFirst().data;
    }

    /** Posts a dynamic in the group from another device and returns its id. */
    static int dynamic(String token, String group, String content) {
        ok(API.createDynamic(form("openFlag", "1", "dynamicContent", content, "groupNumber", group), token));
        Map<String, String> page = new HashMap<>();
        page.put("groupNumber", group);
        return ok(API.getGroupDynamicList(page, token)).data.list.get(0).id;
    }

    /** An association the account-type-3 user makes, joined by the token's user: its id. */
    static String league(String token, String name) {
        String admin = loginElsewhere("13900000003");
        ok(API.createAssociation(json("leagueName", name, "interestType", "2", "organizationLocation", "1",
                "introduction", "一起唱歌"), admin));
        for (AssociationListResultNew.DataDTO l : ok(API.getAssociationList(new HashMap<>(), admin)).data) {
            if (l.leagueName.equals(name)) {
                ok(API.joinAssociation(json("id", "" + l.id), token));
                return "" + l.id;
            }
        }
        throw new AssertionError("no association " + name);
    }

    /** Posts a topic in the association from another device and returns its id. */
    static int topic(String token, String league, String title) {
        ok(API.createTopic(form("openFlag", "1", "topicContent", title + "，大家怎么看？", "topicTitle", title, "leagueId", league), token));
        HashMap<String, String> page = new HashMap<>();
        page.put("leagueId", league);
        return API.getAssociationTopicList(page, token).blockingFirst().data.list.get(0).id;
    }

    /** The first list under the view (the view itself when it is one). */
    static RecyclerView list(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = list(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view of the screen's fragment of this class (tabs inside tabs included). */
    static View fragment(FragmentActivity screen, Class<? extends Fragment> type) {
        AppDriver.waitUntil("pages", () -> true);
        View view = fragment(screen.getSupportFragmentManager().getFragments(), type);
        if (view == null) {
            throw new AssertionError("no " + type.getSimpleName());
        }
        return view;
    }

    private static View fragment(List<Fragment> fragments, Class<? extends Fragment> type) {
        for (Fragment f : fragments) {
            View view = type.isInstance(f) ? f.getView() : fragment(f.getChildFragmentManager().getFragments(), type);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    /** Taps the entry with this text in the menu dialog shown last. */
    static void tapMenu(String text) {
        ArrayList<View> found = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        tap(found.get(0));
    }

    /** Whether the image view's last picture request (Glide's) was for this address. */
    static boolean shownPicture(View image, String url) {
        return String.valueOf(image.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag)).contains("[model=" + url + ",");
    }
}
