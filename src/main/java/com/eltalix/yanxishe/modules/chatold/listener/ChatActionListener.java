package com.eltalix.yanxishe.modules.chatold.listener;

import com.eltalix.yanxishe.modules.chatold.entity.Chat;

/**
 * The actions of the long-press popup on a chat message: @-mention its sender, add it to the notes
 * (offered only while notes are enabled).
 */
public interface ChatActionListener {
    void onAtUser(Chat chat);

    void onAddNote(Chat chat);

    boolean isNoteEnabled();
}
