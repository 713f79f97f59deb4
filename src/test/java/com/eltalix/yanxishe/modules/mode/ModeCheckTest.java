package com.eltalix.yanxishe.modules.mode;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.eltalix.yanxishe.login.R;
import com.eltalix.yanxishe.modules.account2.LoginPasswordActivity;
import com.eltalix.yanxishe.modules.main.MainScreen;
import com.eltalix.yanxishe.modules.welcome.WelcomeActivity;

import account.AccountManager;
import app.common.AgreementUtils;
import app.mode.HDModeSwitchManager;
import app.settings2.AppPrefs;
import backend.BackendServer;
import host.Device;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * A company admin who signs in is asked for the mode (personal or company); the choice and the
 * admin's company are kept for the next start; in company mode with no company chosen, the start leads
 * back to the mode choice.
 */
@RunWith(RobolectricTestRunner.class)
public class ModeCheckTest {
    private BackendServer backend;
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() {
        backend = BackendServer.start();
        MainScreen.startApplication(getClass());
        Device.connect(backend);
        AccountManager.getInstance().updateUser(null, false);
        // The app starts in personal mode.
        HDModeSwitchManager.getInstance().setMode(1);
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        // The mode lives in a process-wide holder: later tests start in personal mode again.
        HDModeSwitchManager.getInstance().setMode(1);
        RxJavaPlugins.reset();
        backend.stop();
    }

    @Test
    public void companyAdminChoosesCompanyMode() throws Exception {
        Activity modeCheck = signInAsCompanyAdmin();
        modeCheck.findViewById(R.id.cd_company).performClick();

        assertEquals(2, HDModeSwitchManager.getInstance().getMode());
        assertEquals(2, AppPrefs.getInstance().getSpMode());
        String uid = AccountManager.getInstance().getUid2();
        assertEquals(3001, AppPrefs.getInstance().getCompanyId(uid));
        assertEquals(1, AppPrefs.getInstance().getCompanyRoot(uid));
    }

    /** A company admin left in company mode with no company chosen (SKU quota 0) is sent from the start back to the mode choice. */
    @Test
    public void companyModeWithoutACompanyGoesBackToTheModeChoice() throws Exception {
        AgreementUtils.setAgreed();
        MainScreen.signInByServer("13800000003", "company2026");
        HDModeSwitchManager.getInstance().setMode(2);
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class);
        screens.add(welcome);
        Activity start = welcome.setup().get();

        Intent next = await(() -> shadowOf(start).getNextStartedActivity());
        assertEquals(HDModeCheckActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, AccountManager.getInstance().getSkuQuota());
    }

    /** Signs in on the password screen as the admin of 北辰科技; returns the mode screen it opens. */
    private Activity signInAsCompanyAdmin() throws Exception {
        ActivityController<LoginPasswordActivity> login = Robolectric.buildActivity(LoginPasswordActivity.class);
        screens.add(login);
        Activity screen = login.setup().get();
        ((EditText) screen.findViewById(R.id.et_phone)).setText("13800000003");
        ((EditText) screen.findViewById(R.id.et_password)).setText("company2026");
        screen.findViewById(R.id.button_login).performClick();

        Intent next = await(() -> {
            Intent started = shadowOf(screen).getNextStartedActivity();
            return started != null && started.getComponent() != null
                    && HDModeCheckActivity.class.getName().equals(started.getComponent().getClassName()) ? started : null;
        });
        ActivityController<HDModeCheckActivity> modeCheck = Robolectric.buildActivity(HDModeCheckActivity.class, next);
        screens.add(modeCheck);
        return modeCheck.setup().get();
    }

    /** Runs the main looper until the value shows up (routes and requests finish on other threads). */
    private static <T> T await(Callable<T> value) throws Exception {
        for (int i = 0; i < 250; i++) {
            ShadowLooper.idleMainLooper();
            T result = value.call();
            if (result != null) {
                return result;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("nothing arrived");
    }
}
