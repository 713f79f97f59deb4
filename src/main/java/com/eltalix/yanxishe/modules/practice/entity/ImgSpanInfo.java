/*
 * Pairs an ImageSpan with the url and path of its image. The getters return "" instead of null for
 * url and path, while the span may be null.
 */
package com.eltalix.yanxishe.modules.practice.entity;

import android.text.style.ImageSpan;

import java.io.Serializable;

public class ImgSpanInfo implements Serializable {

    /**
     * These fields are package-private, so code in the same package can read them directly and get
     * null where the getters would return "".
     */
    String url;
    String path;
    ImageSpan imageSpan;

    public ImageSpan getImageSpan() {
        return imageSpan;
    }

    public String getPath() {
        return path == null ? "" : path;
    }

    public String getUrl() {
        return url == null ? "" : url;
    }

    public void setImageSpan(ImageSpan imageSpan) {
        this.imageSpan = imageSpan;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
