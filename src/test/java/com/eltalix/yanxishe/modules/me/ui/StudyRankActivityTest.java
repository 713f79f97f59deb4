/*
 * Checks the study ranking screen against a local BackendServer after signing in from the main
 * screen. setUp clears any stored user and swaps RxJava's io scheduler for trampoline. tearDown
 * then closes the screens, restores the schedulers and stops the server, in that order.
 */
package com.eltalix.yanxishe.modules.me.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltalix.yanxishe.modules.main.MainActivity;
import com.eltalix.yanxishe.modules.main.MainScreen;
import com.eltalix.yanxishe.person.R;

import java.util.Arrays;

import account.AccountManager;
import backend.BackendServer;
import host.Device;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import router.Router;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The week's study ranking (/person/mine/rank): the user's own place and time, then everyone by study time. */
@RunWith(RobolectricTestRunner.class)
public class StudyRankActivityTest {

    private BackendServer backend;

    @Before
    public void setUp() {
        backend = BackendServer.start();
        Device.connect(backend);
        // Clears a user an earlier test may have left behind, so that the sign-in below starts
        // signed out.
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
    public void theRouteShowsTheWeeksRanking() throws Exception {
        MainActivity main = MainScreen.signInAndOpen("13800000001", "study2026");
        // Navigating from main means the started intent is recorded on main's shadow, which is
        // where it is read next.
        Router.getInstance().build(StudyRankActivity.ROUTER_PATH).navigation(main);
        // await is handed a call that returns null until the route has started the rank screen,
        // since routing need not finish in this call.
        Intent started = MainScreen.await(() -> shadowOf(main).getNextStartedActivity());
        StudyRankActivity rank = Robolectric.buildActivity(StudyRankActivity.class, started).setup().get();
        RecyclerView list = rank.findViewById(R.id.recycler_study_rank);
        // Four rows in all; the test reads the first and the last.
        MainScreen.idleUntil(() -> list.getAdapter().getItemCount() == 4);
        // An EXACTLY spec of 1080 gives the rows a real width. layout then binds holders for
        // positions 0 and 3, which must both fit within the 2000 pixel height.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 1080, 2000);

        assertEquals("林小舟", ((TextView) rank.findViewById(R.id.text_study_rank_name)).getText().toString());
        assertEquals("第2名 5小时40分", ((TextView) rank.findViewById(R.id.text_study_rank_time)).getText().toString());
        assertEquals(Arrays.asList("1", "周一禾", "9小时20分"), MainScreen.texts(list.findViewHolderForAdapterPosition(0).itemView));
        assertEquals(Arrays.asList("4", "陈企航", "1小时10分"), MainScreen.texts(list.findViewHolderForAdapterPosition(3).itemView));
    }
}
