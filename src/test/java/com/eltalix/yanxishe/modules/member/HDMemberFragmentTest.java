/*
 * Opens the home tab's sub-tab at index 1 after a server sign-in and searches all texts under the
 * fragment's view. setUp resets the user, swaps the io scheduler for trampoline and sends RxJava's
 * undeliverable errors to printStackTrace. tearDown closes the screens and resets both plugins
 * before stopping the server.
 */
package com.eltalix.yanxishe.modules.member;

import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.main.MainActivity;
import com.eltalix.yanxishe.modules.main.MainScreen;

import java.util.List;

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

/**
 * The HOME tab's member sub-tab (会员): the server's member card, naming the signed-in user, then
 * "为你推荐" and the first page of the server's recommended courses.
 */
@RunWith(RobolectricTestRunner.class)
public class HDMemberFragmentTest {

    private BackendServer backend;

    @Before
    public void setUp() {
        backend = BackendServer.start();
        Device.connect(backend);
        AccountManager.getInstance().updateUser(null, false);
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        // Without a handler, an error RxJava cannot deliver goes to the thread's
        // uncaught-exception handler; printing it keeps such errors from failing the test.
        RxJavaPlugins.setErrorHandler(Throwable::printStackTrace);
    }

    @After
    public void tearDown() {
        MainScreen.closeAll();
        RxJavaPlugins.reset();
        backend.stop();
    }

    @Test
    public void memberTabShowsTheUsersCardAndTheRecommendedCourses() throws Exception {
        MainActivity main = MainScreen.signInAndOpen("13800000001", "study2026");
        // Index 1 selects the member sub-tab, returned typed as HDMemberFragment.
        HDMemberFragment fragment = MainScreen.homeSubTab(main, 1, HDMemberFragment.class);
        View root = fragment.getView();
        RecyclerView cards = root.findViewById(R.id.rv_card_info);
        // The member card, the title row and the first 10 of the server's 24 courses.
        MainScreen.await(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() >= 12);
        // An item count can be reached before any layout happens, so this waits for more than two
        // child views, meaning course rows really exist.
        MainScreen.idleUntil(() -> cards.getChildCount() > 2);

        // Collects strings from the whole fragment, so the card and the course list are checked
        // together; each assertion prints the full list if it fails.
        List<String> texts = MainScreen.texts(root);
        assertTrue(texts.toString(), texts.contains("林小舟"));
        assertTrue(texts.toString(), texts.contains("会员有效期至 2027-06-30"));
        assertTrue(texts.toString(), texts.contains("为你推荐"));
        assertTrue(texts.toString(), texts.contains("从零开始的产品思维"));
    }
}
