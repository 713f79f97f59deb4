/*
 * Checks that UserConfigSync.syncConfig replaces the signed-in user's profile with the one the
 * server sends while leaving the local session in place. Each test first signs in against the
 * local BackendServer with a plain OkHttp login and blanks the user's name so that only a sync can
 * restore it. It then registers a listener, runs the sync and drains the main looper before
 * asserting. setUp connects the device to the server and routes RxJava's io scheduler to
 * trampoline; tearDown undoes both.
 */
package app.config2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.eltalix.astonmartin.ApplicationContextHolder;
import com.eltalix.yanxishe.entity.User;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import account.AccountManager;
import backend.BackendServer;
import host.Device;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The main screen's config sync: the signed-in user's profile comes from the server, the local
 * session stays when the answer carries none, and the main screen's listener hears of it.
 */
@RunWith(RobolectricTestRunner.class)
public class UserConfigSyncTest {

    /**
     * Started fresh for each test in setUp and stopped in tearDown, so no test sees another's
     * server state.
     */
    private BackendServer backend;

    @Before
    public void setUp() {
        backend = BackendServer.start();
        ApplicationContextHolder.getInstance().setApplication(RuntimeEnvironment.getApplication());
        Device.connect(backend);
        // With trampoline, io work runs synchronously inside syncConfig. Only the deliveries
        // posted to the main looper are left, and idleMainLooper drains them.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        // Reset before stopping the server, so a later test does not inherit the trampoline io
        // scheduler.
        RxJavaPlugins.reset();
        backend.stop();
    }

    @Test
    public void syncBringsTheServersProfileAndKeepsTheSession() throws Exception {
        // The login form takes the password as a 32-digit lowercase hex MD5. %032x left-pads with
        // zeros because BigInteger drops leading zero bytes; a digest starting with byte 0x0a
        // would otherwise print only 31 digits.
        String md5 = String.format("%032x", new BigInteger(1,
                MessageDigest.getInstance("MD5").digest("study2026".getBytes("UTF-8"))));
        // The base url the app itself uses, read from the default preferences under
        // setting-apicore-url; /login is appended to it below.
        String url = android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getString("setting-apicore-url", null);
        Request request = new Request.Builder().url(url + "/login")
                .post(new FormBody.Builder().add("phone", "13800000001").add("passwd", md5).build()).build();
        String body = new OkHttpClient().newCall(request).execute().body().string();
        JsonObject data = JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data");
        User signedIn = new Gson().fromJson(data, User.class);
        // Blanking the name makes the later name assertions prove that the sync wrote the server's
        // profile rather than keeping the login copy.
        signedIn.setName("");
        AccountManager.getInstance().login(signedIn);
        // Kept for the last assertion, which checks that the sid from the login is still the one
        // stored after the sync.
        String sid = signedIn.getSession().getSid();

        List<User> heard = new ArrayList<>();
        // Collects every user the listener is told about. Only the last one is checked, so extra
        // notifications do not fail the test.
        UserConfigSync.ConfigSyncListener listener = heard::add;
        UserConfigSync.getInstance(RuntimeEnvironment.getApplication()).setListener(listener);
        UserConfigSync.getInstance(RuntimeEnvironment.getApplication()).syncConfig();
        // Runs the main-thread work the sync posted, so the listener and AccountManager are
        // updated before the asserts read them.
        ShadowLooper.idleMainLooper();

        assertEquals("林舟", heard.get(heard.size() - 1).getName());
        assertEquals("林舟", AccountManager.getInstance().getUser().getName());
        assertEquals(sid, AccountManager.getInstance().getUser().getSession().getSid());
    }

    @Test
    public void syncOnMobileDataBringsTheServersProfile() throws Exception {
        // Makes the active network a connected LTE mobile connection, so the same sync is checked
        // while on cellular data.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
        String md5 = String.format("%032x", new BigInteger(1,
                MessageDigest.getInstance("MD5").digest("study2026".getBytes("UTF-8"))));
        String url = android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getString("setting-apicore-url", null);
        Request request = new Request.Builder().url(url + "/login")
                .post(new FormBody.Builder().add("phone", "13800000001").add("passwd", md5).build()).build();
        String body = new OkHttpClient().newCall(request).execute().body().string();
        JsonObject data = JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data");
        User signedIn = new Gson().fromJson(data, User.class);
        signedIn.setName("");
        AccountManager.getInstance().login(signedIn);

        List<User> heard = new ArrayList<>();
        UserConfigSync.ConfigSyncListener listener = heard::add;
        UserConfigSync.getInstance(RuntimeEnvironment.getApplication()).setListener(listener);
        UserConfigSync.getInstance(RuntimeEnvironment.getApplication()).syncConfig();
        ShadowLooper.idleMainLooper();

        // Only the listener is checked here; the stored user and the session are covered by the
        // first test.
        assertEquals("林舟", heard.get(heard.size() - 1).getName());
    }
}
