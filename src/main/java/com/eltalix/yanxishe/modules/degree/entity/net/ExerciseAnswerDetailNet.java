/*
 * Holds the detail of one exercise answer: author, course, practice and teacher text, a score,
 * counters for thumbs, comments and views, flag fields kept as strings or ints, and two nested
 * share records. Most String getters turn a null field into an empty string, so callers can use
 * them without null checks; three return the raw field. Numeric fields are primitives and read as
 * 0 when unset. toString builds a debug string, and hasMoreData is fixed at false.
 */
package com.eltalix.yanxishe.modules.degree.entity.net;

import com.eltalix.connect.bean.BaseNetData;

import java.io.Serializable;

public class ExerciseAnswerDetailNet extends BaseNetData {

    /**
     * Fields have no access modifier, so code in this package can read and write them directly,
     * bypassing the null-to-empty getters.
     */
    String teacher_name;
    String course_id;
    String course_title;
    String user_id;
    String user_image;
    String user_name;
    String create_time;
    String practice_title;
    String content;
    /**
     * answer_score and scale are floats; answer_score_desc is separate text, and nothing here
     * derives one from the other.
     */
    float answer_score;
    int thumb_number;
    /**
     * is_thumb and has_mentor_comment are strings, while is_collected, is_choosen and is_excellent
     * are ints, so each flag must be tested in the type it has.
     */
    String is_thumb;
    int comment_number;
    /**
     * answer_id and task_id are ints while course_id and user_id are strings, so ids are not
     * handled uniformly.
     */
    int answer_id;
    String teacher_introduce;
    String course_url;
    String practice_image;
    String customized_title;
    int view_number;
    String author_title;
    /**
     * Both share objects can be null; only their own string getters guard against null.
     */
    ShareInfo share_info;
    int is_collected;
    int is_choosen;
    String user_title_url;
    float scale;
    ShareInfoInner answer_share;
    String review_level_desc;
    String answer_score_desc;
    String teacher_image;
    String has_mentor_comment;
    String sku_mode;
    String camp_name;
    int comment_type;
    int task_id;
    int is_excellent;

    /**
     * Builds the string from teacher_name through sku_mode in declaration order. String values are
     * wrapped in single quotes, and null ones print as null because the fields are read directly.
     * Nested share objects print through their own toString. Neither nested class overrides it, so
     * they show Object's default class-name-and-hash form.
     */
    @Override
    public String toString() {
        return "ExerciseAnswerDetailNet{" +
                "teacher_name='" + teacher_name + '\'' +
                ", course_id='" + course_id + '\'' +
                ", course_title='" + course_title + '\'' +
                ", user_id='" + user_id + '\'' +
                ", user_image='" + user_image + '\'' +
                ", user_name='" + user_name + '\'' +
                ", create_time='" + create_time + '\'' +
                ", practice_title='" + practice_title + '\'' +
                ", content='" + content + '\'' +
                ", answer_score=" + answer_score +
                ", thumb_number=" + thumb_number +
                ", is_thumb='" + is_thumb + '\'' +
                ", comment_number=" + comment_number +
                ", answer_id=" + answer_id +
                ", teacher_introduce='" + teacher_introduce + '\'' +
                ", course_url='" + course_url + '\'' +
                ", practice_image='" + practice_image + '\'' +
                ", customized_title='" + customized_title + '\'' +
                ", view_number=" + view_number +
                ", author_title='" + author_title + '\'' +
                ", share_info=" + share_info +
                ", is_collected=" + is_collected +
                ", is_choosen=" + is_choosen +
                ", user_title_url='" + user_title_url + '\'' +
                ", scale=" + scale +
                ", answer_share=" + answer_share +
                ", review_level_desc='" + review_level_desc + '\'' +
                ", answer_score_desc='" + answer_score_desc + '\'' +
                ", teacher_image='" + teacher_image + '\'' +
                ", has_mentor_comment='" + has_mentor_comment + '\'' +
                ", sku_mode='" + sku_mode + '\'' +
                '}';
    }

    /**
     * Returns "" in place of null: a response without teacher_name yields "" here, while toString
     * still prints teacher_name='null'.
     */
    public String getTeacher_name() {
        return teacher_name == null ? "" : teacher_name;
    }

    public String getCourse_id() {
        return course_id == null ? "" : course_id;
    }

    public String getCourse_title() {
        return course_title == null ? "" : course_title;
    }

    public String getUser_id() {
        return user_id == null ? "" : user_id;
    }

    public String getUser_image() {
        return user_image == null ? "" : user_image;
    }

    public String getUser_name() {
        return user_name == null ? "" : user_name;
    }

    public String getCreate_time() {
        return create_time == null ? "" : create_time;
    }

    public String getPractice_title() {
        return practice_title == null ? "" : practice_title;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    /**
     * Primitive getters return the stored value directly. An unset count or id is 0, so zero
     * thumbs and a missing count look the same.
     */
    public float getAnswer_score() {
        return answer_score;
    }

    public int getThumb_number() {
        return thumb_number;
    }

    public String getIs_thumb() {
        return is_thumb == null ? "" : is_thumb;
    }

    public int getComment_number() {
        return comment_number;
    }

    public int getAnswer_id() {
        return answer_id;
    }

    public String getTeacher_introduce() {
        return teacher_introduce == null ? "" : teacher_introduce;
    }

    public String getCourse_url() {
        return course_url == null ? "" : course_url;
    }

    public String getPractice_image() {
        return practice_image == null ? "" : practice_image;
    }

    public String getCustomized_title() {
        return customized_title == null ? "" : customized_title;
    }

    public int getView_number() {
        return view_number;
    }

    /**
     * Unlike most String getters this returns the raw field and can return null; getSku_mode and
     * getCamp_name behave the same way.
     */
    public String getAuthor_title() {
        return author_title;
    }

    /**
     * Returns null when no share info was set; check it before calling the nested getters.
     */
    public ShareInfo getShare_info() {
        return share_info;
    }

    public int getIs_collected() {
        return is_collected;
    }

    public int getIs_choosen() {
        return is_choosen;
    }

    public String getUser_title_url() {
        return user_title_url == null ? "" : user_title_url;
    }

    public float getScale() {
        return scale;
    }

    /**
     * Like share_info, this can be null.
     */
    public ShareInfoInner getAnswer_share() {
        return answer_share;
    }

    public String getReview_level_desc() {
        return review_level_desc == null ? "" : review_level_desc;
    }

    public String getAnswer_score_desc() {
        return answer_score_desc == null ? "" : answer_score_desc;
    }

    public String getTeacher_image() {
        return teacher_image == null ? "" : teacher_image;
    }

    public String getHas_mentor_comment() {
        return has_mentor_comment == null ? "" : has_mentor_comment;
    }

    public String getSku_mode() {
        return sku_mode;
    }

    public String getCamp_name() {
        return camp_name;
    }

    public int getComment_type() {
        return comment_type;
    }

    public int getTask_id() {
        return task_id;
    }

    public int getIs_excellent() {
        return is_excellent;
    }

    /**
     * Setters store values unchanged, including null; the matching getter then supplies "" where
     * it has a null fallback.
     */
    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public void setCourse_title(String course_title) {
        this.course_title = course_title;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_image(String user_image) {
        this.user_image = user_image;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setPractice_title(String practice_title) {
        this.practice_title = practice_title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setAnswer_score(float answer_score) {
        this.answer_score = answer_score;
    }

    public void setThumb_number(int thumb_number) {
        this.thumb_number = thumb_number;
    }

    public void setIs_thumb(String is_thumb) {
        this.is_thumb = is_thumb;
    }

    public void setComment_number(int comment_number) {
        this.comment_number = comment_number;
    }

    public void setAnswer_id(int answer_id) {
        this.answer_id = answer_id;
    }

    public void setTeacher_introduce(String teacher_introduce) {
        this.teacher_introduce = teacher_introduce;
    }

    public void setCourse_url(String course_url) {
        this.course_url = course_url;
    }

    public void setPractice_image(String practice_image) {
        this.practice_image = practice_image;
    }

    public void setCustomized_title(String customized_title) {
        this.customized_title = customized_title;
    }

    public void setView_number(int view_number) {
        this.view_number = view_number;
    }

    public void setAuthor_title(String author_title) {
        this.author_title = author_title;
    }

    public void setShare_info(ShareInfo share_info) {
        this.share_info = share_info;
    }

    public void setIs_collected(int is_collected) {
        this.is_collected = is_collected;
    }

    public void setIs_choosen(int is_choosen) {
        this.is_choosen = is_choosen;
    }

    public void setUser_title_url(String user_title_url) {
        this.user_title_url = user_title_url;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setAnswer_share(ShareInfoInner answer_share) {
        this.answer_share = answer_share;
    }

    public void setReview_level_desc(String review_level_desc) {
        this.review_level_desc = review_level_desc;
    }

    public void setAnswer_score_desc(String answer_score_desc) {
        this.answer_score_desc = answer_score_desc;
    }

    public void setTeacher_image(String teacher_image) {
        this.teacher_image = teacher_image;
    }

    public void setHas_mentor_comment(String has_mentor_comment) {
        this.has_mentor_comment = has_mentor_comment;
    }

    public void setSku_mode(String sku_mode) {
        this.sku_mode = sku_mode;
    }

    public void setCamp_name(String camp_name) {
        this.camp_name = camp_name;
    }

    public void setComment_type(int comment_type) {
        this.comment_type = comment_type;
    }

    public void setTask_id(int task_id) {
        this.task_id = task_id;
    }

    public void setIs_excellent(int is_excellent) {
        this.is_excellent = is_excellent;
    }


    /**
     * Always false, whatever the fields hold.
     */
    @Override
    public boolean hasMoreData() {
        return false;
    }

    /**
     * Share text for the answer: heading, note, course id and practice id. The three string
     * getters turn null into "", and practice_id is an int that defaults to 0.
     */
    public static class ShareInfoInner implements Serializable {

        String heading;
        String note;
        String course_id;
        int practice_id;

        public String getCourse_id() {
            return course_id == null ? "" : course_id;
        }

        public int getPractice_id() {
            return practice_id;
        }

        public String getHeading() {
            return heading == null ? "" : heading;
        }

        public String getNote() {
            return note == null ? "" : note;
        }

        public void setCourse_id(String course_id) {
            this.course_id = course_id;
        }

        public void setPractice_id(int practice_id) {
            this.practice_id = practice_id;
        }

        public void setHeading(String heading) {
            this.heading = heading;
        }

        public void setNote(String note) {
            this.note = note;
        }
    }

    /**
     * QR code note, QR code URL and title image used for sharing; each getter returns "" when its
     * field is null.
     */
    public static class ShareInfo implements Serializable {

        String qrcode_note;
        String qrcode_url;
        String title_image;

        public String getQrcode_note() {
            return qrcode_note == null ? "" : qrcode_note;
        }

        public String getQrcode_url() {
            return qrcode_url == null ? "" : qrcode_url;
        }

        public String getTitle_image() {
            return title_image == null ? "" : title_image;
        }

        public void setQrcode_note(String qrcode_note) {
            this.qrcode_note = qrcode_note;
        }

        public void setQrcode_url(String qrcode_url) {
            this.qrcode_url = qrcode_url;
        }

        public void setTitle_image(String title_image) {
            this.title_image = title_image;
        }
    }
}
