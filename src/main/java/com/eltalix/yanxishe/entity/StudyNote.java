package com.eltalix.yanxishe.entity;

import java.io.Serializable;

/**
 * A study note (article): its id, kind (atype), title, digest, cover and sku; position, divider and last are set by the list that shows it.
 */
public class StudyNote implements Serializable {
    private String article_id;
    private String atype;
    private String title;
    private String digest;
    private String cover_image;
    private String sku_mode;
    private int position;
    private transient boolean showDivider;
    private transient boolean last;

    public String getArticle_id() {
        return article_id;
    }

    public String getAtype() {
        return atype;
    }

    public String getTitle() {
        return title;
    }

    public String getDigest() {
        return digest;
    }

    public String getCover_image() {
        return cover_image;
    }

    public String getSku_mode() {
        return sku_mode;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isShowDivider() {
        return showDivider;
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }

    public void setLast(boolean last) {
        this.last = last;
    }
}
