/*
 * Reports to the course service's vote/notify_receive_vote path that a question arrived. Five
 * caller-supplied strings are sent, taken from param in index order, so the array must hold at
 * least five elements.
 */
package com.eltalix.yanxishe.action.get;

import android.content.Context;

import com.eltalix.yanxishe.http.RequestFactory;
import com.eltalix.yanxishe.http.RequestListener;
import com.eltalix.yanxishe.http.RequestManager;
import com.eltalix.yanxishe.http.RequestUrl;
import com.eltalix.connect.HttpUtils;

import java.util.HashMap;
import java.util.Map;

public class NoticeReceiveQuestion implements RequestFactory.UrlGet {

    /**
     * 通知服务器收到题目
     *
     * @param param param[0]:questionId
     *              param[1]:inFront
     *              param[2]:receivedTime
     *              param[3]:sendTime
     *              param[4]:chatRoomId
     */
    @Override
    public void constructUrl(RequestListener requestListener, String[] param, Context mContext, int actionId) {
        Map<String, String> map = new HashMap<>();
        HttpUtils.addToMap(map, mContext);
        // Each value is copied without conversion. For example, the time strings are whatever the
        // caller formatted, and param[2]="100" is sent unchanged as received_time.
        map.put("question_id", param[0]);
        map.put("in_front", param[1]);
        map.put("received_time", param[2]);
        map.put("send_time", param[3]);
        // The chat room id is the last required entry. A four-element array throws
        // ArrayIndexOutOfBoundsException here after the earlier puts, and no request is sent.
        map.put("chat_room_id", param[4]);
        RequestManager.getInstance().get(RequestUrl.getCourse() + "/vote/notify_receive_vote",
                map, requestListener, actionId);
    }
}
