package settings;

import android.content.Context;

import app.common.PreferenceUtils;

/**
 * The player settings the user sets on the play-settings page, read by the players when they
 * start a stream.
 */
public class PlayerSettings {

    public PlayerSettings(Context context) {
    }

    /** The hardware-decode switch of the play-settings page; on until the user turns it off. */
    public boolean isHardwareDecode() {
        return PreferenceUtils.getBooleanOrDefault("pref_key_using_media_codec", true);
    }
}
