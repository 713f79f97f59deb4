/*
 * Loads a live session's chat room info and turns its message history into adapter items for the
 * message list. Each change, whether the first load, a new message or a follow event, is posted as
 * a MessageAdapterData that also tells the view whether to scroll to the bottom. Every posted
 * MessageAdapterData shares the same list instance, which later calls change in place.
 */
package com.eltalix.yanxishe.discussroom.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.eltalix.connect.RequestExecutor;
import com.eltalix.connect.ServiceLocator;
import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.connect.callback.SimpleCallback;
import com.eltalix.yanxishe.connect.ApiResponse;
import com.eltalix.yanxishe.discussroom.api.DiscussRoomApi;
import com.eltalix.yanxishe.discussroom.entity.uimode.MessageAdapterMode;
import com.eltalix.yanxishe.discussroom.message.UIIMMessageFactory;
import com.eltalix.yanxishe.modules.p2plive.live.entity.ChatRoomInfo;
import com.eltalix.yanxishe.modules.usercenter.event.FollowEvent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 聊天室信息
 */
public class HistoryMessageViewModel extends ViewModel {

    /**
     * Pairs the message list with a scroll flag: true for the first load and added messages, false
     * for follow updates so the view keeps its place.
     */
    public static class MessageAdapterData implements Serializable {
        boolean scrollBottom;

        List<MessageAdapterMode> messageAdapterModeList;

        public MessageAdapterData(List<MessageAdapterMode> messageAdapterModeList, boolean scrollBottom) {
            this.messageAdapterModeList = messageAdapterModeList;
            this.scrollBottom = scrollBottom;
        }

        public List<MessageAdapterMode> getMessageAdapterModeList() {
            return messageAdapterModeList;
        }

        public boolean isScrollBottom() {
            return scrollBottom;
        }
    }



    private MutableLiveData chatRoomInfoLiveData = new MutableLiveData();

    private MutableLiveData<MessageAdapterData> messageAdapterLiveData = new MutableLiveData<>();



    public LiveData getChatRoomInfoLiveData() {
        return chatRoomInfoLiveData;
    }

    public LiveData<MessageAdapterData> getMessageAdapterLiveData() {
        return messageAdapterLiveData;
    }


    private DiscussRoomApi roomApi;
    private ChatRoomInfo chatRoomInfo;

    /**
     * 能显示的消息列表
     */
    private List<MessageAdapterMode> messageList;


    /**
     * Once a non-null chatRoomInfo is stored it returns early; a failure or a null body leaves it
     * null, so a later call requests again.
     */
    public void loadHistory(String liveId) {
        if (roomApi == null) {
            roomApi = ServiceLocator.getInstance().create(DiscussRoomApi.class);
        }

        //已经加载好了
        if (chatRoomInfo != null) {
            return;
        }

        RequestExecutor.execute(roomApi.getChatRoomInfo(liveId), new ChatRoomInfoCallback());

    }


    private class ChatRoomInfoCallback extends SimpleCallback {
        @Override
        public void onSuccess(int resultCode, BaseNetData t) {
            handleChatRoomInfo(resultCode, (ChatRoomInfo) t);
        }

        public void handleChatRoomInfo(int resultCode, ChatRoomInfo info) {
            // A null info still posts Success and an adapter update, which then holds whatever
            // messageList already was, possibly null.
            chatRoomInfo = info;
            chatRoomInfoLiveData.postValue(new ApiResponse.Success<>(info, 0));

            if (info != null) {
                // Replacing the list drops any messages that addMessage put in before the reply
                // arrived.
                messageList = UIIMMessageFactory.convertChatMessages(info.getMessage_list());
            }
            messageAdapterLiveData.postValue(new MessageAdapterData(messageList, true));
        }

        /**
         * Failures post nothing and leave chatRoomInfo null.
         */
        @Override
        public void onFail(int resultCode, Throwable throwable) {

        }
    }


    /**
     * Null messages are dropped; the list is created on demand, so messages can arrive before the
     * history loads.
     */
    public void addMessage(MessageAdapterMode message) {
        if (message == null) {
            return;
        }

        if (messageList == null) {
            messageList = new ArrayList<>();
        }

        messageList.add(message);
        messageAdapterLiveData.postValue(new MessageAdapterData(messageList, true));
    }

    /**
     * 关注事件
     */
    public void onFollowEvent(FollowEvent event) {
        if (event == null) {
            return;
        }

        // Follow state is changed in place in the current list, which is then reposted without
        // scrolling.
        MessageAdapterMode.updateFollowBackState(messageList, event);
        messageAdapterLiveData.postValue(new MessageAdapterData(messageList, false));
    }
}
