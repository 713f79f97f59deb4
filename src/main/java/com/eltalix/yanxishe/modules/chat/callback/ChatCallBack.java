/*
 * Listener contract for changes to a chat collection (added, updated, removed, cleared) and for a
 * chat being sent or clicked.
 */
package com.eltalix.yanxishe.modules.chat.callback;

import com.eltalix.yanxishe.modules.chat.entity.Chat;

public interface ChatCallBack {
    void onChatAdded(final Chat chat);

    void onChatUpdated(final Chat chat);

    void onChatRemoved(final Chat chat);

    void onChatsCleared();

    void onChatSent(final Chat chat);

    void onChatClicked(final Chat chat);
}
