package com.eltalix.yanxishe.modules.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

import com.eltalix.astonmartin.ApplicationContextHolder;
import com.eltalix.debug.Config;
import com.eltalix.yanxishe.modules.main.entity.HomeTabNetData;
import com.eltalix.yanxishe.modules.main.viewmodel.HomeTabViewModel;

import backend.BackendServer;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The HOME tab's sub-tabs come from the server's /home/page_tab. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {

    private BackendServer backend;

    @Before
    public void setUp() {
        backend = BackendServer.start();
        ApplicationContextHolder.getInstance().setApplication(RuntimeEnvironment.getApplication());
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("setting-enable", true)
                .putBoolean("setting-apicore", true)
                .putString("setting-apicore-url", backend.baseUrl())
                .commit();
        Config.changeGlobleCofigInCache();
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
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
        assertEquals("[发现, 会员, AI学院]", names.toString());
    }
}
