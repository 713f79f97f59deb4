/*
 * Posts the caller's body object to the course base URL plus /course_collect, adding no parameters
 * and passing the listener and actionId through to RequestManager.post unchanged.
 */
package com.eltalix.yanxishe.action.post;

import com.eltalix.yanxishe.http.RequestFactory;
import com.eltalix.yanxishe.http.RequestListener;
import com.eltalix.yanxishe.http.RequestManager;
import com.eltalix.yanxishe.http.RequestUrl;

/**
 * 课程收藏
 *
 */
public class CollectCourse implements RequestFactory.UrlPost {
    @Override
    public void constructUrl(RequestListener mListener, Object object, int actionId) {
        RequestManager.getInstance().post(RequestUrl.getCourse() + "/course_collect", object, mListener, actionId);
    }
}
