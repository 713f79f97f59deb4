package com.eltalix.yanxishe.modules.course.entity;

import com.eltalix.connect.bean.BaseNetData;

import java.util.List;

/**
 * A live's PPT: its page images, the page being shown, whether it may be saved or shared
 * (restrict_access 1: not) and whether a share carries the QR code.
 */
public class PptLiveBean extends BaseNetData {
    private List<String> ppt_url_list;
    private int page_no;
    private int restrict_access;
    public int share_with_qrcode;

    public List<String> getPpt_url_list() {
        return ppt_url_list;
    }

    public int getPage_no() {
        return page_no;
    }

    public int getRestrict_access() {
        return restrict_access;
    }

    /**
     * Always false: the PPT comes whole.
     */
    @Override
    public boolean hasMoreData() {
        return false;
    }
}
