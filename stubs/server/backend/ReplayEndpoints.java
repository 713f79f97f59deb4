package backend;

import backend.BackendServer.Call;
import backend.BackendServer.Routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * Replay screen (CourseRequestApi): a course collected or uncollected from the replay page is kept
 * in the data set's course_collects list (is_cancel "1" takes it out again). The material tab
 * (course.net.ReplayRequestApi) asks which material pages a course has and what the gold words and
 * mind maps are, from replay_materials.json. The practice tab lists the course's homework topics
 * (its topic_list there, practice_topics.json holding each topic) and each topic's published answers
 * (the user's from practice_my_answers.json, where the answer editor's publish puts them, then the classmates'
 * from practice_answers.json with their authors and videos; an answer liked or unliked keeps who likes it), and
 * the course's self-test
 * (its exercises there, answered once a user through the live self-test's upload).
 * The synced document of a lesson (the material tab's 文稿 page, course.net.CourseApi) is its
 * subtitles from replay_subtitles.json with the course's other documents as chapters and the lines
 * marked in it; a line marked (划线) is kept on the document with who marked it, and unmarked again.
 * The player's watch progress (push_watch_progress) is kept on the user per lesson, and the course's directory
 * (get_course_directory) hands it back with the lesson watched last, where the replay resumes.
 */
final class ReplayEndpoints {

    static void register(Routes r) {
        r.post("/course_collect", ReplayEndpoints::collectCourse);
        r.get("/course/material/tab_list", call -> material(call, "tab_list"));
        r.get("/course/material/good_words", call -> material(call, "good_words_list", "control_option"));
        r.get("/course/material/mind_mapping", call -> material(call, "resource_list"));
        r.get("/course/topic/list", call -> material(call, "topic_list"));
        r.get("/course/get_exercise_list", ReplayEndpoints::selfTest);
        r.get("/topic/detail", ReplayEndpoints::topicDetail);
        r.get("/practice/answer/list_v2", ReplayEndpoints::topicAnswers);
        r.post("/practice/answer/thumb", ReplayEndpoints::thumbAnswer);
        r.post("/video_subtitles_effects", ReplayEndpoints::syncDocument);
        r.post("/content/add_under_line", ReplayEndpoints::markLine);
        r.post("/content/rem_under_line", ReplayEndpoints::unmarkLine);
        r.post("/push_watch_progress", ReplayEndpoints::pushWatchProgress);
        r.get("/course/get_course_directory", ReplayEndpoints::courseDirectory);
    }

    /**
     * A lesson's watch progress the player reports (its progress and client_time as sent) is kept on the signed-in
     * user, per lesson, and the lesson is the course's last watched one.
     */
    private static Object pushWatchProgress(Call call) {
        JsonObject user = call.user();
        if (user != null && call.param("video_id") != null) {
            JsonObject lesson = new JsonObject();
            lesson.addProperty("watch_progress", call.intParam("progress", 0));
            lesson.addProperty("client_time", call.intParam("client_time", 0));
            kept(user, "watch_progress").add(call.param("video_id"), lesson);
            kept(user, "last_watched").addProperty(call.param("course_id"), call.param("video_id"));
        }
        return new JsonObject();
    }

    /**
     * The course's lessons in order (course_lessons.json), each with the caller's kept progress, and last_video_no
     * the index of the lesson the caller watched last (0 when none). A course without lessons has an empty directory.
     */
    private static Object courseDirectory(Call call) {
        String courseId = call.param("course_id");
        JsonObject course = call.store.findBy("course_lessons", "course_id", courseId);
        JsonObject user = call.user();
        JsonObject progress = read(user, "watch_progress");
        JsonElement last = read(user, "last_watched").get(courseId);
        JsonArray directory = new JsonArray();
        int lastNo = 0;
        for (JsonElement item : course == null ? new JsonArray() : course.getAsJsonArray("lessons")) {
            JsonObject lesson = item.getAsJsonObject();
            JsonObject video = new JsonObject();
            video.add("video_id", lesson.get("video_id"));
            video.add("title", lesson.get("title"));
            video.add("course_id", course.get("course_id"));
            video.add("sku_mode", course.get("sku_mode"));
            JsonObject watched = progress.getAsJsonObject(lesson.get("video_id").getAsString());
            if (watched != null) {
                video.add("watch_progress", watched.get("watch_progress"));
                video.add("client_time", watched.get("client_time"));
            }
            if (lesson.get("video_id").equals(last)) {
                lastNo = directory.size();
            }
            directory.add(video);
        }
        JsonObject answer = new JsonObject();
        answer.add("directory", directory);
        answer.addProperty("last_video_no", lastNo);
        return answer;
    }

    /** The user's object of that name, as kept (empty when nothing is kept yet: a read keeps nothing). */
    private static JsonObject read(JsonObject user, String name) {
        return user != null && user.has(name) ? user.getAsJsonObject(name) : new JsonObject();
    }

    /** The user's object of that name, made empty the first time. */
    private static JsonObject kept(JsonObject user, String name) {
        if (!user.has(name)) {
            user.add(name, new JsonObject());
        }
        return user.getAsJsonObject(name);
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

    /**
     * The course's self-test as the caller stands in it (as a live's), open (unlocked) to whoever
     * gets it. A course without exercises has none.
     */
    private static Object selfTest(Call call) {
        JsonObject materials = call.store.findBy("replay_materials", "course_id", call.param("course_id"));
        if (materials == null || !materials.has("exercises")) {
            return new JsonObject();
        }
        JsonObject answer = LiveEndpoints.selfTest(materials.getAsJsonArray("exercises"),
                call.user() == null ? "" : call.user().get("uid").getAsString());
        answer.addProperty("is_unlock", 1);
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

    /**
     * The topic's published answers as answer cards (whether the caller likes each; a classmate's with its
     * author and its video), paged by page_no from 0.
     */
    private static Object topicAnswers(Call call) {
        String topicId = call.param("topic_id");
        String uid = call.user() == null ? "" : call.user().get("uid").getAsString();
        JsonArray cards = new JsonArray();
        for (JsonElement item : publishedAnswers(call)) {
            JsonObject answer = item.getAsJsonObject();
            if (!answer.get("topic_id").getAsString().equals(topicId)) {
                continue;
            }
            JsonObject card = new JsonObject();
            for (String field : new String[]{"answer_id", "custom_title", "plain_abs", "comment_num"}) {
                card.add(field, answer.get(field));
            }
            card.add("like_num", answer.get("thumb_num"));
            card.addProperty("has_thumb", answer.has("thumb_users") && answer.getAsJsonArray("thumb_users").contains(new JsonPrimitive(uid)) ? 1 : 0);
            if (answer.has("video_url")) {
                JsonObject media = new JsonObject();
                media.add("video_img", answer.get("video_img"));
                media.add("video_url", answer.get("video_url"));
                card.add("media", media);
            }
            JsonObject shown = new JsonObject();
            shown.add("card_info_answer", card);
            JsonObject author = answer.has("user_id") ? call.store.findBy("users", "uid", answer.get("user_id").getAsString()) : null;
            if (author != null) {
                JsonObject user = new JsonObject();
                user.add("user_id", author.get("uid"));
                user.add("user_name", author.get("nickname"));
                user.add("head_img", author.get("head_img"));
                user.add("bio", author.get("position"));
                shown.add("user_info", user);
            }
            cards.add(shown);
        }
        JsonObject page = Store.page(cards, call.intParam("page_no", 0) + 1, 20, "answer_list");
        page.addProperty("answer_num", cards.size());
        return page;
    }

    /** The published answers: the user's (practice_my_answers.json), then the classmates' (practice_answers.json). */
    private static JsonArray publishedAnswers(Call call) {
        JsonArray answers = new JsonArray();
        answers.addAll(call.store.list("practice_my_answers"));
        answers.addAll(call.store.list("practice_answers"));
        return answers;
    }

    /** Likes (thumb_type 1) or unlikes (0) a published answer for the caller, once each. */
    private static Object thumbAnswer(Call call) throws BackendServer.ApiError {
        JsonPrimitive uid = call.requireUser().getAsJsonPrimitive("uid");
        JsonObject answer = Store.find(publishedAnswers(call), "answer_id", call.param("answer_id"));
        if (answer == null) {
            throw new BackendServer.ApiError(404, "作业不存在");
        }
        if (!answer.has("thumb_users")) {
            answer.add("thumb_users", new JsonArray());
        }
        JsonArray users = answer.getAsJsonArray("thumb_users");
        boolean like = "1".equals(call.param("thumb_type"));
        if (like != users.contains(uid)) {
            if (like) {
                users.add(uid);
            } else {
                users.remove(uid);
            }
            answer.addProperty("thumb_num", answer.get("thumb_num").getAsInt() + (like ? 1 : -1));
        }
        return new JsonObject();
    }

    /**
     * The lesson's document with its marks as the caller sees them, and the course's documents as
     * chapters; a lesson without one answers no sentences (the page then opens the first chapter).
     */
    private static Object syncDocument(Call call) {
        String uid = call.user() == null ? "" : call.user().get("uid").getAsString();
        JsonArray chapters = new JsonArray();
        JsonObject answer = new JsonObject();
        for (JsonElement item : call.store.list("replay_subtitles")) {
            JsonObject document = item.getAsJsonObject();
            if (!document.get("course_id").getAsString().equals(call.param("course_id"))) {
                continue;
            }
            JsonObject chapter = new JsonObject();
            for (String field : new String[]{"video_subtitles_id", "title", "video_id"}) {
                chapter.add(field, document.get(field));
            }
            chapters.add(chapter);
            if (document.get("video_id").getAsString().equals(call.param("video_id"))) {
                answer = document.deepCopy();
                answer.remove("marks");
                JsonArray effects = new JsonArray();
                for (JsonElement mark : Store.kept(document, "marks")) {
                    effects.add(effect(mark.getAsJsonObject(), uid));
                }
                answer.add("effects", effects);
            }
        }
        answer.add("course_video_subtitles_list", chapters);
        answer.addProperty("original_type", call.intParam("original_type", 0));
        return answer;
    }

    /** The caller marks the selected lines: one mark a range, counting everyone who marked it. */
    private static Object markLine(Call call) throws BackendServer.ApiError {
        String uid = call.requireUser().get("uid").getAsString();
        JsonArray marks = Store.kept(document(call), "marks");
        JsonObject mark = null;
        for (JsonElement item : marks) {
            JsonObject kept = item.getAsJsonObject();
            if (kept.get("start_index").getAsInt() == call.intParam("start_index", -1)
                    && kept.get("end_index").getAsInt() == call.intParam("end_index", -1)) {
                mark = kept;
            }
        }
        if (mark == null) {
            mark = new JsonObject();
            mark.addProperty("effect_id", "e" + call.param("video_subtitles_id") + "-" + (marks.size() + 1));
            mark.addProperty("start_index", call.intParam("start_index", 0));
            mark.addProperty("end_index", call.intParam("end_index", 0));
            mark.addProperty("start_time", call.intParam("start_time", 0));
            mark.addProperty("content", call.param("underline_content"));
            mark.add("users", new JsonArray());
            marks.add(mark);
        }
        if (!mark.getAsJsonArray("users").contains(new JsonPrimitive(uid))) {
            mark.getAsJsonArray("users").add(uid);
        }
        JsonObject answer = new JsonObject();
        answer.add("effect_obj", effect(mark, uid));
        return answer;
    }

    /** The caller's mark taken off; a mark nobody keeps any more is gone (no effect_obj). */
    private static Object unmarkLine(Call call) throws BackendServer.ApiError {
        String uid = call.requireUser().get("uid").getAsString();
        JsonArray marks = Store.kept(document(call), "marks");
        JsonElement ids = call.body.get("effect_ids");
        JsonObject answer = new JsonObject();
        for (int i = marks.size() - 1; i >= 0; i--) {
            JsonObject mark = marks.get(i).getAsJsonObject();
            if (ids != null && ids.isJsonArray() && ids.getAsJsonArray().contains(mark.get("effect_id"))) {
                mark.getAsJsonArray("users").remove(new JsonPrimitive(uid));
                if (mark.getAsJsonArray("users").isEmpty()) {
                    marks.remove(i);
                } else {
                    answer.add("effect_obj", effect(mark, uid));
                }
            }
        }
        return answer;
    }

    private static JsonObject document(Call call) throws BackendServer.ApiError {
        JsonObject document = call.store.findBy("replay_subtitles", "video_subtitles_id", call.param("video_subtitles_id"));
        if (document == null) {
            throw new BackendServer.ApiError(404, "文稿不存在");
        }
        return document;
    }

    /** A mark as a line effect (type 3): the caller's own count and everyone else's. */
    private static JsonObject effect(JsonObject mark, String uid) {
        JsonObject effect = new JsonObject();
        for (String field : new String[]{"effect_id", "start_index", "end_index", "start_time"}) {
            effect.add(field, mark.get(field));
        }
        effect.addProperty("effect", 3);
        int mine = mark.getAsJsonArray("users").contains(new JsonPrimitive(uid)) ? 1 : 0;
        effect.addProperty("my_effect_num", mine);
        effect.addProperty("other_effect_num", mark.getAsJsonArray("users").size() - mine);
        return effect;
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
