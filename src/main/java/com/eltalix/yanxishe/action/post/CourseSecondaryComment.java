/*
 * Posts the caller's body object to the course base URL plus /publish_comment_reply, adding no
 * parameters and passing the listener and actionId through to RequestManager.post.
 */
package com.eltalix.yanxishe.action.post;

import com.eltalix.yanxishe.http.RequestFactory;
import com.eltalix.yanxishe.http.RequestListener;
import com.eltalix.yanxishe.http.RequestManager;
import com.eltalix.yanxishe.http.RequestUrl;

/**
 * 课程 二级评论
 *
 */
public class CourseSecondaryComment implements RequestFactory.UrlPost {
    @Override
    public void constructUrl(RequestListener mListener, Object object, int actionId) {
        RequestManager.getInstance().post(RequestUrl.getCourse() + "/publish_comment_reply", object, mListener, actionId);
    }
}
