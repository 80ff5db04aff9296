/*
 * Exercises the association topic screens end to end under Robolectric: publishing a topic with
 * pictures, listing discussions and replies, commenting, replying, reaching second pages, deleting
 * or reporting a topic, and previewing pictures. Each test seeds its association, topics,
 * discussions and replies through AssociationSteps with the ADMIN token or tokens of other fresh
 * phones. It then logs a new phone into the app and calls join(id) before opening any screen.
 * openTopic leads from the main screen through the joined association to a topic's detail and
 * waits until its title shows.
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
import static com.market.club.AssociationSteps.discuss;
import static com.market.club.AssociationSteps.findRow;
import static com.market.club.AssociationSteps.join;
import static com.market.club.AssociationSteps.later;
import static com.market.club.AssociationSteps.league;
import static com.market.club.AssociationSteps.myToken;
import static com.market.club.AssociationSteps.openMine;
import static com.market.club.AssociationSteps.reply;
import static com.market.club.AssociationSteps.row;
import static com.market.club.AssociationSteps.scrollToEnd;
import static com.market.club.AssociationSteps.shows;
import static com.market.club.AssociationSteps.tapInDialog;
import static com.market.club.AssociationSteps.token;
import static com.market.club.AssociationSteps.topic;
import static com.market.club.AssociationSteps.typeInto;
import static com.market.club.AssociationSteps.unique;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.market.club.activity.ComplaintActivity;
import com.market.club.activity.MainActivity;
import com.market.club.activity.PicturePreViewActivity;
import com.market.club.activity.association.AssociationDetailActivity;
import com.market.club.activity.association.CreateTopicActivity;
import com.market.club.activity.association.RemarkMoreActivity;
import com.market.club.activity.association.TopicDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TopicJobsTest {

    @Before
    public void setUp() {
        AppDriver.startBackend();
    }

    /**
     * Builds the name the app is expected to show for a fresh phone: 用户 followed by the phone from
     * index 7 on, so an 11-character phone leaves its last four characters.
     */
    private static String nameOf(String phone) {
        return "用户" + phone.substring(7);
    }

    /** 联系人 -> 协会 -> the association -> the topic's row. */
    private static TopicDetailActivity openTopic(MainActivity main, String league, String title) {
        AssociationDetailActivity detail = openMine(main, league);
        tap(row(detail.findViewById(R.id.rv), title).findViewById(R.id.rl));
        TopicDetailActivity topic = opened(TopicDetailActivity.class);
        // The detail is returned only once its title is on screen, so callers look up rows after
        // the topic has loaded.
        waitUntil("topic", () -> shows(topic, title));
        return topic;
    }

    private static String replyLabel(TopicDetailActivity topic) {
        return topic.<TextView>findViewById(R.id.tv_reply).getText().toString();
    }

    @Test
    public void createATopicWithPictures() {
        String name = unique("画"), title = unique("题");
        String id = league(name, "3");
        MainActivity main = login(newPhone());
        join(id);
        AssociationDetailActivity detail = openMine(main, name);
        tap(detail, R.id.tv_create);
        CreateTopicActivity create = opened(CreateTopicActivity.class);
        // Publishing is tried first with both fields empty, then with only the title, so each
        // validation toast is checked in turn.
        tap(create, R.id.tv_publish_topic);
        waitForToast("话题标题不能为空");
        type(create, R.id.et_name, title);
        later();
        tap(create, R.id.tv_publish_topic);
        waitForToast("话题内容不能为空");
        type(create, R.id.et_content, "周末一起画画");

        RecyclerView grid = create.findViewById(R.id.rv);
        // The grid's first child is tapped to add pictures; after two are picked the grid holds
        // three children.
        tap(grid.getChildAt(0).findViewById(R.id.rl));
        GroupSteps.pickPictures(2);
        assertEquals(3, grid.getChildCount());
        assertEquals(View.VISIBLE, grid.getChildAt(2).findViewById(R.id.rl).getVisibility());
        later();
        tap(create, R.id.tv_publish_topic);
        waitForToast("创建成功");
        assertTrue(create.isFinishing());

        // Back on the association, the new row's own picture list counts 2, the two pictures
        // picked.
        AppDriver.backTo(detail);
        View topic = row(detail.findViewById(R.id.rv), title);
        assertTrue(texts(topic).contains("周末一起画画"));
        assertEquals(2, ((RecyclerView) topic.findViewById(R.id.rv)).getAdapter().getItemCount());
    }

    @Test
    public void aTopicShowsItsDiscussionsWithAtMostFourRepliesEach() {
        String name = unique("读"), title = unique("题");
        String id = league(name, "1");
        // The last argument of topic is the picture count: here 0, where the preview test passes 1
        // and 3 and sees that many pages.
        String admin = token(ADMIN), topicId = topic(admin, id, title, 0);
        String busy = discuss(admin, topicId, "热闹的讨论");
        // Five replies on one discussion and one on the other test the cap: the busy row shows 4
        // with its see-more link, the quiet one shows 1 and hides the link.
        for (int i = 1; i <= 5; i++) {
            reply(admin, busy, "回复" + i);
        }
        reply(admin, discuss(admin, topicId, "安静的讨论"), "唯一回复");
        MainActivity main = login(newPhone());
        join(id);
        TopicDetailActivity topic = openTopic(main, name, title);
        // The seeded topic's content is expected as 内容 followed by its title.
        assertTrue(shows(topic, "内容" + title));
        View many = row(topic.findViewById(R.id.rv), "热闹的讨论");
        assertEquals(4, ((RecyclerView) many.findViewById(R.id.rv_remark_second)).getAdapter().getItemCount());
        assertTrue(many.findViewById(R.id.tv_see_more_discuss).isShown());
        View one = row(topic.findViewById(R.id.rv), "安静的讨论");
        assertEquals(1, ((RecyclerView) one.findViewById(R.id.rv_remark_second)).getAdapter().getItemCount());
        assertEquals(View.GONE, one.findViewById(R.id.tv_see_more_discuss).getVisibility());
    }

    @Test
    public void commentOnATopic() {
        String name = unique("评"), title = unique("题");
        String id = league(name, "1");
        topic(token(ADMIN), id, title, 0);
        MainActivity main = login(newPhone());
        join(id);
        TopicDetailActivity topic = openTopic(main, name, title);
        // Publishing with an empty box must give the toast first; the sent comment then appears as
        // a row of the topic's list.
        tap(topic, R.id.tv_publish);
        waitForToast("您还未输入内容");
        typeInto(topic, R.id.et_send, "这个话题很好");
        later();
        tap(topic, R.id.tv_publish);
        waitForToast("评价成功");
        row(topic.findViewById(R.id.rv), "这个话题很好");
    }

    @Test
    public void replyToACommentAndReadAllItsReplies() {
        String name = unique("回"), title = unique("题"), author = newPhone(), me = newPhone();
        String id = league(name, "1");
        String topicId = topic(token(ADMIN), id, title, 0);
        // A second fresh phone joins and writes the discussion, so the reply label below names
        // that author rather than ADMIN or the app user.
        String other = token(author);
        join(other, id);
        discuss(other, topicId, "大家怎么看");
        MainActivity main = login(me);
        join(id);
        TopicDetailActivity topic = openTopic(main, name, title);
        View discussion = row(topic.findViewById(R.id.rv), "大家怎么看");
        // Tapping the discussion row sets up a reply to its author, labelled 回复@ plus the name; an
        // empty publish still gives the toast.
        tap(discussion.findViewById(R.id.rl));
        assertEquals("回复@" + nameOf(author), replyLabel(topic));
        later();
        tap(topic, R.id.tv_publish);
        waitForToast("您还未输入内容");
        typeInto(topic, R.id.et_send, "我同意");
        later();
        tap(topic, R.id.tv_publish);
        waitForToast("回复成功");
        // A reply is listed as the replier's name, a colon and the text; inside RemarkMoreActivity
        // a reply to a reply is expected as 回复, a space, the name, a colon and the text.
        View mine = row(topic.findViewById(R.id.rv), nameOf(me) + ": 我同意");

        tap(row(mine.findViewById(R.id.rv_remark_second), nameOf(me) + ": 我同意").findViewById(R.id.rl));
        RemarkMoreActivity more = opened(RemarkMoreActivity.class);
        assertTrue(shows(more, "“大家怎么看” 的更多回复评论"));
        // The reply count is waited for rather than asserted at once.
        waitUntil("replies", () -> shows(more, "1条回复"));
        tap(row(more.findViewById(R.id.rv), "我同意").findViewById(R.id.rl));
        assertEquals("回复@" + nameOf(me), more.<TextView>findViewById(R.id.tv_reply).getText().toString());
        tap(more, R.id.tv_publish);
        waitForToast("您还未输入内容");
        typeInto(more, R.id.et_send, "补充一句");
        tap(more, R.id.tv_publish);
        waitForToast("回复成功");
        row(more.findViewById(R.id.rv), "回复 " + nameOf(me) + ": 补充一句");
    }

    @Test
    public void repliesOnASecondPageOfDiscussions() {
        String name = unique("页"), title = unique("题"), author = newPhone();
        String id = league(name, "1");
        String admin = token(ADMIN), topicId = topic(admin, id, title, 0);
        String other = token(author);
        join(other, id);
        // The first discussion is followed by twenty more, 21 in all; the first page holds 20, so
        // the earliest only appears after scrolling to the end.
        String first = discuss(other, topicId, "最早的讨论");
        for (int i = 1; i <= 5; i++) {
            // Its five replies make the see-more link show, so RemarkMoreActivity can be opened
            // from that second-page row.
            reply(admin, first, "回复" + i);
        }
        for (int i = 1; i <= 20; i++) {
            discuss(admin, topicId, "讨论" + i);
        }
        MainActivity main = login(newPhone());
        join(id);
        TopicDetailActivity topic = openTopic(main, name, title);
        RecyclerView list = topic.findViewById(R.id.recycler_view);
        waitUntil("first page", () -> list.getAdapter().getItemCount() == 20);
        scrollToEnd(list);
        View oldest = row(list, "最早的讨论");
        tap(oldest.findViewById(R.id.rl));
        assertEquals("回复@" + nameOf(author), replyLabel(topic));
        tap(oldest.findViewById(R.id.tv_see_more_discuss));
        RemarkMoreActivity more = opened(RemarkMoreActivity.class);
        assertTrue(shows(more, "“最早的讨论” 的更多回复评论"));
    }

    @Test
    public void replyToAReplyOnASecondPage() {
        String name = unique("翻"), title = unique("题"), author = newPhone();
        String id = league(name, "1");
        String admin = token(ADMIN), topicId = topic(admin, id, title, 0);
        String discussion = discuss(admin, topicId, "楼主的问题");
        // Twenty admin replies and then one from the author make 21, so with 20 on the first page
        // the author's reply is only found after scrolling to the end.
        for (int i = 1; i <= 20; i++) {
            reply(admin, discussion, "回复" + i);
        }
        String other = token(author);
        join(other, id);
        reply(other, discussion, "最后一条");
        MainActivity main = login(newPhone());
        join(id);
        TopicDetailActivity topic = openTopic(main, name, title);
        tap(row(topic.findViewById(R.id.rv), "楼主的问题").findViewById(R.id.tv_see_more_discuss));
        RemarkMoreActivity more = opened(RemarkMoreActivity.class);
        RecyclerView list = more.findViewById(R.id.recycler_view);
        waitUntil("first page", () -> list.getAdapter().getItemCount() == 20);
        scrollToEnd(list);
        tap(row(list, "最后一条").findViewById(R.id.rl));
        assertEquals("回复@" + nameOf(author), more.<TextView>findViewById(R.id.tv_reply).getText().toString());
    }

    @Test
    public void deleteMyTopicOrReportAnother() {
        String name = unique("删"), theirs = unique("题"), mine = unique("我的");
        String id = league(name, "1");
        String theirId = topic(token(ADMIN), id, theirs, 0);
        MainActivity main = login(newPhone());
        join(id);
        // myToken is used after login and join, so this topic belongs to the app user and its menu
        // offers 删除, while the ADMIN topic's menu offers 举报.
        topic(myToken(), id, mine, 0);
        AssociationDetailActivity detail = openMine(main, name);
        RecyclerView topics = detail.findViewById(R.id.recycler_view);
        tap(row(topics, mine).findViewById(R.id.iv_three_point));
        tapInDialog("删除");
        tapInDialog("确定");
        waitForToast("删除成功");
        // Deletion is confirmed by waiting until findRow returns null for the title.
        waitUntil("row gone", () -> findRow(topics, mine) == null);

        tap(row(topics, theirs).findViewById(R.id.iv_three_point));
        tapInDialog("举报");
        ComplaintActivity report = opened(ComplaintActivity.class);
        // A topic report carries type 4 and the topic id as a string, as in ReportJobsTest.
        assertEquals("4", report.getIntent().getStringExtra(ComplaintActivity.module_type));
        assertEquals(theirId, report.getIntent().getStringExtra(ComplaintActivity.module_id));
    }

    @Test
    public void picturePreviewOpensAtTheTappedPicture() {
        String name = unique("图"), one = unique("单图"), three = unique("三图");
        String id = league(name, "1");
        String admin = token(ADMIN);
        topic(admin, id, one, 1);
        topic(admin, id, three, 3);
        MainActivity main = login(newPhone());
        join(id);
        AssociationDetailActivity detail = openMine(main, name);
        RecyclerView grid = row(detail.findViewById(R.id.rv), three).findViewById(R.id.rv);
        // The third thumbnail, index 2, opens the pager at item 2 of 3 pages.
        tap(grid.getChildAt(2).findViewById(R.id.iv_avatar));
        PicturePreViewActivity preview = opened(PicturePreViewActivity.class);
        ViewPager pages = preview.findViewById(R.id.viewPager);
        assertEquals(3, pages.getAdapter().getCount());
        assertEquals(2, pages.getCurrentItem());

        // A one-picture topic is tapped on iv_one instead of a grid and passes the position as the
        // string extra "0".
        tap(row(detail.findViewById(R.id.rv), one).findViewById(R.id.iv_one));
        preview = opened(PicturePreViewActivity.class);
        assertEquals("0", preview.getIntent().getStringExtra("position"));
        assertEquals(1, preview.<ViewPager>findViewById(R.id.viewPager).getAdapter().getCount());
    }
}
