package backend;

import backend.BackendServer.Call;
import backend.BackendServer.Routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * College training (modules/college StudyApi): a semester's ranks by study time and by credit,
 * built from the players of college_ranks.json in that semester, best first, numbered from 1,
 * paged by page_no; the signed-in user's own row comes as current_user. The alumni list
 * (college_alumni.json) of a semester, of one class when class_id is given, paged by page_no.
 * A training course week (node) of a semester with its parts and their videos (college_parts.json).
 * A week's practice (college_practices.json, by sxy19_node_id) and the answers to a practice topic
 * (college_practice_answers.json, by topic_id, in file order), paged by page_no, with their count.
 */
final class CollegeEndpoints {

    private static final int PAGE_SIZE = 20;

    static void register(Routes r) {
        r.get("/course_sxy19/v2.0/get_person_study_time_ranking", call -> ranking(call, "study_time"));
        r.get("/course_sxy19/v1.0/get_credit_rank", call -> ranking(call, "credit"));
        r.get("/course_sxy19/v1.0/get_alumni", CollegeEndpoints::alumni);
        r.get("/course_sxy19/v2.0/get_part_list", CollegeEndpoints::partList);
        r.get("/course/practice/list", CollegeEndpoints::practice);
        r.get("/practice/answer/list", CollegeEndpoints::practiceAnswers);
    }

    private static Object ranking(Call call, String by) {
        int semester = call.intParam("semester_id", 0);
        List<JsonObject> players = new ArrayList<>();
        for (JsonElement item : call.store.list("college_ranks")) {
            if (item.getAsJsonObject().get("semester_id").getAsInt() == semester) {
                players.add(item.getAsJsonObject().deepCopy());
            }
        }
        players.sort((a, b) -> Double.compare(b.get(by).getAsDouble(), a.get(by).getAsDouble()));
        JsonArray ranked = new JsonArray();
        JsonObject user = call.user();
        JsonObject current = null;
        for (JsonObject player : players) {
            player.addProperty("ranking", ranked.size() + 1);
            ranked.add(player);
            if (user != null && user.get("uid").getAsString().equals(player.get("user_id").getAsString())) {
                current = player;
            }
        }
        JsonObject page = Store.page(ranked, call.intParam("page_no", 0) + 1, PAGE_SIZE, "ranking_list");
        if (current != null) {
            page.add("current_user", current);
        }
        return page;
    }

    private static Object alumni(Call call) {
        int semester = call.intParam("semester_id", 0);
        int classId = call.intParam("class_id", 0);
        JsonArray found = new JsonArray();
        for (JsonElement item : call.store.list("college_alumni")) {
            JsonObject alumnus = item.getAsJsonObject();
            if (alumnus.get("semester_id").getAsInt() == semester
                    && (classId == 0 || alumnus.get("class_id").getAsInt() == classId)) {
                found.add(alumnus);
            }
        }
        return Store.page(found, call.intParam("page_no", 0) + 1, PAGE_SIZE, "user_list");
    }

    private static Object partList(Call call) throws BackendServer.ApiError {
        int semester = call.intParam("semester_id", 0);
        int node = call.intParam("node_id", 0);
        for (JsonElement item : call.store.list("college_parts")) {
            JsonObject week = item.getAsJsonObject();
            if (week.get("semester_id").getAsInt() == semester && week.get("node_id").getAsInt() == node) {
                return week;
            }
        }
        throw new BackendServer.ApiError(1, "没有这一周的课程");
    }

    private static Object practice(Call call) {
        int node = call.intParam("sxy19_node_id", 0);
        for (JsonElement item : call.store.list("college_practices")) {
            if (item.getAsJsonObject().get("node_id").getAsInt() == node) {
                return item;
            }
        }
        return new JsonObject();
    }

    private static Object practiceAnswers(Call call) {
        int topic = call.intParam("topic_id", 0);
        JsonArray answers = new JsonArray();
        for (JsonElement item : call.store.list("college_practice_answers")) {
            if (item.getAsJsonObject().get("topic_id").getAsInt() == topic) {
                answers.add(item);
            }
        }
        JsonObject page = Store.page(answers, call.intParam("page_no", 0) + 1, PAGE_SIZE, "answers");
        page.addProperty("answer_num", answers.size());
        return page;
    }
}
