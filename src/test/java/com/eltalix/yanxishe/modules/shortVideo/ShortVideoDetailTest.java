/*
 * Opens the short-video detail screen through the router with the video id sv102, against a local
 * backend with io work forced onto the calling thread. It idles until the play list shows one
 * title, then checks that this title is present and another one is not. Teardown walks the
 * activity down through pause and stop before destroy, then undoes the scheduler swap and stops
 * the server.
 */
package com.eltalix.yanxishe.modules.shortVideo;

import static com.eltalix.yanxishe.modules.main.MainScreen.idleUntil;
import static com.eltalix.yanxishe.modules.main.MainScreen.texts;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.main.MainScreen;

import backend.BackendServer;
import host.Device;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import router.Router;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The short-video player (/course/knowledge/detail): it lists the server's videos from the one
 * that was opened.
 */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoDetailTest {
    private BackendServer backend;
    private ActivityController<HDShortVideoDetailActivity> controller;
    @Before
    public void setUp() {
        backend = BackendServer.start();
        Device.connect(backend);
        // Trampoline makes io-scheduled requests run in place, so idling the looper is enough for
        // the list to fill.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        MainScreen.startApplication(getClass());
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // Only when routing got as far as creating the controller.
            controller.pause().stop().destroy();
        }
        RxJavaPlugins.reset();
        backend.stop();
    }

    @Test
    public void listsTheVideosFromTheOpenedOne() throws Exception {
        controller = MainScreen.route(Router.getInstance().build("/course/knowledge/detail")
                .withString(HDShortVideoDetailActivity.SVIDEO_ID, "sv102"), HDShortVideoDetailActivity.class);
        Activity activity = controller.get();
        View list = activity.findViewById(R.id.rv_play_list);

        // Waits for the load; the assertion below repeats the check so a failure prints the list's
        // texts.
        idleUntil(() -> texts(list).contains("留存曲线怎么读"));

        assertTrue(texts(list).toString(), texts(list).contains("留存曲线怎么读"));
        // The other title is expected to be left out of the list.
        assertFalse(texts(list).contains("一分钟看懂用户场景"));
    }
}
