/*
 * Playback operations for knowledge detail items: show the playing id and title, take the pause
 * and play-flag icons, update a cover image for a play state, and play an item.
 */
package com.eltalix.yanxishe.modules.course.content.api;

import android.widget.ImageView;

import com.eltalix.yanxishe.modules.course.content.entity.KnowledgeDetailItem;

public interface IKnowledgeDetailPlay {
    void showPlayInfo(String id, String title);

    void setPlayIcons(ImageView pause, ImageView playFlag);

    void updateItemPlayState(int state, ImageView coverImage);

    void playItem(KnowledgeDetailItem item);

}
