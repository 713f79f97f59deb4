/*
 * Opens TopicListActivity through the router with its app link and waits until the server's topics
 * appear. It then checks the toolbar title and a second topic. The controller is kept in a field
 * so tearDown can destroy it. It stays null if routing failed before the assignment, and tearDown
 * then skips it.
 */
package com.eltalix.yanxishe.modules.topic;

import static com.eltalix.yanxishe.modules.main.MainScreen.idleUntil;
import static com.eltalix.yanxishe.modules.main.MainScreen.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.view.View;

import com.eltalix.yanxishe.matecircle.R;
import com.eltalix.yanxishe.modules.main.MainScreen;

import backend.SignedInBackend;
import router.Router;

import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The bought topics (/matecircle/purchased/topic_list), opened by the app's link: the user's topics from the server. */
@RunWith(RobolectricTestRunner.class)
public class TopicListActivityTest {
    @Rule
    public final SignedInBackend backend = new SignedInBackend(getClass());
    private ActivityController<TopicListActivity> topics;

    @After
    public void tearDown() {
        if (topics != null) {
            topics.destroy();
        }
    }

    @Test
    public void listsTheBoughtTopics() throws Exception {
        topics = MainScreen.route(Router.getInstance().build(Uri.parse("yanxishe://purchased/topic_list")), TopicListActivity.class);
        View page = topics.get().findViewById(android.R.id.content);

        // Idles the main looper until the first topic shows, so the list has arrived before the
        // title and the other topic are read.
        idleUntil(() -> texts(page).contains("数据分析入门练习"));

        List<String> shown = texts(page);
        assertEquals("已购话题", texts(topics.get().findViewById(R.id.toolbar_title)).get(0));
        assertTrue(shown.toString(), shown.contains("用户增长的三个阶段"));
    }
}
