/*
 * Fetches one page of a teacher's notes for a course: a GET to the course base URL plus
 * /get_teacher_note_list, with addToMap parameters plus three ids taken by position.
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
 * 老师笔记
 *
 */
public class TeacherNote implements RequestFactory.UrlGet {
    @Override
    public void constructUrl(RequestListener mListener, String[] mStrings, Context mContext, int actionId) {
        Map<String, String> params = new HashMap<>();
        HttpUtils.addToMap(params, mContext);
        params.put("course_id", mStrings[0]);
        params.put("teacher_id", mStrings[1]);
        // Strings are read by position, so {"12", "7", "1"} sends course_id=12, teacher_id=7,
        // page=1; fewer than three elements throws ArrayIndexOutOfBoundsException.
        params.put("page", mStrings[2]);
        RequestManager.getInstance().get(RequestUrl.getCourse() + "/get_teacher_note_list", params, mListener, actionId);
    }
}
