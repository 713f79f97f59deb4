/*
 * Extends BDCourse with the list, card and detail fields read for a course, and implements
 * IBaseMultiItemEntity so a course can be an item in a multi-type list. Play rights come from the
 * inherited getAllow_play() code: hasVideoAllAuthority accepts only 1, while videoIsAllowPlay also
 * accepts 2. is_studying and could_add_studying have initial values and boolean helpers that test
 * for exactly 1. ProgressInfo and the progressInfo field map JSON keys by name through Gson's
 * SerializedName. Several fields near the end have getters and no setters.
 */
package com.eltalix.yanxishe.entity;

import com.google.gson.annotations.SerializedName;
import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;
import com.eltalix.yanxishe.comdata.BDCourse;
import com.eltalix.yanxishe.comdata.BDCourseTeacher;
import com.eltalix.yanxishe.modules.course.content.entity.ElectiveCourse;

import java.io.Serializable;
import java.util.List;

/**
 * 课程基本信息
 *
 */
public class CourseBase extends BDCourse implements IBaseMultiItemEntity {

    /**
     * is_buy is kept as a raw int; no helper here turns it into a boolean, so callers compare it
     * themselves.
     */
    private int is_buy;//是否有可学习~的权限
    /**
     * state_display can hold several labels and is null, not empty, until set.
     */
    private List<String> state_display;//状态 可能为多个
    private String cover_image;
    /**
     * Of the cover getters, only getCover_image_1x2 swaps null for ""; getCover_image and
     * getCover_image_v2 can return null.
     */
    private String cover_image_1x2;//封面图 1*2
    private String cover_image_v2;
    private String square_image;
    private String sku_circle_image;
    private String sku_shadow_image;
    private String play_stat;//		播放状态
    private String buy_stat;
    private String buy_time;//		购买时间
    private String elective_name;//选修名称
    private String allow_play_title;
    /**
     * allow_download has no setter here, so only deserialization that writes fields directly can
     * give it a value other than 0.
     */
    private int allow_download;//是否允许下载 0 不允许
    private int company_id;
    /**
     * duration and course_duration are separate String fields; neither getter derives one from the
     * other.
     */
    private String duration;
    /**
     * price is text, so any arithmetic needs parsing by the caller; it is null when unset.
     */
    private String price;

    private String yzmall_image;//延智商城图片
    private CourseInfo v2_introduce;
    /**
     * 排课信息
     */
    private String school_time;
    /**
     * school_timestamp is a Long, so it is null when unset, and unboxing getSchool_timestamp()
     * into a long then throws NullPointerException.
     */
    private Long school_timestamp;
    private String teacher_head_image;
    private String watch_icon;
    private int live_type;
    private String tag_name;
    private String course_duration;//课程时长
    private String recommended_language;//推荐语
    /**
     * 多标题
     */
    private List<BDCourseTeacher> multi_titles;
    /**
     * 右下角预约动作数
     */
    private String watch_times;
    /**
     * 一起学习数
     */
    private String action_num;
    /**
     * 课程评分，没有传0
     */
    private float course_score;
    /**
     * 是否开启了打赏功能
     */
    private int is_display_reward;
    /**
     * 是否开启了提问功能
     */
    private int is_display_ask;
    /**
     * 是否存在对应的选修课,空或为null:没有，有：多个
     */
    private List<ElectiveCourse> elective;
    /**
     * 标注
     */
    private String superscript;
    /**
     * 在theme1下课程列表封面角标。
     */
    private String left_top_image;
    /**
     * 预约状态 1：已预约，0：未预约
     */
    private int has_bespeak;
    /**
     * 课程学习进度信息
     */
    @SerializedName("progress_info")
    private ProgressInfo progressInfo;

    /**
     * Returns false whatever the course holds; this entity reports no further data of its own.
     */
    @Override
    public boolean hasMoreData() {
        return false;
    }

    /**
     * True only when the inherited allow_play code is 1; with code 2 this gives false while
     * videoIsAllowPlay gives true.
     */
    public boolean hasVideoAllAuthority() {
        return getAllow_play() == 1;
    }

    /*allow_play
    1：            拥有所有权限             是否允许播放 1：可以 2：请先登录 3：请先付费 4：请先订阅( VIP付费课)(拿到这个用户需要订阅该课程)  此处是以原先验证方式为主，客户端以此为准显示，不做其他判断  5：请先领取优惠券(优惠券课程) 6:未认证    7:未购买5级课 (文章免费) 11:无权限银行付费课 12:无权限考级课 13:限时优惠课全价购买权限 14:已过购买期限*/
    public boolean videoIsAllowPlay() {
        // Also passes code 2, so a true result does not prove full rights; every other code, such
        // as 0 or 3, gives false.
        return getAllow_play() == 1 || getAllow_play() == 2;
    }

    /**
     * Starts at 0 for objects built with new, which hasAddMyStudy reads as not added.
     */
    private int is_studying = 0;

    /**
     * Compares against exactly 1, so 0 or any other stored value reads as not added.
     */
    public boolean hasAddMyStudy() {
        return 1 == getIs_studying();
    }

    /**
     * Starts at 1, so an object built with new answers couldAddStudying() true until the value is
     * set otherwise.
     */
    private int could_add_studying = 1;//是否可加入团学习（预约页面）

    public boolean couldAddStudying() {
        return 1 == getCould_add_studying();
    }

    public String getAction_num() {
        return action_num;
    }

    public String getAllow_play_title() {
        return allow_play_title;
    }

    public int getAllow_download() {
        return allow_download;
    }

    public String getBuy_stat() {
        return buy_stat;
    }

    public String getBuy_time() {
        return buy_time;
    }


    public int getCompany_id() {
        return company_id;
    }

    public int getCould_add_studying() {
        return could_add_studying;
    }

    public String getCourse_duration() {
        return course_duration;
    }

    /**
     * Returns 0 both when the course has no score and when the field was never set, so the two
     * cases cannot be told apart.
     */
    public float getCourse_score() {
        return course_score;
    }


    public String getCover_image() {
        return cover_image;
    }

    public String getCover_image_1x2() {
        return cover_image_1x2 == null ? "" : cover_image_1x2;
    }

    public String getCover_image_v2() {
        return cover_image_v2;
    }

    public String getDuration() {
        return duration;
    }

    /**
     * Returns the stored list itself, not a copy; it is null until set, so test for both null and
     * empty before reading.
     */
    public List<ElectiveCourse> getElective() {
        return elective;
    }

    /**
     * Swaps null for "" so callers can show the name directly.
     */
    public String getElective_name() {
        return elective_name == null ? "" : elective_name;
    }

    /**
     * Returns the raw 0/1 code; unlike is_studying, it has no boolean helper.
     */
    public int getHas_bespeak() {
        return has_bespeak;
    }

    public int getIs_buy() {
        return is_buy;
    }

    public int getIs_display_ask() {
        return is_display_ask;
    }

    public int getIs_display_reward() {
        return is_display_reward;
    }

    public int getIs_studying() {
        return is_studying;
    }

    public String getLeft_top_image() {
        return left_top_image;
    }

    public int getLive_type() {
        return live_type;
    }

    /**
     * Returns the stored list of BDCourseTeacher entries itself; it is null until set.
     */
    public List<BDCourseTeacher> getMulti_titles() {
        return multi_titles;
    }

    public String getPlay_stat() {
        return play_stat;
    }

    public String getPrice() {
        return price;
    }

    /**
     * Null when never set, e.g. when the progress_info key is absent from the parsed JSON.
     */
    public ProgressInfo getProgressInfo() {
        return progressInfo;
    }

    public String getRecommended_language() {
        return recommended_language;
    }

    public String getSchool_time() {
        return school_time;
    }

    public Long getSchool_timestamp() {
        return school_timestamp;
    }


    public String getSku_circle_image() {
        return sku_circle_image;
    }

    public String getSku_shadow_image() {
        return sku_shadow_image;
    }

    public String getSquare_image() {
        return square_image;
    }

    public List<String> getState_display() {
        return state_display;
    }

    public String getSuperscript() {
        return superscript;
    }

    public String getTag_name() {
        return tag_name;
    }

    public String getTeacher_head_image() {
        return teacher_head_image;
    }

    public CourseInfo getV2_introduce() {
        return v2_introduce;
    }

    public String getWatch_icon() {
        return watch_icon;
    }

    public String getWatch_times() {
        return watch_times;
    }

    public String getYzmall_image() {
        return yzmall_image;
    }

    public void setAction_num(String action_num) {
        this.action_num = action_num;
    }

    public void setAllow_play_title(String allow_play_title) {
        this.allow_play_title = allow_play_title;
    }

    public void setBuy_stat(String buy_stat) {
        this.buy_stat = buy_stat;
    }

    public void setBuy_time(String buy_time) {
        this.buy_time = buy_time;
    }

    public void setCompany_id(int company_id) {
        this.company_id = company_id;
    }

    /**
     * Setting 0, or any value other than 1, makes couldAddStudying false.
     */
    public void setCould_add_studying(int could_add_studying) {
        this.could_add_studying = could_add_studying;
    }

    public void setCourse_duration(String course_duration) {
        this.course_duration = course_duration;
    }

    public void setCourse_score(float course_score) {
        this.course_score = course_score;
    }

    public void setCover_image(String cover_image) {
        this.cover_image = cover_image;
    }

    public void setCover_image_1x2(String cover_image_1x2) {
        this.cover_image_1x2 = cover_image_1x2;
    }

    public void setCover_image_v2(String cover_image_v2) {
        this.cover_image_v2 = cover_image_v2;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setElective(List<ElectiveCourse> elective) {
        this.elective = elective;
    }

    public void setElective_name(String elective_name) {
        this.elective_name = elective_name;
    }

    public void setHas_bespeak(int has_bespeak) {
        this.has_bespeak = has_bespeak;
    }

    public void setIs_buy(int is_buy) {
        this.is_buy = is_buy;
    }

    public void setIs_display_ask(int is_display_ask) {
        this.is_display_ask = is_display_ask;
    }

    public void setIs_display_reward(int is_display_reward) {
        this.is_display_reward = is_display_reward;
    }

    /**
     * Any int is accepted; only 1 makes hasAddMyStudy true.
     */
    public void setIs_studying(int is_studying) {
        this.is_studying = is_studying;
    }

    public void setLeft_top_image(String left_top_image) {
        this.left_top_image = left_top_image;
    }

    public void setLive_type(int live_type) {
        this.live_type = live_type;
    }

    public void setMulti_titles(List<BDCourseTeacher> multi_titles) {
        this.multi_titles = multi_titles;
    }

    public void setPlay_stat(String play_stat) {
        this.play_stat = play_stat;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProgressInfo(ProgressInfo progressInfo) {
        this.progressInfo = progressInfo;
    }

    public void setRecommended_language(String recommended_language) {
        this.recommended_language = recommended_language;
    }

    public void setSchool_time(String school_time) {
        this.school_time = school_time;
    }

    /**
     * Accepts null, which returns getSchool_timestamp to the unset state.
     */
    public void setSchool_timestamp(Long school_timestamp) {
        this.school_timestamp = school_timestamp;
    }


    public void setSku_circle_image(String sku_circle_image) {
        this.sku_circle_image = sku_circle_image;
    }

    public void setSku_shadow_image(String sku_shadow_image) {
        this.sku_shadow_image = sku_shadow_image;
    }

    public void setSquare_image(String square_image) {
        this.square_image = square_image;
    }

    public void setState_display(List<String> state_display) {
        this.state_display = state_display;
    }

    public void setSuperscript(String superscript) {
        this.superscript = superscript;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    public void setTeacher_head_image(String teacher_head_image) {
        this.teacher_head_image = teacher_head_image;
    }

    public void setV2_introduce(CourseInfo v2_introduce) {
        this.v2_introduce = v2_introduce;
    }

    public void setWatch_icon(String watch_icon) {
        this.watch_icon = watch_icon;
    }

    public void setWatch_times(String watch_times) {
        this.watch_times = watch_times;
    }

    public void setYzmall_image(String yzmall_image) {
        this.yzmall_image = yzmall_image;
    }


    /**
     * 课程学习进度信息
     */
    public static class ProgressInfo implements Serializable {
        /**
         * 文本
         */
        @SerializedName("tip")
        private String tip;
        /**
         * 进度
         */
        @SerializedName("progress")
        private float progress;
        /**
         * 进度名字
         */
        @SerializedName("name")
        private String name;
        /**
         * 信息链接页面
         */
        @SerializedName("page_url")
        private String page_url;

        public String getName() {
            return name;
        }

        /**
         * Unlike Carousel.getPage_url, this returns null when unset.
         */
        public String getPage_url() {
            return page_url;
        }

        /**
         * progress is a float taken as given; the class fixes neither its range nor whether it is
         * a fraction or a percent.
         */
        public float getProgress() {
            return progress;
        }

        public String getTip() {
            return tip;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPage_url(String page_url) {
            this.page_url = page_url;
        }

        public void setProgress(float progress) {
            this.progress = progress;
        }

        public void setTip(String tip) {
            this.tip = tip;
        }
    }

    /**
     * The older study cards' marks: "yes" when the course has an audio or a video, and the id of
     * its note article.
     */
    private String has_audio;
    /**
     * has_audio and has_video hold text marks, so compare them with equals; like every field in
     * this older group, they have no setter and stay null unless deserialization fills them.
     */
    private String has_video;
    private String note_article_id;
    /**
     * The older course lists' length text and their member time-limit mark ("yes").
     */
    private String time;
    /**
     * is_member_time_limit is text as well, and null when absent.
     */
    private String is_member_time_limit;
    /**
     * The older course row's special-lesson mark (1: the orange style) and its lesson subject label.
     */
    private int is_special_lesson;
    private String lesson_subject;

    public String getHas_audio() {
        return has_audio;
    }

    public String getHas_video() {
        return has_video;
    }

    public String getNote_article_id() {
        return note_article_id;
    }

    /**
     * Text as delivered; nothing here parses it into a number.
     */
    public String getTime() {
        return time;
    }

    public String getIs_member_time_limit() {
        return is_member_time_limit;
    }

    /**
     * Reads 0 when unset; only 1 has a documented meaning.
     */
    public int getIs_special_lesson() {
        return is_special_lesson;
    }

    public String getLesson_subject() {
        return lesson_subject;
    }

    /**
     * Read by the older course card (content/viewholder/CourseHolder): the grab (抢课) badge, the
     * subtitle line and the course's exercise.
     */
    private boolean robe;
    /**
     * sub_title and practice_id are Strings that stay null when absent, and like robe they have no
     * setter.
     */
    private String sub_title;
    private String practice_id;

    /**
     * False unless deserialization sets robe, since the field has no setter and no initializer.
     */
    public boolean isRobe() {
        return robe;
    }

    public String getSub_title() {
        return sub_title;
    }

    public String getPractice_id() {
        return practice_id;
    }
}
