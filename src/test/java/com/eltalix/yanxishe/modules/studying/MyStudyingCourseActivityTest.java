/*
 * Opens the studying page the way a link does, through a bare host activity, the main screen and
 * the intent it starts, against a signed-in backend rule. Each opened page controller is kept so
 * teardown can destroy it, and every main screen is closed. The tests page through the list by
 * scrolling to its end until a later title appears, and hide a course through its confirm dialog.
 * Others check that the dialog and the reminder sheet come back after recreation and that a failed
 * later page shows a retry row. The last test lays out a plain RecyclerView with
 * OffsetLinearLayoutManager and checks its scroll offset.
 */
package com.eltalix.yanxishe.modules.studying;

import static com.eltalix.yanxishe.modules.main.MainScreen.await;
import static com.eltalix.yanxishe.modules.main.MainScreen.idleUntil;
import static com.eltalix.yanxishe.modules.main.MainScreen.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalix.yanxishe.manager.OffsetLinearLayoutManager;
import com.eltalix.yanxishe.matecircle.R;
import com.eltalix.yanxishe.modules.main.MainActivity;
import com.eltalix.yanxishe.modules.main.MainScreen;

import backend.SignedInBackend;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import router.Router;

/**
 * My studying courses (/learncircle/learning), opened by its link from the main screen: the courses
 * the user is studying from the server, page after page; hiding one takes it off at the server. The
 * studying page's list reports how far it is scrolled.
 */
@RunWith(RobolectricTestRunner.class)
public class MyStudyingCourseActivityTest {
    /**
     * A fresh signed-in backend per test; the test class is handed to it.
     */
    @Rule
    public final SignedInBackend backend = new SignedInBackend(getClass());
    /**
     * Every page controller started by openScreen, including those later recreated, so teardown
     * can destroy all of them.
     */
    private final List<ActivityController<MyStudyingCourseActivity>> opened = new ArrayList<>();

    @After
    public void tearDown() {
        for (ActivityController<MyStudyingCourseActivity> controller : opened) {
            controller.destroy();
        }
        // Closes the main screens that the link navigation opened.
        MainScreen.closeAll();
    }

    @Test
    public void listsTheStudiedCoursesPageByPage() throws Exception {
        View page = open();
        idleUntil(() -> texts(page).contains("数据驱动的增长"));

        List<String> shown = texts(page);
        assertTrue(shown.toString(), shown.contains("正在学习"));
        assertTrue(shown.toString(), shown.contains("许知远 增长负责人"));
        assertTrue(shown.toString(), shown.contains("已学到第3节"));

        RecyclerView list = page.findViewById(R.id.rv_course);
        // Each poll scrolls to the current last item; reaching the end makes the page load more,
        // which raises the item count, so the next poll scrolls further. It stops once a title
        // from a later page appears.
        idleUntil(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return texts(page).contains("商业写作");
        });
        assertTrue(texts(page).toString(), texts(page).contains("商业写作"));
    }

    @Test
    public void aHiddenCourseLeavesTheListAtTheServer() throws Exception {
        MyStudyingCourseActivity screen = openScreen();
        View page = screen.findViewById(android.R.id.content);
        idleUntil(() -> texts(page).contains("高效沟通的结构"));

        rowOf(page, "高效沟通的结构").findViewById(R.id.iv_remove_item).performClick();
        // Polls the fragment manager until the confirm dialog has been added.
        DialogFragment dialog = await(() -> confirmDialogOf(screen));
        assertTrue(texts(dialog.requireView()).contains("确认隐藏此课程？"));
        // Confirming is what sends the hide to the server; the row should then leave the list
        // while the other course stays.
        dialog.requireView().findViewById(R.id.btn_ok).performClick();
        idleUntil(() -> !texts(page).contains("高效沟通的结构"));
        assertFalse(texts(page).contains("高效沟通的结构"));
        assertTrue(texts(page).contains("数据驱动的增长"));

        // A newly opened page reloads from the server, so the hidden course missing there shows
        // the hide was stored, not just removed from the adapter.
        View again = open();
        idleUntil(() -> texts(again).contains("数据驱动的增长"));
        assertFalse(texts(again).contains("高效沟通的结构"));
    }

    @Test
    public void theHideConfirmationOutlivesTheScreensRecreation() throws Exception {
        MyStudyingCourseActivity screen = openScreen();
        View page = screen.findViewById(android.R.id.content);
        idleUntil(() -> texts(page).contains("高效沟通的结构"));

        rowOf(page, "高效沟通的结构").findViewById(R.id.iv_remove_item).performClick();
        await(() -> confirmDialogOf(screen));

        // The last controller in opened belongs to screen; recreate rebuilds the activity, and the
        // dialog must be restored by its fragment manager.
        MyStudyingCourseActivity recreated = opened.get(opened.size() - 1).recreate().get();
        assertTrue(await(() -> confirmDialogOf(recreated)) != null);
    }

    @Test
    public void theReminderSheetKeepsItsModeThroughTheScreensRecreation() throws Exception {
        MyStudyingCourseActivity screen = openScreen();
        // Shows the reminder sheet in mode 0.
        HDStudyingSettingHalfFragment.Companion.show12(screen, 0);
        await(() -> reminderSheetOf(screen));

        MyStudyingCourseActivity recreated = opened.get(opened.size() - 1).recreate().get();
        HDStudyingSettingHalfFragment sheet = await(() -> reminderSheetOf(recreated));
        // The mode given when it was shown must survive recreation.
        assertEquals(Integer.valueOf(0), sheet.getMode());
        assertTrue(texts(sheet.requireView()).toString(), texts(sheet.requireView()).contains("设置学习提醒"));
    }

    @Test
    public void aFailedLaterPageOffersARetry() throws Exception {
        View page = open();
        idleUntil(() -> texts(page).contains("数据驱动的增长"));
        assertFalse(texts(page).contains("商业写作"));

        // Stopping the server after the first page makes the next page request fail.
        backend.server().stop();
        RecyclerView list = page.findViewById(R.id.rv_course);
        // Same end-scroll loop as in the paging test, but it ends when the retry row appears
        // instead of a course.
        idleUntil(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return texts(page).contains("加载失败，点击重试");
        });
        assertTrue(texts(page).toString(), texts(page).contains("加载失败，点击重试"));
    }

    @Test
    public void theStudyingListReportsItsScrollAfterALayoutFurtherDown() throws Exception {
        // A bare activity only hosts the list; no app screen is involved.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new OffsetLinearLayoutManager(host, RecyclerView.VERTICAL, false));
        // Rows of 100, 110, 120 ... pixels.
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new View(parent.getContext())) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // Row n is 100 + 10·n pixels tall: rows 0 to 4 add up to 600, so a 700 pixel
                // scroll ends 100 pixels into row 5, which is 150 tall.
                holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(1080, 100 + 10 * position));
            }

            @Override
            public int getItemCount() {
                return 20;
            }
        });
        host.setContentView(list);
        // A first layout is needed so the list has rows to scroll.
        layOut(list);

        list.scrollBy(0, 700);
        // Requesting and running another layout after the scroll is what the check below covers:
        // the offset must still be the 700 pixels scrolled.
        list.requestLayout();
        layOut(list);

        assertEquals(700, list.computeVerticalScrollOffset());
    }

    /**
     * Measures exactly 1080×1000 and places the view at the origin, so layout happens without a
     * window traversal.
     */
    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1000);
    }

    private View open() throws Exception {
        return openScreen().findViewById(android.R.id.content);
    }

    /** The main screen opened with the page's link, and the page it starts. */
    private MyStudyingCourseActivity openScreen() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().build(MainActivity.ROUTER_PATH)
                .withString(MainActivity.LINK_PAGE_URL, "yanxishe://eltalix/learncircle/learning").navigation(host);
        // MainScreen.open starts the main screen from the intent the host fired; the main screen
        // then starts the page.
        MainActivity main = MainScreen.open(await(() -> shadowOf(host).getNextStartedActivity()));
        Intent started = await(() -> shadowOf(main).getNextStartedActivity());
        assertEquals(MyStudyingCourseActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<MyStudyingCourseActivity> controller =
                Robolectric.buildActivity(MyStudyingCourseActivity.class, started).setup();
        opened.add(controller);
        return controller.get();
    }

    /**
     * Returns the first CommonConfirmDialog in the manager, or null so await keeps polling.
     */
    private static DialogFragment confirmDialogOf(MyStudyingCourseActivity screen) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CommonConfirmDialog) {
                return (DialogFragment) fragment;
            }
        }
        return null;
    }

    private static HDStudyingSettingHalfFragment reminderSheetOf(MyStudyingCourseActivity screen) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            // A sheet counts only once its view exists, so requireView works on the result.
            if (fragment instanceof HDStudyingSettingHalfFragment && fragment.getView() != null) {
                return (HDStudyingSettingHalfFragment) fragment;
            }
        }
        return null;
    }

    /**
     * Searches only the rows currently laid out; if none shows the title it fails with all the
     * page's texts in the message.
     */
    private static View rowOf(View page, String title) {
        RecyclerView list = page.findViewById(R.id.rv_course);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (texts(row).contains(title)) {
                return row;
            }
        }
        throw new AssertionError("no row " + title + " in " + texts(page));
    }
}
