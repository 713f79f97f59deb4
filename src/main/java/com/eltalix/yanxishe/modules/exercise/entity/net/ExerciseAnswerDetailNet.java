/*
 * Holds one answer's detail from a network response: author, course, exercise, content, score,
 * counters, teacher data and two nested share blocks. Most string getters turn a null field into
 * "", so callers can use the result without a null check. author_title, sku_mode and both nested
 * objects are returned as stored and may be null. hasMoreData is fixed at false, and toString
 * prints the raw fields rather than the getter results. The nested ShareInfo and ShareInfoInner
 * types are serializable holders that apply the same null-to-empty rule to every string they
 * expose.
 */
package com.eltalix.yanxishe.modules.exercise.entity.net;

import com.eltalix.connect.bean.BaseNetData;

import java.io.Serializable;

/**
 * 描述：答案详情
 */
public class ExerciseAnswerDetailNet extends BaseNetData {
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
     * Kept as a float, so a fractional score such as 4.5 survives the round trip; if never set it
     * reads 0.0 by Java default.
     */
    float answer_score;//得分
    int thumb_number;//点赞数量
    /**
     * Held as text rather than a boolean, so callers compare string values; getIs_thumb gives ""
     * for null, which differs from every non-empty flag value.
     */
    String is_thumb;//是否点赞
    int comment_number;
    int answer_id;//答案id
    String teacher_introduce;
    String course_url;
    String practice_image;
    String customized_title;
    int view_number;
    String author_title;
    ShareInfo share_info;

    /**
     * Both flags are int codes rather than booleans, and both read 0 when never set.
     */
    int is_collected;//是否收藏
    int is_choosen;

    String user_title_url;
    /**
     * Float returned unchanged by getScale; an unset value reads 0.0f.
     */
    float scale;
    ShareInfoInner answer_share;//答案分享信息
    String review_level_desc;//审阅等级描述
    String answer_score_desc;
    String teacher_image;//讲师头像
    /**
     * Text flag that this class only stores; its getter maps null to "", and nothing here turns it
     * into a boolean, unlike hasMentorComment in ExerciseAnswerNet.
     */
    String has_mentor_comment;
    String sku_mode;

    /**
     * Returns the field as stored, so unlike most string getters in this class it can return null.
     */
    public String getSku_mode() {
        return sku_mode;
    }

    public void setSku_mode(String sku_mode) {
        this.sku_mode = sku_mode;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }

    public String getReview_level_desc() {
        // Null-safe read: after setReview_level_desc(null) this returns "" rather than null. Every
        // getter below written as field == null ? "" : field follows the same rule.
        return review_level_desc == null ? "" : review_level_desc;
    }

    public void setReview_level_desc(String review_level_desc) {
        this.review_level_desc = review_level_desc;
    }

    public String getAnswer_score_desc() {
        return answer_score_desc == null ? "" : answer_score_desc;
    }

    public void setAnswer_score_desc(String answer_score_desc) {
        this.answer_score_desc = answer_score_desc;
    }

    public String getTeacher_image() {
        return teacher_image == null ? "" : teacher_image;
    }

    public void setTeacher_image(String teacher_image) {
        this.teacher_image = teacher_image;
    }

    public String getHas_mentor_comment() {
        return has_mentor_comment == null ? "" : has_mentor_comment;
    }

    public void setHas_mentor_comment(String has_mentor_comment) {
        this.has_mentor_comment = has_mentor_comment;
    }

    @Override
    public String toString() {
        // Concatenates the raw fields, not the getters, so a null string prints as null: an unset
        // teacher_name gives teacher_name='null'. share_info and answer_share print in the default
        // Object form, because neither nested class overrides toString.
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

    public ShareInfoInner getAnswer_share() {
        // Returns the nested object as stored; it is null unless set, so callers must check it
        // before reading heading, note or practice_id.
        return answer_share;
    }

    public void setAnswer_share(ShareInfoInner answer_share) {
        this.answer_share = answer_share;
    }

    public String getCustomized_title() {
        // Null becomes "", and no '#' prefix is added here, unlike the getter of the same name in
        // ExerciseAnswerNet.
        return customized_title == null ? "" : customized_title;
    }

    public void setCustomized_title(String customized_title) {
        this.customized_title = customized_title;
    }

    public int getView_number() {
        return view_number;
    }

    public void setView_number(int view_number) {
        this.view_number = view_number;
    }

    public String getAuthor_title() {
        // Returned as stored and possibly null, unlike ExerciseAnswerNet's getAuthor_title, which
        // maps null to "".
        return author_title;
    }

    public void setAuthor_title(String author_title) {
        this.author_title = author_title;
    }

    public String getCourse_id() {
        // Course id is kept as a string here, and a null id reads as "".
        return course_id == null ? "" : course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public String getCourse_title() {
        return course_title == null ? "" : course_title;
    }

    public void setCourse_title(String course_title) {
        this.course_title = course_title;
    }

    public String getUser_image() {
        return user_image == null ? "" : user_image;
    }

    public void setUser_image(String user_image) {
        this.user_image = user_image;
    }

    public String getUser_name() {
        return user_name == null ? "" : user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getCreate_time() {
        return create_time == null ? "" : create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getPractice_title() {
        return practice_title == null ? "" : practice_title;
    }

    public void setPractice_title(String practice_title) {
        this.practice_title = practice_title;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public float getAnswer_score() {
        return answer_score;
    }

    public void setAnswer_score(float answer_score) {
        this.answer_score = answer_score;
    }

    public int getThumb_number() {
        return thumb_number;
    }

    public void setThumb_number(int thumb_number) {
        this.thumb_number = thumb_number;
    }

    public String getIs_thumb() {
        // Maps null to "", while ExerciseAnswerNet's getIs_thumb returns null unchanged, so code
        // copying between the two classes must allow for both.
        return is_thumb == null ? "" : is_thumb;
    }

    public void setIs_thumb(String is_thumb) {
        this.is_thumb = is_thumb;
    }

    public int getComment_number() {
        return comment_number;
    }

    public void setComment_number(int comment_number) {
        this.comment_number = comment_number;
    }

    public int getAnswer_id() {
        return answer_id;
    }

    public void setAnswer_id(int answer_id) {
        this.answer_id = answer_id;
    }

    public String getTeacher_introduce() {
        return teacher_introduce == null ? "" : teacher_introduce;
    }

    public void setTeacher_introduce(String teacher_introduce) {
        this.teacher_introduce = teacher_introduce;
    }

    public String getCourse_url() {
        return course_url == null ? "" : course_url;
    }

    public void setCourse_url(String course_url) {
        this.course_url = course_url;
    }

    public String getPractice_image() {
        return practice_image == null ? "" : practice_image;
    }

    public void setPractice_image(String practice_image) {
        this.practice_image = practice_image;
    }

    public String getTeacher_name() {
        return teacher_name == null ? "" : teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public ShareInfo getShare_info() {
        // Returned as stored; null unless set, so check it before reading the share URL or note.
        return share_info;
    }

    public void setShare_info(ShareInfo share_info) {
        this.share_info = share_info;
    }

    public int getIs_collected() {
        // Int code passed through unchanged; 0 when never set.
        return is_collected;
    }

    public void setIs_collected(int is_collected) {
        this.is_collected = is_collected;
    }

    public int getIs_choosen() {
        return is_choosen;
    }

    public void setIs_choosen(int is_choosen) {
        this.is_choosen = is_choosen;
    }

    public String getUser_title_url() {
        return user_title_url == null ? "" : user_title_url;
    }

    public void setUser_title_url(String user_title_url) {
        this.user_title_url = user_title_url;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }


    public String getUser_id() {
        // User id kept as text; a null id reads as "", so an empty string can mean either a
        // missing id or an empty one.
        return user_id == null ? "" : user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }


    //==========================分享信息=====================================//
    public static class ShareInfo implements Serializable {
        /**
         * The three share strings are stored raw; each getter below returns "" for null, while the
         * enclosing toString shows this object only in its default Object form.
         */
        String title_image;
        String qrcode_url;//分享的URL
        String qrcode_note;//描述

        public String getTitle_image() {
            return title_image == null ? "" : title_image;
        }

        public void setTitle_image(String title_image) {
            this.title_image = title_image;
        }

        public String getQrcode_url() {
            return qrcode_url == null ? "" : qrcode_url;
        }

        public void setQrcode_url(String qrcode_url) {
            this.qrcode_url = qrcode_url;
        }

        public String getQrcode_note() {
            return qrcode_note == null ? "" : qrcode_note;
        }

        public void setQrcode_note(String qrcode_note) {
            this.qrcode_note = qrcode_note;
        }
    }

    /**
     * Serializable share block used as answer_share: course_id is text while practice_id is an
     * int, and every string getter maps null to "".
     */
    public static class ShareInfoInner implements Serializable {
        String course_id;
        int practice_id;//问题id
        String note;
        String heading;

        public String getHeading() {
            return heading == null ? "" : heading;
        }

        public void setHeading(String heading) {
            this.heading = heading;
        }

        public String getNote() {
            return note == null ? "" : note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public int getPractice_id() {
            // Int id returned unchanged; it reads 0 when never set.
            return practice_id;
        }

        public void setPractice_id(int practice_id) {
            this.practice_id = practice_id;
        }

        public String getCourse_id() {
            return course_id == null ? "" : course_id;
        }

        public void setCourse_id(String course_id) {
            this.course_id = course_id;
        }
    }
}
