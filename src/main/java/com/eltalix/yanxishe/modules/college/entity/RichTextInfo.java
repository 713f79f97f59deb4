/*
 * One piece of rich content: a dtype string naming its kind, plus title, text content, image URL
 * and thumbnail URL, all read-only.
 */
package com.eltalix.yanxishe.modules.college.entity;

import java.io.Serializable;

/**
 * 富文本内容的一个片段
 */
public class RichTextInfo implements Serializable {
    String dtype;
    String title;
    String content;
    String image_url;
    String thumb_url;

    public String getDtype() {
        return dtype;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getThumb_url() {
        return thumb_url;
    }
}
