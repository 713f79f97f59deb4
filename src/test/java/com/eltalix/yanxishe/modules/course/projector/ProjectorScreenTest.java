package com.eltalix.yanxishe.modules.course.projector;

import static com.eltalix.yanxishe.modules.main.MainScreen.idleUntil;
import static org.junit.Assert.assertEquals;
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
import router.Router;
import video.download.crypto.DownloadPathUtils;

import java.io.File;

import org.fourthline.cling.model.meta.Device;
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
 * found on the WiFi network, and the TV picked there plays the replay's lesson; opened with a video's URL, picking the TV plays that URL on it.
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
    public void theReplaysProjectorButtonOpensTheScreenListingTheTvWhichCastsTheReplaysLesson() throws Exception {
        Device tv = tvOnTheWifi("Bedroom TV");
        Application app = RuntimeEnvironment.getApplication();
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

        // The TV found is listed; picking it hands it to the replay, which casts its lesson at the lesson's online
        // address (the server's, decrypted for the user).
        tvRow(screen, "Bedroom TV").performClick();
        idleUntil(() -> "1".equals(tv.state("Play")));
        assertEquals(backend.baseUrl() + "/lesson/v68a4d0f301-hd.mp4", tv.state("SetAVTransportURI"));
    }

    /**
     * The screen opened by the route with a video's URL (as the live room's cast button sends it): picking the listed
     * TV connects it and plays that URL on it.
     */
    @Test
    public void pickingTheListedTvPlaysTheRoutesUrlOnIt() throws Exception {
        Device tv = tvOnTheWifi("Bedroom TV");
        screenController = MainScreen.route(Router.getInstance().build(ProjectorActivityV2.ROUTER_PATH)
                .withString(ProjectorActivityV2.URL, "https://video.example/replay-7.m3u8"), ProjectorActivityV2.class);
        shadowOf(Looper.getMainLooper()).idle();

        tvRow(screenController.get(), "Bedroom TV").performClick();
        // The TV's answers come back on the UPnP thread; the play follows the connect's answer.
        idleUntil(() -> "1".equals(tv.state("Play")));
        assertEquals("https://video.example/replay-7.m3u8", tv.state("SetAVTransportURI"));
        assertEquals("1", tv.state("Play"));
    }

    /** Puts the app on WiFi with a TV of that name on the network (the UPnP service stand-in's registry). */
    private static Device tvOnTheWifi(String name) {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationContextHolder.getInstance().setApplication(app);
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ClingUpnpService service = Robolectric.buildService(ClingUpnpService.class).create().get();
        Device tv = new Device(name);
        service.getRegistry().addDevice(tv);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, ClingUpnpService.class),
                new ComponentName(app, ClingUpnpService.class), service.onBind(null));
        return tv;
    }

    /** The device list's row of the TV of that name, or null. */
    private static View tvRow(ProjectorActivityV2 screen, String name) {
        HDProjectDeviceListView devices = screen.findViewById(R.id.lv_device);
        for (int i = 0; i < devices.getItemCount(); i++) {
            TextView shown = devices.getItemView(i).findViewById(R.id.tv_device_name);
            if (name.contentEquals(shown.getText())) {
                return devices.getItemView(i);
            }
        }
        return null;
    }
}
