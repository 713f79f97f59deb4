package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Call;
import backend.BackendServer.Routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The personal centre (app.usercenter.UserCenterApi): a user's home page built from users.json and
 * user_center.json, the signed-in user's menu with its red dots, and clearing one red dot (kept
 * per user for the rest of the run); a user's followers and the users they follow (follows.json,
 * first page 0, then 1, 2 ...), following a user and no longer following (kept there; a home page
 * says whether the signed-in user follows its user); the user's notify list (notify_list.json, page_no from 0, 20 a page);
 * the channels a user may say they heard of the app through (user_center.json's know_channels);
 * the week's study ranking (study_week.json); the collected courses (course_collects, as the replay
 * page collects and uncollects them; first page 0), latest first; the purchase record (bought.json: the bought
 * SKU categories and cards; the bought courses, as course cards of courses.json with their buy time).
 */
final class UserCenterEndpoints {

    static void register(Routes r) {
        r.get("/user/home_page", UserCenterEndpoints::homePage);
        // Lists the data set keeps nothing for: the discussion rooms' AI summaries, the short videos watched, and the
        // collections' short-video and AI-note tabs.
        r.get("/flowhouse/ai_history", call -> emptyList("item_list"));
        r.get("/short_video/watch_history", call -> emptyList("svideo_list"));
        r.get("/short_video/collect/list", call -> emptyList("svideo_list"));
        r.get("/ai_notes/collected_list", call -> emptyList("item_list"));
        r.get("/user/menu_list", UserCenterEndpoints::menuList);
        r.post("/user/remove_red_dot", UserCenterEndpoints::removeRedDot);
        r.get("/user/follower_user_list", call -> followList(call, "follows", "user_id"));
        r.get("/user/follow_user_list", call -> followList(call, "user_id", "follows"));
        r.post("/user/follow_user", UserCenterEndpoints::follow);
        r.get("/practice/get_notify_list", UserCenterEndpoints::notifyList);
        r.get("/app/user_know_channel", UserCenterEndpoints::knowChannels);
        r.get("/study/study_week_list", UserCenterEndpoints::studyWeekList);
        r.get("/get_collect_course", UserCenterEndpoints::collectedCourses);
        r.get("/sku/bought_list", call -> bought(call, "sku_category", "bought_card_list"));
        r.get("/buy/get_buy_list", UserCenterEndpoints::boughtCourses);
    }

    /** The signed-in user's fields of bought.json (an empty list for each when the user bought nothing). */
    private static JsonObject bought(Call call, String... fields) throws ApiError {
        JsonObject record = call.store.findBy("bought", "uid", call.requireUser().get("uid").getAsString());
        JsonObject answer = new JsonObject();
        for (String field : fields) {
            answer.add(field, record == null ? new JsonArray() : record.get(field));
        }
        return answer;
    }

    /** The bought courses (page_type course) in one page: each course's card with its buy time, opening the course. */
    private static Object boughtCourses(Call call) throws ApiError {
        JsonArray rows = new JsonArray();
        JsonArray ids = "course".equals(call.param("page_type")) ? bought(call, "courses").getAsJsonArray("courses") : new JsonArray();
        for (JsonElement e : ids) {
            JsonObject course = call.store.findBy("courses", "course_id", e.getAsJsonObject().get("course_id").getAsString());
            JsonObject meta = CatalogEndpoints.courseCard(course);
            meta.add("buy_time", e.getAsJsonObject().get("buy_time"));
            JsonObject row = new JsonObject();
            row.addProperty("buy_type", 1);
            row.add("course_meta", meta);
            row.add("jump_url", course.get("page_url"));
            rows.add(row);
        }
        JsonObject answer = new JsonObject();
        answer.add("course_list", rows);
        answer.add("taste_list", new JsonArray());
        return answer;
    }

    private static Object homePage(Call call) throws ApiError {
        String target = call.param("target_user_id");
        JsonObject me = call.user();
        JsonObject user = target == null || target.isEmpty() ? call.requireUser() : call.store.findBy("users", "uid", target);
        if (user == null) {
            throw new ApiError(AccountEndpoints.FAILED, "用户不存在");
        }
        JsonObject base = new JsonObject();
        base.add("user_id", user.get("uid"));
        base.add("name", user.get("nickname"));
        base.add("head_img", user.get("head_img"));
        base.add("position", user.get("position"));
        base.add("bio", user.get("bio"));
        JsonObject center = call.store.object("user_center");
        JsonObject page = new JsonObject();
        page.add("base", base);
        page.add("metrics_list", metrics(call, user));
        page.addProperty("is_owner", me != null && me.get("uid").equals(user.get("uid")) ? 1 : 0);
        page.addProperty("is_follow", me != null && follow(call, me, user.get("uid").getAsString()) != null ? 1 : 0);
        page.addProperty("is_disable", 0);
        page.add("type_list", new JsonArray());
        page.add("dhy_info", center.get("dhy_info"));
        page.add("user_ability_info", center.get("user_ability_info"));
        return page;
    }

    /**
     * The PERSONAL tab's figures (user_center.json's metrics_list): the collections' count is that of the collected
     * courses, the yanzhi the user's own.
     */
    private static JsonArray metrics(Call call, JsonObject user) {
        JsonArray metrics = call.store.object("user_center").getAsJsonArray("metrics_list").deepCopy();
        for (JsonElement item : metrics) {
            JsonObject metric = item.getAsJsonObject();
            String page = metric.get("page_url").getAsString();
            if (page.endsWith("/mine/collected")) {
                metric.addProperty("num", String.valueOf(call.store.list("course_collects").size()));
            } else if (page.endsWith("/mine/yanzhi")) {
                metric.addProperty("num", user.has("yanzhi") ? user.get("yanzhi").getAsString() : "0");
            }
        }
        return metrics;
    }

    static JsonObject emptyList(String name) {
        JsonObject answer = new JsonObject();
        answer.add(name, new JsonArray());
        return answer;
    }

    private static Object menuList(Call call) throws ApiError {
        JsonObject user = call.requireUser();
        JsonObject center = call.store.object("user_center");
        JsonArray rows = center.getAsJsonArray("menu_list").deepCopy();
        JsonArray cleared = user.has("cleared_red_dots") ? user.getAsJsonArray("cleared_red_dots") : new JsonArray();
        for (JsonElement row : rows) {
            for (JsonElement item : row.getAsJsonArray()) {
                if (cleared.contains(item.getAsJsonObject().get("event_type"))) {
                    item.getAsJsonObject().addProperty("is_red_dot", 0);
                }
            }
        }
        JsonObject menu = new JsonObject();
        menu.add("metrics_list", metrics(call, user));
        menu.add("menu_list", rows);
        return menu;
    }

    private static Object removeRedDot(Call call) throws ApiError {
        JsonObject user = call.requireUser();
        String eventType = call.param("event_type");
        Store.kept(user, "cleared_red_dots").add(eventType);
        return new JsonObject();
    }

    /** The signed-in user follows dest_user_id (cancel "0") or no longer does (cancel "1"). */
    private static Object follow(Call call) throws ApiError {
        JsonObject me = call.requireUser();
        String dest = call.param("dest_user_id");
        if (call.store.findBy("users", "uid", dest) == null) {
            throw new ApiError(AccountEndpoints.FAILED, "用户不存在");
        }
        JsonObject kept = follow(call, me, dest);
        if ("1".equals(call.param("cancel"))) {
            call.store.list("follows").remove(kept);
        } else if (kept == null) {
            JsonObject added = new JsonObject();
            added.add("user_id", me.get("uid"));
            added.addProperty("follows", dest);
            added.addProperty("study_list_str", "");
            call.store.list("follows").add(added);
        }
        return new JsonObject();
    }

    /** The user's follow of dest, or null. */
    private static JsonObject follow(Call call, JsonObject user, String dest) {
        for (JsonElement e : call.store.list("follows")) {
            JsonObject follow = e.getAsJsonObject();
            if (follow.get("user_id").getAsString().equals(user.get("uid").getAsString()) && follow.get("follows").getAsString().equals(dest)) {
                return follow;
            }
        }
        return null;
    }

    /** The users on the other side (listed) of the follows whose {@code matchField} is dest_user_id. */
    private static Object followList(Call call, String matchField, String listedField) throws ApiError {
        String dest = call.param("dest_user_id");
        String pageParam = call.param("page");
        int pageNo = pageParam == null || pageParam.isEmpty() ? 0 : Integer.parseInt(pageParam);
        JsonArray users = new JsonArray();
        for (JsonElement e : call.store.list("follows")) {
            JsonObject follow = e.getAsJsonObject();
            if (!follow.get(matchField).getAsString().equals(dest)) {
                continue;
            }
            JsonObject user = call.store.findBy("users", "uid", follow.get(listedField).getAsString());
            if (user == null) {
                continue;
            }
            JsonObject info = new JsonObject();
            info.add("user_id", user.get("uid"));
            info.add("user_name", user.get("nickname"));
            info.add("head_img", user.get("head_img"));
            info.add("community_name", user.get("company"));
            JsonObject row = new JsonObject();
            row.add("user_info", info);
            row.addProperty("auto_type", 4);
            row.add("study_list_str", follow.get("study_list_str"));
            users.add(row);
        }
        JsonObject page = Store.page(users, pageNo + 1, 20, "user_list");
        page.addProperty("total_num", users.size());
        return page;
    }

    private static Object notifyList(Call call) throws ApiError {
        String uid = call.requireUser().get("uid").getAsString();
        String pageParam = call.param("page_no");
        int pageNo = pageParam == null || pageParam.isEmpty() ? 0 : Integer.parseInt(pageParam);
        JsonArray mine = new JsonArray();
        for (JsonElement e : call.store.list("notify_list")) {
            if (uid.equals(e.getAsJsonObject().get("user_id").getAsString())) {
                mine.add(e);
            }
        }
        return Store.page(mine, pageNo + 1, 20, "notify_list");
    }

    private static Object knowChannels(Call call) {
        JsonObject answer = new JsonObject();
        answer.add("channel_list", call.store.object("user_center").get("know_channels"));
        return answer;
    }

    /**
     * The collected courses as the collect list reads them: each course's meta, latest collect
     * first, 20 a page (page from 0).
     */
    private static Object collectedCourses(Call call) throws ApiError {
        call.requireUser();
        JsonArray rows = new JsonArray();
        JsonArray collects = call.store.list("course_collects");
        for (int i = collects.size() - 1; i >= 0; i--) {
            JsonObject course = call.store.findBy("courses", "course_id", collects.get(i).getAsJsonObject().get("course_id").getAsString());
            if (course != null) {
                JsonObject row = courseRow(course);
                row.addProperty("collect_video_num", 0);
                rows.add(row);
            }
        }
        String page = call.param("page");
        return Store.page(rows, page == null ? 1 : Integer.parseInt(page) + 1, 20, "course_list");
    }

    /** A list row of a course of courses.json as the course lists read it: its meta. */
    static JsonObject courseRow(JsonObject course) {
        JsonObject meta = new JsonObject();
        meta.add("course_id", course.get("course_id"));
        meta.add("title", course.get("title"));
        meta.add("page_url", course.get("page_url"));
        meta.add("cover_image", course.getAsJsonObject("img").get("img_url"));
        JsonObject row = new JsonObject();
        row.add("course_meta", meta);
        return row;
    }

    /**
     * The week's study ranking: study_week.json's users, most studied first, with their names
     * and avatars; the signed-in user's own place ("第N名", or "未上榜" when absent) and time.
     */
    private static Object studyWeekList(Call call) throws ApiError {
        JsonObject me = call.requireUser();
        JsonArray week = new JsonArray();
        JsonObject own = new JsonObject();
        own.addProperty("rank_value", "未上榜");
        own.addProperty("study_period", "0分");
        for (JsonElement e : call.store.list("study_week")) {
            JsonObject row = e.getAsJsonObject();
            JsonObject user = call.store.findBy("users", "uid", row.get("user_id").getAsString());
            JsonObject item = new JsonObject();
            item.add("user_id", row.get("user_id"));
            item.add("user_name", user.get("nickname"));
            item.add("head_image", user.get("head_img"));
            item.add("study_period", row.get("study_period"));
            week.add(item);
            if (row.get("user_id").equals(me.get("uid"))) {
                own.addProperty("rank_value", "第" + week.size() + "名");
                own.add("study_period", row.get("study_period"));
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("user_name", me.get("nickname"));
        answer.add("week_rank", own);
        answer.add("week_list", week);
        return answer;
    }
}
