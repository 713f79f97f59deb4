package com.eltalix.yanxishe.arouter.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.eltalix.yanxishe.arouter.DialogRedirectActivity;
import com.eltalix.yanxishe.entity.User;
import com.eltalix.yanxishe.modules.course.live.VideoLiveActivity;
import com.eltalix.yanxishe.modules.course.replay.VideoReplayActivity;
import com.eltalix.yanxishe.modules.main.MainActivity;
import com.eltalix.yanxishe.modules.main.MainScreen;
import com.google.gson.Gson;

import account.AccountManager;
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
import org.robolectric.shadows.ShadowLooper;

/**
 * The SKU check on the course entry (/course/course): a course of a sku the user has not joined,
 * where the sku asks for it, is not opened; the join dialog shows the sku's message and leads to
 * its buy page with the course as the channel. A course tapped in the HOME feed opens the page for its
 * type (the server's course meta): replay or live.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseInterceptorTest {
    private BackendServer backend;

    @Before
    public void setUp() {
        backend = BackendServer.start();
        Device.connect(backend);
        MainScreen.startApplication(getClass());
    }

    @After
    public void tearDown() {
        MainScreen.closeAll();
        RxJavaPlugins.reset();
        AccountManager.getInstance().updateUser(null, false);
        backend.stop();
    }

    @Test
    public void courseOfAnUnjoinedSkuShowsTheJoinDialogInsteadOfOpening() throws Exception {
        AccountManager.getInstance().login(new Gson().fromJson("{\"uid\":\"7\",\"name\":\"Li\",\"sku_list\":["
                + "{\"sku_mode\":\"dhy\",\"user_type\":\"expired\",\"perm_intercept\":1,"
                + "\"sku_dialog_msg\":\"加入大会员后学习本课\","
                + "\"sku_buy_entrance\":\"yanxishe://eltalix/web/default?url=https%3A%2F%2Fm.example%2Fdhy%2Fbuy\"}]}", User.class));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString("course_id", "c3f1a0e2b4d65870");
        extras.putString("sku_mode", "dhy");
        extras.putBoolean("sku_warning", true);
        Postcard postcard = new Postcard("/course/course", "course", null, extras);
        postcard.setContext(host);
        boolean[] outcome = new boolean[2];

        CourseInterceptor interceptor = new CourseInterceptor();
        interceptor.init(host);
        interceptor.process(postcard, new InterceptorCallback() {
            @Override
            public void onContinue(Postcard postcard) {
                outcome[0] = true;
            }

            @Override
            public void onInterrupt(Throwable exception) {
                outcome[1] = true;
            }
        });

        assertTrue("the route is taken over", outcome[1] && !outcome[0]);
        Intent dialog = await(() -> shadowOf(host).getNextStartedActivity());
        assertEquals(DialogRedirectActivity.class.getName(), dialog.getComponent().getClassName());
        assertEquals("加入大会员后学习本课", dialog.getStringExtra("tips_msg"));
        assertEquals("https://m.example/dhy/buy?app_channel=video_buy%24course_id%3Ac3f1a0e2b4d65870",
                dialog.getStringExtra("right_url"));
    }

    /**
     * A course tapped in the HOME feed goes through /course/course: the server's course meta opens the page
     * for its type (a replay course the replay page, a live course the live room).
     */
    @Test
    public void aCourseTappedInTheHomeFeedOpensThePageOfItsType() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        MainActivity main = MainScreen.signInAndOpen("13800000001", "study2026");

        assertEquals("e19a4c7d02b5f638",
                MainScreen.tapHomeCourse(main, "高效沟通的结构", VideoReplayActivity.class).getStringExtra("course_id"));
        assertEquals("c3f1a0e2b4d65870",
                MainScreen.tapHomeCourse(main, "从零开始的产品思维", VideoLiveActivity.class).getStringExtra("course_id"));
    }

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
}
