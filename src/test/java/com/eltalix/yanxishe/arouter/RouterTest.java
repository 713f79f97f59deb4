package com.eltalix.yanxishe.arouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.eltalix.yanxishe.modules.main.MainScreen;
import com.eltalix.yanxishe.rxbus.event.PageNotifyEvent;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import app.event.RxBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import router.Router;

/**
 * Routes go through ARouter with the committed tables: a path opens its screen, an interceptor can
 * take a route over, and a path with no screen goes to the degrade service.
 */
@RunWith(RobolectricTestRunner.class)
public class RouterTest {
    /**
     * Navigation context for every route; its shadow records the intents that navigation starts.
     */
    private Activity host;

    @Before
    public void setUp() {
        MainScreen.startApplication(getClass());
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void pathOpensItsScreenWithItsExtras() throws Exception {
        // The extra set on the route must come back on the started intent under the same key.
        Router.getInstance().build("/dialog/redirect").withString("tips_msg", "续费提醒").navigation(host);

        Intent started = await(() -> shadowOf(host).getNextStartedActivity());
        assertEquals(DialogRedirectActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("续费提醒", started.getStringExtra("tips_msg"));
    }

    @Test
    public void notifyInterceptorPostsTheNoticeInsteadOfOpeningAScreen() throws Exception {
        List<PageNotifyEvent> events = new CopyOnWriteArrayList<>();
        // A copy-on-write list because events can be added from a router thread while the main
        // thread reads the list.
        RxBus.getInstance().observeEvents(PageNotifyEvent.class).subscribe(events::add);

        Router.getInstance()
                .build(Uri.parse("yanxishe://eltalix/push/global/notify?page_ids=home,mine&name=kHDGlobalRefreshNotify&need_position=1"))
                .navigation(host);

        // Traced from the URI above: page_ids=home,mine yields the list [home, mine], and
        // need_position=1 yields isNeedPosition true.
        PageNotifyEvent event = await(() -> events.isEmpty() ? null : events.get(0));
        assertEquals(Arrays.asList("home", "mine"), event.getPageIdList());
        assertTrue(event.isRefreshAction());
        assertTrue(event.isNeedPosition());
        // The interceptor took the route over, so no activity was started from the host.
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void unknownPathGoesToTheDegradeService() throws Exception {
        Router.getInstance().build("/nothing/here").navigation(host);

        // The degrade service reports the missing page as a toast; only the message prefix is
        // checked, and the full text is shown if it fails.
        String toast = await(ShadowToast::getTextOfLatestToast);
        assertTrue(toast, toast.startsWith("页面不存在"));
    }

    /** Runs the main looper until the value shows up (interceptors run on ARouter's own threads). */
    private static <T> T await(Callable<T> value) throws Exception {
        for (int i = 0; i < 250; i++) {
            ShadowLooper.idleMainLooper();
            T result = value.call();
            if (result != null) {
                return result;
            }
            Thread.sleep(20);
        }
        // One last read after the 250 rounds of 20 ms (about five seconds); a null here fails with
        // the message "nothing arrived".
        T result = value.call();
        assertNotNull("nothing arrived", result);
        return result;
    }
}
