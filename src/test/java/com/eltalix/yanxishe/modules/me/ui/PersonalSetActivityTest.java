package com.eltalix.yanxishe.modules.me.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.eltalix.astonmartin.ApplicationContextHolder;
import com.eltalix.yanxishe.modules.main.MainScreen;
import com.eltalix.yanxishe.person.R;
import com.google.gson.JsonParser;

import backend.BackendServer;
import host.Device;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The profile (PersonalSetActivity): a changed name is saved to the server; an empty one is refused. */
@RunWith(RobolectricTestRunner.class)
public class PersonalSetActivityTest {
    private BackendServer backend;
    private String sid;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
        ApplicationContextHolder.getInstance().setApplication(RuntimeEnvironment.getApplication());
        Device.connect(backend);
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        sid = MainScreen.signInByServer("13800000001", "study2026")
                .getAsJsonObject("session").get("sid").getAsString();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        backend.stop();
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

    private String serverName() throws Exception {
        Request request = new Request.Builder().url(backend.baseUrl() + "/user/base_user_info").header("Sid", sid).build();
        String body = new OkHttpClient().newCall(request).execute().body().string();
        return JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data").get("name").getAsString();
    }

    @Test
    public void aChangedNameIsSavedAndAnEmptyOneRefused() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalSetActivity.class);
        PersonalSetActivity page = Robolectric.buildActivity(PersonalSetActivity.class, intent).setup().get();
        EditText name = page.findViewById(R.id.edit_personal_set_name);
        await(() -> "林舟".equals(name.getText().toString()) ? name : null);

        name.setText("");
        page.findViewById(R.id.button_personal_set_save).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());

        name.setText("林舟舟");
        page.findViewById(R.id.button_personal_set_save).performClick();
        await(() -> page.isFinishing() ? page : null);
        assertEquals("林舟舟", serverName());
        assertTrue(page.isFinishing());
    }
}
