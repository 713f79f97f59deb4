/*
 * Holds the response for a single answer's detail: the answer content and its author, the course
 * and camp it comes from, comment, thumb and view counts, two int flags, a comment type and a
 * render template taken from PracticeEditInfoBean. It extends BaseNetData and reports no further
 * data through hasMoreData, so it stands as one complete result rather than a page.
 */
package com.eltalix.yanxishe.modules.practice.entity.net;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.modules.practice.entity.PracticeAnswerContent;
import com.eltalix.yanxishe.modules.practice.entity.PracticeAuthor;
import com.eltalix.yanxishe.modules.practice.entity.PracticeSourceCampInfo;
import com.eltalix.yanxishe.modules.practice.entity.PracticeSourceInfo;

public class PracticeAnswerDetail extends BaseNetData {

    private PracticeSourceInfo source_course;
    private PracticeSourceCampInfo source_camp;
    /**
     * The counts are plain ints with no bounds checks; setters store any value, including
     * negatives.
     */
    private int comment_num;
    /**
     * is_thumb and is_collected are kept as ints rather than booleans, and nothing here gives
     * their values a meaning, so readers decide how to interpret them.
     */
    private int is_thumb;
    private int thumb_num;
    private int view_num;
    private int is_collected;
    /**
     * Uses the nested RenderTemplateBean of PracticeEditInfoBean, so changing that class's fields
     * changes this object's shape too.
     */
    private PracticeEditInfoBean.RenderTemplateBean render_template;
    private PracticeAuthor author;
    private PracticeAnswerContent answer;
    private int comment_type;

    public PracticeAnswerContent getAnswer() {
        return answer;
    }

    public PracticeAuthor getAuthor() {
        return author;
    }

    public int getComment_num() {
        return comment_num;
    }

    public int getComment_type() {
        return comment_type;
    }

    public int getIs_collected() {
        return is_collected;
    }

    public int getIs_thumb() {
        return is_thumb;
    }

    public PracticeEditInfoBean.RenderTemplateBean getRender_template() {
        return render_template;
    }

    public PracticeSourceCampInfo getSource_camp() {
        return source_camp;
    }

    public PracticeSourceInfo getSource_course() {
        return source_course;
    }

    public int getThumb_num() {
        return thumb_num;
    }

    public int getView_num() {
        return view_num;
    }

    public void setAnswer(PracticeAnswerContent answer) {
        this.answer = answer;
    }

    public void setAuthor(PracticeAuthor author) {
        this.author = author;
    }

    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
    }

    public void setComment_type(int comment_type) {
        this.comment_type = comment_type;
    }

    public void setIs_collected(int is_collected) {
        this.is_collected = is_collected;
    }

    public void setIs_thumb(int is_thumb) {
        this.is_thumb = is_thumb;
    }

    public void setRender_template(PracticeEditInfoBean.RenderTemplateBean render_template) {
        this.render_template = render_template;
    }

    public void setSource_camp(PracticeSourceCampInfo source_camp) {
        this.source_camp = source_camp;
    }

    public void setSource_course(PracticeSourceInfo source_course) {
        this.source_course = source_course;
    }

    public void setThumb_num(int thumb_num) {
        this.thumb_num = thumb_num;
    }

    public void setView_num(int view_num) {
        this.view_num = view_num;
    }

    /**
     * Always false, marking this response as having no following page.
     */
    @Override
    public boolean hasMoreData() {
        return false;
    }

}
