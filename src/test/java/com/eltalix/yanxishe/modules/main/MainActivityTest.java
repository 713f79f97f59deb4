/*
 * Drives the main screen as a user reaches it: a password sign-in on the login screen against a
 * BackendServer started for each test, then the MainActivity the login started. setUp points the
 * Device at that server, clears the current user and runs Rx io work on the test's thread;
 * tearDown undoes these in reverse order. The tests lean on MainScreen helpers that create screens
 * and poll the main looper until routes and requests answer. liveCardTexts walks the HOME page's
 * view tree to collect the live cards' texts.
 */
package com.eltalix.yanxishe.modules.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.customer.SettingActivity;
import com.eltalix.yanxishe.modules.discovery.v2.widget.SmallLiveCardView;
import com.eltalix.yanxishe.modules.main.widget.HDHomeTabLayout;
import com.eltalix.yanxishe.modules.usercenter.UserCenterFragment;

import java.util.ArrayList;
import java.util.List;

import account.AccountManager;
import app.pay2.PointDataManager;
import backend.BackendServer;
import host.Device;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import router.Router;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Signing in reaches the main screen (/home/default); it shows the personal bottom tabs (HOME,
 * COURSE, PERSONAL) and a tap on a tab shows that tab's page. A link handed to it opens its page.
 * Its own requests are all answered (no error toast), the config sync reaches it (the user's red dots
 * are kept) and the HOME feed's live cards show their titles.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Created in setUp and stopped in tearDown, so each test gets its own server.
     */
    private BackendServer backend;

    @Before
    public void setUp() {
        backend = BackendServer.start();
        Device.connect(backend);
        // Clears the current user so each test starts signed out and only the sign-in below signs
        // it in.
        AccountManager.getInstance().updateUser(null, false);
        // With io work on the trampoline scheduler, requests run on the calling thread instead of
        // a pool, so their results arrive while the test idles the main looper.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        // Open main screens are destroyed first; one left alive would keep listening to the
        // app-wide mode switch into later tests.
        MainScreen.closeAll();
        RxJavaPlugins.reset();
        backend.stop();
    }

    @Test
    public void signInReachesTheMainScreenWhoseTabsSwitchThePages() throws Exception {
        // signInAndOpen types the phone and password, taps login, waits for the started intent and
        // creates the MainActivity it names.
        MainActivity main = MainScreen.signInAndOpen("13800000001", "study2026");
        View home = MainScreen.shown(main, "HOME_TAG").getView();
        // The feed loads asynchronously, so this polls, about 300 rounds of 50 ms at most, until
        // the expected live card title appears.
        MainScreen.idleUntil(() -> liveCardTexts(home).contains("从零开始的产品思维"));
        // The collected titles serve as the failure message, so a miss shows what the feed held.
        assertTrue(liveCardTexts(home).toString(), liveCardTexts(home).contains("从零开始的产品思维"));
        // The notify count in the stored point data must match the server's value for this user,
        // showing the config sync reached the app.
        assertEquals("2", PointDataManager.loadPointData().getNotify_num());
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            // A toast without a custom view, or one without tv_message, has nothing to check and
            // passes.
            TextView message = toast.getView() == null ? null : toast.getView().findViewById(R.id.tv_message);
            assertTrue(message == null || !message.getText().toString().contains("服务器异常"));
        }

        HDHomeTabLayout tabs = main.findViewById(R.id.tl_home);
        // Exactly three tabs in this order; these tags are the ones shown() looks up.
        assertEquals(3, tabs.getItemCount());
        assertEquals("HOME_TAG", tabs.getItem(0).getTag());
        assertEquals("COURSE_TAG", tabs.getItem(1).getTag());
        assertEquals("PERSONAL_TAG", tabs.getItem(2).getTag());
        assertTrue(MainScreen.shown(main, "HOME_TAG") instanceof HomeTabFragment);

        tabs.getItemView(1).performClick();
        // The tab click's fragment transaction runs on the main looper, so it is idled before
        // checking.
        ShadowLooper.idleMainLooper();
        assertTrue(MainScreen.shown(main, "COURSE_TAG") instanceof OnlineCollegeFragment);
        // shown() returns null for a hidden or detached fragment, so null proves HOME was hidden
        // when COURSE appeared.
        assertNull(MainScreen.shown(main, "HOME_TAG"));

        tabs.getItemView(2).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(MainScreen.shown(main, "PERSONAL_TAG") instanceof UserCenterFragment);
        assertEquals("/home/mine", main.getRouterPath());
    }

    /** A link handed to /home/default (as shortcuts and pushes do) opens its screen, or its tab when it names one. */
    @Test
    public void linkOpensItsScreenOrTab() throws Exception {
        // Signs in first so the app has a user; the screen this returns is not used.
        MainScreen.signInAndOpen("13800000001", "study2026");

        MainActivity main = openWithLink("yanxishe://eltalix/mine/setting");
        // Polls until the router has started the next activity, since routing does not finish
        // synchronously.
        Intent next = MainScreen.await(() -> shadowOf(main).getNextStartedActivity());
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());

        // A link that names a tab opens the main screen on that tab instead of starting another
        // activity.
        MainActivity mine = openWithLink("yanxishe://home/mine");
        assertTrue(MainScreen.shown(mine, "PERSONAL_TAG") instanceof UserCenterFragment);
    }

    /** The texts of the live cards under the view. */
    private static List<String> liveCardTexts(View view) {
        // Recurses depth first: a SmallLiveCardView gives all visible texts under it and is not
        // searched further; any other non-group view gives nothing.
        List<String> texts = new ArrayList<>();
        if (view instanceof SmallLiveCardView) {
            texts.addAll(MainScreen.texts(view));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(liveCardTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    private static MainActivity openWithLink(String link) throws Exception {
        // A plain Activity acts as the router's caller so the intent it starts can be read from
        // its shadow.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().build(MainActivity.ROUTER_PATH).withString(MainActivity.LINK_PAGE_URL, link).navigation(host);
        // open() asserts the started intent names MainActivity before creating it.
        return MainScreen.open(MainScreen.await(() -> shadowOf(host).getNextStartedActivity()));
    }
}
