package com.eltalix.yanxishe.modules.account2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.eltalix.yanxishe.modules.main.MainActivity;
import com.eltalix.yanxishe.modules.main.MainScreen;
import com.eltalix.yanxishe.modules.main.widget.HDHomeTabLayout;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.nio.charset.StandardCharsets;

import backend.BackendServer;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Device safety (job 13): when the account signs in on another device, the server ends this device's
 * session; the app's next call gets the token-expired answer, its token refresh is refused, and the main
 * screen sends the user to the login page, which tells why.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherDeviceSignInTest {

    private BackendServer backend;
    private ActivityController<LoginWelActivity> login;

    @Before
    public void setUp() {
        backend = MainScreen.startBackend();
    }

    @After
    public void tearDown() {
        if (login != null) {
            login.destroy();
            ShadowLooper.idleMainLooper();
        }
        MainScreen.stopBackend(backend);
    }

    @Test
    public void aSignInOnAnotherDeviceSendsThisOneToTheLoginPage() throws Exception {
        MainActivity main = MainScreen.signInAndOpen("13800000001", "study2026");
        signInOnAnotherDevice("13800000001", "study2026");

        // The PERSONAL tab asks the server for the user's page.
        ((HDHomeTabLayout) main.findViewById(com.eltalix.yanxishe.R.id.tl_home)).getItemView(2).performClick();
        Intent started = MainScreen.await(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next != null && next.getComponent() != null
                    && LoginWelActivity.class.getName().equals(next.getComponent().getClassName()) ? next : null;
        });
        assertEquals("您的账号已在其他设备登录，请重新登录", started.getStringExtra("multiAccount"));

        login = Robolectric.buildActivity(LoginWelActivity.class, started).setup();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertTrue(MainScreen.texts(notice.getWindow().getDecorView()).toString(),
                MainScreen.texts(notice.getWindow().getDecorView()).contains("您的账号已在其他设备登录，请重新登录"));
    }

    /** The same account signs in with its password on a device of another id (the app's imei header). */
    private static void signInOnAnotherDevice(String phone, String password) throws Exception {
        String md5 = String.format("%032x", new BigInteger(1,
                MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8))));
        String url = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getString("setting-apicore-url", null);
        Request request = new Request.Builder().url(url + "/login").header("imei", "another-phone")
                .post(new FormBody.Builder().add("phone", phone).add("passwd", md5).build()).build();
        assertTrue(new OkHttpClient().newCall(request).execute().body().string().contains("\"error_no\":0"));
    }
}
