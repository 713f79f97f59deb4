/*
 * Holds at most one Sprite, built from a URL and a list of remote images, and returns its bitmap
 * for a given time. load releases any earlier sprite first, and clear releases it and drops it.
 */
package com.eltalix.yanxishe.modules.course.mediaplay.base.sprite;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.List;

public class ImageSprite {

    private Sprite mSprite;

    private Context context;

    public ImageSprite(Context c) {
        this.context = c.getApplicationContext();
    }

    public Bitmap getBitmap(float localStartTime) {
        if (mSprite != null) {
            return mSprite.frameAt(localStartTime);
        }
        return null;
    }

    public void clear() {
        if (mSprite != null) {
            mSprite.release();
            mSprite = null;
        }
    }


    public void load(String url, List<String> remoteImages) {
        if (mSprite != null) {
            clear();
        }
        // With a null url or an empty list no sprite is made, so getBitmap returns null until the
        // next load.
        if (url == null || remoteImages.size() == 0) {
            return;
        }
        mSprite = new Sprite();
        mSprite.load(url, remoteImages);
    }

}
