/*
 * Carries danmu settings: display area percent, switching with a mirror flag, and opening input.
 */
package com.eltalix.yanxishe.modules.course.replay.callback;

public interface OnDanMuSettingListener {
    void onDanMuAreaSetting(int percent);

    void onDanMuSwitch(boolean openOrClose, boolean displayMirror);

    void onDanMuShowInput();
}
