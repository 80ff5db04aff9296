/*
 * Drives the app under Robolectric against a backend started before each test, checking how group
 * dynamics are posted, listed, commented on, replied to, deleted, reported and opened in the
 * picture preview. Each test logs in a phone from newPhone and sets up groups, extra accounts,
 * posts and comments through GroupSteps. It then taps the real screens and waits on toasts,
 * adapter counts or shown texts instead of sleeping. The three private helpers turn a feed or a
 * row into comparable text lists, or run the same comment-after-paging steps on two different
 * lists.
 */
package com.market.club;

import static com.market.club.AppDriver.login;
import static com.market.club.AppDriver.newPhone;
import static com.market.club.AppDriver.opened;
import static com.market.club.AppDriver.tap;
import static com.market.club.AppDriver.texts;
import static com.market.club.AppDriver.waitForToast;
import static com.market.club.AppDriver.waitUntil;
import static com.market.club.GroupSteps.club;
import static com.market.club.GroupSteps.me;
import static com.market.club.GroupSteps.rows;
import static com.market.club.GroupSteps.shown;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.market.club.activity.ComplaintActivity;
import com.market.club.activity.CreateDynamicActivity;
import com.market.club.activity.DynamicDetailActivity;
import com.market.club.activity.HomeActivityActivity;
import com.market.club.activity.HomeGroupActivity;
import com.market.club.activity.MainActivity;
import com.market.club.activity.MyDynamiclistActivity;
import com.market.club.activity.PicturePreViewActivity;
import com.market.club.bean.result.LoginResultBean;
import com.market.club.fragment.MeFragment;
import com.market.club.fragment.MyDynamicFragment;
import com.market.club.utils.SpTools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Posting dynamics with pictures, a group's feed, comments, replies,
 * deleting and reporting, a dynamic in detail, and the picture preview. Groups, members, posts and
 * comments that are not a test's subject are set up through the app's ApiService (GroupSteps).
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicJobsTest {

    /**
     * Runs before every test so each one talks to a started backend; every test builds its own
     * accounts and groups rather than reusing another test's.
     */
    @Before
    public void setUp() {
        AppDriver.startBackend();
    }

    @Test
    public void aMemberPostsADynamicWithPicturesAddedInTwoPicks() throws Exception {
        // The add cell starts alone at row 0 of the picture grid. Picking 2 pictures gives 3
        // cells, two pictures plus the add cell now at index 2. Picking 1 more gives 4 cells. The
        // feed later shows 3 pictures, so the add cell is never posted.
        MainActivity main = login(newPhone());
        String number = club(me(), "绘画社", "4");
        HomeGroupActivity home = GroupSteps.openGroup(main, number, HomeGroupActivity.class);
        // On this screen tv_join leads to the create screen, as the opened check on the next line
        // requires.
        tap(home, R.id.tv_join);
        CreateDynamicActivity create = opened(CreateDynamicActivity.class);
        GroupSteps.enter(create.findViewById(R.id.et_content), "今天的写生");
        RecyclerView grid = create.findViewById(R.id.rv);
        tap(rows(grid).get(0).findViewById(R.id.rl));
        GroupSteps.pickPictures(2);
        List<View> cells = rows(grid);
        // 2 picked pictures + 1 add cell = 3, and the add cell at index 2 must still be visible
        // for the second pick to be possible.
        assertEquals(3, cells.size());
        assertEquals(View.VISIBLE, cells.get(2).findViewById(R.id.rl).getVisibility());
        tap(cells.get(2).findViewById(R.id.rl));
        GroupSteps.pickPictures(1);
        assertEquals(4, rows(grid).size());
        tap(create, R.id.tv_publish);
        waitForToast("创建成功");
        // A successful publish finishes the create screen, so the feed is checked on a freshly
        // opened group home.
        assertTrue(create.isFinishing());
        RecyclerView feed = GroupSteps.feed(GroupSteps.openGroup(main, number, HomeGroupActivity.class));
        waitUntil("feed", () -> shown(feed).contains("今天的写生"));
        RecyclerView pictures = GroupSteps.row(feed, "今天的写生").findViewById(R.id.rv);
        // 2 + 1 pictures from the two picks; the add cell is not counted.
        assertEquals(3, pictures.getAdapter().getItemCount());
    }

    /**
     * Both rejections keep the create screen open: no text at all, then 201 characters, one past
     * the 200 the toast names.
     */
    @Test
    public void aDynamicNeedsTextOfAtMost200() {
        MainActivity main = login(newPhone());
        HomeGroupActivity home = GroupSteps.openGroup(main, club(me(), "诗社", "3"), HomeGroupActivity.class);
        tap(home, R.id.tv_join);
        CreateDynamicActivity create = opened(CreateDynamicActivity.class);
        tap(create, R.id.tv_publish);
        waitForToast("您还未输入内容");
        GroupSteps.enter(create.findViewById(R.id.et_content), "诗".repeat(201));
        tap(create, R.id.tv_publish);
        waitForToast("动态内容最多为200字");
        assertFalse(create.isFinishing());
    }

    @Test
    public void aGroupsFeedShowsItsDynamicsWithTheirPicturesAndComments() {
        // The posts carry 0, 1 and 3 pictures, and the feed lists the newest first, so row 0 is
        // "三张照片" with its comment and reply. Only row 0 has comment rows, so only its texts pass
        // through withoutTimes. The relative time "1分钟前" stays because it does not match the date
        // pattern.
        MainActivity main = login(newPhone());
        String number = club(me(), "旅行社", "4");
        LoginResultBean.DataDTO friend = GroupSteps.account();
        GroupSteps.join(me(), friend.accessToken, number);
        GroupSteps.post(me(), number, "只有文字", true, 0);
        GroupSteps.post(me(), number, "一张照片", true, 1);
        int three = GroupSteps.post(me(), number, "三张照片", true, 3);
        GroupSteps.comment(friend.accessToken, three, "好看", null);
        GroupSteps.comment(me(), three, "谢谢", friend.userNumber);
        RecyclerView feed = GroupSteps.feed(GroupSteps.openGroup(main, number, HomeGroupActivity.class));
        waitUntil("feed", () -> feed.getAdapter().getItemCount() == 3);
        List<View> rows = rows(feed);
        String name = SpTools.getString("user_name", "");
        assertEquals(List.of(name, "三张照片", "1分钟前", "评论", friend.userName, "好看", name, "回复 " + friend.userName + "：谢谢"),
                withoutTimes(texts(rows.get(0))));
        // Three pictures are shown in the row's grid.
        assertEquals(3, ((RecyclerView) rows.get(0).findViewById(R.id.rv)).getAdapter().getItemCount());
        assertEquals(List.of(name, "一张照片", "1分钟前", "评论"), texts(rows.get(1)));
        // One picture uses the single image view iv_one and hides the grid. A post with no picture
        // hides iv_one as well.
        assertEquals(View.VISIBLE, rows.get(1).findViewById(R.id.iv_one).getVisibility());
        assertEquals(View.GONE, rows.get(1).findViewById(R.id.rv).getVisibility());
        assertEquals(List.of(name, "只有文字", "1分钟前", "评论"), texts(rows.get(2)));
        assertEquals(View.GONE, rows.get(2).findViewById(R.id.iv_one).getVisibility());
    }

    /** The texts without the comments' time stamps. */
    private static List<String> withoutTimes(List<String> texts) {
        // Filters a copy, so the list passed in is left as it was.
        List<String> out = new ArrayList<>(texts);
        // Drops each text that begins with four digits, a dash, two digits, a dash, two digits and
        // a space. Other texts keep their order.
        out.removeIf(t -> t.matches("\\d{4}-\\d{2}-\\d{2} .*"));
        return out;
    }

    @Test
    public void aNonMemberSeesOnlyTheOpenDynamics() {
        // The owner is a separate account, so the phone logged in below is not a member of the
        // group.
        String owner = GroupSteps.account().accessToken;
        String number = club(owner, "天文社", "3");
        GroupSteps.post(owner, number, "观星公告", true, 0);
        GroupSteps.post(owner, number, "成员须知", false, 0);
        // Of the two posts, only the one made with true as the fourth argument is expected in a
        // non-member's feed.
        RecyclerView feed = GroupSteps.feed(GroupSteps.openGroup(login(newPhone()), number, HomeGroupActivity.class));
        waitUntil("feed", () -> feed.getAdapter().getItemCount() > 0);
        // Waiting for any item first and then asserting exactly 1 shows that the second post is
        // not listed, rather than just not loaded yet.
        assertEquals(1, feed.getAdapter().getItemCount());
        assertTrue(shown(feed).contains("观星公告"));
    }

    @Test
    public void aCommentIsAddedUnderADynamic() {
        MainActivity main = login(newPhone());
        String number = club(me(), "文学社", "3");
        GroupSteps.post(me(), number, "新书推荐", true, 0);
        HomeGroupActivity home = GroupSteps.openGroup(main, number, HomeGroupActivity.class);
        RecyclerView feed = GroupSteps.feed(home);
        waitUntil("feed", () -> feed.getAdapter().getItemCount() == 1);
        tap(GroupSteps.row(feed, "新书推荐").findViewById(R.id.ll_remark));
        // Tapping a dynamic's comment area shows the input bar rl_search in place of the bottom
        // bar rl_bottom. A successful comment brings rl_bottom back.
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_search).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.rl_bottom).getVisibility());
        tap(home, R.id.tv_publish);
        waitForToast("您还未输入内容");
        GroupSteps.enter(home.findViewById(R.id.et_send), "写得好");
        tap(home, R.id.tv_publish);
        waitForToast("评价成功");
        waitUntil("comment", () -> texts(GroupSteps.row(feed, "新书推荐")).contains("写得好"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_bottom).getVisibility());
    }

    @Test
    public void aCommentAfterLoadingMoreGoesToTheTappedDynamic() {
        // Each list gets 21 posts, one more than the 20 of a first page, so scrolling to the end
        // must load a second page holding exactly 1. The same steps are run on a group feed and on
        // an activity's list rv2.
        MainActivity main = login(newPhone());
        String number = club(me(), "跑团", "1");
        String activity = GroupSteps.activity(me(), "周末长跑", number);
        // Posts go in numbered order, so the last one, number 21, is the newest and is commented
        // on after the second page has arrived.
        for (int i = 1; i <= 21; i++) {
            GroupSteps.post(me(), number, "社团动态" + i, true, 0);
            GroupSteps.post(me(), activity, "活动动态" + i, true, 0);
        }
        HomeGroupActivity home = GroupSteps.openGroup(main, number, HomeGroupActivity.class);
        commentAfterLoadingMore(GroupSteps.feed(home), "社团动态21", home.findViewById(R.id.et_send), home.findViewById(R.id.tv_publish));
        HomeActivityActivity run = GroupSteps.openGroup(main, activity, HomeActivityActivity.class);
        commentAfterLoadingMore(GroupSteps.list(run, R.id.rv2), "活动动态21", run.findViewById(R.id.et_send), run.findViewById(R.id.tv_publish));
    }

    @Test
    public void aFeedReturnedToAfterLoadingMoreShowsItsFirstPageOnce() {
        // After a second page has appended 1 row to the first 20, going back to the group must
        // reload to exactly 20 rows. It must not show the first page again on top of the rows
        // already loaded.
        MainActivity main = login(newPhone());
        String number = club(me(), "骑行社", "1");
        for (int i = 1; i <= 21; i++) {
            GroupSteps.post(me(), number, "骑行动态" + i, true, 0);
        }
        HomeGroupActivity home = GroupSteps.openGroup(main, number, HomeGroupActivity.class);
        RecyclerView feed = GroupSteps.feed(home);
        waitUntil("page 1", () -> feed.getAdapter().getItemCount() == 20);
        // A one-slot-per-value array lets the anonymous observer write results the test can read.
        // Slot 0 holds the start of the last insertion and slot 1 its count.
        int[] inserted = new int[2];
        feed.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                inserted[0] = start;
                inserted[1] = count;
            }
        });
        GroupSteps.scrollToEnd(feed);
        waitUntil("page 2", () -> feed.getAdapter().getItemCount() == 21);
        // Start 20 and count 1 mean the second page was appended after the first 20 rows.
        assertArrayEquals(new int[] {20, 1}, inserted);
        AppDriver.backTo(home);
        waitUntil("page 1 again", () -> feed.getAdapter().getItemCount() == 20);
    }

    /**
     * Waits for a full first page of 20 rows, then scrolls to the end so the 21st row loads. It
     * then comments on the row showing first, found by its text rather than its position. The
     * comment must appear under that row, so loading more must not point the input at another
     * dynamic.
     */
    private static void commentAfterLoadingMore(RecyclerView feed, String first, EditText box, View send) {
        waitUntil("page 1", () -> feed.getAdapter().getItemCount() == 20);
        GroupSteps.scrollToEnd(feed);
        waitUntil("page 2", () -> feed.getAdapter().getItemCount() == 21);
        tap(GroupSteps.row(feed, first).findViewById(R.id.ll_remark));
        GroupSteps.enter(box, "第一条的评论");
        tap(send);
        waitForToast("评价成功");
        waitUntil("comment", () -> texts(GroupSteps.row(feed, first)).contains("第一条的评论"));
    }

    @Test
    public void aReplyToACommentNamesItsAuthor() {
        // The owner posts and comments before the logged-in phone joins, so the comment being
        // replied to is written by someone else.
        LoginResultBean.DataDTO owner = GroupSteps.account();
        String number = club(owner.accessToken, "合唱团", "2");
        int dynamic = GroupSteps.post(owner.accessToken, number, "周五排练", true, 0);
        GroupSteps.comment(owner.accessToken, dynamic, "记得带谱子", null);
        MainActivity main = login(newPhone());
        GroupSteps.join(owner.accessToken, me(), number);
        HomeGroupActivity home = GroupSteps.openGroup(main, number, HomeGroupActivity.class);
        RecyclerView feed = GroupSteps.feed(home);
        waitUntil("feed", () -> feed.getAdapter().getItemCount() == 1);
        RecyclerView comments = GroupSteps.row(feed, "周五排练").findViewById(R.id.rv_remark_second);
        tap(GroupSteps.row(comments, "记得带谱子"));
        EditText box = home.findViewById(R.id.et_send);
        // Tapping a comment sets the send box's hint to "回复" plus the comment author's name. The
        // reply then appears as "回复 name：text".
        assertEquals("回复" + owner.userName, box.getHint().toString());
        GroupSteps.enter(box, "收到");
        tap(home, R.id.tv_publish);
        waitForToast("评价成功");
        waitUntil("reply", () -> texts(GroupSteps.row(feed, "周五排练")).contains("回复 " + owner.userName + "：收到"));
    }

    @Test
    public void myDynamicIsDeletedAndAnothersIsReported() {
        // The owner's dynamic is made first and its id kept, so the report intent can be checked
        // against it. The logged-in member's own dynamic is the one deleted.
        LoginResultBean.DataDTO owner = GroupSteps.account();
        String number = club(owner.accessToken, "棋牌社", "4");
        int theirs = GroupSteps.post(owner.accessToken, number, "群主的动态", true, 0);
        MainActivity main = login(newPhone());
        GroupSteps.join(owner.accessToken, me(), number);
        GroupSteps.post(me(), number, "我的动态", true, 0);
        HomeGroupActivity home = GroupSteps.openGroup(main, number, HomeGroupActivity.class);
        RecyclerView feed = GroupSteps.feed(home);
        waitUntil("feed", () -> feed.getAdapter().getItemCount() == 2);
        tap(GroupSteps.row(feed, "我的动态").findViewById(R.id.iv_three_point));
        GroupSteps.menu("删除");
        assertEquals("您确定要删除该条动态吗？", texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).get(0));
        // Confirms the dialog whose first text is the delete question just checked.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
        waitForToast("删除成功");
        assertEquals(List.of("群主的动态"), contents(feed));
        // A newly opened group home shows the same single row, so the delete reached the backend
        // and not only the shown list.
        assertEquals(List.of("群主的动态"), contents(GroupSteps.feed(GroupSteps.openGroup(main, number, HomeGroupActivity.class))));
        tap(GroupSteps.row(feed, "群主的动态").findViewById(R.id.iv_three_point));
        GroupSteps.menu("举报");
        // Choosing 举报 starts ComplaintActivity with module_type "3" and the reported dynamic's id
        // as module_id.
        Intent report = shadowOf(home).getNextStartedActivity();
        assertEquals(ComplaintActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("3", report.getStringExtra(ComplaintActivity.module_type));
        assertEquals(String.valueOf(theirs), report.getStringExtra(ComplaintActivity.module_id));
    }


    /**
     * Waits until the feed has at least one item, then collects the tv_content text of each row
     * that rows returns, in list order.
     */
    private static List<String> contents(RecyclerView feed) {
        waitUntil("feed", () -> feed.getAdapter().getItemCount() > 0);
        List<String> out = new ArrayList<>();
        for (View row : rows(feed)) {
            out.add(((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        }
        return out;
    }

    @Test
    public void myDynamicInDetailTakesCommentsAndReplies() {
        // A friend comments on the logged-in user's two-picture dynamic. The detail screen is
        // reached through Me → 我的动态 and then the list of the user's own dynamics.
        LoginResultBean.DataDTO friend = GroupSteps.account();
        MainActivity main = login(newPhone());
        String number = club(me(), "桌游社", "4");
        GroupSteps.join(me(), friend.accessToken, number);
        int dynamic = GroupSteps.post(me(), number, "周六开团", true, 2);
        GroupSteps.comment(friend.accessToken, dynamic, "我报名", null);
        AppDriver.tab(main, R.id.five);
        RecyclerView grid = GroupSteps.fragment(main, MeFragment.class).getView().findViewById(R.id.rv);
        waitUntil("my functions", () -> grid.getAdapter() != null);
        tap(GroupSteps.row(grid, "我的动态"));
        MyDynamiclistActivity mine = opened(MyDynamiclistActivity.class);
        RecyclerView posts = GroupSteps.fragment(mine, MyDynamicFragment.class).getView().findViewById(R.id.recycler_view);
        waitUntil("my dynamics", () -> posts.getAdapter().getItemCount() == 1);
        tap(GroupSteps.row(posts, "周六开团"));
        DynamicDetailActivity detail = opened(DynamicDetailActivity.class);
        RecyclerView comments = detail.findViewById(R.id.rv_remark);
        waitUntil("detail", () -> GroupSteps.text(detail, R.id.tv_topic).equals("周六开团"));
        EditText box = detail.findViewById(R.id.et_send);
        // Sending with an empty box shows the same "您还未输入内容" toast as in the feed.
        tap(detail, R.id.tv_publish);
        waitForToast("您还未输入内容");
        GroupSteps.enter(box, "欢迎欢迎");
        tap(detail, R.id.tv_publish);
        waitForToast("评价成功");
        waitUntil("comment", () -> shown(comments).contains("欢迎欢迎"));
        tap(GroupSteps.row(comments, "我报名"));
        // Tapping the friend's comment turns the next send into a reply. tv_reply then reads "回复@"
        // plus the friend's name.
        assertEquals("回复@" + friend.userName, GroupSteps.text(detail, R.id.tv_reply));
        GroupSteps.enter(box, "好的");
        tap(detail, R.id.tv_publish);
        // A reply succeeds with "回复成功", where a comment gets "评价成功". It shows as "me 回复：friend
        // text".
        waitForToast("回复成功");
        String me = SpTools.getString("user_name", "");
        waitUntil("reply", () -> shown(comments).contains(me + " 回复：" + friend.userName + " 好的"));
        // The send after a reply is a plain comment again ("评价成功"), so reply mode lasts for one
        // send only.
        GroupSteps.enter(box, "人齐了");
        tap(detail, R.id.tv_publish);
        waitForToast("评价成功");
        waitUntil("comment", () -> shown(comments).contains("人齐了"));
    }

    @Test
    public void aPictureInAPostOpensThePreviewAtTheTappedPicture() {
        // Tapping the picture at index 2 of a three-picture post opens the preview with all 3 urls
        // at page 2. The single picture of the other post, shown in iv_one, opens 1 url at page 0.
        MainActivity main = login(newPhone());
        String number = club(me(), "摄影协会", "4");
        GroupSteps.post(me(), number, "一张", true, 1);
        GroupSteps.post(me(), number, "三张", true, 3);
        RecyclerView feed = GroupSteps.feed(GroupSteps.openGroup(main, number, HomeGroupActivity.class));
        waitUntil("feed", () -> feed.getAdapter().getItemCount() == 2);
        RecyclerView grid = GroupSteps.row(feed, "三张").findViewById(R.id.rv);
        tap(rows(grid).get(2).findViewById(R.id.iv_avatar));
        PicturePreViewActivity preview = opened(PicturePreViewActivity.class);
        assertEquals(3, preview.getIntent().getStringArrayExtra("urls").length);
        assertEquals(2, ((ViewPager) preview.findViewById(R.id.viewPager)).getCurrentItem());
        tap(GroupSteps.row(feed, "一张").findViewById(R.id.iv_one));
        preview = opened(PicturePreViewActivity.class);
        assertEquals(1, preview.getIntent().getStringArrayExtra("urls").length);
        assertEquals(0, ((ViewPager) preview.findViewById(R.id.viewPager)).getCurrentItem());
    }
}
