/*
 * Signs in and opens the main screen against a local backend, taps the personal tab's figure
 * cells, and checks which activity each one starts. The figures RecyclerView and the watch list
 * are measured and laid out by hand, so findViewHolderForAdapterPosition and the text collection
 * see bound items. The watch figure's Intent is also used to build PersonalWatchActivity, whose
 * course tab texts are read before the screen is torn down. setUp passes a null user and makes the
 * io scheduler synchronous; tearDown closes screens, resets RxJava and stops the backend.
 */
package com.eltalix.yanxishe.modules.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalix.yanxishe.matecircle.R;
import com.eltalix.yanxishe.modules.coin.CoinActivity;
import com.eltalix.yanxishe.modules.history.collect.CollectActivity;
import com.eltalix.yanxishe.modules.history.watch.PersonalWatchActivity;
import com.eltalix.yanxishe.modules.history.watch.WatchFragment;
import com.eltalix.yanxishe.modules.main.MainActivity;
import com.eltalix.yanxishe.modules.main.MainScreen;

import account.AccountManager;
import backend.BackendServer;
import host.Device;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The PERSONAL tab's figures (学习课程, 收藏, 研值) each open their screen through its person route; the watch
 * history's course tab lists the courses the server keeps for the user.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalEntriesTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
        Device.connect(backend);
        // Passes a null user so that each test signs in from scratch.
        AccountManager.getInstance().updateUser(null, false);
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        MainScreen.closeAll();
        RxJavaPlugins.reset();
        backend.stop();
    }

    @Test
    public void eachFigureOpensItsScreen() throws Exception {
        MainActivity main = MainScreen.signInAndOpen("13800000001", "study2026");
        UserCenterFragment personal = MainScreen.personalTab(main);
        RecyclerView figures = personal.getView().findViewById(R.id.rv_user_data);
        // Four figures are expected; positions 1 to 3 are tapped below.
        MainScreen.idleUntil(() -> figures.getAdapter() != null && figures.getAdapter().getItemCount() == 4);
        // A height spec of 0 means UNSPECIFIED with size 0; layout then gives the list 1080 by
        // 400, so its item views exist.
        figures.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        figures.layout(0, 0, 1080, 400);

        Intent watch = started(main, figures, 1);
        assertEquals(PersonalWatchActivity.class.getName(), watch.getComponent().getClassName());
        assertTrue(watchedCourses(watch).toString(), watchedCourses(watch).containsAll(Arrays.asList("数据驱动的增长", "高效沟通的结构")));
        assertEquals(CollectActivity.class.getName(), open(main, figures, 2));
        assertEquals(CoinActivity.class.getName(), open(main, figures, 3));
    }

    private static String open(MainActivity main, RecyclerView figures, int position) throws Exception {
        return started(main, figures, position).getComponent().getClassName();
    }

    private static Intent started(MainActivity main, RecyclerView figures, int position) throws Exception {
        figures.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The started Intent is taken from the application's shadow, not from main's.
        return MainScreen.await(() -> shadowOf(main.getApplication()).getNextStartedActivity());
    }

    /** The texts of the watch history's course tab once the server answered. */
    private static List<String> watchedCourses(Intent started) throws Exception {
        ActivityController<PersonalWatchActivity> screen = Robolectric.buildActivity(PersonalWatchActivity.class, started).setup();
        // Checks the first WatchFragment that has a view. While its list is missing an adapter or
        // has no items, null is returned and the wait goes on.
        RecyclerView list = MainScreen.await(() -> {
            for (Fragment page : screen.get().getSupportFragmentManager().getFragments()) {
                if (page instanceof WatchFragment && page.getView() != null) {
                    RecyclerView found = page.getView().findViewById(com.eltalix.template.R.id.recycler_list);
                    return found.getAdapter() != null && found.getAdapter().getItemCount() > 0 ? found : null;
                }
            }
            return null;
        });
        // The same manual measure and layout, taller, so more course rows are bound before their
        // texts are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 1080, 1920);
        List<String> texts = MainScreen.texts(list);
        // Once the texts are read, the screen is paused, stopped and destroyed, so it does not
        // outlive this helper.
        screen.pause().stop().destroy();
        return texts;
    }
}
