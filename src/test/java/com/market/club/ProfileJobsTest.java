/*
 * Robolectric tests of the Me tab's profile: the summary header, the profile screen with nickname,
 * school and avatar changes, the Me grid loaded from the backend, and the feedback form with its
 * picture limit. Each change is made through the app's screens and then checked where it applies:
 * the backend user read with the stored token, the profile screen, and the Me tab after backTo.
 * SpTools supplies the token, user id, head image and constants that the app saved. The helpers
 * chooseSchool, addPictures and addTileShown hold steps that several tests repeat.
 */
package com.market.club;

import static com.market.club.AccountSteps.API;
import static com.market.club.AccountSteps.expectToast;
import static com.market.club.AccountSteps.json;
import static com.market.club.AccountSteps.meEntry;
import static com.market.club.AccountSteps.meTab;
import static com.market.club.AccountSteps.ok;
import static com.market.club.AccountSteps.row;
import static com.market.club.AccountSteps.shownPicture;
import static com.market.club.AccountSteps.startedIntents;
import static com.market.club.AppDriver.login;
import static com.market.club.AppDriver.newPhone;
import static com.market.club.AppDriver.opened;
import static com.market.club.AppDriver.tap;
import static com.market.club.AppDriver.texts;
import static com.market.club.AppDriver.type;
import static com.market.club.AppDriver.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.market.club.activity.AuditListActivity;
import com.market.club.activity.FeedBackActivity;
import com.market.club.activity.InviteFriendActivity;
import com.market.club.activity.MainActivity;
import com.market.club.activity.ModifyNameActivity;
import com.market.club.activity.ModifySchoolActivity;
import com.market.club.activity.MyDynamiclistActivity;
import com.market.club.activity.PersonInforActivity;
import com.market.club.activity.ReplyMeListActivity;
import com.market.club.activity.SetActivity;
import com.market.club.bean.result.LoginResultBean;
import com.market.club.utils.SpTools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    @Before
    public void setUp() {
        AppDriver.startBackend();
    }

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    private static LoginResultBean.DataDTO backendUser() {
        // Reads the user back from the backend with the token the app stored, so assertions
        // compare the screens with the server rather than with the app's own copy.
        return API.getUserInfo(SpTools.getString("user_token", "")).blockingFirst().data;
    }

    @Test
    public void meTabShowsTheProfileSummary() {
        String phone = newPhone();
        // The school is set on another device first, so the login answer carries it.
        ok(API.modifyUserinfor(json("school", "2"), AccountSteps.loginElsewhere(phone)));
        View me = meTab(login(phone));
        LoginResultBean.DataDTO user = backendUser();
        // The header's first three texts, in order, are the name, the ID with its prefix, and the
        // school with its label.
        assertEquals(Arrays.asList(user.userName, "ID:" + user.userNumber, "学校：青山理工学院"), texts(me).subList(0, 3));
        assertTrue(shownPicture(me.findViewById(R.id.iv_avatar), user.profilePhotoAddress));
    }

    @Test
    public void theProfileOpensFromTheMeTabAndChangesTheNickname() {
        String phone = newPhone();
        MainActivity main = login(phone);
        // Every part of the profile header opens the profile.
        for (int part : new int[]{R.id.iv_avatar, R.id.tv_nick_name, R.id.tv_id, R.id.tv_school}) {
            tap(meTab(main).findViewById(part));
            opened(PersonInforActivity.class);
        }
        tap(meTab(main).findViewById(R.id.tv_edit));
        PersonInforActivity profile = opened(PersonInforActivity.class);
        LoginResultBean.DataDTO user = backendUser();
        assertEquals(user.userName, text(profile, R.id.tv_nick_name));
        assertEquals(phone, text(profile, R.id.tv_phone));
        assertEquals(user.userNumber, text(profile, R.id.tv_id));

        tap(profile, R.id.rl_nick_name);
        ModifyNameActivity edit = opened(ModifyNameActivity.class);
        assertEquals(user.userName, text(edit, R.id.et_name));
        // With the name cleared, saving gives the empty-name toast and no change, so only the
        // second save changes the backend name.
        type(edit, R.id.et_name, "");
        expectToast("用户名不能为空", () -> tap(edit, R.id.tv_save));
        type(edit, R.id.et_name, "山间小溪");
        expectToast("修改成功", () -> tap(edit, R.id.tv_save));
        assertTrue(edit.isFinishing());
        assertEquals("山间小溪", backendUser().userName);
        // After the editor finishes, the profile and then the Me tab are each checked to show the
        // new name.
        AppDriver.backTo(profile);
        assertEquals("山间小溪", text(profile, R.id.tv_nick_name));
        AppDriver.backTo(main);
        assertEquals("山间小溪", text(meTab(main), R.id.tv_nick_name));
    }

    private static ModifySchoolActivity chooseSchool(ModifySchoolActivity screen, String school) {
        // Selects the school row by name, saves with the bottom button and expects the editor to
        // finish, then returns the same screen.
        tap(row(screen.findViewById(R.id.rv), school).findViewById(R.id.rl));
        expectToast("修改成功", () -> tap(screen, R.id.tv_commit_bottom));
        assertTrue(screen.isFinishing());
        return screen;
    }

    @Test
    public void theSquareAsksForASchoolFirstAndTheProfileChangesIt() {
        MainActivity main = login(newPhone());
        waitUntil("constants", () -> !SpTools.getString("constant_json", "").isEmpty());
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation_view)).setSelectedItemId(R.id.four);
        // A one-slot array is used because the lambda below can only write into an effectively
        // final holder, and peek stores the matching intent there.
        Intent[] asked = new Intent[1];
        waitUntil("the square's school prompt", () -> startedIntents().stream()
                .filter(i -> i.getComponent().getClassName().equals(ModifySchoolActivity.class.getName()))
                .peek(i -> asked[0] = i).count() > 0);
        // Robolectric only records started activities, so the school screen is built from the
        // captured intent.
        ModifySchoolActivity school = Robolectric.buildActivity(ModifySchoolActivity.class, asked[0]).setup().get();
        // Committing with no school chosen gives the empty-school toast.
        expectToast("学校名不能为空", () -> tap(school, R.id.tv_commit_bottom));
        chooseSchool(school, "青山理工学院");
        // Picking 青山理工学院 stores school code "2" on the backend, and the Me tab shows the school
        // with its label.
        assertEquals("2", backendUser().school);
        assertEquals("学校：青山理工学院", text(meTab(main), R.id.tv_school));

        tap(meTab(main).findViewById(R.id.tv_edit));
        PersonInforActivity profile = opened(PersonInforActivity.class);
        tap(profile, R.id.rl_school);
        ModifySchoolActivity change = opened(ModifySchoolActivity.class);
        View checked = row(change.findViewById(R.id.rv), "青山理工学院").findViewById(R.id.iv_check);
        // The current school's row shows the checked drawable, so the editor opens with the saved
        // choice marked.
        assertEquals(R.drawable.login_check_yes, shadowOf(checked.getBackground()).getCreatedFromResId());
        chooseSchool(change, "临江师范大学");
        AppDriver.backTo(profile);
        assertEquals("临江师范大学", text(profile, R.id.tv_school));
        // The change to 临江师范大学 is stored as code "3".
        assertEquals("3", backendUser().school);
    }

    @Test
    public void theProfileChangesTheAvatar() throws Exception {
        MainActivity main = login(newPhone());
        // Holds the stored head-image URL from before the change; the wait below treats any
        // different stored value as the upload having finished.
        String before = SpTools.getString("user_head_image", "");
        tap(meTab(main).findViewById(R.id.iv_avatar));
        PersonInforActivity profile = opened(PersonInforActivity.class);
        tap(profile.findViewById(R.id.rl_avatar));
        File picked = AppDriver.pickPictures(1).get(0);
        waitUntil("upload", () -> !before.equals(SpTools.getString("user_head_image", before)));
        assertEquals("修改成功", AppDriver.latestToast());
        String url = backendUser().profilePhotoAddress;
        assertEquals(url, SpTools.getString("user_head_image", ""));
        // The bytes served at the new URL must equal the picked file's bytes.
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(Files.readAllBytes(picked.toPath()), in.readAllBytes());
        }
        assertTrue(shownPicture(profile.findViewById(R.id.iv_avatar), url));
        AppDriver.backTo(main);
        assertTrue(shownPicture(meTab(main).findViewById(R.id.iv_avatar), url));
    }

    @Test
    public void theMeGridComesFromTheBackendAndEachEntryOpensItsScreen() {
        MainActivity main = login(newPhone());
        RecyclerView grid = meTab(main).findViewById(R.id.rv);
        // Waits for the last entry, 设置, so the whole grid has loaded before its texts are
        // compared.
        row(grid, "设置");
        assertEquals(Arrays.asList("我的动态", "回复我的", "问题反馈", "邀请返现", "设置"), texts(grid));
        List<Class<? extends Activity>> screens = Arrays.asList(MyDynamiclistActivity.class, ReplyMeListActivity.class,
                FeedBackActivity.class, InviteFriendActivity.class, SetActivity.class);
        for (int i = 0; i < screens.size(); i++) {
            // Labels are read from the grid and paired by index with the expected screen classes.
            meEntry(main, texts(grid).get(i), screens.get(i));
        }

        AppDriver.logout();
        main = login("13900000003");
        grid = meTab(main).findViewById(R.id.rv);
        row(grid, "设置");
        // The fixed account's grid has the audit entry at index 2, between replies and feedback.
        assertEquals(Arrays.asList("我的动态", "回复我的", "动态审核", "问题反馈", "邀请返现", "设置"), texts(grid));
        meEntry(main, "动态审核", AuditListActivity.class);
    }

    /** Taps the picture grid's add tile and picks from the album. */
    private static void addPictures(FeedBackActivity feedback, int count) {
        RecyclerView pictures = feedback.findViewById(R.id.rv);
        assertTrue("no add tile", addTileShown(feedback));
        // The add tile is the grid's last cell, and option 1 of the dialog it raises is chosen
        // before picking.
        tap(pictures.getChildAt(pictures.getChildCount() - 1).findViewById(R.id.rl));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        AppDriver.pickPictures(count);
    }

    private static boolean addTileShown(FeedBackActivity feedback) {
        RecyclerView pictures = feedback.findViewById(R.id.rv);
        return pictures.getChildAt(pictures.getChildCount() - 1).findViewById(R.id.rl).getVisibility() == View.VISIBLE;
    }

    @Test
    public void feedbackIsSentWithAPicture() {
        FeedBackActivity feedback = meEntry(login(newPhone()), "问题反馈", FeedBackActivity.class);
        addPictures(feedback, 1);
        // One picture plus the add tile makes two items, and the tile is still shown.
        assertEquals(2, ((RecyclerView) feedback.findViewById(R.id.rv)).getAdapter().getItemCount());
        assertTrue(addTileShown(feedback));
        type(feedback, R.id.et_name, "活动列表偶尔加载不出来");
        expectToast("反馈成功", () -> tap(feedback, R.id.tv_create_bottom));
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void feedbackTakesAtMostTwoPicturesAndNeedsText() {
        FeedBackActivity feedback = meEntry(login(newPhone()), "问题反馈", FeedBackActivity.class);
        addPictures(feedback, 1);
        // One picture and then two more make three picked, yet the grid holds two items and the
        // add tile is gone, so the limit is two.
        addPictures(feedback, 2);
        RecyclerView pictures = feedback.findViewById(R.id.rv);
        assertEquals(2, pictures.getAdapter().getItemCount());
        assertTrue(!addTileShown(feedback));
        // Sending without text gives the empty-content toast, and the screen stays open.
        expectToast("反馈内容不能为空", () -> tap(feedback, R.id.tv_create_bottom));
        assertTrue(!feedback.isFinishing());
    }
}
