/*
 * Callback contract for a chat session: onChatReady signals chatting is possible, onChatMessage
 * delivers each received message with sender fields, extra data and an image label.
 */
package app.live;

import com.eltalix.yanxishe.modules.chat.entity.ChatImageLabel;
import com.eltalix.yanxishe.modules.course.live.entity.ChatMore;

public interface ChatListener {
    /**
     * 可以聊天了
     */
    void onChatReady();

    /**
     * 接收到聊天消息
     */
    void onChatMessage(String userId,
                       long nickName,
                       String message,
                       String headUrl,
                       ChatMore chatMore,
                       ChatImageLabel imgLabel);
}
