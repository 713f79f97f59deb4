/*
 * Serializable holder for two resource ids, a view id and a layout id, kept as plain ints behind
 * getters and setters and annotated so lint checks their resource types.
 */
package com.eltalix.yanxishe.modules.guideview.eltalix;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import java.io.Serializable;

public class GuideViewBean  implements Serializable {

    @IdRes int guideContainerViewId;//容器viewId
    @LayoutRes  int guideLayoutId;//引导View布局Id

    public int getGuideContainerViewId() {
        return guideContainerViewId;
    }

    public int getGuideLayoutId() {
        return guideLayoutId;
    }

    public void setGuideContainerViewId(int guideContainerViewId) {
        this.guideContainerViewId = guideContainerViewId;
    }

    public void setGuideLayoutId(int guideLayoutId) {
        this.guideLayoutId = guideLayoutId;
    }
}
