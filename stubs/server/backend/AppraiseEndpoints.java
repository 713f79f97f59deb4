package backend;

import backend.BackendServer.Call;
import backend.BackendServer.Routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Course appraisals (AppraiseApi), from course_appraises.json and appraise_home.json. A list
 * (course_appraise_list) takes its filter_type: 1 today's recommendations, 2 the author_uid's own
 * appraisals (drafts only when that author asks), 3 those whose courses the author_uid studies,
 * 5 a module's appraisals (appraise_type is the module id); any other filter is empty. Lists page
 * from page 0, PAGE_SIZE a page; each appraisal carries its author's name and head image from
 * users.json. The appraisal home's modules (module_list) and the tabs of "my" appraisals
 * (get_appraise_tabs) come from appraise_home.json: the signed-in user's own page has the "my"
 * tabs and the link that creates one (the rich editor on the data set's editor page), another
 * user's page only that author's tab. Writing one (get_write_appraise_url) is the editor for the
 * course; the editor's page (/local/editor, pages/appraise-editor.html) publishes the written one
 * (course_appraise_publish: a title is required) as the signed-in author's.
 */
final class AppraiseEndpoints {

    static final int PAGE_SIZE = 10;

    static void register(Routes r) {
        r.get("/content/course_appraise_list", AppraiseEndpoints::appraises);
        r.get("/module_list", call -> call.store.object("appraise_home"));
        r.get("/get_appraise_tabs", AppraiseEndpoints::tabs);
        r.get("/get_write_appraise_url", call -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("jump_url", editor(call) + "?course_id=" + call.param("course_id"));
            return answer;
        });
        r.get("/local/editor", call -> new BackendServer.Page("text/html; charset=utf-8", call.store.text("data/pages/appraise-editor.html")));
        r.post("/content/course_appraise_publish", AppraiseEndpoints::publish);
    }

    /** The editor page's publish: a published appraisal of the signed-in author, listed among their own. */
    private static Object publish(Call call) throws BackendServer.ApiError {
        JsonObject user = call.requireUser();
        String title = call.param("title");
        if (title == null || title.trim().isEmpty()) {
            throw new BackendServer.ApiError(400, "请填写标题");
        }
        String content = call.param("content") == null ? "" : call.param("content").trim();
        JsonObject appraise = new JsonObject();
        appraise.addProperty("id", "ap" + call.store.newId());
        appraise.addProperty("author_uid", user.get("uid").getAsString());
        appraise.addProperty("module_id", 0);
        appraise.addProperty("today", false);
        appraise.addProperty("state", 0);
        appraise.addProperty("type", 1);
        appraise.addProperty("title", title.trim());
        appraise.addProperty("content_brief", content.length() > 60 ? content.substring(0, 60) : content);
        appraise.addProperty("appraise_desc", "");
        appraise.add("head_imgs", new JsonArray());
        appraise.addProperty("course_total_num", call.param("course_id") == null || call.param("course_id").isEmpty() ? 0 : 1);
        appraise.addProperty("update_time", Store.minuteNow().substring(0, 10));
        appraise.add("studying_uids", new JsonArray());
        call.store.list("course_appraises").add(appraise);
        JsonObject answer = new JsonObject();
        answer.addProperty("id", appraise.get("id").getAsString());
        return answer;
    }

    private static String uid(Call call) {
        JsonObject user = call.user();
        return user == null ? null : user.get("uid").getAsString();
    }

    private static String editor(Call call) {
        return "/edit/richeditor?url=" + URLEncoder.encode(call.store.object("appraise_home").get("editor_url").getAsString(), StandardCharsets.UTF_8);
    }

    private static Object tabs(Call call) {
        JsonObject home = call.store.object("appraise_home");
        String author = call.param("author_uid");
        boolean mine = author == null || author.isEmpty() || author.equals(uid(call));
        JsonObject answer = new JsonObject();
        answer.add("sub_tab_list", home.get(mine ? "my_tabs" : "other_tabs"));
        answer.addProperty("select_index", 0);
        answer.addProperty("title", home.get(mine ? "my_title" : "other_title").getAsString());
        if (mine) {
            answer.addProperty("create_jump_url", editor(call));
        }
        return answer;
    }

    private static Object appraises(Call call) {
        int filter = call.intParam("filter_type", 0);
        String author = call.param("author_uid");
        JsonArray found = new JsonArray();
        for (JsonElement item : call.store.list("course_appraises")) {
            JsonObject appraise = item.getAsJsonObject();
            boolean own = appraise.get("author_uid").getAsString().equals(author);
            boolean shown = filter == 1 && appraise.get("today").getAsBoolean()
                    || filter == 2 && own && (appraise.get("state").getAsInt() != 1 || author.equals(uid(call)))
                    || filter == 3 && author != null && appraise.getAsJsonArray("studying_uids").contains(new JsonPrimitive(author))
                    || filter == 5 && appraise.get("module_id").getAsInt() == call.intParam("appraise_type", 0);
            if (shown) {
                JsonObject answer = appraise.deepCopy();
                JsonObject user = call.store.findBy("users", "uid", appraise.get("author_uid").getAsString());
                JsonObject authorInfo = new JsonObject();
                authorInfo.addProperty("user_name", user.get("nickname").getAsString());
                authorInfo.add("head_img", user.get("head_img"));
                answer.add("author", authorInfo);
                found.add(answer);
            }
        }
        return Store.page(found, call.intParam("page_no", 0) + 1, PAGE_SIZE, "course_appraises");
    }
}
