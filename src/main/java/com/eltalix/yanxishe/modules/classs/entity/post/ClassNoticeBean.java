/*
 * Request body for ClassApi.sendNotice: one NoticeInfoBean that every target class shares, plus
 * one ClassListBean per class. ClassNoticeRequest.build fills it from a field map and a ClassInfo
 * list. It has setters only.
 */
package com.eltalix.yanxishe.modules.classs.entity.post;

import com.eltalix.template.BasePostEntity;
import java.io.Serializable;
import java.util.List;

/**
 * The body of a class notice: the notice (its kind, text, picture or link, and the course or
 * article it names) and the classes it goes to.
 */
public class ClassNoticeBean extends BasePostEntity {

    private String sku_mode;
    /**
     * One notice_info per body, so the same content goes to every entry of class_list.
     */
    private NoticeInfoBean notice_info;
    private List<ClassListBean> class_list;

    public void setSku_mode(String sku_mode) {
        this.sku_mode = sku_mode;
    }

    public void setNotice_info(NoticeInfoBean notice_info) {
        this.notice_info = notice_info;
    }

    public void setClass_list(List<ClassListBean> class_list) {
        this.class_list = class_list;
    }

    /**
     * Holds the writable part of ClassNoticeInfo; it has no head_image or title.
     */
    public static class NoticeInfoBean implements Serializable {

        private String notice_type;
        private String content;
        private String url;
        private String course_id;
        private String article_id;

        public void setNotice_type(String notice_type) {
            this.notice_type = notice_type;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setCourse_id(String course_id) {
            this.course_id = course_id;
        }

        public void setArticle_id(String article_id) {
            this.article_id = article_id;
        }
    }

    public static class ClassListBean implements Serializable {

        /**
         * Kept as text here although ClassInfo holds class_id as an int.
         */
        private String class_id;
        private String community_id;

        public void setClass_id(String class_id) {
            this.class_id = class_id;
        }

        /**
         * Stores the decimal text, so 42 becomes "42". ClassNoticeRequest reaches the same value
         * through the String overload with getClass_id() + "".
         */
        public void setClass_id(int class_id) {
            setClass_id(String.valueOf(class_id));
        }

        public void setCommunity_id(String community_id) {
            this.community_id = community_id;
        }
    }
}
