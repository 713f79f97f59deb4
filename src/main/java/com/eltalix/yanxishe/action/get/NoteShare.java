/*
 * Fetches share data for one note with a GET on the course service's get_note_share_info path,
 * keyed by note_id from param[0].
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

public class NoteShare implements RequestFactory.UrlGet {
    /**
     * 获取笔记分享信息
     *
     * @param param param[0]：note_id
     */
    @Override
    public void constructUrl(RequestListener requestListener, String[] param, Context mContext, int actionId) {
        Map<String, String> map = new HashMap<>();
        HttpUtils.addToMap(map, mContext);
        // Only the first array element is used. An empty array throws
        // ArrayIndexOutOfBoundsException before RequestManager is reached.
        map.put("note_id", param[0]);
        RequestManager.getInstance().get(RequestUrl.getCourse() + "/get_note_share_info", map, requestListener, actionId);
    }
}
