/*
 * Response object for a notice payload that combines update details (version, download URL,
 * checksum text, update flag), notice texts, jump targets, and nested blocks for period,
 * learning-time, course-grab and new-user content. It extends BaseNetData and reports no further
 * data. Most getters return the raw field, which may be null. Three getters, for dialog_notice,
 * tip_wording and welcome_wording, substitute "" for null. The nested classes
 * PeriodInfoAndLearnTimeInfo and RobCourseInfo are plain serializable beans with no fallback
 * logic.
 */
package com.eltalix.yanxishe.entity;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.modules.main.entity.HDNewUserXFormData;
import com.eltalix.yanxishe.modules.main.entity.NewUserCourse;
import com.eltalix.yanxishe.modules.main.entity.NewUserSurvey;
import com.eltalix.yanxishe.modules.welcome.entity.WelcomeData;

import java.io.Serializable;
import java.util.List;

public class Notice extends BaseNetData {
    private String apk_md5;
    private String course_id;
    private String course_notice;
    private String dialog_notice;
    private String download_url;
    private List<String> feature;
    private String image;
    private WelcomeData jump_info;
    private String jump_url;
    private PeriodInfoAndLearnTimeInfo learn_time_info;
    /**
     * An int flag that reads 0 when the data omits it.
     */
    private int need_update;

    /**
     * A list of notice lines, distinct from the single course_notice string above.
     */
    private List<String> notice;
    private String page_url;
    /**
     * Shares its type with learn_time_info, so both blocks carry the same five fields.
     */
    private PeriodInfoAndLearnTimeInfo period_info;

    /**
     * Reached through two getter/setter pairs with different spellings; both pairs read and write
     * this one field.
     */
    private RobCourseInfo rob_course_info;
    private NewUserCourse new_user_course_list;
    private NewUserSurvey new_user_survey;
    private HDNewUserXFormData new_user_gift;
    private String tip_wording;
    private String type;
    private String version_no;
    private String welcome_wording;

    public String getApk_md5() {
        return apk_md5;
    }

    public String getCourse_id() {
        return course_id;
    }

    public String getCourse_notice() {
        return course_notice;
    }

    /**
     * Returns "" when the field is null, so callers can test it for emptiness without a null
     * check.
     */
    public String getDialog_notice() {
        return dialog_notice == null ? "" : dialog_notice;
    }

    public String getDownload_url() {
        return download_url;
    }

    public List<String> getFeature() {
        return feature;
    }

    public String getImage() {
        return image;
    }

    /**
     * Returns the WelcomeData block as stored; it is null when the data has none.
     */
    public WelcomeData getJump_info() {
        return jump_info;
    }

    public String getJump_url() {
        return jump_url;
    }

    public PeriodInfoAndLearnTimeInfo getLearn_time_info() {
        return learn_time_info;
    }

    public int getNeed_update() {
        return need_update;
    }

    public NewUserCourse getNew_user_course_list() {
        return new_user_course_list;
    }

    public HDNewUserXFormData getNew_user_gift() {
        return new_user_gift;
    }

    public NewUserSurvey getNew_user_survey() {
        return new_user_survey;
    }

    public List<String> getNotice() {
        return notice;
    }

    public String getPage_url() {
        return page_url;
    }

    public PeriodInfoAndLearnTimeInfo getPeriod_info() {
        return period_info;
    }

    /**
     * Reads the same field as getRob_course_info, so the two getters always agree.
     */
    public RobCourseInfo getRobCourseInfo() {
        return rob_course_info;
    }

    public RobCourseInfo getRob_course_info() {
        return rob_course_info;
    }

    /**
     * Falls back to "" when the field is null, like getDialog_notice.
     */
    public String getTip_wording() {
        return tip_wording == null ? "" : tip_wording;
    }

    public String getType() {
        return type;
    }

    public String getVersion_no() {
        return version_no;
    }

    /**
     * Falls back to "" when the field is null, like getDialog_notice.
     */
    public String getWelcome_wording() {
        return welcome_wording == null ? "" : welcome_wording;
    }

    public void setApk_md5(String apk_md5) {
        this.apk_md5 = apk_md5;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public void setCourse_notice(String course_notice) {
        this.course_notice = course_notice;
    }

    public void setDialog_notice(String dialog_notice) {
        this.dialog_notice = dialog_notice;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public void setFeature(List<String> feature) {
        this.feature = feature;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setJump_info(WelcomeData jump_info) {
        this.jump_info = jump_info;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }

    public void setLearn_time_info(PeriodInfoAndLearnTimeInfo learn_time_info) {
        this.learn_time_info = learn_time_info;
    }

    public void setNeed_update(int need_update) {
        this.need_update = need_update;
    }

    public void setNew_user_course_list(NewUserCourse new_user_course_list) {
        this.new_user_course_list = new_user_course_list;
    }

    public void setNew_user_gift(HDNewUserXFormData new_user_gift) {
        this.new_user_gift = new_user_gift;
    }

    public void setNew_user_survey(NewUserSurvey new_user_survey) {
        this.new_user_survey = new_user_survey;
    }

    public void setNotice(List<String> notice) {
        this.notice = notice;
    }

    public void setPage_url(String page_url) {
        this.page_url = page_url;
    }

    public void setPeriod_info(PeriodInfoAndLearnTimeInfo period_info) {
        this.period_info = period_info;
    }

    /**
     * Writes the same field as setRob_course_info; whichever setter runs last decides what both
     * getters return.
     */
    public void setRobCourseInfo(RobCourseInfo rob_course_info) {
        this.rob_course_info = rob_course_info;
    }

    public void setRob_course_info(RobCourseInfo rob_course_info) {
        this.rob_course_info = rob_course_info;
    }

    public void setTip_wording(String tip_wording) {
        this.tip_wording = tip_wording;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVersion_no(String version_no) {
        this.version_no = version_no;
    }

    public void setWelcome_wording(String welcome_wording) {
        this.welcome_wording = welcome_wording;
    }

    /**
     * Prints twelve of the fields, and the output is labelled LaunchNotice, so log searches should
     * use that label. The nested info blocks, the new-user data and the wording fields are not
     * included.
     */
    @Override
    public String toString() {
        return "LaunchNotice{" +
                "type='" + type + '\'' +
                ", dialog_notice='" + dialog_notice + '\'' +
                ", version_no='" + version_no + '\'' +
                ", need_update=" + need_update +
                ", feature=" + feature +
                ", download_url='" + download_url + '\'' +
                ", jump_info=" + jump_info +
                ", image='" + image + '\'' +
                ", course_notice='" + course_notice + '\'' +
                ", notice=" + notice +
                ", course_id='" + course_id + '\'' +
                ", jump_url='" + jump_url + '\'' +
                '}';
    }

    /**
     * Returns false unconditionally, so this response never reports further data to load.
     */
    @Override
    public boolean hasMoreData() {
        return false;
    }

    /**
     * One serializable type serves both period_info and learn_time_info. It holds an image URL, a
     * page URL, a user name and two wording lines, and every getter returns the raw field, which
     * may be null.
     */
    public static class PeriodInfoAndLearnTimeInfo implements Serializable {
        private String img_url;
        private String page_url;
        private String user_name;
        private String words_1st;
        private String words_2nd;

        public String getImg_url() {
            return img_url;
        }

        public String getPage_url() {
            return page_url;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getWords_1st() {
            return words_1st;
        }

        public String getWords_2nd() {
            return words_2nd;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public void setPage_url(String page_url) {
            this.page_url = page_url;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public void setWords_1st(String words_1st) {
            this.words_1st = words_1st;
        }

        public void setWords_2nd(String words_2nd) {
            this.words_2nd = words_2nd;
        }
    }

    /**
     * Serializable block of texts and URLs for a course-grab prompt. Every getter returns the raw
     * field, which may be null, because none of them applies an empty-string fallback.
     */
    public static class RobCourseInfo implements Serializable {
        private String below_words;
        private String btn_name;
        private String course_title;
        private String icon_url;
        private String img_url;
        private String page_url;
        private String teacher_desc;

        public String getBelow_words() {
            return below_words;
        }

        public String getBtn_name() {
            return btn_name;
        }

        public String getCourse_title() {
            return course_title;
        }

        public String getIcon_url() {
            return icon_url;
        }

        public String getImg_url() {
            return img_url;
        }

        public String getPage_url() {
            return page_url;
        }

        public String getTeacher_desc() {
            return teacher_desc;
        }

        public void setBelow_words(String below_words) {
            this.below_words = below_words;
        }

        public void setBtn_name(String btn_name) {
            this.btn_name = btn_name;
        }

        public void setCourse_title(String course_title) {
            this.course_title = course_title;
        }

        public void setIcon_url(String icon_url) {
            this.icon_url = icon_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public void setPage_url(String page_url) {
            this.page_url = page_url;
        }

        public void setTeacher_desc(String teacher_desc) {
            this.teacher_desc = teacher_desc;
        }
    }
}
