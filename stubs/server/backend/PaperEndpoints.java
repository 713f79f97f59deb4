package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Call;
import backend.BackendServer.Routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Degree papers (paper.api.PaperApiService): the three papers of papers.json, each with what the
 * signed-in user saved of it on top (title, content; a committed one is "committed", waiting for
 * review). The list carries each paper's type, lock and state; the detail its subject and text.
 * Credits (credit.CreditService): the signed-in user's record of credits.json for the asked sku_mode (total, degrees,
 * the credited courses ten a page, first page 0); a user or sku_mode with no record has none.
 */
final class PaperEndpoints {

    static final String HEAD_TITLE = "完成学位论文即可申请对应学位";

    static void register(Routes r) {
        r.get("/paper/list", PaperEndpoints::list);
        r.get("/paper/detail", PaperEndpoints::detail);
        r.post("/paper/save", PaperEndpoints::save);
        r.get("/credit/user_credit_detail", PaperEndpoints::credits);
    }

    private static Object credits(Call call) throws ApiError {
        String uid = call.requireUser().get("uid").getAsString();
        JsonObject answer = new JsonObject();
        answer.addProperty("total_credits", 0);
        answer.add("degree_list", new JsonArray());
        JsonArray courses = new JsonArray();
        for (JsonElement e : call.store.list("credits")) {
            JsonObject record = e.getAsJsonObject();
            if (uid.equals(record.get("uid").getAsString()) && record.get("sku_mode").getAsString().equals(call.param("sku_mode"))) {
                answer = record.deepCopy();
                courses = record.getAsJsonArray("credit_list");
            }
        }
        answer.add("credit_list", Store.page(courses, call.intParam("page", 0) + 1, 10, "credit_list").get("credit_list"));
        return answer;
    }

    private static Object list(Call call) throws ApiError {
        JsonObject user = call.requireUser();
        JsonArray papers = new JsonArray();
        for (JsonElement e : call.store.list("papers")) {
            papers.add(paperOf(user, e.getAsJsonObject()));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("head_title", HEAD_TITLE);
        answer.add("papers", papers);
        return answer;
    }

    private static Object detail(Call call) throws ApiError {
        JsonObject user = call.requireUser();
        JsonObject paper = call.store.findBy("papers", "paper_type", call.param("paper_type"));
        if (paper == null) {
            throw new ApiError(AccountEndpoints.FAILED, "论文不存在");
        }
        return paperOf(user, paper);
    }

    private static Object save(Call call) throws ApiError {
        JsonObject user = call.requireUser();
        String type = call.param("paper_type");
        JsonObject paper = call.store.findBy("papers", "paper_type", type);
        if (paper == null || paper.get("locked").getAsInt() != 0) {
            throw new ApiError(AccountEndpoints.FAILED, "论文未解锁");
        }
        if (!user.has("papers")) {
            user.add("papers", new JsonObject());
        }
        JsonObject saved = new JsonObject();
        saved.addProperty("title", call.param("title"));
        saved.addProperty("content", call.param("content"));
        if ("commit".equals(call.param("edit_type"))) {
            saved.addProperty("state", "committed");
            saved.addProperty("state_desc", "已提交，等待评审");
        }
        user.getAsJsonObject("papers").add(type, saved);
        return new JsonObject();
    }

    private static JsonObject paperOf(JsonObject user, JsonObject paper) {
        JsonObject answer = paper.deepCopy();
        String type = paper.get("paper_type").getAsString();
        if (user.has("papers") && user.getAsJsonObject("papers").has(type)) {
            for (Map.Entry<String, JsonElement> e : user.getAsJsonObject("papers").getAsJsonObject(type).entrySet()) {
                answer.add(e.getKey(), e.getValue());
            }
        }
        return answer;
    }
}
