package com.eltalix.yanxishe.modules.course.projector;

import static com.eltalix.yanxishe.modules.main.MainScreen.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
import com.eltalix.yanxishe.modules.course.projector.view.HDProjectDeviceListView;

import org.fourthline.cling.model.meta.b;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The casting screen (/course/projector) opened with a video's URL lists the TV found on the WiFi
 * network; picking it connects the TV and plays that URL on it.
 */
@RunWith(RobolectricTestRunner.class)
public class ProjectorScreenTest {

    private ActivityController<ProjectorActivityV2> screenController;

    @After
    public void tearDown() {
        if (screenController != null) {
            screenController.pause().stop().destroy();
        }
        CastingTest.releaseProjector();
    }

    @Test
    public void pickingTheListedTvPlaysTheVideoOnIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationContextHolder.getInstance().setApplication(app);
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ClingUpnpService service = Robolectric.buildService(ClingUpnpService.class).create().get();
        b tv = new b("Bedroom TV");
        service.getRegistry().addDevice(tv);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, ClingUpnpService.class), service.onBind(null));

        Intent open = new Intent(app, ProjectorActivityV2.class)
                .putExtra(ProjectorActivityV2.URL, "https://video.example/replay-7.m3u8");
        screenController = Robolectric.buildActivity(ProjectorActivityV2.class, open).setup();
        ProjectorActivityV2 screen = screenController.get();
        shadowOf(Looper.getMainLooper()).idle();

        HDProjectDeviceListView devices = screen.findViewById(com.eltalix.yanxishe.course.R.id.lv_device);
        View bedroomTv = null;
        for (int i = 0; i < devices.getItemCount(); i++) {
            TextView name = devices.getItemView(i).findViewById(com.eltalix.yanxishe.course.R.id.tv_device_name);
            if ("Bedroom TV".contentEquals(name.getText())) {
                bedroomTv = devices.getItemView(i);
            }
        }
        assertNotNull(bedroomTv);

        bedroomTv.performClick();
        // The TV's answers come back on the UPnP thread; the play follows the connect's answer.
        idleUntil(() -> "1".equals(tv.state("Play")));
        assertEquals("https://video.example/replay-7.m3u8", tv.state("SetAVTransportURI"));
        assertEquals("1", tv.state("Play"));
    }
}
