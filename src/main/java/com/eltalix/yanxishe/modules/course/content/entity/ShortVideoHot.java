/*
 * Serializable holder that pairs a ShortVideo with the card id, the position and a flag for
 * showing a GIF. It has no logic: each getter returns its field as last set, and Java
 * serialization of an instance works only if the ShortVideo it holds is serializable too.
 */
package com.eltalix.yanxishe.modules.course.content.entity;

import java.io.Serializable;

public class ShortVideoHot implements Serializable {
    private ShortVideo mShortVideo;

    private String cardId;

    /**
     * Plain int, so an instance that has not been set reads as 0, not as "unknown".
     */
    private int position;

    private boolean isShowGif;



    public String getCardId() {
        return cardId;
    }

    public int getPosition() {
        return position;
    }

    public ShortVideo getShortVideo() {
        return mShortVideo;
    }

    public boolean isShowGif() {
        return isShowGif;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Only replaces the reference; the parameter name does not change what is stored.
     */
    public void setShortVideo(ShortVideo yanxishe) {
        mShortVideo = yanxishe;
    }

    public void setShowGif(boolean showGif) {
        isShowGif = showGif;
    }
}
