package com.eltalix.yanxishe.discussroom.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.discussroom.dialog.DiscussNoteDialog;
import com.eltalix.yanxishe.service.discuss.DiscussRoomService;

/**
 * Callers find this service through ARouter by this path, so renaming the path breaks those
 * lookups.
 */
@Route(path = "/discussservice/discuss")
public class DiscussRoomServiceImp implements DiscussRoomService {
    @Override
    public void init(Context context) {}

    @Override
    public void openTopicRoom(AbsBaseActivity activity, String sceneId, int sceneType) {
        // sceneId and sceneType pass straight to DiscussNoteDialog, which is shown on the
        // activity's support fragment manager.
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
}
