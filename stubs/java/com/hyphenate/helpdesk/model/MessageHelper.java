package com.hyphenate.helpdesk.model;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.callback.Callback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * Stand-in for the Easemob customer-service SDK (see com.hyphenate.chat.ChatClient): reads the
 * service's special messages from a message's "msgtype" attribute ("choice": a robot menu,
 * "evaluation": a rating request, "transfer": an offer of a person) and its "agent" attribute.
 */
public class MessageHelper {

    private static JSONObject part(Message message, String key) {
        JSONObject type = message == null ? null : message.getJSONObjectAttribute("msgtype");
        return type == null ? null : type.optJSONObject(key);
    }

    public static RobotMenuInfo getRobotMenu(Message message) {
        JSONObject choice = part(message, "choice");
        if (choice == null) {
            return null;
        }
        RobotMenuInfo info = new RobotMenuInfo();
        info.title = choice.optString("title");
        JSONArray items = choice.optJSONArray("items");
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            info.items.add(new RobotMenuInfo.Item(item.optString("id"), item.optString("name")));
        }
        JSONArray list = choice.optJSONArray("list");
        for (int i = 0; list != null && i < list.length(); i++) {
            info.list.add(list.optString(i));
        }
        return info;
    }

    public static EvaluationInfo getEvalRequest(Message message) {
        JSONObject evaluation = part(message, "evaluation");
        if (evaluation == null) {
            return null;
        }
        EvaluationInfo info = new EvaluationInfo();
        JSONArray degrees = evaluation.optJSONArray("degrees");
        for (int i = 0; degrees != null && i < degrees.length(); i++) {
            JSONObject degree = degrees.optJSONObject(i);
            info.degrees.add(new EvaluationInfo.Degree(degree.optInt("level"), degree.optString("name")));
        }
        return info;
    }

    public static ToCustomServiceInfo getToCustomServiceInfo(Message message) {
        JSONObject transfer = part(message, "transfer");
        return transfer == null ? null
                : new ToCustomServiceInfo(transfer.optString("id"), transfer.optString("service_session_id"));
    }

    public static AgentInfo getAgentInfo(Message message) {
        JSONObject agent = message == null ? null : message.getJSONObjectAttribute("agent");
        return agent == null ? null : new AgentInfo(agent.optString("nickname"), agent.optString("avatar"));
    }

    /** Sends the visitor's rating of a rating request to the service as a message of its own. */
    public static void sendEvalMessage(Message request, String summary, EvaluationInfo.Degree degree,
                                       List<?> tags, Callback callback) {
        // The tags are ignored, and the summary is sent only when no degree is given; the SDK
        // sends both with the rating.
        Message rating = Message.createTxtSendMessage(degree == null ? summary : degree.getName(), request.getFrom());
        try {
            rating.setAttribute("msgtype", new JSONObject().put("evaluation_answer",
                    new JSONObject().put("request", request.getMsgId()).put("level", degree == null ? 0 : degree.getLevel())));
        } catch (Exception ignored) {
        }
        rating.setMessageStatusCallback(callback);
        ChatClient.getInstance().chatManager().sendMessage(rating);
    }
}
