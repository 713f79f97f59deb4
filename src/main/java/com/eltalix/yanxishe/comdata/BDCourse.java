package com.eltalix.yanxishe.comdata;

import com.eltalix.connect.bean.BaseNetData;

/**
 * A course's meta data as the server sends it (course_meta). Members come as the parts that read
 * them come into the build.
 */
public class BDCourse extends BaseNetData {

    private String course_id;
    private String sku_mode;
    private int allow_play;
    private BDSeriesInfo series_info;

    public String getCourse_id() {
        return course_id;
    }

    public String getSku_mode() {
        return sku_mode;
    }

    public int getAllow_play() {
        return allow_play;
    }

    public BDSeriesInfo getSeries_info() {
        return series_info;
    }

    /**
     * A course's meta data is one item, not a paged list.
     */
    @Override
    public boolean hasMoreData() {
        return false;
    }
}
