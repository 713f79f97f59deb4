package com.eltalix.yanxishe.modules.ppt.entity.local;

import java.io.Serializable;

/**
 * One page of a PPT deck: its image id and the image's address.
 */
public class PptImgData implements Serializable {

    private int img_id;

    private String url;

    public int getImg_id() {
        return img_id;
    }

    public String getUrl() {
        return url;
    }
}
