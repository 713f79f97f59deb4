package com.eltalix.yanxishe.entity;

/**
 * One prize (welfare) of a reward, as the older reward welfare list shows it: a title and its content.
 */
public class RewardFuLi {

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
