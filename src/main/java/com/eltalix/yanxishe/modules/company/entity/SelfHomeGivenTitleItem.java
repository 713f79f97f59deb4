/*
 * A BaseMultiItemEntity list entry that holds one title string; unlike HomeTitleItem, its getter
 * returns null when the title is unset.
 */
package com.eltalix.yanxishe.modules.company.entity;

public class SelfHomeGivenTitleItem extends BaseMultiItemEntity {

    private String givenTitle;

    public String getGivenTitle() {
        return givenTitle;
    }

    public void setGivenTitle(String givenTitle) {
        this.givenTitle = givenTitle;
    }
}
