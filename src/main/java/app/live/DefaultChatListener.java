/*
 * ChatListener that hands its ready event to ChatHelper.notifyListener and ignores every incoming
 * message.
 */
package app.live;

import com.eltalix.yanxishe.modules.chat.entity.ChatImageLabel;
import com.eltalix.yanxishe.modules.course.live.entity.ChatMore;

public class DefaultChatListener implements ChatListener {
    @Override
    public void onChatReady() {
        // ChatHelper.notifyListener has an empty body, so this call has no effect.
        ChatHelper.notifyListener(this);
    }

    @Override
    public void onChatMessage(String userId, long nickName, String message, String headUrl,
                              ChatMore chatMore, ChatImageLabel imgLabel) {

    }

}
