package com.eltalix.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.TwoStatePreference;

import com.eltalix.yanxishe.modules.main.MainScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The developer settings (EltaLixSettingsActivity, opened from 关于): the master switch enables the environment
 * choices, and the chosen environment takes effect in Config when the screen is left.
 */
@RunWith(RobolectricTestRunner.class)
public class EltaLixSettingsActivityTest {

    @Before
    public void setUp() {
        MainScreen.startApplication(getClass());
    }

    /** Config's flags are process-wide: leave them as this test's fresh preferences give them. */
    @After
    public void tearDown() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
        Config.changeGlobleCofigInCache();
    }

    @Test
    public void theChosenEnvironmentTakesEffectOnLeaving() {
        ActivityController<EltaLixSettingsActivity> screen = Robolectric.buildActivity(EltaLixSettingsActivity.class).setup();
        PreferenceFragment settings = (PreferenceFragment) screen.get().getFragmentManager().findFragmentById(android.R.id.content);
        ListPreference api = (ListPreference) settings.findPreference("setting-apitest");
        assertFalse(api.isEnabled());

        choose(settings.findPreference("setting-enable"), true);
        assertTrue(api.isEnabled());
        choose(api, "0");
        assertEquals("测试环境", api.getSummary());

        screen.pause().stop().destroy();
        assertTrue(Config.IS_CONFIG_ENABLE);
        assertTrue(Config.IS_DEV_ENV);
        assertFalse(Config.IS_PRE_ENV);
    }

    /** A tap's choice: the screen's listener sees the value first, and the preference keeps it when the listener agrees. */
    private static void choose(Preference preference, Object value) {
        if (preference.getOnPreferenceChangeListener().onPreferenceChange(preference, value)) {
            if (preference instanceof TwoStatePreference) {
                ((TwoStatePreference) preference).setChecked((Boolean) value);
            } else {
                ((ListPreference) preference).setValue((String) value);
            }
        }
    }
}
