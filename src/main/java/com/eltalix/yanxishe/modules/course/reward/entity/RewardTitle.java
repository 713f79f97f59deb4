package com.eltalix.yanxishe.modules.course.reward.entity;

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;

/**
 * A section heading of the reward list: its title, the user's rank (0 or below: not on the list)
 * and which of its parts show.
 */
public class RewardTitle implements IBaseMultiItemEntity {

    private String title;
    private int myRank;
    private boolean showTop;
    private boolean showBottom;
    private boolean showRefresh;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getMyRank() {
        return myRank;
    }

    public void setMyRank(int myRank) {
        this.myRank = myRank;
    }

    public boolean isShowTop() {
        return showTop;
    }

    public void setShowTop(boolean showTop) {
        this.showTop = showTop;
    }

    public boolean isShowBottom() {
        return showBottom;
    }

    public void setShowBottom(boolean showBottom) {
        this.showBottom = showBottom;
    }

    public boolean isShowRefresh() {
        return showRefresh;
    }

    public void setShowRefresh(boolean showRefresh) {
        this.showRefresh = showRefresh;
    }
}
