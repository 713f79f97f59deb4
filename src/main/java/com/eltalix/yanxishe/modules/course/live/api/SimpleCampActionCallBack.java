/*
 * Supplies an empty onCampSubmitted, so a caller can pass a CampActionCallBack and override only
 * the callbacks it needs, onCampOpened included.
 */
package com.eltalix.yanxishe.modules.course.live.api;

import com.eltalix.yanxishe.modules.chat.entity.ChatImageLabel;
import com.eltalix.yanxishe.modules.course.live.entity.ChatMore;

public class SimpleCampActionCallBack implements CampActionCallBack {
    @Override
    public void onCampSubmitted(String content, long imageIndex, String teacherName, String teacherAvatar,
            ChatMore chatMore, ChatImageLabel chatImageLabel) {

    }
}
