package com.eltalix.yanxishe.square.subjecthall;

import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;

/**
 * Callback for single-choice label tabs that are arranged in groups.
 */
public interface IAnswerTab extends IBaseMultiCallBack {

    /**
     * 实现的应该是一个单选的tab标签的回调
     * @param clickLabel 选择的标签
     * @param  currentGroupPos 分组所在的组位置
     * @param position  标签所在的组的标签位置
     */
    void onLabelSelect(String clickLabel, int currentGroupPos, int position);
}
