package com.eltalix.yanxishe.modules.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.account2.LoginPasswordActivity;
import com.eltalix.yanxishe.modules.company.modules.course.HDCompanyCourseFragment;
import com.eltalix.yanxishe.modules.company.modules.mine.HDCompanyMineFragment;
import com.eltalix.yanxishe.modules.main.MainActivity;
import com.eltalix.yanxishe.modules.main.MainScreen;
import com.eltalix.yanxishe.modules.main.widget.HDHomeTabLayout;
import com.eltalix.yanxishe.modules.mode.HDModeCheckActivity;

import account.AccountManager;
import app.mode.HDModeSwitchManager;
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
import org.robolectric.shadows.ShadowLooper;

/**
 * A company admin who signs in and chooses the company mode reaches the main screen with the
 * company tabs (course, study, mine) instead of the personal ones.
 */
@RunWith(RobolectricTestRunner.class)
public class CompanyTabsTest {
    private BackendServer backend;

    @Before
    public void setUp() {
        backend = BackendServer.start();
        Device.connect(backend);
        AccountManager.getInstance().updateUser(null, false);
        HDModeSwitchManager.getInstance().setMode(1);
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        // The mode lives in a process-wide holder: later tests start in personal mode again.
        HDModeSwitchManager.getInstance().setMode(1);
        RxJavaPlugins.reset();
        backend.stop();
    }

    @Test
    public void companyModeShowsTheCompanyTabs() throws Exception {
        Activity login = Robolectric.buildActivity(LoginPasswordActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000003");
        ((EditText) login.findViewById(R.id.et_password)).setText("company2026");
        login.findViewById(R.id.button_login).performClick();
        Intent toModeCheck = MainScreen.await(() -> shadowOf(login).getNextStartedActivity());
        assertEquals(HDModeCheckActivity.class.getName(), toModeCheck.getComponent().getClassName());

        Activity modeCheck = Robolectric.buildActivity(HDModeCheckActivity.class, toModeCheck).setup().get();
        modeCheck.findViewById(R.id.cd_company).performClick();
        MainActivity main = MainScreen.open(MainScreen.await(() -> shadowOf(modeCheck).getNextStartedActivity()));

        HDHomeTabLayout tabs = main.findViewById(R.id.tl_home);
        assertEquals(3, tabs.getItemCount());
        assertEquals("COMPANY_COURSE_TAG", tabs.getItem(0).getTag());
        assertEquals("STUDY_TAG", tabs.getItem(1).getTag());
        assertEquals("MINE_TAG", tabs.getItem(2).getTag());
        assertTrue(MainScreen.shown(main, "COMPANY_COURSE_TAG") instanceof HDCompanyCourseFragment);

        tabs.getItemView(2).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(MainScreen.shown(main, "MINE_TAG") instanceof HDCompanyMineFragment);
        assertNull(MainScreen.shown(main, "COMPANY_COURSE_TAG"));
    }
}
