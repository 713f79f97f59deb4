package com.eltalix.yanxishe.modules.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltalix.astonmartin.ApplicationContextHolder;
import com.eltalix.yanxishe.application.RealApplication;
import com.eltalix.yanxishe.entity.User;
import com.eltalix.yanxishe.matecircle.R;
import com.eltalix.yanxishe.modules.usercenter.widget.UserFollowLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import account.AccountManager;
import app.http.HttpRestManager;
import backend.BackendServer;
import host.Device;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import router.Router;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * A personal page's follow entries (UserFollowLayout: 关注我的 / 我关注的) open /user/persion/attention,
 * which lists the users the server names for that side.
 */
@RunWith(RobolectricTestRunner.class)
public class PayAttentionActivityTest {
    private static boolean started;
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
        ApplicationContextHolder.getInstance().setApplication(RuntimeEnvironment.getApplication());
        Device.connect(backend);
        if (!started) {
            Application app = RuntimeEnvironment.getApplication();
            RealApplication real = new RealApplication(app);
            real.attachBaseContext(app);
            real.onCreate();
            started = true;
        }
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        String md5 = String.format("%032x", new BigInteger(1,
                MessageDigest.getInstance("MD5").digest("study2026".getBytes("UTF-8"))));
        Request request = new Request.Builder().url(backend.baseUrl() + "/login")
                .post(new FormBody.Builder().add("phone", "13800000001").add("passwd", md5).build()).build();
        String body = new OkHttpClient().newCall(request).execute().body().string();
        JsonObject data = JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data");
        User user = new Gson().fromJson(data, User.class);
        AccountManager.getInstance().login(user);
        HttpRestManager.getInstance().onUserLogin(user);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        backend.stop();
    }

    /** Opens the follow page the way the follow entry does and returns it once its list has arrived. */
    private static PayAttentionActivity openFollowPage(int followType) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().build("/user/persion/attention")
                .withString("user_id", AccountManager.getInstance().getUid2())
                .withInt("is_follower", followType)
                .navigation(host);
        Intent intent = await(() -> shadowOf(host).getNextStartedActivity());
        PayAttentionActivity page = Robolectric.buildActivity(PayAttentionActivity.class, intent).setup().get();
        await(() -> names(page).isEmpty() ? null : page);
        return page;
    }

    private static List<String> names(Activity page) {
        List<String> names = new ArrayList<>();
        collect(page.findViewById(R.id.recycler_attention), names);
        return names;
    }

    private static void collect(View view, List<String> names) {
        if (view.getId() == R.id.tv_name) {
            names.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), names);
            }
        }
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

    @Test
    public void followersEntryListsTheUsersFollowingMe() throws Exception {
        PayAttentionActivity page = openFollowPage(UserFollowLayout.FOLLOWER_TYPE);
        assertEquals("关注我的", ((TextView) page.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(List.of("周一禾", "吴东湖"), names(page));
    }
}
