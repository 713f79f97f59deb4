package com.eltalix.yanxishe.modules.course.projector;

import static com.eltalix.yanxishe.modules.main.MainScreen.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.eltalix.astonmartin.ApplicationContextHolder;
import com.eltalix.project.service.ClingUpnpService;
import com.eltalix.yanxishe.modules.course.projector.core.HDClingProjectManager;
import com.eltalix.yanxishe.modules.course.projector.core.ProjectionPlayer;
import com.eltalix.yanxishe.modules.course.projector.core.ProjectorPlayer;

import org.fourthline.cling.model.meta.Device;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

import app.device.selection.DeviceSelectionHolder;
import app.dlna.DeviceHolder;
import app.upload.BatchUploadListener;
import app.upload.UploadListener;
import media.player.CoursePlayer;
import player.ProjectorEvent;

/**
 * Casting: on WiFi the projector binds the UPnP service, lists the TV found on the network,
 * connects to the one picked by name and plays the course URL on it; the cast player's pause and seek reach it,
 * and its volume steps stay within the TV's 0 to 100.
 */
@RunWith(RobolectricTestRunner.class)
public class CastingTest {

    /** The projector holds its player listener weakly: the test keeps it, as a screen does. */
    private UploadListener player;

    @After
    public void tearDown() {
        releaseProjector();
    }

    /**
     * The projector and the device selection are app-wide: a test's cast session, found TVs,
     * device listener, selected TV and bound UPnP service go, so the next casting test starts
     * from none (a left session makes the next connect wait for a stop the new service can't send).
     */
    static void releaseProjector() {
        HDClingProjectManager projector = HDClingProjectManager.Companion.getInstance();
        ProjectorPlayer.holder.getOrCreateInstance().release();
        projector.setErrorListener(null);
        projector.refreshDevices(true);
        DeviceSelectionHolder.getInstance().disconnect();
        DeviceSelectionHolder.getInstance().setUpnpService(null);
    }

    @Test
    public void tvOnTheNetworkIsListedConnectedAndPlaysTheCourse() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationContextHolder.getInstance().setApplication(app);
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        ClingUpnpService service = Robolectric.buildService(ClingUpnpService.class).create().get();
        Device tv = new Device("Living-room TV");
        service.getRegistry().addDevice(tv);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, ClingUpnpService.class), service.onBind(null));

        List<String> listed = new ArrayList<>();
        HDClingProjectManager projector = HDClingProjectManager.Companion.getInstance();
        projector.setErrorListener(new BatchUploadListener() {
            @Override
            public void onItemsReady(List<ProjectorEvent> eventList) {
                listed.clear();
                for (ProjectorEvent event : eventList) {
                    listed.add(event.getName());
                }
            }

            @Override
            public void onBatchDone() {
            }
        });
        projector.start();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("Living-room TV"), listed);

        List<String> connected = new ArrayList<>();
        boolean[] started = {false};
        player = new UploadListener() {
            @Override
            public void onStart() {
                started[0] = true;
            }

            @Override
            public void onProgress(long current, long acturalCount) {
            }

            @Override
            public void onFinish(CoursePlayer coursePlayer, String mp3Path) {
                connected.add(mp3Path);
            }
        };
        projector.setDataSourceWithConfig("Living-room TV", player);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("Living-room TV"), connected);

        projector.setSource("course-1", "https://video.example/course-1.m3u8");
        // The TV's answer comes back on the UPnP thread; the listeners are told on the main thread after it.
        idleUntil(() -> started[0]);
        assertEquals("https://video.example/course-1.m3u8", tv.state("SetAVTransportURI"));
        assertEquals("1", tv.state("Play"));
        assertTrue(started[0]);

        // The cast player the replay's TV view drives: a pause, then a seek to 1:35.5, reach the TV (in seconds).
        ProjectionPlayer tvPlayer = (ProjectionPlayer) ProjectorPlayer.holder.getOrCreateInstance().getStatus();
        tvPlayer.pause();
        tvPlayer.seekTo(95500);
        idleUntil(() -> "95000".equals(tv.state("Seek")));
        assertEquals("1", tv.state("Pause"));
    }

    @Test
    public void theTvsVolumeStopsAtItsTopAndStepsDownFromThere() {
        ClingUpnpService service = Robolectric.buildService(ClingUpnpService.class).create().get();
        Device tv = new Device("Living-room TV");
        service.getRegistry().addDevice(tv);
        ProjectionPlayer tvPlayer = (ProjectionPlayer) ProjectorPlayer.holder.getOrCreateInstance().getStatus();
        DeviceSelectionHolder.getInstance().setUpnpService(service);
        DeviceSelectionHolder.getInstance().selectDevice(new DeviceHolder(tv));
        for (int i = 0; i < 30; i++) {
            tvPlayer.closeMedia();
        }
        assertEquals("100", tv.state("SetVolume"));
        tvPlayer.stopTransfer();
        assertEquals("95", tv.state("SetVolume"));
    }
}
