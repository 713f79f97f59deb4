/*
 * Callback a content-tip model uses to show a tip item of a given type, reporting whether it was
 * shown, or to hide that type.
 */
package com.eltalix.yanxishe.modules.course.replay.floatlayer.contenttip.model;

import com.eltalix.yanxishe.modules.course.replay.floatlayer.entity.BaseTipItem;

public interface ContentTipListener {

    boolean onShowTip(int type, BaseTipItem item);

    void onHideTip(int type);
}
