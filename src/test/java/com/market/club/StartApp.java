package com.market.club;

import android.app.Activity;
import android.app.Dialog;

import com.market.club.activity.LoginActivity;
import com.market.club.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start command (not part of the test run): starts the backend stand-in, then the app
 * from its launcher activity through BaseApplication, and prints what the first screens show.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        AppDriver.startBackend();
        System.out.println("Backend stand-in: " + AppDriver.baseUrl());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        print("MainActivity (first-run consent)", AppDriver.texts(consent.getWindow().getDecorView()));
        AppDriver.tap(consent.findViewById(R.id.confirm));
        Activity login = AppDriver.opened(LoginActivity.class);
        print("LoginActivity", AppDriver.texts(login.getWindow().getDecorView()));
    }

    private static void print(String screen, java.util.List<String> texts) {
        System.out.println("== " + screen + " ==");
        for (String text : texts) {
            System.out.println("  " + text);
        }
    }
}
