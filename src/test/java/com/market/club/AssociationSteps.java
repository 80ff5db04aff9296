package com.market.club;

import static com.market.club.AppDriver.api;
import static com.market.club.AppDriver.json;
import static com.market.club.AppDriver.ok;
import static com.market.club.AppDriver.opened;
import static com.market.club.AppDriver.tap;
import static com.market.club.AppDriver.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.flyco.tablayout.SlidingTabLayout;
import com.market.club.activity.DataOnlyResult;
import com.market.club.activity.MainActivity;
import com.market.club.activity.association.AssociationDetailActivity;
import com.market.club.bean.request.CreateAssociationlRequest;
import com.market.club.bean.request.CreateMaterialRequest;
import com.market.club.bean.request.CreateReplyDiscussRequest;
import com.market.club.bean.request.DeleteDynamicRequest;
import com.market.club.bean.request.LoginRequest;
import com.market.club.bean.request.ModifyUserInforRequest;
import com.market.club.fragment.AssociationFragment;
import com.market.club.fragment.MyAssociationFragment;
import com.market.club.net.ApiService;
import com.market.club.utils.SpTools;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import backend.BackendServer;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Shared steps for the association, topic and material jobs: preconditions set up through the
 * app's own ApiService, the ways a person reaches an association, rows of the app's lists, and the
 * gallery played for PictureSelector.
 */
final class AssociationSteps {
    static final String ADMIN = "13900000003";
    private static final AtomicInteger NAMES = new AtomicInteger();

    private AssociationSteps() {
    }

    /** A name no other test uses (association names are at most 20 characters). */
    static String unique(String prefix) {
        return prefix + (System.nanoTime() % 100000) + "x" + NAMES.incrementAndGet();
    }

    static String myToken() {
        return SpTools.getString("user_token", "");
    }

    /** A session token for the phone, got as LoginActivity gets one, without its screen. */
    static String token(String phone) {
        LoginRequest request = new LoginRequest();
        request.phone = phone;
        DataOnlyResult session = api().getVerificationCode(json(request)).blockingFirst();
        request.sessionId = session.data;
        request.verificationCode = BackendServer.lastCode(phone);
        return api().userLogin(json(request)).blockingFirst().data.accessToken;
    }

    /** The user's school (ModifySchoolActivity's job). */
    static void setSchool(String token, String school) {
        ModifyUserInforRequest request = new ModifyUserInforRequest();
        request.school = school;
        ok(api().modifyUserinfor(json(request), token).blockingFirst());
    }

    /**
     * An association in school 1 made by the account of type 3; returns its id, found by that
     * account's search (so its school is set to 1).
     */
    static String league(String name, String interest) {
        String admin = token(ADMIN);
        CreateAssociationlRequest request = new CreateAssociationlRequest();
        request.leagueName = name;
        request.interestType = interest;
        request.organizationLocation = "1";
        request.introduction = "介绍" + name;
        ok(api().createAssociation(json(request), admin).blockingFirst());
        setSchool(admin, "1");
        HashMap<String, String> query = new HashMap<>();
        query.put("searchKey", name);
        return "" + api().getSearchAssociationList(query, admin).blockingFirst().data.list.get(0).id;
    }

    /** An activity material made by the account of type 3 (CreateMaterialActivity's job). */
    static void material(String name, String interest, String terms, String tutorials) {
        CreateMaterialRequest request = new CreateMaterialRequest();
        request.activityMaterialName = name;
        request.interestType = interest;
        request.introduction = "简介" + name;
        request.activityRules = "规则" + name;
        request.relatedTerms = terms;
        request.relatedTutorials = tutorials;
        ok(api().createMaterial(json(request), token(ADMIN)).blockingFirst());
    }

    /** The logged-in user joins the association (AssociationDetailActivity's join). */
    static void join(String id) {
        join(myToken(), id);
    }

    static void join(String token, String id) {
        DeleteDynamicRequest request = new DeleteDynamicRequest();
        request.id = id;
        ok(api().joinAssociation(json(request), token).blockingFirst());
    }

    /** A topic with the given number of pictures (CreateTopicActivity's job); returns its id. */
    static String topic(String token, String leagueId, String title, int pictures) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("openFlag", "1").addFormDataPart("topicContent", "内容" + title)
                .addFormDataPart("topicTitle", title).addFormDataPart("leagueId", leagueId);
        for (int i = 0; i < pictures; i++) {
            File png = AppDriver.png();
            body.addFormDataPart("files", png.getName(), RequestBody.create(MediaType.parse("image/png"), png));
        }
        ok(api().createTopic(body.build(), token).blockingFirst());
        HashMap<String, String> query = new HashMap<>();
        query.put("leagueId", leagueId);
        return "" + api().getAssociationTopicList(query, token).blockingFirst().data.list.get(0).id;
    }

    /** A discussion of a topic (TopicDetailActivity's comment); returns its id. */
    static String discuss(String token, String topicId, String content) {
        ok(api().createDiscuss(new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("leagueDiscussContent", content).addFormDataPart("leagueTopicId", topicId).build(), token)
                .blockingFirst());
        HashMap<String, String> query = new HashMap<>();
        query.put("leagueTopicId", topicId);
        return "" + api().getDiscussList(query, token).blockingFirst().data.list.get(0).id;
    }

    /** A reply to a discussion. */
    static void reply(String token, String discussId, String content) {
        CreateReplyDiscussRequest request = new CreateReplyDiscussRequest();
        request.discussId = discussId;
        request.commentContent = content;
        ok(api().createReplyRemark(json(request), token).blockingFirst());
    }

    /** A second goes by, as between a person's taps (the app ignores a repeat tap within one). */
    static void later() {
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
    }

    static void waitForConstants() {
        waitUntil("constants", () -> !SpTools.getString("constant_json", "").isEmpty());
    }

    static void tab(MainActivity main, int item) {
        waitForConstants();
        AppDriver.tab(main, item);
    }

    /** 广场 -> 协会: the square's association pages (AssociationFragment). */
    static Fragment squareAssociations(MainActivity main) {
        tab(main, R.id.four);
        tap(main, R.id.ll_tab_right);
        return find(main.getSupportFragmentManager(), AssociationFragment.class);
    }

    /** 联系人 -> 协会: the associations I belong to, opened at the row of the name. */
    static AssociationDetailActivity openMine(MainActivity main, String name) {
        tab(main, R.id.third);
        tapTab(main.findViewById(R.id.tb_dynamic), 2);
        return openRow(find(main.getSupportFragmentManager(), MyAssociationFragment.class).getView(), name);
    }

    static Fragment find(FragmentManager manager, Class<? extends Fragment> type) {
        for (Fragment f : manager.getFragments()) {
            Fragment found = type.isInstance(f) ? f : find(f.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The view of page i of a FragmentPagerAdapter pager inside the host. */
    static View page(FragmentManager host, int pagerId, int i) {
        Fragment[] page = new Fragment[1];
        waitUntil("page " + i, () -> (page[0] = host.findFragmentByTag("android:switcher:" + pagerId + ":" + i)) != null
                && page[0].getView() != null);
        return page[0].getView();
    }

    static void tapTab(SlidingTabLayout tabs, int i) {
        tap(((ViewGroup) tabs.getChildAt(0)).getChildAt(i));
    }

    /** 广场 -> 协会 -> 全部, opened at the row of the name (the user needs a school). */
    static AssociationDetailActivity openFromSquare(MainActivity main, String name) {
        return openRow(page(squareAssociations(main).getChildFragmentManager(), R.id.vp_course, 0), name);
    }

    /** The row of a loaded list under root that shows the text, swiping the list up to reach it. */
    static View row(View root, String text) {
        View[] found = new View[1];
        waitUntil("row " + text, () -> {
            found[0] = findRow(root, text);
            if (found[0] == null) {
                swipeUp(root);
            }
            return found[0] != null;
        });
        return found[0];
    }

    static void swipeUp(View view) {
        if (view instanceof RecyclerView && view.isShown() && view.canScrollVertically(1)) {
            ((RecyclerView) view).scrollBy(0, view.getHeight() / 2);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                swipeUp(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    static View findRow(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) view;
            for (int i = 0; i < rv.getChildCount(); i++) {
                if (AppDriver.texts(rv.getChildAt(i)).contains(text)) {
                    return rv.getChildAt(i);
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View r = findRow(((ViewGroup) view).getChildAt(i), text);
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    /** Opens an association from a list row. */
    static AssociationDetailActivity openRow(View root, String name) {
        tap(row(root, name).findViewById(R.id.rl));
        AssociationDetailActivity detail = opened(AssociationDetailActivity.class);
        waitUntil("detail of " + name, () -> shows(detail, name));
        return detail;
    }

    static boolean shows(Activity activity, String text) {
        return AppDriver.texts(activity.getWindow().getDecorView()).contains(text);
    }

    /** Scrolls a list to its end, as a swipe up does, which asks for the next page. */
    static void scrollToEnd(RecyclerView list) {
        list.scrollBy(0, 100000);
        waitUntil("scroll", () -> true);
    }

    /** Taps the entry with the text in the dialog on top (a menu or a confirmation). */
    static void tapInDialog(String text) {
        tap(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text));
    }

    static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps into a text box and types, as a person does (the box gets the focus). */
    static void typeInto(Activity activity, int id, String text) {
        View box = activity.findViewById(id);
        box.requestFocus();
        shadowOf(activity).setCurrentFocus(box);
        AppDriver.type(activity, id, text);
    }

    /** Presses the keyboard's action key (search or send) in a text box. */
    static void pressKey(Activity activity, int id, int action) {
        activity.<TextView>findViewById(id).onEditorAction(action);
        waitUntil("key", () -> true);
    }

    /** Forgets the toasts shown so far, so the next wait sees only a new one. */
    static void clearToasts() {
        ShadowToast.reset();
    }
}
