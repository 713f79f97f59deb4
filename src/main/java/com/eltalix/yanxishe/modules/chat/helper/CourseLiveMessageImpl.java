/*
 * Runs the chat side of a live course through the IM account manager: it logs in, joins the
 * course's chat group once login succeeds, retries failed joins and logins, sends chat and volume
 * messages, and passes incoming messages to a ChatListener. The constructor registers this object
 * as a message listener and seeds the shared chat log info with the room and course ids; leaveRoom
 * unregisters it and quits the group only if a join had succeeded. The flags joined, loggedIn and
 * left are set by the callbacks and by leaveRoom, and they decide what login, the join retries and
 * a late login success may still do. The expected order is constructor, setChatListener and login,
 * then leaveRoom.
 */
package com.eltalix.yanxishe.modules.chat.helper;

import android.text.TextUtils;

import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.connect.old.SimpleRequestListener;
import com.eltalix.debug.klog.KLog;
import com.eltalix.yanxishe.messagelib.IProtocolMessageFactory;
import com.eltalix.yanxishe.modules.chat.ChatProtocolMessageFactory;
import com.eltalix.yanxishe.modules.chat.entity.Chat;
import com.eltalix.yanxishe.modules.course.live.helper.LiveLogHelper;
import account.AccountManager;
import com.eltalix.yanxishe.modules.tencent.IMAccountManager;
import com.eltalix.yanxishe.modules.tencent.IMEltaLixMessageListener;
import com.eltalix.yanxishe.modules.tencent.message.CheckMessageFactory;
import com.eltalix.yanxishe.modules.tencent.message.EltaLixMessageBasic;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class CourseLiveMessageImpl extends SimpleRequestListener implements IMEltaLixMessageListener {

    /**
     * Set to true only in JoinRoomCallback.onSuccess and never reset here; once true, login does
     * nothing and leaveRoom will quit the group.
     */
    private boolean joined = false;
    /**
     * Set by LoginCallback.onSuccess; join retries are scheduled only while this is true.
     */
    private boolean loggedIn = false;
    /**
     * Set by leaveRoom so that a login finishing afterwards returns before joining the room.
     */
    private boolean left = false;
    private String chatRoomId;
    public String courseId;
    /**
     * Pending one-second join-retry timer; it is disposed before every join attempt and on
     * leaving, so at most the latest timer can fire.
     */
    private Disposable disposable;

    private JoinRoomCallback joinCallback;
    private ExitRoomCallback exitCallback;
    private LoginCallback loginCallback;

    /**
     * Reset to 0 on a successful join; retries stop once it reaches 10, so the first join plus 10
     * retries gives at most 11 attempts.
     */
    private int joinRetryCount;
    private int loginRetryCount;

    private LiveLogHelper logHelper;

    private ChatProtocolMessageFactory protocolFactory;

    public CourseLiveMessageImpl(String courseId, String chatRoomId) {
        this.chatRoomId = chatRoomId;
        this.courseId = courseId;

        // The join callback keeps only a weak reference, so a pending callback does not keep this
        // object reachable; the exit callback keeps the constructor's room id, which is the id it
        // removes from the joined groups.
        this.joinCallback = new JoinRoomCallback(this);
        this.exitCallback = new ExitRoomCallback(chatRoomId);

        logHelper = LiveLogHelper.getInstance();
        // Registration starts here, before any login or join, and is removed only in leaveRoom.
        IMAccountManager.getInstance().addMessageListener(this);
        // The shared log info is cleared first so that ids from a previous room are not carried
        // into this one.
        logHelper.clearChatLogInfo();
        logHelper.getChatLogInfo().setChatRoomId(chatRoomId);
        logHelper.getChatLogInfo().setCourseId(courseId);

        this.joinRetryCount = 0;
        this.loginRetryCount = 0;

        protocolFactory = ChatProtocolMessageFactory.getInstance();
        // Messages prepared later by sendChat and sendVolumeInfo go through this factory, which
        // now carries this course id.
        protocolFactory.setCourseId(courseId);
    }

    /**
     * Does nothing once a join or login has succeeded; while an earlier attempt has not finished,
     * its callback object is reused. immediately chooses loginNow over login(callback, false).
     */
    public void login(boolean immediately) {
        if (!joined && !loggedIn) {
            if (loginCallback == null) {
                loginCallback = new LoginCallback();
            }
            if (immediately) {
                IMAccountManager.getInstance().loginNow(loginCallback);
            } else {
                IMAccountManager.getInstance().login(loginCallback, false);
            }
        }
    }

    /**
     * Despite its name, this cancels any pending retry timer and then asks the IM manager to join
     * the group with joinCallback; nothing is sent when chatRoomId is empty.
     */
    private void removeJoinCallback() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }

        if (!TextUtils.isEmpty(chatRoomId)) {
            try {
                IMAccountManager.getInstance().joinGroup(chatRoomId, joinCallback);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }
    }

    public void leaveRoom(String chatRoomId) {
        // The timer is disposed first so that no join retry fires after leaving.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }

        left = true;
        IMAccountManager.getInstance().removeMessageListener(this);

        // The room is quit only after a confirmed join; the exit callback logs and removes the
        // room id given to the constructor, not this parameter.
        if (joined && !TextUtils.isEmpty(chatRoomId)) {
            IMAccountManager.getInstance().quitGroup(chatRoomId, exitCallback);
        }
    }

    public Chat sendChat(Chat chat) {
        // Type 1 marks an ordinary user chat, the same type that logUserMessage prints on receipt.
        chat.initBasicInfo(System.currentTimeMillis(), 1, courseId);
        chat.setType(1);
        // The prepared message replaces chat, and that prepared message is what gets sent and
        // returned; the send result is not observed because the callback is null.
        chat = protocolFactory.prepareMessage(chat);
        IMAccountManager.getInstance().sendGroupMessage(chatRoomId, chat, null);
        return chat;
    }

    public void sendVolumeInfo(Map<String, Integer> volumeInfoMap) {
        Chat chat = new Chat();
        // Type 10002 carries the per-user volume map; unlike sendChat, the prepared message is not
        // returned.
        chat.setType(10002);
        chat.setUser_volumeinfo_map(volumeInfoMap);
        chat.initBasicInfo(System.currentTimeMillis(), 1, courseId);
        chat.setMsgPriority(3);
        chat = protocolFactory.prepareMessage(chat);
        IMAccountManager.getInstance().sendGroupMessage(chatRoomId, chat, null);
    }

    public void setChatListener(ChatListener chatListener) {
        this.listener = chatListener;
    }

    public void addCheckMessageFactory(CheckMessageFactory factory) {
        protocolFactory.addCheckMessageFactory(factory);
    }


    @Override
    public IProtocolMessageFactory getIProtocolMessageFactory() {
        return protocolFactory;
    }

    @Override
    public <T extends EltaLixMessageBasic> void onC2CMessage(T originMessage) {
        // Only type 99902 reaches the listener, as onSpecialMessage; every other one-to-one
        // message is dropped.
        if (originMessage.getType() == 99902) {
            if (listener != null) {
                listener.onSpecialMessage();
            }
        }
    }

    @Override
    public <T extends EltaLixMessageBasic> void onGroupMessage(String groupId, T originMessage) {
        // Group messages that are not Chat instances are ignored.
        if (originMessage instanceof Chat) {
            Chat chat = (Chat) originMessage;
            // ignore messages sent by the current user
            if (!TextUtils.equals(chat.getSender_id(), AccountManager.getInstance().getUid2())) {
                logUserMessage(chat);

                if (listener != null) {
                    // The sequence is always passed as 0 and the timestamp is the local receipt
                    // time, not the send time.
                    listener.onMessage(chat, 0, System.currentTimeMillis());
                }
            }
        }
    }

    private void logUserMessage(Chat chat) {
        // Only type 1 user chats are printed; other types, such as volume info, are skipped.
        if (chat != null && chat.getType() == 1) {
            StringBuilder builder = new StringBuilder();
            builder.append("userId: ").append(chat.getUser_id()).append("\n");
            builder.append("userName: ").append(chat.getName()).append("\n");
            builder.append("content: ").append(chat.getContent()).append("\n");
            KLog.print("LOG_CHAT-------->USER_MESSAGE" + "---------------------------------->\n" + builder);
        }
    }

    @Override
    public void onGroupDestroyed(String groupId) {

    }

    @Override
    public void onForceOffline() {

    }

    public boolean isJoined() {
        return joined;
    }



    /**
     * A static class holding a weak reference, so a late join result after the owner is collected
     * does nothing.
     */
    private static class JoinRoomCallback implements IMAccountManager.Callback {

        private final WeakReference<CourseLiveMessageImpl> implRef;

        private JoinRoomCallback(CourseLiveMessageImpl impl) {
            implRef = new WeakReference<>(impl);
        }


        @Override
        public void onSuccess(Object... data) {
            // On success the room is recorded as joined in the IM manager, the retry count is
            // reset and the listener is told.
            CourseLiveMessageImpl impl = implRef.get();
            if (impl != null) {
                KLog.i("LOG_CHAT-------->加入聊天室——————>" + impl.chatRoomId);
                IMAccountManager.getInstance().addJoinedGroup(impl.chatRoomId);

                impl.joinRetryCount = 0;
                impl.joined = true;

                if (impl.listener != null) {
                    impl.listener.onJoinedRoom();
                }
            }
        }

        @Override
        public void onError(int errCode, String errMsg) {
            // Any error is logged, but a retry is scheduled only while the owner is alive, logged
            // in and has made fewer than 10 retries.
            KLog.i("LOG_CHAT-------->加入聊天室失败----->" + errCode + "------->" + errMsg);

            CourseLiveMessageImpl impl = implRef.get();
            if (impl != null && impl.loggedIn) {
                // retry joining after one second, at most 10 times
                if (impl.joinRetryCount < 10) {
                    final CourseLiveMessageImpl tempImpl = impl;
                    // The wait runs on the io scheduler and retryJoin runs on the main thread,
                    // where the other callbacks change the same fields.
                    impl.disposable = Observable.timer(1000, TimeUnit.MILLISECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(aLong -> retryJoin(tempImpl, aLong));
                }
            }
        }

        /**
         * removeJoinCallback disposes the timer that has just fired and sends a new join request;
         * the count rises after that request is sent, so errors at counts 0 to 9 each lead to
         * another try.
         */
        private static void retryJoin(final CourseLiveMessageImpl impl, Long aLong) throws Exception {
            impl.removeJoinCallback();
            impl.joinRetryCount++;
        }
    }

    /**
     * Keeps the room id from construction, so success always removes that id from the IM manager's
     * joined groups.
     */
    private static class ExitRoomCallback implements IMAccountManager.Callback {
        private String roomId;

        private ExitRoomCallback(String chatRoomId) {
            this.roomId = chatRoomId;
        }

        @Override
        public void onSuccess(Object... data) {
            IMAccountManager.getInstance().removeJoinedGroup(roomId);

            KLog.i("LOG_CHAT-------->退出聊天室——————>" + roomId);
        }

        @Override
        public void onError(int errCode, String errMsg) {
            KLog.i("LOG_CHAT-------->退出聊天室失败----->" + errCode + "------->" + errMsg);
        }
    }

    private class LoginCallback implements IMAccountManager.Callback {

        @Override
        public void onSuccess(Object... data) {
            // Clearing the field lets a later login() create a new callback. Unless the room was
            // already left, it is joined right away through removeJoinCallback.
            loginCallback = null;
            // From here on, join errors may schedule retries.
            loggedIn = true;

            loginRetryCount = 0;

            if (left) {
                return;
            }

            removeJoinCallback();

            if (listener != null) {
                listener.onLoggedIn();
            }
        }

        @Override
        public void onError(int errCode, String errMsg) {
            // retry login at most 10 times before giving up
            if (loginRetryCount < 10) {
                loginRetryCount++;
                login(false);
            } else {
                // Clearing the field after giving up lets a later login() start again with a new
                // callback and a fresh attempt.
                loginCallback = null;
                ToastUtils.show("登录失败:" + errMsg);
            }
        }
    }

    /**
     * May be null; every notification checks it first.
     */
    private ChatListener listener;

    /**
     * Callbacks come from the IM callbacks: onJoinedRoom after a successful join, onLoggedIn after
     * login unless the room was left, onMessage for group chats from other users, and
     * onSpecialMessage for one-to-one type 99902.
     */
    public interface ChatListener {
        void onJoinedRoom();

        void onLoggedIn();

        void onMessage(Chat chat, long sequence, long timestamp);

        void onSpecialMessage();
    }
}
