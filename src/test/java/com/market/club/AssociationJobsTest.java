package com.market.club;

import static com.market.club.AppDriver.login;
import static com.market.club.AppDriver.newPhone;
import static com.market.club.AppDriver.opened;
import static com.market.club.AppDriver.tap;
import static com.market.club.AppDriver.texts;
import static com.market.club.AppDriver.waitForToast;
import static com.market.club.AssociationSteps.findRow;
import static com.market.club.AssociationSteps.join;
import static com.market.club.AssociationSteps.league;
import static com.market.club.AssociationSteps.openMine;
import static com.market.club.AssociationSteps.openRow;
import static com.market.club.AssociationSteps.page;
import static com.market.club.AssociationSteps.row;
import static com.market.club.AssociationSteps.squareAssociations;
import static com.market.club.AssociationSteps.tapTab;
import static com.market.club.AssociationSteps.unique;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import androidx.fragment.app.Fragment;

import com.market.club.activity.LoginActivity;
import com.market.club.activity.MainActivity;
import com.market.club.activity.ModifySchoolActivity;
import com.market.club.fragment.FriendFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AssociationJobsTest {

    @Before
    public void setUp() {
        AppDriver.startBackend();
    }

    @Test
    public void associationsByInterestAfterTheSchoolIsSet() {
        String run = unique("跑"), sing = unique("唱");
        league(run, "1");
        league(sing, "2");
        MainActivity main = login(newPhone());
        squareAssociations(main);
        ModifySchoolActivity school = opened(ModifySchoolActivity.class);
        tap(row(school.findViewById(R.id.rv), "星海大学").findViewById(R.id.rl));
        tap(school, R.id.tv_commit_bottom);
        waitForToast("修改成功");

        AssociationSteps.returnTo(main);
        Fragment square = squareAssociations(main);
        View all = page(square.getChildFragmentManager(), R.id.vp_course, 0);
        assertTrue(texts(row(all, run)).contains("运动"));
        row(all, sing);
        tapTab(square.getView().findViewById(R.id.tb_course_type), 1);
        View sport = page(square.getChildFragmentManager(), R.id.vp_course, 1);
        row(sport, run);
        assertNull(findRow(sport, sing));
        openRow(sport, run);
    }

    @Test
    public void myAssociationsInTheContactsTab() {
        String name = unique("我");
        String id = league(name, "4");
        MainActivity main = login(newPhone());
        join(id);
        openMine(main, name);
    }

    @Test
    public void myAssociationsAfterTheSessionEndedOpenTheLoginScreen() {
        List<Throwable> crashes = new ArrayList<>();
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        MainActivity main = login(newPhone());
        AssociationSteps.tab(main, R.id.third);
        View friends = AssociationSteps.find(main.getSupportFragmentManager(), FriendFragment.class).getView();
        AppDriver.waitUntil("friends", () -> friends.findViewById(R.id.rl_no_data).isShown());
        // The server replaces the session's token, so the app's next call is refused with 401.
        AssociationSteps.api().refreshToken(AssociationSteps.json(new Object()), AssociationSteps.myToken()).blockingFirst();
        tapTab(main.findViewById(R.id.tb_dynamic), 2);
        AppDriver.waitUntil("an answer", () -> !crashes.isEmpty()
                || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Thread.currentThread().setUncaughtExceptionHandler(null);
        assertEquals(List.of(), crashes);
        opened(LoginActivity.class);
    }
}
