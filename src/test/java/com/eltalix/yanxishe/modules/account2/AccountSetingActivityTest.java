/*
 * Signs a known user in at the server, routes to the account settings page, and checks that the
 * page fills its tv_wx_status and tv_qq_status rows from the server's answer and that tapping the
 * unbound QQ row only shows a toast. setUp starts and connects the server, starts the application,
 * swaps the io scheduler and signs in, in that order, and tearDown undoes the scheduler swap and
 * stops the server.
 */
package com.eltalix.yanxishe.modules.account2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.eltalix.astonmartin.ApplicationContextHolder;
import com.eltalix.yanxishe.login.R;
import com.eltalix.yanxishe.modules.main.MainScreen;

import backend.BackendServer;
import host.Device;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import router.Router;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Account settings (/accout/setting): the bound third-party accounts come from the server; binding needs the app. */
@RunWith(RobolectricTestRunner.class)
public class AccountSetingActivityTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
        ApplicationContextHolder.getInstance().setApplication(RuntimeEnvironment.getApplication());
        Device.connect(backend);
        MainScreen.startApplication(getClass());
        // Runs io-scheduled RxJava work on the calling thread, so requests made by the screen
        // finish while the main looper is idled instead of on a background pool.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        MainScreen.signInByServer("13800000001", "study2026");
    }

    @After
    public void tearDown() {
        // Puts RxJava's default schedulers back so the trampoline swap does not carry into later
        // tests in the same JVM.
        RxJavaPlugins.reset();
        backend.stop();
    }

    private static <T> T await(Callable<T> value) throws Exception {
        // At most 250 rounds with a 20 ms sleep each, about 5 seconds in all; each round first
        // drains the main looper so posted callbacks get a chance to produce the value.
        for (int i = 0; i < 250; i++) {
            ShadowLooper.idleMainLooper();
            T result = value.call();
            if (result != null) {
                return result;
            }
            Thread.sleep(20);
        }
        // One last call after the loop, so a value that landed during the final sleep still counts
        // before the test fails.
        T result = value.call();
        assertNotNull("nothing arrived", result);
        return result;
    }

    @Test
    public void showsTheBoundAccountsAndRefusesABindWithoutTheApp() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().build("/accout/setting").navigation(host);
        Intent intent = await(() -> shadowOf(host).getNextStartedActivity());
        AccountSetingActivity page = Robolectric.buildActivity(AccountSetingActivity.class, intent).setup().get();
        TextView wx = page.findViewById(R.id.tv_wx_status);
        // The status text is empty until the server's answer is shown; returning the view is only
        // a non-null signal for await.
        await(() -> wx.getText().length() > 0 ? wx : null);

        assertEquals("小舟", wx.getText().toString());
        assertEquals("去绑定", ((TextView) page.findViewById(R.id.tv_qq_status)).getText().toString());

        // The bind row is tapped with no QQ app on the device, so the expected result is the toast
        // rather than a started bind.
        page.findViewById(R.id.rl_qq_bind).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("QQ未安装", ShadowToast.getTextOfLatestToast());
    }
}
