/*
 * Checks the COURSE tab end to end: after sign-in it taps the second bottom tab and waits until
 * its online child page has a view. It then checks the tab's title, the search button, the url
 * argument the child page received and that its web view exists. The hide_nbar=1 in that url is
 * why the tab's own title bar is expected to be GONE.
 */
package com.eltalix.yanxishe.modules.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.eltalix.yanxishe.modules.main.MainScreen.idleUntil;

import android.view.View;
import android.widget.TextView;

import com.eltalix.yanxishe.web.EltalixWebView;
import com.eltalix.yanxishe.modules.main.widget.HDHomeTabLayout;
import com.eltalix.yanxishe.web.R;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The COURSE tab (the main screen's second bottom tab) shows the page the server's online schedule names, under the server's title. */
@RunWith(RobolectricTestRunner.class)
public class OnlineCollegeTabTest {

    private BackendServer backend;

    @Before
    public void setUp() {
        // startBackend starts a server, points the app at it signed out and moves Rx io work onto
        // the test thread; stopBackend undoes all three.
        backend = MainScreen.startBackend();
    }

    @After
    public void tearDown() {
        MainScreen.stopBackend(backend);
    }

    @Test
    public void courseTabLoadsTheServersPage() throws Exception {
        MainActivity main = MainScreen.signInAndOpen("13800000001", "study2026");
        ((HDHomeTabLayout) main.findViewById(R.id.tl_home)).getItemView(1).performClick();
        // await keeps idling until shown() reports the COURSE fragment added and visible.
        OnlineCollegeFragment fragment = (OnlineCollegeFragment) MainScreen.await(() -> MainScreen.shown(main, "COURSE_TAG"));
        TextView title = fragment.getView().findViewById(R.id.tv_title);
        // The child page is added and inflated later, so this waits until it exists and has its
        // view.
        idleUntil(() -> fragment.getChildFragmentManager().findFragmentById(R.id.online_fragment) != null
                && fragment.getChildFragmentManager().findFragmentById(R.id.online_fragment).getView() != null);
        assertEquals("全部课程", title.getText().toString());
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.imb_search).getVisibility());
        androidx.fragment.app.Fragment page = fragment.getChildFragmentManager().findFragmentById(R.id.online_fragment);
        // The url the child page was given must be the one the server's online schedule names.
        assertEquals("https://h5.academy.example/h5Bin/course-sort/?hide_nbar=1", page.getArguments().getString("url"));
        EltalixWebView web = page.getView().findViewById(R.id.webview);
        assertTrue(web.getWebView() != null);
        // The page's URL has hide_nbar=1: the page draws its own bar, so the tab's is hidden.
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.cl_title).getVisibility());
    }
}
