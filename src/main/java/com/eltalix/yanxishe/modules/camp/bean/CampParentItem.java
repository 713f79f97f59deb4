/*
 * Represents one chapter row in the expandable camp list, with view type 1 and a fixed level of 0,
 * holding its child rows in module_list. Its public fields carry the JSON key names, so Gson fills
 * them without annotations, while the two private flags default to false.
 */
package com.eltalix.yanxishe.modules.camp.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class CampParentItem extends AbstractExpandableItem<CampChildItem> implements MultiItemEntity, Serializable {
    public static final int TYPE_LEVEL_PARENT = 1;
    /**
     * Filling module_list adds nothing to the sub-item list that AbstractExpandableItem keeps, and
     * getChapter_module returns it as is, null included.
     */
    public List<CampChildItem> module_list;
    public String chapter_id;
    public String chapter_title;
    public int chapter_state;
    public int is_lastopen_chapter;

    /**
     * Default to false until setListFrish or setListLast is called.
     */
    private boolean isListFrish;
    private boolean isListLast;

    /**
     * Unlike getChapter_module, the id and title getters turn null into an empty string.
     */
    public String getChapter_title() {
        return chapter_title == null ? "" : chapter_title;
    }

    public void setChapter_title(String chapter_title) {
        this.chapter_title = chapter_title;
    }

    public String getChapter_id() {
        return chapter_id == null ? "" : chapter_id;
    }

    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }

    public List<CampChildItem> getChapter_module() {
        return module_list;
    }

    public void setChapter_module(List<CampChildItem> list) {
        this.module_list = list;
    }

    public int getChapter_state() {
        return chapter_state;
    }

    public void setChapter_state(int chapter_state) {
        this.chapter_state = chapter_state;
    }

    public int getIs_lastopen_chapter() {
        return this.is_lastopen_chapter;
    }

    public void setIs_lastopen_chapter(final int is_lastopen_chapter) {
        this.is_lastopen_chapter = is_lastopen_chapter;
    }

    @Override
    public int getItemType() {
        return TYPE_LEVEL_PARENT;
    }

    @Override
    public int getLevel() {
        // Chapter rows are the top level of the expandable list, so the level is always 0.
        return 0;
    }

    public boolean isListFrish() {
        return isListFrish;
    }

    public void setListFrish(boolean listFrish) {
        isListFrish = listFrish;
    }

    public boolean isListLast() {
        return isListLast;
    }

    public void setListLast(final boolean listLast) {
        isListLast = listLast;
    }
}
