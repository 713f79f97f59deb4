/*
 * Posts the caller's body object to the member base URL plus /community/join, adding no parameters
 * and passing the listener and actionId through to RequestManager.post.
 */
package com.eltalix.yanxishe.action.post;

import com.eltalix.yanxishe.http.RequestFactory;
import com.eltalix.yanxishe.http.RequestListener;
import com.eltalix.yanxishe.http.RequestManager;
import com.eltalix.yanxishe.http.RequestUrl;

/**
 * 圈子 加入
 *
 */
public class BranchJoin implements RequestFactory.UrlPost {
    @Override
    public void constructUrl(RequestListener mListener, Object object, int actionId) {
        RequestManager.getInstance().post(RequestUrl.getMember() + "/community/join", object, mListener, actionId);
    }
}
