package com.eltalix.yanxishe.modules.customer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.appcompat.widget.SwitchCompat;

import com.eltalix.astonmartin.ApplicationContextHolder;
import com.eltalix.yanxishe.login.R;

import app.settings2.AppPrefs;
import cn.jpush.android.api.JPushInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Other settings (/setting/optimize): the switches act on the push service and the kept preferences. */
@RunWith(RobolectricTestRunner.class)
public class OtherSettingActivityTest {

    @Before
    public void setUp() {
        ApplicationContextHolder.getInstance().setApplication(RuntimeEnvironment.getApplication());
    }

    @Test
    public void turningPushOffStopsThePushServiceAndDnsIsKept() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtherSettingActivity.class);
        OtherSettingActivity page = Robolectric.buildActivity(OtherSettingActivity.class, intent).setup().get();
        SwitchCompat push = page.findViewById(R.id.switch_push_msg_remote);
        assertTrue(push.isChecked());

        push.performClick();
        ((SwitchCompat) page.findViewById(R.id.switch_webview_dns)).performClick();

        assertTrue(JPushInterface.isPushStopped(RuntimeEnvironment.getApplication()));
        assertFalse(push.isChecked());
        assertTrue(AppPrefs.getInstance().isWebviewIpDns());
    }
}
