/*
 * Holds the network response for an audio item's extended content. That response has a header
 * block (title, icon, online time and an ordered list of typed entries) and a list of related
 * objects, plus a course id and a video id that are set through setters. FmContent, FmExtendTitle
 * and FmRelatedObject implement IBaseMultiItemEntity, so their instances can sit side by side as
 * items of one multi-type list. String getters turn null into "", while list getters return the
 * stored list as is, which may be null. isEmpty reports whether either list has anything to show,
 * and hasMoreData always reports false.
 */
package com.eltalix.yanxishe.modules.course.audio.entity;

import android.text.Spannable;
import android.text.TextUtils;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;

import java.io.Serializable;
import java.util.List;

import app.common.CollectionUtils;
import app.html.HtmlConverter;

public class FmExtendBean extends BaseNetData {
    private ContentInfo content_info;
    /**
     * Unlike the snake_case fields, these two are filled through setCourseId and setVideoId; their
     * getters return "" while unset.
     */
    private String mCourseId;
    private String mVideoId;
    private List<FmRelatedObject> relate_objects;

    public ContentInfo getContent_info() {
        return content_info;
    }

    public String getCourseId() {
        return mCourseId == null ? "" : mCourseId;
    }

    /**
     * Returns the stored list itself, which can be null, so callers should guard it as isEmpty
     * does.
     */
    public List<FmRelatedObject> getRelate_objects() {
        return relate_objects;
    }

    public String getVideoId() {
        return mVideoId == null ? "" : mVideoId;
    }

    /**
     * Returns false as soon as either source has entries: the related objects are checked first,
     * then the content list. Example: an empty relate_objects with a content_info holding one
     * FmContent gives false. It returns true only when both checks find nothing.
     */
    public boolean isEmpty() {
        if (!CollectionUtils.isEmpty(relate_objects)) {
            return false;
        }
        // The null check on content_info comes first so that getContent is never called on a
        // missing header block.
        if (content_info != null && !CollectionUtils.isEmpty(content_info.getContent())) {
            return false;
        }
        // 前面两个都为空时直接返回true
        return true;
    }

    public void setContent_info(ContentInfo content_info) {
        this.content_info = content_info;
    }

    public void setCourseId(String courseId) {
        this.mCourseId = courseId;
    }

    public void setRelate_objects(List<FmRelatedObject> relate_objects) {
        this.relate_objects = relate_objects;
    }

    public void setVideoId(String videoId) {
        this.mVideoId = videoId;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }

    /**
     * Header block and ordered entries of the extended content; unlike the nested item types, it
     * does not implement IBaseMultiItemEntity itself.
     */
    public static class ContentInfo implements Serializable {
        private List<FmContent> content;
        private String icon;
        private String online_time;
        private String title;

        public List<FmContent> getContent() {
            return content;
        }

        public String getIcon() {
            return icon == null ? "" : icon;
        }

        public String getOnline_time() {
            return online_time == null ? "" : online_time;
        }

        public String getTitle() {
            return title == null ? "" : title;
        }

        public void setContent(List<FmContent> content) {
            this.content = content;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setOnline_time(String online_time) {
            this.online_time = online_time;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * One typed entry of the content list; dtype decides, through isImg, isText and isTitle, which
     * fields apply.
     */
    public static class FmContent implements Serializable, IBaseMultiItemEntity {
        private String content;
        private String dtype;
        private String image_url;
        private float image_url_ratio;
        /**
         * Transient, so it is left out of the serialized form; after deserialization it is null
         * and is rebuilt on the next getSpannableContent call.
         */
        private transient Spannable spannableContent;
        private String thumb_url;
        private float thumb_url_ratio;
        private String title;

        public String getContent() {
            return content == null ? "" : content;
        }

        public String getDtype() {
            return dtype == null ? "" : dtype;
        }

        public String getImage_url() {
            return image_url == null ? "" : image_url;
        }

        public float getImage_url_ratio() {
            return image_url_ratio;
        }

        /**
         * Converts the HTML content on first call and caches the result. setContent does not reset
         * the cache, so content changed after the first call is not reflected here.
         */
        public Spannable getSpannableContent() {
            if (spannableContent == null) {
                // Uses getContent() rather than the field so that a null content is converted as
                // "".
                spannableContent = HtmlConverter.fromHtml(getContent(), 0, null);
            }
            return spannableContent;
        }

        public String getThumb_url() {
            return thumb_url == null ? "" : thumb_url;
        }

        public float getThumb_url_ratio() {
            return thumb_url_ratio;
        }

        public String getTitle() {
            return title == null ? "" : title;
        }

        /**
         * Exact, case-sensitive match on the raw dtype; TextUtils.equals accepts null, so a null
         * dtype makes all three type checks false.
         */
        public boolean isImg() {
            return TextUtils.equals(dtype, "img");
        }

        public boolean isText() {
            return TextUtils.equals(dtype, "text");
        }

        public boolean isTitle() {
            return TextUtils.equals(dtype, "title");
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setDtype(String dtype) {
            this.dtype = dtype;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }

        public void setImage_url_ratio(float image_url_ratio) {
            this.image_url_ratio = image_url_ratio;
        }

        public void setThumb_url(String thumb_url) {
            this.thumb_url = thumb_url;
        }

        public void setThumb_url_ratio(float thumb_url_ratio) {
            this.thumb_url_ratio = thumb_url_ratio;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * List item built in code rather than through setters. The two-argument constructor leaves
     * online_time null, which its getter returns as "".
     */
    public static class FmExtendTitle implements Serializable, IBaseMultiItemEntity {
        private String icon;
        private String online_time;
        private String title;

        public FmExtendTitle(String title, String icon, String online_time) {
            this.title = title;
            this.icon = icon;
            this.online_time = online_time;
        }

        public FmExtendTitle(String title, String icon) {
            this.title = title;
            this.icon = icon;
        }

        public String getIcon() {
            return icon == null ? "" : icon;
        }

        public String getOnline_time() {
            return online_time == null ? "" : online_time;
        }

        public String getTitle() {
            return title == null ? "" : title;
        }
    }

    /**
     * Related item shown next to the content; every field is a string, and each getter returns ""
     * for null.
     */
    public static class FmRelatedObject implements Serializable, IBaseMultiItemEntity {
        private String content_type;
        private String icon;
        private String object_id;
        private String object_sub_title;
        private String object_title;
        private String page_url;
        private String title;

        public String getContent_type() {
            return content_type == null ? "" : content_type;
        }

        public String getIcon() {
            return icon == null ? "" : icon;
        }

        public String getObject_id() {
            return object_id == null ? "" : object_id;
        }

        public String getObject_sub_title() {
            return object_sub_title == null ? "" : object_sub_title;
        }

        public String getObject_title() {
            return object_title == null ? "" : object_title;
        }

        public String getPage_url() {
            return page_url == null ? "" : page_url;
        }

        public String getTitle() {
            return title == null ? "" : title;
        }

        public void setContent_type(String content_type) {
            this.content_type = content_type;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setObject_id(String object_id) {
            this.object_id = object_id;
        }

        public void setObject_sub_title(String object_sub_title) {
            this.object_sub_title = object_sub_title;
        }

        public void setObject_title(String object_title) {
            this.object_title = object_title;
        }

        public void setPage_url(String page_url) {
            this.page_url = page_url;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
