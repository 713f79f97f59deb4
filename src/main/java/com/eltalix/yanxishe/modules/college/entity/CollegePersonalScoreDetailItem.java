/*
 * One entry in a user's own score history: the remark on it, the score and its creation time, all
 * read-only strings, usable as a multi-list item.
 */
package com.eltalix.yanxishe.modules.college.entity;

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;

/**
 * 个人积分明细的一条记录
 */
public class CollegePersonalScoreDetailItem implements IBaseMultiItemEntity {
    String remark;
    String score;
    String create_time;

    public String getRemark() {
        return remark;
    }

    public String getScore() {
        return score;
    }

    public String getCreate_time() {
        return create_time;
    }
}
