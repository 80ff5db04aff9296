package com.market.club;

import static com.market.club.AppDriver.login;
import static com.market.club.AppDriver.newPhone;
import static com.market.club.AppDriver.opened;
import static com.market.club.AppDriver.tap;
import static com.market.club.AppDriver.texts;
import static com.market.club.AppDriver.type;
import static com.market.club.AppDriver.waitForToast;
import static com.market.club.AssociationSteps.chooseGallery;
import static com.market.club.AssociationSteps.join;
import static com.market.club.AssociationSteps.later;
import static com.market.club.AssociationSteps.league;
import static com.market.club.AssociationSteps.openMine;
import static com.market.club.AssociationSteps.playGallery;
import static com.market.club.AssociationSteps.returnTo;
import static com.market.club.AssociationSteps.row;
import static com.market.club.AssociationSteps.unique;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.market.club.activity.MainActivity;
import com.market.club.activity.association.AssociationDetailActivity;
import com.market.club.activity.association.CreateTopicActivity;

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

    @Test
    public void createATopicWithPictures() {
        String name = unique("画"), title = unique("题");
        String id = league(name, "3");
        MainActivity main = login(newPhone());
        join(id);
        AssociationDetailActivity detail = openMine(main, name);
        tap(detail, R.id.tv_create);
        CreateTopicActivity create = opened(CreateTopicActivity.class);
        tap(create, R.id.tv_publish_topic);
        waitForToast("话题标题不能为空");
        type(create, R.id.et_name, title);
        later();
        tap(create, R.id.tv_publish_topic);
        waitForToast("话题内容不能为空");
        type(create, R.id.et_content, "周末一起画画");

        RecyclerView grid = create.findViewById(R.id.rv);
        tap(grid.getChildAt(0).findViewById(R.id.rl));
        chooseGallery();
        playGallery(2);
        assertEquals(3, grid.getChildCount());
        assertEquals(View.VISIBLE, grid.getChildAt(2).findViewById(R.id.rl).getVisibility());
        later();
        tap(create, R.id.tv_publish_topic);
        waitForToast("创建成功");
        assertTrue(create.isFinishing());

        returnTo(detail);
        View topic = row(detail.findViewById(R.id.rv), title);
        assertTrue(texts(topic).contains("周末一起画画"));
        assertEquals(2, ((RecyclerView) topic.findViewById(R.id.rv)).getAdapter().getItemCount());
    }
}
