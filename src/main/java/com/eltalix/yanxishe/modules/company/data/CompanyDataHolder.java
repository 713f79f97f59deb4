package com.eltalix.yanxishe.modules.company.data;

import com.eltalix.yanxishe.modules.company.replay.entity.HDCompanyCourseDetail;

/**
 * The company course whose replay is open (CompanyVideoReplayActivity sets it when its detail
 * loads and clears it when the detail fails or the screen closes).
 */
public class CompanyDataHolder {
    private static final CompanyDataHolder INSTANCE = new CompanyDataHolder();

    private HDCompanyCourseDetail courseDetail;

    public static CompanyDataHolder getInstance() {
        return INSTANCE;
    }

    public void setCourseDetail(HDCompanyCourseDetail courseDetail) {
        this.courseDetail = courseDetail;
    }
}
