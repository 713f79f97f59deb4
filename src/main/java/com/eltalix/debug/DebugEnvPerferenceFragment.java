/*
 * Debug settings screen that edits the same default SharedPreferences keys Config reads. onCreate
 * inflates the preference XML, keeps references to two categories and the two log switches, then
 * binds each setting to one shared change listener and fires that listener once with the stored
 * value to set enabled states and summaries. The listener keeps each category's enabled state in
 * step with its switch, makes local and remote log exclusive, and shows list choices as summaries.
 * Leaving the screen calls Config.onConfigChanged so the cached switches are refreshed.
 */
package com.eltalix.debug;

import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.SwitchPreference;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.eltalix.astonmartin.ToastUtils;

import app.common.ScreenUtils;

public class DebugEnvPerferenceFragment extends PreferenceFragment {

    /**
     * Enabled only while the master config switch is on.
     */
    PreferenceCategory debugCategory;
    /**
     * Enabled only while the SDK debug switch is on.
     */
    PreferenceCategory sdkDebugCategory;
    SwitchPreference logSwitch;
    SwitchPreference rLogSwitch;

    Preference.OnPreferenceChangeListener preferenceChangeListener = new Preference.OnPreferenceChangeListener() {
        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            if (preference instanceof SwitchPreference) {
                // Switch values arrive as Boolean, both from the framework and from the initial
                // calls in bindPreference.
                boolean isEnable = (boolean) newValue;
                if (Config.KEY_SETTING_ENABLE.equals(preference.getKey())) {
                    debugCategory.setEnabled(isEnable);
                } else if (Config.KEY_SETTING_SDK_DEBUG_ENABLE.equals(preference.getKey())) {
                    sdkDebugCategory.setEnabled(isEnable);

                } else if (Config.KEY_SETTING_LOG.equals(preference.getKey())) {
                    if (isEnable) {
                        // Local and remote log are exclusive: turning local log on unchecks remote
                        // log, and the branch below does the reverse.
                        rLogSwitch.setChecked(false);
                    }
                } else if (Config.KEY_SETTING_CORE.equals(preference.getKey())) {

                } else if (Config.KEY_SETTING_RLOG.equals(preference.getKey())) {
                    if (isEnable) {
                        logSwitch.setChecked(false);
                    }
                } else if (Config.KEY_SETTING_DEVDEVICE.equals(preference.getKey())) {

                } else if (Config.KEY_SETTING_DNS.equals(preference.getKey())) {

                } else if (Config.KEY_SETTING_NATIVE_MONITOR.equals(preference.getKey())) {

                } else if (Config.KEY_SETTING_PROXY_ENABLE.equals(preference.getKey())) {

                }
            } else if (preference instanceof ListPreference) {
                String value = newValue.toString();
                ListPreference listPreference = (ListPreference) preference;
                // Maps the raw stored value to its position so the summary shows the entry paired
                // with that value rather than the value itself.
                int index = listPreference.findIndexOfValue(value);
                if (Config.KEY_SETTING_API.equals(preference.getKey())) {
                    preference.setSummary(listPreference.getEntries()[index]);
                } else if (Config.KEY_SETTING_ANALYTICS_SENSORS.equals(preference.getKey())) {
                    preference.setSummary(listPreference.getEntries()[index]);
                }
            } else {
                // Other preference types show their raw value as summary.
                preference.setSummary(newValue.toString());
            }
            // Shown on each change, including every initial call made by bindPreference while the
            // screen opens; returning true lets the new value be stored.
            ToastUtils.showShort("配置如果不生效，则重启APP后生效");
            return true;
        }
    };

    private void bindPreference(Preference preference) {
        preference.setOnPreferenceChangeListener(preferenceChangeListener);
        // The listener is then called directly with the stored value so the screen reflects it on
        // open; booleans default to false and strings to empty, not to the BuildConfig fallbacks
        // Config uses.
        if (preference instanceof CheckBoxPreference) {
            preferenceChangeListener.onPreferenceChange(preference, PreferenceManager.getDefaultSharedPreferences(preference.getContext()).getBoolean(preference.getKey(), false));
        } else if (preference instanceof SwitchPreference) {
            preferenceChangeListener.onPreferenceChange(preference, PreferenceManager.getDefaultSharedPreferences(preference.getContext()).getBoolean(preference.getKey(), false));
        } else if (preference instanceof EditTextPreference) {

        } else {
            preferenceChangeListener.onPreferenceChange(preference, PreferenceManager.getDefaultSharedPreferences(preference.getContext()).getString(preference.getKey(), ""));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.debug_pref_eltalix_settings);

        // These keys must match the XML; findPreference returns null for a key it does not find.
        debugCategory = (PreferenceCategory) findPreference("debug");
        sdkDebugCategory = (PreferenceCategory) findPreference("sdk-debug");

        logSwitch = (SwitchPreference) findPreference(Config.KEY_SETTING_LOG);
        rLogSwitch = (SwitchPreference) findPreference(Config.KEY_SETTING_RLOG);

        bindPreference(findPreference(Config.KEY_SETTING_ENABLE));

        bindPreference(findPreference(Config.KEY_SETTING_SDK_DEBUG_ENABLE));

        bindPreference(findPreference(Config.KEY_SETTING_API));
        bindPreference(findPreference(Config.KEY_SETTING_CORE));
        bindPreference(findPreference(Config.KEY_SETTING_DNS));
        // Local log is bound before remote log, so if both are stored on, the initial call for
        // local log unchecks the remote switch first.
        bindPreference(findPreference(Config.KEY_SETTING_LOG));
        bindPreference(findPreference(Config.KEY_SETTING_RLOG));
        bindPreference(findPreference(Config.KEY_SETTING_ANALYTICS_SENSORS));
        bindPreference(findPreference(Config.KEY_SETTING_DEVDEVICE));
        bindPreference(findPreference(Config.KEY_SETTING_NATIVE_MONITOR));
        bindPreference(findPreference(Config.KEY_SETTING_PROXY_ENABLE));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // 2 dp in pixels for the side and bottom padding; e.g. at density 2.0 this is 4 px.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        int py = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());

        // Top padding adds ScreenUtils' dp(16) to 30 dp converted here.
        int platformStatusHeight = (int) (ScreenUtils.getInstance().dp(16) + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics()));
        view.setPadding(px, platformStatusHeight, px, py);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Refreshes Config's cached switches from what was edited and tells its listener whether a
        // restart is needed.
        Config.onConfigChanged();
    }


}
