package com.eltalix.yanxishe.modules.course.audio;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.eltalix.astonmartin.ApplicationContextHolder;

import backend.BackendServer;
import host.Device;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The audio screen (/course/audio) plays through AudioPlayerService: opening it binds the page to
 * the service, whose audio controller becomes the page's player.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioPlayActivityTest {

    private BackendServer backend;

    @Before
    public void setUp() {
        backend = BackendServer.start();
        ApplicationContextHolder.getInstance().setApplication(RuntimeEnvironment.getApplication());
        Device.connect(backend);
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        backend.stop();
    }

    @Test
    public void openingTheAudioScreenBindsItToThePlayerService() {
        Application app = RuntimeEnvironment.getApplication();
        AudioPlayerService service = Robolectric.buildService(AudioPlayerService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AudioPlayerService.class),
                service.onBind(new Intent(app, AudioPlayerService.class)));

        Intent intent = new Intent(app, AudioPlayActivity.class).putExtra(AudioPlayActivity.COURSE_ID, "2001");
        AudioPlayActivity activity = Robolectric.buildActivity(AudioPlayActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        assertTrue(activity.playDelegate instanceof AudioPlayController);
        assertSame(service.selectDelegate(AudioPlayerService.ORDINARY_COURSE_TYPE), activity.playDelegate);
    }
}
