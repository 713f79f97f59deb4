/*
 * Status message for showing an image, holding the URL of the last image through plain accessors.
 */
package com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.status;

public class ImageShowEventMessage extends BaseStatusEventMessage {

    /**
     * Null until set, and nothing here checks the URL's form.
     */
    String last_image_url;

    public String getLast_image_url() {
        return last_image_url;
    }

    public void setLast_image_url(String last_image_url) {
        this.last_image_url = last_image_url;
    }

    @Override
    protected String getBizLogInfo() {
        return "图片消息";
    }
}
