/*
 * Fetches one page of the current user's notes: a GET to the course base URL plus
 * /get_user_note_list, with addToMap parameters and the page number.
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

/**
 * 我的笔记
 *
 */
public class UserNote implements RequestFactory.UrlGet {
    @Override
    public void constructUrl(RequestListener mListener, String[] mStrings, Context mContext, int actionId) {
        Map<String, String> params = new HashMap<>();
        HttpUtils.addToMap(params, mContext);
        // page is sent as the caller's string, so {"1"} sends page=1; an empty array throws
        // ArrayIndexOutOfBoundsException.
        params.put("page", mStrings[0]);
        RequestManager.getInstance().get(RequestUrl.getCourse() + "/get_user_note_list", params, mListener, actionId);
    }
}
