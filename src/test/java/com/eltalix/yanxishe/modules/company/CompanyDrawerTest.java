package com.eltalix.yanxishe.modules.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltalix.astonmartin.ApplicationContextHolder;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.entity.User;
import com.eltalix.yanxishe.modules.company.event.HDCompanyChangeEvent;
import com.eltalix.yanxishe.modules.company.modules.course.HDCompanySelectSlideView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import account.AccountManager;
import app.event.RxBus;
import app.http.HttpRestManager;
import app.settings2.AppPrefs;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The company drawer lists the user's companies from the server and switches the current one. */
@RunWith(RobolectricTestRunner.class)
public class CompanyDrawerTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
        ApplicationContextHolder.getInstance().setApplication(RuntimeEnvironment.getApplication());
        Device.connect(backend);
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        signIn("13800000003", "company2026");
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        backend.stop();
    }

    /** Signs in at the server and hands the answer to the app as its login screens do. */
    static void signIn(String phone, String password) throws Exception {
        String md5 = String.format("%032x", new BigInteger(1,
                MessageDigest.getInstance("MD5").digest(password.getBytes("UTF-8"))));
        Request request = new Request.Builder().url(backendUrl() + "/login")
                .post(new FormBody.Builder().add("phone", phone).add("passwd", md5).build()).build();
        String body = new OkHttpClient().newCall(request).execute().body().string();
        JsonObject data = JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data");
        User user = new Gson().fromJson(data, User.class);
        AccountManager.getInstance().login(user);
        HttpRestManager.getInstance().onUserLogin(user);
    }

    private static String backendUrl() {
        return android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getString("setting-apicore-url", null);
    }

    @Test
    public void drawerSwitchesTheCompany() {
        String uid = AccountManager.getInstance().getUid2();
        AppPrefs.getInstance().setCompanyId(uid, 3001);
        List<Object> events = new ArrayList<>();
        RxBus.getInstance().observeEvents(HDCompanyChangeEvent.class).subscribe(events::add);

        Activity activity = Robolectric.setupActivity(Activity.class);
        HDCompanySelectSlideView drawer = new HDCompanySelectSlideView(activity);
        activity.setContentView(drawer);
        drawer.loadCompanyInfo();
        ShadowLooper.idleMainLooper();

        View current = drawer.findViewById(R.id.cv_current_company);
        assertEquals("北辰科技", ((TextView) current.findViewById(R.id.tv_company_name)).getText().toString());
        RecyclerView part = ((RecyclerView) drawer.findViewById(R.id.rv_company))
                .getChildAt(0).findViewById(R.id.rv_company);
        assertEquals(2, part.getChildCount());
        part.getChildAt(1).performClick();

        assertEquals(3002, AppPrefs.getInstance().getCompanyId(uid));
        assertEquals(1, events.size());

        // MainActivity reloads the drawer on the change event.
        drawer.loadCompanyInfo();
        ShadowLooper.idleMainLooper();
        assertEquals("南山设计学院", ((TextView) current.findViewById(R.id.tv_company_name)).getText().toString());
    }

    @Test
    public void tappingTheCurrentCompanyChangesNothing() {
        String uid = AccountManager.getInstance().getUid2();
        AppPrefs.getInstance().setCompanyId(uid, 3001);
        List<Object> events = new ArrayList<>();
        RxBus.getInstance().observeEvents(HDCompanyChangeEvent.class).subscribe(events::add);

        Activity activity = Robolectric.setupActivity(Activity.class);
        HDCompanySelectSlideView drawer = new HDCompanySelectSlideView(activity);
        activity.setContentView(drawer);
        drawer.loadCompanyInfo();
        ShadowLooper.idleMainLooper();

        RecyclerView part = ((RecyclerView) drawer.findViewById(R.id.rv_company))
                .getChildAt(0).findViewById(R.id.rv_company);
        part.getChildAt(0).performClick();
        assertEquals(3001, AppPrefs.getInstance().getCompanyId(uid));
        assertTrue(events.isEmpty());
    }
}
