/*
 * App-update check response: whether an update is needed, the package MD5, a list of feature lines
 * and the download address. Accessors return the stored values, so the feature list may be null
 * when unset; toString prints every field except apk_md5, and hasMoreData is fixed to false.
 */
package com.eltalix.yanxishe.modules.customer.entity.net;

import com.eltalix.connect.bean.BaseNetData;

import java.util.List;

/**
 * app更新
 */

public class Update extends BaseNetData {

    //是否需要更新（1：需要）
    private int need_update;

    //apk包MD5
    private String apk_md5;

    //更新特征
    private List<String> feature;

    //下载地址
    private String download_url;

    public String getApk_md5() {
        return apk_md5;
    }

    public String getDownload_url() {
        return download_url;
    }

    public List<String> getFeature() {
        // Returns the stored list reference itself, so changes made through it show up in this
        // object.
        return feature;
    }

    public int getNeed_update() {
        return need_update;
    }

    public void setApk_md5(String apk_md5) {
        this.apk_md5 = apk_md5;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public void setFeature(List<String> feature) {
        this.feature = feature;
    }

    public void setNeed_update(int need_update) {
        this.need_update = need_update;
    }

    @Override
    public String toString() {
        return "Update [need_update=" + need_update + ", feature=" + feature + ", download_url=" + download_url + "]";
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
