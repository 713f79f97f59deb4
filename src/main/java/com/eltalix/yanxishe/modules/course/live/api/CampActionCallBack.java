/*
 * Callback for camp actions: a camp being opened, and a submission carrying content, an image
 * index, teacher details and chat extras.
 */
package com.eltalix.yanxishe.modules.course.live.api;

import com.eltalix.yanxishe.modules.chat.entity.ChatImageLabel;
import com.eltalix.yanxishe.modules.course.live.entity.ChatMore;

public interface CampActionCallBack {
    /**
     * Empty by default, so an implementer has to supply only onCampSubmitted.
     */
    default void onCampOpened() {
    }

    void onCampSubmitted(String content, long imageIndex, String teacherName, String teacherAvatar,
            ChatMore chatMore, ChatImageLabel chatImageLabel);
}
