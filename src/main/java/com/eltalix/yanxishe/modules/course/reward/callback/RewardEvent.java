/*
 * Extends the multi-list callback with reward actions; RewardDialog calls reward with the trimmed
 * phone, the amount in hundredths of a yuan and "wx" or "alipay".
 */
package com.eltalix.yanxishe.modules.course.reward.callback;

import android.view.View;

import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.yanxishe.modules.course.reward.entity.RewardRankHide;

/**
 * description: reward 事件
 *
 */
public interface RewardEvent extends IBaseMultiCallBack {

    void reward(String phone, int money, String payType);
    void update(View view);

    /**
     * 显示全部排行
     */
    void showAll(RewardRankHide data);
}
