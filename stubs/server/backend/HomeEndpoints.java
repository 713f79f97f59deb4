package backend;

import backend.BackendServer.Call;
import backend.BackendServer.Routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The main screen: the home tabs (HomeApi), the discovery page's cards and its paged feed
 * (DiscoveryApi), built from the data set's courses.json and banners.json; the COURSE tab's page
 * (OnlineCollegeApi, online_schedule.json). The main screen's pop-ups and the HOME tab's live bar.
 */
final class HomeEndpoints {

    static final int FEED_PAGE_SIZE = 10;
    /** display_type of the cards, as the discovery entities' itemType reads them. */
    static final int LIVE_CARD = 1013;
    static final int BANNER_CARD = 1015;
    static final int COURSE_CARD = 2006;
    /** course_run_status of a live on now (live_courses.json). */
    static final int LIVE_RUNNING = 10;

    static void register(Routes r) {
        r.get("/home/page_tab", call -> call.store.object("home_tabs"));
        r.get("/bottom_sticky_bar", call -> call.store.object("bottom_sticky_bar"));
        r.get("/course/online_schedule_url", call -> call.store.object("online_schedule"));
        r.get("/explore_home_page", HomeEndpoints::homePage);
        r.get("/home/recommend_list", HomeEndpoints::recommendList);
        // The main screen's pop-ups: the data set holds no launch notice, resource window or store-review prompt,
        // so each answers empty and nothing shows; the live bar names a live on now.
        r.get("/launch/notice", call -> new JsonObject());
        r.get("/home/resource_window", call -> new JsonObject());
        r.get("/app_store/comment_pop", call -> new JsonObject());
        r.get("/course/live_bar", HomeEndpoints::liveBar);
    }

    /** The HOME tab's bar over a live on now (live_now: the first of courses.json whose live runs), else no bar. */
    private static Object liveBar(Call call) {
        JsonObject answer = new JsonObject();
        for (JsonElement item : call.store.list("courses")) {
            JsonObject course = item.getAsJsonObject();
            JsonObject live = call.store.findBy("live_courses", "course_id", course.get("course_id").getAsString());
            if (live != null && live.get("course_run_status").getAsInt() == LIVE_RUNNING && !answer.has("live_now")) {
                JsonObject bar = new JsonObject();
                bar.add("title", course.get("state_desc"));
                bar.add("text", course.get("title"));
                bar.addProperty("btn_text", "进入直播间");
                bar.add("page_url", course.get("page_url"));
                answer.add("live_now", bar);
            }
        }
        return answer;
    }

    /** A banner card and a card of the live courses, whose "更多" opens the full list of card c2 (course_lists.json). */
    private static Object homePage(Call call) {
        JsonArray cards = new JsonArray();
        JsonObject banner = new JsonObject();
        banner.add("card_list", call.store.list("banners"));
        cards.add(card(cards.size() + 1, BANNER_CARD, "horizontal_slides_card", banner));

        JsonArray lives = new JsonArray();
        for (JsonElement item : call.store.list("courses")) {
            JsonObject course = item.getAsJsonObject();
            if (course.has("is_live") && course.get("is_live").getAsInt() == 1) {
                JsonObject live = new JsonObject();
                live.add("course_id", course.get("course_id"));
                live.add("title", course.get("title"));
                JsonArray titles = new JsonArray();
                titles.add(course.get("title"));
                live.add("multi_titles", titles);
                live.add("cover_img", course.getAsJsonObject("img").get("img_url"));
                live.add("start_time", course.get("start_time"));
                live.add("state_desc", course.get("state_desc"));
                live.add("page_url", course.get("page_url"));
                lives.add(live);
            }
        }
        if (lives.size() > 0) {
            JsonObject live = new JsonObject();
            live.addProperty("title", "直播");
            live.addProperty("right_top_title", "更多");
            live.addProperty("right_top_page_url", "yanxishe://eltalix/course/home/card/more?card_id=c2");
            live.add("course_list", lives);
            cards.add(card(cards.size() + 1, LIVE_CARD, "live_card", live));
        }
        JsonObject home = new JsonObject();
        home.add("search_keyword_list", call.store.object("home_tabs").get("search_keyword_list"));
        home.add("card_list", cards);
        return home;
    }

    /** One page of course cards over all courses; the app counts pages from 0. An empty page ends the feed. */
    private static Object recommendList(Call call) {
        JsonArray cards = new JsonArray();
        for (JsonElement item : call.store.list("courses")) {
            JsonObject course = item.getAsJsonObject();
            JsonObject courseCard = new JsonObject();
            courseCard.add("course_id", course.get("course_id"));
            courseCard.add("course_img", course.get("img"));
            courseCard.add("title", course.get("title"));
            courseCard.add("course_score", course.get("score"));
            courseCard.add("watch_num", course.get("watch_num"));
            courseCard.add("page_url", course.get("page_url"));
            courseCard.add("teacher", course.get("teacher"));
            cards.add(card(cards.size() + 1, COURSE_CARD, "course_card", courseCard));
        }
        return Store.page(cards, call.intParam("page_no", 0) + 1, FEED_PAGE_SIZE, "card_list");
    }

    private static JsonObject card(int id, int displayType, String kind, JsonObject content) {
        JsonObject displayData = new JsonObject();
        displayData.add(kind, content);
        JsonObject card = new JsonObject();
        card.addProperty("card_id", id);
        card.addProperty("display_type", displayType);
        card.add("display_data", displayData);
        return card;
    }
}
