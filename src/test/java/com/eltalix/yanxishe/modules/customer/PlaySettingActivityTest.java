/*
 * Runs the play-settings page against a local backend and checks that its auto-add switch starts
 * from the server's value, and that turning it off reaches both the server and the local
 * preferences. setUp starts the backend, points the application and device at it, moves RxJava's
 * io work onto the calling thread and signs in. It keeps the session id so serverSetting can read
 * the stored value directly. The test waits with await between steps, because page loads, server
 * round trips and coroutine work finish after the clicks that start them.
 */
package com.eltalix.yanxishe.modules.customer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.LifecycleOwnerKt;

import com.eltalix.astonmartin.ApplicationContextHolder;
import com.eltalix.yanxishe.login.R;
import com.eltalix.yanxishe.modules.main.MainScreen;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import app.settings2.AppPrefs;
import backend.BackendServer;
import host.Device;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.util.concurrent.Callable;

import kotlin.sequences.SequencesKt;
import kotlinx.coroutines.Job;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Play settings (settings' 播放设置, /setting/play): the auto-add switch shows the server's setting, and a change is kept there and locally. */
@RunWith(RobolectricTestRunner.class)
public class PlaySettingActivityTest {
    private BackendServer backend;
    private String sid;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
        ApplicationContextHolder.getInstance().setApplication(RuntimeEnvironment.getApplication());
        Device.connect(backend);
        MainScreen.startApplication(getClass());
        // Trampoline runs io-scheduled work on the subscribing thread, so network calls made
        // through RxJava finish on the test thread instead of a background pool.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        sid = MainScreen.signInByServer("13800000001", "study2026")
                .getAsJsonObject("session").get("sid").getAsString();
    }

    @After
    public void tearDown() {
        // Resetting removes the scheduler handler, so later tests get RxJava's own io scheduler.
        RxJavaPlugins.reset();
        backend.stop();
    }

    /**
     * Polls up to 500 times, 20 ms apart (about ten seconds), idling the main looper before each
     * call so posted UI work runs. A non-null result ends the wait; after the last try, a null
     * fails the test with "nothing arrived".
     */
    private static <T> T await(Callable<T> value) throws Exception {
        for (int i = 0; i < 500; i++) {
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

    private JsonObject serverSetting() throws Exception {
        Request request = new Request.Builder().url(backend.baseUrl() + "/study/play_setting").header("Sid", sid).build();
        String body = new OkHttpClient().newCall(request).execute().body().string();
        return JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data");
    }

    @Test
    public void autoAddShowsTheServerSettingAndATurnOffIsKept() throws Exception {
        SettingActivity settings = MainScreen.settings();
        settings.findViewById(R.id.layout_set_play).performClick();
        PlaySettingActivity page = MainScreen.next(settings, PlaySettingActivity.class);
        SwitchCompat autoAdd = page.findViewById(R.id.switch_auto_add_study);
        await(() -> autoAdd.isChecked() ? autoAdd : null);
        // The page posts the server's answer back once it is set on the switch (its change listener);
        // a user's tap comes after that post, not in a race with it.
        Job requests = LifecycleOwnerKt.getLifecycleScope(page).getCoroutineContext().get(Job.Key);
        // Returns null while any child job of the page's lifecycle scope is active, so this waits
        // until the requests started by the switch's first update have finished.
        await(() -> SequencesKt.any(requests.getChildren(), Job::isActive) ? null : requests);

        autoAdd.performClick();
        // The lambda returns null while the server still reports auto_add_studying as true, so
        // await keeps polling until the server holds false.
        await(() -> serverSetting().get("auto_add_studying").getAsBoolean() ? null : autoAdd);

        assertFalse(AppPrefs.getInstance().isAutoAddPlay(page));
    }
}
