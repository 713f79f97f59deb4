/*
 * One knowledge point in a list: its id, type (text or video), cover image, title, media time and
 * label, keyed for lists through UniqueKeys.
 */
package com.eltalix.yanxishe.modules.college.entity;

import java.io.Serializable;

import listitem.core.UniqueKeyed;
import listitem.core.UniqueKeys;

/**
 * 知识点列表中的一个知识点
 */
public class Knowledge implements Serializable, UniqueKeyed {
    private int knowledge_id;
    /**
     * 0: text knowledge point, 1: video knowledge point
     */
    private int type;
    private String image;
    private String title;
    private String media_time;
    private String label;

    public int getKnowledge_id() {
        return knowledge_id;
    }

    public int getType() {
        return type;
    }

    public String getImage() {
        return image;
    }

    /**
     * Title, media time and label return an empty string instead of null, so views can show them
     * directly; image has no such default.
     */
    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getMedia_time() {
        return media_time == null ? "" : media_time;
    }

    public String getLabel() {
        return label == null ? "" : label;
    }

    @Override
    public String getUniqueKey() {
        return UniqueKeys.keyOf(this);
    }
}
