/*
 * Fetches the notes for one course: a GET to the course base URL plus /get_course_note, carrying
 * the HttpUtils.addToMap parameters and course_id taken from the first string.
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
 * 课程笔记
 *
 */
public class VideoNote implements RequestFactory.UrlGet {
    @Override
    public void constructUrl(RequestListener mListener, String[] mStrings, Context mContext, int actionId) {
        Map<String, String> params = new HashMap<>();
        HttpUtils.addToMap(params, mContext);
        // Only the first string is read; an empty array throws ArrayIndexOutOfBoundsException and
        // no request is sent.
        params.put("course_id", mStrings[0]);
        RequestManager.getInstance().get(RequestUrl.getCourse() + "/get_course_note", params, mListener, actionId);
    }
}
