/*
 * Gathers the app's HTTP calls into one shared object that turns a method call into a request for
 * RequestManager. Each GET method starts from the map HttpUtils.addToGet() returns and copies
 * positional entries from its String array, or single String arguments, into named query keys,
 * skipping some keys when their value is null or empty. It then joins a base from RequestUrl with
 * a fixed path and passes the URL, map, listener and actionId to RequestManager.get. Some GET
 * methods also pass a fifth int, either the caller's maxAge or tempTime or a fixed value. POST
 * methods forward a caller-built body object to RequestManager.post, and the accessors at the end
 * return new action objects behind the UrlGet and UrlPost interfaces.
 */
package com.eltalix.yanxishe.http;

import android.content.Context;
import android.text.TextUtils;

import com.eltalix.yanxishe.action.get.Address;
import com.eltalix.yanxishe.action.get.ClassDetail;
import com.eltalix.yanxishe.action.get.ClassExit;
import com.eltalix.yanxishe.action.get.ClassGag;
import com.eltalix.yanxishe.action.get.ClassJoin;
import com.eltalix.yanxishe.action.get.ClassList;
import com.eltalix.yanxishe.action.get.ClassMates;
import com.eltalix.yanxishe.action.get.ClassNotice;
import com.eltalix.yanxishe.action.get.ClassRemind;
import com.eltalix.yanxishe.action.get.ClassSearchResult;
import com.eltalix.yanxishe.action.get.ClassTarget;
import com.eltalix.yanxishe.action.get.CoinGetFuLi;
import com.eltalix.yanxishe.action.get.CourseHelper;
import com.eltalix.yanxishe.action.get.CourseStrategy;
import com.eltalix.yanxishe.action.get.CourseSubmit;
import com.eltalix.yanxishe.action.get.GetChooseAnswer;
import com.eltalix.yanxishe.action.get.GetCourseDetail;
import com.eltalix.yanxishe.action.get.Industry;
import com.eltalix.yanxishe.action.get.IsOpenReward;
import com.eltalix.yanxishe.action.get.RewardClosed;
import com.eltalix.yanxishe.action.get.RewardFuLi;
import com.eltalix.yanxishe.action.get.RewardList;
import com.eltalix.yanxishe.action.get.Ticket;
import com.eltalix.yanxishe.action.get.Update;
import com.eltalix.yanxishe.action.post.ChooseAnswer;
import com.eltalix.yanxishe.action.post.ClassCreate;
import com.eltalix.yanxishe.action.post.ClassEdit;
import com.eltalix.yanxishe.action.post.InviteUser;
import com.eltalix.connect.HttpUtils;

import java.util.Map;

/**
 * Has no instance fields, so every method depends only on its arguments and static helpers, and
 * one shared instance serves all callers.
 */
public class RequestFactory {

    /**
     * Private so that the only instance is the one the holder class creates; other code reaches it
     * through getInstance.
     */
    private RequestFactory() {

    }

    /**
     * Returns the same instance on every call. Reading SingletonFactory here triggers that class's
     * one-time initialization, so the instance is not built until it is first asked for.
     */
    public static RequestFactory getInstance() {
        return SingletonFactory.requestFactory;
    }

    /**
     * Holder class: the JVM runs its static initializer once, on first use, which gives lazy,
     * single creation without any locking in getInstance.
     */
    private static class SingletonFactory {
        /**
         * Assigned once during holder initialization. Nothing in this class reassigns it, so
         * getInstance always hands out this object.
         */
        private static RequestFactory requestFactory = new RequestFactory();
    }

    /**
     * Sends no query keys of its own, only whatever addToGet supplies. The caller's maxAge is
     * passed as the fifth argument of RequestManager.get, the same slot that list methods fill
     * with tempTime.
     */
    public void getCarouselList(RequestListener requestListener, int actionId, int maxAge) {
        Map<String, String> params = HttpUtils.addToGet();
        RequestManager.getInstance().get(RequestUrl.getCourse() + "/get_carousel_list", params, requestListener, actionId, maxAge);
    }

    /**
     * Same shape as getCarouselList: no own keys, the caller's maxAge is forwarded, and the path
     * sits under the course base.
     */
    public void getHomeInfo(RequestListener requestListener, int actionId, int maxAge) {
        Map<String, String> params = HttpUtils.addToGet();
        RequestManager.getInstance().get(RequestUrl.getCourse() + "/study/main_home_info", params, requestListener, actionId, maxAge);
    }

    /**
     * Uses the four-argument RequestManager.get overload with no fifth value, unlike the maxAge
     * variants above.
     */
    public void getAbout(RequestListener requestListener, int actionId) {
        Map<String, String> params = HttpUtils.addToGet();
        RequestManager.getInstance().get(RequestUrl.getUser() + "/app/aboutus", params, requestListener, actionId);
    }

    /**
     * City list from the base returned by RequestUrl.getMicro(). The query holds only what
     * addToGet supplies.
     */
    public void getCityList(RequestListener requestListener, int actionId) {
        Map<String, String> params = HttpUtils.addToGet();
        RequestManager.getInstance().get(RequestUrl.getMicro() + "/general/city_list", params, requestListener, actionId);
    }

    /**
     * parameter must hold at least two elements: [0] is sent as uid and [1] as page_no. A shorter
     * array throws ArrayIndexOutOfBoundsException before any request is made.
     */
    public void getArticleCollect(RequestListener requestListener, String[] parameter, int actionId) {
        Map<String, String> params = HttpUtils.addToGet();
        params.put("uid", parameter[0]);
        params.put("page_no", parameter[1]);

        RequestManager.getInstance().get(RequestUrl.getOldArticle() + "/collect/collect_article_list", params, requestListener, actionId);
    }

    /**
     * parameter needs three elements even when the optional ones are blank. card_id and order_type
     * are each left out when their element is null or empty, so {"", "2", null} sends only page=2.
     * page is put every time, whatever [1] holds.
     */
    public void getCourseLists(RequestListener requestListener, String[] parameter, int actionId, int tempTime) {
        Map<String, String> params = HttpUtils.addToGet();
        //card_id(型卡id
        if (parameter[0] != null && !TextUtils.isEmpty(parameter[0])) {
            params.put("card_id", parameter[0]);
        }
        //page
        params.put("page", parameter[1]);
        if (parameter[2] != null && !TextUtils.isEmpty(parameter[2])) {
            params.put("order_type", parameter[2]);
        }
        RequestManager.getInstance().get(RequestUrl.getCourse() + "/get_course_list", params, requestListener, actionId, tempTime);
    }

    /**
     * parameter needs three elements. course_id is always put, while unionid and list_type are
     * dropped when null or empty, because TextUtils.isEmpty is true for both null and "".
     */
    public void getCourseDetails(RequestListener requestListener, String[] parameter, int actionId) {
        Map<String, String> params = HttpUtils.addToGet();
        params.put("course_id", parameter[0]);
        //unionid
        if (!TextUtils.isEmpty(parameter[1])) {
            params.put("unionid", parameter[1]);
        }
        if (parameter[2] != null && !TextUtils.isEmpty(parameter[2])) {
            params.put("list_type", parameter[2]);
        }
        // This method takes no tempTime from its caller; the fixed 30 fills the fifth argument
        // that list methods take from their caller.
        RequestManager.getInstance().get(RequestUrl.getCourse() + "/get_course_detail", params, requestListener, actionId, 30);
    }

    /**
     * parameter[0] is the comment id (the request of action/get/CourseCommentShare).
     */
    public void getCourseCommentShare(RequestListener requestListener, String[] parameter, int actionId) {
        // Only parameter[0] is read, and the call uses the four-argument get with no fifth value.
        Map<String, String> params = HttpUtils.addToGet();
        params.put("comment_id", parameter[0]);
        RequestManager.getInstance().get(RequestUrl.getCourse() + "/get_comment_share_info", params, requestListener, actionId);
    }

    /**
     * parameter[0] is the parent comment id (the request of action/get/CourseSecondaryComment).
     */
    public void getCourseSecondaryComment(RequestListener requestListener, String[] parameter, int actionId) {
        // Sends the parent id under the same comment_id key as getCourseCommentShare; only the
        // path, get_reply_list, tells the two requests apart.
        Map<String, String> params = HttpUtils.addToGet();
        params.put("comment_id", parameter[0]);
        RequestManager.getInstance().get(RequestUrl.getCourse() + "/get_reply_list", params, requestListener, actionId);
    }

    /**
     * Paged list: parameter[0] becomes page, and the caller's tempTime is forwarded to
     * RequestManager.get.
     */
    public void getEnrollCourse(RequestListener requestListener, String[] parameter, int actionId, int tempTime) {
        Map<String, String> params = HttpUtils.addToGet();
        //page
        params.put("page", parameter[0]);
        RequestManager.getInstance().get(RequestUrl.getCourse() + "/get_enroll_course", params, requestListener, actionId, tempTime);
    }

    /**
     * Same buy/get_buy_list endpoint as getBuyList, but sends only page, with no page_type or
     * need_expire.
     */
    public void getBugList(RequestListener requestListener, String[] parameter, int actionId, int tempTime) {
        Map<String, String> params = HttpUtils.addToGet();
        //page
        params.put("page", parameter[0]);
        RequestManager.getInstance().get(RequestUrl.getCourse() + "/buy/get_buy_list", params, requestListener, actionId, tempTime);
    }

    /**
     * getBugList's request with its list kind: parameter[0] is the page, [1] the page_type
     * ("ticket"), [2] need_expire ("0" usable, "1" used or expired), as ICollectService.getBoughtList
     * sends them.
     */
    public void getBuyList(RequestListener requestListener, String[] parameter, int actionId, int tempTime) {
        // All three keys are put unconditionally, so parameter needs at least three elements;
        // nothing here checks them for empty values.
        Map<String, String> params = HttpUtils.addToGet();
        params.put("page", parameter[0]);
        params.put("page_type", parameter[1]);
        params.put("need_expire", parameter[2]);
        RequestManager.getInstance().get(RequestUrl.getCourse() + "/buy/get_buy_list", params, requestListener, actionId, tempTime);
    }

    /**
     * Same get_watch_course path as getStudyHistory. This form sends page alone and forwards
     * tempTime; that one adds from_sc and passes no fifth argument.
     */
    public void getWatchCourse(RequestListener requestListener, String[] parameter, int actionId, int tempTime) {
        Map<String, String> params = HttpUtils.addToGet();
        //page
        params.put("page", parameter[0]);
        RequestManager.getInstance().get(RequestUrl.getCourse() + "/get_watch_course", params, requestListener, actionId, tempTime);
    }

    /**
     * Paged collected-course list through the four-argument get, so no tempTime is forwarded.
     */
    public void getCollectCourse(RequestListener requestListener, String[] parameter, int actionId) {
        Map<String, String> params = HttpUtils.addToGet();
        //page
        params.put("page", parameter[0]);
        RequestManager.getInstance().get(RequestUrl.getCourse() + "/get_collect_course", params, requestListener, actionId);
    }

    /**
     * Enrolment needs both ids in order: parameter[0] is sent as course_id and [1] as venue_id.
     * Neither is checked for empty.
     */
    public void getCourseEnroll(RequestListener requestListener, String[] parameter, int actionId) {
        Map<String, String> params = HttpUtils.addToGet();
        //course_id
        params.put("course_id", parameter[0]);
        //venue_id
        params.put("venue_id", parameter[1]);
        RequestManager.getInstance().get(RequestUrl.getCourse() + "/enroll/course_enroll", params, requestListener, actionId);
    }

    /**
     * Sends only course_id. getLeavePrepare sends the same single key to enroll/prepare_leave.
     */
    public void getCourseLeave(RequestListener requestListener, String[] parameter, int actionId) {
        Map<String, String> params = HttpUtils.addToGet();
        //course_id
        params.put("course_id", parameter[0]);
        RequestManager.getInstance().get(RequestUrl.getCourse() + "/enroll/course_leave", params, requestListener, actionId);
    }

    /**
     * parameter[0] is sent as phone and [1] as type. The accepted type values are set by callers
     * and the server, not by this method.
     */
    public void getIdentifyCode(RequestListener requestListener, String[] parameter, int actionId) {
        Map<String, String> params = HttpUtils.addToGet();
        //phone
        params.put("phone", parameter[0]);
        //type
        params.put("type", parameter[1]);
        RequestManager.getInstance().get(RequestUrl.getUser() + "/get_identify_code", params, requestListener, actionId);
    }

    /**
     * Looks up user info using parameter[0] as uid, put without any empty check.
     */
    public void getUser(RequestListener requestListener, String[] parameter, int actionId) {
        Map<String, String> params = HttpUtils.addToGet();
        //uid
        params.put("uid", parameter[0]);
        RequestManager.getInstance().get(RequestUrl.getUser() + "/get_user_info", params, requestListener, actionId);
    }

    /**
     * No own keys, so whatever addToGet puts in the map is the whole query.
     */
    public void getUpdate(RequestListener requestListener, int actionId) {
        Map<String, String> params = HttpUtils.addToGet();
        RequestManager.getInstance().get(RequestUrl.getUser() + "/app/update_version", params, requestListener, actionId);
    }

    /**
     * uid is put even when empty, unlike getArtList, getSafeLoop and getCoinRange, which skip an
     * empty uid.
     */
    public void getIndustry(RequestListener requestListener, String[] parameter, int actionId) {
        Map<String, String> params = HttpUtils.addToGet();
        //uid
        params.put("uid", parameter[0]);
        RequestManager.getInstance().get(RequestUrl.getUser() + "/app/get_industry_info", params, requestListener, actionId);
    }

    /**
     * parameter needs three elements. uid is left out when parameter[0] is null or empty, while
     * type and page_no are always put, so {"", "1", "3"} sends type and page_no only.
     */
    public void getArtList(RequestListener requestListener, String[] parameter, int actionId, int tempTime) {
        Map<String, String> params = HttpUtils.addToGet();
        if (!TextUtils.isEmpty(parameter[0])) {
            //uid
            params.put("uid", parameter[0]);
        }
        //type
        params.put("type", parameter[1]);
        //page_no
        params.put("page_no", parameter[2]);
        RequestManager.getInstance().get(RequestUrl.getOldArticle() + "/article_list", params, requestListener, actionId, tempTime);
    }

    /**
     * Sends playback-related keys to get_current_question on the event base. The method reads
     * indexes up to 11, so parameter must have at least twelve elements. [0]–[3] are put every
     * time, and each of [4]–[11] is left out when null or empty. For example,
     * {"c1","1","0","0",null,"",null,null,null,null,null,null} sends only course_id, in_front,
     * in_audio and is_playback.
     */
    public void playLoop(RequestListener requestListener, String[] parameter, int actionId) {
        Map<String, String> params = HttpUtils.addToGet();
        //course_id
        params.put("course_id", parameter[0]);
        //in_front
        params.put("in_front", parameter[1]);
        //in_audio
        params.put("in_audio", parameter[2]);
        // is_playback has no empty check, unlike every key that follows it.
        params.put("is_playback", parameter[3]);
        // Each optional key from here to is_watch_live follows the same rule, so the server sees
        // only the optional keys the caller filled.
        if (parameter[4] != null && !TextUtils.isEmpty(parameter[4])) {
            params.put("video_id", parameter[4]);
        }
        if (parameter[5] != null && !TextUtils.isEmpty(parameter[5])) {
            params.put("watch_progress", parameter[5]);
        }
        if (parameter[6] != null && !TextUtils.isEmpty(parameter[6])) {
            params.put("playback_channel", parameter[6]);
        }
        if (parameter[7] != null && !TextUtils.isEmpty(parameter[7])) {
            params.put("full_screen", parameter[7]);
        }
        if (parameter[8] != null && !TextUtils.isEmpty(parameter[8])) {
            params.put("clarity", parameter[8]);
        }
        if (parameter[9] != null && !TextUtils.isEmpty(parameter[9])) {
            params.put("net", parameter[9]);
        }
        if (parameter[10] != null && !TextUtils.isEmpty(parameter[10])) {
            params.put("is_pause", parameter[10]);
        }
        if (parameter[11] != null && !TextUtils.isEmpty(parameter[11])) {
            params.put("is_watch_live", parameter[11]);
        }
        RequestManager.getInstance().get(RequestUrl.getEvent() + "/get_current_question", params, requestListener, actionId);
    }

    /**
     * Sends course_id from parameter[0] to reward/get_course_reward on the course base.
     */
    public void getReward(RequestListener requestListener, String[] parameter, int actionId) {
        Map<String, String> params = HttpUtils.addToGet();
        //course_id
        params.put("course_id", parameter[0]);
        RequestManager.getInstance().get(RequestUrl.getCourse() + "/reward/get_course_reward", params, requestListener, actionId);
    }

    /**
     * Same single key as getReward, but the path is get_current_reward without the reward/ prefix.
     */
    public void getIsOpenReward(RequestListener requestListener, String[] parameter, int actionId) {
        Map<String, String> params = HttpUtils.addToGet();
        //course_id
        params.put("course_id", parameter[0]);
        RequestManager.getInstance().get(RequestUrl.getCourse() + "/get_current_reward", params, requestListener, actionId);
    }

    /**
     * Three positional values, none checked: parameter[0..2] are sent as reward_id, target_rank
     * and user_phone in that order.
     */
    public void getRewardChallenge(RequestListener requestListener, String[] parameter, int actionId) {
        Map<String, String> params = HttpUtils.addToGet();

        //reward_id
        params.put("reward_id", parameter[0]);
        //target_rank
        params.put("target_rank", parameter[1]);
        //user_phone
        params.put("user_phone", parameter[2]);
        RequestManager.getInstance().get(RequestUrl.getCourse() + "/reward/compete_reward_rank", params, requestListener, actionId);
    }

    /**
     * No own keys; the response is delivered to requestListener under actionId like every other
     * call.
     */
    public void getRongCloudToken(RequestListener requestListener, int actionId) {
        Map<String, String> params = HttpUtils.addToGet();
        RequestManager.getInstance().get(RequestUrl.getCourse() + "/get_rongcloud_token", params, requestListener, actionId);
    }

    /**
     * No own keys; course base with a fixed path.
     */
    public void getHallKValue(RequestListener requestListener, int actionId) {
        Map<String, String> params = HttpUtils.addToGet();
        RequestManager.getInstance().get(RequestUrl.getCourse() + "/get_pelvador_auth_k", params, requestListener, actionId);
    }

    /**
     * No own keys; the four-argument get, so no fifth value is forwarded.
     */
    public void getLoopInterval(RequestListener requestListener, int actionId) {
        Map<String, String> params = HttpUtils.addToGet();
        RequestManager.getInstance().get(RequestUrl.getCourse() + "/get_loop_interval", params, requestListener, actionId);
    }

    /**
     * Sends article_id from parameter[0] on the old-article base.
     */
    public void getArtAudioInfo(RequestListener requestListener, String[] parameter, int actionId) {
        Map<String, String> params = HttpUtils.addToGet();
        //article_id
        params.put("article_id", parameter[0]);
        RequestManager.getInstance().get(RequestUrl.getOldArticle() + "/article/article_audio_data", params, requestListener, actionId);
    }

    /**
     * parameter[0] is put twice, under article_id and under id, so both keys carry the same value.
     * tempTime is forwarded.
     */
    public void getNewArtDetail(RequestListener requestListener, String[] parameter, int actionId, int tempTime) {
        Map<String, String> params = HttpUtils.addToGet();
        //article_id
        params.put("article_id", parameter[0]);
        params.put("id", parameter[0]);
        RequestManager.getInstance().get(RequestUrl.getOldArticle() + "/article/article_detail_data", params, requestListener, actionId, tempTime);
    }

    /**
     * Paged comments: id comes from parameter[0] and page_no from [1], and tempTime is forwarded.
     */
    public void getArtCommentes(RequestListener requestListener, String[] parameter, int actionId, int tempTime) {
        Map<String, String> params = HttpUtils.addToGet();
        //id
        params.put("id", parameter[0]);
        //page_no
        params.put("page_no", parameter[1]);
        RequestManager.getInstance().get(RequestUrl.getOldArticle() + "/comment/get_comment_list", params, requestListener, actionId, tempTime);
    }

    /**
     * Hot comments take only the id, with no paging key, and still forward tempTime.
     */
    public void getArtHotCommentes(RequestListener requestListener, String[] parameter, int actionId, int tempTime) {
        Map<String, String> params = HttpUtils.addToGet();
        //id
        params.put("id", parameter[0]);
        RequestManager.getInstance().get(RequestUrl.getOldArticle() + "/comment/get_hot_comment_list", params, requestListener, actionId, tempTime);
    }

    /**
     * course_id is always put. video_id and unionid are dropped when null or empty, so parameter
     * needs three elements even when the last two are blank.
     */
    public void getCourseShare(RequestListener requestListener, String[] parameter, int actionId) {
        Map<String, String> params = HttpUtils.addToGet();
        //course_id
        params.put("course_id", parameter[0]);
        //video_id
        if (!TextUtils.isEmpty(parameter[1])) {
            params.put("video_id", parameter[1]);
        }
        if (!TextUtils.isEmpty(parameter[2])) {
            params.put("unionid", parameter[2]);
        }
        RequestManager.getInstance().get(RequestUrl.getCourse() + "/get_course_share_info", params, requestListener, actionId);
    }

    /**
     * No own keys; user base app/get_share_info.
     */
    public void getShareApp(RequestListener requestListener, int actionId) {
        Map<String, String> params = HttpUtils.addToGet();
        RequestManager.getInstance().get(RequestUrl.getUser() + "/app/get_share_info", params, requestListener, actionId);
    }

    /**
     * Article share info, keyed by article_id from parameter[0].
     */
    public void getShareArt(RequestListener requestListener, String[] parameter, int actionId) {
        Map<String, String> params = HttpUtils.addToGet();
        //article_id
        params.put("article_id", parameter[0]);
        RequestManager.getInstance().get(RequestUrl.getOldArticle() + "/share/get_share_info", params, requestListener, actionId);
    }

    public void getShareExericseAnswer(RequestListener requestListener, String[] parameter, int actionId) {
        Map<String, String> params = HttpUtils.addToGet();
        //answer_id
        params.put("answer_id", parameter[0]);
    }

    /**
     * uid is optional: a null or empty parameter[0] leaves it out. The path is on the event base.
     */
    public void getSafeLoop(RequestListener requestListener, String[] parameter, int actionId) {
        Map<String, String> params = HttpUtils.addToGet();
        //uid
        if (!TextUtils.isEmpty(parameter[0])) {
            params.put("uid", parameter[0]);
        }
        RequestManager.getInstance().get(RequestUrl.getEvent() + "/get_user_alive_loop_interval", params, requestListener, actionId);
    }

    /**
     * No own keys; event base judge_login_another_device.
     */
    public void getDeviceSafe(RequestListener requestListener, int actionId) {
        Map<String, String> params = HttpUtils.addToGet();
        RequestManager.getInstance().get(RequestUrl.getEvent() + "/judge_login_another_device", params, requestListener, actionId);
    }

    /**
     * Coin detail for the uid in parameter[0], on the YanZhi base.
     */
    public void getCoin(RequestListener requestListener, String[] parameter, int actionId) {
        Map<String, String> params = HttpUtils.addToGet();
        //uid
        params.put("uid", parameter[0]);
        RequestManager.getInstance().get(RequestUrl.getYanZhi() + "/yanzhi/detail", params, requestListener, actionId);

    }

    /**
     * No own keys; YanZhi base share_guide.
     */
    public void getCoinGuide(RequestListener requetListener, int actionId) {
        Map<String, String> params = HttpUtils.addToGet();
        RequestManager.getInstance().get(RequestUrl.getYanZhi() + "/yanzhi/share_guide", params, requetListener, actionId);
    }

    /**
     * course_id and page are both required positions and are put without checks.
     */
    public void getCourseComment(RequestListener requestListener, String[] parameter, int actionId) {
        Map<String, String> params = HttpUtils.addToGet();
        //course_id
        params.put("course_id", parameter[0]);
        //page
        params.put("page", parameter[1]);
        RequestManager.getInstance().get(RequestUrl.getCourse() + "/get_comment_list", params, requestListener, actionId);
    }

    /**
     * Sends note_id from parameter[0].
     */
    public void getNoteShare(RequestListener requestListener, String[] parameter, int actionId) {
        Map<String, String> params = HttpUtils.addToGet();
        //note_id
        params.put("note_id", parameter[0]);
        RequestManager.getInstance().get(RequestUrl.getCourse() + "/get_note_share_info", params, requestListener, actionId);
    }

    /**
     * Notes for a course, keyed by course_id alone.
     */
    public void getVideoNote(RequestListener requestListener, String[] parameter, int actionId) {
        Map<String, String> params = HttpUtils.addToGet();
        //course_id
        params.put("course_id", parameter[0]);
        RequestManager.getInstance().get(RequestUrl.getCourse() + "/get_course_note", params, requestListener, actionId);
    }

    /**
     * Three required positions: course_id, teacher_id, page, in that order.
     */
    public void getTeacherNote(RequestListener requestListener, String[] parameter, int actionId) {
        Map<String, String> params = HttpUtils.addToGet();
        //course_id
        params.put("course_id", parameter[0]);
        //teacher_id
        params.put("teacher_id", parameter[1]);
        //page
        params.put("page", parameter[2]);
        RequestManager.getInstance().get(RequestUrl.getCourse() + "/get_teacher_note_list", params, requestListener, actionId);
    }

    /**
     * Note detail by note_id from parameter[0].
     */
    public void getNoteDetail(RequestListener requestListener, String[] parameter, int actionId) {
        Map<String, String> params = HttpUtils.addToGet();
        //note_id
        params.put("note_id", parameter[0]);
        RequestManager.getInstance().get(RequestUrl.getCourse() + "/get_note_detail", params, requestListener, actionId);
    }

    /**
     * Sends course_id from parameter[0] to get_vphoto_list.
     */
    public void getVPhoto(RequestListener requestListener, String[] parameter, int actionId) {
        Map<String, String> params = HttpUtils.addToGet();
        //course_id
        params.put("course_id", parameter[0]);
        RequestManager.getInstance().get(RequestUrl.getCourse() + "/get_vphoto_list", params, requestListener, actionId);
    }

    /**
     * Paged list of the user's notes; only page is sent.
     */
    public void getUserNote(RequestListener requestListener, String[] parameter, int actionId) {
        Map<String, String> params = HttpUtils.addToGet();
        //page
        params.put("page", parameter[0]);
        RequestManager.getInstance().get(RequestUrl.getCourse() + "/get_user_note_list", params, requestListener, actionId);
    }

    /**
     * video_id and clarity are both required. The call passes 0 as the fifth argument of get,
     * where other methods pass the caller's tempTime or maxAge.
     */
    public void getPlayUrl(RequestListener requestListener, String[] parameter, int actionId) {
        Map<String, String> params = HttpUtils.addToGet();
        //video_id
        params.put("video_id", parameter[0]);
        //clarity
        params.put("clarity", parameter[1]);
        RequestManager.getInstance().get(RequestUrl.getCourse() + "/oss_video_url", params, requestListener, actionId , 0);
    }

    /**
     * The chest calls here and below use the RequestUrl.getChest() base and take one id from
     * parameter[0]; this one sends course_id.
     */
    public void getChestInfo(RequestListener requestListener, String[] parameter, int actionId) {
        Map<String, String> params = HttpUtils.addToGet();
        //course_id
        params.put("course_id", parameter[0]);
        RequestManager.getInstance().get(RequestUrl.getChest() + "/get_chest_info", params, requestListener, actionId);
    }

    /**
     * Sends chest_id from parameter[0] to rob_chest_prize.
     */
    public void getGift(RequestListener requestListener, String[] parameter, int actionId) {
        Map<String, String> params = HttpUtils.addToGet();
        //chest_id
        params.put("chest_id", parameter[0]);
        RequestManager.getInstance().get(RequestUrl.getChest() + "/rob_chest_prize", params, requestListener, actionId);
    }

    /**
     * Same chest_id key as getGift, sent to get_chest_share_info.
     */
    public void getShareGift(RequestListener requestListener, String[] parameter, int actionId) {
        Map<String, String> params = HttpUtils.addToGet();
        //chest_id
        params.put("chest_id", parameter[0]);
        RequestManager.getInstance().get(RequestUrl.getChest() + "/get_chest_share_info", params, requestListener, actionId);
    }

    /**
     * Same chest_id key, sent to chest_win_list.
     */
    public void getGiftList(RequestListener requestListener, String[] parameter, int actionId) {
        Map<String, String> params = HttpUtils.addToGet();
        //chest_id
        params.put("chest_id", parameter[0]);
        RequestManager.getInstance().get(RequestUrl.getChest() + "/chest_win_list", params, requestListener, actionId);
    }

    /**
     * No own keys; YanZhi base user_task.
     */
    public void getCoinMission(RequestListener requestListener, int actionId) {
        Map<String, String> params = HttpUtils.addToGet();
        RequestManager.getInstance().get(RequestUrl.getYanZhi() + "/yanzhi/user_task", params, requestListener, actionId);
    }

    /**
     * uid is optional here, as in getSafeLoop: it is left out when parameter[0] is null or empty.
     */
    public void getCoinRange(RequestListener requestListener, String[] parameter, int actionId) {
        Map<String, String> params = HttpUtils.addToGet();
        //uid
        if (!TextUtils.isEmpty(parameter[0])) {
            params.put("uid", parameter[0]);
        }
        RequestManager.getInstance().get(RequestUrl.getYanZhi() + "/yanzhi/rank_list", params, requestListener, actionId);
    }

    /**
     * Sends source from parameter[0]; the accepted values are set by callers.
     */
    public void getSchedule(RequestListener requestListener, String[] parameter, int actionId) {
        Map<String, String> params = HttpUtils.addToGet();
        //source
        params.put("source", parameter[0]);
        RequestManager.getInstance().get(RequestUrl.getCourse() + "/get_course_schedule", params, requestListener, actionId);
    }

    /**
     * Uses the chest base rather than the course base, even though it takes course_id.
     */
    public void getNotifyUserOnline(RequestListener requestListener, String[] parameter, int actionId) {
        Map<String, String> params = HttpUtils.addToGet();
        //course_id
        params.put("course_id", parameter[0]);
        RequestManager.getInstance().get(RequestUrl.getChest() + "/live/notify_user_online", params, requestListener, actionId);
    }

    /**
     * Each of the three invoice lookups sends only phone from parameter[0]; they differ by path:
     * apply, order_list and user_default on the member base.
     */
    public void getOrderCheck(RequestListener requestListener, String[] parameter, int actionId) {
        Map<String, String> params = HttpUtils.addToGet();
        //phone
        params.put("phone", parameter[0]);
        RequestManager.getInstance().get(RequestUrl.getMember() + "/invoice/apply", params, requestListener, actionId);
    }

    public void getOrderList(RequestListener requestListener, String[] parameter, int actionId) {
        Map<String, String> params = HttpUtils.addToGet();
        //phone
        params.put("phone", parameter[0]);
        RequestManager.getInstance().get(RequestUrl.getMember() + "/invoice/order_list", params, requestListener, actionId);
    }

    public void getReceiptDefault(RequestListener requestListener, String[] parameter, int actionId) {
        Map<String, String> params = HttpUtils.addToGet();
        //phone
        params.put("phone", parameter[0]);
        RequestManager.getInstance().get(RequestUrl.getMember() + "/invoice/user_default", params, requestListener, actionId);
    }

    /**
     * Sends pay_id from parameter[0]. getRedeemShare sends the same key to
     * member/redeem_share_info.
     */
    public void getRedeemCode(RequestListener requestListener, String[] parameter, int actionId) {
        Map<String, String> params = HttpUtils.addToGet();
        //pay_id
        params.put("pay_id", parameter[0]);
        RequestManager.getInstance().get(RequestUrl.getMember() + "/member/finish_pay_info", params, requestListener, actionId);
    }

    /**
     * user_phone and code are both required and are put unchecked, in positions 0 and 1.
     */
    public void getChargeRedeem(RequestListener requestListener, String[] parameter, int actionId) {
        Map<String, String> params = HttpUtils.addToGet();
        //user_phone
        params.put("user_phone", parameter[0]);
        //code
        params.put("code", parameter[1]);
        RequestManager.getInstance().get(RequestUrl.getMember() + "/member/charge_code", params, requestListener, actionId);
    }

    public void getRedeemShare(RequestListener requestListener, String[] parameter, int actionId) {
        Map<String, String> params = HttpUtils.addToGet();
        //pay_id
        params.put("pay_id", parameter[0]);
        RequestManager.getInstance().get(RequestUrl.getMember() + "/member/redeem_share_info", params, requestListener, actionId);
    }

    /**
     * Note replies: note_id and page. The path is note/get_reply_list, distinct from the plain
     * get_reply_list used by getCourseSecondaryComment.
     */
    public void getNoteComment(RequestListener requestListener, String[] parameter, int actionId) {
        Map<String, String> params = HttpUtils.addToGet();
        //note_id
        params.put("note_id", parameter[0]);
        //page
        params.put("page", parameter[1]);
        RequestManager.getInstance().get(RequestUrl.getCourse() + "/note/get_reply_list", params, requestListener, actionId);
    }

    /**
     * Venue list for course_id, under enroll/ like the other enrolment calls.
     */
    public void getCourseStadium(RequestListener requestListener, String[] parameter, int actionId) {
        Map<String, String> params = HttpUtils.addToGet();
        //course_id
        params.put("course_id", parameter[0]);
        RequestManager.getInstance().get(RequestUrl.getCourse() + "/enroll/get_venue_list", params, requestListener, actionId);
    }

    /**
     * Same single course_id key as getCourseLeave, sent to enroll/prepare_leave.
     */
    public void getLeavePrepare(RequestListener requestListener, String[] parameter, int actionId) {
        Map<String, String> params = HttpUtils.addToGet();
        //course_id
        params.put("course_id", parameter[0]);
        RequestManager.getInstance().get(RequestUrl.getCourse() + "/enroll/prepare_leave", params, requestListener, actionId);
    }

    /**
     * Paged goods list under yzmall on the course base.
     */
    public void getCoinGoodList(RequestListener requestListener, String[] parameter, int actionId) {
        Map<String, String> params = HttpUtils.addToGet();
        //page
        params.put("page", parameter[0]);
        RequestManager.getInstance().get(RequestUrl.getCourse() + "/yzmall/get_goods_list", params, requestListener, actionId);
    }

    /**
     * Sends goods_id from parameter[0] to yzmall/buy_join_goods.
     */
    public void getBuyCoinGood(RequestListener requestListener, String[] parameter, int actionId) {
        Map<String, String> params = HttpUtils.addToGet();
        //goods_id
        params.put("goods_id", parameter[0]);
        RequestManager.getInstance().get(RequestUrl.getCourse() + "/yzmall/buy_join_goods", params, requestListener, actionId);
    }

    /**
     * No own keys; course base living_lecture_course.
     */
    public void getCoinLive(RequestListener requestListener, int actionId) {
        Map<String, String> params = HttpUtils.addToGet();
        RequestManager.getInstance().get(RequestUrl.getCourse() + "/course/living_lecture_course", params, requestListener, actionId);
    }

    /**
     * No own keys; course base previous_playback_course.
     */
    public void getCoinReplay(RequestListener requestListener, int actionId) {
        Map<String, String> params = HttpUtils.addToGet();
        RequestManager.getInstance().get(RequestUrl.getCourse() + "/course/previous_playback_course", params, requestListener, actionId);
    }

    /**
     * Sends phone from parameter[0] to member community/my.
     */
    public void getMyBranch(RequestListener requestListener, String[] parameter, int actionId) {
        Map<String, String> params = HttpUtils.addToGet();
        //phone
        params.put("phone", parameter[0]);
        RequestManager.getInstance().get(RequestUrl.getMember() + "/community/my", params, requestListener, actionId);
    }

    /**
     * Same phone key as getMyBranch, sent to community/list.
     */
    public void getBranchList(RequestListener requestListener, String[] parameter, int actionId) {
        Map<String, String> params = HttpUtils.addToGet();
        //phone
        params.put("phone", parameter[0]);
        RequestManager.getInstance().get(RequestUrl.getMember() + "/community/list", params, requestListener, actionId);
    }

    /**
     * Six positional values, all put unconditionally, so parameter needs at least six elements in
     * this order: question_id, in_front, received_time, send_time, chat_room_id, time. Values the
     * caller puts in a different order go out under the wrong keys.
     */
    public void getReceiveQuestion(RequestListener requestListener, String[] parameter, int actionId) {
        Map<String, String> params = HttpUtils.addToGet();
        //question_id
        params.put("question_id", parameter[0]);
        //in_front
        params.put("in_front", parameter[1]);
        //received_time
        params.put("received_time", parameter[2]);
        //send_time
        params.put("send_time", parameter[3]);
        //chat_room_id
        params.put("chat_room_id", parameter[4]);
        //time
        params.put("time", parameter[5]);
        RequestManager.getInstance().get(RequestUrl.getCourse() + "/vote/notify_receive_vote", params, requestListener, actionId);
    }

    /**
     * Same phone key, sent to community/quiz.
     */
    public void getBranchClass(RequestListener requestListener, String[] parameter, int actionId) {
        Map<String, String> params = HttpUtils.addToGet();
        //phone
        params.put("phone", parameter[0]);
        RequestManager.getInstance().get(RequestUrl.getMember() + "/community/quiz", params, requestListener, actionId);
    }

    /**
     * Same article_list path as getArtList, but filtered by card_id instead of uid and type.
     * page_no comes from [1] and tempTime is forwarded.
     */
    public void getTopicList(RequestListener requestListener, String[] parameter, int actionId, int tempTime) {
        Map<String, String> params = HttpUtils.addToGet();
        //card_id
        params.put("card_id", parameter[0]);
        //page_no
        params.put("page_no", parameter[1]);
        RequestManager.getInstance().get(RequestUrl.getOldArticle() + "/article_list", params, requestListener, actionId, tempTime);
    }

    /**
     * Sends course_id to enroll/enroll_venue_info.
     */
    public void getEnrollInfo(RequestListener requestListener, String[] parameter, int actionId) {
        Map<String, String> params = HttpUtils.addToGet();
        //course_id
        params.put("course_id", parameter[0]);
        RequestManager.getInstance().get(RequestUrl.getCourse() + "/enroll/enroll_venue_info", params, requestListener, actionId);
    }

    /**
     * sc_query comes from parameter[0] and page from [1]; the search text is put into the map as
     * given.
     */
    public void getSearchDate(RequestListener requestListener, String[] parameter, int actionId) {
        Map<String, String> params = HttpUtils.addToGet();
        //sc_query
        params.put("sc_query", parameter[0]);
        //page
        params.put("page", parameter[1]);
        RequestManager.getInstance().get(RequestUrl.getCourse() + "/search/main_study_search", params, requestListener, actionId);
    }

    /**
     * Shares get_watch_course with getWatchCourse but adds from_sc from parameter[0] and uses the
     * four-argument get.
     */
    public void getStudyHistory(RequestListener requestListener, String[] parameter, int actionId) {
        Map<String, String> params = HttpUtils.addToGet();
        //from_sc
        params.put("from_sc", parameter[0]);
        //page
        params.put("page", parameter[1]);
        RequestManager.getInstance().get(RequestUrl.getCourse() + "/get_watch_course", params, requestListener, actionId);
    }

    /**
     * The follow_ask calls use the RequestUrl.getMicre() base. Here course_id and uid are both
     * required.
     */
    public void getTeacherInfo(RequestListener requestListener, String[] parameter, int actionId) {
        Map<String, String> params = HttpUtils.addToGet();
        //course_id
        params.put("course_id", parameter[0]);
        //uid
        params.put("uid", parameter[1]);
        RequestManager.getInstance().get(RequestUrl.getMicre() + "/follow_ask/get_all_teacher", params, requestListener, actionId);
    }

    /**
     * Three required positions: course_id, teacher_id, uid.
     */
    public void getQuestionInfo(RequestListener requestListener, String[] parameter, int actionId) {
        Map<String, String> params = HttpUtils.addToGet();
        //course_id
        params.put("course_id", parameter[0]);
        //teacher_id
        params.put("teacher_id", parameter[1]);
        //uid
        params.put("uid", parameter[2]);
        RequestManager.getInstance().get(RequestUrl.getMicre() + "/follow_ask/get_ques", params, requestListener, actionId);
    }

    /**
     * Sends ques_id and uid from positions 0 and 1.
     */
    public void getSomeQues(RequestListener requestListener, String[] parameter, int actionId) {
        Map<String, String> params = HttpUtils.addToGet();
        //ques_id
        params.put("ques_id", parameter[0]);
        //uid
        params.put("uid", parameter[1]);
        RequestManager.getInstance().get(RequestUrl.getMicre() + "/follow_ask/follow_qus", params, requestListener, actionId);
    }

    /**
     * Four required positions: uid, teacher_id, course_id, content. The question text travels as a
     * query value of this GET, not as a body.
     */
    public void getSendQuestion(RequestListener requestListener, String[] parameter, int actionId) {
        Map<String, String> params = HttpUtils.addToGet();
        //uid
        params.put("uid", parameter[0]);
        //teacher_id
        params.put("teacher_id", parameter[1]);
        //course_id
        params.put("course_id", parameter[2]);
        //content
        params.put("content", parameter[3]);
        RequestManager.getInstance().get(RequestUrl.getMicre() + "/follow_ask/ask_ques", params, requestListener, actionId);
    }

    /**
     * Sends course_id to course/get_course_directory.
     */
    public void getPlayProgress(RequestListener requestListener, String[] parameter, int actionId) {
        Map<String, String> params = HttpUtils.addToGet();
        //course_id
        params.put("course_id", parameter[0]);
        RequestManager.getInstance().get(RequestUrl.getCourse() + "/course/get_course_directory", params, requestListener, actionId);
    }

    /**
     * course_id and video_id are both required, sent to video/video_url_set.
     */
    public void getVideoUrl(RequestListener requestListener, String[] parameter, int actionId) {
        Map<String, String> params = HttpUtils.addToGet();
        //course_id
        params.put("course_id", parameter[0]);
        //video_id
        params.put("video_id", parameter[1]);
        RequestManager.getInstance().get(RequestUrl.getCourse() + "/video/video_url_set", params, requestListener, actionId);
    }

    /**
     * No own keys; tempTime is forwarded.
     */
    public void getPersonalStudyData(RequestListener requestListener, int actionId, int tempTime) {
        Map<String, String> params = HttpUtils.addToGet();
        RequestManager.getInstance().get(RequestUrl.getCourse() + "/study/user_study_data", params, requestListener, actionId, tempTime);
    }

    /**
     * No own keys; four-argument get.
     */
    public void getStudyRank(RequestListener requestListener, int actionId) {
        Map<String, String> params = HttpUtils.addToGet();
        RequestManager.getInstance().get(RequestUrl.getCourse() + "/study/study_week_list", params, requestListener, actionId);
    }

    /**
     * No own keys; YanZhi base time_exchange_yanzhi.
     */
    public void getCoinAward(RequestListener requestListener, int actionId) {
        Map<String, String> params = HttpUtils.addToGet();
        RequestManager.getInstance().get(RequestUrl.getYanZhi() + "/yanzhi/time_exchange_yanzhi", params, requestListener, actionId);
    }

    /**
     * No own keys; course base reddot/list_app_reddot.
     */
    public void getPointStatus(RequestListener requestListener, int actionId) {
        Map<String, String> params = HttpUtils.addToGet();
        RequestManager.getInstance().get(RequestUrl.getCourse() + "/reddot/list_app_reddot", params, requestListener, actionId);
    }

    /**
     * Sends task_id from parameter[0] to study_plan/get_good_words.
     */
    public void getStudyPlanGoodWords(RequestListener requestListener, String[] parameter, int actionId) {
        Map<String, String> params = HttpUtils.addToGet();
        //任务id
        params.put("task_id", parameter[0]);
        RequestManager.getInstance().get(RequestUrl.getCourse() + "/study_plan/get_good_words", params, requestListener, actionId);
    }

    /**
     * Four keys in a fixed order (phone, community_id, class_id, page_no), none checked, so
     * strings needs at least four elements. tempTime is forwarded.
     */
    public void getNoticeList(RequestListener requestListener, String[] strings, int actionId, int tempTime) {
        Map<String, String> params = HttpUtils.addToGet();
        params.put("phone", strings[0]);
        params.put("community_id", strings[1]);
        params.put("class_id", strings[2]);
        params.put("page_no", strings[3]);
        RequestManager.getInstance().get(RequestUrl.getMember() + "/community/get_notice_list", params, requestListener, actionId, tempTime);
    }

    /**
     * Sends course_id to live/current_ppt_url.
     */
    public void getCurrPpt(RequestListener requestListener, String[] parameter, int actionId) {
        Map<String, String> params = HttpUtils.addToGet();
        //course_id
        params.put("course_id", parameter[0]);
        RequestManager.getInstance().get(RequestUrl.getCourse() + "/live/current_ppt_url", params, requestListener, actionId);
    }

    /**
     * Three required positions: phone, community_id, class_id.
     */
    public void getStudentList(RequestListener requestListener, String[] parameter, int actionId) {
        Map<String, String> params = HttpUtils.addToGet();
        //phone
        params.put("phone", parameter[0]);
        //community_id
        params.put("community_id", parameter[1]);
        //class_id
        params.put("class_id", parameter[2]);
        RequestManager.getInstance().get(RequestUrl.getMember() + "/community/class_student", params, requestListener, actionId);
    }

    /**
     * Overload that takes phone directly instead of an array and sends only phone.
     */
    public void getClassList(RequestListener requestListener,String phone,int actionId){
        Map<String, String> params = HttpUtils.addToGet();
        //phone
        params.put("phone", phone);
        RequestManager.getInstance().get(RequestUrl.getMember() + "/community/class_list", params, requestListener, actionId);
    }

    /**
     * The class list of one community for one sku mode (the class pages' form).
     */
    public void getClassList(RequestListener mListener, String memberCommunityId, String phone, int action,
                             String sku_mode) {
        // Puts community_id, phone and sku_mode unconditionally. Both overloads hit
        // community/class_list; this one adds community_id and sku_mode.
        Map<String, String> param = HttpUtils.addToGet();
        param.put("community_id", memberCommunityId);
        param.put("phone", phone);
        param.put("sku_mode", sku_mode);

        RequestManager.getInstance().get(RequestUrl.getMember() + "/community/class_list", param, mListener, action);
    }

    /**
     * Takes the course id as a plain String rather than an array element.
     */
    public void getReplayRecommend(RequestListener requestListener,String courseId,int actionId){
        Map<String, String> params = HttpUtils.addToGet();
        //courseId
        params.put("course_id", courseId);
        RequestManager.getInstance().get(RequestUrl.getCourse() + "/recommend/recommend_course_list", params, requestListener, actionId);
    }

    /**
     * Same single-String form as getReplayRecommend, sent to ppt/get_ppt_list.
     */
    public void getPPT(RequestListener requestListener,String courseId,int actionId){
        Map<String, String> params = HttpUtils.addToGet();
        //courseId
        params.put("course_id", courseId);
        RequestManager.getInstance().get(RequestUrl.getCourse() + "/ppt/get_ppt_list", params, requestListener, actionId);
    }

    /**
     * rank_type arrives as a plain String; tempTime is forwarded.
     */
    public void getPersonRank(RequestListener requestListener,String rank_type,int actionId,int tempTime){
        Map<String, String> params = HttpUtils.addToGet();
        //rank_type
        params.put("rank_type", rank_type);
        RequestManager.getInstance().get(RequestUrl.getMember() + "/community/sxy_integral_rank", params, requestListener, actionId,tempTime);
    }

    /**
     * No own keys; tempTime is forwarded.
     */
    public void getIntegralDetail(RequestListener requestListener, int actionId,int tempTime){
        Map<String, String> params = HttpUtils.addToGet();
        RequestManager.getInstance().get(RequestUrl.getMember() + "/community/integral_detail", params, requestListener, actionId,tempTime);
    }

    /**
     * course_id and video_id are both required, sent to video/get_video_size.
     */
    public void getPlaySize(RequestListener requestListener, String[] parameter, int actionId){
        Map<String, String> params = HttpUtils.addToGet();
        //course_id
        params.put("course_id", parameter[0]);
        //video_id
        params.put("video_id", parameter[1]);
        RequestManager.getInstance().get(RequestUrl.getCourse() + "/video/get_video_size", params, requestListener, actionId);
    }

    /**
     * No own keys; enroll/enroll_course_list.
     */
    public void getEnrollList(RequestListener requestListener, int actionId){
        Map<String, String> params = HttpUtils.addToGet();
        RequestManager.getInstance().get(RequestUrl.getCourse() + "/enroll/enroll_course_list", params, requestListener, actionId);
    }

    /**
     * POST methods build no map: mObject is handed to RequestManager.post as the source of the
     * request body, so the caller must fill every field the endpoint needs.
     */
    public void postFeedback(RequestListener requestListener, Object mObject, int actionId) {
        RequestManager.getInstance().post(RequestUrl.getUser() + "/app_comment", mObject, requestListener, actionId);
    }

    /**
     * Course base buy/charge_taste_course.
     */
    public void postTicketCourse(RequestListener requestListener, Object mObject, int actionId) {
        RequestManager.getInstance().post(RequestUrl.getCourse() + "/buy/charge_taste_course", mObject, requestListener, actionId);
    }

    /**
     * Member base community/join_class.
     */
    public void postJoinClass(RequestListener requestListener, Object mObject, int actionId) {
        RequestManager.getInstance().post(RequestUrl.getMember() + "/community/join_class", mObject, requestListener, actionId);
    }

    /**
     * The two note-reply posts share the note/ prefix on the course base.
     */
    public void postPraiseNoteComment(RequestListener requestListener, Object mObject, int actionId) {
        RequestManager.getInstance().post(RequestUrl.getCourse() + "/note/praise_note_reply", mObject, requestListener, actionId);
    }

    public void postNoteComment(RequestListener requestListener, Object mObject, int actionId) {
        RequestManager.getInstance().post(RequestUrl.getCourse() + "/note/publish_note_reply", mObject, requestListener, actionId);
    }

    /**
     * Member base launch/notice.
     */
    public void postLaunchNotice(RequestListener requestListener, Object mObject, int actionId) {
        RequestManager.getInstance().post(RequestUrl.getMember() + "/launch/notice", mObject, requestListener, actionId);
    }

    /**
     * Member base invoice/submit_invoice, alongside the invoice lookups above.
     */
    public void postReceipt(RequestListener requestListener, Object mObject, int actionId) {
        RequestManager.getInstance().post(RequestUrl.getMember() + "/invoice/submit_invoice", mObject, requestListener, actionId);
    }

    /**
     * User base identify_code_login; compare postLogin, which posts to /login.
     */
    public void postLoginCode(RequestListener requestListener, Object mObject, int actionId) {
        RequestManager.getInstance().post(RequestUrl.getUser() + "/identify_code_login", mObject, requestListener, actionId);
    }

    public void postPraiseNote(RequestListener requestListener, Object mObject, int actionId) {
        RequestManager.getInstance().post(RequestUrl.getCourse() + "/praise_course_note", mObject, requestListener, actionId);
    }

    public void postPublishNote(RequestListener requestListener, Object mObject, int actionId) {
        RequestManager.getInstance().post(RequestUrl.getCourse() + "/publish_course_note", mObject, requestListener, actionId);
    }

    /**
     * Course base buy/buy_yanzhi_course.
     */
    public void postCoinCourse(RequestListener requestListener, Object mObject, int actionId) {
        RequestManager.getInstance().post(RequestUrl.getCourse() + "/buy/buy_yanzhi_course", mObject, requestListener, actionId);
    }

    public void postPraiseComment(RequestListener requestListener, Object mObject, int actionId) {
        RequestManager.getInstance().post(RequestUrl.getCourse() + "/praise_course_comment", mObject, requestListener, actionId);
    }

    public void postCourseComment(RequestListener requestListener, Object mObject, int actionId) {
        RequestManager.getInstance().post(RequestUrl.getCourse() + "/publish_course_comment", mObject, requestListener, actionId);
    }

    public void postCourseCommentReplay(RequestListener requestListener, Object mObject, int actionId) {
        RequestManager.getInstance().post(RequestUrl.getCourse() + "/publish_comment_reply", mObject, requestListener, actionId);
    }

    /**
     * YanZhi base with the short path /obtain.
     */
    public void postCoinGet(RequestListener requestListener, Object mObject, int actionId) {
        RequestManager.getInstance().post(RequestUrl.getYanZhi() + "/obtain", mObject, requestListener, actionId);
    }

    public void postPushToken(RequestListener requestListener, Object mObject, int actionId) {
        RequestManager.getInstance().post(RequestUrl.getUser() + "/post_pushid", mObject, requestListener, actionId);
    }

    public void postPushShareArt(RequestListener requestListener, Object mObject, int actionId) {
        RequestManager.getInstance().post(RequestUrl.getOldArticle() + "/post_article_share", mObject, requestListener, actionId);
    }

    /**
     * postRewardCourse, postPayCourse and postPayJoin are the only methods that use the
     * RequestUrl.getPay() base.
     */
    public void postRewardCourse(RequestListener requestListener, Object mObject, int actionId) {
        RequestManager.getInstance().post(RequestUrl.getPay() + "/reward_course", mObject, requestListener, actionId);
    }

    public void postPayCourse(RequestListener requestListener, Object mObject, int actionId) {
        RequestManager.getInstance().post(RequestUrl.getPay() + "/pay_course", mObject, requestListener, actionId);
    }

    public void postPayJoin(RequestListener requestListener, Object mObject, int actionId) {
        RequestManager.getInstance().post(RequestUrl.getPay() + "/pay_join", mObject, requestListener, actionId);
    }

    /**
     * Course base submit_question_answer. The chooseAnswer accessor further down returns a
     * separate ChooseAnswer object.
     */
    public void postChooseAnswer(RequestListener requestListener, Object mObject, int actionId) {
        RequestManager.getInstance().post(RequestUrl.getCourse() + "/submit_question_answer", mObject, requestListener, actionId);
    }

    public void postJoinChatRoom(RequestListener requestListener, Object mObject, int actionId) {
        RequestManager.getInstance().post(RequestUrl.getCourse() + "/live/join_live_chatroom", mObject, requestListener, actionId);
    }

    /**
     * Course base enroll/enroll_bespeak; postOrderLive posts to action/course_bespeak instead.
     */
    public void postBookCourse(RequestListener requestListener, Object mObject, int actionId) {
        RequestManager.getInstance().post(RequestUrl.getCourse() + "/enroll/enroll_bespeak", mObject, requestListener, actionId);
    }

    public void postCollectCourse(RequestListener requestListener, Object mObject, int actionId) {
        RequestManager.getInstance().post(RequestUrl.getCourse() + "/course_collect", mObject, requestListener, actionId);
    }

    /**
     * The article posts use the old-article base with collect/, comment/ and article/ prefixes.
     */
    public void postCollectArt(RequestListener requestListener, Object mObject, int actionId) {
        RequestManager.getInstance().post(RequestUrl.getOldArticle() + "/collect/article_collect", mObject, requestListener, actionId);
    }

    public void postPraiseArtComment(RequestListener requestListener, Object mObject, int actionId) {
        RequestManager.getInstance().post(RequestUrl.getOldArticle() + "/comment/article_comment_like", mObject, requestListener, actionId);
    }

    public void postCommentArt(RequestListener requestListener, Object mObject, int actionId) {
        RequestManager.getInstance().post(RequestUrl.getOldArticle() + "/article/publish_article_comment", mObject, requestListener, actionId);
    }

    public void postCommentExercise(RequestListener requestListener, Object mObject, int actionId) {
        RequestManager.getInstance().post(RequestUrl.getCourse() + "/practice/push_answer_comment", mObject, requestListener, actionId);
    }

    /**
     * The account posts from here to postLogin all go to the user base.
     */
    public void postPersonalSet(RequestListener requestListener, Object mObject, int actionId) {
        RequestManager.getInstance().post(RequestUrl.getUser() + "/modify_user_info", mObject, requestListener, actionId);
    }

    public void postBindPhone(RequestListener requestListener, Object mObject, int actionId) {
        RequestManager.getInstance().post(RequestUrl.getUser() + "/bind_phone", mObject, requestListener, actionId);
    }

    public void postThirdLogin(RequestListener requestListener, Object mObject, int actionId) {
        RequestManager.getInstance().post(RequestUrl.getUser() + "/thirdparty_login", mObject, requestListener, actionId);
    }

    public void postResetPassword(RequestListener requestListener, Object mObject, int actionId) {
        RequestManager.getInstance().post(RequestUrl.getUser() + "/set_passwd", mObject, requestListener, actionId);
    }

    public void postRegister(RequestListener requestListener, Object mObject, int actionId) {
        RequestManager.getInstance().post(RequestUrl.getUser() + "/regist", mObject, requestListener, actionId);
    }

    public void postLogin(RequestListener requestListener, Object mObject, int actionId) {
        RequestManager.getInstance().post(RequestUrl.getUser() + "/login", mObject, requestListener, actionId);
    }

    /**
     * Course base push_watch_progress.
     */
    public void postWatchProgress(RequestListener requestListener, Object mObject, int actionId) {
        RequestManager.getInstance().post(RequestUrl.getCourse() + "/push_watch_progress", mObject, requestListener, actionId);
    }

    /**
     * Event base stat/download/push_stat_info.
     */
    public void postOfflineInfo(RequestListener requestListener, Object mObject, int actionId) {
        RequestManager.getInstance().post(RequestUrl.getEvent() + "/stat/download/push_stat_info", mObject, requestListener, actionId);
    }

    /**
     * The four community posts below use the member base and differ only in path.
     */
    public void postSendComment(RequestListener requestListener, Object mObject, int actionId){
        RequestManager.getInstance().post(RequestUrl.getMember() + "/community/push_comment", mObject, requestListener, actionId);
    }

    public void postDeleteComment(RequestListener requestListener, Object mObject, int actionId){
        RequestManager.getInstance().post(RequestUrl.getMember() + "/community/del_comment", mObject, requestListener, actionId);
    }

    public void postNoticeCount(RequestListener requestListener, Object mObject, int actionId){
        RequestManager.getInstance().post(RequestUrl.getMember() + "/community/push_notice", mObject, requestListener, actionId);
    }

    public void postDeleteNotice(RequestListener requestListener, Object mObject, int actionId){
        RequestManager.getInstance().post(RequestUrl.getMember() + "/community/del_notice", mObject, requestListener, actionId);
    }

    /**
     * Uploads the file at the local path to the image base's /upload. Unlike the POST methods, it
     * hands RequestManager a path string rather than a body object.
     */
    public void upPhotosFile(RequestListener requestListener, String path, int actionId) {
        RequestManager.getInstance().upFile(RequestUrl.getImage() + "/upload", path, requestListener, actionId);
    }

    /**
     * 预约直播
     *
     * @param requestListener 监听器
     * @param mObject 请求参数集合
     * @param actionId 当前请求行为
     */
    public void postOrderLive(RequestListener requestListener, Object mObject, int actionId) {
        // Course base action/course_bespeak, separate from the enroll/enroll_bespeak path of
        // postBookCourse.
        RequestManager.getInstance().post(RequestUrl.getCourse() + "/action/course_bespeak", mObject, requestListener, actionId);
    }

    /**
     * 浏览量上报
     *
     * @param requestListener 监听器
     * @param mObject 请求参数集合
     * @param actionId 当前请求行为
     */
    public void postBrowseData(RequestListener requestListener, Object mObject, int actionId) {
        // The three reporting posts use the RequestUrl.getData() base; browse, click and share
        // differ only in the last path segment.
        RequestManager.getInstance().post(RequestUrl.getData() + "/user_action/browse", mObject, requestListener, actionId);
    }

    /**
     * 点击量上报
     *
     * @param requestListener 监听器
     * @param mObject 请求参数集合
     * @param actionId 当前请求行为
     */
    public void postClickData(RequestListener requestListener, Object mObject, int actionId) {
        RequestManager.getInstance().post(RequestUrl.getData() + "/user_action/click", mObject, requestListener, actionId);
    }

    /**
     * 分享量上报
     *
     * @param requestListener 监听器
     * @param mObject 请求参数集合
     * @param actionId 当前请求行为
     */
    public void postShareData(RequestListener requestListener, Object mObject, int actionId) {
        RequestManager.getInstance().post(RequestUrl.getData() + "/user_action/share", mObject, requestListener, actionId);
    }

    // The old action layer's requests, one accessor each (the older screens call them as
    // mRequestFactory.classJoin().constructUrl(...)).

    public UrlGet address() {
        // Each accessor creates a new object with new on every call and returns it through the
        // interface, so two calls never return the same object.
        return new Address();
    }

    public UrlGet classDetail() {
        return new ClassDetail();
    }

    public UrlGet classExit() {
        return new ClassExit();
    }

    public UrlGet classGag() {
        return new ClassGag();
    }

    public UrlGet classJoin() {
        return new ClassJoin();
    }

    public UrlGet classList() {
        return new ClassList();
    }

    public UrlGet classMates() {
        return new ClassMates();
    }

    public UrlGet classNotice() {
        return new ClassNotice();
    }

    public UrlGet classRemind() {
        return new ClassRemind();
    }

    /**
     * The accessor name and the returned class differ: classSearch returns a ClassSearchResult.
     */
    public UrlGet classSearch() {
        return new ClassSearchResult();
    }

    public UrlGet classTarget() {
        return new ClassTarget();
    }

    public UrlGet coinGetFuLi() {
        return new CoinGetFuLi();
    }

    public UrlGet courseHelper() {
        return new CourseHelper();
    }

    public UrlGet courseStrategy() {
        return new CourseStrategy();
    }

    public UrlGet courseSubmit() {
        return new CourseSubmit();
    }

    /**
     * Returns a GET action; chooseAnswer below returns the POST action ChooseAnswer, and
     * postChooseAnswer above is a third route.
     */
    public UrlGet getChooseAnswer() {
        return new GetChooseAnswer();
    }

    /**
     * The factory's own getCourseDetails builds a get_course_detail request directly; this
     * accessor instead returns a GetCourseDetail object.
     */
    public UrlGet getCourseDetail() {
        return new GetCourseDetail();
    }

    /**
     * Returns RewardClosed, whose class name lacks the get prefix of the accessor.
     */
    public UrlGet getRewardClosed() {
        return new RewardClosed();
    }

    public UrlGet getRewardFuLi() {
        return new RewardFuLi();
    }

    /**
     * Separate from getIndustry above, which sends get_industry_info itself.
     */
    public UrlGet industry() {
        return new Industry();
    }

    /**
     * Separate from getIsOpenReward above, which sends get_current_reward itself.
     */
    public UrlGet isOpenReward() {
        return new IsOpenReward();
    }

    public UrlGet rewardList() {
        return new RewardList();
    }

    public UrlGet ticket() {
        return new Ticket();
    }

    /**
     * Separate from getUpdate above, which sends app/update_version itself.
     */
    public UrlGet update() {
        return new Update();
    }

    public UrlPost chooseAnswer() {
        return new ChooseAnswer();
    }

    /**
     * The accessor name differs from the class: it returns an InviteUser.
     */
    public UrlPost classInviteUser() {
        return new InviteUser();
    }

    /**
     * Returns ClassCreate; editClass below returns ClassEdit.
     */
    public UrlPost createClass() {
        return new ClassCreate();
    }

    public UrlPost editClass() {
        return new ClassEdit();
    }

    /**
     * A GET request of the old action layer (action/get): builds its query from parameter and
     * hands it to RequestManager under actionId.
     */
    public interface UrlGet {
        /**
         * Unlike the factory's own GET methods, this signature also carries a Context, and the
         * request is chosen by the object rather than by the method name.
         */
        void constructUrl(RequestListener listener, String[] parameter, Context context, int actionId);
    }

    /**
     * A POST request of the old action layer (action/post): posts object as JSON under actionId.
     */
    public interface UrlPost {
        /**
         * Takes no Context and no String array: the whole request is the single object.
         */
        void constructUrl(RequestListener listener, Object object, int actionId);
    }
}
