/*
 * Image payload for a media message, given as raw bytes, a local file path or a URL. hasContent
 * requires at least one of the three to be non-empty. checkArgs then limits the size of each one.
 * serialize copies all three fields into the Bundle under image keys, and type and
 * getSupportVersion return fixed codes.
 */
package com.ss.android.lark.share.message;

import android.os.Bundle;
import android.util.Log;

import java.io.File;

public class LarkImageMessage implements LarkMediaMessage.IMediaObject {
    public byte[] imageData;
    public String imagePath;
    public String imageUrl;

    public LarkImageMessage() {
    }

    @Override // com.ss.android.lark.share.message.LarkMediaMessage.IMediaObject
    public boolean checkArgs() {
        int i;
        // This check fails first when no source is set, so the size checks below only run on a
        // message that has content.
        if (hasContent()) {
            byte[] data = this.imageData;
            // Inline bytes may be at most 10485760 bytes, so a 10485761-byte array fails here.
            if (data != null && data.length > 10485760) {
                Log.e("LarkImageMessage", "checkArgs fail, content is too large");
                return false;
            } else if (this.imagePath != null && this.imagePath.length() > 1024) {
                Log.e("LarkImageMessage", "checkArgs fail, path is invalid");
                return false;
            } else {
                if (this.imagePath != null) {
                    String path = this.imagePath;
                    if (path == null || path.length() == 0) {
                        i = 0;
                    } else {
                        // The file's length on disk counts toward the same 10485760-byte cap. A
                        // missing file counts as 0 and passes.
                        File file = new File(this.imagePath);
                        i = file.exists() ? (int) file.length() : 0;
                    }
                    if (i > 10485760) {
                        Log.e("LarkImageMessage", "checkArgs fail, image content is too large");
                        return false;
                    }
                }
                // A null URL passes, and a non-null one may be up to 10240 characters.
                if (this.imageUrl == null || this.imageUrl.length() <= 10240) {
                    return true;
                }
                Log.e("LarkImageMessage", "checkArgs fail, url is invalid");
                return false;
            }
        } else {
            Log.e("LarkImageMessage", "checkArgs fail, all arguments are null");
            return false;
        }
    }

    @Override // com.ss.android.lark.share.message.LarkMediaMessage.IMediaObject
    public void serialize(Bundle bundle) {
        // A null bundle is ignored. Null fields are still written, as null entries.
        if (bundle != null) {
            bundle.putByteArray("android.intent.lark.EXTRA_IMAGE_OBJECT_IMAGE_DATA", this.imageData);
            bundle.putString("android.intent.lark.EXTRA_IMAGE_OBJECT_IMAGE_PATH", this.imagePath);
            bundle.putString("android.intent.lark.EXTRA_IMAGE_OBJECT_IMAGE_URL", this.imageUrl);
        }
    }

    @Override // com.ss.android.lark.share.message.LarkMediaMessage.IMediaObject
    public int getSupportVersion() {
        return 685;
    }

    @Override // com.ss.android.lark.share.message.LarkMediaMessage.IMediaObject
    public int type() {
        return 3;
    }

    /**
     * Returns true when imageData has at least one byte, or when imagePath or imageUrl is
     * non-empty. An empty array or an empty string counts as absent.
     */
    public boolean hasContent() {
        String url;
        byte[] data = this.imageData;
        if (data != null && data.length != 0) {
            return true;
        }
        String path = this.imagePath;
        return (path == null || path.length() == 0) && ((url = this.imageUrl) == null || url.length() == 0) ? false : true;
    }
}
