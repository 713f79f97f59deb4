/*
 * Request body for a paper, adding the paper fields to BasePost. The edit screen fills one from
 * its text fields and sends it both for draft saves and for final submission.
 */
package com.eltalix.yanxishe.modules.paper.bean;

import com.eltalix.yanxishe.base.BasePost;

public class PaperPost extends BasePost {
    //论文类型
    private String paper_type;
    //提交类型
    private String edit_type;
    //论文标题
    private String title;
    //论文内容
    private String content;
    //扣费方式
    private String sku_mode;
    //论文选题
    private int subject_id;

    /**
     * paper_type travels as a string: the edit screen appends its int type to an empty string, so
     * 2 becomes "2". It passes edit_type as "draft" or "commit".
     */
    public PaperPost(String paper_type, String edit_type, String title, String content, String sku_mode, int subject_id) {
        this.paper_type = paper_type;
        this.edit_type = edit_type;
        this.title = title;
        this.content = content;
        this.sku_mode = sku_mode;
        this.subject_id = subject_id;
    }

    public String getContent() {
        return content;
    }

    public String getEdit_type() {
        return edit_type;
    }

    public String getPaper_type() {
        return paper_type;
    }

    public String getSku_mode() {
        return sku_mode;
    }

    public int getSubject_id() {
        return subject_id;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEdit_type(String edit_type) {
        this.edit_type = edit_type;
    }

    public void setPaper_type(String paper_type) {
        this.paper_type = paper_type;
    }

    public void setSku_mode(String sku_mode) {
        this.sku_mode = sku_mode;
    }

    public void setSubject_id(int subject_id) {
        this.subject_id = subject_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Joins every field into one debug line, including the full content text, so its length grows
     * with the paper.
     */
    @Override
    public String toString() {
        return "DissertationPost{" +
                ", paper_type=" + paper_type +
                ", edit_type='" + edit_type + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", subject_id='" + subject_id + '\'' +
                ", sku_mode='" + sku_mode + '\'' +
                '}';
    }
}
