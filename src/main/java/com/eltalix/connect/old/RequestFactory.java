/*
 * Builds query maps for the older string-based endpoints and passes them to RequestManager. Each
 * method starts from HttpUtils' common parameters, copies entries of params by position into named
 * keys, and targets a host from RequestUrl. Results reach the listener through RequestManager's
 * callbacks, with actionId passed through unchanged. Only loadArticleList takes a cache time; the
 * other methods use get, which requests with a cache time of 0.
 */
package com.eltalix.connect.old;

import android.text.TextUtils;

import com.eltalix.connect.HttpUtils;

import java.util.Map;

/**
 * <p>
 * 网络请求创建工厂
 */

public class RequestFactory {

    /**
     * The instance is created on the first call through the holder class; class initialization
     * guarantees that only one is made.
     */
    public static RequestFactory getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private static RequestFactory instance = new RequestFactory();
    }

    private RequestFactory() {

    }

    public void loadArticleList(final RequestListener listener,
                                String[] params, int actionId, int cacheTime) {
        Map<String, String> map = HttpUtils.getCommonParams();
        // uid is left out when params[0] is null or empty, while type and page_no are always
        // added; a null value ends up as an empty query value in enqueueRequest.
        if (!TextUtils.isEmpty(params[0])) {
            map.put("uid", params[0]);
        }
        map.put("type", params[1]);
        map.put("page_no", params[2]);
        // cacheTime is in seconds; while offline, a non-zero value lets a cached response be
        // served, whereas 0 sends the request to the network.
        RequestManager.getInstance().enqueueRequest(
                RequestUrl.getArticleHost() + "/article_list", map, listener, actionId, cacheTime);
    }

    public void loadCollectedArticles(final RequestListener listener,
                                      String[] params, int actionId) {
        Map<String, String> map = HttpUtils.getCommonParams();
        // params must hold at least two entries; a shorter array throws
        // ArrayIndexOutOfBoundsException before any request is sent.
        map.put("uid", params[0]);
        map.put("page_no", params[1]);
        RequestManager.getInstance().get(
                RequestUrl.getArticleHost() + "/collect/collect_article_list",
                map, listener, actionId);
    }



    public void sendChargeCode(final RequestListener listener,
                               String[] params, int actionId) {
        Map<String, String> map = HttpUtils.getCommonParams();
        map.put("user_phone", params[0]);
        map.put("code", params[1]);
        RequestManager.getInstance().get(
                RequestUrl.getUserHost() + "/member/charge_code", map, listener,
                actionId);
    }

    public void loadYanzhiRank(final RequestListener listener,
                               String uid, int actionId) {
        Map<String, String> map = HttpUtils.getCommonParams();
        map.put("uid", uid);
        RequestManager.getInstance().get(
                RequestUrl.getYanzhiHost() + "/yanzhi/rank_list", map, listener, actionId);
    }

    public void notifyUserOnline(final RequestListener listener,
                                 String[] params, int actionId) {
        Map<String, String> map = HttpUtils.getCommonParams();
        map.put("course_id", params[0]);
        RequestManager.getInstance().get(
                RequestUrl.getCourseHost() + "/live/notify_user_online", map,
                listener, actionId);
    }

    /**
     * 发票订单列表
     */
    public void loadInvoiceOrders(final RequestListener listener,
                                 String[] params, int actionId) {
        Map<String, String> map = HttpUtils.getCommonParams();
        map.put("sku_mode", params[0]);
        map.put("source_type", params[1]);
        RequestManager.getInstance().get(
                RequestUrl.getUserHost() + "/invoice/order_list", map,
                listener, actionId);
    }

    public void loadQuestions(final RequestListener listener,
                              String[] params, int actionId) {
        // params order is course_id, teacher_id, uid: positions, not names, decide which value
        // goes into which key.
        Map<String, String> map = HttpUtils.getCommonParams();
        map.put("course_id", params[0]);
        map.put("teacher_id", params[1]);
        map.put("uid", params[2]);
        RequestManager.getInstance().get(
                RequestUrl.getCourseHost() + "/follow_ask/get_ques", map,
                listener, actionId);
    }

    public void loadAllTeachers(final RequestListener listener,
                                String[] params, int actionId) {
        Map<String, String> map = HttpUtils.getCommonParams();
        map.put("course_id", params[0]);
        map.put("uid", params[1]);
        RequestManager.getInstance().get(
                RequestUrl.getCourseHost() + "/follow_ask/get_all_teacher", map,
                listener, actionId);
    }
}
