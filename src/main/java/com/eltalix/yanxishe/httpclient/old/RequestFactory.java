/*
 * Builds and sends the app's HTTP calls through one shared instance, and each method pairs a
 * RequestUrl base with a fixed path. Query methods start from the map that HttpUtils.addToGet
 * returns and add their own keys. They then hand the URL, map, listener and action to
 * RequestManager.get, and some also pass a flag through the five-argument get. Submission methods
 * pass a caller-built object straight to RequestManager.post, and the upload method uses
 * RequestManager.upFile. No method keeps state or reads a reply, and array parameters are read by
 * fixed positions, so callers must fill them in the order each method expects.
 */
package com.eltalix.yanxishe.httpclient.old;

import android.text.TextUtils;

import com.eltalix.connect.HttpUtils;
import com.eltalix.yanxishe.http.RequestListener;

import java.util.Map;

/**
 * Holds no fields of its own, so every call depends only on its arguments and on what RequestUrl,
 * HttpUtils and RequestManager return when it is made.
 */
public class RequestFactory {

    /**
     * Private so that outside code cannot create instances and must go through getInstance to
     * reach the holder's single object.
     */
    private RequestFactory() {
    }

    /**
     * Returns the instance created when SingletonFactory is first initialized; the JVM runs a
     * class's initialization once, so concurrent first calls still get the same object.
     */
    public static RequestFactory getInstance() {
        return SingletonFactory.requestFactory;
    }

    /**
     * Holder class that is not initialized until getInstance first reads its field, which defers
     * creating the factory until the first request is built.
     */
    private static class SingletonFactory {
        private static RequestFactory requestFactory = new RequestFactory();
    }

    /**
     * Sends nothing beyond the base map; the flag goes untouched to the five-argument get, and
     * RequestManager decides what it means.
     */
    public void getCarouselList(RequestListener mListener, int action, int flag) {
        Map<String, String> param = HttpUtils.addToGet();

        RequestManager.getInstance().get(RequestUrl.getCourse() + "/get_carousel_list", param, mListener, action,
                flag);
    }

    /**
     * Same pattern as the carousel call but through the four-argument get, so no flag reaches
     * RequestManager.
     */
    public void getAbout(RequestListener mListener, int action) {
        Map<String, String> param = HttpUtils.addToGet();

        RequestManager.getInstance().get(RequestUrl.getUser() + "/app/aboutus", param, mListener, action);
    }

    /**
     * Uses the getMicro base, while the follow_ask calls further down use getMicre.
     */
    public void getCityList(RequestListener mListener, int action) {
        Map<String, String> param = HttpUtils.addToGet();

        RequestManager.getInstance().get(RequestUrl.getMicro() + "/general/city_list", param, mListener, action);
    }

    /**
     * part must hold at least two entries: part[0] goes out as uid and part[1] as page_no. A
     * shorter array throws ArrayIndexOutOfBoundsException before anything is sent.
     */
    public void getArticleCollect(RequestListener mListener, String[] part, int action) {
        Map<String, String> param = HttpUtils.addToGet();
        param.put("uid", part[0]);
        param.put("page_no", part[1]);

        RequestManager.getInstance().get(RequestUrl.getOldArticle() + "/collect/collect_article_list", param, mListener,
                action);
    }

    /**
     * Single-id form of the course detail call: it sends only course_id, with no list type and no
     * flag.
     */
    public void getCourseDetails(RequestListener mListener, String courseId, int action) {
        Map<String, String> param = HttpUtils.addToGet();
        param.put("course_id", courseId);

        RequestManager.getInstance().get(RequestUrl.getCourse() + "/get_course_detail", param, mListener, action);
    }

    /**
     * part[0] is the course id, and part[1] becomes list_type only when it is non-null and
     * non-empty. For example, {"42", ""} sends course_id=42 alone, while {"42", "1"} adds
     * list_type=1. The array still needs two slots even when no list type is wanted.
     */
    public void getCourseDetails(RequestListener mListener, String[] part, int action, int flag) {
        Map<String, String> param = HttpUtils.addToGet();
        param.put("course_id", part[0]);
        if (part[1] != null && !TextUtils.isEmpty(part[1])) {
            param.put("list_type", part[1]);
        }
        RequestManager.getInstance().get(RequestUrl.getCourse() + "/get_course_detail", param, mListener, action,
                flag);
    }

    /**
     * Only part[0] is read, as the page number; any further elements are ignored.
     */
    public void getEnrollCourse(RequestListener mListener, String[] part, int action, int flag) {
        Map<String, String> param = HttpUtils.addToGet();
        param.put("page", part[0]);

        RequestManager.getInstance().get(RequestUrl.getCourse() + "/get_enroll_course", param, mListener, action,
                flag);
    }

    /**
     * Reads three positions in order (page, page_type, need_expire) and puts all three without
     * checks, so a caller must fill every slot.
     */
    public void getBuyList(RequestListener mListener, String[] part, int action, int flag) {

        Map<String, String> param = HttpUtils.addToGet();
        param.put("page", part[0]);
        param.put("page_type", part[1]);
        param.put("need_expire", part[2]);

        RequestManager.getInstance().get(RequestUrl.getCourse() + "/buy/get_buy_list", param, mListener, action, flag);
    }

    /**
     * Same endpoint as getStudyHistory, but it sends only page from element 0 and forwards the
     * flag.
     */
    public void getWatchCourse(RequestListener mListener, String[] page, int action, int flag) {
        Map<String, String> param = HttpUtils.addToGet();
        param.put("page", page[0]);

        RequestManager.getInstance().get(RequestUrl.getCourse() + "/get_watch_course", param, mListener, action, flag);
    }

    /**
     * Reads only page[0] and uses the four-argument get, so no flag is passed.
     */
    public void getCollectCourse(RequestListener mListener, String[] page, int action) {
        Map<String, String> param = HttpUtils.addToGet();
        param.put("page", page[0]);

        RequestManager.getInstance().get(RequestUrl.getCourse() + "/get_collect_course", param, mListener, action);
    }

    /**
     * part[0] is the course and part[1] the venue; both positions are required, and a one-element
     * array fails before sending.
     */
    public void getCourseEnroll(RequestListener mListener, String[] part, int action) {
        Map<String, String> param = HttpUtils.addToGet();
        param.put("course_id", part[0]);
        param.put("venue_id", part[1]);

        RequestManager.getInstance().get(RequestUrl.getCourse() + "/enroll/course_enroll", param, mListener, action);
    }

    /**
     * Only id[0] is sent, as course_id.
     */
    public void getCourseLeave(RequestListener mListener, String[] id, int action) {
        Map<String, String> param = HttpUtils.addToGet();
        param.put("course_id", id[0]);

        RequestManager.getInstance().get(RequestUrl.getCourse() + "/enroll/course_leave", param, mListener, action);
    }

    public void getUpdate(RequestListener mListener, int action) {
        Map<String, String> param = HttpUtils.addToGet();

        RequestManager.getInstance().get(RequestUrl.getUser() + "/app/update_version", param, mListener, action);
    }

    /**
     * uid is added only when part[0] is non-empty (TextUtils.isEmpty also treats null as empty),
     * while type and page_no are always put. For example, {"", "3", "1"} sends type=3 and
     * page_no=1 with no uid.
     */
    public void getArtList(RequestListener mListener, String[] part, int action, int flag) {
        Map<String, String> param = HttpUtils.addToGet();
        if (!TextUtils.isEmpty(part[0])) {
            param.put("uid", part[0]);
        }
        param.put("type", part[1]);
        param.put("page_no", part[2]);

        RequestManager.getInstance().get(RequestUrl.getOldArticle() + "/article_list", param, mListener, action, flag);
    }

    /**
     * Takes nothing beyond the base map; the reply reaches mListener tagged with action.
     */
    public void getRongCloudToken(RequestListener mListener, int action) {
        Map<String, String> param = HttpUtils.addToGet();

        RequestManager.getInstance().get(RequestUrl.getCourse() + "/get_rongcloud_token", param, mListener, action);
    }

    public void getHallKValue(RequestListener mListener, int action) {
        Map<String, String> param = HttpUtils.addToGet();

        RequestManager.getInstance().get(RequestUrl.getCourse() + "/get_pelvador_auth_k", param, mListener, action);
    }

    /**
     * The same value, part[0], is sent under both article_id and id, so {"77"} yields
     * article_id=77 and id=77; later elements are not read.
     */
    public void getNewArtDetail(RequestListener mListener, String[] part, int action, int flag) {
        Map<String, String> param = HttpUtils.addToGet();
        param.put("article_id", part[0]);
        param.put("id", part[0]);

        RequestManager.getInstance().get(RequestUrl.getOldArticle() + "/article/article_detail_data", param, mListener,
                action, flag);
    }

    /**
     * course_id always comes from part[0]; video_id and unionid are added only when part[1] and
     * part[2] are non-empty. For example, {"10", null, "u1"} sends course_id=10 and unionid=u1.
     * The array needs all three slots even when the optional ones are blank.
     */
    public void getCourseShare(RequestListener mListener, String[] part, int action) {
        Map<String, String> param = HttpUtils.addToGet();
        param.put("course_id", part[0]);
        if (!TextUtils.isEmpty(part[1])) {
            param.put("video_id", part[1]);
        }
        if (!TextUtils.isEmpty(part[2])) {
            param.put("unionid", part[2]);
        }

        RequestManager.getInstance().get(RequestUrl.getCourse() + "/get_course_share_info", param, mListener, action);
    }

    public void getShareArt(RequestListener mListener, String[] part, int action) {
        Map<String, String> param = HttpUtils.addToGet();
        param.put("article_id", part[0]);

        RequestManager.getInstance().get(RequestUrl.getOldArticle() + "/share/get_share_info", param, mListener,
                action);
    }

    /**
     * Passes a literal 0 as the flag instead of taking one from the caller, so every device check
     * reaches RequestManager with the same flag value.
     */
    public void getDeviceSafe(RequestListener mListener, int action) {
        Map<String, String> param = HttpUtils.addToGet();

        RequestManager.getInstance().get(RequestUrl.getEvent() + "/judge_login_another_device", param, mListener,
                action, 0);
    }

    /**
     * Takes the user id as a plain String, not an array, and puts it as uid without a null or
     * empty check.
     */
    public void getCoin(RequestListener mListener, String Uid, int action) {
        Map<String, String> param = HttpUtils.addToGet();
        param.put("uid", Uid);

        RequestManager.getInstance().get(RequestUrl.getYanZhi() + "/yanzhi/detail", param, mListener, action);
    }

    /**
     * Reads only id[0], sent as note_id.
     */
    public void getNoteShare(RequestListener mListener, String[] id, int action) {
        Map<String, String> param = HttpUtils.addToGet();
        param.put("note_id", id[0]);

        RequestManager.getInstance().get(RequestUrl.getCourse() + "/get_note_share_info", param, mListener, action);
    }

    /**
     * part[0] is the video id and part[1] the clarity value; like getDeviceSafe, it fixes the flag
     * at 0 instead of taking one from the caller.
     */
    public void getPlayUrl(RequestListener mListener, String[] part, int action) {
        Map<String, String> param = HttpUtils.addToGet();
        param.put("video_id", part[0]);
        param.put("clarity", part[1]);

        RequestManager.getInstance().get(RequestUrl.getCourse() + "/oss_video_url", param, mListener, action, 0);
    }

    /**
     * The getChest calls each read only element 0 of their array: course_id here and in the online
     * notice, and chest_id for the prize, share and winner list.
     */
    public void getChestInfo(RequestListener mListener, String[] parts, int action) {
        Map<String, String> param = HttpUtils.addToGet();
        param.put("course_id", parts[0]);

        RequestManager.getInstance().get(RequestUrl.getChest() + "/get_chest_info", param, mListener, action);
    }

    public void getGift(RequestListener mListener, String[] part, int action) {
        Map<String, String> param = HttpUtils.addToGet();
        param.put("chest_id", part[0]);

        RequestManager.getInstance().get(RequestUrl.getChest() + "/rob_chest_prize", param, mListener, action);
    }

    public void getShareGift(RequestListener mListener, String[] part, int action) {
        Map<String, String> param = HttpUtils.addToGet();
        param.put("chest_id", part[0]);

        RequestManager.getInstance().get(RequestUrl.getChest() + "/get_chest_share_info", param, mListener, action);
    }

    public void getGiftList(RequestListener mListener, String[] part, int action) {
        Map<String, String> param = HttpUtils.addToGet();
        param.put("chest_id", part[0]);

        RequestManager.getInstance().get(RequestUrl.getChest() + "/chest_win_list", param, mListener, action);
    }

    public void getCoinMission(RequestListener mListener, int action) {
        Map<String, String> param = HttpUtils.addToGet();

        RequestManager.getInstance().get(RequestUrl.getYanZhi() + "/yanzhi/user_task", param, mListener, action);
    }

    /**
     * uid arrives as a plain String, as in getCoin, and is put as given.
     */
    public void getCoinRange(RequestListener mListener, String uid, int action) {
        Map<String, String> param = HttpUtils.addToGet();
        param.put("uid", uid);

        RequestManager.getInstance().get(RequestUrl.getYanZhi() + "/yanzhi/rank_list", param, mListener, action);
    }

    /**
     * Reads only part[0] as course_id and goes to the getChest base, not the course base.
     */
    public void getNotifyUserOnline(RequestListener mListener, String[] part, int action) {
        Map<String, String> param = HttpUtils.addToGet();
        param.put("course_id", part[0]);

        RequestManager.getInstance().get(RequestUrl.getChest() + "/live/notify_user_online", param, mListener, action);
    }

    /**
     * Both invoice reads take only part[0] and send it as sku_mode; they differ only in path.
     */
    public void getOrderList(RequestListener mListener, String[] part, int action) {
        Map<String, String> param = HttpUtils.addToGet();
        param.put("sku_mode", part[0]);

        RequestManager.getInstance().get(RequestUrl.getUser() + "/invoice/order_list", param, mListener, action);
    }

    public void getReceiptDefault(RequestListener mListener, String[] part, int action) {
        Map<String, String> param = HttpUtils.addToGet();
        param.put("sku_mode", part[0]);

        RequestManager.getInstance().get(RequestUrl.getUser() + "/invoice/user_default", param, mListener, action);
    }

    /**
     * parts[0] goes out as user_phone and parts[1] as code, both as query parameters of a GET
     * rather than in a body.
     */
    public void getChargeRedeem(RequestListener mListener, String[] parts, int action) {
        Map<String, String> param = HttpUtils.addToGet();
        param.put("user_phone", parts[0]);
        param.put("code", parts[1]);

        RequestManager.getInstance().get(RequestUrl.getMember() + "/member/charge_code", param, mListener, action);
    }

    /**
     * Venue list and leave preparation both read only id[0] as course_id.
     */
    public void getCourseStadium(RequestListener mListener, String[] id, int action) {
        Map<String, String> param = HttpUtils.addToGet();
        param.put("course_id", id[0]);

        RequestManager.getInstance().get(RequestUrl.getCourse() + "/enroll/get_venue_list", param, mListener, action);
    }

    public void getLeavePrepare(RequestListener mListener, String[] id, int action) {
        Map<String, String> param = HttpUtils.addToGet();
        param.put("course_id", id[0]);

        RequestManager.getInstance().get(RequestUrl.getCourse() + "/enroll/prepare_leave", param, mListener, action);
    }

    /**
     * The live and replay lists take no parameters beyond the base map and pass no flag.
     */
    public void getCoinLive(RequestListener mListener, int action) {
        Map<String, String> param = HttpUtils.addToGet();

        RequestManager.getInstance().get(RequestUrl.getCourse() + "/course/living_lecture_course", param, mListener,
                action);
    }

    public void getCoinReplay(RequestListener mListener, int action) {
        Map<String, String> param = HttpUtils.addToGet();

        RequestManager.getInstance().get(RequestUrl.getCourse() + "/course/previous_playback_course", param, mListener,
                action);
    }

    /**
     * Sends nothing extra and forwards the flag; unlike getBranchList, it needs no phone.
     */
    public void getMyBranch(RequestListener mListener, int action, int flag) {
        Map<String, String> param = HttpUtils.addToGet();

        RequestManager.getInstance().get(RequestUrl.getMember() + "/community/my", param, mListener, action, flag);

    }

    /**
     * phone[0] is the only value read.
     */
    public void getBranchList(RequestListener mListener, String[] phone, int action) {
        Map<String, String> param = HttpUtils.addToGet();
        param.put("phone", phone[0]);

        RequestManager.getInstance().get(RequestUrl.getMember() + "/community/list", param, mListener, action);
    }

    /**
     * Reads six positions in fixed order: question_id, in_front, received_time, send_time,
     * chat_room_id, time. An array shorter than six throws ArrayIndexOutOfBoundsException before
     * any request is made.
     */
    public void getReceiveQuestion(RequestListener mListener, String[] part, int action) {
        Map<String, String> param = HttpUtils.addToGet();
        param.put("question_id", part[0]);
        param.put("in_front", part[1]);
        param.put("received_time", part[2]);
        param.put("send_time", part[3]);
        param.put("chat_room_id", part[4]);
        param.put("time", part[5]);

        RequestManager.getInstance().get(RequestUrl.getCourse() + "/vote/notify_receive_vote", param, mListener,
                action);
    }

    /**
     * sku_mode comes as its own String after action, not inside an array, and is put as given.
     */
    public void getBranchClass(RequestListener mListener, int action, String sku_mode) {
        Map<String, String> param = HttpUtils.addToGet();
        param.put("sku_mode", sku_mode);

        RequestManager.getInstance().get(RequestUrl.getMember() + "/community/quiz", param, mListener, action);
    }

    /**
     * Shares the article_list path with getArtList but sends card_id and page_no instead of uid,
     * type and page_no.
     */
    public void getTopicList(RequestListener mListener, String[] strings, int action, int flag) {
        Map<String, String> param = HttpUtils.addToGet();
        param.put("card_id", strings[0]);
        param.put("page_no", strings[1]);

        RequestManager.getInstance().get(RequestUrl.getOldArticle() + "/article_list", param, mListener, action, flag);
    }

    public void getEnrollInfo(RequestListener mListener, String[] part, int action) {
        Map<String, String> param = HttpUtils.addToGet();
        param.put("course_id", part[0]);

        RequestManager.getInstance().get(RequestUrl.getCourse() + "/enroll/enroll_venue_info", param, mListener,
                action);
    }

    /**
     * Three positions: sc_query, page, sku_mode; the search text travels as a query parameter.
     */
    public void getSearchDate(RequestListener mListener, String[] part, int action) {
        Map<String, String> param = HttpUtils.addToGet();
        param.put("sc_query", part[0]);
        param.put("page", part[1]);
        param.put("sku_mode", part[2]);

        RequestManager.getInstance().get(RequestUrl.getCourse() + "/search/main_study_search", param, mListener,
                action);
    }

    /**
     * Hits the same get_watch_course path as getWatchCourse but adds from_sc from part[0] and
     * takes page from part[1] rather than part[0]. It uses the four-argument get, so no flag is
     * passed.
     */
    public void getStudyHistory(RequestListener mListener, String[] part, int action) {
        Map<String, String> param = HttpUtils.addToGet();
        param.put("from_sc", part[0]);
        param.put("page", part[1]);

        RequestManager.getInstance().get(RequestUrl.getCourse() + "/get_watch_course", param, mListener, action);
    }

    public void getPlayProgress(RequestListener mListener, String[] part, int action) {
        Map<String, String> param = HttpUtils.addToGet();
        param.put("course_id", part[0]);

        RequestManager.getInstance().get(RequestUrl.getCourse() + "/course/get_course_directory", param, mListener,
                action);
    }

    /**
     * strings[0] is the course and strings[1] the video; unlike getPlayUrl, it sends no clarity
     * and uses the four-argument get.
     */
    public void getVideoUrl(RequestListener mListener, String[] strings, int action) {
        Map<String, String> param = HttpUtils.addToGet();
        param.put("course_id", strings[0]);
        param.put("video_id", strings[1]);

        RequestManager.getInstance().get(RequestUrl.getCourse() + "/video/video_url_set", param, mListener, action);
    }

    public void getStudyRank(RequestListener mListener, int action) {
        Map<String, String> param = HttpUtils.addToGet();

        RequestManager.getInstance().get(RequestUrl.getCourse() + "/study/study_week_list", param, mListener, action);
    }

    public void getCoinAward(RequestListener mListener, int action) {
        Map<String, String> param = HttpUtils.addToGet();

        RequestManager.getInstance().get(RequestUrl.getYanZhi() + "/yanzhi/time_exchange_yanzhi", param, mListener,
                action);
    }

    public void getPointStatus(RequestListener mListener, int action) {
        Map<String, String> param = HttpUtils.addToGet();

        RequestManager.getInstance().get(RequestUrl.getCourse() + "/reddot/list_app_reddot", param, mListener, action);
    }

    /**
     * Four positions in order: community_id, class_id, page_no, sku_mode; the flag goes on to the
     * five-argument get.
     */
    public void getNoticeList(RequestListener mListener, String[] strings, int action, int flag) {
        Map<String, String> param = HttpUtils.addToGet();
        param.put("community_id", strings[0]);
        param.put("class_id", strings[1]);
        param.put("page_no", strings[2]);
        param.put("sku_mode", strings[3]);

        RequestManager.getInstance().get(RequestUrl.getMember() + "/community/get_notice_list", param, mListener,
                action, flag);
    }

    /**
     * Same first two positions as getNoticeList, community_id and class_id, but with no paging or
     * sku_mode.
     */
    public void getStudentList(RequestListener mListener, String[] strings, int action) {
        Map<String, String> param = HttpUtils.addToGet();
        param.put("community_id", strings[0]);
        param.put("class_id", strings[1]);

        RequestManager.getInstance().get(RequestUrl.getMember() + "/community/class_student", param, mListener,
                action);
    }

    /**
     * action sits between phone and sku_mode in the parameter list, so callers must keep that
     * order; all three strings are put as given.
     */
    public void getClassList(RequestListener mListener, String memberCommunityId, String phone, int action,
                             String sku_mode) {
        Map<String, String> param = HttpUtils.addToGet();
        param.put("community_id", memberCommunityId);
        param.put("phone", phone);
        param.put("sku_mode", sku_mode);

        RequestManager.getInstance().get(RequestUrl.getMember() + "/community/class_list", param, mListener, action);
    }

    /**
     * Takes the course id directly as a String rather than in an array.
     */
    public void getPPT(RequestListener mListener, String courseId, int action) {
        Map<String, String> param = HttpUtils.addToGet();
        param.put("course_id", courseId);

        RequestManager.getInstance().get(RequestUrl.getCourse() + "/ppt/get_ppt_list", param, mListener, action);
    }

    /**
     * Uses the getMicre base, which all four follow_ask calls share; strings[0] is course_id and
     * strings[1] is uid.
     */
    public void getTeacherInfo(RequestListener mListener, String[] strings, int action) {
        Map<String, String> param = HttpUtils.addToGet();
        param.put("course_id", strings[0]);
        param.put("uid", strings[1]);

        RequestManager.getInstance().get(RequestUrl.getMicre() + "/follow_ask/get_all_teacher", param, mListener,
                action);
    }

    /**
     * Three positions: course_id, teacher_id, uid.
     */
    public void getQuestionInfo(RequestListener mListener, String[] strings, int action) {
        Map<String, String> param = HttpUtils.addToGet();
        param.put("course_id", strings[0]);
        param.put("teacher_id", strings[1]);
        param.put("uid", strings[2]);

        RequestManager.getInstance().get(RequestUrl.getMicre() + "/follow_ask/get_ques", param, mListener, action);
    }

    /**
     * Two positions: ques_id, then uid.
     */
    public void getSomeQues(RequestListener mListener, String[] strings, int action) {
        Map<String, String> param = HttpUtils.addToGet();
        param.put("ques_id", strings[0]);
        param.put("uid", strings[1]);

        RequestManager.getInstance().get(RequestUrl.getMicre() + "/follow_ask/follow_qus", param, mListener, action);
    }

    /**
     * The order differs from getQuestionInfo: uid first, then teacher_id, course_id and content.
     * The question text travels as a query parameter of a GET.
     */
    public void getSendQuestion(RequestListener mListener, String[] strings, int action) {
        Map<String, String> param = HttpUtils.addToGet();
        param.put("uid", strings[0]);
        param.put("teacher_id", strings[1]);
        param.put("course_id", strings[2]);
        param.put("content", strings[3]);

        RequestManager.getInstance().get(RequestUrl.getMicre() + "/follow_ask/ask_ques", param, mListener, action);
    }

    // 提交--------------------------------------------------------------------------------------

    public void postJoinClass(RequestListener mListener, Object mObject, int action) {
        // Submission calls build no parameter map; mObject goes to RequestManager.post as given,
        // and the post method decides how it becomes a request body.
        RequestManager.getInstance().post(RequestUrl.getMember() + "/community/join_class", mObject, mListener, action);
    }

    public void postLaunchNotice(RequestListener mListener, Object mObject, int action) {
        RequestManager.getInstance().post(RequestUrl.getMember() + "/launch/notice", mObject, mListener, action);
    }

    public void postReceipt(RequestListener mListener, Object mObject, int action) {
        RequestManager.getInstance().post(RequestUrl.getUser() + "/invoice/submit_invoice", mObject, mListener, action);
    }

    /**
     * The code login, password login, register, third-party login and password reset calls all use
     * the getUser base and differ only in path, each passing mObject unchanged.
     */
    public void postLoginCode(RequestListener mListener, Object mObject, int action) {
        RequestManager.getInstance().post(RequestUrl.getUser() + "/identify_code_login", mObject, mListener, action);
    }

    public void postCoinCourse(RequestListener mListener, Object mObject, int action) {
        RequestManager.getInstance().post(RequestUrl.getCourse() + "/buy/buy_yanzhi_course", mObject, mListener,
                action);
    }

    public void postCoinGet(RequestListener mListener, Object mObject, int action) {
        RequestManager.getInstance().post(RequestUrl.getYanZhi() + "/obtain", mObject, mListener, action);
    }

    public void postChooseAnswer(RequestListener mListener, Object mObject, int action) {
        RequestManager.getInstance().post(RequestUrl.getCourse() + "/submit_question_answer", mObject, mListener,
                action);
    }

    public void postJoinChatRoom(RequestListener mListener, Object mObject, int action) {
        RequestManager.getInstance().post(RequestUrl.getCourse() + "/live/join_live_chatroom", mObject, mListener,
                action);
    }

    public void postBookCourse(RequestListener mListener, Object mObject, int action) {
        RequestManager.getInstance().post(RequestUrl.getCourse() + "/enroll/enroll_bespeak", mObject, mListener,
                action);
    }

    public void postCollectCourse(RequestListener mListener, Object mObject, int action) {
        RequestManager.getInstance().post(RequestUrl.getCourse() + "/course_collect", mObject, mListener, action);
    }

    public void postCollectArt(RequestListener mListener, Object mObject, int action) {
        RequestManager.getInstance().post(RequestUrl.getOldArticle() + "/collect/article_collect", mObject, mListener,
                action);
    }

    public void postPersonalSet(RequestListener mListener, Object mObject, int action) {
        RequestManager.getInstance().post(RequestUrl.getUser() + "/modify_user_info", mObject, mListener, action);
    }

    public void postBindPhone(RequestListener mListener, Object mObject, int action) {
        RequestManager.getInstance().post(RequestUrl.getUser() + "/bind_phone", mObject, mListener, action);
    }

    public void postThirdLogin(RequestListener mListener, Object mObject, int action) {
        RequestManager.getInstance().post(RequestUrl.getUser() + "/thirdparty_login", mObject, mListener, action);
    }

    public void postResetPassword(RequestListener mListener, Object mObject, int action) {
        RequestManager.getInstance().post(RequestUrl.getUser() + "/set_passwd", mObject, mListener, action);
    }

    public void postRegister(RequestListener mListener, Object mObject, int action) {
        RequestManager.getInstance().post(RequestUrl.getUser() + "/regist", mObject, mListener, action);
    }

    public void postLogin(RequestListener mListener, Object mObject, int action) {
        RequestManager.getInstance().post(RequestUrl.getUser() + "/login", mObject, mListener, action);
    }

    /**
     * Progress is pushed with the caller's object alone; this class adds no id or timestamp of its
     * own.
     */
    public void postWatchProgress(RequestListener mListener, Object mObject, int action) {
        RequestManager.getInstance().post(RequestUrl.getCourse() + "/push_watch_progress", mObject, mListener, action);
    }

    /**
     * The community comment and notice submissions share the getMember base and differ only in
     * path.
     */
    public void postSendComment(RequestListener mListener, Object mObject, int action) {
        RequestManager.getInstance().post(RequestUrl.getMember() + "/community/push_comment", mObject, mListener,
                action);
    }

    public void postDeleteComment(RequestListener mListener, Object mObject, int action) {
        RequestManager.getInstance().post(RequestUrl.getMember() + "/community/del_comment", mObject, mListener,
                action);
    }

    public void postNoticeCount(RequestListener mListener, Object mObject, int action) {
        RequestManager.getInstance().post(RequestUrl.getMember() + "/community/push_notice", mObject, mListener,
                action);
    }

    public void postDeleteNotice(RequestListener mListener, Object mObject, int action) {
        RequestManager.getInstance().post(RequestUrl.getMember() + "/community/del_notice", mObject, mListener, action);

    }


    // 上传--------------------------------------------------------------------------------------

    public void upPhotosFile(RequestListener mListener, String url, int action) {
        // url is the second argument to upFile, separate from the upload endpoint built from the
        // getImage base; uploads build no parameter map.
        RequestManager.getInstance().upFile(RequestUrl.getImage() + "/upload", url, mListener, action);
    }
}
