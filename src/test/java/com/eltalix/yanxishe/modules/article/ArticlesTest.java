/*
 * Checks the article screens against the server's data: the list screen's pager must hold a notes
 * page and a deep page, each with only its own titles, and the note page must show the requested
 * note's title. A second list screen class, opened with no extras, must finish at once. pageWith
 * picks out the pager page that shows a given title, and idleUntil waits for the server's answers
 * to fill the views.
 */
package com.eltalix.yanxishe.modules.article;

import static com.eltalix.yanxishe.modules.main.MainScreen.idleUntil;
import static com.eltalix.yanxishe.modules.main.MainScreen.texts;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.main.MainScreen;

import backend.BackendServer;
import host.Device;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import router.Router;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Articles (/course/article/list): the notes tab lists the server's notes and the deep tab its
 * deep articles; an article's note page (/course/article/detail) shows the note's title.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticlesTest {
    /**
     * Started fresh for each test and stopped in tearDown.
     */
    private BackendServer backend;

    @Before
    public void setUp() {
        backend = BackendServer.start();
        Device.connect(backend);
        // Set before startApplication, so io work is already on the trampoline when the
        // application starts.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        MainScreen.startApplication(getClass());
    }

    @After
    public void tearDown() {
        // Clears the scheduler swap before the server is stopped.
        RxJavaPlugins.reset();
        backend.stop();
    }

    @Test
    public void eachTabListsItsArticles() throws Exception {
        Activity activity = MainScreen.route(Router.getInstance().build("/course/article/list"), ArtActivity.class).get();
        ViewGroup pager = activity.findViewById(R.id.viewpager_art);

        // Waits until both tabs have loaded; checking just one title could pass while the other
        // page is still empty.
        idleUntil(() -> texts(pager).contains("增长课笔记：漏斗与留存") && texts(pager).contains("为什么好产品都从小场景开始"));

        // Finds the page that shows a notes title, then checks that page holds the other note and
        // no deep article.
        List<String> notes = pageWith(pager, "增长课笔记：漏斗与留存");
        assertTrue(notes.toString(), notes.contains("产品思维课笔记：场景拆解"));
        assertFalse(notes.contains("为什么好产品都从小场景开始"));
        // The reverse check: the deep page must not hold a note title.
        assertFalse(pageWith(pager, "为什么好产品都从小场景开始").contains("产品思维课笔记：场景拆解"));
    }

    @Test
    public void oldListScreenStartedWithoutExtrasCloses() {
        // A list class from another package, built with no extras at all.
        Activity activity = Robolectric.buildActivity(com.eltalix.yanxishe.activity.ArtActivity.class).setup().get();

        assertTrue(activity.isFinishing());
    }

    /** The texts of the pager's page that shows the text. */
    private static List<String> pageWith(ViewGroup pager, String text) {
        // Only pages the pager currently holds as children are searched; a page it has not created
        // yet is not found.
        for (int i = 0; i < pager.getChildCount(); i++) {
            List<String> page = texts(pager.getChildAt(i));
            if (page.contains(text)) {
                return page;
            }
        }
        // Fails with the title it was looking for, so a missing page is named in the report.
        throw new AssertionError("no page shows " + text);
    }

    @Test
    public void notePageShowsTheNote() throws Exception {
        // The id a1002 picks the note whose title is checked below.
        Activity activity = MainScreen.route(Router.getInstance().build("/course/article/detail").withString("id", "a1002"),
                ArticleNoteActivity.class).get();
        // Searches from the content root, because the title's view id is not used here.
        View page = activity.findViewById(android.R.id.content);

        idleUntil(() -> texts(page).contains("增长课笔记：漏斗与留存"));

        assertTrue(texts(page).toString(), texts(page).contains("增长课笔记：漏斗与留存"));
    }
}
