/*
 * Response for the yearly keyword card: the image address, count and QR content that NewYearDialog
 * reads to draw and place its overlays. Getters return fields unchanged, so missing strings come
 * back null and an absent count as 0, which the dialog treats as no count.
 */
package com.eltalix.yanxishe.modules.me.entity.net;

import com.eltalix.connect.bean.BaseNetData;

public class YearKeyWord extends BaseNetData {
    @Override
    public boolean hasMoreData() {
        return false;
    }

    private String keyword_img;
    private int count;
    private String qr_code;
    /**keyword**/
    private String keyword;

    public String getKeyword_img() {
        return keyword_img;
    }

    public void setKeyword_img(String keyword_img) {
        this.keyword_img = keyword_img;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getQr_code() {
        return qr_code;
    }

    public void setQr_code(String qr_code) {
        this.qr_code = qr_code;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
