package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Call;
import backend.BackendServer.Routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashSet;
import java.util.Set;

/**
 * Classmate circle and practice (matecircle/learncircle): the recommended topics of the topic hall
 * (square_topics.json: the hall's tags, and its topics of one tag, all topics for tag 0), paged by
 * page_no from 0; the topics the user bought (bought_topics.json), paged by page_no from 1; the
 * user's practice answer drafts (practice_drafts.json), paged by page_no from 1, and deleting
 * answers (answer_ids) removes them from the drafts and the published ones; the user's published answers
 * (practice_my_answers.json), paged by page_no from 0, with the number of drafts. The course notes (course_notes.json, each
 * with its author): the user's own, their courses with the notes grouped by video, only course_id's when given, only the
 * notes holding the keyword when given; deleting notes (note_ids, or one note_id) removes them there. A note's detail (its
 * author, related to its course), saving its edited content and praising it. A note posted
 * without note_id is written by the user on its course (obj_id; a keyword's note names it as sub_obj_id) and joins
 * the course's notes: listed as details, a keyword's notes alone when asked, the user's own alone for is_access 1,
 * most liked first for sort_type 1 and else newest first, paged by offset from 0.
 * Answering a practice topic (practice_topics.json): the topic with the user's draft of it, and
 * saving an answer as a draft or published. The courses the user is studying, and hiding one of them.
 * A study team's weekly plans and must-see list (team_plans.json); its owner's plan editor: the
 * team's weeks and suggested hopes, a plan's detail, and saving its hope, its courses and its
 * publishing there; the owner's must-see editor: saving the list's hope and courses, publishing it. The course pool the plan editor picks courses from (course_pool.json): its
 * modules, and a module's courses (all courses for a module without course_ids), only those whose
 * title holds the keyword when given, POOL_PAGE_SIZE a page from page_no 0; searching the courses
 * by title (sc_query) the same way.
 */
final class CircleEndpoints {

    private static final int PAGE_SIZE = 20;
    private static final int STUDYING_PAGE_SIZE = 5;
    private static final int POOL_PAGE_SIZE = 10;

    static void register(Routes r) {
        r.get("/topic/get_recommend_list", CircleEndpoints::recommendTopics);
        r.get("/topic/bought/get_topic_list", call -> {
            call.requireUser();
            return Store.page(call.store.list("bought_topics"), call.intParam("page_no", 0) + 1, PAGE_SIZE, "topic_list");
        });
        r.get("/practice/answer/draft", call -> {
            call.requireUser();
            return Store.page(call.store.list("practice_drafts"), call.intParam("page_no", 0) + 1, PAGE_SIZE, "drafts");
        });
        r.post("/practice/answer/delete", CircleEndpoints::deleteAnswers);
        r.get("/practice/answer/my", call -> {
            call.requireUser();
            JsonObject page = Store.page(call.store.list("practice_my_answers"), call.intParam("page_no", 0) + 1, PAGE_SIZE, "answers");
            page.addProperty("draft_num", call.store.list("practice_drafts").size());
            return page;
        });
        r.get("/practice/edit", CircleEndpoints::answerEdit);
        r.post("/practice/answer/save", CircleEndpoints::saveAnswer);
        r.get("/course_note/list", CircleEndpoints::courseNotes);
        r.post("/content/note_delete", CircleEndpoints::deleteNotes);
        r.get("/content/note_detail", call -> noteDetail(call, findNote(call, call.param("note_id"))));
        r.post("/content/note", CircleEndpoints::saveNote);
        r.get("/content/course_note_list", CircleEndpoints::courseNoteList);
        r.post("/content/thumb_up", CircleEndpoints::praiseNote);
        r.get("/course/studying_courses", CircleEndpoints::studyingCourses);
        r.post("/learn/conceal_course", CircleEndpoints::concealCourse);
        r.get("/team/plan/list", CircleEndpoints::teamPlans);
        r.get("/team/mustsee/detail", CircleEndpoints::teamMustSee);
        r.get("/team/hope_list", CircleEndpoints::mustSeeHopes);
        r.post("/team/mustsee", CircleEndpoints::editMustSee);
        r.post("/team/mustsee/publish", call -> {
            findMustSee(call, findTeam(call), true).addProperty("state", 1);
            return new JsonObject();
        });
        r.get("/team/study/plan/conf", CircleEndpoints::planConfig);
        r.get("/team/study/plan/detail", call -> planDetail(call, findPlan(call, call.param("plan_id"), false)[1]));
        r.post("/team/study/plan/basic/oper", call -> {
            findPlan(call, call.body.get("plan_id").getAsString(), true)[1].add("hope", call.body.get("hope"));
            return new JsonObject();
        });
        r.post("/team/study/plan/course/oper", CircleEndpoints::planCourses);
        r.post("/team/study/plan/exercise/oper", CircleEndpoints::planExercises);
        r.get("/new_module_list", call -> call.store.object("course_pool"));
        r.get("/filter_courses", call -> poolCourses(call, call.param("module_id"), call.param("keyword"), call.intParam("page_no", 0)));
        r.get("/search/main_study_search", call -> poolCourses(call, null, call.param("sc_query"), call.intParam("page", 0)));
        r.post("/team/plan/publish", call -> {
            findPlan(call, call.body.get("plan_id").getAsString(), true)[1].addProperty("state", 1);
            return new JsonObject();
        });
    }

    /**
     * The weeks of a team's plans for its editor, the asked plan selected (with plan_id 0, the
     * plan at the team's location_index), and the team's suggested hopes.
     */
    private static Object planConfig(Call call) throws ApiError {
        JsonObject team = findTeam(call);
        JsonArray plans = team.getAsJsonArray("plans");
        String planId = call.param("plan_id");
        if (planId == null || planId.equals("0")) {
            planId = plans.get(team.get("location_index").getAsInt()).getAsJsonObject().get("plan_id").getAsString();
        }
        JsonArray times = new JsonArray();
        for (JsonElement item : plans) {
            JsonObject time = new JsonObject();
            time.add("plan_id", item.getAsJsonObject().get("plan_id"));
            time.add("plan_day", item.getAsJsonObject().get("plan_day"));
            time.addProperty("select_is", item.getAsJsonObject().get("plan_id").getAsString().equals(planId) ? 1 : 0);
            times.add(time);
        }
        JsonObject conf = new JsonObject();
        conf.add("time_list", times);
        conf.add("hope_list", team.get("hopes"));
        JsonObject answer = new JsonObject();
        answer.add("conf_obj", conf);
        return answer;
    }

    /** The team and the plan of team_plans.json with this plan_id; editing it is for the team's owner alone. */
    private static JsonObject[] findPlan(Call call, String planId, boolean editing) throws ApiError {
        call.requireUser();
        for (JsonElement team : call.store.list("team_plans")) {
            JsonObject plan = Store.find(team.getAsJsonObject().getAsJsonArray("plans"), "plan_id", planId);
            if (plan != null) {
                if (editing && !isOwner(call, team.getAsJsonObject())) {
                    throw new ApiError(403, "只有组长可以编辑计划");
                }
                return new JsonObject[]{team.getAsJsonObject(), plan};
            }
        }
        throw new ApiError(404, "计划不存在");
    }

    /** A plan for its editor: its week, hope, publish state and courses (lives are not kept). */
    private static Object planDetail(Call call, JsonObject plan) {
        JsonObject answer = new JsonObject();
        answer.add("plan_day", plan.get("plan_day"));
        answer.add("hope", plan.get("hope"));
        answer.addProperty("state", plan.has("state") ? plan.get("state").getAsInt() : 0);
        answer.add("course_list", teamCourses(call, plan.getAsJsonArray("courses")));
        answer.add("sytafen_list", new JsonArray());
        return answer;
    }

    /**
     * Adds (oper_type 1) or removes (2) a plan's courses; the answer lists the added courses as
     * course cards.
     */
    private static Object planCourses(Call call) throws ApiError {
        JsonArray courses = findPlan(call, call.body.get("plan_id").getAsString(), true)[1].getAsJsonArray("courses");
        JsonArray added = new JsonArray();
        for (JsonElement item : call.body.getAsJsonArray("course_list")) {
            String courseId = item.getAsJsonObject().get("course_id").getAsString();
            JsonObject kept = Store.find(courses, "course_id", courseId);
            if (item.getAsJsonObject().get("oper_type").getAsInt() == 2) {
                courses.remove(kept);
            } else if (kept == null && call.store.findBy("courses", "course_id", courseId) != null) {
                JsonObject course = new JsonObject();
                course.addProperty("course_id", courseId);
                course.addProperty("finish_num", 0);
                courses.add(course);
                added.add(course);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("course_list", teamCourses(call, added));
        return answer;
    }

    /**
     * Binds (oper_type 1) an exercise to a plan's course, in place of the one bound before; a custom
     * one (exercise_source 2) is kept with its title and explanation, under a new id unless it is
     * the one being edited; oper_type 2 unbinds. The answer lists the bound exercise.
     */
    private static Object planExercises(Call call) throws ApiError {
        JsonArray courses = findPlan(call, call.body.get("plan_id").getAsString(), true)[1].getAsJsonArray("courses");
        JsonArray bound = new JsonArray();
        for (JsonElement item : call.body.getAsJsonArray("exercise_list")) {
            JsonObject oper = item.getAsJsonObject();
            JsonObject course = Store.find(courses, "course_id", oper.get("course_id").getAsString());
            if (course == null) {
                throw new ApiError(404, "课程不在计划中");
            }
            bound = new JsonArray();
            if (oper.get("oper_type").getAsInt() == 1) {
                String title = oper.has("exercise_title") ? oper.get("exercise_title").getAsString() : "";
                long id = oper.has("exercise_id") ? oper.get("exercise_id").getAsLong() : 0;
                JsonObject exercise = new JsonObject();
                exercise.addProperty("exercise_id", id != 0 ? id : Long.parseLong(call.store.newId()));
                exercise.addProperty("exercise_name", title);
                exercise.addProperty("exercise_desc", oper.has("exercise_explain") ? oper.get("exercise_explain").getAsString() : "");
                exercise.add("exercise_source", oper.get("exercise_source"));
                bound.add(exercise);
            }
            course.add("exercise_list", bound);
        }
        JsonObject answer = new JsonObject();
        answer.add("exercise_list", bound);
        return answer;
    }

    /**
     * A study team's weekly plans (team_plans.json), each with its courses as course cards and how
     * many members finished them; only the team's owner gets the links to create and edit plans.
     */
    private static Object teamPlans(Call call) throws ApiError {
        JsonObject team = findTeam(call);
        boolean owner = isOwner(call, team);
        JsonArray plans = new JsonArray();
        for (JsonElement item : team.getAsJsonArray("plans")) {
            JsonObject plan = item.getAsJsonObject();
            JsonObject info = new JsonObject();
            info.add("team_id", team.get("team_id"));
            info.add("plan_id", plan.get("plan_id"));
            info.add("plan_day", plan.get("plan_day"));
            info.add("hope", plan.get("hope"));
            info.add("course_list", teamCourses(call, plan.getAsJsonArray("courses")));
            info.addProperty("share_param", "team_plan_" + plan.get("plan_id").getAsString());
            if (owner) {
                info.addProperty("edit_jump_url", "yanxishe://eltalix/learnplan/planedit?team_id="
                        + team.get("team_id").getAsString() + "&plan_id=" + plan.get("plan_id").getAsString());
            }
            plans.add(info);
        }
        JsonObject answer = new JsonObject();
        answer.add("plan_list", plans);
        answer.add("location_index", team.get("location_index"));
        if (owner) {
            answer.addProperty("create_jump_url", "yanxishe://eltalix/learnplan/planedit");
        }
        return answer;
    }

    /** A study team's must-see list (see_id of team_plans.json's must_see); its owner may edit it. */
    private static Object teamMustSee(Call call) throws ApiError {
        JsonObject team = findTeam(call);
        JsonObject mustSee = findMustSee(call, team, false);
        JsonObject answer = new JsonObject();
        answer.add("hope", mustSee.get("hope"));
        answer.add("state", mustSee.get("state"));
        answer.addProperty("share_param", "team_mustsee_" + mustSee.get("see_id").getAsString());
        answer.add("course_list", teamCourses(call, mustSee.getAsJsonArray("courses")));
        if (isOwner(call, team)) {
            answer.addProperty("edit_jump_url", "yanxishe://eltalix/learnplan/mustseeedit?team_id="
                    + team.get("team_id").getAsString() + "&must_see_id=" + mustSee.get("see_id").getAsString());
        }
        return answer;
    }

    /** The team's must-see list, named by see_id (absent or 0: the team's own); editing it is for the team's owner alone. */
    private static JsonObject findMustSee(Call call, JsonObject team, boolean editing) throws ApiError {
        JsonObject mustSee = team.getAsJsonObject("must_see");
        String seeId = call.param("see_id");
        if (seeId != null && !seeId.equals("0") && !seeId.equals(mustSee.get("see_id").getAsString())) {
            throw new ApiError(404, "榜单不存在");
        }
        if (editing && !isOwner(call, team)) {
            throw new ApiError(403, "只有组长可以编辑进组必看");
        }
        return mustSee;
    }

    /** The hopes suggested to the user for a must-see list: those of the teams the user owns. */
    private static Object mustSeeHopes(Call call) throws ApiError {
        JsonArray hopes = new JsonArray();
        for (JsonElement team : call.store.list("team_plans")) {
            if (isOwner(call, team.getAsJsonObject()) && team.getAsJsonObject().has("hopes")) {
                hopes.addAll(team.getAsJsonObject().getAsJsonArray("hopes"));
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("hope_list", hopes);
        return answer;
    }

    /**
     * An edit of a team's must-see list by its owner: edit_type 0 saves the hope, 1 adds a course of
     * courses.json (once), 2 removes one. The answer names the list (see_id).
     */
    private static Object editMustSee(Call call) throws ApiError {
        JsonObject mustSee = findMustSee(call, findTeam(call), true);
        JsonArray courses = mustSee.getAsJsonArray("courses");
        String courseId = call.param("course_id");
        int editType = call.intParam("edit_type", 0);
        if (editType == 0) {
            mustSee.addProperty("hope", call.param("hope"));
        } else if (editType == 2) {
            courses.remove(Store.find(courses, "course_id", courseId));
        } else if (Store.find(courses, "course_id", courseId) == null && call.store.findBy("courses", "course_id", courseId) != null) {
            JsonObject course = new JsonObject();
            course.addProperty("course_id", courseId);
            course.addProperty("finish_num", 0);
            courses.add(course);
        }
        JsonObject answer = new JsonObject();
        answer.add("see_id", mustSee.get("see_id"));
        return answer;
    }

    private static JsonObject findTeam(Call call) throws ApiError {
        call.requireUser();
        JsonObject team = call.store.findBy("team_plans", "team_id", call.param("team_id"));
        if (team == null) {
            throw new ApiError(404, "小组不存在");
        }
        return team;
    }

    private static boolean isOwner(Call call, JsonObject team) throws ApiError {
        return team.get("owner_uid").getAsString().equals(call.requireUser().get("uid").getAsString());
    }

    /** A team's courses as course cards from courses.json, with the members' finished count. */
    private static JsonArray teamCourses(Call call, JsonArray courses) {
        JsonArray cards = new JsonArray();
        for (JsonElement item : courses) {
            JsonObject card = courseCard(call, item.getAsJsonObject(), "cover_image_1x2");
            card.add("finish_num", item.getAsJsonObject().get("finish_num"));
            card.add("exercise_list", item.getAsJsonObject().get("exercise_list"));
            cards.add(card);
        }
        return cards;
    }

    /** One page of the pool's courses: those of the module (any module when null) whose title holds the keyword. */
    private static Object poolCourses(Call call, String moduleId, String keyword, int pageNo) {
        JsonObject module = Store.find(call.store.object("course_pool").getAsJsonArray("modules"), "id", moduleId);
        JsonArray courses = new JsonArray();
        for (JsonElement item : call.store.list("courses")) {
            JsonObject course = item.getAsJsonObject();
            boolean inModule = module == null || !module.has("course_ids") || module.getAsJsonArray("course_ids").contains(course.get("course_id"));
            if (inModule && (keyword == null || course.get("title").getAsString().contains(keyword))) {
                JsonObject card = courseCard(call, course, "cover_image_1x2");
                card.addProperty("watch_num", course.get("watch_num").getAsString());
                card.addProperty("course_score", course.get("score").getAsString());
                courses.add(card);
            }
        }
        return Store.page(courses, pageNo + 1, POOL_PAGE_SIZE, "course_list");
    }

    /** The course card of the item's course_id from courses.json, its cover under the given name. */
    private static JsonObject courseCard(Call call, JsonObject item, String coverName) {
        JsonObject course = call.store.findBy("courses", "course_id", item.get("course_id").getAsString());
        JsonObject card = new JsonObject();
        card.add("course_id", course.get("course_id"));
        card.add("title", course.get("title"));
        card.add("page_url", course.get("page_url"));
        card.add(coverName, course.getAsJsonObject("img").get("img_url"));
        card.add("teacher", course.get("teacher"));
        return card;
    }

    /**
     * The courses the user is studying (studying_courses.json: course and progress text a user),
     * as course cards from courses.json, STUDYING_PAGE_SIZE a page, paged by page_no from 0.
     */
    private static Object studyingCourses(Call call) throws ApiError {
        JsonElement studying = call.store.object("studying_courses").get(call.requireUser().get("uid").getAsString());
        JsonArray cards = new JsonArray();
        if (studying != null) {
            for (JsonElement item : studying.getAsJsonArray()) {
                JsonObject card = courseCard(call, item.getAsJsonObject(), "cover_image");
                card.add("study_progress", item.getAsJsonObject().get("study_progress"));
                cards.add(card);
            }
        }
        return Store.page(cards, call.intParam("page_no", 0) + 1, STUDYING_PAGE_SIZE, "learning_course_list");
    }

    /** Hiding a course (course_id) takes it off the user's studying courses. */
    private static Object concealCourse(Call call) throws ApiError {
        JsonElement studying = call.store.object("studying_courses").get(call.requireUser().get("uid").getAsString());
        JsonObject course = studying == null ? null : Store.find(studying.getAsJsonArray(), "course_id", call.param("course_id"));
        if (course == null) {
            throw new ApiError(404, "课程不存在");
        }
        studying.getAsJsonArray().remove(course);
        return new JsonObject();
    }

    private static Object recommendTopics(Call call) {
        JsonObject hall = call.store.object("square_topics");
        int tagId = call.intParam("tag_id", 0);
        JsonArray topics = new JsonArray();
        for (JsonElement item : hall.getAsJsonArray("topics")) {
            if (tagId == 0 || item.getAsJsonObject().get("tag_id").getAsInt() == tagId) {
                topics.add(item);
            }
        }
        JsonObject page = Store.page(topics, call.intParam("page_no", 0) + 1, PAGE_SIZE, "topic_list");
        page.addProperty("title", hall.get("title").getAsString());
        page.addProperty("contribute_url", hall.get("contribute_url").getAsString());
        page.add("tag_list", hall.getAsJsonArray("tag_list"));
        return page;
    }

    private static Object deleteAnswers(Call call) throws BackendServer.ApiError {
        call.requireUser();
        removeByIds(call.store.list("practice_drafts"), "answer_id", call.body.get("answer_ids"));
        removeByIds(call.store.list("practice_my_answers"), "answer_id", call.body.get("answer_ids"));
        return new JsonObject();
    }

    /** A practice topic to answer (by topic_id, else practice_id) with the user's draft of it, if any. */
    private static Object answerEdit(Call call) throws BackendServer.ApiError {
        call.requireUser();
        JsonObject topic = findTopic(call, call.param("topic_id"), call.param("practice_id"));
        JsonObject practice = new JsonObject();
        for (String field : new String[]{"topic_title", "topic_desc", "min_words_num", "allow_private", "default_title"}) {
            practice.add(field, topic.get(field));
        }
        JsonObject unscramble = new JsonObject();
        unscramble.add("unscramble", topic.get("unscramble"));
        JsonArray unscrambles = new JsonArray();
        unscrambles.add(unscramble);
        practice.add("mentor_unscramble", unscrambles);
        JsonObject answer = new JsonObject();
        answer.addProperty("select_desc", "设为代表作");
        answer.add("practice", practice);
        JsonObject draft = Store.find(call.store.list("practice_drafts"), "topic_id", topic.get("topic_id").getAsString());
        if (draft != null) {
            JsonObject saved = new JsonObject();
            saved.add("custom_title", draft.get("custom_title"));
            saved.addProperty("is_private", draft.has("is_selected") ? draft.get("is_selected").getAsInt() : 0);
            JsonObject content = draft.has("draft_content") ? draft.getAsJsonObject("draft_content") : null;
            if (content == null) {
                JsonObject text = new JsonObject();
                text.add("content", draft.get("plain_abs"));
                JsonArray texts = new JsonArray();
                texts.add(text);
                content = new JsonObject();
                content.addProperty("version", 3);
                content.add("mentor_unscramble", texts);
            }
            saved.add("draft_content", content);
            answer.add("draft", saved);
        }
        return answer;
    }

    /**
     * Saves an answer to a topic: a draft (is_draft 1) replaces the user's draft of the topic; a
     * published answer (is_draft 0) joins the published ones (under the topic's default
     * title when it has none) and the topic's draft is dropped.
     */
    private static Object saveAnswer(Call call) throws BackendServer.ApiError {
        call.requireUser();
        JsonObject topic = findTopic(call, call.body.get("topic_id").getAsString(), call.body.get("practice_id").getAsString());
        String topicId = topic.get("topic_id").getAsString();
        JsonObject content = JsonParser.parseString(call.body.get("content").getAsString()).getAsJsonObject();
        JsonArray drafts = call.store.list("practice_drafts");
        JsonObject draft = Store.find(drafts, "topic_id", topicId);
        long answerId = draft != null ? draft.get("answer_id").getAsLong() : 9100 + drafts.size() + call.store.list("practice_my_answers").size() + 1;
        String title = call.body.get("custom_title").getAsString();
        String text = content.has("full_content") ? content.get("full_content").getAsString().trim() : "";
        if ("1".equals(call.body.get("is_draft").getAsString())) {
            if (draft == null) {
                draft = new JsonObject();
                drafts.add(draft);
            }
            draft.addProperty("answer_id", answerId);
            draft.add("practice_id", topic.get("practice_id"));
            draft.add("topic_id", topic.get("topic_id"));
            draft.addProperty("atype", 1);
            draft.add("topic_title", topic.get("topic_title"));
            draft.addProperty("custom_title", title);
            draft.addProperty("plain_abs", text);
            draft.addProperty("page_url", "yanxishe:///matecircle/exercise/answer/edit?practice_id=" + topic.get("practice_id").getAsString()
                    + "&topic_id=" + topicId + "&answer_id=" + answerId);
            draft.add("is_selected", JsonParser.parseString(call.body.get("is_selected").getAsString()));
            draft.add("draft_content", content);
        } else {
            if (draft != null) {
                drafts.remove(draft);
            }
            JsonObject published = new JsonObject();
            published.addProperty("answer_id", answerId);
            published.add("topic_id", topic.get("topic_id"));
            published.add("practice_stem", topic.get("topic_title"));
            published.addProperty("custom_title", title.isEmpty() ? topic.get("default_title").getAsString() : title);
            published.addProperty("plain_abs", text);
            published.addProperty("thumb_num", 0);
            published.addProperty("comment_num", 0);
            call.store.list("practice_my_answers").add(published);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("answer_id", answerId);
        return answer;
    }

    private static JsonObject findTopic(Call call, String topicId, String practiceId) throws BackendServer.ApiError {
        JsonArray topics = call.store.list("practice_topics");
        JsonObject topic = topicId == null || "0".equals(topicId) ? Store.find(topics, "practice_id", practiceId) : Store.find(topics, "topic_id", topicId);
        if (topic == null) {
            throw new BackendServer.ApiError(404, "练习不存在");
        }
        return topic;
    }

    private static Object courseNotes(Call call) throws BackendServer.ApiError {
        JsonObject user = call.requireUser();
        String courseId = call.param("course_id");
        String keyword = call.param("keyword");
        JsonArray courses = new JsonArray();
        for (JsonElement item : call.store.list("course_notes")) {
            JsonObject course = item.getAsJsonObject();
            if (courseId != null && !courseId.isEmpty()
                    && !courseId.equals(course.getAsJsonObject("course_info").get("course_id").getAsString())) {
                continue;
            }
            JsonArray groups = new JsonArray();
            for (JsonElement group : course.getAsJsonArray("note_groups")) {
                JsonArray notes = new JsonArray();
                for (JsonElement note : group.getAsJsonObject().getAsJsonArray("note_list")) {
                    if (writtenBy(note.getAsJsonObject(), user) && (keyword == null || keyword.isEmpty()
                            || note.getAsJsonObject().get("content").getAsString().contains(keyword))) {
                        notes.add(note);
                    }
                }
                if (notes.size() > 0) {
                    JsonObject shown = group.getAsJsonObject().deepCopy();
                    shown.add("note_list", notes);
                    groups.add(shown);
                }
            }
            if (groups.size() > 0) {
                JsonObject shown = course.deepCopy();
                shown.add("note_groups", groups);
                courses.add(shown);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("course_list", courses);
        return answer;
    }

    private static Object deleteNotes(Call call) throws BackendServer.ApiError {
        call.requireUser();
        JsonArray ids = new JsonArray();
        if (call.body.has("note_ids") && call.body.get("note_ids").isJsonArray()) {
            ids.addAll(call.body.getAsJsonArray("note_ids"));
        }
        if (call.body.has("note_id") && !call.body.get("note_id").isJsonNull()) {
            ids.add(call.body.get("note_id"));
        }
        for (JsonElement course : call.store.list("course_notes")) {
            for (JsonElement group : course.getAsJsonObject().getAsJsonArray("note_groups")) {
                removeByIds(group.getAsJsonObject().getAsJsonArray("note_list"), "note_id", ids);
            }
        }
        return new JsonObject();
    }

    /** The course and the note of the user's course notes with that id (a 404 when none). */
    private static JsonObject[] findNote(Call call, String noteId) throws BackendServer.ApiError {
        call.requireUser();
        for (JsonElement course : call.store.list("course_notes")) {
            for (JsonElement group : course.getAsJsonObject().getAsJsonArray("note_groups")) {
                for (JsonElement note : group.getAsJsonObject().getAsJsonArray("note_list")) {
                    if (note.getAsJsonObject().get("note_id").getAsString().equals(noteId)) {
                        return new JsonObject[]{course.getAsJsonObject(), note.getAsJsonObject()};
                    }
                }
            }
        }
        throw new BackendServer.ApiError(404, "笔记不存在");
    }

    /** A note as its detail shows it: with its author, related to its course. */
    private static Object noteDetail(Call call, JsonObject[] found) throws BackendServer.ApiError {
        call.requireUser();
        JsonObject course = found[0].getAsJsonObject("course_info");
        JsonObject note = found[1].deepCopy();
        JsonObject related = new JsonObject();
        related.addProperty("obj_type", 1);
        related.addProperty("obj_id", course.get("course_id").getAsString());
        related.addProperty("title", course.get("title").getAsString());
        related.addProperty("icon", course.get("cover_image").getAsString());
        note.add("related_obj", related);
        JsonObject answer = new JsonObject();
        answer.add("note_info", note);
        return answer;
    }

    /** Saves the posted content (and keywords) into the note named by note_id, or a new note without one. */
    private static Object saveNote(Call call) throws BackendServer.ApiError {
        if (!call.body.has("note_id") || call.body.get("note_id").isJsonNull()) {
            return noteDetail(call, newNote(call));
        }
        JsonObject[] found = findNote(call, call.body.get("note_id").getAsString());
        found[1].add("content", call.body.get("content"));
        if (call.body.has("keywords")) {
            found[1].add("keywords", call.body.get("keywords"));
        }
        return noteDetail(call, found);
    }

    private static JsonObject[] newNote(Call call) throws BackendServer.ApiError {
        JsonObject user = call.requireUser();
        String courseId = call.body.get("obj_id").getAsString();
        JsonObject course = null;
        long noteId = 7000;
        for (JsonElement item : call.store.list("course_notes")) {
            if (item.getAsJsonObject().getAsJsonObject("course_info").get("course_id").getAsString().equals(courseId)) {
                course = item.getAsJsonObject();
            }
            for (JsonElement group : item.getAsJsonObject().getAsJsonArray("note_groups")) {
                for (JsonElement note : group.getAsJsonObject().getAsJsonArray("note_list")) {
                    noteId = Math.max(noteId, note.getAsJsonObject().get("note_id").getAsLong());
                }
            }
        }
        if (course == null) {
            JsonObject live = call.store.findBy("live_courses", "course_id", courseId);
            course = JsonParser.parseString("{\"course_info\": {\"cover_image\": \"\"}, \"note_groups\": [{\"video_title\": \"\", \"note_list\": []}]}").getAsJsonObject();
            course.getAsJsonObject("course_info").addProperty("course_id", courseId);
            course.getAsJsonObject("course_info").addProperty("title", live == null ? courseId : live.getAsJsonObject("course_meta").get("title").getAsString());
            call.store.list("course_notes").add(course);
        }
        boolean keyword = call.body.has("sub_obj_id") && !call.body.get("sub_obj_id").getAsString().isEmpty();
        JsonObject note = new JsonObject();
        JsonObject author = new JsonObject();
        author.addProperty("user_id", user.get("uid").getAsString());
        author.addProperty("user_name", user.get("nickname").getAsString());
        author.addProperty("head_img", user.get("head_img").getAsString());
        note.add("author", author);
        note.addProperty("note_id", noteId + 1);
        note.addProperty("relate_type", 3);
        note.add("content", call.body.get("content"));
        note.addProperty("relate_content", "");
        note.addProperty("jump_url", "yanxishe://matecircle/note/detail?note_id=" + (noteId + 1));
        note.addProperty("create_time", Store.minuteNow());
        note.addProperty("course_id", courseId);
        note.addProperty("display_type", keyword ? 1 : 0);
        if (keyword) {
            note.add("sub_obj_id", call.body.get("sub_obj_id"));
        }
        if (call.body.has("keywords")) {
            note.add("keywords", call.body.get("keywords"));
        }
        note.addProperty("like_num", 0);
        note.addProperty("is_self_like", 0);
        note.addProperty("comment_num", 0);
        course.getAsJsonArray("note_groups").get(0).getAsJsonObject().getAsJsonArray("note_list").add(note);
        return new JsonObject[]{course, note};
    }

    private static Object courseNoteList(Call call) throws BackendServer.ApiError {
        JsonObject user = call.requireUser();
        java.util.List<JsonObject> notes = new java.util.ArrayList<>();
        for (JsonElement item : call.store.list("course_notes")) {
            JsonObject course = item.getAsJsonObject();
            if (!course.getAsJsonObject("course_info").get("course_id").getAsString().equals(call.param("course_id"))) {
                continue;
            }
            for (JsonElement group : course.getAsJsonArray("note_groups")) {
                for (JsonElement note : group.getAsJsonObject().getAsJsonArray("note_list")) {
                    JsonElement keyword = note.getAsJsonObject().get("sub_obj_id");
                    if ((call.intParam("has_comment_id", 0) == 0 || keyword != null && keyword.getAsString().equals(call.param("comment_id")))
                            && (call.intParam("is_access", 0) == 0 || writtenBy(note.getAsJsonObject(), user))) {
                        notes.add(0, ((JsonObject) noteDetail(call, new JsonObject[]{course, note.getAsJsonObject()})).getAsJsonObject("note_info"));
                    }
                }
            }
        }
        if (call.intParam("sort_type", 0) == 1) {
            notes.sort((a, b) -> Integer.compare(b.has("like_num") ? b.get("like_num").getAsInt() : 0, a.has("like_num") ? a.get("like_num").getAsInt() : 0));
        }
        JsonArray list = new JsonArray();
        notes.forEach(list::add);
        return Store.page(list, call.intParam("offset", 0) + 1, PAGE_SIZE, "note_list");
    }

    /** Whether the note's author is the user. */
    private static boolean writtenBy(JsonObject note, JsonObject user) {
        return note.getAsJsonObject("author").get("user_id").getAsString().equals(user.get("uid").getAsString());
    }

    /** op_type 1 praises the note (obj_id), 2 takes the praise back. */
    private static Object praiseNote(Call call) throws BackendServer.ApiError {
        JsonObject note = findNote(call, call.body.get("obj_id").getAsString())[1];
        boolean like = call.body.get("op_type").getAsInt() == 1;
        int count = note.has("like_num") ? note.get("like_num").getAsInt() : 0;
        if (like != (note.has("is_self_like") && note.get("is_self_like").getAsInt() == 1)) {
            note.addProperty("like_num", count + (like ? 1 : -1));
        }
        note.addProperty("is_self_like", like ? 1 : 0);
        return new JsonObject();
    }

    /** Removes the items whose idField is among the posted ids (a JSON array; none when absent). */
    private static void removeByIds(JsonArray items, String idField, JsonElement postedIds) {
        Set<Long> ids = new HashSet<>();
        if (postedIds != null && postedIds.isJsonArray()) {
            for (JsonElement id : postedIds.getAsJsonArray()) {
                ids.add(id.getAsLong());
            }
        }
        for (int i = items.size() - 1; i >= 0; i--) {
            if (ids.contains(items.get(i).getAsJsonObject().get(idField).getAsLong())) {
                items.remove(i);
            }
        }
    }
}
