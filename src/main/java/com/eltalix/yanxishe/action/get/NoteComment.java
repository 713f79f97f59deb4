/*
 * Requests one page of replies for a note from the course service's note/get_reply_list path,
 * sending note_id and page from the first two param elements.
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

public class NoteComment implements RequestFactory.UrlGet {
    /**
     * 获取笔记评论列表
     *
     * @param param param[0]：note_id
     *              param[1]：page
     */
    @Override
    public void constructUrl(RequestListener requestListener, String[] param, Context mContext, int actionId) {
        Map<String, String> map = new HashMap<>();
        HttpUtils.addToMap(map, mContext);
        map.put("note_id", param[0]);
        // page is passed as the caller's string without parsing, so "1" is sent as-is. param needs
        // at least two elements, or this line throws ArrayIndexOutOfBoundsException.
        map.put("page", param[1]);
        RequestManager.getInstance().get(RequestUrl.getCourse() + "/note/get_reply_list", map, requestListener, actionId);
    }
}
