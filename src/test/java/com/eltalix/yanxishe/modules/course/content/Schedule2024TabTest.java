/*
 * Tests the home tab's schedule sub-tab and the shared paging helper. The first test clears the
 * account, marks the interest picker as seen and signs in through the main screen. It then takes
 * home sub-tab 3 and waits until the title and both courses of the first module are shown, and
 * clicks the second module. Course counts come from adapter data, while titles come from laid-out
 * item views, which the tall screen makes available. The second test builds a bare adapter on a
 * plain Activity with no backend. It triggers load-more and then hands dealNetData a failed
 * response.
 */
package com.eltalix.yanxishe.modules.course.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.base.BaseQuickAdapterExtKt;
import com.eltalix.yanxishe.connect.ApiResponse;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.main.MainActivity;
import com.eltalix.yanxishe.modules.main.MainScreen;

import account.AccountManager;
import app.settings2.AppPrefs;
import backend.BackendServer;
import host.Device;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The HOME tab's 2024 schedule sub-tab shows the server's modules and the courses of the chosen one
 * (on a tall screen, so that below the main screen's bars the list shows all of them).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class Schedule2024TabTest {

    private BackendServer backend;

    @Before
    public void setUp() {
        backend = BackendServer.start();
        Device.connect(backend);
        // Starts from no user, so signInAndOpen performs a full sign-in.
        AccountManager.getInstance().updateUser(null, false);
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        // The interest picker has been seen, so the tab opens on the schedule itself.
        AppPrefs.getInstance().setFirstShowChose2024Schedule();
    }

    @After
    public void tearDown() {
        // Closes what the main screen opened before stopping the backend.
        MainScreen.closeAll();
        RxJavaPlugins.reset();
        backend.stop();
    }

    /**
     * Counts adapter data rather than laid-out children, so the count holds whatever fits on
     * screen.
     */
    private static int courseCount(RecyclerView courses) {
        return ((BaseQuickAdapter<?, ?>) courses.getAdapter()).getData().size();
    }

    /**
     * Returns the title of the laid-out item at index; a position that is not laid out gives a
     * null view and fails here.
     */
    private static String courseTitle(RecyclerView courses, int index) {
        View item = courses.getLayoutManager().findViewByPosition(index);
        return ((TextView) item.findViewById(R.id.text_item_base_course_title)).getText().toString();
    }

    @Test
    public void showsTheChosenModulesCourses() throws Exception {
        MainActivity main = MainScreen.signInAndOpen("13800000001", "study2026");
        Schedule2024Fragment fragment = MainScreen.homeSubTab(main, 3, Schedule2024Fragment.class);
        View root = fragment.getView();
        RecyclerView modules = root.findViewById(R.id.rv_filter);
        RecyclerView courses = root.findViewById(R.id.rv_course);
        TextView title = root.findViewById(R.id.tv_2024_schedule);
        // Waits for both the title and the course count, since one being filled does not mean the
        // other is.
        MainScreen.await(() -> title.getText().length() > 0 && courseCount(courses) == 2);

        assertEquals("2024学习课表", title.getText().toString());
        // The strip has two modules, one per schedule module from the server.
        assertEquals(2, modules.getAdapter().getItemCount());
        assertEquals("带团队的第一课", courseTitle(courses, 0));
        assertEquals("目标管理实战", courseTitle(courses, 1));

        // Choosing the second module shows its courses instead.
        modules.getLayoutManager().findViewByPosition(1).findViewById(R.id.tv_label).performClick();
        // The second module has one course, so the count dropping to 1 marks the switch.
        MainScreen.await(() -> courseCount(courses) == 1);
        assertEquals("产品思维入门", courseTitle(courses, 0));
    }

    /** The course list's paging: a later page that fails ends the footer's loading, so that the page can be asked for again. */
    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void aFailedLaterPageEndsTheLoadMore() {
        // A plain Activity hosts the list, so no app screen or server is involved.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        BaseQuickAdapter<String, BaseViewHolder> adapter =
                new BaseQuickAdapter<String, BaseViewHolder>(android.R.layout.simple_list_item_1, new ArrayList<>(List.of("a", "b"))) {
                    @Override
                    protected void convert(BaseViewHolder helper, String item) {
                    }
                };
        adapter.bindToRecyclerView(list);
        // The listener is empty, so loading never finishes on its own and only dealNetData can end
        // it.
        adapter.setOnLoadMoreListener(() -> { }, list);
        activity.setContentView(list);
        // Idling lays out the list; binding the last item starts load-more, which is why isLoading
        // is already true.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(adapter.isLoading());

        // A failure with an IOException goes through the same path a real failed later page takes;
        // the raw cast fits the generic signature.
        BaseQuickAdapterExtKt.dealNetData(adapter, null, (ApiResponse) new ApiResponse.Failure(new IOException("offline"), 1), null);
        assertFalse(adapter.isLoading());
    }
}
