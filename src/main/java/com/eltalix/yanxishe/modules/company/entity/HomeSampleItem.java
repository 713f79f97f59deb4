/*
 * A BaseMultiItemEntity list entry that holds a list of HomeSampleData. The list is kept by
 * reference and stays null until setSampleList runs.
 */
package com.eltalix.yanxishe.modules.company.entity;

import com.eltalix.yanxishe.modules.company.entity.bean.HomeSampleData;

import java.util.List;

public class HomeSampleItem extends BaseMultiItemEntity {
    private List<HomeSampleData> sampleList;

    public List<HomeSampleData> getSampleList() {
        return sampleList;
    }

    public void setSampleList(List<HomeSampleData> sampleList) {
        this.sampleList = sampleList;
    }
}
