package com.eltalix.yanxishe.modules.course.reward.entity;

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;

/**
 * A prize of a course reward: its title and what it is.
 */
public class RewardPrize implements IBaseMultiItemEntity {

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
