/*
 * Robolectric tests of the first screens. Starting without a session hands off to the login
 * screen, and the consent dialog is asked once, with declining it ending the app. After login, the
 * bottom tabs and the plus popup each open their own fragment or screen. Each test starts the
 * backend through AppDriver and drives the activities with its launch, login, tap and opened
 * helpers. The checks look at recorded intents, dialogs and visible views rather than the
 * activities' internal state.
 */
package com.market.club;

import static com.market.club.AppDriver.launch;
import static com.market.club.AppDriver.login;
import static com.market.club.AppDriver.newPhone;
import static com.market.club.AppDriver.opened;
import static com.market.club.AppDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.market.club.activity.AddFriendActivity;
import com.market.club.activity.CreateActivityActivity;
import com.market.club.activity.CreateClubActivity;
import com.market.club.activity.GroupListActivity;
import com.market.club.activity.LoginActivity;
import com.market.club.activity.MainActivity;
import com.market.club.activity.SearchMessageActivity;
import com.market.club.activity.association.CreateAssociationActivity;
import com.market.club.fragment.ContactFragment;
import com.market.club.fragment.MeFragment;
import com.market.club.fragment.MessageFragment;
import com.market.club.fragment.SquareFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Before
    public void setUp() {
        // Runs before each test, so the login, tab and menu checks below have a backend to call.
        AppDriver.startBackend();
    }

    @Test
    public void startingLoggedOutOpensTheLoginScreen() {
        MainActivity main = launch();
        // Without a stored session MainActivity finishes itself, and opened then expects the login
        // screen to be the activity it started, with its phone, code and get-code views in place.
        assertTrue(main.isFinishing());
        LoginActivity login = opened(LoginActivity.class);
        assertNotNull(login.findViewById(R.id.et_phone));
        assertNotNull(login.findViewById(R.id.et_code));
        assertNotNull(login.findViewById(R.id.tv_get_code));
    }

    @Test
    public void theConsentIsAskedOnceAndDecliningLeavesTheApp() {
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The activity is built directly with Robolectric, so the dialog raised on this first
        // start is the latest one recorded.
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        tap(consent.findViewById(R.id.cancel));
        assertTrue(first.isFinishing());
        // Declining starts no activity at all, so the app does not go on to the login screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        launch();
        opened(LoginActivity.class);
        // Clears the recorded dialogs so the null check below only sees a dialog raised by the
        // second MainActivity.
        ShadowDialog.reset();
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Once launch() has gone through, a fresh MainActivity raises no consent dialog and goes
        // straight on to finish and open the login screen.
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(again.isFinishing());
        opened(LoginActivity.class);
    }

    @Test
    public void afterLoginEachTabOpensItsFragment() {
        MainActivity main = login(newPhone());
        tap(main, R.id.et_search);
        opened(SearchMessageActivity.class);
        BottomNavigationView nav = main.findViewById(R.id.bottom_navigation_view);
        assertEquals(4, nav.getMenu().size());
        // Menu items and expected fragment classes are parallel arrays, so index i of one pairs
        // with index i of the other; for example, R.id.four pairs with SquareFragment.
        int[] items = {R.id.second, R.id.third, R.id.four, R.id.five};
        Class<?>[] tabs = {MessageFragment.class, ContactFragment.class, SquareFragment.class, MeFragment.class};
        for (int i = 0; i < items.length; i++) {
            nav.setSelectedItemId(items[i]);
            // The condition is true at once, so this call only gives waitUntil its turn before the
            // fragment manager is read.
            AppDriver.waitUntil("tab", () -> true);
            Fragment shown = null;
            // Keeps the fragment that is both visible and hosted in the content frame; if several
            // matched, the last one in the list would be the one compared.
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f.isVisible() && f.getId() == R.id.framelayout) {
                    shown = f;
                }
            }
            assertNotNull(shown);
            assertEquals(tabs[i], shown.getClass());
        }
    }

    @Test
    public void thePlusMenuOpensEachOfItsScreens() {
        MainActivity main = login("13900000003");
        int[] rows = {R.id.ll_add_friend, R.id.ll_add_group, R.id.ll_create_activity, R.id.ll_create_group,
                R.id.ll_create_association};
        Class<?>[] screens = {AddFriendActivity.class, GroupListActivity.class, CreateActivityActivity.class,
                CreateClubActivity.class, CreateAssociationActivity.class};
        // Each pass reopens the popup, because choosing a row is expected to dismiss it, as
        // checked just below.
        for (int i = 0; i < rows.length; i++) {
            tap(main, R.id.iv_add);
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(popup.isShowing());
            tap(popup.getContentView().findViewById(rows[i]));
            assertTrue(!popup.isShowing());
            // The target screen is not really started; the next recorded intent is compared with
            // the expected class by name.
            android.content.Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            // Only two rows carry a marker extra: index 2 (create activity) sends flag_from "1",
            // and index 4 (create association) sends type_page "1".
            if (i == 2) {
                assertEquals("1", intent.getStringExtra("flag_from"));
            } else if (i == 4) {
                assertEquals("1", intent.getStringExtra("type_page"));
            }
        }
    }

    @Test
    public void anOrdinaryAccountHasNoCreateAssociationRow() {
        MainActivity main = login(newPhone());
        tap(main, R.id.iv_add);
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The fixed account used in the plus-menu test has this row, but a fresh phone number does
        // not, so findViewById returns null.
        assertEquals(null, menu.findViewById(R.id.ll_create_association));
    }
}
