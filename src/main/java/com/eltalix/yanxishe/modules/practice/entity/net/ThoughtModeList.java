/*
 * Wraps a list of strings as list data; isListNotEmpty always returns true, so even a null or
 * empty mentals list is reported as content.
 */
package com.eltalix.yanxishe.modules.practice.entity.net;

import com.eltalix.template.multilist.entity.AbsBaseMultiNetData;

import java.util.List;

public class ThoughtModeList extends AbsBaseMultiNetData {
    private List<String> mentals;

    public List<String> getMentals() {
        return mentals;
    }

    public void setMentals(List<String> mentals) {
        this.mentals = mentals;
    }

    @Override
    public boolean isListNotEmpty() {
        return true;
    }
}
