/*
 * Requests the current question from the event service's get_current_question path. Four entries
 * are always sent from param[0] to param[3]; video_id and watch_progress are added only when
 * param[4] and param[5] hold text.
 */
package com.eltalix.yanxishe.action.get;

import android.content.Context;
import android.text.TextUtils;

import com.eltalix.yanxishe.http.RequestFactory;
import com.eltalix.yanxishe.http.RequestListener;
import com.eltalix.yanxishe.http.RequestManager;
import com.eltalix.yanxishe.http.RequestUrl;
import com.eltalix.connect.HttpUtils;

import java.util.HashMap;
import java.util.Map;

public class Question implements RequestFactory.UrlGet {

    /**
     * 获取当前的题目
     *
     * @param param param[0]:courseId
     *              param[1]:inFront
     *              param[2]:isAudio
     *              param[3]:isPlayback
     *              param[4]:videoId
     *              param[5]:watchProgress
     */
    @Override
    public void constructUrl(RequestListener requestListener, String[] param, Context mContext, int actionId) {
        Map<String, String> map = new HashMap<>();
        HttpUtils.addToMap(map, mContext);
        map.put("course_id", param[0]);
        map.put("in_front", param[1]);
        // param[2] is sent under the key in_audio.
        map.put("in_audio", param[2]);
        map.put("is_playback", param[3]);
        // TextUtils.isEmpty treats null and "" alike. For example, param[4]="" and param[5]=null
        // leave only the four fixed keys plus the addToMap entries, but the array must still have
        // six elements.
        if (param[4] != null && !TextUtils.isEmpty(param[4])) {
            map.put("video_id", param[4]);
        }
        if (param[5] != null && !TextUtils.isEmpty(param[5])) {
            map.put("watch_progress", param[5]);
        }
        RequestManager.getInstance().get(RequestUrl.getEvent() + "/get_current_question", map, requestListener, actionId);
    }
}
