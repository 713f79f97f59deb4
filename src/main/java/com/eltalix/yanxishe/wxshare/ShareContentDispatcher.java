/*
 * Routes one share payload to one of four typed handlers, chosen by its runtime class, so that
 * subclasses can build a platform-specific result of type T. The payload is fixed at construction,
 * and dispatch() tests it against each payload type in a set order.
 */
package com.eltalix.yanxishe.wxshare;

import share.LocalImageShare;
import share.MiniProgramShare;
import share.MusicShare;
import share.Shareable;
import share.WebPageShare;

public abstract class ShareContentDispatcher<T> {

    private final Shareable content;

    public ShareContentDispatcher(Shareable content) {
        this.content = content;
    }

    /**
     * Checks run in the order image, web page, music, mini program, so a payload that matches more
     * than one type goes to the first match.
     */
    public T dispatch() {

        if (this.content instanceof LocalImageShare) {
            return dispatchImage((LocalImageShare) this.content);
        }

        if (this.content instanceof WebPageShare) {
            return dispatchVideo((WebPageShare) this.content);
        }

        if (this.content instanceof MusicShare) {
            return dispatchMusic((MusicShare) this.content);
        }

        if (this.content instanceof MiniProgramShare) {
            return dispatchMini((MiniProgramShare) this.content);
        }
        // Null content, or any other Shareable type, gives null, so callers must handle a null
        // result.
        return null;
    }

    protected abstract T dispatchImage(LocalImageShare images);

    protected abstract T dispatchVideo(WebPageShare video);

    protected abstract T dispatchMusic(MusicShare music);

    protected abstract T dispatchMini(MiniProgramShare miniProgram);
}
