package com.eltalix.yanxishe.entity;

import java.io.Serializable;

/**
 * 轮播图跳转H5: the web page a banner opens.
 */
public class CarouselToWeb implements Serializable {

    private String h5_url;

    public String getH5_url() {
        return h5_url;
    }
}
