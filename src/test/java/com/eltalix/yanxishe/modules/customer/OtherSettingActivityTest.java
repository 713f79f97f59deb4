/*
 * Robolectric tests of the other-settings page, with a signed-in backend per test and the context
 * holder set before each test. The first test opens the page from settings, clicks the push switch
 * and the webview DNS switch, then checks that push is stopped, the push switch is off and the DNS
 * preference is set. The second builds the page alone, pauses it, and checks the duration event
 * that the pause records in the analytics SDK.
 */
package com.eltalix.yanxishe.modules.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.widget.SwitchCompat;

import com.eltalix.astonmartin.ApplicationContextHolder;
import com.eltalix.yanxishe.login.R;
import com.eltalix.yanxishe.modules.main.MainScreen;

import app.settings2.AppPrefs;
import backend.SignedInBackend;
import cn.jpush.android.api.JPushInterface;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Other settings (settings' 其他设置, /setting/optimize): the switches act on the push service and the kept preferences. */
@RunWith(RobolectricTestRunner.class)
public class OtherSettingActivityTest {

    @Rule
    public final SignedInBackend backend = new SignedInBackend(OtherSettingActivityTest.class);

    @Before
    public void setUp() {
        // Points the context holder at this test's application before each test.
        ApplicationContextHolder.getInstance().setApplication(RuntimeEnvironment.getApplication());
    }

    @Test
    public void turningPushOffStopsThePushServiceAndDnsIsKept() throws Exception {
        SettingActivity settings = MainScreen.settings();
        settings.findViewById(R.id.layout_other_setting).performClick();
        OtherSettingActivity page = MainScreen.next(settings, OtherSettingActivity.class);
        SwitchCompat push = page.findViewById(R.id.switch_push_msg_remote);
        // Push must start on, so that the single click turns it off.
        assertTrue(push.isChecked());

        push.performClick();
        ((SwitchCompat) page.findViewById(R.id.switch_webview_dns)).performClick();

        assertTrue(JPushInterface.isPushStopped(RuntimeEnvironment.getApplication()));
        assertFalse(push.isChecked());
        assertTrue(AppPrefs.getInstance().isWebviewIpDns());
    }

    @Test
    public void leavingThePageReportsHowLongItWasShown() throws Exception {
        // setup() resumes the page and pause() leaves it; the pause is what records the event.
        Robolectric.buildActivity(OtherSettingActivity.class).setup().pause();

        SensorsDataAPI.Event shown = null;
        // The loop keeps the last event named after the page, not the first.
        for (SensorsDataAPI.Event event : SensorsDataAPI.sharedInstance().getEvents()) {
            if (OtherSettingActivity.class.getName().equals(event.name)) {
                shown = event;
            }
        }
        assertNotNull(shown);
        // No time passes between resume and pause in this test, so the length is 0.
        assertEquals(0, shown.properties.getLong("length"));
    }
}
