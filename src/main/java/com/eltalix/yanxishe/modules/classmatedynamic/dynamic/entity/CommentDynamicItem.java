/*
 * Holds a comment entry in the dynamic feed: the comment text, a content type code, the answer it
 * was made on and optional attached media. RelateAnswer and Media are Serializable nested values.
 * The text getters here and in RelateAnswer return "" for null. getMedia, getRelate_answer and
 * Media.getUrl can return null and need checks.
 */
package com.eltalix.yanxishe.modules.classmatedynamic.dynamic.entity;

import java.io.Serializable;

public class CommentDynamicItem extends BaseDynamicItem{

    private String comment_content;//评论内容
    private int ctype;//内容类型
    private RelateAnswer relate_answer;//关联的回答
    private Media media;//附加媒体信息

    public String getComment_content() {
        return comment_content==null?"":comment_content;
    }

    public int getCtype() {
        return ctype;
    }

    /**
     * Null when the comment has no attached media.
     */
    public Media getMedia() {
        return media;
    }

    /**
     * Null when no related answer was provided, so check before reading its title or url.
     */
    public RelateAnswer getRelate_answer() {
        return relate_answer;
    }

    public void setComment_content(String comment_content) {
        this.comment_content = comment_content;
    }

    public void setCtype(int ctype) {
        this.ctype = ctype;
    }

    public void setMedia(Media media) {
        this.media = media;
    }

    public void setRelate_answer(RelateAnswer relate_answer) {
        this.relate_answer = relate_answer;
    }

    /*     关联的回答信息*/
    public static class RelateAnswer implements Serializable {

        private String custom_title;//单据名称
        private String page_url;//单据的访问地址
        private String plain_abs;  // 单据的摘要

        public String getCustom_title() {
            return custom_title==null?"":custom_title;
        }

        public String getPage_url() {
            return page_url==null?"":page_url;
        }

        public String getPlain_abs() {
            return plain_abs==null?"":plain_abs;
        }

        public void setCustom_title(String custom_title) {
            this.custom_title = custom_title;
        }

        public void setPage_url(String page_url) {
            this.page_url = page_url;
        }

        public void setPlain_abs(String plain_abs) {
            this.plain_abs = plain_abs;
        }
    }

    /**
     * duration reads 0 when absent, and no unit is stated in this class. getUrl returns the field
     * as is, so unlike the string getters elsewhere in this file it can return null.
     */
    public static class Media  implements Serializable{
        private int duration;//视频或者音频的时长
        private String url;//媒体的网络路径

        public int getDuration() {
            return duration;
        }

        public String getUrl() {
            return url;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

}
