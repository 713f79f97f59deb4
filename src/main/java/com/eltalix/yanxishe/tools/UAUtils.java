/*
 * Records named user-interaction events to two sinks at once: the Umeng analytics SDK and a local
 * data store. Each public method passes a fixed event id to umengAnalytics, with either no map,
 * the caller's map, or (in one case) a map it builds itself. umengAnalytics takes the application
 * Context from the ApplicationContextHolder singleton and sends the event to MobclickAgent. The
 * parameter map for that call comes from createPara: app version, network type, and device model
 * with OS version, followed by the caller's entries. It then stores a DataModel whose action id is
 * the event id and whose extra field is the caller's entries serialized to JSON. The class holds
 * no fields, so the wrappers can be called in any order and any number of times.
 */
package com.eltalix.yanxishe.tools;

import android.content.Context;

import com.eltalix.astonmartin.ApplicationContextHolder;
import com.eltalix.astonmartin.NetUtils;
import com.eltalix.connect.HttpUtils;
import com.eltalix.yanxishe.database.helper.DataHelper;
import com.eltalix.yanxishe.database.model.DataModel;
import com.eltalix.yanxishe.modules.data.helper.DataPointHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import app.common.AppInfo;

/**
 * @desc ua 工具类
 * 较旧页面调用而无文件给出事件 id 的方法，按本项目惯例由方法名写出 id（snake_case，如 joinArticle -> "join_article"）。
 */

public class UAUtils {

    /**
     * Builds the parameter map sent to Umeng for one event. It starts from three fields that
     * describe the running app and device, then copies every caller entry over them, so a caller
     * key matching a base key replaces it. For example, exPara {"net": "wifi-test", "course_id":
     * "12"} yields versionName and clientType from the device, net = "wifi-test" and course_id =
     * "12".
     */
    private static HashMap<String, String> createPara(Context mContext, HashMap<String, String> exPara) {
        // Writing into a new map rather than into exPara leaves the caller's map unchanged and
        // keeps the three base fields out of the local record that umengAnalytics builds from
        // exPara alone.
        HashMap<String, String> map = new HashMap<>();
        //versionName : 版本名
        map.put("versionName", AppInfo.getVersionName(mContext));

        //net: 网络状态
        map.put("net", NetUtils.getNetworkTypeName());

        //clientType: 机型版本
        map.put("clientType", HttpUtils.getDeviceModel() + "_" + HttpUtils.getOsVersion());

        // A null exPara is allowed and adds nothing; the one-argument umengAnalytics overload
        // relies on this by passing null.
        if (exPara != null) {
            for (String key : exPara.keySet()) {
                // Because these puts run after the base fields, the caller's value wins on any key
                // clash.
                map.put(key, exPara.get(key));
            }
        }

        // The map always holds at least versionName, net and clientType. clientType joins device
        // model and OS version with an underscore, so model "M1" on OS "10" gives "M1_10".
        return map;
    }

    /**
     * Shortcut for events without extra data. It passes null, which both createPara and the
     * local-record copy treat as no entries.
     */
    static void umengAnalytics(String eventId) {
        umengAnalytics(eventId, null);
    }

    /**
     * Sends one event to Umeng, then writes the same event to the local data store. The Umeng copy
     * carries the base device fields plus the caller's entries; the local copy carries only the
     * caller's entries, because the base fields are never added to it. Visibility is
     * package-level, so code outside this package reaches it only through the public wrappers
     * below.
     */
    static void umengAnalytics(String eventId, HashMap<String, String> exPara) {
        // The Context is read from the application-wide holder on every call, so none of the
        // wrappers needs a Context argument.
        Context mContext = ApplicationContextHolder.getInstance().getApplication();
        // The Umeng call runs first. If it or createPara throws, the local DataModel below is
        // never written for this event.
        MobclickAgent.onEvent(mContext, eventId, UAUtils.createPara(mContext, exPara));
        // A second copy of exPara is built for the local record. With a null exPara it stays
        // empty, so the stored extra is a serialized empty map rather than a missing value.
        HashMap<String, String> map = new HashMap<>();
        if(exPara != null){
            for (String key : exPara.keySet()) {
                map.put(key, exPara.get(key));
            }
        }
        // Every event is recorded with the same "click" argument, including page-show and
        // pay-success ids, so only action_id tells events apart in the local store.
        DataModel model = DataPointHelper.getInstance().createBaseModel("click");
        // action_id is the exact Umeng event id string, so records from the two sinks can be
        // matched by id.
        model.setAction_id(eventId);
        // extra holds only caller-supplied entries; versionName, net and clientType go to Umeng
        // only. For exPara {"type": "2"}, the extra is the serialized map with the single key
        // type.
        model.setExtra(GsonUtils.getInstance().entityToJson(map));
        // The finished model is handed to DataHelper.add, which decides how it is kept from there.
        DataHelper.add(model);
    }


    ////////////////////////////////////////////////// 学习 ////////////////////////////////////////////////

    /**
     * 学习模块主按钮（点击急速跳转至「学习」tab）
     */
    public static void learnTabMain() {
        // Sends "learn_main_tab", which is not formed from the method name. The literal string,
        // not the method name, is what reaches Umeng and the local action_id.
        UAUtils.umengAnalytics("learn_main_tab");
    }

    /**
     * 学习页轮播图（banner）点击
     */
    public static void learnBanner() {
        // With no map, Umeng gets only versionName, net and clientType, and the local record's
        // extra is an empty serialized map.
        UAUtils.umengAnalytics("learn_banner");
    }

    /**
     * 学习页题库卡片-点击我的原创题目
     */
    public static void learnMainExerciseMineItem() {
        // The id is a fixed literal. Renaming the method leaves recorded data unchanged, while
        // editing the string starts a new event series in both sinks.
        UAUtils.umengAnalytics("learn_main_exercise_mine_item");
    }

    /**
     * 学习页会员课程卡片-点击更多
     */
    public static void learnMemberCourseMore() {
        // Shares the "learn_member_course_" prefix with learnMemberCourseItem, so taps on "more"
        // and taps on a course stay separate events for the same card.
        UAUtils.umengAnalytics("learn_member_course_more");
    }

    /**
     * 学习页会员课程卡片-点击某门课程
     */
    public static void learnMemberCourseItem() {
        // No course identifier is attached, so the recorded event shows that a course was tapped
        // but not which one.
        UAUtils.umengAnalytics("learn_member_course_item");
    }

    /**
     * 学习页 minutes 卡片-点击更多
     */
    public static void learnMinutesMore() {
        // Paired with learnMinutesItem under the "learn_minutes_" prefix; the two ids differ only
        // in the last word.
        UAUtils.umengAnalytics("learn_minutes_more");
    }

    /**
     * 学习页 minutes 卡片-点击内容
     */
    public static void learnMinutesItem() {
        // Like the other card taps here, it passes no map. Per-item detail would need the
        // two-argument umengAnalytics path.
        UAUtils.umengAnalytics("learn_minutes_item");
    }

    /**
     * minutes 列表页-点击某一项
     */
    public static void minutesList() {
        // Counts taps on the list page, kept apart from learn_minutes_item, which counts taps on
        // the card inside the learning page.
        UAUtils.umengAnalytics("minutes_list");
    }

    /**
     * 学习计划任务-文章项播放音频
     */
    public static void learnTaskArticleTtemPlayAudio() {
        UAUtils.umengAnalytics("learn_task_article_ttem_play_audio");
    }

    /**
     * 学习页回放卡片-点击更多
     */
    public static void playBackMore() {
        // play_back_more, play_back_item and the three button ids that follow all share the
        // "play_back_" prefix, with one id per control on the replay card.
        UAUtils.umengAnalytics("play_back_more");
    }

    /**
     * 学习页回放卡片-点击某一项
     */
    public static void playBackItem() {
        UAUtils.umengAnalytics("play_back_item");
    }

    /**
     * 学习页回放卡片-点击视频按钮
     */
    public static void playBackVideo() {
        // The video, audio and note buttons each log their own id, so the chosen media type can be
        // read from the id without extra parameters.
        UAUtils.umengAnalytics("play_back_video");
    }

    /**
     * 学习页回放卡片-点击音频按钮
     */
    public static void playBackAudio() {
        UAUtils.umengAnalytics("play_back_audio");
    }

    /**
     * 学习页回放卡片-点击文稿按钮
     */
    public static void playBackNote() {
        UAUtils.umengAnalytics("play_back_note");
    }

    /**
     * 学习页笔记卡片-点击更多
     */
    public static void courseNoteMore() {
        // Note-card events use the "course_note_" prefix, even though the card sits on the
        // learning page.
        UAUtils.umengAnalytics("course_note_more");
    }

    /**
     * 学习页笔记卡片-点击某条笔记
     */
    public static void courseNoteItem() {
        UAUtils.umengAnalytics("course_note_item");
    }

    /**
     * 专题页-点击某篇文章
     */
    public static void topicList() {
        // Logged once per article tap, with no article id attached.
        UAUtils.umengAnalytics("topic_list");
    }

    ////////////////////////////////////////////////// 直播 ////////////////////////////////////////////////

    /**
     * 直播模块主导航-直播提问（点击急速跳转至「直播提问」）
     */
    public static void liveQuestion() {
        // Each live navigation tab sends an id ending in "_tab"; here that id is
        // "live_question_tab", which differs from the method name.
        UAUtils.umengAnalytics("live_question_tab");
    }

    /**
     * 直播模块主导航-直播聊天（点击急速跳转至「直播聊天」）
     */
    public static void liveChat() {
        UAUtils.umengAnalytics("live_chat_tab");
    }

    /**
     * 直播模块主导航-直播PPT（点击急速跳转至「直播PPT」）
     */
    public static void livePPT() {
        UAUtils.umengAnalytics("live_ppt_tab");
    }

    /**
     * 直播模块主导航-直播打赏（点击急速跳转至「直播打赏」）
     */
    public static void liveReward() {
        UAUtils.umengAnalytics("live_reward_tab");
    }

    /**
     * 直播模块直播聊天-点击互动文字（点击急速跳转至互动文字所在入口）
     */
    public static void liveWords() {
        // The id is "live_chat_words"; liveWordShare and liveWordDownLoad further down extend this
        // same prefix with "_share" and "_download".
        UAUtils.umengAnalytics("live_chat_words");
    }

    /**
     * 直播模块直播聊天-收到投票卡片
     */
    public static void liveVote() {
        // Receiving a vote card and receiving its result use two ids. Choosing an option in
        // liveVoteChoose logs a third.
        UAUtils.umengAnalytics("live_chat_receive_vote_card");
    }

    /**
     * 直播模块直播聊天-收到投票卡片结果
     */
    public static void liveVoteResult() {
        UAUtils.umengAnalytics("live_chat_receive_vote_card_result");
    }

    /**
     * 直播模块直播聊天-选择投票
     */
    public static void liveVoteChoose() {
        UAUtils.umengAnalytics("live_chat_vote_card_seleted");
    }

    /**
     * 直播模块直播打赏-立即打赏
     */
    public static void liveRewardNow() {
        // The tap on "reward now" and the later payment step in liveRewardPay are separate events,
        // so the drop between them can be counted.
        UAUtils.umengAnalytics("live_reward_reward");
    }

    /**
     * 直播模块直播打赏-打赏支付
     */
    public static void liveRewardPay() {
        UAUtils.umengAnalytics("live_reward_pay");
    }

    /**
     * 直播模块直播打赏-直播宝箱
     */
    public static void liveGift() {
        // liveGift logs "live_box_chest_open", an id unrelated to the method name.
        UAUtils.umengAnalytics("live_box_chest_open");
    }

    /**
     * 直播聊天页右上角分享按钮
     */
    public static void liveShare() {
        UAUtils.umengAnalytics("live_play_share");
    }

    /**
     * 直播页全屏按钮
     */
    public static void liveFull() {
        // Entering and leaving full screen log "full_screen" and "half_screen" ids, so a pair of
        // calls brackets one full-screen session.
        UAUtils.umengAnalytics("live_play_full_screen");
    }

    /**
     * 直播页全屏退出
     */
    public static void liveFullCancel() {
        UAUtils.umengAnalytics("live_play_half_screen");
    }

    /**
     * 直播播放按钮
     */
    public static void livePlay() {
        // Play and pause each log one id per tap; nothing here checks whether the player state
        // actually changed.
        UAUtils.umengAnalytics("live_play_play");
    }

    /**
     * 直播暂停按钮
     */
    public static void livePause() {
        UAUtils.umengAnalytics("live_play_pause");
    }

    /**
     * 直播清晰度选择按钮
     */
    public static void liveClarity() {
        // Logs that the clarity selector was used; the chosen clarity is not attached.
        UAUtils.umengAnalytics("live_play_clarity_change");
    }

    /**
     * 弹幕打开
     */
    public static void liveBarrageOpen() {
        // Opening and closing the barrage use two ids rather than one id with an on/off parameter.
        UAUtils.umengAnalytics("live_play_open_barrage");
    }

    /**
     * 弹幕关闭
     */
    public static void liveBarrageClose() {
        UAUtils.umengAnalytics("live_play_close_barrage");
    }

    /**
     * 打赏总页面点击打赏按钮
     */
    public static void liveRewardFull() {
        // liveRewardFull sends "live_play_reward", while liveRewardNow sends "live_reward_reward",
        // so the two are counted apart.
        UAUtils.umengAnalytics("live_play_reward");
    }

    /**
     * 直播弹幕发送
     */
    public static void liveBarrageSend() {
        UAUtils.umengAnalytics("live_play_send_barrage");
    }

    /**
     * 直播音频
     */
    public static void liveAudio() {
        // Audio and video choices for a live stream log "live_play_listen_audio" and
        // "live_play_watch_video".
        UAUtils.umengAnalytics("live_play_listen_audio");
    }

    /**
     * 直播视频
     */
    public static void liveVideo() {
        UAUtils.umengAnalytics("live_play_watch_video");
    }

    /**
     * 直播页-小作业 tab
     */
    public static void liveTinyHomeworkTab() {
        UAUtils.umengAnalytics("live_tiny_homework_tab");
    }

    /**
     * 直播页-题库 tab
     */
    public static void liveExerciseTab() {
        UAUtils.umengAnalytics("live_exercise_tab");
    }

    /**
     * 直播页-立即加入按钮
     */
    public static void liveImmediateJoinUniversity() {
        UAUtils.umengAnalytics("live_immediate_join_university");
    }

    /**
     * 直播聊天-切换到公共聊天室
     */
    public static void liveJoinPublicChatroom() {
        // Switching to the public chat room and switching to the class chat room use separate ids,
        // so the direction of the switch is known from the id.
        UAUtils.umengAnalytics("live_join_public_chatroom");
    }

    /**
     * 直播聊天-切换到班级聊天室
     */
    public static void liveJoinClassChatroom() {
        UAUtils.umengAnalytics("live_join_class_chatroom");
    }

    /**
     * 直播聊天-点击投票卡片
     */
    public static void liveVoteCard() {
        // This tap on a vote card is a separate event from liveVote, which logs that a card was
        // received.
        UAUtils.umengAnalytics("live_vote_card");
    }

    /**
     * 打赏抢榜-减少金额
     */
    public static void liveOccupyRanklistDecrease() {
        // Each tap on decrease or increase logs one event; the amount itself is not sent.
        UAUtils.umengAnalytics("live_occupy_ranklist_decrease");
    }

    /**
     * 打赏抢榜-增加金额
     */
    public static void liveOccupyRanklistIncrease() {
        UAUtils.umengAnalytics("live_occupy_ranklist_increase");
    }

    /**
     * 打赏抢榜-选择支付方式（微信、支付宝）
     */
    public static void liveOccupyRanklist() {
        // The payment method chosen is not attached, so both payment choices share this single id.
        UAUtils.umengAnalytics("live_occupy_ranklist");
    }

    /**
     * 打赏抢榜-支付成功
     */
    public static void liveOccupyRanklistSuccess() {
        UAUtils.umengAnalytics("live_occupy_ranklist_success");
    }

    ////////////////////////////////////////////////// 回放 ////////////////////////////////////////////////

    /**
     * 回放全屏
     */
    public static void replayFull() {
        // Replay events use the "course_backplay_" prefix, unlike the live player's "live_play_"
        // ids, so the same control in the two players stays distinguishable.
        UAUtils.umengAnalytics("course_backplay_full_screen");
    }

    /**
     * 回放全屏退出
     */
    public static void replayFullCancel() {
        UAUtils.umengAnalytics("course_backplay_half_screen");
    }

    /**
     * 回放播放按钮
     */
    public static void replayPlay() {
        UAUtils.umengAnalytics("course_backplay_play");
    }

    /**
     * 回放暂停按钮
     */
    public static void replayPause() {
        UAUtils.umengAnalytics("course_backplay_pause");
    }

    /**
     * 回放清晰度选择按钮
     */
    public static void replayClarity() {
        UAUtils.umengAnalytics("course_backplay_clarity_change");
    }

    /**
     * 回放音频
     */
    public static void replayAudio() {
        UAUtils.umengAnalytics("course_backplay_listen_audio");
    }

    /**
     * 回放下载
     */
    public static void replayDownload() {
        // Counts taps on download; the outcome of the download is not logged here.
        UAUtils.umengAnalytics("course_backplay_download");
    }

    /**
     * 回放分享
     */
    public static void replayShare() {
        UAUtils.umengAnalytics("course_backplay_share");
    }

    ////////////////////////////////////////////////// 会员 ////////////////////////////////////////////////

    /**
     * 点击banner
     */
    public static void joinBanner() {
        // Membership entry points share the "join_member_channel_" prefix, with one suffix per
        // channel: banner, course and mine.
        UAUtils.umengAnalytics("join_member_channel_banner");
    }

    /**
     * 课程详情页
     */
    public static void joinCourse() {
        UAUtils.umengAnalytics("join_member_channel_course");
    }

    /**
     * 我的
     */
    public static void joinMine() {
        UAUtils.umengAnalytics("join_member_channel_mine");
    }

    /**
     * 文章详情页-加入会员
     */
    public static void joinArticle() {
        // The article and schedule entry points use shorter "join_" ids, not the
        // "join_member_channel_" form above.
        UAUtils.umengAnalytics("join_article");
    }

    /**
     * 课程表-加入会员
     */
    public static void joinSchedule() {
        UAUtils.umengAnalytics("join_schedule");
    }

    /**
     * 会员支付页展示
     */
    public static void joinShow() {
        // Although this is a page-show event, it is stored locally with the same "click" model
        // type as taps.
        UAUtils.umengAnalytics("join_show");
    }

    ////////////////////////////////////////////////// 学习币 ////////////////////////////////////////////////

    /**
     * 邀请页分享按钮
     */
    public static void coinShare() {
        // Sends "study_value_spread_share". Study coins appear as "study_value" in ids throughout
        // this class.
        UAUtils.umengAnalytics("study_value_spread_share");
    }

    /**
     * 学习币即将过期提示-去学习币商城
     */
    public static void studyValueTimeoutGoShop() {
        UAUtils.umengAnalytics("study_value_timeout_go_shop");
    }

    ////////////////////////////////////////////////// 登录 ////////////////////////////////////////////////

    /**
     * 验证码登录
     */
    public static void loginCode() {
        UAUtils.umengAnalytics("login_code_login");
    }

    /**
     * 微信登录
     */
    public static void loginWeChat() {
        // The quick-login ids name the provider in their last word, so each provider is counted
        // under its own id.
        UAUtils.umengAnalytics("login_fast_login_weixin");
    }

    /**
     * qq登录
     */
    public static void loginQQ() {
        UAUtils.umengAnalytics("longin_fast_login_qq");
    }

    /**
     * 注册页
     */
    public static void loginRegister() {
        UAUtils.umengAnalytics("login_register");
    }

    /**
     * 登录页加载页面
     */
    public static void loginOnCreate() {
        // The login page logs load, tap and success with ids ending in "_didLoad", no suffix, and
        // "_succeed", so the three can be read as a funnel.
        UAUtils.umengAnalytics("login_login_didLoad");
    }

    /**
     * 登录页点击登录
     */
    public static void loginSure() {
        UAUtils.umengAnalytics("login_login");
    }

    /**
     * 登录页登录成功
     */
    public static void loginSuccess() {
        UAUtils.umengAnalytics("login_login_succeed");
    }

    /**
     * 验证码登录页微信登录
     */
    public static void loginCodeWeChat() {
        // The code-login page logs its own quick-login ids with a "code_login_" prefix, kept apart
        // from those logged on the main login page.
        UAUtils.umengAnalytics("code_login_fast_login_weixin");
    }

    /**
     * 验证码登录页qq登录
     */
    public static void loginCodeQQ() {
        UAUtils.umengAnalytics("code_login_fast_login_qq");
    }

    /**
     * 验证码登录加载页面
     */
    public static void loginCodeOnCreate() {
        UAUtils.umengAnalytics("code_login_didLoad");
    }

    /**
     * 验证码登录页点击确认登录
     */
    public static void loginCodeSure() {
        UAUtils.umengAnalytics("code_login_confirm");
    }

    /**
     * 验证码登录成功
     */
    public static void loginCodeSuccess() {
        UAUtils.umengAnalytics("code_login_succeed");
    }

    /**
     * 注册页加载页面
     */
    public static void registerOnCreate() {
        // Registration follows the same load, tap and success pattern, using the
        // "register_register" stem.
        UAUtils.umengAnalytics("register_register_didLoad");
    }

    /**
     * 注册页点击确定注册
     */
    public static void registerSure() {
        UAUtils.umengAnalytics("register_register");
    }

    /**
     * 注册页注册成功
     */
    public static void registerSuccess() {
        UAUtils.umengAnalytics("register_register_succeed");
    }

    /**
     * 第三方登录点击
     */
    public static void third() {
        UAUtils.umengAnalytics("third_login_click");
    }

    /**
     * 绑定页面加载
     */
    public static void bindOnCreate() {
        // Phone binding uses "bind_phone_" ids for load, tap and success.
        UAUtils.umengAnalytics("bind_phone_didLoad");
    }

    /**
     * 绑定页面点击确定绑定
     */
    public static void bindSure() {
        UAUtils.umengAnalytics("bind_phone_bind");
    }

    /**
     * 绑定手机号成功
     */
    public static void bindSuccess() {
        UAUtils.umengAnalytics("bind_phone_succeed");
    }

    ////////////////////////////////////////////////// 入口 ////////////////////////////////////////////////

    /**
     * 微信领取直播课程跳转App
     */
    public static void robeLive() {
        // Both entry-point ids start with "wx_get_" and differ only in live versus playback
        // course.
        UAUtils.umengAnalytics("wx_get_live_course_jump_app");
    }

    /**
     * 微信领取回放课程跳转App
     */
    public static void robeReplay() {
        UAUtils.umengAnalytics("wx_get_playback_course_jump_app");
    }

    ////////////////////////////////////////////////// 个人 ////////////////////////////////////////////////

    /**
     * 学习币分享按钮
     */
    public static void personalCoinShare() {
        // Personal-page events share the "mine_main_" prefix; this one adds "study_value_share".
        UAUtils.umengAnalytics("mine_main_study_value_share");
    }

    /**
     * 个人头像
     */
    public static void personalAvatar() {
        UAUtils.umengAnalytics("mine_main_avatar");
    }

    /**
     * 我的报名
     */
    public static void personalEnroll() {
        // personalEnroll logs "mine_main_signup".
        UAUtils.umengAnalytics("mine_main_signup");
    }

    /**
     * 我的收藏
     */
    public static void personalCollect() {
        UAUtils.umengAnalytics("mine_main_collect");
    }

    /**
     * 我的学习币
     */
    public static void personalCoin() {
        UAUtils.umengAnalytics("mine_main_study_value");
    }

    /**
     * 我的学习币商品
     */
    public static void personalCoinShop() {
        UAUtils.umengAnalytics("mine_main_study_value_shop");
    }

    /**
     * 观看历史
     */
    public static void personalWatch() {
        UAUtils.umengAnalytics("mine_main_watch_history");
    }

    /**
     * 下载记录
     */
    public static void personalDownload() {
        UAUtils.umengAnalytics("mine_main_download_history");
    }

    /**
     * 分社
     */
    public static void personalBranch() {
        UAUtils.umengAnalytics("mine_main_branch");
    }

    /**
     * 已买到的课程
     */
    public static void personalBought() {
        // personalBought logs "mine_main_buy_history", not an id built from "bought".
        UAUtils.umengAnalytics("mine_main_buy_history");
    }

    /**
     * 学习币排行榜
     */
    public static void personalStudyRank() {
        // Logged from the personal page. The studyRank methods below log from the ranking page
        // itself, under "learn_rank_".
        UAUtils.umengAnalytics("mine_main_learn_rank");
    }

    /**
     * 兑换码
     */
    public static void personalCode() {
        UAUtils.umengAnalytics("mine_main_exchange_code");
    }

    /**
     * 我的笔记
     */
    public static void personalNote() {
        // personalNote logs "mine_main_my_tiny_homework"; the id names the feature differently
        // from the method.
        UAUtils.umengAnalytics("mine_main_my_tiny_homework");
    }

    /**
     * 设置
     */
    public static void personalSet() {
        UAUtils.umengAnalytics("mine_main_setting");
    }

    /**
     * 个人页-切换 app 模式
     */
    public static void changeAppModel() {
        // Logs the mode switch without the mode that was chosen.
        UAUtils.umengAnalytics("change_app_model");
    }

    /**
     * 个人页-加入会员
     */
    public static void personalJoin() {
        // Join and renew on the personal page use "personal_" ids, separate from both the "join_"
        // and "mine_main_" families.
        UAUtils.umengAnalytics("personal_join");
    }

    /**
     * 个人页-会员续费
     */
    public static void personalRenew() {
        UAUtils.umengAnalytics("personal_renew");
    }

    /**
     * 历史记录-报名 tab
     */
    public static void historyEnroll() {
        // Each history tab has its own id, so tab changes can be counted per tab.
        UAUtils.umengAnalytics("history_enroll");
    }

    /**
     * 历史记录-已购 tab
     */
    public static void historyBuy() {
        UAUtils.umengAnalytics("history_buy");
    }

    /**
     * 历史记录-观看 tab
     */
    public static void historyWatch() {
        UAUtils.umengAnalytics("history_watch");
    }

    ////////////////////////////////////////////////// 学习币排行 ////////////////////////////////////////////////

    /**
     * 学习币页面-领取奖励
     */
    public static void studyRankCoinAward() {
        UAUtils.umengAnalytics("learn_rank_reward");
    }

    /**
     * 学习币页面-如何获取学习币
     */
    public static void studyRankGet() {
        UAUtils.umengAnalytics("learn_rank_get_study_value");
    }

    /**
     * 学习币页面-分享
     */
    public static void studyRankShare() {
        UAUtils.umengAnalytics("learn_rank_study_value_share");
    }

    ////////////////////////////////////////////////// 下载选择界面 ////////////////////////////////////////////////

    /**
     * 视频格式
     */
    public static void downloadChooseVideo() {
        // The format chosen in the download picker is carried by the id itself; video and audio
        // each have one.
        UAUtils.umengAnalytics("download_choose_download_video");
    }

    /**
     * 音频格式
     */
    public static void downloadChooseAudio() {
        UAUtils.umengAnalytics("download_choose_download_audio");
    }

    /**
     * 任务列表
     */
    public static void downloadChooseTask() {
        UAUtils.umengAnalytics("download_choose_check_all_task");
    }

    /**
     * 下载完成列表
     */
    public static void downloadChooseFinish() {
        // Though grouped with the picker, this method logs an item in the finished-downloads list,
        // under "download_finished_list_item".
        UAUtils.umengAnalytics("download_finished_list_item");
    }

    ////////////////////////////////////////////////// 文章笔记 ////////////////////////////////////////////////

    /**
     * 笔记
     */
    public static void artNoteTab() {
        UAUtils.umengAnalytics("article_note_tab");
    }

    /**
     * 笔记列表项
     */
    public static void artNoteItem() {
        UAUtils.umengAnalytics("article_note_list_item");
    }

    /**
     * 文章深读
     */
    public static void artDeepTab() {
        UAUtils.umengAnalytics("article_deep_tab");
    }

    ////////////////////////////////////////////////// 课程专区 ////////////////////////////////////////////////

    /**
     * 课程专区
     */
    public static void courseTab() {
        UAUtils.umengAnalytics("course_main_tab");
    }

    /**
     * 课程专区搜索
     */
    public static void courseTabSearch() {
        UAUtils.umengAnalytics("course_main_search");
    }

    /**
     * 课程专区-按时间排序
     */
    public static void courseMainTimeSort() {
        // Time sorting and hot sorting are two ids, so the chosen sort is known without a
        // parameter.
        UAUtils.umengAnalytics("course_main_time_sort");
    }

    /**
     * 课程专区-按热度排序
     */
    public static void courseMainHotSort() {
        UAUtils.umengAnalytics("course_main_hot_sort");
    }

    /**
     * 课程专区-直播报名入口
     */
    public static void courseMainLiveSignup() {
        UAUtils.umengAnalytics("course_main_live_signup");
    }

    /**
     * 直播报名列表-点击某一项
     */
    public static void courseMainLiveSignupListItem() {
        UAUtils.umengAnalytics("course_main_live_signup_list_item");
    }

    /**
     * 课程专区-课程表入口
     */
    public static void courseTabSchedule() {
        // The schedule entry logs "course_tab_schedule", not a "course_main_" id like its
        // neighbours.
        UAUtils.umengAnalytics("course_tab_schedule");
    }

    /**
     * 课程专区-观看历史入口
     */
    public static void courseMainWatchHistory() {
        UAUtils.umengAnalytics("course_main_watch_history");
    }

    /**
     * 课程列表-点击某门课程
     */
    public static void courseListItem() {
        // Both courseListItem overloads send "course_list_item". Calls with and without a map are
        // counted under one id and differ only in the extra fields.
        UAUtils.umengAnalytics("course_list_item");
    }

    /**
     * 课程列表-点击某门课程（带参数）
     */
    public static void courseListItem(HashMap<String, String> exPara) {
        // exPara is passed on as given. A null map is accepted and behaves like the no-argument
        // overload.
        UAUtils.umengAnalytics("course_list_item", exPara);
    }

    /**
     * 课程列表-点击视频按钮
     */
    public static void courseMainCourseListVideo() {
        // Sends the same id with or without parameters, as courseListItem does; only the attached
        // entries tell the two call paths apart.
        UAUtils.umengAnalytics("course_main_course_list_video");
    }

    /**
     * 课程列表-点击视频按钮（带参数）
     */
    public static void courseMainCourseListVideo(HashMap<String, String> exPara) {
        // The caller's map is only read. createPara and umengAnalytics each copy its entries, so
        // changing the map after this call does not alter what was sent or stored.
        UAUtils.umengAnalytics("course_main_course_list_video", exPara);
    }

    /**
     * 课程列表-点击音频按钮
     */
    public static void courseMainCourseListAudio() {
        UAUtils.umengAnalytics("course_main_course_list_audio");
    }

    /**
     * 课程列表-点击音频按钮（带参数）
     */
    public static void courseMainCourseListAudio(HashMap<String, String> exPara) {
        UAUtils.umengAnalytics("course_main_course_list_audio", exPara);
    }

    /**
     * 课程列表-点击文稿按钮
     */
    public static void courseMainCourseListArticle() {
        UAUtils.umengAnalytics("course_main_course_list_article");
    }

    /**
     * 课程列表-点击文稿按钮（带参数）
     */
    public static void courseMainCourseListArticle(HashMap<String, String> exPara) {
        UAUtils.umengAnalytics("course_main_course_list_article", exPara);
    }

    /**
     * 音频列表-点击某一项
     */
    public static void audioListItem() {
        // Three audio-list events sit together: item in the list, item in the tab list, and play.
        UAUtils.umengAnalytics("audio_list_item");
    }

    /**
     * 音频 tab 列表-点击某一项
     */
    public static void audioListTabItem() {
        UAUtils.umengAnalytics("audio_list_tab_item");
    }

    /**
     * 音频列表-点击播放
     */
    public static void audioListPlay() {
        UAUtils.umengAnalytics("audio_list_play");
    }

    /**
     * 课程表-选择顶部分类
     */
    public static void scheduleCouseTopBranch(HashMap<String, String> exPara) {
        // The selected top branch can only arrive through exPara, because this event has no
        // overload without a map.
        UAUtils.umengAnalytics("schedule_couse_top_branch", exPara);
    }

    /**
     * 课程表-点击课程
     */
    public static void scheduleList() {
        UAUtils.umengAnalytics("schedule_list");
    }

    ////////////////////////////////////////////////// 音频控制条 ////////////////////////////////////////////////

    /**
     * 课程分类首页上滑
     */
    public static void audioShowCourseMain() {
        // For each page it appears on, the audio-bar section logs a "_slip_show" id and a
        // "_slip_click" id; this call is the show side for the course main page.
        UAUtils.umengAnalytics("audio_noti_course_main_slip_show");
    }

    /**
     * 学习首页上滑
     */
    public static void audioShowStudyMain() {
        UAUtils.umengAnalytics("audio_noti_learn_main_slip_show");
    }

    /**
     * 已下载课程列表
     */
    public static void audioShowDownloadCourse() {
        UAUtils.umengAnalytics("audio_noti_download_course_slip_show");
    }

    /**
     * 下载任务列表
     */
    public static void audioShowDownload() {
        UAUtils.umengAnalytics("audio_noti_download_slip_show");
    }

    /**
     * 个人主页
     */
    public static void audioShowPersonal() {
        UAUtils.umengAnalytics("audio_noti_mine_slip_show");
    }

    /**
     * 回放上滑
     */
    public static void audioNotiPlaybackSlipClick() {
        UAUtils.umengAnalytics("audio_noti_playback_slip_click");
    }

    /**
     * 个人主页
     */
    public static void audioClickedPersonal() {
        // Click-side counterpart of audioShowPersonal. Comparing the two counts gives the share of
        // shown bars that were tapped.
        UAUtils.umengAnalytics("audio_noti_mine_slip_click");
    }

    /**
     * 下载任务列表
     */
    public static void audioClickedDownload() {
        UAUtils.umengAnalytics("audio_noti_download_slip_click");
    }

    /**
     * 已下载课程列表
     */
    public static void audioClickedDownloadCourse() {
        UAUtils.umengAnalytics("audio_noti_download_course_slip_click");
    }

    /**
     * 学习首页上滑
     */
    public static void audioClickedStudyMain() {
        UAUtils.umengAnalytics("audio_noti_learn_main_slip_click");
    }

    /**
     * 课程分类首页上滑
     */
    public static void audioClickedCourseMain() {
        UAUtils.umengAnalytics("audio_noti_course_main_slip_click");
    }

    ////////////////////////////////////////////////// 预约 ////////////////////////////////////////////////

    /**
     * 通知
     */
    public static void liveOrder() {
        // liveOrder logs "live_bespeak_bespeak".
        UAUtils.umengAnalytics("live_bespeak_bespeak");
    }

    ////////////////////////////////////////////////// 课程相关 ////////////////////////////////////////////////

    /**
     * 课程详情页面展示
     */
    public static void classDetailShow() {
        UAUtils.umengAnalytics("class_detail_show");
    }

    /**
     * 课程详情页面，预约提醒/收藏，讲师/加微号的上传通讯录弹出框的展示
     */
    public static void classDetailAddressBook() {
        // One id covers every place the address-book dialog is shown on the detail page; which
        // trigger opened it is not attached.
        UAUtils.umengAnalytics("class_detail_address_book");
    }

    /**
     * 直播怎么看，直播报名弹框点击图片的跳转
     */
    public static void classDetailPictureItem() {
        UAUtils.umengAnalytics("class_detail_picture_item");
    }

    ////////////////////////////////////////////////// 文章 ////////////////////////////////////////////////

    /**
     * 文章详情页展示
     */
    public static void articleDetailPageShow() {
        UAUtils.umengAnalytics("article_detail_page_show");
    }

    /**
     * 文章详情页收藏
     */
    public static void articleDetailPageCollect() {
        UAUtils.umengAnalytics("article_detail_collect");
    }

    /**
     * 文章详情页分享
     */
    public static void articleDetailPageShare() {
        UAUtils.umengAnalytics("article_detail_share");
    }

    /**
     * 文章详情页发布评论
     */
    public static void articleDetailPageComment() {
        UAUtils.umengAnalytics("article_detail_publish_comment");
    }

    ////////////////////////////////////////////////// 回放 ////////////////////////////////////////////////

    /**
     * 回放课程的课程内容笔记列表的点击
     */
    public static void courseBackplayIntroNoteItem() {
        // Sends "course_backplay_note_item", the same id that courseBackplayNoteItem sends, so
        // taps through either method are counted together in both sinks.
        UAUtils.umengAnalytics("course_backplay_note_item");
    }

    /**
     * 回放课程的目录列表的点击
     */
    public static void courseBackplayCatalogueItem() {
        UAUtils.umengAnalytics("course_backplay_catalogue_item");
    }

    /**
     * 回放课程评论
     */
    public static void courseBackplayComment() {
        // Logs "course_backplay_publish_comment", whereas the article counterpart logs
        // "article_detail_publish_comment".
        UAUtils.umengAnalytics("course_backplay_publish_comment");
    }

    /**
     * 回放课程PPT列表的点击次数
     */
    public static void courseBackplayPptItem() {
        UAUtils.umengAnalytics("course_backplay_ppt_item");
    }

    /**
     * 回放课程PPT下载次数
     */
    public static void courseBackplayPptDownload() {
        UAUtils.umengAnalytics("course_backplay_ppt_download");
    }

    /**
     * 回放课程PPT分享次数
     */
    public static void courseBackplayPptShare() {
        UAUtils.umengAnalytics("course_backplay_ppt_share");
    }

    /**
     * 回放页-简介 tab
     */
    public static void courseBackplayIntroductionTab() {
        // The replay page has one id per tab: introduction, PPT, note and exercise.
        UAUtils.umengAnalytics("course_backplay_introduction_tab");
    }

    /**
     * 回放页-PPT tab
     */
    public static void courseBackplayPptTab() {
        UAUtils.umengAnalytics("course_backplay_ppt_tab");
    }

    /**
     * 回放页-笔记 tab
     */
    public static void courseBackplayNoteTab() {
        UAUtils.umengAnalytics("course_backplay_note_tab");
    }

    /**
     * 回放页-题库 tab
     */
    public static void courseBackplayExerciseTab() {
        UAUtils.umengAnalytics("course_backplay_exercise_tab");
    }

    /**
     * 回放页-点击课程简介
     */
    public static void courseBackplayIntroduction() {
        UAUtils.umengAnalytics("course_backplay_introduction");
    }

    /**
     * 回放页笔记-点击某条笔记
     */
    public static void courseBackplayNoteItem() {
        // Sends the same id as courseBackplayIntroNoteItem above.
        UAUtils.umengAnalytics("course_backplay_note_item");
    }

    /**
     * 回放页笔记-写笔记
     */
    public static void courseBackplayNotePublish() {
        UAUtils.umengAnalytics("course_backplay_note_publish");
    }

    /**
     * 回放页-点击推荐课程
     */
    public static void courseBackplayRecommend(HashMap<String, String> exPara) {
        // The recommended-course details come only from exPara; a null map records the tap without
        // course information.
        UAUtils.umengAnalytics("course_backplay_recommend", exPara);
    }

    ////////////////////////////////////////////////// 音频控制 ////////////////////////////////////////////////
    /**
     * 页面展示量（PV）
     */
    public static void audioControlShow() {
        // Each call logs one show event, so repeated calls while the page stays open each add to
        // the count.
        UAUtils.umengAnalytics("audio_control_page_show");
    }

    /**
     * 「详情」点击量
     */
    public static void audioControlDetail() {
        UAUtils.umengAnalytics("audio_control_page_detail");
    }

    /**
     * 后退秒数点击次数
     */
    public static void audioControlBack() {
        // Back and forward seek taps log fixed ids; the number of seconds skipped is not sent.
        UAUtils.umengAnalytics("audio_control_page_back_seconds");
    }

    /**
     * 前进秒数点击次数
     */
    public static void audioControlForward() {
        UAUtils.umengAnalytics("audio_control_page_forward_seconds");
    }

    /**
     * 上一集点击量
     */
    public static void audioControlLast() {
        UAUtils.umengAnalytics("audio_control_page_last_episode");
    }

    /**
     * 下一集点击量
     */
    public static void audioControlNext() {
        UAUtils.umengAnalytics("audio_control_page_next_episode");
    }

    /**
     * 播放按钮点击量
     */
    public static void audioControlPlay() {
        // These on-screen play and pause ids differ from the "audio_control_remote_" ids further
        // down, which keeps in-app taps apart from remote controls.
        UAUtils.umengAnalytics("audio_control_page_play");
    }

    /**
     * 暂停按钮点击量
     */
    public static void audioControlPause() {
        UAUtils.umengAnalytics("audio_control_page_pause");
    }

    /**
     * 播放列表的每课点击量
     */
    public static void audioControlListItem() {
        UAUtils.umengAnalytics("audio_control_page_playlist_item");
    }

    /**
     * 列表中每课下载按钮点击量
     */
    public static void audioControlListDownLoad() {
        UAUtils.umengAnalytics("audio_control_page_playlist_download_item");
    }

    ///////////////////////////////////////////////// 设置 /////////////////////////////////////////////////
    /**
     * 我的->设置->帮助反馈
     */
    public static void setFeedBack() {
        UAUtils.umengAnalytics("mine_setting_help_and_feedback");
    }

    /**
     * 我的->设置->清除缓存
     */
    public static void setClearCache() {
        UAUtils.umengAnalytics("mine_setting_clear_cache");
    }

    ///////////////////////////////////////////////// 直播 /////////////////////////////////////////////////
    /**
     * 分享互动文字
     */
    public static void liveWordShare() {
        // Extends the "live_chat_words" id used by liveWords with "_share".
        UAUtils.umengAnalytics("live_chat_words_share");
    }

    /**
     * 下载互动文字
     */
    public static void liveWordDownLoad() {
        UAUtils.umengAnalytics("live_chat_words_download");
    }

    /**
     * 打赏支付成功
     */
    public static void livePaySuccess() {
        // Payment success has its own id, separate from "live_reward_pay", so taps on pay can be
        // compared with completed payments.
        UAUtils.umengAnalytics("live_reward_pay_success");
    }

    ///////////////////////////////////////////////// 页面展示量 /////////////////////////////////////////////////
    /**
     * 普通直播间
     */
    public static void liveShow() {
        // Page-show ids end in "_page_show". Like every other event here, they are stored locally
        // with the "click" model type.
        UAUtils.umengAnalytics("live_play_page_show");
    }

    /**
     * 直通车直播间
     */
    public static void liveAdvanceShow() {
        UAUtils.umengAnalytics("live_advance_play_page_show");
    }

    /**
     * 报名
     */
    public static void signShow() {
        // signShow logs "course_detail_signup_page_show".
        UAUtils.umengAnalytics("course_detail_signup_page_show");
    }

    /**
     * 回放
     */
    public static void replayShow() {
        UAUtils.umengAnalytics("course_playback_page_show");
    }

    /**
     * 会员支付成功弹窗
     */
    public static void joinPaySuccess() {
        UAUtils.umengAnalytics("join_us_pay_success");
    }

    ///////////////////////////////////////////////// 题库 /////////////////////////////////////////////////

    /**
     * 题库首页
     */
    public static void learnMainExerciseStateCourse(HashMap<String, String> exPara) {
        // Whatever state or course detail this event needs must be in exPara; the id alone names
        // only the page.
        UAUtils.umengAnalytics("learn_main_exercise_state_course", exPara);
    }

    /**
     * 题目列表
     */
    public static void exerciseQuestionListItem() {
        UAUtils.umengAnalytics("exercise_question_list_item");
    }

    /**
     * 题库详情页
     */
    public static void exerciseQuestionDetailTimeSort(HashMap<String, String> exPara) {
        UAUtils.umengAnalytics("exercise_question_detail_time_sort", exPara);
    }

    /**
     * 点赞
     */
    public static void exerciseQuestionDetailExercisePraise(HashMap<String, String> exPara) {
        // This praise on the question detail page takes a map. exerciseDetailExercisePraise below
        // takes none and logs a different id.
        UAUtils.umengAnalytics("exercise_question_detail_exercise_praise", exPara);
    }

    /**
     * 题目item
     */
    public static void exerciseQuestionDetailExerciseItem(HashMap<String, String> exPara) {
        UAUtils.umengAnalytics("exercise_question_detail_exercise_item", exPara);
    }

    /**
     * 题目介绍-训练营标题点击量
     */
    public static void exerciseDetailCourseTitleClick() {
        UAUtils.umengAnalytics("exercise_detail_course_title_click");
    }

    /**
     * 题目介绍-开始做题按钮点击量
     */
    public static void exerciseDetailStartRule() {
        // exerciseDetailStartRule logs "exercise_detail_start_rule".
        UAUtils.umengAnalytics("exercise_detail_start_rule");
    }

    /**
     * 题目介绍-点赞按钮点击量（已做题后）
     */
    public static void exerciseDetailExercisePraise() {
        UAUtils.umengAnalytics("exercise_detail_exercise_praise");
    }

    /**
     * 题目介绍-评论按钮点击量
     */
    public static void exerciseDetailExerciseComment() {
        UAUtils.umengAnalytics("exercise_detail_exercise_comment");
    }

    /**
     * 题目介绍-评论发表按钮点击
     */
    public static void exerciseDetailPublishComment() {
        UAUtils.umengAnalytics("exercise_detail_publish_comment");
    }

    /**
     * 题目介绍-分享按钮点击量
     */
    public static void exerciseDetailExerciseShare() {
        UAUtils.umengAnalytics("exercise_detail_exercise_share");
    }

    /**
     * 题目介绍-评论点赞按钮点击
     */
    public static void exerciseDetailCommentPraise() {
        UAUtils.umengAnalytics("exercise_detail_comment_praise");
    }

    /**
     * 保存晒题图分享多张编辑完成的点击关闭按钮
     */
    public static void exerciseShareExerciseClose() {
        // Close and share on the finished share-image editor are two ids.
        UAUtils.umengAnalytics("exercise_share_exercise_close");
    }

    /**
     * 保存晒题图分享多张编辑完成的点击分享按钮
     */
    public static void exerciseShareExerciseShare() {
        UAUtils.umengAnalytics("exercise_share_exercise_share");
    }

    /**
     * 题目详情评论-复制
     */
    public static void exerciseDetailCommentCopy() {
        UAUtils.umengAnalytics("exercise_detail_comment_copy");
    }

    /**
     * 题目详情评论-删除
     */
    public static void exerciseDetailCommentDelete() {
        UAUtils.umengAnalytics("exercise_detail_comment_delete");
    }

    ////////////////////////////////////////////////// APP内通知 ////////////////////////////////////////////////
    /**
     * app内通知消息list点击量
     */
    public static void mineMainNotifyListItem(HashMap<String, String> exPara) {
        // The details of the notification list item are carried only by exPara.
        UAUtils.umengAnalytics("mine_main_notify_list_item", exPara);
    }

    /**
     * 进入消息列表的点击量
     */
    public static void mineMainNotifyButton() {
        UAUtils.umengAnalytics("mine_main_notify_button");
    }

    /**
     * 学习档案页的点击量
     */
    public static void mineMainDegreeInfo() {
        // mineMainDegreeInfo logs "mine_main_degree_info".
        UAUtils.umengAnalytics("mine_main_degree_info");
    }
    ////////////////////////////////////////////////// 学习币支付 ////////////////////////////////////////////////
    /**
     * 回放点击课程详情出现支付界面选择支付方式学习币打开UA 此UA与支付弹窗绑定
     */
    public static void courseBackplayPayChannelStudyValue() {
        // Study-value payment and money payment each log channel, button and success, so the six
        // methods here form two three-step funnels.
        UAUtils.umengAnalytics("course_backplay_pay_channel_study_value");
    }

    /**
     * 支付界面，使用学习币支付的“开通”按钮点击量
     */
    public static void courseBackplayStudyValuePayButton() {
        UAUtils.umengAnalytics("course_backplay_study_value_pay_button");
    }

    /**
     * 回放学习币的支付成功
     */
    public static void courseBackplayStudyValuePaySuccess() {
        UAUtils.umengAnalytics("course_backplay_study_value_pay_success");
    }

    /**
     * 回放点击课程详情出现支付界面选择支付方式人民币打开UA 此UA与支付弹窗绑定
     */
    public static void courseBackplayPayChannelMoney() {
        UAUtils.umengAnalytics("course_backplay_pay_channel_money");
    }

    /**
     * 人民币支付点击立即支付
     */
    public static void courseBackplayMoneyPayButton() {
        UAUtils.umengAnalytics("course_backplay_money_pay_button");
    }

    /**
     * 人民币支付成功回调
     */
    public static void courseBackplayMoneyPaySuccess() {
        UAUtils.umengAnalytics("course_backplay_money_pay_success");
    }

    ////////////////////////////////////////////////// 学程兑换 ////////////////////////////////////////////////
    /**
     * 学程兑换-我的学程-查看学程规则
     */
    public static void creditMyDegreeRule() {
        // Credit events share the "credit_" prefix, followed by "my_degree" for the record page.
        UAUtils.umengAnalytics("credit_my_degree_rule");
    }

    /**
     * 学程兑换-我的学程-学程证书
     */
    public static void creditMyDegreeCerificate() {
        UAUtils.umengAnalytics("credit_my_degree_cerificate");
    }

    /**
     * 学程兑换-我的学程-学程记录tab切换
     */
    public static void creditMyDegreeRecordTab() {
        UAUtils.umengAnalytics("credit_my_degree_record_tab");
    }

    /**
     * 学程兑换-我的学程-学程记录列表点击
     */
    public static void creditMyDegreeRecordListItem() {
        UAUtils.umengAnalytics("credit_my_degree_record_list_item");
    }

    /**
     * 学程兑换-我的学程-点击兑换课程
     */
    public static void creditMyDegreeStudyValueShop() {
        UAUtils.umengAnalytics("credit_my_degree_study_value_shop");
    }

    /**
     * 学程兑换-赚取学程 tab
     */
    public static void creditMyDegreeEarnDegreeTab() {
        UAUtils.umengAnalytics("credit_my_degree_earn_degree_tab");
    }

    /**
     * 学程兑换-赚取学程-点击列表项
     */
    public static void creditMyDegreeEarnDegreeListItem() {
        UAUtils.umengAnalytics("credit_my_degree_earn_degree_list_item");
    }

    /**
     * 学程兑换-赚取学分-立即加入
     */
    public static void creditMyDegreeEarnCreditJoinUs() {
        // The two join-us ids come from different tabs of the same page, so the entry point is
        // known from the id.
        UAUtils.umengAnalytics("credit_my_degree_earn_credit_join_us");
    }

    /**
     * 学程兑换-学程记录-立即加入
     */
    public static void creditMyDegreeRecordJoinUs() {
        UAUtils.umengAnalytics("credit_my_degree_record_join_us");
    }

    /**
     * 获得学分卡片-分享
     */
    public static void creditObtainCreditShare() {
        UAUtils.umengAnalytics("credit_obtain_credit_share");
    }

    /**
     * 获得学程卡片-分享
     */
    public static void creditObtainDegreeShare() {
        UAUtils.umengAnalytics("credit_obtain_degree_share");
    }

    /**
     * 付费页面统计付款按钮被点击的次数
     */
    public static void joinUsPayPagePayButton() {
        // The pay-button and page-show ids share "join_us_pay_page_", so the show count can serve
        // as the base for the button count.
        UAUtils.umengAnalytics("join_us_pay_page_pay_button");
    }

    /**
     * 付费页面统计进入页面的次数
     */
    public static void joinUsPayPageShow() {
        UAUtils.umengAnalytics("join_us_pay_page_show");
    }

    /**
     * 我的-设置-退出登录
     */
    public static void mineMainSettingLogout() {
        UAUtils.umengAnalytics("mine_main_setting_logout");
    }

    /**
     * 云课-投影回放
     */
    public static void projectorReplay() {
        // Projection ids start with "projector_". This replay id has no "_back", while the later
        // replay device and success ids do.
        UAUtils.umengAnalytics("projector_replay");
    }

    /**
     * 云课-投影回放界面按钮点击量
     */
    public static void projectorChooseDevice() {
        UAUtils.umengAnalytics("projector_choose_device");
    }

    /**
     * 题库列表-开始做题
     */
    public static void exerciseQuestionDetailBeginExercise(HashMap<String, String> exPara) {
        UAUtils.umengAnalytics("exercise_question_detail_begin_exercise", exPara);
    }

    /**
     * 音频远程控制播放
     */
    public static void audioControlRemotePlay() {
        // Remote-control events use one id per action and carry no position or track data.
        UAUtils.umengAnalytics("audio_control_remote_play");
    }

    /**
     * 音频远程控制暂停
     */
    public static void audioControlRemotePause() {
        UAUtils.umengAnalytics("audio_control_remote_pause");
    }

    /**
     * 音频远程控制上一曲
     */
    public static void audioControlRemotePreviousTrack() {
        UAUtils.umengAnalytics("audio_control_remote_previous_track");
    }

    /**
     * 音频远程控制下一曲
     */
    public static void audioControlRemoteNextTrack() {
        UAUtils.umengAnalytics("audio_control_remote_next_track");
    }

    /**
     * 音频远程控制调整播放进度
     */
    public static void audioControlRemoteChangePosition() {
        UAUtils.umengAnalytics("audio_control_remote_change_position");
    }

    /**
     * 启动页展示
     */
    public static void screenLaunchShow(HashMap<String, String> exPara) {
        // The launch-screen show event takes exPara, while enter and skip take none.
        UAUtils.umengAnalytics("screen_launch_show", exPara);
    }

    /**
     * 启动页进入
     */
    public static void screenLaunchEnter() {
        UAUtils.umengAnalytics("screen_launch_enter");
    }

    /**
     * 启动页跳过
     */
    public static void screenLaunchSkip() {
        UAUtils.umengAnalytics("screen_launch_skip");
    }

    /**
     * 新手引导展示
     */
    public static void operateTipShow(HashMap<String, String> exPara) {
        UAUtils.umengAnalytics("operate_tip_show", exPara);
    }

    /**
     * 新手指引进入
     */
    public static void operateTipEnter() {
        UAUtils.umengAnalytics("operate_tip_enter");
    }

    /**
     * 音频播放页切换倍速
     */
    public static void audioControlPageChangeRate(HashMap<String, String> exPara) {
        // The new rate is expected in exPara; the id alone only says that the rate changed.
        UAUtils.umengAnalytics("audio_control_page_change_rate", exPara);
    }

    /**
     * 回放视频打开倍速
     */
    public static void courseBackplayOpenRate() {
        // Opening the rate menu and choosing a rate log separate ids.
        UAUtils.umengAnalytics("course_backplay_open_rate");
    }

    /**
     * 回放视频切换倍速
     */
    public static void courseBackplayChangeRate(HashMap<String, String> exPara) {
        UAUtils.umengAnalytics("course_backplay_change_rate", exPara);
    }

    /**
     * 直播PPT点击展示
     */
    public static void livePptClickShow() {
        UAUtils.umengAnalytics("live_ppt_click_show");
    }

    /**
     * 分享课程PPT
     */
    public static void livePptShare() {
        UAUtils.umengAnalytics("live_ppt_share");
    }

    /**
     * 直播投影
     */
    public static void projectorLive() {
        UAUtils.umengAnalytics("projector_live");
    }

    /**
     * 直播投影选择投影设备
     */
    public static void projectorLiveChooseDevice() {
        UAUtils.umengAnalytics("projector_live_choose_device");
    }

    /**
     * 直播投影搜索结果中选择设备
     */
    public static void projectorLiveSearchResultDevice() {
        // Live and replay search-result choices share the stem "search_result_device", with "live"
        // or "back" in between.
        UAUtils.umengAnalytics("projector_live_search_result_device");
    }

    /**
     * 回放投影搜索结果中选择设备
     */
    public static void projectorBackSearchResultDevice() {
        UAUtils.umengAnalytics("projector_back_search_result_device");
    }

    /**
     * 直播成功投影到设备
     */
    public static void projectorLiveSuccess() {
        UAUtils.umengAnalytics("projector_live_success");
    }

    /**
     * 回放视频成功投影到设备
     */
    public static void projectorBackSuccess() {
        UAUtils.umengAnalytics("projector_back_success");
    }

    /**
     * 文章详情页点击评论框
     */
    public static void articleDetailCommentSpeak() {
        // Tapping a comment box logs a "_comment_speak" id on article, course and exercise pages
        // alike, with the page named in the prefix.
        UAUtils.umengAnalytics("article_detail_comment_speak");
    }

    /**
     * 回放课程详情页点击评论框
     */
    public static void courseDetailCommentSpeak() {
        UAUtils.umengAnalytics("course_detail_comment_speak");
    }

    /**
     * 题目介绍评论框
     */
    public static void exerciseDetailCommentSpeak() {
        UAUtils.umengAnalytics("exercise_detail_comment_speak");
    }

    /**
     * 文章详情页评论点赞
     */
    public static void articleDetailCommentLike() {
        UAUtils.umengAnalytics("article_detail_comment_like");
    }

    /**
     * 回放课程评论点赞
     */
    public static void courseDetailCommentLike() {
        UAUtils.umengAnalytics("course_detail_comment_like");
    }

    /**
     * 文章详情页点击回复按钮
     */
    public static void articleDetailCommentReply() {
        UAUtils.umengAnalytics("article_detail_comment_reply");
    }

    /**
     * 回放课程评论点击回复
     */
    public static void courseDetailCommentReply() {
        UAUtils.umengAnalytics("course_detail_comment_reply");
    }

    /**
     * 题目介绍评论框回复
     */
    public static void exerciseDetailCommentReply() {
        UAUtils.umengAnalytics("exercise_detail_comment_reply");
    }

    /**
     * 回放课程回复回复按钮
     */
    public static void courseDetailCommentReplyReply() {
        // A reply to a reply adds "_reply_reply" to the page's comment id.
        UAUtils.umengAnalytics("course_detail_comment_reply_reply");
    }

    /**
     * 题目介绍回复回复按钮
     */
    public static void exerciseDetailCommentReplyReply() {
        UAUtils.umengAnalytics("exercise_detail_comment_reply_reply");
    }

    /**
     * 文章详情评论下展示详情页点击评论点赞等（评论详情页打开）
     */
    public static void articleDetailCommentDetailComment(HashMap<String, String> exPara) {
        // Comment-detail openings take exPara, so the caller can attach which action opened the
        // page; the id names only the source page.
        UAUtils.umengAnalytics("article_detail_comment_detail_comment", exPara);
    }

    /**
     * 课程介绍评论下展示详情页点击评论点赞等（评论详情页打开）
     */
    public static void courseDetailCommentDetailComment(HashMap<String, String> exPara) {
        UAUtils.umengAnalytics("course_detail_comment_detail_comment", exPara);
    }

    /**
     * 题目介绍评论下展示详情页点击评论点赞等（评论详情页打开）
     */
    public static void exerciseDetailCommentDetailComment(HashMap<String, String> exPara) {
        UAUtils.umengAnalytics("exercise_detail_comment_detail_comment", exPara);
    }

    /**
     * 回放课程点击查看详情按钮展示详情页点击评论点赞等（评论详情页打开）
     */
    public static void courseDetailCommentDetailLook(HashMap<String, String> exPara) {
        // The "_look" ids are for the view-details button. The "_comment" ids above cover the
        // other taps that open the same detail page.
        UAUtils.umengAnalytics("course_detail_comment_detail_look", exPara);
    }

    /**
     * 《题目介绍》点击评论详情页查看详情按钮（评论详情页打开）
     */
    public static void exerciseDetailCommentDetailLook(HashMap<String, String> exPara) {
        UAUtils.umengAnalytics("exercise_detail_comment_detail_look", exPara);
    }

    /**
     * 评论详情页点击回复框（评论详情页打开）
     */
    public static void commentReply() {
        // Once inside the comment detail page, ids drop the page prefix and start with "comment_".
        UAUtils.umengAnalytics("comment_reply");
    }

    /**
     * 评论详情页点击回复按钮（评论详情页打开）
     */
    public static void commentReplyReply() {
        UAUtils.umengAnalytics("comment_reply_reply");
    }

    /**
     * 评论详情页删除评论（评论详情页打开）
     */
    public static void commentDeleteComment() {
        UAUtils.umengAnalytics("comment_delete_comment");
    }

    /**
     * 点击第一条评论下的按钮都是进入评论详情页（评论详情页打开）
     */
    public static void commentDetailReply(HashMap<String, String> exPara) {
        UAUtils.umengAnalytics("comment_detail_reply", exPara);
    }

    /**
     * 我的-批改（选项：付费，免费）
     */
    public static void mineExecriseRevise() {
        // No map is passed, so paid and free choices both count under this one id.
        UAUtils.umengAnalytics("mine_execrise_revise");
    }

    /**
     * 我的-点评（选项：付费，评论）
     */
    public static void mineExecriseRemark() {
        UAUtils.umengAnalytics("mine_execrise_remark");
    }

    /**
     * 发布模式字符限制
     */
    public static void exercisePublishExerciseStandard() {
        UAUtils.umengAnalytics("exercise_publish_exercise_standard");
    }

    /**
     * 我的学程中点击论文
     */
    public static void paperMyDegreeClick(HashMap<String, String> exPara) {
        UAUtils.umengAnalytics("paper_my_degree_click", exPara);
    }

    /**
     * 提交作文按钮点击
     */
    public static void paperWriteCommit() {
        UAUtils.umengAnalytics("paper_write_commit");
    }

    /**
     * 用户在学习首页点击我的做题痕迹tab
     * @param exPara type(会话类型)
     */
    public static void learnMainExerciseStateExercise(HashMap<String, String> exPara) {
        // exPara is passed on unchanged, so whatever keys the caller uses for the session type
        // reach Umeng and the local extra as they are.
        UAUtils.umengAnalytics("learn_main_exercise_state_exercise", exPara);
    }

    /**
     * 关闭发布题目
     * @param exPara 会话类型
     */
    public static void exercisePublishExerciseClose(HashMap<String, String> exPara) {
        UAUtils.umengAnalytics("exercise_publish_exercise_close", exPara);
    }

    /**
     * 发布题目
     * @param exPara 会话类型
     */
    public static void exercisePublishExercisePublish(HashMap<String, String> exPara) {
        UAUtils.umengAnalytics("exercise_publish_exercise_publish", exPara);
    }

    /**
     * 下载列表页全选按钮点击
     * @param exPara type(会话类型)
     */
    public static void downloadChooseAll(HashMap<String, String> exPara) {
        // Both downloadChooseAll overloads log "download_choose_seleted_all"; the map version only
        // adds extra fields.
        UAUtils.umengAnalytics("download_choose_seleted_all", exPara);
    }

    /**
     * 下载列表页全选按钮点击（不带参数）
     */
    public static void downloadChooseAll() {
        UAUtils.umengAnalytics("download_choose_seleted_all");
    }

    /**
     * 点击某分支题列表项
     */
    public static void learnMainExerciseBranchCell() {
        UAUtils.umengAnalytics("learn_main_exercise_branch_cell");
    }

    /**
     * 点击分支题列表项的热度按钮
     */
    public static void learnMainExerciseBranchCellHot() {
        UAUtils.umengAnalytics("learn_main_exercise_branch_cell_hot");
    }

    /**
     * 点击扩散学习
     */
    public static void learnMainExerciseBranchMore() {
        UAUtils.umengAnalytics("learn_main_exercise_branch_more");
    }

    /**
     * 点击学霸题库的某一项
     */
    public static void learnMainExerciseExcellentCell(String exerciseId) {
        // Builds its own map, so callers pass only the id. The key is "note_id", even though the
        // parameter is named exerciseId.
        HashMap<String, String> extraParam = new HashMap<>();
        // A null exerciseId is still put, as a null value under note_id, because HashMap accepts
        // null values.
        extraParam.put("note_id", exerciseId);
        // The built map goes through createPara for Umeng and is copied again for the local extra.
        UAUtils.umengAnalytics("learn_main_exercise_excellent_cell", extraParam);
    }

    /**
     * 点击学霸题库的某一项的热度按钮
     */
    public static void learnMainExerciseExcellentCellHot() {
        UAUtils.umengAnalytics("learn_main_exercise_excellent_cell_hot");
    }

    /**
     * 点击我的点评tab
     */
    public static void learnMainExerciseTabMyReview() {
        UAUtils.umengAnalytics("learn_main_exercise_tab_my_review");
    }

    /**
     * 点击点评列表某一项
     * @param exPara status(查询评论id)
     */
    public static void exerciseReviewerDetailCell(HashMap<String, String> exPara) {
        UAUtils.umengAnalytics("exercise_reviewer_detail_cell", exPara);
    }

    /**
     * 点击分支题列表某一项
     * @param exPara status(查询评论id)
     */
    public static void exerciseBranchDetailCell(HashMap<String, String> exPara) {
        UAUtils.umengAnalytics("exercise_branch_detail_cell", exPara);
    }

    /**
     * 点击分支题-存我的
     */
    public static void exerciseOverviewSaveSelf() {
        UAUtils.umengAnalytics("exercise_overview_save_self");
    }

    /**
     * 点击题目框
     */
    public static void exercisePublishExerciseQuestion() {
        UAUtils.umengAnalytics("exercise_publish_exercise_question");
    }

    /**
     * 点击解题思路框
     */
    public static void exercisePublishExerciseEditCheats() {
        UAUtils.umengAnalytics("exercise_publish_exercise_edit_cheats");
    }

    /**
     * 【点击去点评】扩散学习——有打分后
     */
    public static void exerciseFinishGotoReview() {
        UAUtils.umengAnalytics("exercise_finish_goto_review");
    }


    /**
     * 修改题目-支付学习币
     * @param exPara type(会话类型)
     */
    public static void exerciseRevisePayStudyValue(HashMap<String, String> exPara) {
        UAUtils.umengAnalytics("exercise_revise_pay_study_value", exPara);
    }

    /**
     * 【点击题目页右上角举报】扩散学习——有打分后
     */
    public static void exerciseDetailExerciseReport() {
        UAUtils.umengAnalytics("exercise_detail_exercise_report");
    }

    /**
     * 【提交举报】扩散学习——有打分后
     * @param exPara 原因选项
     */
    public static void exerciseReportCommit(HashMap<String, String> exPara) {
        // The chosen report reason is read only from exPara.
        UAUtils.umengAnalytics("exercise_report_commit", exPara);
    }

    /**
     * 点击试看
     */
    public static void courseBackPlayTrySee() {
        // courseBackPlayTrySee uses "course_backplay_try_see", while the live counterpart below
        // uses "live_play_try_see".
        UAUtils.umengAnalytics("course_backplay_try_see");
    }

    /**
     * 点击复习
     */
    public static void courseBackPlayReview() {
        // courseBackPlayReview logs "course_backplay_re_view".
        UAUtils.umengAnalytics("course_backplay_re_view");
    }

    ////////////////////////////// 代金券发放 ////////////////////////////////////////////
    /**
     * 回放支付页面展示
     * @param exPara 课程id
     */
    public static void coursePayVoucherShow(HashMap<String, String> exPara) {
        // Voucher show and voucher success both take a map, which carries the course or voucher
        // identifiers.
        UAUtils.umengAnalytics("course_pay_voucher_show", exPara);
    }

    /**
     * 回放支付成功页面展示
     * @param exPara 系列课或周赠券id
     */
    public static void coursePayVoucherSuccess(HashMap<String, String> exPara) {
        UAUtils.umengAnalytics("course_pay_voucher_success", exPara);
    }

    /**
     * 前置广告试看
     */
    public static void livePlayTrySee() {
        UAUtils.umengAnalytics("live_play_try_see");
    }

    /**
     * 前置广告使用代金券观看
     */
    public static void livePlayUseVoucherSee() {
        UAUtils.umengAnalytics("live_play_use_voucher_see");
    }

    /**
     * 前置广告联系客服链接
     */
    public static void livePlayCustomService() {
        UAUtils.umengAnalytics("live_play_custom_service");
    }

    /**
     * 点击新手指引页面的推荐课程图片
     * @param exPara 门类id
     */
    public static void noviceBootRecommendCourseClick(HashMap<String, String> exPara) {
        UAUtils.umengAnalytics("novice_boot_recommend_course_click", exPara);
    }

    /**
     * 点击新手指引页面立即开始按钮
     */
    public static void noviceBootEntranceLead() {
        UAUtils.umengAnalytics("novice_boot_entrance_lead");
    }

    /**
     * 新手指引加入我的学校按钮展示
     */
    public static void noviceBootEntranceSchoolShow() {
        // Showing and tapping the join-school button are two ids, so the tap rate can be computed.
        UAUtils.umengAnalytics("novice_boot_entrance_school_show");
    }

    /**
     * 点击新手指引加入我的学校按钮
     */
    public static void noviceBootEntranceSchoolLead() {
        UAUtils.umengAnalytics("novice_boot_entrance_school_lead");
    }

    /**
     * 点击底部客服按钮
     */
    public static void courseMainCustomServise() {
        UAUtils.umengAnalytics("course_main_custom_servise");
    }

    /**
     * 点击学习币商城列表项
     * @param exPara 商品代金券id
     */
    public static void studyValueShopListItem(HashMap<String, String> exPara) {
        UAUtils.umengAnalytics("study_value_shop_list_item", exPara);
    }

    /**
     * 点击商铺列表立即购买
     */
    public static void studyValueShopBuyVoucher(HashMap<String, String> exPara) {
        // The three purchase steps, buy, next and sure, each take a map, so the caller can attach
        // the same voucher id at every step.
        UAUtils.umengAnalytics("study_value_shop_buy_voucher", exPara);
    }

    /**
     * 点击购买时的下一步
     */
    public static void studyValueShopBuyVoucherNext(HashMap<String, String> exPara) {
        UAUtils.umengAnalytics("study_value_shop_buy_voucher_next", exPara);
    }

    /**
     * 点击购买时的确定
     */
    public static void studyValueShopBuyVoucherSure(HashMap<String, String> exPara) {
        UAUtils.umengAnalytics("study_value_shop_buy_voucher_sure", exPara);
    }

    /**
     * 点击我的中在线客服
     */
    public static void mineMainOnlineServise() {
        UAUtils.umengAnalytics("mine_main_online_servise");
    }

    /**
     * 点击我的中联系客服电话
     */
    public static void mineMainPhoneServise() {
        UAUtils.umengAnalytics("mine_main_phone_servise");
    }

    /**
     * 点击底部续播入口
     */
    public static void mainNotiContinueSlipClick() {
        UAUtils.umengAnalytics("main_noti_continue_slip_click");
    }

    /**
     * 点击底部续播关闭
     */
    public static void mainNotiContinueSlipClose() {
        UAUtils.umengAnalytics("main_noti_continue_slip_close");
    }

    /**
     * 客服系统填写表单
     */
    public static void customerSystemFillForm() {
        UAUtils.umengAnalytics("customer_system_fill_form");
    }

    /**
     * 客服系统提交表单
     */
    public static void customerSystemCommitForm() {
        UAUtils.umengAnalytics("customer_system_commit_form");
    }

    /**
     * 客服系统发送菜单选项
     */
    public static void customerSystemMenu(HashMap<String, String> exPara) {
        // Menu choice and rating details come from exPara.
        UAUtils.umengAnalytics("customer_system_menu", exPara);
    }

    /**
     * 客服系统评分
     */
    public static void customerSystemCommitEvaluate(HashMap<String, String> exPara) {
        UAUtils.umengAnalytics("customer_system_commit_evaluate", exPara);
    }

    /**
     * 客服系统人工服务
     */
    public static void customerSystemArtificiallyService() {
        UAUtils.umengAnalytics("customer_system_artificially_service");
    }

    /**
     * 客服系统加入
     */
    public static void customerSystemJoin() {
        UAUtils.umengAnalytics("customer_system_join");
    }

    /**
     * 客服系统发送文字
     */
    public static void customerSystemSendText() {
        UAUtils.umengAnalytics("customer_system_send_text");
    }

    /**
     * 客服系统发送图片
     */
    public static void customerSystemSendPicture() {
        UAUtils.umengAnalytics("customer_system_send_picture");
    }

    /**
     * 客服系统点击菜单
     */
    public static void customerSystemTapMenu() {
        UAUtils.umengAnalytics("customer_system_tap_menu");
    }

    /**
     * 客服系统点击评价
     */
    public static void customerSystemTapEvaluate() {
        UAUtils.umengAnalytics("customer_system_tap_evaluate");
    }

    /**
     * 客服系统点击转接人工
     */
    public static void customerSystemTapTransform() {
        UAUtils.umengAnalytics("customer_system_tap_transform");
    }

    /**
     * 点击分享图片进入页面
     */
    public static void learnMainWednesdayExerciseShareBanner() {
        UAUtils.umengAnalytics("learn_main_wednesday_exercise_share_banner");
    }

    /**
     * 点击具体列表项
     */
    public static void learnMainWednesdayExerciseShareItem(HashMap<String, String> exPara) {
        UAUtils.umengAnalytics("learn_main_wednesday_exercise_share_item", exPara);
    }

    /**
     * 点击收藏按钮
     */
    public static void exerciseDetailExerciseCollect() {
        UAUtils.umengAnalytics("exercise_detail_exercise_collect");
    }

    /**
     * 点击插入图片按钮
     */
    public static void exercisePublishInsertPic() {
        UAUtils.umengAnalytics("exercise_publish_insert_pic");
    }

    /**
     * 点击加粗按钮
     */
    public static void exercisePublishBold() {
        UAUtils.umengAnalytics("exercise_publish_bold");
    }

    /**
     * 点击解题思路弹框打钩按钮
     */
    public static void exerciseEditCheatsCheckCase() {
        UAUtils.umengAnalytics("exercise_edit_cheats_check_case");
    }

    /**
     * 直播打赏页点击研值打赏tab
     */
    public static void liveYanzhiRewardTab() {
        UAUtils.umengAnalytics("live_yanzhi_reward_tab");
    }

    /**
     * 直播打赏页点击课程tab
     */
    public static void liveCourseTab() {
        UAUtils.umengAnalytics("live_course_tab");
    }

    /**
     * 点击分享课程
     */
    public static void liveCourseWednesdayExerciseShareItem() {
        // Logged under "live_course_wednesday_exercise_share_item", which shares its tail with the
        // learning-page share ids above.
        UAUtils.umengAnalytics("live_course_wednesday_exercise_share_item");
    }

    /**
     * 发表同问
     */
    public static void liveChatTongwenQuestion() {
        UAUtils.umengAnalytics("live_chat_tongwen_question");
    }

    /**
     * 点击助力
     */
    public static void liveChatRewardToo() {
        UAUtils.umengAnalytics("live_chat_reward_too");
    }

    /**
     * 点击底部打赏按钮
     */
    public static void liveChatBottomRewardButton() {
        UAUtils.umengAnalytics("live_chat_bottom_reward_button");
    }

    /**
     * 点击底部发表同问按钮
     */
    public static void liveChatBottomTongwenButton() {
        UAUtils.umengAnalytics("live_chat_bottom_tongwen_button");
    }

    /**
     * 查看@我的
     */
    public static void liveChatCheckAtMe() {
        UAUtils.umengAnalytics("live_chat_check_at_me");
    }

    /**
     * 研值打赏具体项
     */
    public static void liveYanzhiRewardItemReward(HashMap<String, String> exPara) {
        // The reward item step and the confirm step both take exPara, so the caller can carry the
        // chosen item from one event to the next.
        UAUtils.umengAnalytics("live_yanzhi_reward_item_reward", exPara);
    }

    /**
     * 研值打赏确认打赏
     */
    public static void liveYanzhiRewardConfirmReward(HashMap<String, String> exPara) {
        UAUtils.umengAnalytics("live_yanzhi_reward_confirm_reward", exPara);
    }

    /**
     * 帮助好友打赏
     */
    public static void liveRewardHelpOtherReward() {
        UAUtils.umengAnalytics("live_reward_help_other_reward");
    }

    /**
     * 点击同问直播投影图标
     */
    public static void liveTongwenScreen() {
        UAUtils.umengAnalytics("live_tongwen_screen");
    }

    /**
     * 点击同问点赞按钮
     */
    public static void liveTongwenSupport() {
        UAUtils.umengAnalytics("live_tongwen_support");
    }

    /**
     * 点击评论同问
     */
    public static void liveTongwenTongwenComment() {
        UAUtils.umengAnalytics("live_tongwen_tongwen_comment");
    }

    /**
     * 点击同问评论列表项
     */
    public static void liveTongwenTongwenCommentReply() {
        UAUtils.umengAnalytics("live_tongwen_tongwen_comment_reply");
    }

    /**
     * 点击底部同问按钮
     */
    public static void liveTongwenTongwenButton() {
        UAUtils.umengAnalytics("live_tongwen_tongwen_button");
    }

    /**
     * 点击tab切换列表项
     */
    public static void homepageAttentionState(HashMap<String, String> exPara) {
        UAUtils.umengAnalytics("homepage_attention_state", exPara);
    }

    /**
     * 点击某个关注的人
     */
    public static void homepageAttentionPerson() {
        UAUtils.umengAnalytics("homepage_attention_person");
    }

    /**
     * 点击课程记录列表项
     */
    public static void homepageCourseRecordItem() {
        UAUtils.umengAnalytics("homepage_course_record_item");
    }

    /**
     * 点击做题评论tab下的评论列表项
     */
    public static void homepageExerciseStateComment() {
        UAUtils.umengAnalytics("homepage_exercise_state_comment");
    }

    /**
     * 点击做题评论tab下的作业列表项
     */
    public static void homepageExerciseStateExercise() {
        UAUtils.umengAnalytics("homepage_exercise_state_exercise");
    }

    /**
     * 点击关注列表的某个人
     */
    public static void homepageAttentionPersonHomepage() {
        UAUtils.umengAnalytics("homepage_attention_person_homepage");
    }

    /**
     * 点击关注动态的tab页
     */
    public static void homepageAttentionActionState(HashMap<String, String> exPara) {
        UAUtils.umengAnalytics("homepage_attention_action_state", exPara);
    }

    /**
     * 点击去退款按钮
     */
    public static void mainSettingRefund() {
        // The refund, invoice and password buttons log "main_setting_" ids, not the
        // "mine_setting_" form used by setFeedBack and setClearCache.
        UAUtils.umengAnalytics("main_setting_refund");
    }

    /**
     * 点击开具发票按钮
     */
    public static void mainSettingOpenBill() {
        UAUtils.umengAnalytics("main_setting_open_bill");
    }

    /**
     * 点击修改密码按钮
     */
    public static void mainSettingChangePassword() {
        UAUtils.umengAnalytics("main_setting_change_password");
    }

    /**
     * 直接长按保存图片
     */
    public static void recommendAmbassadorLongPressSavePic(HashMap<String, String> exPara) {
        // Most ambassador image events take exPara; the record event and the cxy share below take
        // none.
        UAUtils.umengAnalytics("recommend_ambassador_long_press_save_pic", exPara);
    }

    /**
     * 分享图片
     */
    public static void recommendAmbassadorShare(HashMap<String, String> exPara) {
        UAUtils.umengAnalytics("recommend_ambassador_share", exPara);
    }

    /**
     * 个人分享列表项
     */
    public static void mineMainItemStudyValueShare() {
        UAUtils.umengAnalytics("mine_main_item_study_value_share");
    }

    /**
     * 制作专属推荐图
     */
    public static void recommendAmbassadorMakeCustomPic(HashMap<String, String> exPara) {
        UAUtils.umengAnalytics("recommend_ambassador_make_custom_pic", exPara);
    }

    /**
     * 推荐记录
     */
    public static void recommendAmbassadorRecord() {
        UAUtils.umengAnalytics("recommend_ambassador_record");
    }

    /**
     * 下一步
     */
    public static void recommendAmbassadorEditPicNext(HashMap<String, String> exPara) {
        UAUtils.umengAnalytics("recommend_ambassador_edit_pic_next", exPara);
    }

    /**
     * 完成按钮
     */
    public static void recommendAmbassadorEditPicFinish(HashMap<String, String> exPara) {
        UAUtils.umengAnalytics("recommend_ambassador_edit_pic_finish", exPara);
    }

    /**
     * 支付成功页面点击去看推荐图
     */
    public static void paySuccessGoToRecommender() {
        UAUtils.umengAnalytics("pay_success_go_to_recommender");
    }

    /**
     * 课程分享图中点击生成专属报名图按钮
     */
    public static void liveCourseCreatePoster() {
        UAUtils.umengAnalytics("live_course_create_poster");
    }

    /**
     * 保存或分享专属报名图
     */
    public static void liveCoursePosterSaveShare(HashMap<String, String> exPara) {
        UAUtils.umengAnalytics("live_course_poster_save_share", exPara);
    }

    /**
     * 点击年度报告
     */
    public static void mineMainEndYearMessage() {
        // The id keeps a capital Y in "endYear", and Umeng and the local store receive it with
        // that case.
        UAUtils.umengAnalytics("mine_main_endYear_message");
    }

    /**
     * 点击保存分享年度报告
     */
    public static void mineMainEndYearMessageSaveShare(HashMap<String, String> exPara) {
        UAUtils.umengAnalytics("mine_main_endYear_message_save_share", exPara);
    }

    /**
     * 学习首页轮播图
     */
    public static void learnMainBanner(HashMap<String, String> exPara) {
        // learnMainBanner takes a map and logs "learn_main_banner", separate from learnBanner's
        // "learn_banner".
        UAUtils.umengAnalytics("learn_main_banner", exPara);
    }

    /**
     * 学习首页导航切换yxs
     */
    public static void learnMainNaviChangeYxs() {
        // Switching to each navigation target logs its own id, ending in "yxs" or "cxy".
        UAUtils.umengAnalytics("learn_main_navi_change_yxs");
    }

    /**
     * 学习首页导航切换cxy
     */
    public static void learnMainNaviChangeCxy() {
        UAUtils.umengAnalytics("learn_main_navi_change_cxy");
    }

    /**
     * 每日一题点击题目
     */
    public static void learnMainExerciseQuestionItem(HashMap<String, String> exPara) {
        UAUtils.umengAnalytics("learn_main_exercise_question_item", exPara);
    }

    /**
     * 每日一题点击更多
     */
    public static void learnMainExerciseQuestionItemMore(HashMap<String, String> exPara) {
        UAUtils.umengAnalytics("learn_main_exercise_question_item_more", exPara);
    }

    /**
     * 点击点评选项
     */
    public static void learnMainExerciseReviewStar(HashMap<String, String> exPara) {
        UAUtils.umengAnalytics("learn_main_exercise_review_star", exPara);
    }

    /**
     * 点击学霸题库列表项
     */
    public static void learnMainExerciseExcellentItem(HashMap<String, String> exPara) {
        // Another excellent-bank item id. Unlike learnMainExerciseExcellentCell, it takes the
        // caller's whole map rather than building one.
        UAUtils.umengAnalytics("learn_main_exercise_excellent_item", exPara);
    }

    /**
     * 点击文章
     */
    public static void learnMainExerciseArticle() {
        UAUtils.umengAnalytics("learn_main_exercise_article");
    }

    /**
     * 点击课程详情页-学习资料tab
     */
    public static void courseBackplayLearnDataTabClick() {
        // The course detail page logs a "_click" id and a "_show" id for each tab.
        UAUtils.umengAnalytics("course_backplay_learn_data_tab_click");
    }

    /**
     * 点击课程详情页-视频列表功能点击
     */
    public static void courseBackplayCourseSelectionsTabClick() {
        UAUtils.umengAnalytics("course_backplay_course_selections_tab_click");
    }

    /**
     * 滑动屏幕到达学习资料页面展示
     */
    public static void courseBackplayLearnDataTabShow() {
        UAUtils.umengAnalytics("course_backplay_learn_data_tab_show");
    }

    /**
     * 滑动屏幕到达视频列表
     */
    public static void courseBackplayCourseSelectionsTabShow() {
        UAUtils.umengAnalytics("course_backplay_course_selections_tab_show");
    }

    /**
     * 点击课程详情页-课程简介-点击查看全部
     */
    public static void courseBackplayDescriptionExtend() {
        UAUtils.umengAnalytics("course_backplay_description_extend");
    }

    /**
     * 点击课程详情页-评价按钮
     */
    public static void courseBackplayEvaluateButton(HashMap<String, String> exPara) {
        UAUtils.umengAnalytics("course_backplay_evaluate_button", exPara);
    }

    /**
     * 点击课程详情页-评价列表-查看全部评论
     */
    public static void courseBackplayTotalEvaluateButton() {
        UAUtils.umengAnalytics("course_backplay_total_evaluate_button");
    }

    /**
     * 点击课程详情页-评价列表-分享按钮
     */
    public static void courseBackplayCourseEvaluateShare(HashMap<String, String> exPara) {
        UAUtils.umengAnalytics("course_backplay_course_evaluate_share", exPara);
    }

    /**
     * 分享图列表点击
     */
    public static void courseBackplayGoldenWordsClick(HashMap<String, String> exPara) {
        UAUtils.umengAnalytics("course_backplay_golden_words_click", exPara);
    }

    /**
     * 分享图生成海报按钮
     */
    public static void courseBackplayGoldenWordsMakePoster() {
        UAUtils.umengAnalytics("course_backplay_golden_words_make_poster");
    }

    /**
     * 分享图分享按钮
     */
    public static void courseBackplayGoldenWordsShare(HashMap<String, String> exPara) {
        UAUtils.umengAnalytics("course_backplay_golden_words_share", exPara);
    }

    /**
     * 查看ppt
     */
    public static void courseBackplayLookPpt() {
        UAUtils.umengAnalytics("course_backplay_look_ppt");
    }

    /**
     * Top视频课程列表
     */
    public static void courseBackplayTopSelectionsClick() {
        // The top and bottom selection lists are told apart only by "top" and "bottom" in the id.
        UAUtils.umengAnalytics("course_backplay_top_selections_click");
    }

    /**
     * Bottom视频课程列表
     */
    public static void courseBackplayBottomSelectionsClick() {
        UAUtils.umengAnalytics("course_backplay_bottom_selections_click");
    }

    /**
     * 更多课程推荐
     */
    public static void courseBackplayMore() {
        UAUtils.umengAnalytics("course_backplay_more");
    }

    /**
     * 课表列表item触达
     */
    public static void scheduleCourseItemClick() {
        UAUtils.umengAnalytics("schedule_course_item_click");
    }

    /**
     * 推荐大使分享cxy
     */
    public static void recommendAmbassadorShareCxy() {
        UAUtils.umengAnalytics("recommend_ambassador_share_cxy");
    }

    /**
     * 分享录取通知书
     */
    public static void creditAdmissionLetterShare(HashMap<String, String> exPara) {
        UAUtils.umengAnalytics("credit_admission_letter_share", exPara);
    }

    //////////////////////////////////////////////////// 搜索 //////////////////////////////////////////////
    /**
     * 聚焦到搜索输入框
     */
    public static void searchInputHover() {
        // Search events share "search_input_"; focus, history, tag and enter each have one id, and
        // none carries the query text.
        UAUtils.umengAnalytics("search_input_hover");
    }

    /**
     * 搜索历史
     */
    public static void searchInputHistory() {
        UAUtils.umengAnalytics("search_input_history");
    }

    /**
     * 热门搜索，搜索发现，搜索关联课程
     */
    public static void searchInputTag() {
        // One id covers hot searches, discoveries and related courses, so these sources cannot be
        // split by id.
        UAUtils.umengAnalytics("search_input_tag");
    }

    /**
     * 发起搜索
     */
    public static void searchInputEnter() {
        UAUtils.umengAnalytics("search_input_enter");
    }

    /**
     * 点击做题状态区域进入“作答”
     */
    public static void exercisePrograssStateClick(HashMap<String, String> exPara) {
        UAUtils.umengAnalytics("exercise_prograss_state_click", exPara);
    }

    /**
     * 点击完成评分后提示框“获得全班题目排名”
     */
    public static void exerciseDetailQuestionJump() {
        UAUtils.umengAnalytics("exercise_detail_question_jump");
    }

    /**
     * 课程支付成功页展示热门推荐
     */
    public static void paySuccessRecommedShow() {
        // Showing and clicking the pay-success recommendations log ids that differ only in the
        // last word.
        UAUtils.umengAnalytics("pay_success_recommed_show");
    }

    /**
     * 点击课程支付成功页热门推荐
     */
    public static void paySuccessRecommedClick() {
        UAUtils.umengAnalytics("pay_success_recommed_click");
    }

    /**
     * 点击课程提前听课内容
     */
    public static void courseLiveTrailerClick() {
        UAUtils.umengAnalytics("course_live_trailer_click");
    }

    /**
     * 点击金句
     */
    public static void liveWordVerseClick() {
        // The last four ids share "live_word_", and none of them carries extra data.
        UAUtils.umengAnalytics("live_word_verse_click");
    }

    /**
     * 点击只看主讲人
     */
    public static void liveWordLookOnlyMain() {
        UAUtils.umengAnalytics("live_word_look_only_main");
    }

    /**
     * 点击全部评论
     */
    public static void liveWordAllComment() {
        UAUtils.umengAnalytics("live_word_all_comment");
    }

    /**
     * 点击 我问另答
     */
    public static void liveWordPushQuestion() {
        UAUtils.umengAnalytics("live_word_push_question");
    }
}
