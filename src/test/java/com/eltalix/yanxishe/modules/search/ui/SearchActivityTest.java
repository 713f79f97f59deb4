package com.eltalix.yanxishe.modules.search.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.eltalix.yanxishe.modules.main.MainScreen.texts;
import static com.eltalix.yanxishe.modules.main.MainScreen.idleUntil;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.main.MainActivity;
import com.eltalix.yanxishe.modules.main.MainScreen;

import backend.BackendServer;
import router.Router;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Search (/course/search, from the HOME tab's search box, which hands on the server's suggested
 * word as the hint): typing a word shows the server's suggestions, searching shows the server's
 * results and keeps the word in the history; a blank query with no suggested word is not sent.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    private BackendServer backend;

    @Before
    public void setUp() {
        backend = MainScreen.startBackend();
    }

    @After
    public void tearDown() {
        MainScreen.stopBackend(backend);
    }

    @Test
    public void suggestionsThenResultsThenHistory() throws Exception {
        SearchActivity activity = openSearch();
        EditText box = activity.findViewById(R.id.search_before_search_edittext);
        assertEquals("管理课", box.getHint().toString());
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

    /** Opened by its route with no suggested word, the page refuses a blank query. */
    @Test
    public void anEmptyQueryIsNotSent() throws Exception {
        SearchActivity activity = MainScreen.route(Router.getInstance().build("/course/search"), SearchActivity.class).get();

        activity.findViewById(R.id.tv_search_send).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("请输入搜索关键词", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_search_result).getVisibility());
    }

    /** After a refused blank query, the first word typed still brings the server's suggestions. */
    @Test
    public void typingAfterARefusedQueryShowsSuggestions() throws Exception {
        SearchActivity activity = MainScreen.route(Router.getInstance().build("/course/search"), SearchActivity.class).get();
        activity.findViewById(R.id.tv_search_send).performClick();
        ShadowLooper.idleMainLooper();

        EditText box = activity.findViewById(R.id.search_before_search_edittext);
        View suggestions = activity.findViewById(R.id.fl_associative_words);
        box.setText("产品");
        idleUntil(() -> texts(suggestions).contains("从零开始的产品思维"));
        assertEquals(View.VISIBLE, suggestions.getVisibility());
        assertTrue(texts(suggestions).toString(), texts(suggestions).contains("从零开始的产品思维"));
    }

    /** Signs in and, once the HOME tab's search box shows the server's first suggested word, taps it. */
    private static SearchActivity openSearch() throws Exception {
        MainActivity main = MainScreen.signInAndOpen("13800000001", "study2026");
        Fragment home = MainScreen.shown(main, "HOME_TAG");
        TextView word = home.getView().findViewById(R.id.text_course_main);
        MainScreen.await(() -> "管理课".contentEquals(word.getText()));
        home.getView().findViewById(R.id.layout_course_main).performClick();
        Intent started = MainScreen.await(() -> shadowOf(main).getNextStartedActivity());
        assertEquals(SearchActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(SearchActivity.class, started).setup().get();
    }
}
