package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Call;
import backend.BackendServer.Routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;


/**
 * Help and feedback (the personal centre's 帮助与反馈). A submitted feedback is kept on the signed-in
 * user, newest first, with its replies; the list pages by "page" (from 0, ten a page) and shows each
 * feedback's last service reply; the detail gives its replies, and a reply of the user is added to
 * them.
 */
final class FeedbackEndpoints {

    static void register(Routes r) {
        r.get("/user/get_feedback_list", FeedbackEndpoints::list);
        // The app's error-log and event uploads: taken, nothing here reads them.
        r.post("/report_error_log", call -> new JsonObject());
        r.post("/event_report", call -> new JsonObject());
        r.get("/user/get_feedback_detail", FeedbackEndpoints::detail);
        r.post("/user/submit_feedback", FeedbackEndpoints::submit);
        r.post("/user/reply_feedback", FeedbackEndpoints::reply);
    }

    private static JsonArray feedbacks(JsonObject user) {
        return Store.kept(user, "feedbacks");
    }

    private static Object list(Call call) throws ApiError {
        JsonArray rows = new JsonArray();
        for (JsonElement e : feedbacks(call.requireUser())) {
            JsonObject feedback = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.add("feedback_id", feedback.get("feedback_id"));
            row.add("feedback_content", feedback.get("feedback_content"));
            row.add("submit_time", feedback.get("submit_time"));
            row.addProperty("has_new_reply", 0);
            for (JsonElement reply : feedback.getAsJsonArray("reply_list")) {
                if (reply.getAsJsonObject().get("is_admin_reply").getAsInt() == 1) {
                    row.add("reply_content", reply.getAsJsonObject().get("reply_content"));
                }
            }
            rows.add(row);
        }
        return Store.page(rows, call.intParam("page", 0) + 1, 10, "feedback_list");
    }

    private static JsonObject find(Call call, String id) throws ApiError {
        JsonObject feedback = Store.find(feedbacks(call.requireUser()), "feedback_id", id);
        if (feedback == null) {
            throw new ApiError(AccountEndpoints.FAILED, "反馈不存在");
        }
        return feedback;
    }

    private static Object detail(Call call) throws ApiError {
        return find(call, call.param("feedback_id"));
    }

    private static Object submit(Call call) throws ApiError {
        JsonObject user = call.requireUser();
        String content = call.param("content");
        if (content == null || content.trim().isEmpty()) {
            throw new ApiError(AccountEndpoints.FAILED, "请输入反馈内容");
        }
        JsonObject feedback = new JsonObject();
        feedback.addProperty("feedback_id", Integer.parseInt(call.store.newId()));
        feedback.addProperty("feedback_content", content);
        feedback.addProperty("images", call.param("images"));
        feedback.addProperty("weixin", call.param("weixin"));
        feedback.addProperty("submit_time", Store.minuteNow());
        feedback.add("reply_list", new JsonArray());
        JsonArray kept = new JsonArray();
        kept.add(feedback);
        kept.addAll(feedbacks(user));
        user.add("feedbacks", kept);
        JsonObject answer = new JsonObject();
        answer.addProperty("title", "提交成功");
        answer.addProperty("content", "感谢您的反馈，我们会尽快处理并回复您");
        answer.addProperty("current_time", feedback.get("submit_time").getAsString());
        return answer;
    }

    private static Object reply(Call call) throws ApiError {
        JsonObject feedback = find(call, call.param("feedback_id"));
        JsonObject reply = new JsonObject();
        reply.add("reply_user_name", call.requireUser().get("nickname"));
        reply.addProperty("reply_content", call.param("content"));
        reply.addProperty("is_admin_reply", 0);
        reply.addProperty("reply_time", Store.minuteNow());
        reply.addProperty("images", call.param("images"));
        feedback.getAsJsonArray("reply_list").add(reply);
        JsonObject answer = new JsonObject();
        answer.addProperty("current_time", reply.get("reply_time").getAsString());
        answer.addProperty("reply_user", reply.get("reply_user_name").getAsString());
        return answer;
    }
}
