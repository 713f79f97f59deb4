/*
 * Base for float-layer tips: it holds an optional title, returned as empty when null, and each
 * subclass must give its display duration in milliseconds. Defaults are 20 s for content tips and
 * 3 s otherwise.
 */
package com.eltalix.yanxishe.modules.course.replay.floatlayer.entity;

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;

public abstract class BaseTipItem implements IBaseMultiItemEntity {

    protected long DEFAULT_CONTENT_TIPS_DURATION = 20 * 1000L;
    protected long DEFAULT_TIPS_DURATION = 3 * 1000L;

    /**
     * 提示文案
     */
    protected String tipTitle;

    /**
     * 展示时间
     * @return
     */
    public abstract long getTipsDuration();

    public String getTipTitle() {
        return tipTitle == null ? "" : tipTitle;
    }

    public void setTipTitle(String tipTitle) {
        this.tipTitle = tipTitle;
    }
}
