package backend;

import backend.BackendServer.Call;
import backend.BackendServer.Routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Course lists (CourseRequestApi): a card's "more" list (get_more_course by course_type) and a
 * tag's courses (tag_course_list), both from the data set's course_lists.json over courses.json.
 * Each list is one page (page 0; later pages are empty); an unknown type or tag is an empty list.
 */
final class CatalogEndpoints {

    static void register(Routes r) {
        r.get("/course/get_more_course", CatalogEndpoints::moreCourses);
        r.get("/course/tag_course_list", CatalogEndpoints::tagCourses);
    }

    private static Object moreCourses(Call call) {
        JsonObject list = call.store.object("course_lists").getAsJsonObject("more")
                .getAsJsonObject(String.valueOf(call.param("course_type")));
        JsonObject answer = new JsonObject();
        answer.addProperty("title", list == null ? "" : list.get("title").getAsString());
        answer.add("course_list", courses(call, list == null ? null : list.getAsJsonArray("course_ids")));
        return answer;
    }

    private static Object tagCourses(Call call) {
        JsonArray ids = call.store.object("course_lists").getAsJsonObject("tags")
                .getAsJsonArray(String.valueOf(call.param("tag")));
        JsonArray cards = new JsonArray();
        for (JsonElement course : courses(call, ids)) {
            JsonObject card = new JsonObject();
            card.add("course_meta", course);
            cards.add(card);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("current_tag", call.param("tag"));
        answer.add("card_list", cards);
        return answer;
    }

    /** The courses of the ids as course cards, on the first page only. */
    private static JsonArray courses(Call call, JsonArray ids) {
        JsonArray cards = new JsonArray();
        if (ids == null || call.intParam("page", 0) != 0) {
            return cards;
        }
        for (JsonElement id : ids) {
            cards.add(courseCard(call.store.findBy("courses", "course_id", id.getAsString())));
        }
        return cards;
    }

    /** A course of courses.json as the list card the app reads (search results add the score). */
    static JsonObject courseCard(JsonObject course) {
        JsonObject card = new JsonObject();
        card.add("course_id", course.get("course_id"));
        card.add("title", course.get("title"));
        card.add("cover_image", course.getAsJsonObject("img").get("img_url"));
        card.add("watch_num", course.get("watch_num"));
        card.add("page_url", course.get("page_url"));
        return card;
    }
}
