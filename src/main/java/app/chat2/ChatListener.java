/*
 * Callback contract for chat message events: receipt, status change with the prior type, send
 * success or failure, read, and load.
 */
package app.chat2;

import com.eltalix.yanxishe.modules.chat.entity.Chat;

public interface ChatListener {

    void onMessageReceived(Chat chat);

    void onMessageStatusChanged(int oldType, Chat chat);

    void onMessageSent(Chat chat);

    /** 发送消息失败 */
    void onMessageFailed(Chat chat);

    void onMessageRead(Chat chat);

    void onLoad();
}
