/*
 * Fetches a single note with a GET on the course service's get_note_detail path, keyed by note_id
 * from param[0].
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

public class NoteDetail implements RequestFactory.UrlGet {

    /**
     * 获取笔记详情
     *
     * @param param param[0]:noteId
     */
    @Override
    public void constructUrl(RequestListener requestListener, String[] param, Context mContext, int actionId) {
        Map<String, String> map = new HashMap<>();
        HttpUtils.addToMap(map, mContext);
        // param must hold at least one element. A null id is stored as a null map value, and a
        // note_id key put earlier by addToMap would be overwritten here.
        map.put("note_id", param[0]);
        RequestManager.getInstance().get(RequestUrl.getCourse() + "/get_note_detail", map, requestListener, actionId);
    }
}
