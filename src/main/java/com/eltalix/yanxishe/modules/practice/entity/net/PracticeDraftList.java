/*
 * Holds a list of PracticeDraft entries as list data; isListNotEmpty is true only when drafts is
 * non-null with at least one entry, so a null list and an empty list both count as empty.
 */
package com.eltalix.yanxishe.modules.practice.entity.net;

import com.eltalix.template.multilist.entity.AbsBaseMultiNetData;
import com.eltalix.yanxishe.modules.practice.entity.PracticeDraft;

import java.util.List;

public class PracticeDraftList extends AbsBaseMultiNetData {
    private List<PracticeDraft> drafts;

    public List<PracticeDraft> getDrafts() {
        return drafts;
    }

    public void setDrafts(List<PracticeDraft> drafts) {
        this.drafts = drafts;
    }

    @Override
    public boolean isListNotEmpty() {
        return drafts!=null&&drafts.size()>0;
    }
}
