/*
 * Issues a GET to the chest service's chest_win_list path for one chest, identified by param[0].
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

public class GiftList implements RequestFactory.UrlGet {

    /**
     * @param param param[0]:chestId
     */
    @Override
    public void constructUrl(RequestListener requestListener, String[] param, Context mContext, int actionId) {
        Map<String, String> map = new HashMap<>();
        HttpUtils.addToMap(map, mContext);
        // The chest id is sent under the key chest_id. param needs at least one element; an empty
        // array throws ArrayIndexOutOfBoundsException here, before any request is made.
        map.put("chest_id", param[0]);
        RequestManager.getInstance().get(RequestUrl.getChest() + "/chest_win_list", map, requestListener, actionId);
    }
}
