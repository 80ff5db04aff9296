package com.market.club;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.luck.picture.lib.config.SelectorConfig;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.market.club.activity.LoginActivity;
import com.market.club.activity.MainActivity;
import com.market.club.bean.result.BaseInforOfResult;
import com.market.club.model.LoginUserModel;
import com.market.club.net.ApiService;
import com.market.club.net.NetWorkManager;
import com.market.club.utils.SpTools;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import backend.BackendServer;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Drives the app as a person does: taps, typing, and the screens it opens, against the backend
 * stand-in on this machine.
 */
public final class AppDriver {
    private static int port;
    private static final AtomicInteger PHONES = new AtomicInteger((int) (System.nanoTime() % 1000) * 10000);

    private AppDriver() {
    }

    /**
     * Starts the backend stand-in on a free port of this machine (once per test JVM, so parallel
     * runs don't meet) and points the app's base-URL setting at it.
     */
    public static void startBackend() {
        if (port == 0) {
            try (ServerSocket socket = new ServerSocket(0)) {
                port = socket.getLocalPort();
            } catch (IOException e) {
                throw new AssertionError(e);
            }
            BackendServer.start(port);
        }
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(pkg)
                .applicationInfo.metaData.putString("club.base_url", baseUrl());
    }

    public static String baseUrl() {
        return "http://127.0.0.1:" + port + "/api/";
    }

    /** A phone number no earlier test has used. */
    public static String newPhone() {
        return String.format("137%08d", PHONES.incrementAndGet());
    }

    /** Runs the main looper until the condition holds (the network answers on other threads). */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void waitForToast(String text) {
        waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    public static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static void tap(View view) {
        assertNotNull(view);
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    public static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        ShadowLooper.idleMainLooper();
    }

    /** Shows a tab of the main screen's bottom navigation. */
    public static MainActivity tab(MainActivity main, int item) {
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation_view)).setSelectedItemId(item);
        ShadowLooper.idleMainLooper();
        return main;
    }

    /** Comes back to a screen another one covered, as the system pauses and resumes it. */
    public static void backTo(Activity below) {
        ReflectionHelpers.callInstanceMethod(Activity.class, below, "performPause");
        ReflectionHelpers.callInstanceMethod(Activity.class, below, "performResume",
                ReflectionHelpers.ClassParameter.from(boolean.class, false),
                ReflectionHelpers.ClassParameter.from(String.class, "back"));
        ShadowLooper.idleMainLooper();
    }

    /** The screen the app opened last, started as the system would start it. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T opened(Class<T> expected) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was opened", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Starts the app from its launcher and agrees to the first-run privacy consent. */
    public static MainActivity launch() {
        // PictureSelector ignores a pick within 600 ms of the last by a static time, which outlives
        // the test clock's restart: the last pick of an earlier test was long ago.
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", -3600000L);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        if (consent != null && consent.isShowing()) {
            tap(consent.findViewById(R.id.confirm));
        }
        return main;
    }

    /** Opens the login screen from the app's start and logs in with the code the backend sent. */
    public static MainActivity login(String phone) {
        launch();
        LoginActivity login = opened(LoginActivity.class);
        return login(login, phone);
    }

    public static MainActivity login(LoginActivity login, String phone) {
        type(login, R.id.et_phone, phone);
        tap(login, R.id.iv_check);
        ShadowToast.reset();
        tap(login, R.id.tv_get_code);
        waitForToast("短信验证码发送成功，请注意查收");
        type(login, R.id.et_code, BackendServer.lastCode(phone));
        tap(login, R.id.tv_login);
        waitUntil("login", login::isFinishing);
        return opened(MainActivity.class);
    }

    /** Leaves the app's constants uncached, as when their request at the start failed. */
    public static void dropCachedConstants() {
        waitUntil("constants", () -> !SpTools.getString("constant_json", "").isEmpty());
        SpTools.setString("constant_json", "");
    }

    /** Ends the session on this device, as SetActivity's log out does, so another user can log in. */
    public static void logout() {
        LoginUserModel.logoutSuccess(RuntimeEnvironment.getApplication());
    }

    /**
     * Plays the gallery after the app asked PictureSelector for pictures: new PNG files go through
     * the app's compress engine, then to the app's result listener. Answers the files the app got,
     * and lets a second pass before the next tap.
     */
    public static List<File> pickPictures(int count) {
        SelectorConfig config = SelectorProviders.getInstance().getSelectorConfig();
        ArrayList<Uri> sources = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            sources.add(Uri.fromFile(png()));
        }
        Map<String, String> compressed = new HashMap<>();
        config.compressFileEngine.onStartCompress(RuntimeEnvironment.getApplication(), sources, compressed::put);
        waitUntil("compression", () -> compressed.size() == count);
        ArrayList<LocalMedia> picked = new ArrayList<>();
        List<File> files = new ArrayList<>();
        for (Uri uri : sources) {
            LocalMedia media = LocalMedia.generateLocalMedia(uri.getPath(), "image/png");
            media.setRealPath(uri.getPath());
            String out = compressed.get(uri.toString());
            media.setCompressed(out != null);
            media.setCompressPath(out);
            picked.add(media);
            files.add(new File(out != null ? out : uri.getPath()));
        }
        config.onResultCallListener.onResult(picked);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return files;
    }

    private static int pictures;

    static File png() {
        try {
            File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "picked" + (++pictures) + ".png");
            BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
            image.setRGB(pictures % 40, 0, 0xff6905);
            ImageIO.write(image, "png", file);
            return file;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The app's own ApiService, for setting up what another job makes. */
    public static ApiService api() {
        return NetWorkManager.getApiService();
    }

    public static RequestBody json(Object bean) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(bean));
    }

    public static void ok(BaseInforOfResult result) {
        assertEquals(result.msg, 200, (int) result.status);
    }

    /** Every visible text under the view, in order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            } else if (view instanceof EditText && ((EditText) view).getHint() != null) {
                out.add(((EditText) view).getHint().toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
