/*
 * Builds and sends the app's article, course, user and rank API requests. Each method starts from
 * the common parameter map, copies positional entries from its String array into named query keys,
 * appends a path to a host chosen by UrlConfig, and hands everything to the shared NetworkClient,
 * which reports back to the listener along with actionId. Only getArticleList passes a cache
 * lifetime; the others go through get, which uses a cache age of zero.
 */
package app.api;

import android.text.TextUtils;

import app.http.HttpRequestUtils;

import java.util.Map;

public class ArticleApi {
    /**
     * @param param
     * 0-uid. 1-type, 2-page_no(第几页)
     * @param timeFromNow 缓存有效时间（秒）
     */
    public void getArticleList(RequestListener2 requestListener, String[] param, int actionId, int timeFromNow) {
        Map<String, String> map = HttpRequestUtils.getCommonParams();
        // A null or empty uid is left out of the query; the other keys are always sent, and a null
        // value among them goes out as an empty string.
        if (!TextUtils.isEmpty(param[0])) {
            map.put("uid", param[0]);
        }
        map.put("type", param[1]);
        map.put("page_no", param[2]);
        String url = UrlConfig.articleHost() + "/article_list";
        // timeFromNow becomes the request's max-age, so for example 60 lets a repeat call within a
        // minute be served from the HTTP cache, and any nonzero value lets an offline call fall
        // back to cached data.
        NetworkClient.getInstance().request(url, map, requestListener, actionId, timeFromNow);
    }

    /**
     * @param param
     * 0-uid. 1-page_no(第几页)
     */
    public void getCollectArticleList(RequestListener2 requestListener, String[] param, int actionId) {
        // param must hold at least two entries; a shorter array throws
        // ArrayIndexOutOfBoundsException before anything is sent.
        Map<String, String> map = HttpRequestUtils.getCommonParams();
        map.put("uid", param[0]);
        map.put("page_no", param[1]);
        String url = UrlConfig.articleHost() + "/collect/collect_article_list";
        NetworkClient.getInstance().get(url, map, requestListener, actionId);
    }

    /**
     * @param param
     * 0-user_phone. 1-code
     */
    public void submitChargeCode(RequestListener2 requestListener, String[] param, int actionId) {
        Map<String, String> map = HttpRequestUtils.getCommonParams();
        map.put("user_phone", param[0]);
        map.put("code", param[1]);
        String url = UrlConfig.userHost() + "/member/charge_code";
        NetworkClient.getInstance().get(url, map, requestListener, actionId);
    }

    /**
     * Takes the uid directly rather than in an array, and always sends it.
     */
    public void getYanzhiRankList(RequestListener2 requestListener, String uid, int actionId) {
        Map<String, String> map = HttpRequestUtils.getCommonParams();
        map.put("uid", uid);
        String url = UrlConfig.yanzhiHost() + "/yanzhi/rank_list";
        NetworkClient.getInstance().get(url, map, requestListener, actionId);
    }

    /**
     * @param param
     *  0-course_id
     */
    public void notifyLiveUserOnline(RequestListener2 requestListener, String[] param, int actionId) {
        Map<String, String> map = HttpRequestUtils.getCommonParams();
        map.put("course_id", param[0]);
        String url = UrlConfig.courseHost() + "/live/notify_user_online";
        NetworkClient.getInstance().get(url, map, requestListener, actionId);
    }

    /**
     * @param param
     *  0-sku_mode，1-source_type
     */
    public void getInvoiceOrderList(RequestListener2 requestListener, String[] param, int actionId) {
        Map<String, String> map = HttpRequestUtils.getCommonParams();
        map.put("sku_mode", param[0]);
        map.put("source_type", param[1]);
        String url = UrlConfig.userHost() + "/invoice/order_list";
        NetworkClient.getInstance().get(url, map, requestListener, actionId);
    }

    /**
     * @param param
     *  0-course_id，1-teacher_id，2-uid
     */
    public void getQuestions(RequestListener2 requestListener, String[] param, int actionId) {
        // param needs three entries, in the order course_id, teacher_id, uid.
        Map<String, String> map = HttpRequestUtils.getCommonParams();
        map.put("course_id", param[0]);
        map.put("teacher_id", param[1]);
        map.put("uid", param[2]);
        String url = UrlConfig.courseHost()+"/follow_ask/get_ques";
        NetworkClient.getInstance().get(url, map, requestListener, actionId);
    }

    /**
     * @param param
     *  0-course_id，1-uid
     */
    public void getAllTeachers(RequestListener2 requestListener, String[] param, int actionId) {
        Map<String, String> map = HttpRequestUtils.getCommonParams();
        map.put("course_id", param[0]);
        map.put("uid", param[1]);
        String url = UrlConfig.courseHost()+"/follow_ask/get_all_teacher";
        NetworkClient.getInstance().get(url, map, requestListener, actionId);
    }

    /**
     * The constructor is private, so the holder's field is the only instance.
     */
    private ArticleApi() {}

    public static ArticleApi getInstance() {
        return ArticleApi.ServiceHolder.instance;
    }

    /**
     * The holder defers creating the instance until getInstance is first called, and class
     * initialization makes that creation happen once even across threads.
     */
    private static class ServiceHolder {
        private static ArticleApi instance = new ArticleApi();
    }
}
