/*
 * Static helper that broadcasts a collect or uncollect event on the shared RxBus.
 */
package app.course.replay;

import app.event.RxBus;

import com.eltalix.yanxishe.modules.course.replay.entity.BaseCollectModel;

public final class CollectPoster {

    /**
     * 发送收藏事件
     *
     * @param model     model
     * @param isCollect 是否收藏，
     */
    public static void postCollectEvent(BaseCollectModel model, boolean isCollect) {
        // The posted event carries only the isCollect flag.
        RxBus.getInstance().post(new BaseCollectModel.CollectEvent(isCollect));
    }
}
