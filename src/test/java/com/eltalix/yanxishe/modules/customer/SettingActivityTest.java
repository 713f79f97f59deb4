package com.eltalix.yanxishe.modules.customer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;

import androidx.lifecycle.ViewModelProvider;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.account2.LoginWelActivity;
import com.eltalix.yanxishe.modules.customer.entity.AboutData;
import com.eltalix.yanxishe.modules.customer.viewmodel.AboutPageViewModel;
import com.eltalix.yanxishe.modules.main.MainActivity;
import com.eltalix.yanxishe.modules.main.MainScreen;
import com.eltalix.yanxishe.modules.usercenter.UserCenterFragment;
import com.google.gson.JsonParser;

import account.AccountManager;
import backend.SignedInBackend;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Settings (the PERSONAL tab's gear, /mine/setting): 关于 shows the server's contacts; 退出登录 ends the session and opens the login page. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Rule
    public final SignedInBackend backend = new SignedInBackend(SettingActivityTest.class);

    /**
     * Whatever the router's context field held before this test; tearDown restores it, so other
     * tests see it unchanged.
     */
    private Object previousRouterContext;

    /** The gear navigates without a context: ARouter starts it on the Application it was set up with, an earlier test's here. */
    @Before
    public void setUp() throws Exception {
        previousRouterContext = routerContext().get(null);
        routerContext().set(null, RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        MainScreen.closeAll();
        routerContext().set(null, previousRouterContext);
    }

    /**
     * Reflects the private mContext field of ARouter's internal launcher class. get and set are
     * called with a null receiver, which works only because the field is static.
     */
    private static Field routerContext() throws Exception {
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        return context;
    }

    @Test
    public void aboutShowsTheServersContactsAndLogoutEndsTheSession() throws Exception {
        MainActivity main = MainScreen.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        UserCenterFragment personal = MainScreen.personalTab(main);
        personal.getView().findViewById(R.id.iv_setting).performClick();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, nextStarted(SettingActivity.class)).setup().get();

        settings.findViewById(R.id.layout_set_about).performClick();
        AboutActivityNew about = Robolectric.buildActivity(AboutActivityNew.class, nextStarted(AboutActivityNew.class)).setup().get();
        AboutPageViewModel model = new ViewModelProvider(about).get(AboutPageViewModel.class);
        AboutData shown = MainScreen.await(() -> model.getAboutFlow().getValue().getCopyright() != null ? model.getAboutFlow().getValue() : null);
        assertEquals("Copyright © 2026 Yanxishe", shown.getCopyright());
        assertEquals("yanxishe-service", shown.getItems().get(0).getItemValue());
        assertEquals("service@yanxishe.example", shown.getItems().get(1).getItemValue());

        String sid = AccountManager.getInstance().getUser().getSession().getSid();
        // An error_no of 0 before logout shows the sid is valid, so the 403 afterwards comes from
        // the logout and not from a bad session id.
        assertEquals(0, errorOfUserInfo(sid));
        settings.findViewById(R.id.rl_setting_logout).performClick();
        // Confirms that logout opens the login page before the old session is tried again.
        nextStarted(LoginWelActivity.class);
        assertEquals(403, errorOfUserInfo(sid));
    }

    private static Intent nextStarted(Class<?> screen) throws Exception {
        // Robolectric records each started activity on the application. await polls until one
        // appears, and the assertion fails if it is any other screen.
        Intent started = MainScreen.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return started;
    }

    /** The server's error_no for the user's own info asked with the session id. */
    private static int errorOfUserInfo(String sid) throws Exception {
        // Reads the API base address from the default shared preferences key setting-apicore-url,
        // so the request goes to the address the app itself uses.
        String url = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getString("setting-apicore-url", null);
        Request request = new Request.Builder().url(url + "/user/base_user_info").header("Sid", sid).build();
        String body = new OkHttpClient().newCall(request).execute().body().string();
        return JsonParser.parseString(body).getAsJsonObject().get("error_no").getAsInt();
    }
}
