package com.eltalix.yanxishe.modules.customer.interfaces;

import com.hyphenate.chat.Message;

/**
 * @func 填写信息监听
 */
public interface IFillInformationListener {

    /**
     * 保存信息
     */
    void saveInformation();

    /**
     * 选择地区
     */
    void selectRegion();

    /**
     * 展示填写信息弹窗
     */
    void showFillInformationDialog(Message message);

    /**
     * 选择渠道
     */
    void selectChannel();
}
