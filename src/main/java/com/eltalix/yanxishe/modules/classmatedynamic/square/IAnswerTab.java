/*
 * Callbacks for choosing a ranking-order tab or a label; each one passes the chosen position
 * index.
 */
package com.eltalix.yanxishe.modules.classmatedynamic.square;

import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;

/**
 * 排行、标签对外公开方法
 */
public interface IAnswerTab extends IBaseMultiCallBack {
    /**
     * 标签被选中
     * @param position 标签position
     */
    void onLabelSelect(int position);
    void onOrderTabSelect(int position);
}
