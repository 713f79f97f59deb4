package com.eltalix.yanxishe.modules.search.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.eltalix.yanxishe.modules.main.MainScreen.texts;
import static com.eltalix.yanxishe.modules.main.MainScreen.idleUntil;

import android.view.View;
import android.widget.EditText;

import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.main.MainScreen;

import backend.BackendServer;
import host.Device;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Search (/course/search): typing a word shows the server's suggestions, searching shows the
 * server's results and keeps the word in the history; an empty query is not sent.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    private BackendServer backend;

    @Before
    public void setUp() {
        backend = BackendServer.start();
        Device.connect(backend);
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        MainScreen.startApplication(getClass());
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        backend.stop();
    }

    @Test
    public void suggestionsThenResultsThenHistory() throws Exception {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText box = activity.findViewById(R.id.search_before_search_edittext);
        View suggestions = activity.findViewById(R.id.fl_associative_words);
        View results = activity.findViewById(R.id.rl_search_result);

        box.setText("产品");
        idleUntil(() -> texts(suggestions).contains("从零开始的产品思维"));
        assertEquals(View.VISIBLE, suggestions.getVisibility());
        assertTrue(texts(suggestions).toString(), texts(suggestions).contains("从零开始的产品思维"));

        activity.findViewById(R.id.tv_search_send).performClick();
        idleUntil(() -> texts(results).contains("从零开始的产品思维"));
        assertEquals(View.VISIBLE, results.getVisibility());
        assertTrue(texts(results).toString(), texts(results).contains("从零开始的产品思维"));
        assertFalse(texts(results).contains("管理者的第一堂课"));

        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        View history = activity.findViewById(R.id.cl_search_history);
        assertEquals(View.VISIBLE, history.getVisibility());
        assertTrue(texts(history).contains("产品"));
    }

    @Test
    public void anEmptyQueryIsNotSent() throws Exception {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();

        activity.findViewById(R.id.tv_search_send).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("请输入搜索关键词", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_search_result).getVisibility());
    }
}
