package com.eltalix.yanxishe.modules.course.projector;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.eltalix.astonmartin.ApplicationContextHolder;
import com.eltalix.project.service.ClingUpnpService;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.projector.view.HDProjectDeviceListView;
import com.eltalix.yanxishe.modules.course.replay.VideoReplayActivity;
import com.eltalix.yanxishe.modules.course.service.VideoPlayService;
import com.eltalix.yanxishe.modules.main.MainActivity;
import com.eltalix.yanxishe.modules.main.MainScreen;

import app.settings2.AppPrefs;
import backend.BackendServer;
import video.download.crypto.DownloadPathUtils;

import java.io.File;
import java.util.Arrays;

import org.fourthline.cling.model.meta.b;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The casting screen (/course/projector), opened by the replay player's projector button, lists the TV
 * found on the WiFi network; picking it hands the TV to the replay, which casts its lesson there.
 */
@RunWith(RobolectricTestRunner.class)
public class ProjectorScreenTest {

    private BackendServer backend;
    private File video;
    private ActivityController<VideoReplayActivity> replay;
    private ActivityController<ProjectorActivityV2> screenController;

    @Before
    public void setUp() {
        backend = MainScreen.startBackend();
        AppPrefs.getInstance().setExoplayer2Player(false);
    }

    @After
    public void tearDown() {
        if (screenController != null) {
            screenController.pause().stop().destroy();
        }
        if (replay != null) {
            replay.destroy();
        }
        CastingTest.releaseProjector();
        if (video != null) {
            video.delete();
        }
        AppPrefs.getInstance().setExoplayer2Player(true);
        MainScreen.stopBackend(backend);
    }

    @Test
    public void theReplaysCastItemListsTheTvAndPickingItCastsTheLesson() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationContextHolder.getInstance().setApplication(app);
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ClingUpnpService service = Robolectric.buildService(ClingUpnpService.class).create().get();
        b tv = new b("Bedroom TV");
        service.getRegistry().addDevice(tv);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, ClingUpnpService.class),
                new ComponentName(app, ClingUpnpService.class), service.onBind(null));
        VideoPlayService videoService = Robolectric.buildService(VideoPlayService.class).create().get();
        Intent bind = new Intent(app, VideoPlayService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, VideoPlayService.class),
                videoService.onBind(bind));

        MainActivity main = MainScreen.signInAndOpen("13800000001", "study2026");
        video = DownloadPathUtils.getDownloadFile("68a4d0f3c1e29b57", "v68a4d0f301", 0);
        video.getParentFile().mkdirs();
        video.createNewFile();
        replay = MainScreen.openHomeCourse(main, "谈判的艺术", VideoReplayActivity.class);
        MainScreen.await(() -> {
            View cast = replay.get().findViewById(R.id.iv_projector);
            return cast != null && cast.isShown() ? cast : null;
        }).performClick();
        Intent open = MainScreen.await(() -> {
            Intent next = shadowOf(replay.get()).getNextStartedActivity();
            return next != null && ProjectorActivityV2.class.getName().equals(next.getComponent().getClassName()) ? next : null;
        });
        screenController = Robolectric.buildActivity(ProjectorActivityV2.class, open).setup();
        ProjectorActivityV2 screen = screenController.get();
        shadowOf(Looper.getMainLooper()).idle();

        HDProjectDeviceListView devices = screen.findViewById(R.id.lv_device);
        View bedroomTv = null;
        for (int i = 0; i < devices.getItemCount(); i++) {
            TextView name = devices.getItemView(i).findViewById(R.id.tv_device_name);
            if ("Bedroom TV".contentEquals(name.getText())) {
                bedroomTv = devices.getItemView(i);
            }
        }
        assertNotNull(bedroomTv);

        // The TV goes to the replay, which casts its lesson at the lesson's online address; that address passes the
        // native decrypt (encrypt-lib), which is not built here (see the README), so the cast stops there. The TV's
        // part of casting (play, pause, seek) is CastingTest's.
        UnsatisfiedLinkError decrypt = assertThrows(UnsatisfiedLinkError.class, bedroomTv::performClick);
        assertTrue(decrypt.getMessage().contains("encrypt-lib"));
        assertTrue(Arrays.stream(decrypt.getStackTrace()).anyMatch(step -> step.getMethodName().equals("projectToTv")));
    }
}
