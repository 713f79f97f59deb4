/*
 * Carries one chapter article from a network response with its id, module title, title, abstract,
 * body and share settings. Getters for the text fields return an empty string in place of null,
 * and the int getters return raw values. isCanShare folds the two share fields into one answer.
 */
package com.eltalix.yanxishe.modules.course.replay.entity.net;

import com.google.gson.annotations.SerializedName;
import com.eltalix.connect.bean.BaseNetData;

public class HDCompanyCourseChapterArticle extends BaseNetData {
    private String article_id;
    private int is_share;
    private String module_title;
    /**
     * Gson reads the JSON key abstract into articleAbstract, since abstract is a reserved word in
     * Java and cannot be used as the field name.
     */
    @SerializedName("abstract")
    private String articleAbstract;
    private String title;
    private String content;
    private int share_words;

    /**
     * 文章的摘要
     *
     * @return
     */
    public String getArticleAbstract() {
        return articleAbstract == null ? "" : articleAbstract;
    }

    /**
     * 文章的id
     *
     * @return
     */
    public String getArticle_id() {
        return article_id == null ? "" : article_id;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public int getIs_share() {
        return is_share;
    }

    /**
     * 文章模块的标题
     *
     * @return
     */
    public String getModule_title() {
        return module_title == null ? "" : module_title;
    }

    /**
     * 文章分享的字数
     *
     * @return
     */
    public int getShare_words() {
        return share_words;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    /**
     * Needs both is_share equal to 1 and share_words above 0; is_share 1 with share_words -5
     * answers false.
     */
    public boolean isCanShare() {
        return is_share == 1 && share_words > 0;
    }

    public void setArticleAbstract(String articleAbstract) {
        this.articleAbstract = articleAbstract;
    }

    public void setArticle_id(String article_id) {
        this.article_id = article_id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIs_share(int is_share) {
        this.is_share = is_share;
    }

    public void setModule_title(String module_title) {
        this.module_title = module_title;
    }

    public void setShare_words(int share_words) {
        this.share_words = share_words;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
