/*
 * Pairs a ShortVideo with two int indexes, initPosition and position. Each index is set on its own
 * and is 0 until set, so the starting index and the current one can differ.
 */
package com.eltalix.yanxishe.modules.course.content.entity;

import java.io.Serializable;

public class KnowledgeDetailItem implements Serializable {
    private int initPosition;
    private ShortVideo mShortVideo;
    private int position;

    public int getInitPosition() {
        return initPosition;
    }

    public int getPosition() {
        return position;
    }

    public ShortVideo getShortVideo() {
        return mShortVideo;
    }

    public void setInitPosition(int initPosition) {
        this.initPosition = initPosition;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setShortVideo(ShortVideo mShortVideo) {
        this.mShortVideo = mShortVideo;
    }
}
