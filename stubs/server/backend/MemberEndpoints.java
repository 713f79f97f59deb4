package backend;

import backend.BackendServer.Call;
import backend.BackendServer.Routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The HOME tab's member page (MemberApi): its cards from member_home.json, the member info card
 * naming the signed-in user; and the recommendations under them, a course row (display type 59,
 * course_left_right_info) for each course of courses.json, paged from page 1.
 */
final class MemberEndpoints {

    static final int RECOMMEND_COURSE = 59;

    static void register(Routes r) {
        r.get("/member_home_page", MemberEndpoints::memberHome);
        r.get("/course/main_home_info", MemberEndpoints::recommendations);
    }

    private static Object memberHome(Call call) {
        JsonObject home = call.store.object("member_home").deepCopy();
        JsonObject user = call.user();
        for (JsonElement card : home.getAsJsonArray("card_list")) {
            JsonObject info = card.getAsJsonObject().getAsJsonObject("display_data").getAsJsonObject("member_info_card");
            if (info != null && user != null) {
                info.add("name", user.get("nickname"));
                JsonObject head = new JsonObject();
                head.add("img_url", user.get("head_img"));
                info.add("head_image", head);
            }
        }
        return home;
    }

    private static Object recommendations(Call call) {
        JsonArray items = new JsonArray();
        for (JsonElement item : call.store.list("courses")) {
            JsonObject course = item.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.add("course_id", course.get("course_id"));
            row.add("title", course.get("title"));
            row.add("cover_image_1x2", course.getAsJsonObject("img").get("img_url"));
            row.add("page_url", course.get("page_url"));
            row.add("course_score", course.get("score"));
            row.add("action_num", course.get("watch_num"));
            row.add("teacher", course.get("teacher"));
            JsonObject data = new JsonObject();
            data.add("course_left_right_info", row);
            JsonObject card = new JsonObject();
            card.addProperty("card_id", items.size() + 1);
            card.addProperty("display_type", RECOMMEND_COURSE);
            card.add("display_data", data);
            items.add(card);
        }
        return Store.page(items, call.intParam("page_no", 1), HomeEndpoints.FEED_PAGE_SIZE, "item_list");
    }
}
