/*
 * Represents one answer row in a list, combining author, exercise, content, score, review and
 * teacher fields, and implements ListItem. Getters differ in null handling: many turn null strings
 * into "", several return the field as stored, and getCustomized_title also adds a '#' prefix.
 * getMentor_unscramble_local converts the raw mentor_unscramble list into ExerciseChildModled
 * objects on each call. hasMentorComment reads has_mentor_comment through RichTextUtils.isTrue.
 * hasMoreData is fixed at false, and ExerciseAnswersNet decides about further rows from its own
 * answer_list.
 */
package com.eltalix.yanxishe.modules.exercise.entity.net;

import android.text.TextUtils;

import com.eltalix.astonmartin.RichTextUtils;
import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.base.simplelist.interfaces.ListItem;
import com.eltalix.yanxishe.modules.exercise.entity.local.ExerciseChildModled;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：答案列表项
 */
public class ExerciseAnswerNet extends BaseNetData implements ListItem {
    String user_id;
    String user_name;
    String head_image;
    String user_title_url;

    int answer_id;
    String practice_title;
    String content;
    float answer_score;
    String create_time;
    int thumb_number;
    String is_thumb;//是否点赞
    int practice_id;
    /**
     * Raw network items: getMentor_unscramble returns this same list, while
     * getMentor_unscramble_local builds a new wrapped list on every call.
     */
    List<ExerciseChildTitle> mentor_unscramble;
    int comment_num;
    /**
     * Numeric state code kept beside its text form state_desc; nothing in this class keeps the two
     * in step.
     */
    int state;
    String display_create_time;//展示的发布时间
    String state_desc;

    String comment_id;

    String author_title;

    /**
     * Returned by its getter as stored, so it is null unless set.
     */
    List<ExerciseCommentNet> hot_comments;//热评

    String customized_title;

    int has_revised_number;
    int view_number;//查看数量
    /**
     * Two plain int counts returned unchanged; no code here relates them to each other or to
     * has_revised_number.
     */
    int revised_yanzhi;
    int remained_yanzhi;

    int is_collected;//是否收藏
    int is_choosen;
    float scale;
    int show_answer_example;
    int head_img_type;
    String title;
    String review_level_desc;//审阅等级描述
    String answer_score_desc;
    String teacher_name;
    String teacher_image;//讲师头像
    String teacher_introduce;
    String has_mentor_comment;
    String sku_mode;

    /**
     * Returned as stored, so it can be null, unlike the null-safe string getters that follow.
     */
    public String getSku_mode() {
        return sku_mode;
    }

    public void setSku_mode(String sku_mode) {
        this.sku_mode = sku_mode;
    }

    /**
     * Null-safe: yields "" for null, as do the review level, teacher and has_mentor_comment
     * getters below.
     */
    public String getAnswer_score_desc() {
        return answer_score_desc == null ? "" : answer_score_desc;
    }

    public void setAnswer_score_desc(String answer_score_desc) {
        this.answer_score_desc = answer_score_desc;
    }

    public String getReview_level_desc() {
        return review_level_desc == null ? "" : review_level_desc;
    }

    public void setReview_level_desc(String review_level_desc) {
        this.review_level_desc = review_level_desc;
    }

    public String getTeacher_name() {
        return teacher_name == null ? "" : teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public String getTeacher_image() {
        return teacher_image == null ? "" : teacher_image;
    }

    public void setTeacher_image(String teacher_image) {
        this.teacher_image = teacher_image;
    }

    public String getTeacher_introduce() {
        return teacher_introduce == null ? "" : teacher_introduce;
    }

    public void setTeacher_introduce(String teacher_introduce) {
        this.teacher_introduce = teacher_introduce;
    }

    public String getHas_mentor_comment() {
        return has_mentor_comment == null ? "" : has_mentor_comment;
    }

    public void setHas_mentor_comment(String has_mentor_comment) {
        this.has_mentor_comment = has_mentor_comment;
    }

    public boolean hasMentorComment() {
        // Passes the raw field, not getHas_mentor_comment, to RichTextUtils.isTrue, so a null
        // value reaches that call as null.
        return RichTextUtils.isTrue(has_mentor_comment);
    }

    public int getHead_img_type() {
        return head_img_type;
    }

    public void setHead_img_type(int head_img_type) {
        this.head_img_type = head_img_type;
    }

    //非空时确保以#开头
    public String getCustomized_title() {
        // Worked cases: null or "" gives "", "topic" gives "#topic", and "#topic" is returned
        // unchanged. The field itself keeps the raw value, so toString shows it without the added
        // '#'.
        return TextUtils.isEmpty(customized_title) ? "" : customized_title.startsWith("#") ? customized_title : "#" + customized_title;
    }

    public void setCustomized_title(String customized_title) {
        this.customized_title = customized_title;
    }

    public int getHas_revised_number() {
        return has_revised_number;
    }

    public void setHas_revised_number(int has_revised_number) {
        this.has_revised_number = has_revised_number;
    }

    public int getRevised_yanzhi() {
        return revised_yanzhi;
    }

    public void setRevised_yanzhi(int revised_yanzhi) {
        this.revised_yanzhi = revised_yanzhi;
    }

    public int getRemained_yanzhi() {
        return remained_yanzhi;
    }

    public void setRemained_yanzhi(int remained_yanzhi) {
        this.remained_yanzhi = remained_yanzhi;
    }

    public String getAuthor_title() {
        // Maps null to "", unlike ExerciseAnswerDetailNet, whose getAuthor_title can return null.
        return author_title == null ? "" : author_title;
    }

    public void setAuthor_title(String author_title) {
        this.author_title = author_title;
    }

    public int getView_number() {
        return view_number;
    }

    public void setView_number(int view_number) {
        this.view_number = view_number;
    }

    public List<ExerciseCommentNet> getHot_comments() {
        return hot_comments;
    }

    public void setHot_comments(List<ExerciseCommentNet> hot_comments) {
        this.hot_comments = hot_comments;
    }

    public int getPractice_id() {
        return practice_id;
    }

    public void setPractice_id(int practice_id) {
        this.practice_id = practice_id;
    }

    public String getUser_id() {
        return user_id == null ? "" : user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        // Unlike getUser_id, this returns the field as stored and may be null; the same holds for
        // head_image, practice_title, content, create_time and is_thumb below.
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getHead_image() {
        return head_image;
    }

    public void setHead_image(String head_image) {
        this.head_image = head_image;
    }

    public int getAnswer_id() {
        return answer_id;
    }

    public void setAnswer_id(int answer_id) {
        this.answer_id = answer_id;
    }

    public String getPractice_title() {
        return practice_title;
    }

    public void setPractice_title(String practice_title) {
        this.practice_title = practice_title;
    }

    public String getContent() {
        return content;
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

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public int getThumb_number() {
        return thumb_number;
    }

    public void setThumb_number(int thumb_number) {
        this.thumb_number = thumb_number;
    }

    public String getIs_thumb() {
        // Null is returned unchanged here, whereas ExerciseAnswerDetailNet's getIs_thumb returns
        // "".
        return is_thumb;
    }

    public void setIs_thumb(String is_thumb) {
        this.is_thumb = is_thumb;
    }

    public int getComment_num() {
        return comment_num;
    }

    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getDisplay_create_time() {
        // Null-safe, while getCreate_time returns its field raw, so the two time strings differ in
        // null handling.
        return display_create_time == null ? "" : display_create_time;
    }

    public void setDisplay_create_time(String display_create_time) {
        this.display_create_time = display_create_time;
    }

    public String getState_desc() {
        return state_desc == null ? "" : state_desc;
    }

    public void setState_desc(String state_desc) {
        this.state_desc = state_desc;
    }

    public String getComment_id() {
        return comment_id == null ? "" : comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public List<ExerciseChildTitle> getMentor_unscramble() {
        // Returns the live stored list, null unless set; the matching setter appears further down.
        return mentor_unscramble;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getShow_answer_example() {
        return show_answer_example;
    }

    public void setShow_answer_example(int show_answer_example) {
        this.show_answer_example = show_answer_example;
    }

    public String getUser_title_url() {
        return user_title_url == null ? "" : user_title_url;
    }

    public void setUser_title_url(String user_title_url) {
        this.user_title_url = user_title_url;
    }

    /**
     * Returns null when mentor_unscramble is null and an empty list when it is empty. Otherwise it
     * returns a new ArrayList with one ExerciseChildModled per item, in the same order: two titles
     * give a two-element list.
     */
    public List<ExerciseChildModled> getMentor_unscramble_local() {
        List<ExerciseChildModled> temp = null;
        if (mentor_unscramble != null) {
            // A fresh list on each call, so adding or removing items in the result leaves
            // mentor_unscramble as it was.
            temp = new ArrayList<>();
            for (ExerciseChildTitle text : mentor_unscramble) {
                temp.add(new ExerciseChildModled(text));
            }
        }
        return temp;
    }

    public int getIs_collected() {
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

    public void setMentor_unscramble(List<ExerciseChildTitle> mentor_unscramble) {
        this.mentor_unscramble = mentor_unscramble;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    @Override
    public String toString() {
        // Reads raw fields, so null strings print as null and customized_title appears without the
        // '#' prefix that its getter adds.
        return "ExerciseAnswerNet{" +
                "user_id='" + user_id + '\'' +
                ", user_name='" + user_name + '\'' +
                ", head_image='" + head_image + '\'' +
                ", answer_id=" + answer_id +
                ", practice_title='" + practice_title + '\'' +
                ", content='" + content + '\'' +
                ", answer_score=" + answer_score +
                ", create_time='" + create_time + '\'' +
                ", thumb_number=" + thumb_number +
                ", is_thumb='" + is_thumb + '\'' +
                ", practice_id=" + practice_id +
                ", mentor_unscramble=" + mentor_unscramble +
                ", comment_num=" + comment_num +
                ", state=" + state +
                ", display_create_time='" + display_create_time + '\'' +
                ", state_desc='" + state_desc + '\'' +
                ", comment_id='" + comment_id + '\'' +
                ", author_title='" + author_title + '\'' +
                ", hot_comments=" + hot_comments +
                ", customized_title='" + customized_title + '\'' +
                ", has_revised_number=" + has_revised_number +
                ", view_number=" + view_number +
                ", revised_yanzhi=" + revised_yanzhi +
                ", remained_yanzhi=" + remained_yanzhi +
                '}';
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }

}
