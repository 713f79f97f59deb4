/*
 * Holds one course-detail response for a course page and exposes its fields through getters,
 * setters and a few derived checks. With Gson, each field is filled from the JSON key of the same
 * name unless @SerializedName gives another key. Most derived checks read through course_meta:
 * course id, company id, sku mode, play permission, full video authority and series flag. Each of
 * these returns "", 0 or false when course_meta is absent. The static overloads take a
 * CourseDetail that may be null and use the same fallbacks, except skuIsTob(CourseDetail), which
 * dereferences its argument directly. The sku mode decides skuIsTob and the theme color,
 * course_run_status is compared against the two status constants, and is_collect is flipped
 * locally between 0 and 1.
 */
package com.eltalix.yanxishe.entity;

import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.modules.chat.entity.CourseChatShare;
import com.eltalix.yanxishe.modules.chat.entity.LivePay;
import com.eltalix.yanxishe.modules.course.entity.CourseTopicInfo;
import com.eltalix.yanxishe.modules.course.entity.LiveInfo;
import com.eltalix.yanxishe.modules.course.entity.NextCourse;
import com.eltalix.yanxishe.modules.course.live.entity.CourseShareInfo;
import com.eltalix.yanxishe.modules.course.live.entity.LiveRewardInfo;
import com.eltalix.yanxishe.modules.course.live.entity.StreamInfo;
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.msg.AddDiscussGroupMsg;
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.net.PresideLiveObjData;
import com.eltalix.yanxishe.modules.course.replay.entity.VideoTips;
import com.eltalix.yanxishe.modules.course.replay.entity.net.ColorConfig;
import com.eltalix.yanxishe.modules.course.replay.entity.net.CourseGoodWordBean;
import com.eltalix.yanxishe.modules.course.replay.entity.net.GoodWorkInfo;
import com.eltalix.yanxishe.modules.course.replay.entity.net.ReplayControlOption;
import com.eltalix.yanxishe.modules.course.replay.entity.net.ReplayTabData;

import java.io.Serializable;
import java.util.List;

import app.common.CollectionUtils;

public class CourseDetail extends BaseNetData {
    /**
     * The run-status code that liveFinish matches exactly. The constant is not final, so assigning
     * it anywhere changes what liveFinish tests for every instance.
     */
    public static int COURSE_RUN_STATUS_LIVE_FINISH = 20;
    /**
     * The run-status code that isGeneratingReplay matches. Both checks use ==, so a status of 20
     * makes only liveFinish true, and 30 makes only isGeneratingReplay true.
     */
    public static int COURSE_RUN_STATUS_REPLAY_GENERATING = 30;
    private String sceneId;
    /**
     * A public field with no accessor, so callers read and write it directly. It shares the
     * NoteIcon type with note_icon, which is reached through getters and setters.
     */
    public NoteIcon reward_icon;
    /**
     * A public field with no accessor pair; it is read and written directly.
     */
    public String chat_placeholder;
    /**
     * The source for most derived getters below. When the response lacks it, those getters fall
     * back to "", 0 or false instead of throwing.
     */
    private CourseBase course_meta;
    private List<SubVenueLive> sub_venue_live_list;
    /**
     * The annotation binds the JSON key live_try_see_content to a field with a different Java
     * name. getLiveTryInfo and setLiveTryInfo use the Java name.
     */
    @SerializedName("live_try_see_content")
    private String liveTryInfo;
    /**
     * The annotation still applies to liveTryPageUrl below; the comment line between them doesn't
     * detach it. The JSON key live_try_see_page_url fills that field.
     */
    @SerializedName("live_try_see_page_url")
    //试听跳转页
    private String liveTryPageUrl;
    private int live_try_see_length;//试听时长
    private CourseInfo v2_introduce;
    private String tearcher_introduce;
    private String course_introduce;
    private VideoTips video_tips;
    /**
     * gotCourseVideo and gotLastVideoNo only ever consult element 0 of this list; any later
     * entries are carried but not read by this class.
     */
    private List<CourseDirectory> i18n_directory;
    /**
     * Only the value 1 counts as collected in isCollect. toggleCollect writes back 0 or 1, so
     * after any toggle the field holds one of those two values.
     */
    private int is_collect;
    /**
     * Counts are kept as strings exactly as received and are never parsed here, so any formatting
     * in the response is passed through unchanged.
     */
    private String collection_num;
    private int is_praise;
    private CourseComment comment;
    private String comment_num;
    private CourseGrade course_grade;
    private AsrCredentials asr_credentials;
    private RelateCourse relate_course;
    private PurchaseInfo purchase_info;
    private PresideLiveObjData preside_live_obj;
    private FreeTrialInfo free_trial_info;
    private ExploreFlowInfo explore_flow_info;
    private LiveRewardInfo exit_toast;
    private NoteIcon note_icon;
    private String note_url;
    private int has_ppt;
    private int already_comment;

    private int is_challenge;

    private int note_state;

    /**
     * 公共笔记数量
     */
    private int note_num;

    /**
     * If the key is missing, this stays 0 because the class has an implicit no-arg constructor. A
     * status of 0 makes both liveFinish and isGeneratingReplay false.
     */
    private int course_run_status;

    private String share_num;
    private StudyNote note_article;
    /**
     * 是否 有ai笔记
     */
    private int has_ai_notes;
    private CourseShareResource share_resource;
    private RelateObject relate_object;
    private CoursePreview play_limit;
    private CourseMeanWhile meanwhile;
    private NextCourse next_course;
    private ReplayControlOption control_option;
    private CourseShareInfo course_shared_info;
    private AddDiscussGroupMsg wait_group_popup;
    private ColorConfig color_config;
    private String chat_room_id;
    /**
     * hasGoodWords needs both this bean and a non-empty list inside it. A bean with an empty list
     * counts the same as a missing bean.
     */
    private CourseGoodWordBean course_good_words;
    private GoodWorkInfo good_works_info;
    private String chat_channel;
    private String chatroom_type;
    private String spark_url;
    private LiveEnroll enroll_info;
    // 预约
    private CourseOrder live_bespeak;
    private String detail_info;//课程信息  问答、课评、参考资料  h5 链接

    private List<ReplayTabData> tab_list;

    /**
     * The accessor comes before its field declaration; Java resolves instance fields regardless of
     * order, so moving either one is harmless.
     */
    public CourseAIObj getAi_single_course_qa_obj() {
        return ai_single_course_qa_obj;
    }

    public void setAi_single_course_qa_obj(CourseAIObj ai_single_course_qa_obj) {
        this.ai_single_course_qa_obj = ai_single_course_qa_obj;
    }

    /**
     * Declared after the accessors above; the position has no effect on deserialization or access.
     */
    private CourseAIObj ai_single_course_qa_obj;//AI答疑
    private String ai_assistant_page_url;

    public String getAi_assistant_page_url() {
        return ai_assistant_page_url;
    }

    public void setAi_assistant_page_url(String ai_assistant_page_url) {
        this.ai_assistant_page_url = ai_assistant_page_url;
    }

    public String getSpark_url() {
        return spark_url;
    }

    public void setSpark_url(String spark_url) {
        this.spark_url = spark_url;
    }

    private CourseChatShare invite_icon;//分享销售

    public CourseOrder getLive_bespeak() {
        return live_bespeak;
    }

    public void setLive_bespeak(CourseOrder live_bespeak) {
        this.live_bespeak = live_bespeak;
    }

    /**
     * @return 课程 id
     */
    public static String getCourseId(CourseDetail data) {
        if (null != data) {
            return data.getCourseId();
        }
        return "";
    }

    /**
     * Returns "" only when course_meta itself is missing. Otherwise it passes through whatever
     * course_meta holds, with no further check here.
     */
    public String getCourseId() {
        if (course_meta == null) {
            return "";
        }
        return course_meta.getCourse_id();
    }

    /**
     * Falls back to 0 without metadata, so a caller can't tell a missing course_meta from a
     * company id that really is 0.
     */
    public int getCompanyId() {
        if (course_meta == null) {
            return 0;
        }
        return course_meta.getCompany_id();
    }

    /**
     * For a non-null instance, this gives the same result as the static getSku_mode.
     */
    public String getSkuMode() {
        if (course_meta == null) {
            return "";
        }
        return course_meta.getSku_mode();
    }

    /**
     * Null-safe wrapper: a null data gives false without touching the instance method.
     */
    public static boolean hasVideoAllAuthority(CourseDetail data) {
        return null != data && data.hasVideoAllAuthority();
    }

    /**
     * Guards both the instance and its course_meta before reading, so either one being null yields
     * "".
     */
    public static String getSku_mode(CourseDetail data) {
        if (data != null && data.getCourse_meta() != null) {
            return data.getCourse_meta().getSku_mode();
        }
        return "";
    }

    /**
     * Two-way color choice driven by skuIsTob(String). For example, "b_school" gives
     * Color.parseColor("#ff7801"), which is 0xFFFF7801 because a six-digit hex string gets full
     * alpha. "c_shop", "" or null give 0xFFFDCD00.
     */
    public static int getTheamColor(String sku_mode) {
        if (skuIsTob(sku_mode)) {
            return Color.parseColor("#ff7801");
        }
        return Color.parseColor("#FDCD00");//超级黄
    }

    private CourseBuyButton live_buy_button;
    /**
     * This and live_buy_button share the CourseBuyButton type but are separate response keys, each
     * with its own getter and setter.
     */
    private CourseBuyButton playback_button;
    // The replay's AI document page (ReplayAiDocumentFragment loads its h5_url); null when the answer has none.
    private NewLayout new_layout;

    private CourseTopicInfo live_discuss_entry;

    private List<LivePay> livePays;

    private StreamInfo stream_address_info;
    private LiveInfo live_info;

    /**
     * Returns the video list of the first directory entry only. It returns null, not an empty
     * list, when the directory is null, empty, or starts with a null entry, so callers must
     * null-check the result.
     */
    public List<CourseVideo> gotCourseVideo() {

        if (i18n_directory == null || i18n_directory.isEmpty()) {
            return null;
        }
        // A non-empty list can still hold a null first element, so this check is needed before
        // calling getDirectory.
        if (i18n_directory.get(0) != null) {
            return i18n_directory.get(0).getDirectory();
        }
        return null;
    }

    /**
     * Reads last_video_no from the first directory entry. It yields 0 when the index check on the
     * directory list fails or when that entry is null, so 0 also covers "no directory".
     */
    public int gotLastVideoNo() {
        if (CollectionUtils.isValidIndex(getI18n_directory(), 0)) {
            CourseDirectory courseVideo = getI18n_directory().get(0);
            if (courseVideo != null) {
                return courseVideo.getLast_video_no();
            }
        }
        return 0;
    }

    public LiveInfo getLive_info() {
        return live_info;
    }

    public StreamInfo getStream_address_info() {
        return stream_address_info;
    }

    public void setStream_address_info(StreamInfo stream_address_info) {
        this.stream_address_info = stream_address_info;
    }

    public String getDetail_info() {
        return detail_info;
    }

    public void setDetail_info(String detail_info) {
        this.detail_info = detail_info;
    }

    public List<ReplayTabData> getTab_list() {
        return tab_list;
    }

    public void setTab_list(List<ReplayTabData> tab_list) {
        this.tab_list = tab_list;
    }

    /**
     * True only when the good-words bean exists and CollectionUtils.isEmpty reports its list as
     * non-empty.
     */
    public boolean hasGoodWords() {
        return course_good_words != null && !CollectionUtils.isEmpty(course_good_words.getGood_words_list());
    }

    /**
     * A course detail is a single response, so this override always reports that no further data
     * follows.
     */
    @Override
    public boolean hasMoreData() {
        return false;
    }

    /**
     * Null-safe wrapper around the instance check; a null data gives false.
     */
    public static boolean videoIsAllowPlay(CourseDetail data) {
        return null != data && data.videoIsAllowPlay();
    }

    /**
     * Play permission comes entirely from course_meta; with no metadata the video is treated as
     * not allowed to play.
     */
    public boolean videoIsAllowPlay() {
        if (course_meta != null) {
            return course_meta.videoIsAllowPlay();
        } else {
            return false;
        }
    }

    /**
     * Unlike the other static helpers, this one has no null guard. Callers must pass a non-null
     * data, or the call throws NullPointerException.
     */
    public static boolean skuIsTob(CourseDetail data) {
        return data.skuIsTob();
    }

    /**
     * Reads the sku mode from course_meta and applies the string rule; missing metadata gives
     * false.
     */
    public boolean skuIsTob() {
        if (getCourse_meta() != null) {
            return skuIsTob(getCourse_meta().getSku_mode());
        }

        return false;
    }

    /**
     * The test is a case-sensitive prefix check. "b_team" gives true; "B_team", "c_b_x", "" and
     * null give false.
     */
    public static boolean skuIsTob(String sku_mode) {
        if (!TextUtils.isEmpty(sku_mode)) {
            return sku_mode.startsWith("b_");
        } else {
            return false;
        }
    }

    /**
     * Grade-prompt settings for a course. Gson fills its fields by their exact names, including
     * isCourseGrade and isHasShow.
     */
    public static class CourseGrade implements Serializable {

        private boolean isCourseGrade;

        /**
         * A plain int from the response; nothing in this class checks it against the directory
         * size.
         */
        private int video_index;

        private int tips_duration;

        /**
         * 弹窗显示时间
         */
        private long tips_show_time;

        /**
         * Defaults to false when the key is absent; setHasShow is the only way this class changes
         * it.
         */
        private boolean isHasShow;

        public boolean isHasShow() {
            return isHasShow;
        }

        public void setHasShow(boolean hasShow) {
            isHasShow = hasShow;
        }

        public boolean isCourseGrade() {
            return isCourseGrade;
        }

        public void setCourseGrade(boolean courseGrade) {
            isCourseGrade = courseGrade;
        }

        public int getVideo_index() {
            return video_index;
        }

        public void setVideo_index(int video_index) {
            this.video_index = video_index;
        }

        public int getTips_duration() {
            return tips_duration;
        }

        public void setTips_duration(int tips_duration) {
            this.tips_duration = tips_duration;
        }

        public long getTips_show_time() {
            return tips_show_time;
        }

        public void setTips_show_time(long tips_show_time) {
            this.tips_show_time = tips_show_time;
        }
    }

    /**
     * Each step of the chain is null-checked in order, so a missing course_meta or series_info
     * gives false rather than throwing.
     */
    public boolean isSeries() {
        return course_meta != null && course_meta.getSeries_info() != null && course_meta.getSeries_info().isSeries();
    }

    /**
     * An exact match against COURSE_RUN_STATUS_LIVE_FINISH; it does not treat a later status such
     * as replay generation as finished.
     */
    public boolean liveFinish() {
        return course_run_status == COURSE_RUN_STATUS_LIVE_FINISH;
    }

    /**
     * Delegates to course_meta and gives false when the metadata is missing.
     */
    public boolean hasVideoAllAuthority() {
        return course_meta != null && course_meta.hasVideoAllAuthority();
    }

    /**
     * An exact match against COURSE_RUN_STATUS_REPLAY_GENERATING.
     */
    public boolean isGeneratingReplay() {
        return course_run_status == COURSE_RUN_STATUS_REPLAY_GENERATING;
    }

    /**
     * Marked nullable because the response may omit this object; callers must handle null.
     */
    @Nullable
    public ExploreFlowInfo getExplore_flow_info() {
        return explore_flow_info;
    }

    public void setExplore_flow_info(ExploreFlowInfo explore_flow_info) {
        this.explore_flow_info = explore_flow_info;
    }

    public List<LivePay> getLivePays() {
        return livePays;
    }

    public void setLivePays(List<LivePay> livePays) {
        this.livePays = livePays;
    }

    public CourseBuyButton getLive_buy_button() {
        return live_buy_button;
    }

    public void setLive_buy_button(CourseBuyButton live_buy_button) {
        this.live_buy_button = live_buy_button;
    }

    public CourseTopicInfo getLive_discuss_entry() {
        return live_discuss_entry;
    }

    public void setLive_discuss_entry(CourseTopicInfo live_discuss_entry) {
        this.live_discuss_entry = live_discuss_entry;
    }

    public String getLiveTryInfo() {
        return liveTryInfo;
    }

    public void setLiveTryInfo(String liveTryInfo) {
        this.liveTryInfo = liveTryInfo;
    }

    public String getLiveTryPageUrl() {
        return liveTryPageUrl;
    }

    public void setLiveTryPageUrl(String liveTryPageUrl) {
        this.liveTryPageUrl = liveTryPageUrl;
    }

    public int getLive_try_see_length() {
        return live_try_see_length;
    }

    public void setLive_try_see_length(int live_try_see_length) {
        this.live_try_see_length = live_try_see_length;
    }

    public NoteIcon getNote_icon() {
        return note_icon;
    }

    public void setNote_icon(NoteIcon note_icon) {
        this.note_icon = note_icon;
    }

    public StudyNote getNote_article() {
        return note_article;
    }

    public void setNote_article(StudyNote note_article) {
        this.note_article = note_article;
    }

    public int getNote_state() {
        return note_state;
    }

    public void setNote_state(int note_state) {
        this.note_state = note_state;
    }

    public String getNote_url() {
        return note_url;
    }

    public void setNote_url(String note_url) {
        this.note_url = note_url;
    }

    public VideoTips getVideo_tips() {
        return video_tips;
    }

    public void setVideo_tips(VideoTips video_tips) {
        this.video_tips = video_tips;
    }

    public ReplayControlOption getControl_option() {
        return control_option;
    }

    public void setControl_option(ReplayControlOption control_option) {
        this.control_option = control_option;
    }

    /**
     * Its getter turns a null title into "", so callers can bind it to text without a null check.
     */
    public static class PracticeTab implements Serializable {
        private String title;

        public String getTitle() {
            if (null == title) {
                return "";
            }
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Only 1 counts as collected; 0, 2 or -1 all give false.
     */
    public boolean isCollect() {
        if (is_collect == 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Flips the local flag only. For example, is_collect = 2 counts as not collected and becomes
     * 1, and a second toggle sets it to 0.
     */
    public void toggleCollect() {
        if (isCollect()) {
            is_collect = 0;
        } else {
            is_collect = 1;
        }
    }

    /**
     * The getter and setter come before the field; they are all ordinary members of the same
     * class.
     */
    public boolean isHorizontalShowPay() {
        return horizontalShowPay;
    }

    public void setHorizontalShowPay(boolean horizontalShowPay) {
        this.horizontalShowPay = horizontalShowPay;
    }

    /**
     * Defaults to false and changes only when the setter is called or the deserialized data
     * carries a horizontalShowPay key.
     */
    private boolean horizontalShowPay;

    public int getAlready_comment() {
        return already_comment;
    }

    public void setAlready_comment(int already_comment) {
        this.already_comment = already_comment;
    }

    /**
     * A read-only accessor: there is no setter, so this value comes only from deserialization.
     */
    public AsrCredentials getAsr_credentials() {
        return asr_credentials;
    }

    public FreeTrialInfo getFree_trial_info() {
        return free_trial_info;
    }

    public void setFree_trial_info(FreeTrialInfo free_trial_info) {
        this.free_trial_info = free_trial_info;
    }

    public LiveEnroll getEnroll_info() {
        return enroll_info;
    }

    public void setEnroll_info(LiveEnroll enroll_info) {
        this.enroll_info = enroll_info;
    }

    /**
     * Every getter here maps a null field to "", so views can show these texts directly. The
     * setters store null as given.
     */
    public static class FreeTrialInfo implements Serializable {
        private String btn_text;//按钮文字
        private String expire_text;//过期文字
        private String btn_url;
        private String toast;//当无法查看后台回放，点击按钮后提示的文字内容
        private String content_no;//内容id
        private String content_type;//类型
        private String play_tip_msg;//视频播放，未登录试听文案
        private String play_tip_btn_msg;//视频播放，未登录试听按钮文案

        public String getToast() {
            return toast == null ? "" : toast;
        }

        public void setToast(String toast) {
            this.toast = toast;
        }

        public String getExpire_text() {
            return expire_text == null ? "" : expire_text;
        }

        public void setExpire_text(String expire_text) {
            this.expire_text = expire_text;
        }

        public String getBtn_text() {
            return btn_text == null ? "" : btn_text;
        }

        public void setBtn_text(String btn_text) {
            this.btn_text = btn_text;
        }

        public String getBtn_url() {
            return btn_url == null ? "" : btn_url;
        }

        public void setBtn_url(String btn_url) {
            this.btn_url = btn_url;
        }

        public String getContent_no() {
            return content_no == null ? "" : content_no;
        }

        public void setContent_no(String content_no) {
            this.content_no = content_no;
        }

        public String getContent_type() {
            return content_type == null ? "" : content_type;
        }

        public void setContent_type(String content_type) {
            this.content_type = content_type;
        }

        public String getPlay_tip_msg() {
            return play_tip_msg == null ? "" : play_tip_msg;
        }

        public void setPlay_tip_msg(String play_tip_msg) {
            this.play_tip_msg = play_tip_msg;
        }

        public String getPlay_tip_btn_msg() {
            return play_tip_btn_msg == null ? "" : play_tip_btn_msg;
        }

        public void setPlay_tip_btn_msg(String play_tip_btn_msg) {
            this.play_tip_btn_msg = play_tip_btn_msg;
        }
    }

    public PresideLiveObjData getPreside_live_obj() {
        return preside_live_obj;
    }

    public void setPreside_live_obj(PresideLiveObjData preside_live_obj) {
        this.preside_live_obj = preside_live_obj;
    }

    public CoursePreview getPlay_limit() {
        return play_limit;
    }

    public void setPlay_limit(CoursePreview play_limit) {
        this.play_limit = play_limit;
    }

    /**
     * Unlike FreeTrialInfo, these getters return null fields unchanged, so callers must null-check
     * the title and image.
     */
    public static class NoteIcon implements Serializable {

        private String title;

        private String icon_image;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIcon_image() {
            return icon_image;
        }

        public void setIcon_image(String icon_image) {
            this.icon_image = icon_image;
        }
    }

    public int getHas_ai_notes() {
        return has_ai_notes;
    }

    public void setHas_ai_notes(int has_ai_notes) {
        this.has_ai_notes = has_ai_notes;
    }

    public RelateObject getRelate_object() {
        return relate_object;
    }

    public void setRelate_object(RelateObject relate_object) {
        this.relate_object = relate_object;
    }

    public CourseShareResource getShare_resource() {
        return share_resource;
    }

    public void setShare_resource(CourseShareResource share_resource) {
        this.share_resource = share_resource;
    }

    public int getHas_ppt() {
        return has_ppt;
    }

    public void setHas_ppt(int has_ppt) {
        this.has_ppt = has_ppt;
    }

    public int getCourse_note_status() {
        return course_note_status;
    }

    public void setCourse_note_status(int course_note_status) {
        this.course_note_status = course_note_status;
    }

    //课程笔记状态
    private int course_note_status;

    public CourseInfo getV2_introduce() {
        return v2_introduce;
    }

    public void setV2_introduce(CourseInfo v2_introduce) {
        this.v2_introduce = v2_introduce;
    }

    public int getCourse_run_status() {
        return course_run_status;
    }

    public void setCourse_run_status(int course_run_status) {
        this.course_run_status = course_run_status;
    }

    public String getCollection_num() {
        return collection_num;
    }

    public void setCollection_num(String collection_num) {
        this.collection_num = collection_num;
    }

    public String getComment_num() {
        return comment_num;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public String getShare_num() {
        return share_num;
    }

    public void setShare_num(String share_num) {
        this.share_num = share_num;
    }

    public String getTearcher_introduce() {
        return tearcher_introduce;
    }

    public void setTearcher_introduce(String tearcher_introduce) {
        this.tearcher_introduce = tearcher_introduce;
    }

    public String getCourse_introduce() {
        return course_introduce;
    }

    public void setCourse_introduce(String course_introduce) {
        this.course_introduce = course_introduce;
    }

    public List<CourseDirectory> getI18n_directory() {
        return i18n_directory;
    }

    public void setI18n_directory(List<CourseDirectory> i18n_directory) {
        this.i18n_directory = i18n_directory;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    public int getIs_praise() {
        return is_praise;
    }

    public void setIs_praise(int is_praise) {
        this.is_praise = is_praise;
    }

    public CourseComment getComment() {
        return comment;
    }

    public void setComment(CourseComment comment) {
        this.comment = comment;
    }

    public CourseMeanWhile getMeanwhile() {
        return meanwhile;
    }

    public void setMeanwhile(CourseMeanWhile meanwhile) {
        this.meanwhile = meanwhile;
    }

    public CourseGrade getCourse_grade() {
        return course_grade;
    }

    public void setCourse_grade(CourseGrade course_grade) {
        this.course_grade = course_grade;
    }

    public CourseBase getCourse_meta() {
        return course_meta;
    }

    public void setCourse_meta(CourseBase course_meta) {
        this.course_meta = course_meta;
    }

    public int getNote_num() {
        return note_num;
    }

    public void setNote_num(int note_num) {
        this.note_num = note_num;
    }

    public CourseBuyButton getPlayback_button() {
        return playback_button;
    }

    public void setPlayback_button(CourseBuyButton playback_button) {
        this.playback_button = playback_button;
    }

    public List<SubVenueLive> getSub_venue_live_list() {
        return sub_venue_live_list;
    }

    public void setSub_venue_live_list(List<SubVenueLive> sub_venue_live_list) {
        this.sub_venue_live_list = sub_venue_live_list;
    }

    public GoodWorkInfo getGood_works_info() {
        return good_works_info;
    }

    public void setGood_works_info(GoodWorkInfo good_works_info) {
        this.good_works_info = good_works_info;
    }

    public PurchaseInfo getPurchase_info() {
        return purchase_info;
    }

    public void setPurchase_info(PurchaseInfo purchase_info) {
        this.purchase_info = purchase_info;
    }

    /**
     * getBuy_tips turns null into "" so the tip can be shown directly.
     */
    public static class PurchaseInfo implements Serializable {
        private String buy_tips;

        public String getBuy_tips() {
            if (buy_tips == null) {
                return "";
            } else {
                return buy_tips;
            }
        }

        public void setBuy_tips(String buy_tips) {
            this.buy_tips = buy_tips;
        }
    }

    //相关课程
    public static class RelateCourse implements Serializable {
        private String text;

        private String h5_url;

        /**
         * Returns "" for a missing link, so callers should test for emptiness rather than null
         * before opening it.
         */
        public String getH5_url() {
            if (null == h5_url) {
                return "";
            }
            return h5_url;
        }

        public void setH5_url(String h5_url) {
            this.h5_url = h5_url;
        }

        /**
         * Same null-to-"" rule as getH5_url.
         */
        public String getText() {
            if (null == text) {
                return "";
            }
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    public RelateCourse getRelate_course() {
        return relate_course;
    }

    public void setRelate_course(RelateCourse relate_course) {
        this.relate_course = relate_course;
    }

    /**
     * Nullable because the response may not carry a waiting-group popup.
     */
    @Nullable
    public AddDiscussGroupMsg getWait_group_popup() {
        return wait_group_popup;
    }

    public void setWait_group_popup(AddDiscussGroupMsg wait_group_popup) {
        this.wait_group_popup = wait_group_popup;
    }

    public ColorConfig getColor_config() {
        return color_config;
    }

    public void setColor_config(ColorConfig color_config) {
        this.color_config = color_config;
    }

    public int getIs_challenge() {
        return is_challenge;
    }

    public void setIs_challenge(int is_challenge) {
        this.is_challenge = is_challenge;
    }

    public String getBubble_tip() {
        return bubble_tip;
    }

    public void setBubble_tip(String bubble_tip) {
        this.bubble_tip = bubble_tip;
    }

    /**
     * Declared after its accessors; Gson fills it from the bubble_tip key.
     */
    private String bubble_tip;//气泡提示

    public SwitchCourse getSwitch_course() {
        return switch_course;
    }

    public void setSwitch_course(SwitchCourse switch_course) {
        this.switch_course = switch_course;
    }

    private SwitchCourse switch_course;

    /**
     * All three getters return their fields unchanged, so any of them may be null when the key is
     * absent.
     */
    public static class SwitchCourse implements Serializable {

        private String title;
        private String current_title;

        private String page_url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCurrent_title() {
            return current_title;
        }

        public void setCurrent_title(String current_title) {
            this.current_title = current_title;
        }

        public String getPage_url() {
            return page_url;
        }

        public void setPage_url(String page_url) {
            this.page_url = page_url;
        }
    }

    public String getChat_room_id() {
        return chat_room_id;
    }

    public void setChat_room_id(String chat_room_id) {
        this.chat_room_id = chat_room_id;
    }

    public LiveRewardInfo getExit_toast() {
        return exit_toast;
    }

    public void setExit_toast(LiveRewardInfo exit_toast) {
        this.exit_toast = exit_toast;
    }

    public CourseGoodWordBean getCourse_good_words() {
        return course_good_words;
    }

    public void setCourse_good_words(CourseGoodWordBean course_good_words) {
        this.course_good_words = course_good_words;
    }

    public String getChat_channel() {
        return chat_channel;
    }

    public void setChat_channel(String chat_channel) {
        this.chat_channel = chat_channel;
    }

    public String getChatroom_type() {
        return chatroom_type;
    }

    public void setChatroom_type(String chatroom_type) {
        this.chatroom_type = chatroom_type;
    }

    public CourseShareInfo getCourse_shared_info() {
        return course_shared_info;
    }

    public void setCourse_shared_info(CourseShareInfo course_shared_info) {
        this.course_shared_info = course_shared_info;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public CourseChatShare getInvite_icon() {
        return invite_icon;
    }

    public void setInvite_icon(CourseChatShare invite_icon) {
        this.invite_icon = invite_icon;
    }

    public NewLayout getNew_layout() {
        return new_layout;
    }

    /**
     * No setter is declared, so h5_url comes only from the deserialized data, and the getter
     * returns it as-is, null included.
     */
    public static class NewLayout implements Serializable {
        private String h5_url;

        public String getH5_url() {
            return h5_url;
        }
    }
}
