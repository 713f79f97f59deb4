/*
 * Drives the home tab and search keyword view models directly against a backend started for each
 * test. setUp gives the application holder the Robolectric application, connects the device to the
 * backend and makes RxJava's io scheduler a trampoline. Requests therefore run inside the calling
 * method, and idling the main looper delivers their results. The tests check that tab names and
 * keywords come from the server, that a failed reload leaves the loaded tab data in place, and
 * that an empty keyword list leaves the earlier keywords.
 */
package com.eltalix.yanxishe.modules.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;


import com.eltalix.astonmartin.ApplicationContextHolder;
import com.eltalix.yanxishe.modules.main.entity.HomeTabNetData;
import com.eltalix.yanxishe.modules.main.viewmodel.HomeTabViewModel;
import com.eltalix.yanxishe.modules.main.viewmodel.SearchKeyViewModel;

import backend.BackendServer;
import host.Device;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The HOME tab's sub-tabs and its search box words come from the server's /home/page_tab. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {

    private BackendServer backend;

    @Before
    public void setUp() {
        backend = BackendServer.start();
        ApplicationContextHolder.getInstance().setApplication(RuntimeEnvironment.getApplication());
        Device.connect(backend);
        // The trampoline runs io work on the calling thread, so loadTabs has its answer before the
        // looper is idled; RxJavaPlugins.reset in tearDown undoes it.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        backend.stop();
    }

    @Test
    public void tabsAreTheServers() {
        HomeTabViewModel model = new HomeTabViewModel();
        model.loadTabs();
        ShadowLooper.idleMainLooper();

        List<String> names = new ArrayList<>();
        for (HomeTabNetData.HomeTab tab : model.getTabData().getValue().getTab_list()) {
            names.add(tab.getName());
        }
        assertEquals("[发现, 会员, AI学院, 课表]", names.toString());

        SearchKeyViewModel keys = new SearchKeyViewModel();
        // Keywords are dispatched from the tab data just loaded, not fetched separately.
        keys.dispatchSearchKeywords(model.getTabData().getValue());
        ShadowLooper.idleMainLooper();
        assertEquals("[管理课, 产品思维, 领导力]", keys.getSearchKeywords().getValue().getSearchKeywordList().toString());
    }

    @Test
    public void aFailedReloadKeepsTheTabs() {
        HomeTabViewModel model = new HomeTabViewModel();
        model.loadTabs();
        ShadowLooper.idleMainLooper();
        HomeTabNetData shown = model.getTabData().getValue();

        // Only the first server was passed to Device.connect, so the reload goes to the stopped
        // one and fails. The new server exists only for tearDown to stop.
        backend.stop();
        backend = BackendServer.start();
        model.loadTabs();
        ShadowLooper.idleMainLooper();
        // assertSame checks identity: the held value was not replaced at all, not merely replaced
        // with equal data.
        assertSame(shown, model.getTabData().getValue());
    }

    @Test
    public void noKeywordsKeepTheLastOnes() {
        SearchKeyViewModel keys = new SearchKeyViewModel();
        HomeTabNetData data = new HomeTabNetData();
        data.setSearch_keyword_list(Arrays.asList("管理课"));
        keys.dispatchSearchKeywords(data);
        data = new HomeTabNetData();
        data.setSearch_keyword_list(new ArrayList<>());
        // The second dispatch carries an empty list, yet the expected keywords are still the first
        // dispatch's.
        keys.dispatchSearchKeywords(data);
        ShadowLooper.idleMainLooper();
        assertEquals("[管理课]", keys.getSearchKeywords().getValue().getSearchKeywordList().toString());
    }
}
