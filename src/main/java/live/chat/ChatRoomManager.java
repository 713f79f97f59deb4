/*
 * Connects one course's live chat room to the shared ImManager singleton. login() signs in with up
 * to ten retries, and a successful login calls leaveChatRoom(), which cancels any pending retry
 * timer and asks ImManager to join the room. Join failures are retried on a one-second timer, up
 * to ten times, while logged in. Incoming group and one-to-one messages reach the
 * ImMessageListener methods, are filtered to this room and to other senders, and are forwarded to
 * a single ChatRoomListener. Outgoing chat and volume messages are wrapped by the course-bound
 * ChatMessageFactory before being sent to the room.
 */
package live.chat;

import android.text.TextUtils;

import app.api.BaseApi;
import app.im.ImManager;
import app.im.ImMessageListener;
import account.AccountManager;
import api.live.MessageFactory;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.debug.klog.EltaLixLog;
import com.eltalix.yanxishe.modules.chat.ChatMessageFactory;
import com.eltalix.yanxishe.modules.chat.entity.Chat;
import com.eltalix.yanxishe.modules.course.live.helper.LiveLogManager;
import com.eltalix.yanxishe.modules.tencent.message.EltaLixMessageBasic;
import com.eltalix.yanxishe.modules.tencent.message.MessageRouteFilter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ChatRoomManager extends BaseApi implements ImMessageListener {

    public String courseId;
    private String chatRoomId;
    /**
     * Set true only by JoinRoomCallback.onSuccess; once it is true, login() returns early.
     */
    private boolean joined = false;
    /**
     * Counts scheduled rejoin attempts: rejoin increments it and a successful join resets it to 0,
     * which caps retries at ten per failure run.
     */
    private int joinRetryCount;
    /**
     * Counts login retries made by ImLoginCallback.onError; reset to 0 on login success.
     */
    private int loginRetryCount;
    private JoinRoomCallback joinCallback;
    private ExitRoomCallback exitCallback;
    /**
     * Pending one-second rejoin timer. It is disposed before each join request and in destroy, so
     * a stale timer cannot fire another join after teardown.
     */
    private Disposable joinTimer;
    /**
     * Created lazily by login() and cleared on final failure or on success, so one callback
     * instance serves every retry of a login round.
     */
    private ImLoginCallback loginCallback;
    private boolean loggedIn = false;
    private ChatRoomListener listener;
    private ChatMessageFactory chatMessageFactory;
    private LiveLogManager helper;

    /**
     * Disposing the timer first stops a manual call and a pending timer from both triggering
     * joinGroup. An empty chatRoomId skips the request entirely, so joined stays false.
     */
    private void leaveChatRoom() {
        if (joinTimer != null) {
            joinTimer.dispose();
            joinTimer = null;
        }
        // 加入聊天室，结果回调到 joinCallback
        if (!TextUtils.isEmpty(chatRoomId)) {
            try {
                ImManager.getInstance().joinGroup(chatRoomId, joinCallback);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Logs only type 1 messages, the type sendMessage assigns to user chat; null input and other
     * types are ignored.
     */
    private void logUserMessage(Chat chat){
        if (chat == null || chat.getType() != 1) {
            return;
        }
        StringBuilder builder = new StringBuilder("LOG_CHAT-------->");
        builder.append("USER_MESSAGE");
        builder.append("---------------------------------->\n");
        builder.append("userId: ").append(chat.getUser_id()).append("\n");
        builder.append("userName: ").append(chat.getName()).append("\n");
        builder.append("content: ").append(chat.getContent()).append("\n");
        EltaLixLog.logVerbose(builder.toString());
    }

    /**
     * Hands BaseApi the factory that the constructor bound to this course.
     */
    @Override
    public MessageFactory getIProtocolMessageFactory() {
        return chatMessageFactory;
    }

    /**
     * Registering with ImManager here means messages can arrive before login or join, so
     * onGroupMessage checks the room id rather than the joined flag. destroy() is the only place
     * that removes this listener again.
     */
    public ChatRoomManager(String courseId, String chatRoomId) {
        super();
        this.chatRoomId = chatRoomId;
        this.courseId = courseId;
        this.joinCallback = new JoinRoomCallback(this);
        this.exitCallback = new ExitRoomCallback(chatRoomId);
        this.helper=LiveLogManager.getInstance();

        ImManager.getInstance().addListener(this);

        // The shared chat log info is reset before being stamped with this room and course, so
        // values from a previous room do not carry over.
        helper.resetChatLogInfo();
        helper.getChatLogInfo().setChatRoomId(chatRoomId);
        helper.getChatLogInfo().setCourseId(courseId);

        joinRetryCount = 0;
        loginRetryCount = 0;

        chatMessageFactory = ChatMessageFactory.getInstance();
        chatMessageFactory.bindCourse(courseId);
    }

    public boolean isJoined() {
        return joined;
    }

    @Override
    public <T extends EltaLixMessageBasic> void onC2CMessage(T t) {
        // Only type 99902 is acted on, and only as a signal: the message itself is not passed to
        // the listener.
        if(t.getType()==99902){
            if(listener!=null){
                listener.onSpecialMessage();
            }
        }
    }

    @Override
    public void onGroupDestroyed(String groupId) {

    }

    @Override
    public void onForceOffline() {
        // Only reports the forced logout; loggedIn and joined keep their values.
        EltaLixLog.reportErrorChain("200000", courseId,
                "IM强制下线", "[-5]im_force_offline-chat_room_id:" + chatRoomId);
    }

    @Override
    public <T extends EltaLixMessageBasic> void onGroupMessage(String groupId, T t) {
        // Drops messages for other rooms and messages whose sender id equals the current account's
        // uid, so the sender's own messages are not echoed back. Only Chat instances are
        // forwarded, with seq fixed at 0 and the local receive time.
        if (!TextUtils.equals(groupId, chatRoomId)) {
            return;
        }
        if (t instanceof Chat) {
            Chat chat = (Chat) t;
            if (TextUtils.equals(chat.getSender_id(), AccountManager.getInstance().getUid2())) {
                return;
            }
            logUserMessage(chat);
            if (listener != null) {
                listener.onChatMessage(chat, 0, System.currentTimeMillis());
            }
        }
    }

    /**
     * Logs a leave failure; on success it removes the room id from ImManager's group ids, undoing
     * the addGroupId done on join.
     */
    private static class ExitRoomCallback implements ImManager.ImCallback {

        private String roomId;

        private ExitRoomCallback(String roomId) {
            this.roomId = roomId;
        }

        @Override
        public void onError(int code, String msg) {
            EltaLixLog.logInfo("LOG_CHAT-------->退出聊天室失败----->" + code + "------->" + msg);
        }

        @Override
        public void onSuccess(Object... args) {
            ImManager.getInstance().removeGroupId(roomId);
            EltaLixLog.logInfo("LOG_CHAT-------->退出聊天室——————>" + roomId);
        }
    }

    /**
     * Holds the manager through a WeakReference so a pending IM callback does not keep it
     * reachable; each callback returns quietly once the manager has been collected.
     */
    private static class JoinRoomCallback implements ImManager.ImCallback {

        private final WeakReference<ChatRoomManager> roomRef;

        private JoinRoomCallback(ChatRoomManager manager) {
            roomRef = new WeakReference<>(manager);
        }

        /**
         * Runs on the main thread when the retry timer fires; the join request is issued before
         * the counter goes up.
         */
        private static void rejoin(ChatRoomManager manager, Long aLong) throws Exception {
            manager.leaveChatRoom();
            manager.joinRetryCount++;
        }

        @Override
        public void onError(int code, String msg) {
            // Failures before login are not retried, because login success itself starts the join.
            // Example: failures at counts 0 through 9 each schedule a rejoin that adds one, so
            // after the tenth rejoin the count is 10 and the next failure only logs.
            EltaLixLog.logInfo("LOG_CHAT-------->加入聊天室失败----->" + code + "------->" + msg);
            ChatRoomManager manager = roomRef.get();
            if (manager == null) {
                return;
            }
            if (!manager.loggedIn) {
                return;
            }
            if (manager.joinRetryCount < 10) {
                // 已登录时延迟 1 秒后重新加入
                manager.joinTimer = Observable.timer(1000, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(aLong -> rejoin(manager, aLong));
            }
        }

        @Override
        public void onSuccess(Object... args) {
            ChatRoomManager manager = roomRef.get();
            if (manager == null) {
                return;
            }
            // The room is registered with ImManager and the retry count reset, so a later failure
            // gets a fresh ten attempts. joined is set before the listener runs, so isJoined() is
            // already true inside onJoinSuccess.
            EltaLixLog.logInfo("LOG_CHAT-------->加入聊天室——————>" +manager.chatRoomId);
            ImManager.getInstance().addGroupId(manager.chatRoomId);
            manager.joinRetryCount = 0;
            manager.joined = true;
            if (manager.listener != null) {
                manager.listener.onJoinSuccess();
            }
        }
    }

    /**
     * A non-static inner class, so it reads and writes the manager's fields directly.
     */
    private class ImLoginCallback implements ImManager.ImCallback {

        @Override
        public void onError(int code, String msg) {
            // Each failure retries with loginWithCache(false) while the count is below ten. Counts
            // 0 to 9 give ten retries, and the failure at count 10 clears the callback and shows a
            // toast with the IM error message. loginRetryCount then stays at 10 for any later
            // login round.
            if (loginRetryCount < 10) {
                loginRetryCount++;
                login(false);
            } else {
                loginCallback = null;
                ToastUtils.showShort("登录失败:" + msg);
            }
        }

        @Override
        public void onSuccess(Object... args) {
            // Order matters here: loggedIn is set before leaveChatRoom() starts the join, because
            // JoinRoomCallback.onError only retries when loggedIn is true. onLoginSuccess is
            // called after the join request has been issued.
            loginCallback = null;
            loggedIn = true;
            loginRetryCount = 0;
            leaveChatRoom();
            if (listener != null) {
                listener.onLoginSuccess();
            }
        }
    }

    /**
     * relogin true uses login2; false uses loginWithCache, the same call the retries make. Calls
     * after a login or join has succeeded are ignored, but a call while a login is pending issues
     * another request with the same callback.
     */
    public void login(boolean relogin) {
        if (joined || loggedIn) {
            return;
        }

        if (loginCallback == null) {
            loginCallback = new ChatRoomManager.ImLoginCallback();
        }

        if (relogin) {
            ImManager.getInstance().login2(loginCallback);
        } else {
            ImManager.getInstance().loginWithCache(loginCallback,false);
        }
    }

    /**
     * Cancels the pending rejoin and unregisters from ImManager, so no further messages or rejoins
     * reach this object; the joined flag keeps its value.
     */
    public void destroy(String reason) {
        if (joinTimer != null) {
            joinTimer.dispose();
            joinTimer = null;
        }
        ImManager.getInstance().removeListener(this);
        if (joined) {
            if (!TextUtils.isEmpty(reason)) {
            }
        }
    }

    /**
     * Stamps the message with the current time, type 1 and the course id, then sends the
     * factory-wrapped message with no send callback, so send failures are not reported here. The
     * caller gets the sent message only from this return value, since onGroupMessage drops the
     * account's own messages.
     */
    public Chat sendMessage(Chat chat) {
        chat.initBasicInfo(System.currentTimeMillis(), 1, courseId);
        chat.setType(1);
        Chat wrappedChat = chatMessageFactory.wrapMessage(chat);
        ImManager.getInstance().sendGroupMessage(chatRoomId, wrappedChat, null);
        return wrappedChat;
    }

    /**
     * Sends volume data to the same room as a type 10002 message with priority 3; unlike
     * sendMessage, nothing is returned.
     */
    public void sendVolumeInfo(Map<String, Integer> volumeInfoMap){
        Chat chat = new Chat();
        chat.setType(10002);
        chat.setUser_volumeinfo_map(volumeInfoMap);
        chat.initBasicInfo(System.currentTimeMillis(), 1, courseId);
        chat.setMsgPriority(3);
        Chat wrappedChat = chatMessageFactory.wrapMessage(chat);
        ImManager.getInstance().sendGroupMessage(chatRoomId, wrappedChat, null);
    }

    /**
     * Only one listener is held: a new call replaces the previous one, and null silences all
     * callbacks.
     */
    public void setListener(ChatRoomListener listener) {
        this.listener = listener;
    }

    /**
     * Delegates directly to the factory; the room id plays no part here.
     */
    public void sendTencentMessage(MessageRouteFilter messageRouteFilter){
        chatMessageFactory.sendWithFilter(messageRouteFilter);
    }

    public interface ChatRoomListener {
        /**
         * 进入聊天室成功
         */
        void onJoinSuccess();

        /**
         * 登录成功
         */
        void onLoginSuccess();

        /**
         * 收到消息
         */
        void onChatMessage(Chat chat, long seq, long time);

        /**
         * 收到特殊消息
         */
        void onSpecialMessage();
    }

}
