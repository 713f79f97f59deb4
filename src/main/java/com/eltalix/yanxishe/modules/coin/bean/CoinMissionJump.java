/*
 * Carries the jump data of a points mission, which here is only an H5 URL string, unchecked.
 */
package com.eltalix.yanxishe.modules.coin.bean;

import java.io.Serializable;

/**
 * 积分任务跳转数据
 */
public class CoinMissionJump implements Serializable {
    private String h5_url;

    public String getH5_url() {
        return h5_url;
    }

    public void setH5_url(String h5_url) {
        this.h5_url = h5_url;
    }
}
