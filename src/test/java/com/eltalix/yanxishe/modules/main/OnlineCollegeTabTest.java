package com.eltalix.yanxishe.modules.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.eltalix.yanxishe.modules.main.MainScreen.idleUntil;

import android.view.View;
import android.widget.TextView;

import com.eltalix.astonmartin.ApplicationContextHolder;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.web.EltalixWebView;
import com.eltalix.yanxishe.web.R;

import backend.BackendServer;
import host.Device;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The COURSE tab shows the page the server's online schedule names, under the server's title. */
@RunWith(RobolectricTestRunner.class)
public class OnlineCollegeTabTest {

    private BackendServer backend;

    /** A screen of the app's kind (the main screen is an AbsBaseActivity): the web engine binds to it. */
    public static class Host extends AbsBaseActivity {
        @Override
        protected void setContentView() {
        }

        @Override
        protected void initView() {
        }

        @Override
        protected void bindListener() {
        }
    }

    @Before
    public void setUp() {
        backend = BackendServer.start();
        ApplicationContextHolder.getInstance().setApplication(RuntimeEnvironment.getApplication());
        Device.connect(backend);
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        backend.stop();
    }

    @Test
    public void courseTabLoadsTheServersPage() throws Exception {
        Host activity = Robolectric.buildActivity(Host.class).setup().get();
        // The COURSE tab's fragment, made as app.tabs.HomeTabs makes it without a patched H5 tab.
        OnlineCollegeFragment fragment = new OnlineCollegeFragment();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        TextView title = fragment.getView().findViewById(R.id.tv_title);
        idleUntil(() -> fragment.getChildFragmentManager().findFragmentById(R.id.online_fragment) != null
                && fragment.getChildFragmentManager().findFragmentById(R.id.online_fragment).getView() != null);

        assertEquals("全部课程", title.getText().toString());
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.imb_search).getVisibility());
        androidx.fragment.app.Fragment page = fragment.getChildFragmentManager().findFragmentById(R.id.online_fragment);
        assertEquals("https://h5.academy.example/h5Bin/course-sort/?hide_nbar=1", page.getArguments().getString("url"));
        EltalixWebView web = page.getView().findViewById(R.id.webview);
        assertTrue(web.getWebView() != null);
        // The page's URL has hide_nbar=1: the page draws its own bar, so the tab's is hidden.
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.cl_title).getVisibility());
    }
}
