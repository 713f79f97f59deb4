/*
 * Builds chat messages on the device through the chat SDK's ChatClient and either saves them
 * straight into local history or returns them for a later save. Saved messages get the current
 * time, SUCCESS status and a random UUID as ID, so they appear already delivered. Form prompts
 * take two steps: createFillInformationMessage returns an unsaved CREATE message tagged with the
 * FillInformationInfo marker, and saveFillInformationMessage later sets its sender, marks it
 * SUCCESS and saves it. UpdateMessageState changes a status and stores it through a reflected
 * ChatManager method.
 */
package com.eltalix.yanxishe.modules.customer.entity;

import android.text.TextUtils;

import com.eltalix.yanxishe.kefu.R;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.ChatManager;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.Message;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.AppContextHolder;

public class LocalMessage implements Serializable{
    private static String WelcomeMessage = "欢迎使用星河课堂在线咨询，先来看看热门问题吧，同时也可以试试右下角的人工咨询。";


    /**
     * 创建在线客服的欢迎消息， 该消息不会上传到服务器
     * @param customerId 在线客服的ID
     */
    public static void sendWelcomeMessage(String customerId){
        createReceiveMessage(customerId, WelcomeMessage);
    }

    /**
     * 创建一个填写表单之前的欢迎消息
     */
    public static Message createFillInformationMessage(String message){
        Message fillInformation = Message.createReceiveMessage(Message.Type.TXT);
        EMTextMessageBody body = new EMTextMessageBody(message);
        // Puts the FillInformationInfo marker under the msgtype attribute, so the tag can later be
        // tested with isFillInformationInfo; the marker's inner message is empty.
        fillInformation.setAttribute("msgtype", new FillInformationInfo("").toJSONObject());
        fillInformation.addBody(body);
        fillInformation.setMsgTime(System.currentTimeMillis());
        // CREATE status and no sender here; nothing is saved until saveFillInformationMessage
        // supplies both.
        fillInformation.setStatus(Message.Status.CREATE);
        fillInformation.setMsgId(UUID.randomUUID().toString());
        return  fillInformation;
    }


    /**
     * 创建一个本地接收消息并保存，该消息不会上传到服务器
     * @param customerId 客服的id
     * @param message 消息内容，为空时不创建
     */
    public static void createReceiveMessage(String customerId, String message){
        // Null or empty text returns before any message is built or saved.
        if(TextUtils.isEmpty(message)){
            return;
        }

        Message receiveMessage = Message.createReceiveMessage(Message.Type.TXT);
        receiveMessage.addBody(new EMTextMessageBody(message));
        receiveMessage.setFrom(customerId);
        receiveMessage.setMsgTime(System.currentTimeMillis());
        receiveMessage.setStatus(Message.Status.SUCCESS);
        receiveMessage.setMsgId(UUID.randomUUID().toString());
        ChatClient.getInstance().chatManager().saveMessage(receiveMessage);
    }

    /**
     * 创建机器人客服的欢迎消息， 该消息不会上传到服务器
     * @param customerId 在线客服的ID
     */
    public static void createReceiveRobotMessage(String customerId, RobotWelcomeMessageBean messageBean){
        // Nothing is saved when the bean is null or its greeting text is null or empty.
        if(messageBean == null){
            return;
        }
        String message;
        Message receiveMessage = null;

        if(TextUtils.isEmpty(messageBean.getGreetingText())){
            return;
        }

        message = messageBean.getGreetingText();

        int type = messageBean.getGreetingTextType();

        receiveMessage = Message.createReceiveMessage(Message.Type.TXT);

        EMTextMessageBody body = null;

        // type为0时消息为文本， type为1时消息内容为JSON，从其ext.msgtype中取出扩展属性
        if(type == 0){
            body = new EMTextMessageBody(message);
        }else if(type == 1){
            body = new EMTextMessageBody("");
            // &quot; entities are turned back into quotes before parsing, or the JSON would not
            // parse. Example: {&quot;ext&quot;:{}} becomes {"ext":{}}.
            String extJson = message.replaceAll("&quot;", "\"");
            try {
                // Reads the root object, then ext, then msgtype. getJSONObject throws when either
                // key is missing or not an object, and the catch then returns before anything is
                // saved. For example, a root of {"ext":{"msgtype":{"a":1}}} attaches {"a":1} as
                // the msgtype attribute.
                JSONObject jsonObject = new JSONObject(extJson);
                jsonObject = jsonObject.getJSONObject("ext");
                jsonObject = jsonObject.getJSONObject("msgtype");
                receiveMessage.setAttribute("msgtype", jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
        }


        receiveMessage.setFrom(customerId);
        receiveMessage.addBody(body);
        receiveMessage.setMsgTime(System.currentTimeMillis());
        receiveMessage.setStatus(Message.Status.SUCCESS);
        receiveMessage.setMsgId(UUID.randomUUID().toString());
        ChatClient.getInstance().chatManager().saveMessage(receiveMessage);
    }

    /**
     * 删除该会话及其消息
     * @param conversationId 会话ID
     */
    private static void deleteLastMessage(String conversationId){
        // A null or empty ID returns before the SDK call, so no conversation is touched.
        if(TextUtils.isEmpty(conversationId)){
            return;
        }
        ChatClient.getInstance().chatManager().deleteConversation(conversationId, true);
    }



    /**
     * 保存用户填写问题消息的提示到本地保存记录，不会上传到服务器
     * @param conversationID 客服ID
     * @param message 信息内容
     */
    public static void saveFillInformationMessage(String conversationID ,Message message){
        // Needs both a message and a non-empty ID; otherwise the message is left unsaved and keeps
        // its earlier status.
        if(message == null || TextUtils.isEmpty(conversationID))
            return;
        message.setFrom(conversationID);
        message.setStatus(Message.Status.SUCCESS);
        ChatClient.getInstance().chatManager().saveMessage(message);
    }

    /**
     * 创建一条填写信息，不会发送到服务器
     */
    public static void saveinformationMessage(EasemobInfoBean.EasemobInfo easemobInfo){
        // Returns without saving when the info is null or has no im_service_id, because that ID
        // becomes the recipient.
        if(easemobInfo == null){
            return;
        }

        String imServiceId = easemobInfo.getIm_service_id();

        if(TextUtils.isEmpty(imServiceId)){
            return;
        }

        String provinceName = easemobInfo.getProv_name();
        String cityName = easemobInfo.getCity_name();
        String knowChannel = easemobInfo.getKnow_channel();

        // Fills the customer_fill_information string resource with province, city and channel, in
        // that order, using the context held by AppContextHolder.
        String message = String.format(AppContextHolder.getInstance().getContext().getString(R.string.customer_fill_information),provinceName, cityName, knowChannel);

        // An outgoing message addressed to the service ID and marked SUCCESS, then saved locally
        // instead of sent, so it shows in history as already sent.
        Message fillInformationMessage = Message.createSendMessage(Message.Type.TXT);
        EMTextMessageBody body = new EMTextMessageBody(message);
        fillInformationMessage.setTo(imServiceId);
        fillInformationMessage.addBody(body);
        fillInformationMessage.setMsgTime(System.currentTimeMillis());
        fillInformationMessage.setStatus(Message.Status.SUCCESS);
        fillInformationMessage.setMsgId(UUID.randomUUID().toString());
        ChatClient.getInstance().chatManager().saveMessage(fillInformationMessage);
    }

    /**
     * Does nothing for a null message. Otherwise the status is set on the object first, then
     * ChatManager's own declared updateMessageState(Message) is looked up by name, made accessible
     * and invoked to store it.
     */
    public static void UpdateMessageState(Message message, Message.Status status){
        if(message != null){
            message.setStatus(status);


            ChatManager chatManager = ChatClient.getInstance().chatManager();
            // A missing method or a failure inside it is only printed; the status set above stays
            // on the object either way.
            try {
                Method method = ChatManager.class.getDeclaredMethod("updateMessageState", Message.class);
                method.setAccessible(true);

                method.invoke(chatManager, message);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

    }

}
