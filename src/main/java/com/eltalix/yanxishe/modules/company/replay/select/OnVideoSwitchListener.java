/*
 * Callback for switching the course video, given the index shown in the UI.
 */
package com.eltalix.yanxishe.modules.company.replay.select;

public interface OnVideoSwitchListener {

    void onCourseVideoSwitchByIndex(int uiIndex);

}
