package com.eltalix.yanxishe.modules.chatold.listener;

import android.view.View;

import com.eltalix.yanxishe.modules.chatold.entity.Chat;

/**
 * The actions of the long-press popup on a chat message: @-mention its sender, add it to the notes
 * (offered only while notes are enabled); and the taps of the older chat rows (long press, good
 * word share, picture, vote, question, reward).
 */
public interface ChatActionListener {
    void onAtUser(Chat chat);

    void onAddNote(Chat chat);

    boolean isNoteEnabled();

    void onChatLongClick(View view, Chat chat);

    void onGoodWordClick(Chat chat);

    void onPictureClick(Chat chat);

    void onVoteClick(Chat chat);

    void onQuestionClick(Chat chat);

    void onRewardClick();
}
