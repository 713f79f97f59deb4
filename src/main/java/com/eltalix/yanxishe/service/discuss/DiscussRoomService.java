package com.eltalix.yanxishe.service.discuss;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.eltalix.template.AbsBaseActivity;

/**
 * Discussion room entry points, looked up through ARouter as an IProvider.
 */
public interface DiscussRoomService extends IProvider {

    void openRoom(AbsBaseActivity absBaseActivity, long postId, Callback2 callback2);

    void openRoomByUrl(AbsBaseActivity sourceActivity, String url, String shpKey, String shpKeyFrom, Callback2 callback2);

    void openRoomWithCallback(AbsBaseActivity sourceActivity, String url, String shpKey, String shpKeyFrom, Callback2 callback2);

    void openTopicRoom(AbsBaseActivity sourceActivity, String course_id, int course_type);

    /**
     * Declares no methods, so it imposes no callback contract on implementations.
     */
    interface Callback2 {
    }

    /**
     * A room page that a discussion room moves its user out of or into, or whose room dialog was cancelled.
     */
    interface RoomStateCallback extends Callback2 {

        void onKickoutRoom(boolean kickout);

        void onPullInRoom(boolean pullIn);

        void OnCancle();
    }
}
