/*
 * A BaseMultiItemEntity list entry that carries one title string.
 */
package com.eltalix.yanxishe.modules.company.entity;

public class HomeTitleItem extends BaseMultiItemEntity {

    private String levelTitle;

    /**
     * Maps a null title to "" so callers can bind it without a null check.
     */
    public String getLevelTitle() {
        return levelTitle == null ? "" : levelTitle;
    }

    public void setLevelTitle(String levelTitle) {
        this.levelTitle = levelTitle;
    }
}
