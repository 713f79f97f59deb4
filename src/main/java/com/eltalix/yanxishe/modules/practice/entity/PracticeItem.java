/*
 * List entry wrapping one Practice with a showState flag that defaults to false. The getters
 * return the wrapped object and the flag unchanged.
 */
package com.eltalix.yanxishe.modules.practice.entity;

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;

public class PracticeItem implements IBaseMultiItemEntity {
    private Practice mPractice;
    private boolean showState;

    public Practice getPractice() {
        return mPractice;
    }

    public boolean isShowState() {
        return showState;
    }

    public void setPractice(Practice practice) {
        mPractice = practice;
    }

    public void setShowState(boolean showState) {
        this.showState = showState;
    }
}
