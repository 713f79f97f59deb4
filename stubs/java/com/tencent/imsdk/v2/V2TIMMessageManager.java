// Stands in for the Tencent IM SDK (com.tencent.imsdk.v2, V2TIM): an in-process IM service.
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Custom (data) messages: a created message keeps its data, description and extension; sending
 * needs a logged-in user and a receiver (user or group), keeps the message in order sent and
 * reports success or the refusal to the callback on the main looper.
 */
public class V2TIMMessageManager {
    static final V2TIMMessageManager INSTANCE = new V2TIMMessageManager();

    private static final int ERR_SDK_NOT_LOGGED_IN = 6014;
    private static final int ERR_INVALID_PARAMETERS = 6017;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<CustomMessage> sent = new ArrayList<>();

    private static final class CustomMessage {
        final byte[] data;
        final String description;
        final byte[] extension;
        V2TIMMessage message;
        V2TIMOfflinePushInfo pushInfo;

        CustomMessage(byte[] data, String description, byte[] extension) {
            this.data = data;
            this.description = description;
            this.extension = extension;
        }
    }

    private final List<CustomMessage> created = new ArrayList<>();

    public V2TIMMessage createCustomMessage(byte[] data, String description, byte[] extension) {
        V2TIMMessage message = new V2TIMMessage(UUID.randomUUID().toString(), null, null, null, null);
        CustomMessage custom = new CustomMessage(data, description, extension);
        custom.message = message;
        synchronized (this) {
            created.add(custom);
        }
        return message;
    }

    /**
     * Priority and onlineUserOnly are ignored and onProgress is never called. The message is only
     * kept, so no receiver's onRecvGroupCustomMessage fires, whereas the service delivers it to
     * the user or to the group members.
     */
    public String sendMessage(V2TIMMessage message, String receiver, String groupID, int priority,
                              boolean onlineUserOnly, V2TIMOfflinePushInfo offlinePushInfo,
                              V2TIMSendCallback<V2TIMMessage> callback) {
        V2TIMManager manager = V2TIMManager.getInstance();
        int error;
        if (manager.getLoginStatus() != V2TIMManager.V2TIM_STATUS_LOGINED) {
            error = ERR_SDK_NOT_LOGGED_IN;
        } else if (message == null || (TextUtils.isEmpty(receiver) && TextUtils.isEmpty(groupID))) {
            error = ERR_INVALID_PARAMETERS;
        } else {
            error = 0;
        }
        V2TIMMessage sentMessage = null;
        if (error == 0) {
            synchronized (this) {
                for (CustomMessage custom : created) {
                    if (custom.message == message) {
                        sentMessage = new V2TIMMessage(message.getMsgID(), manager.getLoginUser(), receiver, groupID, null);
                        custom.message = sentMessage;
                        custom.pushInfo = offlinePushInfo;
                        created.remove(custom);
                        sent.add(custom);
                        break;
                    }
                }
            }
            if (sentMessage == null) {
                error = ERR_INVALID_PARAMETERS;
            }
        }
        final V2TIMMessage result = sentMessage;
        final int code = error;
        if (callback != null) {
            mainHandler.post(() -> {
                if (code == 0) {
                    callback.onSuccess(result);
                } else {
                    callback.onError(code, "send refused");
                }
            });
        }
        return message == null ? null : message.getMsgID();
    }
}
