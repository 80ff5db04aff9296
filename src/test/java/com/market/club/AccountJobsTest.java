/*
 * Robolectric tests that drive the app's account screens against a backend started before each
 * test: SMS-code login and its input checks, the agreement and privacy pages, logout,
 * deregistration, token refresh, a session the backend drops, the update tip and cache clearing.
 * Each test builds its user through AppDriver and AccountSteps, reads the SMS code the backend
 * sent through BackendServer.lastCode, and checks the outcome in shared state: the user_token and
 * user_id preferences in SpTools, LoginUserModel and the RongIMClient user. Asynchronous results
 * are polled with waitUntil, and toasts are caught only when shown after their step.
 */
package com.market.club;

import static com.market.club.AccountSteps.API;
import static com.market.club.AccountSteps.confirmDialog;
import static com.market.club.AccountSteps.expectToast;
import static com.market.club.AccountSteps.json;
import static com.market.club.AccountSteps.meEntry;
import static com.market.club.AccountSteps.meTab;
import static com.market.club.AccountSteps.ok;
import static com.market.club.AccountSteps.startedIntents;
import static com.market.club.AccountSteps.submitLogin;
import static com.market.club.AppDriver.launch;
import static com.market.club.AppDriver.login;
import static com.market.club.AppDriver.newPhone;
import static com.market.club.AppDriver.opened;
import static com.market.club.AppDriver.tap;
import static com.market.club.AppDriver.type;
import static com.market.club.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.market.club.activity.InviteFriendActivity;
import com.market.club.activity.LoginActivity;
import com.market.club.activity.MainActivity;
import com.market.club.activity.ModifyNameActivity;
import com.market.club.activity.PersonInforActivity;
import com.market.club.activity.SetActivity;
import com.market.club.activity.WebViewActivity;
import com.market.club.bean.result.LoginResultBean;
import com.market.club.model.LoginUserModel;
import com.market.club.net.NetWorkManager;
import com.market.club.utils.SpTools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.BackendServer;
import io.rong.imlib.RongIMClient;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @Before
    public void setUp() {
        // Runs before every test, so each test's calls and codes come from a running backend.
        AppDriver.startBackend();
    }

    /**
     * Throws ClassCastException when the id is not a TextView.
     */
    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void logInWithPhoneAndSmsCodeStartsTheSessionAndIm() {
        // A login must leave LoginUserModel logged in and store the user id that the backend
        // reports for the stored token.
        login(newPhone());
        assertTrue(LoginUserModel.isLogin());
        LoginResultBean.DataDTO me = API.getUserInfo(SpTools.getString("user_token", "")).blockingFirst().data;
        assertEquals(me.userNumber, SpTools.getString("user_id", ""));
        // The IM connection arrives asynchronously, so it is polled until RongIMClient's user
        // equals the account's messaging id.
        waitUntil("IM connected", () -> me.messageUserId.equals(RongIMClient.getInstance().getCurrentUserId()));
    }

    @Test
    public void loginRefusesAnEmptyOrShortPhoneAnUntickedAgreementAndAWrongCode() {
        launch();
        LoginActivity login = opened(LoginActivity.class);
        // The checks run in a fixed order: empty phone, then length (a 7-digit number is refused),
        // then the agreement, which is checked only once the phone passes.
        expectToast("手机号不能为空", () -> tap(login, R.id.tv_get_code));
        type(login, R.id.et_phone, "1370000");
        expectToast("手机号必须为11位", () -> tap(login, R.id.tv_get_code));
        String phone = newPhone();
        type(login, R.id.et_phone, phone);
        expectToast("您需要先同意用户协议与隐私政策", () -> tap(login, R.id.tv_get_code));
        // The refused request must not reach the backend, so no code exists for the phone.
        assertNull(BackendServer.lastCode(phone));
        expectToast("您需要先同意用户协议与隐私政策", () -> tap(login, R.id.tv_login));

        tap(login, R.id.iv_check);
        expectToast("短信验证码发送成功，请注意查收", () -> tap(login, R.id.tv_get_code));
        // After a sent code the get-code button stops taking taps; the test requires it to take
        // taps again once back on the login screen.
        assertFalse(login.findViewById(R.id.tv_get_code).isClickable());
        AppDriver.backTo(login);
        assertTrue(login.findViewById(R.id.tv_get_code).isClickable());
        expectToast("验证码不能为空", () -> tap(login, R.id.tv_login));
        String code = BackendServer.lastCode(phone);
        // Dropping the first digit leaves the code too short, so the login button stays disabled.
        type(login, R.id.et_code, code.substring(1));
        assertFalse(login.findViewById(R.id.tv_login).isEnabled());
        // Swaps only the first digit, keeping the length: a code 123456 becomes 023456, and 023456
        // becomes 123456. The button enables, and the backend refuses the code.
        type(login, R.id.et_code, (code.charAt(0) == '0' ? "1" : "0") + code.substring(1));
        assertTrue(login.findViewById(R.id.tv_login).isEnabled());
        expectToast("验证码错误或已失效", () -> tap(login, R.id.tv_login));
        // A refused code keeps the login screen open and the user logged out.
        assertFalse(login.isFinishing());
        assertFalse(LoginUserModel.isLogin());
    }

    /** The WebView can't render here: the test reads the page the screen loaded and hands its title to the screen. */
    private static String readPage(WebViewActivity screen) throws Exception {
        WebView web = screen.findViewById(R.id.web);
        // The URL must lie under the app's base URL, so the page is fetched from the test backend
        // and not from elsewhere.
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith(NetWorkManager.getBaseUrl()));
        String html;
        try (InputStream in = new URL(url).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // (?s) lets . span newlines, so the whole page is replaced by the title's text; a page
        // without a title tag is passed on unchanged.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, html.replaceAll("(?s).*<title>(.*)</title>.*", "$1"));
        // Returns what the screen put in its own title view, so the assertion checks the screen's
        // handling of the page title.
        return text(screen, R.id.tv_title);
    }

    @Test
    public void agreementAndPrivacyOpenFromTheLoginScreenAndFromSettings() throws Exception {
        launch();
        LoginActivity login = opened(LoginActivity.class);
        tap(login, R.id.tv_use_agree);
        assertEquals("用户协议", readPage(opened(WebViewActivity.class)));
        tap(login, R.id.tv_privacy);
        assertEquals("隐私政策", readPage(opened(WebViewActivity.class)));

        // Logs in from the same login screen that opened both pages, then reaches the settings
        // entry on the Me tab.
        SetActivity set = meEntry(login(login, newPhone()), "设置", SetActivity.class);
        tap(set, R.id.rl_user_agreement);
        assertEquals("用户协议", readPage(opened(WebViewActivity.class)));
        tap(set, R.id.rl_privacy);
        assertEquals("隐私政策", readPage(opened(WebViewActivity.class)));
    }

    @Test
    public void logOutEndsTheSessionOnThisDevice() {
        String phone = newPhone();
        SetActivity set = meEntry(login(phone), "设置", SetActivity.class);
        tap(set, R.id.tv_escape);
        // Logout takes effect only after the dialog is confirmed.
        confirmDialog();
        LoginActivity login = opened(LoginActivity.class);
        // The login screen comes back with the phone already filled in, while the token, the login
        // flag and the IM user are all cleared.
        assertEquals(phone, text(login, R.id.et_phone));
        assertFalse(LoginUserModel.isLogin());
        assertEquals("", SpTools.getString("user_token", ""));
        assertNull(RongIMClient.getInstance().getCurrentUserId());
    }

    @Test
    public void deregisteredAccountCanNotLogInAgain() {
        String phone = newPhone();
        SetActivity set = meEntry(login(phone), "设置", SetActivity.class);
        tap(set, R.id.tv_logout);
        // Deregistration also waits for confirmation, and its success toast shows only after the
        // confirm tap.
        expectToast("注销成功", AccountSteps::confirmDialog);
        LoginActivity login = opened(LoginActivity.class);
        assertFalse(LoginUserModel.isLogin());
        // A full login attempt with a fresh code is refused by a toast, and the login screen stays
        // open.
        expectToast("帐号已注销", () -> submitLogin(login, phone));
        assertFalse(login.isFinishing());
    }

    @Test
    public void anExpiredTokenIsRefreshedAndTheNextCallGoesThrough() {
        MainActivity main = login(newPhone());
        String before = SpTools.getString("user_token", "");
        // Waits until the Me grid has loaded this entry before the clock moves, so the loading
        // itself uses the still-valid token.
        AccountSteps.row(meTab(main), "邀请返现");
        // Moves the backend clock ahead by 121 so that the next calls meet the expired token.
        BackendServer.passTime(121);
        // 邀请返现 makes three calls at once; each meets the expired token and has it refreshed.
        meEntry(main, "邀请返现", InviteFriendActivity.class);
        // The current value is the default, so a token that is only removed does not count as
        // refreshed.
        waitUntil("token refresh", () -> !before.equals(SpTools.getString("user_token", before)));
        tap(meTab(main).findViewById(R.id.tv_edit));
        PersonInforActivity profile = opened(PersonInforActivity.class);
        assertNotEquals("", SpTools.getString("user_token", ""));
        tap(profile, R.id.rl_nick_name);
        ModifyNameActivity name = opened(ModifyNameActivity.class);
        type(name, R.id.et_name, "晚归的人");
        expectToast("修改成功", () -> tap(name, R.id.tv_save));
        // No further activity start is pending, so the expired token did not send the user back to
        // login.
        assertTrue(startedIntents().isEmpty());
    }

    @Test
    public void aSessionTheBackendNoLongerKnowsGoesBackToLogin() {
        String phone = newPhone();
        MainActivity main = login(phone);
        // A second login for the same phone is made and logged out through the app's ApiService.
        // The Me tab's next calls then carry a session the backend rejects, and the app must open
        // the login screen, which arrives asynchronously.
        ok(API.userLogout(json(), AccountSteps.loginElsewhere(phone)));
        meTab(main);
        AccountSteps.awaitOpened(LoginActivity.class);
    }

    @Test
    public void settingsShowsTheUpdateAndOpensTheStore() {
        SetActivity set = meEntry(login(newPhone()), "设置", SetActivity.class);
        assertEquals("v1.0.0", text(set, R.id.tv_version));
        View tip = set.findViewById(R.id.tv_update_tip);
        // The update tip appears only after the backend answers, so it is polled.
        waitUntil("update tip", () -> tip.getVisibility() == View.VISIBLE);
        tap(tip);
        // Without any app that handles the store link, tapping starts nothing.
        assertTrue("no store app to open", startedIntents().isEmpty());

        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.market.club"));
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.store";
        info.activityInfo.name = "com.example.store.Details";
        // Registers a handler for the market link, so the same tap now starts a VIEW intent; only
        // its data URI is compared.
        shadowOf(set.getPackageManager()).addResolveInfoForIntent(store, info);
        tap(tip);
        assertEquals(store.getData(), startedIntents().get(0).getData());
    }

    @Test
    public void clearingTheCacheEmptiesIt() throws Exception {
        MainActivity main = login(newPhone());
        File old = new File(main.getCacheDir(), "pictures/old.jpg");
        old.getParentFile().mkdirs();
        // Puts 3 MiB (3,145,728 bytes) in the cache, so the settings label, stripped of its M,
        // reads at least 3.
        Files.write(old.toPath(), new byte[3 * 1024 * 1024]);
        SetActivity set = meEntry(main, "设置", SetActivity.class);
        assertTrue(Float.parseFloat(text(set, R.id.tv_cache_size).replace("M", "")) >= 3);
        tap(set, R.id.rl_clear_cache);
        confirmDialog();
        // After confirming, the label reads 0.00M and the file is gone.
        assertEquals("0.00M", text(set, R.id.tv_cache_size));
        assertFalse(old.exists());
        // A settings screen opened afresh measures the cache again and still shows 0.00M.
        assertEquals("0.00M", text(meEntry(main, "设置", SetActivity.class), R.id.tv_cache_size));
    }
}
