/*
 * Robolectric tests of the activity-material screens reached from the Me tab: listing by interest,
 * keyword search, reading a detail, and the admin create, edit, image-change and delete. Each test
 * seeds its materials through AssociationSteps.material under a distinct name, opens the list as a
 * fresh user or as ADMIN, and finds rows by name in the pager's pages. The private helpers chain
 * along that path: openMaterials reaches the list, all returns its first page, and openDetail taps
 * a row and waits for the detail to show the name. Ordinary users are checked to see no create,
 * delete or modify controls.
 */
package com.market.club;

import static com.market.club.AppDriver.login;
import static com.market.club.AppDriver.newPhone;
import static com.market.club.AppDriver.opened;
import static com.market.club.AppDriver.tap;
import static com.market.club.AppDriver.texts;
import static com.market.club.AppDriver.type;
import static com.market.club.AppDriver.waitForToast;
import static com.market.club.AppDriver.waitUntil;
import static com.market.club.AssociationSteps.ADMIN;
import static com.market.club.AssociationSteps.clearToasts;
import static com.market.club.AssociationSteps.findRow;
import static com.market.club.AssociationSteps.material;
import static com.market.club.AssociationSteps.page;
import static com.market.club.AssociationSteps.pressKey;
import static com.market.club.AssociationSteps.row;
import static com.market.club.AssociationSteps.shows;
import static com.market.club.AssociationSteps.tapTab;
import static com.market.club.AssociationSteps.unique;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.market.club.activity.CreateMaterialActivity;
import com.market.club.activity.MainActivity;
import com.market.club.activity.MaterialDetailActivity;
import com.market.club.activity.MaterialListActivity;
import com.market.club.activity.SearchMaterialActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MaterialJobsTest {

    @Before
    public void setUp() {
        AppDriver.startBackend();
    }

    /** 我的 -> 活动素材. */
    private static MaterialListActivity openMaterials(MainActivity main) {
        // Switches MainActivity to the fifth bottom tab first, since the material entry is tapped
        // there and the list is the activity it opens.
        AssociationSteps.tab(main, R.id.five);
        tap(main, R.id.ll_material);
        return opened(MaterialListActivity.class);
    }

    private static View all(MaterialListActivity list) {
        // Page 0 of the pager is the unfiltered list, showing materials of every interest, which
        // the interest test relies on.
        return page(list.getSupportFragmentManager(), R.id.vp_course, 0);
    }

    private static MaterialDetailActivity openDetail(View rows, String name) {
        // The tap goes to the row's R.id.rl view rather than the row itself, and the detail is
        // returned only once it shows the material's name, so callers can read its fields straight
        // away.
        tap(row(rows, name).findViewById(R.id.rl));
        MaterialDetailActivity detail = opened(MaterialDetailActivity.class);
        waitUntil("detail", () -> shows(detail, name));
        return detail;
    }

    private static String text(MaterialDetailActivity detail, int id) {
        return detail.<TextView>findViewById(id).getText().toString();
    }

    @Test
    public void materialsByInterestFromTheMeTab() {
        // unique turns each prefix into a distinct name, so the lookups by name match only the
        // materials seeded here.
        String music = unique("乐谱"), study = unique("题库");
        // The second argument is the interest code: the "2" material is expected under the label
        // 音乐 and on tab 2, and the "3" material on neither.
        material(music, "2", "", "");
        material(study, "3", "", "");
        MaterialListActivity list = openMaterials(login(newPhone()));
        assertTrue(texts(row(all(list), music)).contains("音乐"));
        row(all(list), study);
        // Tab 2 holds only interest "2", so the music row is found there and findRow returns null
        // for the study row.
        tapTab(list.findViewById(R.id.tb_course_type), 2);
        View tab = page(list.getSupportFragmentManager(), R.id.vp_course, 2);
        row(tab, music);
        assertNull(findRow(tab, study));
        openDetail(tab, music);
    }

    @Test
    public void searchMaterialsByKeyword() {
        String first = unique("搜素材"), second = unique("找素材");
        material(first, "1", "", "");
        material(second, "1", "", "");
        MaterialListActivity list = openMaterials(login(newPhone()));
        AppDriver.dropCachedConstants();
        tap(list, R.id.rl_search);
        SearchMaterialActivity search = opened(SearchMaterialActivity.class);
        type(search, R.id.et_search, first);
        pressKey(search, R.id.et_search, EditorInfo.IME_ACTION_SEARCH);
        RecyclerView rows = search.findViewById(R.id.recycler_view);
        row(rows, first);
        type(search, R.id.et_search, second);
        pressKey(search, R.id.et_search, EditorInfo.IME_ACTION_SEARCH);
        // The second search must replace the results rather than add to them, so the wait holds
        // until the new row is present and the adapter has exactly one item.
        waitUntil("new results", () -> findRow(rows, second) != null && rows.getAdapter().getItemCount() == 1);
    }

    @Test
    public void readAMaterialWithoutATutorial() {
        String name = unique("读素材");
        // The empty last argument gives a material without a tutorial, so the class title and link
        // views are expected to be hidden while the term passed as the third argument is shown.
        material(name, "4", "术语：破冰", "");
        MaterialDetailActivity detail = openDetail(all(openMaterials(login(newPhone()))), name);
        // The seed helper builds the introduction and rules from the name, so they read as a fixed
        // prefix plus the name, and interest code "4" shows as the category label 公益.
        assertEquals("公益", text(detail, R.id.tv_name_cate));
        assertEquals("简介" + name, text(detail, R.id.tv_introduction));
        assertEquals("规则" + name, text(detail, R.id.tv_rules));
        assertEquals("术语：破冰", text(detail, R.id.tv_term));
        assertTrue(detail.findViewById(R.id.tv_term).isShown());
        assertEquals(View.GONE, detail.findViewById(R.id.ll_class_title).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.tv_class).getVisibility());
    }

    @Test
    public void createAMaterial() {
        String name = unique("新素材");
        MaterialListActivity list = openMaterials(login(ADMIN));
        tap(list, R.id.tv_create);
        CreateMaterialActivity create = opened(CreateMaterialActivity.class);
        assertTrue(shows(create, "创建素材"));
        // Commit checks the name, then the rules, then the introduction, and each empty field
        // gives its own toast, so the test fills them in that order to see each toast in turn.
        tap(create, R.id.tv_commit);
        waitForToast("活动素材名称不能为空");
        type(create, R.id.et_name, name);
        tap(create, R.id.tv_commit);
        waitForToast("素材规则不能为空");
        type(create, R.id.et_rules, "每组五人");
        tap(create, R.id.tv_commit);
        waitForToast("素材简介不能为空");
        type(create, R.id.et_detail, "适合新生");
        // Spinner position 2 is expected to file the material on tab 3 of the list, which is where
        // the row is looked for after returning.
        create.<Spinner>findViewById(R.id.spiner_interest).setSelection(2);
        waitUntil("chosen", () -> true);
        tap(create, R.id.tv_commit);
        waitForToast("创建成功");
        assertTrue(create.isFinishing());

        // Returns to the list activity that was already open and checks that it now carries the
        // new material.
        AppDriver.backTo(list);
        tapTab(list.findViewById(R.id.tb_course_type), 3);
        assertTrue(texts(row(page(list.getSupportFragmentManager(), R.id.vp_course, 3), name)).contains("适合新生"));
    }

    @Test
    public void editAMaterialAndItsImage() {
        String name = unique("改素材");
        material(name, "1", "", "");
        MaterialDetailActivity detail = openDetail(all(openMaterials(login(ADMIN))), name);
        tap(detail, R.id.tv_modify_material);
        CreateMaterialActivity edit = opened(CreateMaterialActivity.class);
        assertTrue(shows(edit, "修改素材"));
        // Waits until the form shows the stored rules, so the typed rules come after the loaded
        // values and are the ones committed.
        waitUntil("filled in", () -> shows(edit, "规则" + name));
        type(edit, R.id.et_rules, "新的规则");
        type(edit, R.id.et_class_url, "https://example.org/tutorial");
        tap(edit, R.id.tv_commit);
        waitForToast("修改成功");
        assertTrue(edit.isFinishing());
        AppDriver.backTo(detail);
        waitUntil("saved", () -> text(detail, R.id.tv_rules).equals("新的规则"));
        assertEquals("https://example.org/tutorial", text(detail, R.id.tv_class));

        // The edit above already raised a success toast with the same text, so clearing toasts
        // makes the next wait see only the toast from the image change.
        clearToasts();
        tap(detail, R.id.iv_avatar);
        // On an admin's detail the avatar tap leads to the picture picker, where one picture is
        // chosen and the same success toast is expected.
        GroupSteps.pickPictures(1);
        waitForToast("修改成功");
    }

    @Test
    public void deleteAMaterial() {
        String name = unique("删素材");
        material(name, "1", "", "");
        View rows = all(openMaterials(login(ADMIN)));
        // The delete icon sits on the row itself and is shown to ADMIN, and the wait afterwards
        // needs the row to vanish from the same list without reopening it.
        View delete = row(rows, name).findViewById(R.id.iv_delete);
        assertTrue(delete.isShown());
        tap(delete);
        waitForToast("删除成功");
        waitUntil("row gone", () -> findRow(rows, name) == null);
    }

    @Test
    public void anOrdinaryUserCanOnlyReadMaterials() {
        String name = unique("看素材");
        material(name, "1", "", "");
        MaterialListActivity list = openMaterials(login(newPhone()));
        assertEquals(View.GONE, list.findViewById(R.id.tv_create).getVisibility());
        assertEquals(View.GONE, row(all(list), name).findViewById(R.id.iv_delete).getVisibility());
        MaterialDetailActivity detail = openDetail(all(list), name);
        assertEquals(View.GONE, detail.findViewById(R.id.tv_modify_material).getVisibility());
        tap(detail, R.id.iv_avatar);
        // The avatar tap must not open a picker: either no dialog was ever made, or the latest one
        // is closed.
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker == null || !picker.isShowing());
    }
}
