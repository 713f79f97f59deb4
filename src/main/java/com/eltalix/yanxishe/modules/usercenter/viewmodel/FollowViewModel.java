/*
 * Sends follow and unfollow requests and reports their state through followLiveData. follow builds
 * a FollowBean, starts the request with a FollowCallback, then sets Loading. On success the
 * callback posts a FollowEvent on RxBus and sets Success with the same event; on failure it sets
 * Failure with the throwable.
 */
package com.eltalix.yanxishe.modules.usercenter.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.yanxishe.connect.ApiResponse;
import com.eltalix.yanxishe.modules.p2plive.FollowBean;
import com.eltalix.yanxishe.modules.p2plive.UserApi;
import com.eltalix.yanxishe.modules.usercenter.event.FollowEvent;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

import app.http.HttpRestManager;
import app.http.HttpResultMerger;

import callback.NetCallback;

import app.event.RxBus;

public class FollowViewModel extends ViewModel {
    /**
     * Created lazily on the first follow call and reused afterwards.
     */
    private UserApi followService;

    /**
     * Holds the latest request state as an ApiResponse wrapping a FollowEvent.
     */
    UnPeekLiveData<ApiResponse<FollowEvent>> followLiveData = new UnPeekLiveData.Builder<ApiResponse<FollowEvent>>()
            .create();

    public void follow(String userId, boolean follow, String message, int followSceneType, String followSceneId) {
        if (followService == null) {
            followService = HttpRestManager.getInstance().createService(UserApi.class);
        }

        // The follow flag picks the bean's cancel value: true sends FOLLOWED, false sends
        // CANCLE_FOLLOWED.
        String cancel = follow ? FollowBean.FOLLOWED : FollowBean.CANCLE_FOLLOWED;
        FollowBean followBean = new FollowBean();
        followBean.setDest_user_id(userId);
        followBean.setCancel(cancel);
        followBean.setFollow_scene_id(followSceneId);
        followBean.setFollow_scene_type(followSceneType);

        HttpResultMerger.subscribeWithCallback(followService.followUser(followBean), new FollowCallback(userId, follow, message));
        followLiveData.setValue(ApiResponse.Loading.INSTANCE);
    }

    /**
     * Exposed as a raw LiveData, so observers must cast values to ApiResponse themselves.
     */
    public LiveData getFollowLiveData() {
        return followLiveData;
    }

    /**
     * Keeps the arguments of one follow call so the result is reported for the right user and
     * direction.
     */
    private class FollowCallback extends NetCallback<EmptNetData> {
        private final String userId;
        private final boolean followed;
        private final String toastMessage;

        public FollowCallback(String userId, boolean followed, String toastMessage) {
            this.userId = userId;
            this.followed = followed;
            this.toastMessage = toastMessage;
        }

        @Override
        public void onSuccess(int httpCode, EmptNetData result) {
            FollowEvent followEvent = new FollowEvent();
            followEvent.setFollowed(followed);
            followEvent.setUserId(userId);
            RxBus.getInstance().post(followEvent);
            followLiveData.setValue(new ApiResponse.Success<>(followEvent, 0));
            // The toast appears only after a successful follow with a non-empty message, never
            // after unfollowing.
            if (followed && !TextUtils.isEmpty(toastMessage)) {
                ToastUtils.showShort(toastMessage);
            }
        }

        @Override
        public void onFail(int httpCode, Throwable throwable) {
            // Failure carries the throwable; nothing is posted on RxBus for a failed request.
            followLiveData.setValue(new ApiResponse.Failure(throwable, 0));
        }
    }
}
