package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Call;
import backend.BackendServer.Routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Customer service (the Easemob kefu stand-in's service and the app's easemob entry API). A
 * visitor signs in with the Easemob name and password of its user (users.json) and gets a token;
 * a message sent with that token is kept on the user and answered by the service (kefu.json) with
 * the answer whose keyword the text holds, or its default answer. The entry info names the
 * service account and its hot questions; the form (region, channel) is kept on the user, and a user
 * without one is asked to fill it first.
 */
final class KefuEndpoints {

    private static final Map<String, String> VISITORS = new HashMap<>();

    static void register(Routes r) {
        r.post("/kefu/login", KefuEndpoints::login);
        r.post("/kefu/message/send", KefuEndpoints::send);
        r.get("/easemob/user_entry_info", KefuEndpoints::entryInfo);
        r.post("/easemob/submit_custom_form", KefuEndpoints::submitForm);
        r.get("/v1/Tenants/YOUR_TENANT_ID/robots/visitor/greetings/app", KefuEndpoints::greeting);
    }

    private static Object login(Call call) throws ApiError {
        String name = call.param("username");
        for (JsonElement e : call.store.list("users")) {
            JsonObject user = e.getAsJsonObject();
            if (user.has("easemob_userid") && user.get("easemob_userid").getAsString().equals(name)
                    && user.get("easemob_passwd").getAsString().equals(call.param("password"))) {
                String token = call.store.newId();
                synchronized (VISITORS) {
                    VISITORS.put(token, user.get("uid").getAsString());
                }
                JsonObject answer = new JsonObject();
                answer.addProperty("token", token);
                return answer;
            }
        }
        throw new ApiError(AccountEndpoints.FAILED, "客服账号或密码错误");
    }

    private static Object send(Call call) throws ApiError {
        String uid;
        synchronized (VISITORS) {
            uid = VISITORS.get(String.valueOf(call.header("Kefu-Token")));
        }
        JsonObject user = uid == null ? null : call.store.findBy("users", "uid", uid);
        if (user == null) {
            throw new ApiError(403, "客服未登录");
        }
        JsonObject service = call.store.object("kefu");
        String text = call.param("text") == null ? "" : call.param("text");
        JsonObject kept = new JsonObject();
        kept.addProperty("msg_id", call.param("msg_id"));
        kept.addProperty("to", call.param("to"));
        kept.addProperty("text", text);
        Store.kept(user, "kefu_messages").add(kept);
        String answer = service.get("default_answer").getAsString();
        for (JsonElement e : service.getAsJsonArray("answers")) {
            JsonObject a = e.getAsJsonObject();
            if (text.contains(a.get("keyword").getAsString())) {
                answer = a.get("answer").getAsString();
                break;
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("from", call.param("to"));
        reply.addProperty("text", answer);
        reply.addProperty("time", System.currentTimeMillis());
        JsonArray replies = new JsonArray();
        replies.add(reply);
        JsonObject result = new JsonObject();
        result.add("replies", replies);
        return result;
    }

    /** The robot's greeting, in the kefu server's own shape (no envelope): plain text (type 0) from kefu.json. */
    private static Object greeting(Call call) {
        JsonObject answer = new JsonObject();
        answer.addProperty("greetingTextType", 0);
        answer.addProperty("greetingId", "greeting-1");
        answer.addProperty("greetingText", call.store.object("kefu").get("robot_greeting").getAsString());
        return new BackendServer.Page("application/json; charset=utf-8", answer.toString());
    }

    private static Object entryInfo(Call call) throws ApiError {
        JsonObject user = call.requireUser();
        JsonObject service = call.store.object("kefu");
        JsonObject info = new JsonObject();
        info.addProperty("im_service_id", service.get("im_service_id").getAsString());
        info.addProperty("group_name", service.get("group_name").getAsString());
        info.add("menu_list", service.get("menu_list"));
        boolean filled = user.has("know_channel");
        for (String field : new String[] {"prov_name", "city_name", "know_channel"}) {
            if (user.has(field)) {
                info.add(field, user.get(field));
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("easemob_info", info);
        answer.addProperty("need_fill_form", filled ? 0 : 1);
        answer.add("fill_welcome_wording", service.get("fill_welcome_wording"));
        answer.add("fill_thanks_wording", service.get("fill_thanks_wording"));
        return answer;
    }

    private static Object submitForm(Call call) throws ApiError {
        JsonObject user = call.requireUser();
        for (String field : new String[] {"prov_name", "city_name", "know_channel"}) {
            String value = call.param(field);
            if (value == null || value.isEmpty()) {
                throw new ApiError(AccountEndpoints.FAILED, "请填写完整信息");
            }
            user.addProperty(field, value);
        }
        return entryInfo(call);
    }
}
