/*
 * Reuses the heartbeat loop of OnlineStateLoopHelper to poll the room's message sequence endpoint.
 * Each result's global sequence number is passed to the activity's live room message handler after
 * a five-second delay.
 */
package com.eltalix.yanxishe.modules.trtc.live.synchronizer;

import com.eltalix.connect.HttpRestManager;
import com.eltalix.connect.HttpResult;
import com.eltalix.yanxishe.modules.trtc.live.DiscussRoomActivity;
import com.eltalix.yanxishe.modules.trtc.live.entity.UserLooperResult;
import com.eltalix.yanxishe.modules.trtc.live.utils.OnlineStateLoopHelper;

import io.reactivex.Flowable;

public class RoomStateSynchLoopHelper extends OnlineStateLoopHelper {

    public RoomStateSynchLoopHelper(DiscussRoomActivity activity) {
        super(activity);
    }

    @Override
    protected Flowable<HttpResult<UserLooperResult>> createHeartbeatRequest() {
        // With no API service this returns null instead of a request.
        if(apiService != null) {
            return apiService.getMessageSeq(roomId);
        }
        return null;
    }

    @Override
    protected void onLoopResult(UserLooperResult result) {
        // Read into a final local so the delayed task keeps the handler present now, even if the
        // activity field changes before it runs.
        final LiveRoomMessageImpl liveRoomMessage = activity.mLiveRoomMessage;
        if(liveRoomMessage != null && handler != null) {
            // Runs 5000 ms later; if either the message handler or the handler is null, the result
            // is dropped.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    liveRoomMessage.judgeSeqNo(result.getGlobal_seq_no());
                }
            }, 5000L);
        }
    }

    @Override
    protected void initHeartbeatApi() {
        // Only sets the HTTP log tag to the sequence endpoint path.
        HttpRestManager.getInstance().setLogTag("discuss/room/message_seq");
    }


}
