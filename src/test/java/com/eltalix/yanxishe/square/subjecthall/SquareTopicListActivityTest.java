/*
 * Routes from a bare host activity to the topic hall by its router path and builds the hall from
 * the intent the router started. It then waits until a known server topic appears among the page
 * texts. Finally it checks the title, the two tags and that each topic appears exactly once.
 */
package com.eltalix.yanxishe.square.subjecthall;

import static com.eltalix.yanxishe.modules.main.MainScreen.await;
import static com.eltalix.yanxishe.modules.main.MainScreen.idleUntil;
import static com.eltalix.yanxishe.modules.main.MainScreen.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.eltalix.yanxishe.matecircle.R;
import backend.SignedInBackend;
import router.Router;

import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The topic hall (/learncircle/recommended_topic): its title, one tab a tag and each tag's topics on
 * its page come from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class SquareTopicListActivityTest {
    @Rule
    public final SignedInBackend backend = new SignedInBackend(getClass());
    /**
     * Stays null until the hall is built, so tearDown skips destroy when a test fails before that
     * point.
     */
    private ActivityController<SquareTopicListActivity> hall;

    @After
    public void tearDown() {
        if (hall != null) {
            hall.destroy();
        }
    }

    @Test
    public void showsTheTagsAndTheirTopics() throws Exception {
        // A plain Activity only gives navigation a context, and its shadow records the intent the
        // router starts.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().build(SquareTopicListActivity.ROUTER_PATH).navigation(host);
        Intent intent = await(() -> shadowOf(host).getNextStartedActivity());
        // The router's intent is replayed into a new controller so the test owns the hall's
        // lifecycle and can destroy it.
        hall = Robolectric.buildActivity(SquareTopicListActivity.class, intent).setup();
        View page = hall.get().findViewById(android.R.id.content);

        // Tag pages fill in only after the server answers, so the checks wait for one known topic
        // before reading the texts.
        idleUntil(() -> texts(page).contains("如何写好一份需求文档"));

        List<String> shown = texts(page);
        assertEquals("推荐话题", texts(hall.get().findViewById(R.id.tv_title)).get(0));
        assertTrue(shown.toString(), shown.contains("产品"));
        assertTrue(shown.toString(), shown.contains("运营"));
        // One page a tag, each with only its tag's topics.
        assertEquals(shown.toString(), 1, Collections.frequency(shown, "如何写好一份需求文档"));
        // A count of exactly 1, not mere presence, shows the topic is not repeated on another
        // tag's page.
        assertEquals(shown.toString(), 1, Collections.frequency(shown, "社群冷启动的第一步"));
    }
}
