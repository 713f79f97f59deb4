package com.eltalix.yanxishe.modules.company.replay.practise;

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;

/**
 * The row shown in place of a practice's answers when it has none: only its tip text.
 */
public class CompanyPractiseEmptyItem implements IBaseMultiItemEntity {
    private String tip;

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
}
