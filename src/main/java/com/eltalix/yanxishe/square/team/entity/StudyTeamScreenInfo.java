/*
 * One row of the team filter list. A title row is built from a type and a header. A tag row is
 * built from a type, a tag type and a tag list. getItemType lets the multi-item adapter pick the
 * layout for each row.
 */
package com.eltalix.yanxishe.square.team.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class StudyTeamScreenInfo implements Serializable, MultiItemEntity {

    public static final int TYPE_TITLE = 1;
    public static final int TYPE_CONTENT = 2;

    private String header;
    private int tagType;
    private int itemType;

    public StudyTeamScreenInfo(int itemType, String header) {
        this.itemType = itemType;
        this.header = header;
    }

    public String getHeader() {
        return header;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * Only tag rows set this list; title rows leave it null, just as tag rows leave header null.
     */
    private List<TagListBean> tagListBean;

    public List<TagListBean> getTagListBean() {
        return tagListBean;
    }

    public int getTagType() {
        return tagType;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setTagListBean(List<TagListBean> tagListBean) {
        this.tagListBean = tagListBean;
    }

    public void setTagType(int tagType) {
        this.tagType = tagType;
    }

    /**
     * tagType is the key under which the adapter records the chosen tag id for this group.
     */
    public StudyTeamScreenInfo(int itemType, int tagType, List<TagListBean> tagListBean) {
        this.itemType = itemType;
        this.tagType = tagType;
        this.tagListBean = tagListBean;
    }
}
