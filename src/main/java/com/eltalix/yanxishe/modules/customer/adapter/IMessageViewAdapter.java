/*
 * Contract for a message list adapter: refresh it, and fetch the item at a position.
 */
package com.eltalix.yanxishe.modules.customer.adapter;

import com.hyphenate.chat.Message;

/**
 * Description :  消息展示页的适配器接口
 */
public interface IMessageViewAdapter {
    void refresh();
    Message getItem(int position);
}
