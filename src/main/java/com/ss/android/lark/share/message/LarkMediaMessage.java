/*
 * Wraps one IMediaObject with a shared description and thumbnail. checkMessageArgs checks the
 * shared fields and then delegates to the media object. getMessageSupportVersion and
 * getMessageType forward to the object, with fallbacks when it is null. Builder.toBundle flattens
 * the wrapper fields and the object's own serialize output into one Bundle.
 */
package com.ss.android.lark.share.message;

import android.os.Bundle;
import android.util.Log;

public class LarkMediaMessage {
    public String description;
    public IMediaObject mediaObject;
    public int sdkVersion;
    public byte[] thumbData;
    public String thumbUrl;

    /**
     * This is the contract each payload kind implements. LarkImageMessage and LarkWebpageMessage
     * implement it here.
     */
    public interface IMediaObject {
        boolean checkArgs();

        int getSupportVersion();

        void serialize(Bundle bundle);

        int type();
    }

    public LarkMediaMessage() {
        this(null);
    }

    public LarkMediaMessage(IMediaObject iMediaObject) {
        this.mediaObject = iMediaObject;
    }

    public final boolean checkMessageArgs() {
        // The shared thumbnail is capped at 32768 bytes and the description at 1024 characters,
        // and both may be null.
        if (this.thumbData != null && this.thumbData.length > 32768) {
            Log.e("LarkMediaMessage", "checkArgs fail, thumbData is invalid");
            return false;
        } else if (this.description != null && this.description.length() > 1024) {
            Log.e("LarkMediaMessage", "checkArgs fail, content is invalid");
            return false;
        } else if (this.mediaObject != null) {
            return this.mediaObject.checkArgs();
        } else {
            // A null payload fails validation instead of being sent empty.
            Log.e("LarkMediaMessage", "checkargs fail,mediaObject is null");
            return false;
        }
    }

    public final int getMessageSupportVersion() {
        // With no payload this returns the largest int, which is higher than the 685 that the
        // payload classes return.
        return this.mediaObject == null ? Integer.MAX_VALUE : this.mediaObject.getSupportVersion();
    }

    public final int getMessageType() {
        if (this.mediaObject == null) {
            // 0 stands for no payload, while the payload classes return 1 or 3.
            return 0;
        }
        return this.mediaObject.type();
    }

    public static class Builder {
        public static Bundle toBundle(LarkMediaMessage larkMediaMessage) {
            Bundle bundle = new Bundle();
            bundle.putInt("android.intent.lark.EXTRA_AP_OBJECT_SDK_VERSION", larkMediaMessage.sdkVersion);
            bundle.putString("android.intent.lark.EXTRA_AP_OBJECT_DESCRIPTION", larkMediaMessage.description);
            bundle.putByteArray("android.intent.lark.EXTRA_AP_OBJECT_THUMB_DATA", larkMediaMessage.thumbData);
            bundle.putString("android.intent.lark.EXTRA_AP_OBJECT_THUMB_URL", larkMediaMessage.thumbUrl);
            if (larkMediaMessage.mediaObject != null) {
                // The payload's class name is stored next to its fields, so the kind of payload
                // travels with the data.
                bundle.putString("android.intent.lark.EXTRA_AP_OBJECT_IDENTIFIER", larkMediaMessage.mediaObject.getClass().getName());
                // The payload writes its own keys into the same Bundle, after the shared ones.
                larkMediaMessage.mediaObject.serialize(bundle);
            }
            return bundle;
        }
    }
}
