/*
 * Checks that the notice list shows the signed-in user's notices from the server. setUp starts a
 * server, hands the app its context, runs the app start once for this class, moves Rx io work onto
 * the test thread and signs in by a direct request, in that order. The test follows the PERSONAL
 * menu's link to the page, takes the page's view model and polls until its list fills.
 */
package com.eltalix.yanxishe.modules.me.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.net.Uri;

import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalix.astonmartin.ApplicationContextHolder;
import com.eltalix.yanxishe.modules.main.MainScreen;
import com.eltalix.yanxishe.modules.me.entity.net.NotifyItemNet;

import backend.BackendServer;
import host.Device;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The notice list (/person/im/pushlist, the PERSONAL menu's 消息通知): the user's notices come from the server. */
@RunWith(RobolectricTestRunner.class)
public class NotifyListActivityNewTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
        // The app's context holder is set before the app start below runs.
        ApplicationContextHolder.getInstance().setApplication(RuntimeEnvironment.getApplication());
        Device.connect(backend);
        // Besides running the app start once per test class, this resets the repeated-tap guard so
        // the first tap of this test is not taken for a repeat.
        MainScreen.startApplication(getClass());
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        // Signs in by posting the MD5 of the password to the server's login and handing the answer
        // to the account and HTTP managers, with no login screen.
        MainScreen.signInByServer("13800000001", "study2026");
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        backend.stop();
    }

    /**
     * Polls at most 250 times at 20 ms; unlike MainScreen.await, a Boolean false counts as
     * arrived, and after the loop it tries once more and fails through assertNotNull.
     */
    private static <T> T await(Callable<T> value) throws Exception {
        for (int i = 0; i < 250; i++) {
            ShadowLooper.idleMainLooper();
            T result = value.call();
            if (result != null) {
                return result;
            }
            Thread.sleep(20);
        }
        T result = value.call();
        assertNotNull("nothing arrived", result);
        return result;
    }

    @Test
    public void theUsersNoticesComeFromTheServer() throws Exception {
        // menuLink fetches the menu from the server and returns the page_url of the row titled
        // with the notice entry; route follows it and creates the page it started.
        NotifyListActivityNew page = MainScreen.route(ARouter.getInstance().build(Uri.parse(MainScreen.menuLink("消息通知"))),
                NotifyListActivityNew.class).get();
        // Asks the page's own ViewModelProvider, so if the page created this view model class
        // there, this is the same instance.
        NotifyListActivityNew.NotifyListViewModel model =
                new ViewModelProvider(page).get(NotifyListActivityNew.NotifyListViewModel.class);

        // An empty list is mapped to null so polling continues until the server's notices arrive.
        List<NotifyItemNet> items = await(() -> model.getItems().getValue().isEmpty() ? null : model.getItems().getValue());

        assertEquals(2, items.size());
        assertEquals("这节课的案例很实用，谢谢分享", items.get(0).getContent());
        assertEquals("回复了你的评论", items.get(0).getOp_doc());
    }
}
