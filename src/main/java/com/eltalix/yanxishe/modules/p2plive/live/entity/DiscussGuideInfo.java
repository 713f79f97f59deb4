/*
 * Two int flags about joining a discussion, each read through a boolean helper that is true only
 * for the value 1.
 */
package com.eltalix.yanxishe.modules.p2plive.live.entity;

import java.io.Serializable;

public class DiscussGuideInfo implements Serializable {
    /**
     * discuss_wish_is : 用户意愿，1为加入讨论
     * join_dis_wish_select_is : 是否弹出引导提示，1为弹出
     */

    private int discuss_wish_is;
    private int join_dis_wish_select_is;

    public int getDiscuss_wish_is() {
        return discuss_wish_is;
    }

    public int getJoin_dis_wish_select_is() {
        return join_dis_wish_select_is;
    }

    public boolean isUserWishJoin() {
        return 1 == discuss_wish_is;
    }

    public void setDiscuss_wish_is(int discuss_wish_is) {
        this.discuss_wish_is = discuss_wish_is;
    }

    public void setJoin_dis_wish_select_is(int join_dis_wish_select_is) {
        this.join_dis_wish_select_is = join_dis_wish_select_is;
    }

    /**
     * Writes 1 for true and 0 for false, so isUserWishJoin reads back the same value;
     * getDiscuss_wish_is still exposes the raw int.
     */
    public void setUserWish(boolean isWishJoin) {
        this.discuss_wish_is = isWishJoin ? 1 : 0;
    }

    public boolean shouldGuideUserDiscuss() {
        return 1 == join_dis_wish_select_is;
    }
}
