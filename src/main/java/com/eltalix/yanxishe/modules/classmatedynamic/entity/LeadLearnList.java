/*
 * Network payload wrapping a single list of DiscussDynamicItem entries; the getter returns the
 * stored list reference itself, which may be null, and hasMoreData returns false unconditionally.
 */
package com.eltalix.yanxishe.modules.classmatedynamic.entity;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.modules.classmatedynamic.dynamic.entity.DiscussDynamicItem;

import java.util.List;

public class LeadLearnList extends BaseNetData {
    private List<DiscussDynamicItem> lead_learn_list;

    public List<DiscussDynamicItem> getLead_learn_list() {
        return lead_learn_list;
    }

    public void setLead_learn_list(List<DiscussDynamicItem> lead_learn_list) {
        this.lead_learn_list = lead_learn_list;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
