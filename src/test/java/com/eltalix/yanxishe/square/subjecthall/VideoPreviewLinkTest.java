package com.eltalix.yanxishe.square.subjecthall;

import static org.junit.Assert.assertEquals;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalix.yanxishe.modules.course.mediaplay.videoview.TXVideoView;
import com.eltalix.yanxishe.modules.main.MainScreen;

import app.settings2.AppPrefs;
import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The media module's video preview link (/meida/preview/video, the route table of the medialib
 * module): it opens the simple video player on the address it carries.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPreviewLinkTest {

    private BackendServer backend;

    @Before
    public void setUp() {
        MainScreen.startApplication(getClass());
        // On line (the player refuses to play without a connection), with the Tencent player chosen in the
        // play settings, as the replay screen's test does.
        backend = MainScreen.startBackend();
        AppPrefs.getInstance().setExoplayer2Player(false);
    }

    @After
    public void tearDown() {
        MainScreen.stopBackend(backend);
    }

    @Test
    public void thePreviewLinkPlaysItsVideo() throws Exception {
        ActivityController<SimpleVideoPlayActivity> player = MainScreen.route(ARouter.getInstance().build(
                Uri.parse("yanxishe://eltalix/meida/preview/video?video_url=https%3A%2F%2Fvideo.example%2Fpreview%2F7.mp4")),
                SimpleVideoPlayActivity.class);
        View video = videoView(player.get().getWindow().getDecorView());
        assertEquals("https://video.example/preview/7.mp4", String.valueOf(video.getContentDescription()));
        player.destroy();
    }

    /** The player's video view under the view, or null. */
    private static View videoView(View view) {
        if (view instanceof TXVideoView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = videoView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
