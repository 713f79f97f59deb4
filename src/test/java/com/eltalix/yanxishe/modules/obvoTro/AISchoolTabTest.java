/*
 * Checks the AI school sub-tab against a local backend. After signing in, the test opens HOME
 * sub-tab 2 and waits until both the card list and the discussion pager are filled. It then checks
 * the card count, the first card's title and the second tab's title.
 */
package com.eltalix.yanxishe.modules.obvoTro;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.main.MainActivity;
import com.eltalix.yanxishe.modules.main.MainScreen;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import account.AccountManager;
import backend.BackendServer;
import host.Device;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The HOME tab's AI school sub-tab shows the server's cards and a tab for each of its discussion areas. */
@RunWith(RobolectricTestRunner.class)
public class AISchoolTabTest {

    private BackendServer backend;

    @Before
    public void setUp() {
        backend = BackendServer.start();
        Device.connect(backend);
        AccountManager.getInstance().updateUser(null, false);
        // Rx io work runs on the test thread, and errors Rx cannot deliver are printed rather than
        // handed to the thread's uncaught-exception handler; tearDown resets both.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxJavaPlugins.setErrorHandler(Throwable::printStackTrace);
    }

    @After
    public void tearDown() {
        MainScreen.closeAll();
        RxJavaPlugins.reset();
        backend.stop();
    }

    @Test
    public void showsTheServersCardsAndDiscussionTabs() throws Exception {
        MainActivity main = MainScreen.signInAndOpen("13800000001", "study2026");
        HDAISchoolFragment fragment = MainScreen.homeSubTab(main, 2, HDAISchoolFragment.class);
        View root = fragment.getView();
        RecyclerView cards = root.findViewById(R.id.rv_ai_school);
        ViewPager pages = root.findViewById(R.id.vp_discuss);
        // The card count reaching 2 and the pager getting an adapter are awaited together, so none
        // of the checks below runs on half-loaded data.
        MainScreen.await(() -> cards.getAdapter().getItemCount() == 2 && pages.getAdapter() != null);

        // Of the three cards the server sends, the one of type 5 has no holder and is left out.
        assertEquals(2, cards.getAdapter().getItemCount());
        // getChildAt(0) is the first laid-out card row; its title text sits inside that row's
        // cv_title view.
        TextView firstTitle = cards.getChildAt(0).findViewById(R.id.cv_title).findViewById(R.id.tv_title);
        assertEquals("AI学习社本周精选", firstTitle.getText().toString());

        SmartTabLayout tabs = root.findViewById(R.id.st_tab);
        assertEquals(2, pages.getAdapter().getCount());
        // Tab index 1 is the second discussion area, and its title is read from the custom_text
        // view inside that tab.
        assertEquals("提问", ((TextView) tabs.getTabAt(1).findViewById(R.id.custom_text)).getText().toString());
    }
}
