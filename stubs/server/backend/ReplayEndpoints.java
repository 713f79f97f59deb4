package backend;

import backend.BackendServer.Call;
import backend.BackendServer.Routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Replay screen (CourseRequestApi): a course collected or uncollected from the replay page is kept
 * in the data set's course_collects list (is_cancel "1" takes it out again). The material tab
 * (course.net.ReplayRequestApi) asks which material pages a course has and what the gold words and
 * mind maps are, from replay_materials.json. The practice tab lists the course's homework topics
 * (its topic_list there, practice_topics.json holding each topic) and each topic's published answers
 * (practice_my_answers.json, where the answer editor's publish puts them).
 */
final class ReplayEndpoints {

    static void register(Routes r) {
        r.post("/course_collect", ReplayEndpoints::collectCourse);
        r.get("/course/material/tab_list", call -> material(call, "tab_list"));
        r.get("/course/material/good_words", call -> material(call, "good_words_list", "control_option"));
        r.get("/course/material/mind_mapping", call -> material(call, "resource_list"));
        r.get("/course/topic/list", call -> material(call, "topic_list"));
        r.get("/course/get_exercise_list", call -> material(call, "exercise_info"));
        r.get("/topic/detail", ReplayEndpoints::topicDetail);
        r.get("/practice/answer/list_v2", ReplayEndpoints::topicAnswers);
    }

    /** The named parts of the course's materials; a course without materials has none of them. */
    private static Object material(Call call, String... parts) {
        JsonObject materials = call.store.findBy("replay_materials", "course_id", call.param("course_id"));
        JsonObject answer = new JsonObject();
        for (String part : parts) {
            if (materials != null && materials.has(part)) {
                answer.add(part, materials.get(part));
            }
        }
        return answer;
    }

    /** A topic with the link of its answer editor and its one answer tab (all answers). */
    private static Object topicDetail(Call call) throws BackendServer.ApiError {
        JsonObject topic = call.store.findBy("practice_topics", "topic_id", call.param("topic_id"));
        if (topic == null) {
            throw new BackendServer.ApiError(404, "练习不存在");
        }
        JsonObject detail = new JsonObject();
        for (String field : new String[]{"topic_id", "topic_title", "topic_desc"}) {
            detail.add(field, topic.get(field));
        }
        JsonObject edit = new JsonObject();
        edit.addProperty("btn_name", "写作业");
        edit.addProperty("page_url", "yanxishe:///matecircle/exercise/answer/edit?practice_id="
                + topic.get("practice_id").getAsString() + "&topic_id=" + topic.get("topic_id").getAsString());
        detail.add("answer_edit_info", edit);
        JsonObject tab = new JsonObject();
        tab.addProperty("page_type", 0);
        tab.addProperty("tab_name", "全部");
        JsonArray tabs = new JsonArray();
        tabs.add(tab);
        detail.add("answer_tabs", tabs);
        return detail;
    }

    /** The topic's published answers as answer cards, paged by page_no from 0. */
    private static Object topicAnswers(Call call) {
        String topicId = call.param("topic_id");
        JsonArray cards = new JsonArray();
        for (JsonElement item : call.store.list("practice_my_answers")) {
            JsonObject answer = item.getAsJsonObject();
            if (!answer.get("topic_id").getAsString().equals(topicId)) {
                continue;
            }
            JsonObject card = new JsonObject();
            for (String field : new String[]{"answer_id", "custom_title", "plain_abs", "comment_num"}) {
                card.add(field, answer.get(field));
            }
            card.add("like_num", answer.get("thumb_num"));
            JsonObject shown = new JsonObject();
            shown.add("card_info_answer", card);
            cards.add(shown);
        }
        JsonObject page = Store.page(cards, call.intParam("page_no", 0) + 1, 20, "answer_list");
        page.addProperty("answer_num", cards.size());
        return page;
    }

    private static Object collectCourse(Call call) {
        JsonArray collects = call.store.list("course_collects");
        String courseId = call.param("course_id");
        for (int i = collects.size() - 1; i >= 0; i--) {
            JsonElement kept = collects.get(i);
            if (courseId != null && courseId.equals(kept.getAsJsonObject().get("course_id").getAsString())) {
                collects.remove(i);
            }
        }
        if (!"1".equals(call.param("is_cancel"))) {
            JsonObject collect = new JsonObject();
            collect.addProperty("course_id", courseId);
            collect.addProperty("sku_mode", call.param("sku_mode"));
            collects.add(collect);
        }
        return new JsonObject();
    }
}
