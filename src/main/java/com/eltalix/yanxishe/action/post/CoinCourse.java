/*
 * Posts the caller's body object to the course base URL plus /buy/buy_yanzhi_course, adding no
 * parameters and passing the listener and actionId through to RequestManager.post.
 */
package com.eltalix.yanxishe.action.post;

import com.eltalix.yanxishe.http.RequestFactory;
import com.eltalix.yanxishe.http.RequestListener;
import com.eltalix.yanxishe.http.RequestManager;
import com.eltalix.yanxishe.http.RequestUrl;

/**
 * yanzhi 兑换课程
 *
 */
public class CoinCourse implements RequestFactory.UrlPost {
    @Override
    public void constructUrl(RequestListener mListener, Object object, int actionId) {
        RequestManager.getInstance().post(RequestUrl.getCourse() + "/buy/buy_yanzhi_course", object, mListener, actionId);
    }
}
