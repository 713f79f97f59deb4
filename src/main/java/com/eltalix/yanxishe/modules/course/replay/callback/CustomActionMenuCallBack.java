/*
 * Delivers one custom menu action with display text, image, jump target and extra data.
 */
package com.eltalix.yanxishe.modules.course.replay.callback;

public interface CustomActionMenuCallBack {
    void onCustomActionMenu(String menuTitle, String menuDesc, int menuImgRes, int jumpType, String jumpTarget, boolean isShowSmall, String customData);
}
