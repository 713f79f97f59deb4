/*
 * Checks the follow list screen against a local backend. RxJava's io scheduler is replaced by
 * trampoline. openFollowPage navigates the router from a bare host Activity, builds
 * PayAttentionActivity from the Intent that was started, and waits until at least one name shows.
 * names collects the tv_name texts in view order. Two tests follow a classmate from their home
 * page and expect them in the following list, once with one tap and once with two quick taps.
 * tearDown resets the RxJava hooks and stops the backend.
 */
package com.eltalix.yanxishe.modules.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltalix.astonmartin.ApplicationContextHolder;
import com.eltalix.yanxishe.matecircle.R;
import com.eltalix.yanxishe.modules.main.MainScreen;
import com.eltalix.yanxishe.modules.usercenter.widget.UserFollowLayout;

import account.AccountManager;
import backend.BackendServer;
import host.Device;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import router.Router;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * A personal page's follow entries (UserFollowLayout: 关注我的 / 我关注的) open /user/persion/attention,
 * which lists the users the server names for that side.
 */
@RunWith(RobolectricTestRunner.class)
public class PayAttentionActivityTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
        // Set before the app starts, so code reaching the context through the holder finds this
        // test's application.
        ApplicationContextHolder.getInstance().setApplication(RuntimeEnvironment.getApplication());
        Device.connect(backend);
        MainScreen.startApplication(getClass());
        // Trampoline runs io-scheduled work on the subscribing thread, so those requests run
        // synchronously where they are started.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        MainScreen.signInByServer("13800000001", "study2026");
    }

    @After
    public void tearDown() {
        // RxJavaPlugins is global, so the handler is undone before other test classes run.
        RxJavaPlugins.reset();
        backend.stop();
    }

    /** Opens the follow page the way the follow entry does and returns it once its list has arrived. */
    private static PayAttentionActivity openFollowPage(int followType) throws Exception {
        // A plain Activity whose only use is as the navigation context; the Intent it starts is
        // read off its shadow.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().build("/user/persion/attention")
                .withString("user_id", AccountManager.getInstance().getUid2())
                .withInt("is_follower", followType)
                .navigation(host);
        Intent intent = await(() -> shadowOf(host).getNextStartedActivity());
        PayAttentionActivity page = Robolectric.buildActivity(PayAttentionActivity.class, intent).setup().get();
        // Waits for a non-empty list; a side the server leaves empty would time out here.
        await(() -> names(page).isEmpty() ? null : page);
        return page;
    }

    private static List<String> names(Activity page) {
        List<String> names = new ArrayList<>();
        collect(page.findViewById(R.id.recycler_attention), names);
        return names;
    }

    private static void collect(View view, List<String> names) {
        // Takes the text of a tv_name view and does not descend into it.
        if (view.getId() == R.id.tv_name) {
            names.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), names);
            }
        }
    }

    /**
     * Polls up to 250 times, idling the main looper and sleeping 20 ms each time, which is about
     * five seconds. One last call after that must be non-null, or the test fails with "nothing
     * arrived".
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
    public void followersEntryListsTheUsersFollowingMe() throws Exception {
        PayAttentionActivity page = openFollowPage(UserFollowLayout.FOLLOWER_TYPE);
        assertEquals("关注我的", ((TextView) page.findViewById(R.id.toolbar_title)).getText().toString());
        // List equality compares position by position, so the server's order matters.
        assertEquals(List.of("周一禾", "吴东湖"), names(page));
    }

    @Test
    public void aClassmateFollowedOnTheirHomePageShowsAsFollowed() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // User 100003 is the classmate to follow; their home page's tv_edit button reads 关注 while
        // not followed.
        Router.getInstance().build("/user/home").withString("user_id", "100003").navigation(host);
        Intent intent = await(() -> shadowOf(host).getNextStartedActivity());
        Activity home = Robolectric.buildActivity(HDAISchoolPersonalCentreActivity.class, intent).setup().get();
        TextView follow = await(() -> {
            TextView button = home.findViewById(R.id.tv_edit);
            return button != null && "关注".contentEquals(button.getText()) ? button : null;
        });
        follow.performClick();
        // Waits until the button reads 已关注 before the following list is opened.
        await(() -> "已关注".contentEquals(follow.getText()) ? follow : null);

        PayAttentionActivity page = openFollowPage(UserFollowLayout.FOLLOWING_TYPE);
        // The classmate now follows after the user already followed.
        assertEquals(List.of("周一禾", "陈企航"), names(page));
    }

    @Test
    public void aSecondTapBeforeTheAnswerStillShowsFollowed() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().build("/user/home").withString("user_id", "100003").navigation(host);
        Intent intent = await(() -> shadowOf(host).getNextStartedActivity());
        Activity home = Robolectric.buildActivity(HDAISchoolPersonalCentreActivity.class, intent).setup().get();
        TextView follow = await(() -> {
            TextView button = home.findViewById(R.id.tv_edit);
            return button != null && "关注".contentEquals(button.getText()) ? button : null;
        });
        follow.performClick();
        // A second tap right after the first, with no looper idling between them.
        follow.performClick();
        // About a second of idling lets both taps settle; the button must end as 已关注 and not
        // toggle back.
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }

        assertEquals("已关注", follow.getText().toString());
    }
}
