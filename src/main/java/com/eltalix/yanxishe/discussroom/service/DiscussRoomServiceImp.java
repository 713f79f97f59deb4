/*
 * Implements the discussion-room service and is registered for routing under its path so other
 * modules can reach it. Opening a topic room shows the note dialog on the activity's fragment
 * manager with the given scene id and type. kickOutUser sends the room's kick-out request through
 * the shared HTTP manager.
 */
package com.eltalix.yanxishe.discussroom.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.astonmartin.ToolUtils;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.yanxishe.discussroom.dialog.DiscussNoteDialog;
import com.eltalix.yanxishe.modules.trtc.live.api.TRTCApiService;
import com.eltalix.yanxishe.modules.trtc.live.entity.post.KickOutUserReqeust;
import com.eltalix.yanxishe.service.discuss.DiscussRoomService;

import app.http.HttpRestManager;
import app.http.HttpResultMerger;
import app.callback.HttpCallback2;

@Route(path = "/discussservice/discuss")
public class DiscussRoomServiceImp implements DiscussRoomService {
    @Override
    public void init(Context context) {}

    @Override
    public void openTopicRoom(AbsBaseActivity activity, String sceneId, int sceneType) {
        DiscussNoteDialog.Companion.show(activity.getSupportFragmentManager(), sceneId, sceneType);
    }

    @Override
    public void openRoomByUrl(AbsBaseActivity activity, String roomId, String roomCode, String TicketId, DiscussRoomService.Callback2 callback) {

    }

    @Override
    public void openRoomWithCallback(AbsBaseActivity activity, String roomId, String roomCode, String TicketId, DiscussRoomService.Callback2 callback) {

    }

    @Override
    public void openRoom(AbsBaseActivity activity, long lesson_id, DiscussRoomService.Callback2 callback){

    }

    /**
     * Removes a user from a discussion room: the room's kick-out request (discuss/room/kickout)
     * with the room id and the removed user. The callback, when given, hears the answer.
     */
    public void kickOutUser(AbsBaseActivity activity, String liveId, String discussRoomId, String userId,
                            HttpCallback2<EmptNetData> callback) {
        KickOutUserReqeust request = new KickOutUserReqeust();
        // The room id is converted from its string form to an int for the request, while the user
        // id is sent as given.
        request.setRoom_id(ToolUtils.toInt(discussRoomId));
        request.setKicked_uid(userId);
        // The request observable is built from the TRTC API service and subscribed through the
        // result merger, which passes the answer to callback.
        HttpResultMerger.subscribe(HttpRestManager.getInstance().createService(TRTCApiService.class).kickOutUser(request), callback);
    }
}
