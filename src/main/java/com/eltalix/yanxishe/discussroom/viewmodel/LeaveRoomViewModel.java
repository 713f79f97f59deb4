/*
 * Runs two requests for a live session when the user leaves a discussion room, each reporting
 * through its own LiveData. leaveRoom fetches group data with the live id as a direct argument,
 * and againGroupRoom sends the live id in a request body. Each call starts its request and posts
 * LoadingResult, and its callback posts a DataResult or ErrorResult to the same LiveData.
 */
package com.eltalix.yanxishe.discussroom.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.eltalix.connect.RequestExecutor;
import com.eltalix.connect.ServiceLocator;
import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.connect.callback.SimpleCallback;
import com.eltalix.yanxishe.connect.HttpResponse;
import com.eltalix.yanxishe.discussroom.api.DiscussRoomApi;
import com.eltalix.yanxishe.discussroom.entity.AgainGroupData;
import com.eltalix.yanxishe.discussroom.entity.AgainGroupRoomData;
import com.eltalix.yanxishe.discussroom.entity.post.AgainGroupRoomRequest;

public class LeaveRoomViewModel extends ViewModel {

    /**
     * Carries the group lookup: LoadingResult, then a DataResult with AgainGroupData or an
     * ErrorResult.
     */
    private MutableLiveData groupLiveData = new MutableLiveData();
    /**
     * Same sequence for the room request, with AgainGroupRoomData.
     */
    private MutableLiveData roomLiveData = new MutableLiveData();


    public LiveData getGroupLiveData() {
        return groupLiveData;
    }


    /**
     * Returned as MutableLiveData, so callers can also post to it.
     */
    public MutableLiveData getRoomLiveData() {
        return roomLiveData;
    }

    private DiscussRoomApi roomApi;


    /**
     * The API is created once and reused by both requests.
     */
    public void leaveRoom(String liveId) {
        if (roomApi == null) {
            roomApi = ServiceLocator.getInstance().create(DiscussRoomApi.class);
        }


        RequestExecutor.execute(roomApi.getAgainGroup(liveId), new AgainGroupCallback());

        groupLiveData.postValue(HttpResponse.LoadingResult.INSTANCE);
    }



    public void againGroupRoom(String liveId) {
        if (roomApi == null) {
            roomApi = ServiceLocator.getInstance().create(DiscussRoomApi.class);
        }

        // The live id travels in a request body here, not as a direct argument as in leaveRoom.
        AgainGroupRoomRequest request = new AgainGroupRoomRequest();
        request.setLive_id(liveId);
        RequestExecutor.execute(roomApi.againGroupRoom(request), new AgainGroupRoomCallback());

        roomLiveData.postValue(HttpResponse.LoadingResult.INSTANCE);
    }
    
    private class AgainGroupCallback extends SimpleCallback {
        @Override
        public void onSuccess(int resultCode, BaseNetData t) {
            // The body is cast to AgainGroupData; the result code is not used.
            handleAgainGroup(resultCode, (AgainGroupData )t);
        }

        public void handleAgainGroup(int resultCode, AgainGroupData info) {
            groupLiveData.postValue(new HttpResponse.DataResult(info));
        }

        @Override
        public void onFail(int resultCode, Throwable throwable) {
            groupLiveData.postValue(new HttpResponse.ErrorResult(throwable));
        }
    }


    private class AgainGroupRoomCallback extends SimpleCallback {
        @Override
        public void onSuccess(int resultCode, BaseNetData t) {
            // The body is cast to AgainGroupRoomData; the result code is not used.
            handleAgainGroupRoom(resultCode, (AgainGroupRoomData) t);
        }

        public void handleAgainGroupRoom(int resultCode, AgainGroupRoomData info) {
            roomLiveData.postValue(new HttpResponse.DataResult(info));
        }

        @Override
        public void onFail(int resultCode, Throwable throwable) {
            roomLiveData.postValue(new HttpResponse.ErrorResult(throwable));
        }
    }
}
