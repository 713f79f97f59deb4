/*
 * Web page payload carrying a URL, a title, a description and icon bytes. checkArgs requires a
 * non-empty URL and title and limits the size of every field. serialize writes all five fields,
 * including the newStyle flag, under web page keys. type and getSupportVersion return fixed codes.
 */
package com.ss.android.lark.share.message;

import android.os.Bundle;
import android.util.Log;

public class LarkWebpageMessage implements LarkMediaMessage.IMediaObject {
    public String description;
    /**
     * Defaults to true and is written to the Bundle as it stands.
     */
    public boolean newStyle = true;
    public byte[] thumbData;
    public String title;
    public String webpageUrl;

    public LarkWebpageMessage() {
    }

    @Override // com.ss.android.lark.share.message.LarkMediaMessage.IMediaObject
    public boolean checkArgs() {
        // The URL must be 1 to 10240 characters long, so null or empty fails.
        if (this.webpageUrl == null || this.webpageUrl.length() == 0 || this.webpageUrl.length() > 10240) {
            Log.e("LarkWebpageMessage", "check fail ,url is invalid");
            return false;
        } else if (this.title == null || this.title.length() == 0 || this.title.length() > 512) {
            Log.e("LarkWebpageMessage", "check fail,title is too large");
            return false;
        } else if (this.thumbData == null || this.thumbData.length <= 32768) {
            if (this.description == null || this.description.length() <= 512) {
                return true;
            }
            Log.e("LarkWebpageMessage", "checkArgs fail, content is too large");
            return false;
        } else {
            Log.e("LarkWebpageMessage", "checkArgs fail, iconData is too large");
            return false;
        }
    }

    @Override // com.ss.android.lark.share.message.LarkMediaMessage.IMediaObject
    public void serialize(Bundle bundle) {
        // Nothing is written when webpageUrl is null, so a payload without a URL adds no web page
        // keys to the Bundle.
        if (this.webpageUrl != null) {
            bundle.putString("android.intent.lark.EXTRA_WEB_PAGE_OBJECT_URL", this.webpageUrl);
            bundle.putString("android.intent.lark.EXTRA_WEB_PAGE_OBJECT_TITLE", this.title);
            bundle.putString("android.intent.lark.EXTRA_WEB_PAGE_OBJECT_CONTENT", this.description);
            bundle.putByteArray("android.intent.lark.EXTRA_WEB_PAGE_OBJECT_ICON", this.thumbData);
            bundle.putBoolean("android.intent.lark.EXTRA_WEB_PAGE_NEW_STYLE", this.newStyle);
        }
    }

    @Override // com.ss.android.lark.share.message.LarkMediaMessage.IMediaObject
    public int getSupportVersion() {
        return 685;
    }

    @Override // com.ss.android.lark.share.message.LarkMediaMessage.IMediaObject
    public int type() {
        return 1;
    }
}
