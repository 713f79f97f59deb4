/*
 * Tests the company mine tab fragment. Setup starts a backend, connects the device, makes RxJava
 * IO work run inline, and signs in. The test stores company 3001 as current, then adds the
 * fragment to a bare FragmentActivity. It waits for the company name, then reads the user's name,
 * department, validity line, and the first menu row with its badge. The local await polls the main
 * looper until a check returns a non-null value.
 */
package com.eltalix.yanxishe.modules.company;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalix.astonmartin.ApplicationContextHolder;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.company.modules.mine.HDCompanyMineFragment;
import com.eltalix.yanxishe.modules.main.MainScreen;

import account.AccountManager;
import app.settings2.AppPrefs;
import backend.BackendServer;
import host.Device;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The company mine tab shows the signed-in user as the current company knows them, and its menus. */
@RunWith(RobolectricTestRunner.class)
public class CompanyMineTabTest {

    /**
     * Started for each test and stopped in tearDown.
     */
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
        ApplicationContextHolder.getInstance().setApplication(RuntimeEnvironment.getApplication());
        Device.connect(backend);
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        MainScreen.signInByServer("13800000003", "company2026");
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        backend.stop();
    }

    @Test
    public void mineTabShowsTheUserAndTheCompanysMenus() throws Exception {
        // Stored for the signed-in uid before the fragment exists, so its first load already sees
        // company 3001.
        AppPrefs.getInstance().setCompanyId(AccountManager.getInstance().getUid2(), 3001);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously into the activity's content frame, so its
        // views can be looked up right after.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new HDCompanyMineFragment()).commitNow();

        TextView company = activity.findViewById(R.id.tv_name_company);
        // The fields are filled only after the server answers, so this waits on the company name.
        assertEquals("北辰科技", await(() -> company.getText().length() > 0 ? company.getText().toString() : null));
        // The user, department and validity lines are read once, right after that wait, with no
        // wait of their own.
        assertEquals("陈航", ((TextView) activity.findViewById(R.id.tv_name_user)).getText().toString());
        assertEquals("培训负责人", ((TextView) activity.findViewById(R.id.tv_name_department)).getText().toString());
        // The validity line is a fixed prefix followed by the end date from the server.
        assertEquals("学籍有效期至 2027-06-30",
                ((TextView) activity.findViewById(R.id.tv_limit_time)).getText().toString());

        RecyclerView menus = activity.findViewById(R.id.cv_func_list);
        // The menu list is filled separately, so it gets its own wait for a first row.
        View first = await(() -> menus.getChildCount() > 0 ? menus.getChildAt(0) : null);
        assertEquals("学习排行", ((TextView) first.findViewById(R.id.tv_func_name)).getText().toString());
        // The menu's badge shows a count from the server, here 3.
        assertEquals("3", ((TextView) first.findViewById(R.id.tv_alarm)).getText().toString());
    }

    /** Runs the main looper until the value shows up (the request finishes on another thread). */
    private static <T> T await(Callable<T> value) throws Exception {
        // The wait is at most 250 tries with a 20 ms sleep each, about 5 seconds, before giving
        // up.
        for (int i = 0; i < 250; i++) {
            // Idles first, so main-thread work posted by a finished request has run before the
            // check.
            ShadowLooper.idleMainLooper();
            T result = value.call();
            // Only null means "not yet"; any other value, including Boolean false, ends the wait.
            if (result != null) {
                return result;
            }
            Thread.sleep(20);
        }
        // Reached after every try has returned null.
        throw new AssertionError("nothing arrived");
    }
}
