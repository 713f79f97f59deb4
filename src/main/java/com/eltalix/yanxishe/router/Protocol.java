/*
 * Defines the app's route table as constants. Each Uri uses the yanxishe scheme, with the first
 * name after "://" as host and the rest as path, and each nested Param interface lists the String
 * keys for one group of extras. APP_SCHEME is a compile-time constant, while the Uri fields are
 * built by Uri.parse when the interface is first initialised. The nesting matters to HDRouter,
 * which on a miss trims trailing path segments. For COURSE_AUDIO_RECOVER, the parent strings it
 * builds are those of COURSE_AUDIO and then COURSE.
 */
package com.eltalix.yanxishe.router;

import android.net.Uri;

/**
 * 路由
 *
 */
public interface Protocol {

    /**
     * App路由总口
     */
    String APP_SCHEME = "yanxishe";

    /**
     * 主页
     */
    Uri HOME_DEFAULT = Uri.parse(APP_SCHEME + "://home/default");

    /**
     * 课程表
     */
    Uri COURSE_SCHEDULE = Uri.parse(APP_SCHEME + "://course/schedule");

    /**
     * 投影仪界面
     */
    Uri COURSE_PROJECTOR = Uri.parse(APP_SCHEME + "://course/projector");

    /**
     * 预览界面
     */
    Uri PREVIEW = Uri.parse(APP_SCHEME + "://preview");

    /**
     * 主页课程Tab
     */
    Uri HOME_LESSONS = Uri.parse(APP_SCHEME + "://home/lessons");

    /**
     * 主页练习Tab
     */
    Uri HOME_EXERCISE = Uri.parse(APP_SCHEME + "://home/exercise");

    /**
     * 主页我的Tab
     */
    Uri HOME_MINE = Uri.parse(APP_SCHEME + "://home/mine");

    /**
     * 搜索界面
     */
    Uri SEARCH = Uri.parse(APP_SCHEME + "://search");

    /**
     * 听课记录界面
     */
    Uri HISTORY = Uri.parse(APP_SCHEME + "://history");

    /**
     * 回放记录界面
     */
    Uri PLAYHISTORY = Uri.parse(APP_SCHEME + "://playhistory");

    /**
     * 直播历史界面
     */
    Uri LIVELIST = Uri.parse(APP_SCHEME + "://livelist");

    /**
     * webview界面
     * 参数见 ParamWebDefault
     */
    Uri WEB_DEFAULT = Uri.parse(APP_SCHEME + "://web/default");

    /**
     * webview样式的 分享功能 界面
     */
    Uri WEB_SHARE = Uri.parse(APP_SCHEME + "://web/share");

    /**
     * 会员中心-支付页面
     */
    Uri WEB_VIP_PAY = Uri.parse(APP_SCHEME + "://web/vip/pay");

    /**
     * web帮助页面
     */
    Uri WEB_HELP = Uri.parse(APP_SCHEME + "://web/help");

    /**
     * 推广分享页面
     */
    Uri WEB_PROMOTIO_SHARE = Uri.parse(APP_SCHEME + "://web/promotio/share");

    /**
     * 课程详情界面
     */
    Uri COURSE = Uri.parse(APP_SCHEME + "://course");

    /**
     * 播放音频界面
     */
    Uri COURSE_AUDIO = Uri.parse(APP_SCHEME + "://course/audio");

    /**
     * 播放离线视频界面
     */
    Uri COURSE_OFFLINEVIDEO = Uri.parse(APP_SCHEME + "://course/offlinevideo");

    /**
     * 恢复音频播放界面
     */
    Uri COURSE_AUDIO_RECOVER = Uri.parse(APP_SCHEME + "://course/audio/recover");

    /**
     * 看直播界面
     */
    Uri COURSE_LIVE = Uri.parse(APP_SCHEME + "://course/live");

    /**
     * 看回放界面
     */
    Uri COURSE_REPLAY = Uri.parse(APP_SCHEME + "://course/replay");

    /**
     * 报名界面
     */
    Uri COURSE_APPLY = Uri.parse(APP_SCHEME + "://course/apply");

    /**
     * 课程列表-短视频跳转
     */
    Uri COURSE_LIST_SHORTVIDEO = Uri.parse(APP_SCHEME + "://course/list/shortvideo");

    /**
     * 课程的文章列表界面
     */
    Uri ARTICLE_LIST = Uri.parse(APP_SCHEME + "://article/list");

    /**
     * 课程文章详情界面
     */
    Uri ARTICLE_DETAIL = Uri.parse(APP_SCHEME + "://article/detail");

    /**
     * 练习题目详情界面
     */
    Uri EXERCISE_TITLE_DETAIL = Uri.parse(APP_SCHEME + "://exercise/title/detail");

    /**
     * 练习题目列表界面
     */
    Uri EXERCISE_TITLE_LIST = Uri.parse(APP_SCHEME + "://exercise/title/list");

    /**
     * 课程练习题答案详情界面
     */
    Uri EXERCISE_ANSWER_DETAIL = Uri.parse(APP_SCHEME + "://exercise/answer/detail");

    /**
     * 答案发布界面
     */
    Uri EXERCISE_ANSWER_PUBLISH = Uri.parse(APP_SCHEME + "://exercise/answer/publish");

    /**
     * 交作业 社区列表
     */
    Uri EXERCISE_ANSWER_LIST_COMMUITY = Uri.parse(APP_SCHEME + "://exercise/answer/list/commuity");

    /**
     * 举报界面
     */
    Uri EXERCISE_REPORT = Uri.parse(APP_SCHEME + "://exercise/report");

    /**
     * 批卷人个人作业列表界面
     */
    Uri EXERCISE_ANSWER_LIST_REVIEWERINFO = Uri.parse(APP_SCHEME + "://exercise/answer/list/reviewerinfo");

    /**
     * 作业分享界面
     */
    Uri EXERCISE_SHARE_ANSWER = Uri.parse(APP_SCHEME + "://exercise/share/answer");

    /**
     * 个人作业列表界面
     */
    Uri EXERCISE_ANSWER_LIST_MINE = Uri.parse(APP_SCHEME + "://exercise/answer/list/mine");

    /**
     * 批卷界面
     */
    Uri EXERCISE_ANSWER_REVIEW = Uri.parse(APP_SCHEME + "://exercise/answer/review");

    /**
     * 我批过的作业列表
     */
    Uri EXERCISE_ANSWER_LIST_MYREVIEW = Uri.parse(APP_SCHEME + "://exercise/answer/list/myreview");

    /**
     * 燕职界面
     */
    Uri MINE_YANZHI = Uri.parse(APP_SCHEME + "://mine/yanzhi");

    /**
     * 毕业证书界面
     */
    Uri MINE_DEGREE = Uri.parse(APP_SCHEME + "://mine/degree");

    /**
     * 排名界面
     */
    Uri MINE_RANK = Uri.parse(APP_SCHEME + "://mine/rank");

    /**
     * 下载模块首页
     */
    Uri DOWNLOAD_HOME = Uri.parse(APP_SCHEME + "://download/home");

    /**
     * 下载的内容
     */
    Uri DOWNLOAD_COLLECTED = Uri.parse(APP_SCHEME + "://download/collected");

    /**
     * 积分交换界面
     */
    Uri MINE_YANZHIEXCHANGE = Uri.parse(APP_SCHEME + "://mine/yanzhiexchange");

    /**
     * 推送消息列表界面
     */
    Uri IM_PUSHLIST = Uri.parse(APP_SCHEME + "://im/pushlist");

    /**
     * 燕知商店界面
     */
    Uri YANZHISTORE = Uri.parse(APP_SCHEME + "://yanzhistore");

    /**
     * 购物车界面
     */
    Uri MINE_SHOPPINGCART = Uri.parse(APP_SCHEME + "://mine/shoppingcart");

    /**
     * 设置首页
     */
    Uri SETTING = Uri.parse(APP_SCHEME + "://setting");

    /**
     * 个人中心
     */
    Uri USERCENTER_CENTER = Uri.parse(APP_SCHEME + "://usercenter/center");

    /**
     * 对话
     */
    Uri CUSTOMER_CHAT = Uri.parse(APP_SCHEME + "://customer/chat");

    /**
     * 自定义广告推荐
     */
    Uri ADVERTISE_CUSTOM = Uri.parse(APP_SCHEME + "://advertise/custom");

    /**
     * 支付管理
     */
    Uri PAY_JOINPAY = Uri.parse(APP_SCHEME + "://pay/joinpay");

    /**
     * 迷宫打印日志开关
     */
    Uri LABYRINTH_DEBUG = Uri.parse(APP_SCHEME + "://labyrinth/debug");

    /**
     * Nested interfaces here are implicitly public and static. Each String field is a compile-time
     * constant that Java copies into the code using it, so an edited value reaches only callers
     * that are recompiled.
     */
    interface ParamHomeDefault {
        String URL = "url";
    }

    interface ParamCourseSchedule {
        /**
         * The key "sku_mode" is also declared in ParamExerciseTitleList.
         */
        String SKU_MODE= "sku_mode";
        String IS_FROM_WEB = "is_from_web";
    }

    interface ParamCourseProjector {
        /**
         * The key "type" recurs in ParamPreview, ParamWebShare, ParamCourseAudio and
         * ParamCustomerChat, so code reading it must already know which route it is handling.
         */
        String TYPE = "type";
        /**
         * The key "course_id" is shared with ParamCourse, ParamCourseLive, ParamCourseReplay,
         * ParamCourseApply and ParamExerciseTitleDetail.
         */
        String COURSE_ID = "course_id";
        String URL = "url";
        /**
         * The key "index" is also declared in ParamPreview.
         */
        String INDEX = "index";
    }

    interface ParamPreview {
        String IMAGES = "images";
        String TYPE = "type";
        String INDEX = "index";
    }

    interface ParamWebDefault {
        /**
         * The WEB_DEFAULT comment points here. "url" and "title" repeat in ParamWebShare,
         * ParamWebVipPay and ParamWebHelp, and "url" also appears in ParamHomeDefault and
         * ParamCourseProjector.
         */
        String URL = "url";
        String TITLE = "title";
    }

    interface ParamWebShare {
        String URL = "url";
        String STAR = "star";
        /**
         * The key "id" is also used by ParamArticleDetail.
         */
        String ID = "id";
        String TYPE = "type";
        String TITLE = "title";
    }

    interface ParamWebVipPay {
        String URL = "url";
        String TITLE = "title";
    }

    interface ParamWebHelp {
        String URL = "url";
        String TITLE = "title";
    }

    interface ParamCourse {
        String COURSE_ID = "course_id";
    }

    interface ParamCourseAudio {
        String COURSE = "course";
        String POSITION = "position";
        String TYPE = "type";
        String ALLOW = "allow";
        /**
         * Unlike most keys in this file, these two are camelCase, so "playDataList" and "playData"
         * must be matched exactly as spelled. ParamCourseOfflinevideo reuses "playDataList" and
         * "position".
         */
        String PLAYDATALIST = "playDataList";
        String PLAYDATA = "playData";
    }

    interface ParamCourseOfflinevideo {
        String POSITION = "position";
        String PLAYDATALIST = "playDataList";
    }

    interface ParamCourseLive {
        String COURSE_ID = "course_id";
        /**
         * The key "union_id" is shared with ParamCourseReplay.
         */
        String UNION_ID = "union_id";
    }

    interface ParamCourseReplay {
        String COURSE_ID = "course_id";
        String CHANNEL_TYPE = "channel_type";
        String UNION_ID = "union_id";
    }

    interface ParamCourseApply {
        String COURSE_ID = "course_id";
    }

    interface ParamCourseListShortvideo {
        /**
         * The key "title" also appears in ParamArticleList and in the web parameter groups.
         */
        String TITLE = "title";
        String CART_ID = "cart_id";
    }

    interface ParamArticleList {
        String TITLE = "title";
    }

    interface ParamArticleDetail {
        String ID = "id";
    }

    interface ParamExerciseTitleDetail {
        String COURSE_ID = "course_id";
    }

    interface ParamExerciseTitleList {
        String SKU_MODE = "sku_mode";
    }

    interface ParamExerciseAnswerDetail {
        /**
         * The key "exercise_id" is shared with ParamExerciseAnswerPublish.
         */
        String EXERCISE_ID = "exercise_id";
        String COMMENT_ID = "comment_id";
        String IS_FROM_PUBLISH = "is_from_publish";
    }

    interface ParamExerciseAnswerPublish {
        String EXERCISE_DRAFT = "exercise_draft";
        String EXERCISE_ID = "exercise_id";
        String EXERCISE_TITLE = "exercise_title";
        String EXERCISE_QUESTIONS = "exercise_questions";
        String COAST_COIN_INFO = "coast_coin_info";
        /**
         * The key "answer_id" is also declared in ParamExerciseReport and
         * ParamExerciseAnswerListMine.
         */
        String ANSWER_ID = "answer_id";
        String USER_CUSTOMER_TITLE = "user_customer_title";
    }

    interface ParamExerciseAnswerListCommuity {
        /**
         * The spelling "commuity" matches the path of EXERCISE_ANSWER_LIST_COMMUITY and must be
         * used as written.
         */
        String COMMUITY_TITLE = "commuity_title";
    }

    interface ParamExerciseReport {
        String ANSWER_ID = "answer_id";
    }

    interface ParamExerciseAnswerListReviewerinfo {
        String REVIEWER_ID = "reviewer_id";
    }

    interface ParamExerciseShareAnswer {
        String EXERCISE_ANSWER = "exercise_answer";
    }

    interface ParamExerciseAnswerListMine {
        String ANSWER_ID = "answer_id";
    }

    interface ParamCustomerChat {
        String TYPE = "type";
        String LOCAL_MESSAGE = "local_message";
    }

    interface ParamUsercenterCenter {
        String USER_ID = "user_id";
    }

    interface ParamAdvertiseCustom {
        /**
         * The prefixes differ: three keys start with "extra_" and EXTRAS_PAGE_FROM starts with
         * "extras_", so each must be copied exactly.
         */
        String EXTRA_PAGE_TYPE = "extra_page_type";
        String EXTRA_SKU = "extra_sku";
        String EXTRA_SKU_VALUE = "extra_sku_value";
        String EXTRAS_PAGE_FROM = "extras_page_from";
    }

    interface ParamPayJoinpay {
        String ORDER_TYPE = "order_type";
    }
}
