package com.eltalix.yanxishe.modules.usercenter.interfaces;

/**
 * Description : Tab切换的监听
 */

public interface TabListener {

    /**
     * 刷新tab
     */
    void refreshTab();
}
