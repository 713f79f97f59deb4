/*
 * Wraps a single PracticeAnswerShareInfo as a BaseNetData response; hasMoreData always returns
 * false, so the result is one object with no further pages, and share_info may be null.
 */
package com.eltalix.yanxishe.modules.practice.entity.net;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.modules.practice.entity.PracticeAnswerShareInfo;

public class PracticeAnswerShareInfoNet extends BaseNetData {
    private PracticeAnswerShareInfo share_info;

    public PracticeAnswerShareInfo getShare_info() {
        return share_info;
    }

    public void setShare_info(PracticeAnswerShareInfo share_info) {
        this.share_info = share_info;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
