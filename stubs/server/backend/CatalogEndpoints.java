package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Call;
import backend.BackendServer.Routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Course lists (CourseRequestApi): a card's "more" list (get_more_course by course_type) and a
 * tag's courses (tag_course_list), both from the data set's course_lists.json over courses.json.
 * Each list is one page (page 0; later pages are empty); an unknown type or tag is an empty list.
 * A series course's chapters and videos (get_series_videos) come from course_series.json under the
 * course's card of courses.json; a course that is no series is an error. Articles (article_list by
 * type, one page; an article's note by article_id) come from articles.json. A course's enrolment
 * venues (get_venue_list) come from venues.json; enrolling (course_enroll, signed in) takes a seat at a venue
 * with seats left (the venue's enroll_num goes up, the user is kept under the course's "enrolled") and is
 * refused at a full one; enroll_venue_info is the user's enrolment of the course (the course's title, the
 * venue's place and time, the course's leave rule as its notice), an error when the user has none. The short-video
 * player's list (shorts_play_list) is short_videos.json on one page, starting at the asked video.
 * A discovery card's full list (get_item_by_card_id) is the card's courses of course_lists.json as
 * course items, CARD_PAGE_SIZE a page from page 0, with the card's title; an unknown card is empty.
 * The alumni home (alumni_home_info) is alumni_home.json as it stands. A course's meta for the course
 * entry (get_course_meta, read from the envelope's course_meta): a live course is its live's course_meta
 * (live_courses.json), a course with enrolment venues an offline class (type 2, not on), any other a replay (type
 * 100); the sku is its lessons' sku.
 */
final class CatalogEndpoints {

    static final int CARD_PAGE_SIZE = 3;
    /** display_type of a course item; the app's ui type is display_type + 100. */
    static final int COURSE_ITEM = 14;

    static void register(Routes r) {
        r.get("/course/get_more_course", CatalogEndpoints::moreCourses);
        r.get("/course/tag_course_list", CatalogEndpoints::tagCourses);
        r.get("/course/get_series_videos", CatalogEndpoints::seriesVideos);
        r.get("/article_list", CatalogEndpoints::articles);
        r.get("/article/article_detail_data", CatalogEndpoints::article);
        r.get("/enroll/get_venue_list", CatalogEndpoints::venues);
        r.get("/enroll/course_enroll", CatalogEndpoints::enroll);
        r.get("/enroll/enroll_venue_info", CatalogEndpoints::enrollment);
        r.get("/short_video/shorts_play_list", CatalogEndpoints::shortsPlayList);
        r.get("/course/get_item_by_card_id", CatalogEndpoints::cardItems);
        r.get("/cxxly/alumni_home_info", call -> call.store.object("alumni_home"));
        r.get("/get_course_meta", CatalogEndpoints::courseMeta);
        r.get("/course/introduce_extend", CatalogEndpoints::introduction);
        // The schedule page's new-course card: the data set names no new course, so no card shows.
        r.get("/course/course_new", call -> new JsonObject());
    }

    /** A course's introduction modules: its description (courses.json), none for a course without one. */
    private static Object introduction(Call call) {
        JsonObject course = call.store.findBy("courses", "course_id", call.param("course_id"));
        JsonArray modules = new JsonArray();
        if (course != null && course.has("desc")) {
            JsonObject module = new JsonObject();
            module.addProperty("title", "课程简介");
            module.add("content", course.get("desc"));
            modules.add(module);
        }
        JsonObject answer = new JsonObject();
        answer.add("modules", modules);
        return answer;
    }

    private static Object courseMeta(Call call) throws ApiError {
        JsonObject course = call.store.findBy("courses", "course_id", call.param("course_id"));
        if (course == null) {
            throw new ApiError(404, "课程不存在");
        }
        JsonObject live = call.store.findBy("live_courses", "course_id", call.param("course_id"));
        boolean offline = call.store.object("venues").has(call.param("course_id"));
        JsonObject meta = live != null ? live.getAsJsonObject("course_meta").deepCopy() : new JsonObject();
        meta.add("course_id", course.get("course_id"));
        meta.add("title", course.get("title"));
        meta.add("page_url", course.get("page_url"));
        if (live == null) {
            // A course with enrolment venues is an offline class (its page is the enrol page), any other a replay.
            meta.addProperty("type", offline ? 2 : 100);
            meta.addProperty("state_control", 0);
        }
        JsonObject lessons = call.store.findBy("course_lessons", "course_id", call.param("course_id"));
        if (lessons != null) {
            meta.add("sku_mode", lessons.get("sku_mode"));
        }
        JsonObject answer = new JsonObject();
        answer.add("course_meta", meta);
        return BackendServer.Page.flat(answer);
    }

    private static Object shortsPlayList(Call call) {
        JsonArray list = new JsonArray();
        if (call.intParam("page_no", 0) == 0) {
            boolean found = false;
            for (JsonElement item : call.store.list("short_videos")) {
                String id = item.getAsJsonObject().getAsJsonArray("album_list").get(0).getAsJsonObject()
                        .get("shorts_id").getAsString();
                found = found || id.equals(call.param("shorts_id"));
                if (found) {
                    list.add(item);
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("play_list", list);
        return answer;
    }

    private static Object venues(Call call) throws ApiError {
        JsonObject venues = call.store.object("venues").getAsJsonObject(String.valueOf(call.param("course_id")));
        if (venues == null) {
            throw new ApiError(AccountEndpoints.FAILED, "该课程没有报名场次");
        }
        return venues;
    }

    private static Object enroll(Call call) throws ApiError {
        JsonObject user = call.requireUser();
        JsonObject venue = null;
        for (JsonElement item : ((JsonObject) venues(call)).getAsJsonArray("venue_list")) {
            if (String.valueOf(call.param("venue_id")).equals(item.getAsJsonObject().get("venue_id").getAsString())) {
                venue = item.getAsJsonObject();
            }
        }
        if (venue == null) {
            throw new ApiError(AccountEndpoints.FAILED, "场次不存在");
        }
        JsonObject answer = new JsonObject();
        int enrolled = venue.get("enroll_num").getAsInt();
        if (enrolled >= venue.get("seat_num").getAsInt()) {
            answer.addProperty("enroll_ok", "no");
            answer.addProperty("popup_title", "报名已满");
            answer.addProperty("popup_wording", venue.get("name").getAsString() + "的名额已报满");
            return answer;
        }
        venue.addProperty("enroll_num", enrolled + 1);
        JsonObject enrolment = new JsonObject();
        enrolment.add("uid", user.get("uid"));
        enrolment.add("venue_id", venue.get("venue_id"));
        Store.kept((JsonObject) venues(call), "enrolled").add(enrolment);
        answer.addProperty("enroll_ok", "yes");
        answer.add("venue_info", venue);
        return answer;
    }

    private static Object enrollment(Call call) throws ApiError {
        JsonObject user = call.requireUser();
        JsonObject course = (JsonObject) venues(call);
        JsonObject enrolment = Store.find(Store.kept(course, "enrolled"), "uid", user.get("uid").getAsString());
        if (enrolment == null) {
            throw new ApiError(AccountEndpoints.FAILED, "未报名该课程");
        }
        JsonObject venue = Store.find(course.getAsJsonArray("venue_list"), "venue_id", enrolment.get("venue_id").getAsString());
        JsonObject info = new JsonObject();
        info.add("course_title", call.store.findBy("courses", "course_id", call.param("course_id")).get("title"));
        info.addProperty("venue_address", venue.get("city_name").getAsString() + venue.get("address").getAsString());
        info.addProperty("school_time", venue.get("display_date").getAsString() + " " + venue.get("display_time").getAsString());
        info.add("enroll_notice", course.get("leave_rule"));
        JsonObject answer = new JsonObject();
        answer.addProperty("enroll_state", "enroll_ok");
        answer.add("enroll_info", info);
        return answer;
    }

    private static Object articles(Call call) {
        JsonArray found = new JsonArray();
        if (call.intParam("page_no", 0) != 0) {
            return found;
        }
        for (JsonElement item : call.store.list("articles")) {
            if (String.valueOf(call.param("type")).equals(item.getAsJsonObject().get("type").getAsString())) {
                found.add(item);
            }
        }
        return found;
    }

    private static Object article(Call call) throws ApiError {
        JsonObject article = call.store.findBy("articles", "id", call.param("article_id"));
        if (article == null) {
            throw new ApiError(AccountEndpoints.FAILED, "文章不存在");
        }
        return article;
    }

    private static Object seriesVideos(Call call) throws ApiError {
        String courseId = call.param("course_id");
        JsonObject series = call.store.object("course_series").getAsJsonObject(String.valueOf(courseId));
        JsonObject course = call.store.findBy("courses", "course_id", courseId);
        if (series == null || course == null) {
            throw new ApiError(AccountEndpoints.FAILED, "该系列课不存在");
        }
        JsonObject meta = courseCard(course);
        meta.addProperty("sku_name", series.get("sku_name").getAsString());
        JsonObject answer = new JsonObject();
        answer.add("course_meta", meta);
        answer.add("total_video_num", series.get("total_video_num"));
        answer.add("module_videos", series.get("module_videos"));
        return answer;
    }

    private static Object cardItems(Call call) {
        JsonObject card = call.store.object("course_lists").getAsJsonObject("cards")
                .getAsJsonObject(String.valueOf(call.param("card_id")));
        JsonArray items = new JsonArray();
        if (card != null) {
            for (JsonElement id : card.getAsJsonArray("course_ids")) {
                JsonObject course = call.store.findBy("courses", "course_id", id.getAsString());
                JsonObject info = new JsonObject();
                info.add("course_id", course.get("course_id"));
                info.add("title", course.get("title"));
                info.add("page_url", course.get("page_url"));
                info.add("teacher", course.get("teacher"));
                JsonObject data = new JsonObject();
                data.add("course_left_right_info", info);
                JsonObject item = new JsonObject();
                item.addProperty("card_id", call.param("card_id"));
                item.addProperty("display_type", COURSE_ITEM);
                item.add("display_data", data);
                items.add(item);
            }
        }
        JsonObject answer = Store.page(items, call.intParam("page_no", 0) + 1, CARD_PAGE_SIZE, "item_list");
        answer.addProperty("title", card == null ? "" : card.get("title").getAsString());
        answer.addProperty("request_id", "card-" + call.param("card_id"));
        return answer;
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
