/*
 * Holds a list of Practice entries as list data; isListNotEmpty is true only for a non-null list
 * with at least one entry, so null and empty lists both count as empty.
 */
package com.eltalix.yanxishe.modules.practice.entity.net;

import com.eltalix.template.multilist.entity.AbsBaseMultiNetData;
import com.eltalix.yanxishe.modules.practice.entity.Practice;

import java.util.List;

public class PracticeList extends AbsBaseMultiNetData {
    private List<Practice> practices;

    public List<Practice> getPractices() {
        return practices;
    }

    public void setPractices(List<Practice> practices) {
        this.practices = practices;
    }

    @Override
    public boolean isListNotEmpty() {
        return practices!=null&&practices.size()>0;
    }
}
