/*
 * Tests the company selection drawer, placed as the whole content of a bare activity. Setup starts
 * a backend, points the device at it, makes RxJava IO work run inline, and signs in. Each test
 * stores company 3001 as current, collects company change events from the bus, loads the drawer,
 * and idles the main looper. It then taps a row in the nested company list. Tapping the second row
 * must store 3002, post exactly one event, and show the new name after a reload. Tapping the
 * current row must change nothing.
 */
package com.eltalix.yanxishe.modules.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltalix.astonmartin.ApplicationContextHolder;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.company.event.HDCompanyChangeEvent;
import com.eltalix.yanxishe.modules.company.modules.course.HDCompanySelectSlideView;
import com.eltalix.yanxishe.modules.main.MainScreen;

import account.AccountManager;
import app.event.RxBus;
import app.settings2.AppPrefs;
import backend.BackendServer;
import host.Device;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The company drawer lists the user's companies from the server and switches the current one. */
@RunWith(RobolectricTestRunner.class)
public class CompanyDrawerTest {

    /**
     * Started fresh for each test and stopped in tearDown.
     */
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
        ApplicationContextHolder.getInstance().setApplication(RuntimeEnvironment.getApplication());
        Device.connect(backend);
        // Trampoline runs IO-scheduled work on the calling thread, so one idle of the main looper
        // is enough for the drawer's data to arrive.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        MainScreen.signInByServer("13800000003", "company2026");
    }

    @After
    public void tearDown() {
        // Reset first so later tests get the default schedulers back, then the server is stopped.
        RxJavaPlugins.reset();
        backend.stop();
    }

    @Test
    public void drawerSwitchesTheCompany() {
        String uid = AccountManager.getInstance().getUid2();
        // The company id is stored per user id, so the uid of the signed-in account is read first;
        // 3001 is the company the drawer should show as current.
        AppPrefs.getInstance().setCompanyId(uid, 3001);
        List<Object> events = new ArrayList<>();
        // Each change event posted from here on is added to the list, so its size counts the
        // switches.
        RxBus.getInstance().observeEvents(HDCompanyChangeEvent.class).subscribe(events::add);

        Activity activity = Robolectric.setupActivity(Activity.class);
        HDCompanySelectSlideView drawer = new HDCompanySelectSlideView(activity);
        activity.setContentView(drawer);
        drawer.loadCompanyInfo();
        // Runs the main-thread work queued by the load, so the views are filled before they are
        // read.
        ShadowLooper.idleMainLooper();

        View current = drawer.findViewById(R.id.cv_current_company);
        assertEquals("北辰科技", ((TextView) current.findViewById(R.id.tv_company_name)).getText().toString());
        // The outer rv_company's first child holds a nested list with the same id; findViewById on
        // that child searches only its subtree, so it returns the inner list of companies.
        RecyclerView part = ((RecyclerView) drawer.findViewById(R.id.rv_company))
                .getChildAt(0).findViewById(R.id.rv_company);
        // The signed-in user belongs to two companies, so two rows are expected.
        assertEquals(2, part.getChildCount());
        // Row 1 is the other company; tapping it stores 3002 and posts one event.
        part.getChildAt(1).performClick();

        assertEquals(3002, AppPrefs.getInstance().getCompanyId(uid));
        assertEquals(1, events.size());

        // MainActivity reloads the drawer on the change event.
        drawer.loadCompanyInfo();
        // The same current-company view is reused after the reload, so the earlier reference now
        // shows the second company's name.
        ShadowLooper.idleMainLooper();
        assertEquals("南山设计学院", ((TextView) current.findViewById(R.id.tv_company_name)).getText().toString());
    }

    @Test
    public void tappingTheCurrentCompanyChangesNothing() {
        String uid = AccountManager.getInstance().getUid2();
        AppPrefs.getInstance().setCompanyId(uid, 3001);
        List<Object> events = new ArrayList<>();
        RxBus.getInstance().observeEvents(HDCompanyChangeEvent.class).subscribe(events::add);

        Activity activity = Robolectric.setupActivity(Activity.class);
        HDCompanySelectSlideView drawer = new HDCompanySelectSlideView(activity);
        activity.setContentView(drawer);
        drawer.loadCompanyInfo();
        ShadowLooper.idleMainLooper();

        RecyclerView part = ((RecyclerView) drawer.findViewById(R.id.rv_company))
                .getChildAt(0).findViewById(R.id.rv_company);
        // Row 0 is company 3001, already current, so the tap must leave the stored id alone and
        // post no event.
        part.getChildAt(0).performClick();
        assertEquals(3001, AppPrefs.getInstance().getCompanyId(uid));
        assertTrue(events.isEmpty());
    }
}
