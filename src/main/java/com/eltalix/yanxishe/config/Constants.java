/*
 * Holds fixed values in static nested classes grouped by topic: jump modes, login, payment
 * channels, user-facing error messages, order types, VIP page kinds, broadcast types, coin earning
 * ways, enroll button states, data-point kinds and service keys. COURSE_SCALE uses a double
 * literal, so 15.0 / 32 gives 0.46875 and 640 times it is 300; written as 15 / 32 it would be
 * integer division and give 0. Each String field is static final with a literal value, so Java
 * inlines it into every class that reads it, and a changed value reaches a caller only after that
 * caller is recompiled.
 */
package com.eltalix.yanxishe.config;

/**
 * 常量配置类
 *
 */
public class Constants {

    /**
     * 此处用来定义常量值
     */
    public final static double COURSE_SCALE = 15.0 / 32;

    // <editor-fold defaultstate="collapsed" desc="跳转模式">
    // ================================================================================
    // 跳转模式
    // ================================================================================
    public final static class SkuMode{
        /**
         * Six lowercase codes; ALL is just one more value beside the others, and nothing in this
         * class ties it to them.
         */
        public final static String CXY = "cxy";
        public final static String CATEGORY = "category";
        public final static String QKL = "qkl";
        public final static String ALL = "all";
        public final static String YXS = "yxs";
        public final static String SXY = "sxy";
    }

    // <editor-fold defaultstate="collapsed" desc="登陆方式">
    // ================================================================================
    // 登陆方式
    // ================================================================================
    public final static class Login {
        /**
         * The field name is lowerCamel, unlike the upper-case names in the other groups, so
         * references must use this exact spelling.
         */
        public static final String appKey = "LOGIN_APP_KEY_PLACEHOLDER";
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="支付方式">
    // ================================================================================
    // 支付方式
    // ================================================================================
    public final static class Pay {
        /**
         * The channel codes are short strings that differ from the words in the field names, such
         * as wx for WEIXIN, so compare against these fields rather than the names.
         */
        public final static String CHANNEL_WEIXIN = "wx";
        public final static String CHANNEL_ZHIFUBAO = "alipay";
        public final static String CHANNEL_GUANAITONG = "guanaitong";
        /**
         * The only result code listed; it stands apart from the channel codes above.
         */
        public final static String RESULT_SUCCESS = "success";
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="异常信息">
    // ================================================================================
    public final static class Error {

        /**
         * User-facing Chinese messages kept as ready text; INPUT_PHONE and REWARD_PHONE hold the
         * same words, so editing one leaves the other unchanged.
         */
        public final static String INPUT_PHONE = "请输入手机号";
        public final static String INPUT_NAME = "请输入您的姓名";
        public final static String INPUT_PASSWORD = "请输入密码";
        public final static String INPUT_PASSWORD_SURE = "请再次输入新密码";
        public final static String INPUT_PASSWORD_SURE_ILLEGAL = "两次输入的密码不一致";
        public final static String INPUT_CODE = "请输入验证码";
        public final static String INPUT_NAME_ILLEGAL = "用户名只能含有汉字或英文字母";
        /**
         * The text states a 15-character password limit that nothing here enforces, so a changed
         * limit needs this text edited to match.
         */
        public final static String LONG_PASSWORD = "密码最多只能15位哦";
        public final static String READ_FILE_ERROR = "读取文件出错";

        public final static String VIDEO_WAIT_FOR_LOAD = "正在加载数据，请稍后";
        public final static String VIDEO_REWARD = "课程信息有误";
        public final static String VIDEO_GET_COURSE_ERROR = "获取课程信息失败";
        public final static String JSON_SERVICE = "连接异常，请检查网络并稍后再试";
        public final static String CAN_NOT_FIND_FILE = "指定文件不存在";
        public final static String BITMAP_ERROR = "正在生成图片，请稍后";

        public final static String COIN_ERROR = "您的研值不足";
        public final static String NO_MORE_COMMENT = "没有更多评论了";
        public final static String LOGIN = "登录失败，请稍后再试";
        public final static String REGISTER = "注册失败，请稍后再试";
        public final static String UNLOGIN = "请先登录";
        public final static String ERROR_ILLEGAL_INPUT = "内容不能为空";

        public final static String PERSONAL_SET_NAME = "请填写您的姓名";
        public final static String PERSONAL_ERROR_NAME = "姓名不能只含有空格或换行";
        /**
         * Like LONG_PASSWORD, this states a 15-character limit only as text.
         */
        public final static String PERSONAL_ERROR_NAME_LENGTH = "姓名不能超过15字";
        public final static String UPLOAD_AVATAR = "头像上传失败";

        public final static String RONG_CLOUD_WAIT_TO_JOIN_CHATROOM = "您还没有加入聊天室";
        public final static String RONG_CLOUD_JOIN_CHATROOM_ERROR = "未能加入聊天室，请稍后再试";

        public final static String REWARD_PHONE = "请输入手机号";
        public final static String REWARD_MONEY = "请输入赞赏金额";

    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="订单类型">
    // ================================================================================
    public final static class OrderType {

        /**
         * Order type codes are snake_case and equal their field names in lower case.
         */
        public final static String TEACHER_REWARD = "teacher_reward";
        public final static String TEACHER_BIDDING = "teacher_bidding";
    }
    // </editor-fold>

    /**
     * <pre>
     *     VIP页面配置
     * </pre>
     *
     */
    public final static class VIP {
        /**
         * Most values equal the field name in lower case, but DEGREE maps to degree_list and H5 to
         * web, so look values up here rather than deriving them from names.
         */
        public final static  String DEGREE = "degree_list";
        public final static  String UCENTER = "ucenter";
        public final static  String EXERCISE = "exercise";
        public final static  String CAROUSEL = "carousel";
        public final static String H5 = "web";
        public final static String LIVE_BIDDING = "live_bidding";
        public final static String ARTICLE = "article";
        public final static String YZMALL = "yzmall";
        public final static String SCHEDULE = "schedule";
        public final static String CSBUY = "csbuy";
        public final static String PUSH = "push";
        public final static String SERVICE_CHAT = "service_chat";
    }

    /**
     * 抢优惠可播报类型
     */
    public final static class Rob{
        /**
         * These codes keep CamelCase, unlike the other groups, and String.equals is
         * case-sensitive, so any lookup must use this exact case.
         */
        public final static String MAIN_PLAY_LIVE = "MainPlayLive";
        public final static String MAIN_PLAY_BACK = "MainPlayBack";
    }

    /**
     * 各种研值获取方式
     */
    public final static class Coin {
        public final static String WATCH_LIVE = "watch_live";
        public final static String COMPLETE_USER_INFO = "complete_user_info";
        public final static String SHARE_LIVE = "share_live";
        public final static String SHARE_ARTICLE = "share_article";
        public final static String SHARE_COURSE = "share_course";
        public final static String SHARE_REPLAY = "share_replay";
        /**
         * The value ends in inviter while the field name says INVITE; the string, not the name, is
         * the code.
         */
        public final static String JOIN_INVITE = "join_inviter";
        public final static String FINISH_PRACTICE = "finish_practice";
        public final static String TIME_EXCHANGE = "time_exchange";
        public final static String FINISH_MICRO_WORK = "finish_micro_work";

    }

    /**
     * 课程报名文字对应状态
     */
    public final static class Enroll {
        /**
         * Each enroll button value is its field name in lower case, BTN_EMPTY included.
         */
        public final static String BTN_ENROLL = "btn_enroll";
        public final static String BTN_JOIN = "btn_join";
        public final static String BTN_LEAVE = "btn_leave";
        public final static String BTN_BESPEAK = "btn_bespeak";
        public final static String BTN_CANCEL_BESPEAK = "btn_cancel_bespeak";
        public final static String BTN_PLAY = "btn_play";
        public final static String BTN_EMPTY = "btn_empty";

    }

    public final static class Projector {
        public final static String KEY = "PROJECTOR_KEY_PLACEHOLDER";
    }

    /**
     * 数据测点方式
     */
    public final static class DataPoint {
        /**
         * Data-point kinds are single lowercase verbs.
         */
        public final static String TYPE_CLICK = "click";
        public final static String TYPE_VIEW = "view";
        public final static String TYPE_BROWSE = "browse";
        public final static String TYPE_SHARE = "share";
        public final static String TYPE_GOTO = "goto";
    }

    /**
     * 微吼
     */
    public final static class Pelvador {
        /**
         * Both Pelvador values are read only from these fields in this class.
         */
        public static final String APP_KEY = "PELVADOR_APP_KEY_PLACEHOLDER";
        public static final String APP_SECRET_KEY = "PELVADOR_APP_SECRET_PLACEHOLDER";
    }

}
