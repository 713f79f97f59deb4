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
 * A semester's home (college_homes.json: its courses with their weeks and homework). The answers to a
 * homework (college_answers.json): the signed-in user's as my_answer, the others' paged by page_no
 * (from 0); one answer with whether the user praised it; its praisers (kept on it, praise_num counts
 * them); a praise (thumb_answer, is_cancel 0) or its withdrawal (is_cancel 1).
 * A week's quizzes (college_quizzes.json): open once the week has any (quiz/lock); each with the options
 * the user submitted (kept on the quiz by user id), counted done, and wrong where they are not the
 * quiz's correct ones.
 * A week's knowledge items (college_knowledge.json), paged by page_no (from 0), and one item's module
 * (get_module_info type 1, by knowledge_id).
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
        r.get("/course_sxy19/v3.0/get_home_data", CollegeEndpoints::home);
        r.get("/course_sxy19/v2.0/get_answer_list", CollegeEndpoints::answerList);
        r.get("/course_sxy19/v1.0/get_answer_info", CollegeEndpoints::answerInfo);
        r.get("/course_sxy19/v1.0/get_comment_list", CollegeEndpoints::commentList);
        r.post("/course_sxy19/v1.0/thumb_answer", CollegeEndpoints::thumbAnswer);
        r.get("/course_sxy19/v1.0/thumb_user_list", CollegeEndpoints::praisers);
        r.get("/course_sxy19/v2.0/quiz/lock", CollegeEndpoints::quizLock);
        r.get("/course_sxy19/v1.0/get_quiz_list", CollegeEndpoints::quizList);
        r.post("/course_sxy19/v1.0/submit_quiz_answer", CollegeEndpoints::submitQuiz);
        r.get("/course_sxy19/v1.0/get_knowledge_list", CollegeEndpoints::knowledgeList);
        r.get("/course_sxy19/v3.0/get_module_info", CollegeEndpoints::moduleInfo);
    }

    private static Object home(Call call) throws BackendServer.ApiError {
        int semester = call.intParam("semester_id", 0);
        for (JsonElement item : call.store.list("college_homes")) {
            if (item.getAsJsonObject().get("semester_id").getAsInt() == semester) {
                return item;
            }
        }
        throw new BackendServer.ApiError(1, "没有这一期的课程");
    }

    private static Object answerList(Call call) throws BackendServer.ApiError {
        String uid = call.requireUser().get("uid").getAsString();
        int semester = call.intParam("semester_id", 0);
        int homework = call.intParam("homework_id", 0);
        JsonObject mine = null;
        JsonArray others = new JsonArray();
        for (JsonElement item : call.store.list("college_answers")) {
            JsonObject answer = item.getAsJsonObject();
            if (answer.get("semester_id").getAsInt() != semester || answer.get("homework_id").getAsInt() != homework) {
                continue;
            }
            answer = counted(answer, uid);
            if (uid.equals(answer.get("user_id").getAsString())) {
                mine = answer;
            } else {
                others.add(answer);
            }
        }
        JsonObject page = Store.page(others, call.intParam("page_no", 0) + 1, PAGE_SIZE, "all_list");
        if (mine != null && call.intParam("page_no", 0) == 0) {
            page.add("my_answer", mine);
        }
        return page;
    }

    private static JsonObject answer(Call call) throws BackendServer.ApiError {
        JsonObject answer = Store.find(call.store.list("college_answers"), "answer_id", call.param("answer_id"));
        if (answer == null || answer.get("semester_id").getAsInt() != call.intParam("semester_id", 0)) {
            throw new BackendServer.ApiError(1, "作业不存在");
        }
        return answer;
    }

    /** A copy of the answer as the user sees it: praise_num and is_praise from its praisers. */
    private static JsonObject counted(JsonObject answer, String uid) {
        JsonObject copy = answer.deepCopy();
        JsonArray praisers = Store.kept(copy, "praisers");
        copy.addProperty("praise_num", praisers.size());
        copy.addProperty("is_praise", Store.find(praisers, "user_id", uid) != null ? 1 : 0);
        copy.remove("praisers");
        return copy;
    }

    private static Object answerInfo(Call call) throws BackendServer.ApiError {
        return counted(answer(call), call.requireUser().get("uid").getAsString());
    }

    /**
     * An answer's (object_id's) comments: the data set keeps no comment texts, so both lists are empty and total_num
     * is the answer's comment_num.
     */
    private static Object commentList(Call call) throws BackendServer.ApiError {
        JsonObject answer = Store.find(call.store.list("college_answers"), "answer_id", call.param("object_id"));
        if (answer == null) {
            throw new BackendServer.ApiError(1, "作业不存在");
        }
        JsonObject comments = new JsonObject();
        comments.add("total_num", answer.get("comment_num"));
        comments.add("review_list", new JsonArray());
        comments.add("comment_list", new JsonArray());
        return comments;
    }

    private static Object praisers(Call call) throws BackendServer.ApiError {
        JsonArray praisers = Store.kept(answer(call), "praisers");
        JsonObject page = Store.page(praisers, call.intParam("page_no", 0) + 1, PAGE_SIZE, "thumb_user_list");
        page.addProperty("total_num", praisers.size());
        return page;
    }

    private static Object thumbAnswer(Call call) throws BackendServer.ApiError {
        JsonObject user = call.requireUser();
        String uid = user.get("uid").getAsString();
        JsonArray praisers = Store.kept(answer(call), "praisers");
        JsonObject praiser = Store.find(praisers, "user_id", uid);
        if (call.intParam("is_cancel", 0) == 0 && praiser == null) {
            praiser = new JsonObject();
            praiser.addProperty("user_id", uid);
            praiser.addProperty("name", user.get("name").getAsString());
            praiser.add("head_img", user.get("head_img"));
            praiser.addProperty("thumb_time", Store.minuteNow());
            praisers.add(praiser);
        } else if (call.intParam("is_cancel", 0) == 1 && praiser != null) {
            praisers.remove(praiser);
        }
        return new JsonObject();
    }

    private static JsonObject quizzes(Call call) {
        int semester = call.intParam("semester_id", 0);
        int node = call.intParam("node_id", 0);
        for (JsonElement item : call.store.list("college_quizzes")) {
            JsonObject week = item.getAsJsonObject();
            if (week.get("semester_id").getAsInt() == semester && week.get("node_id").getAsInt() == node) {
                return week;
            }
        }
        return null;
    }

    private static Object quizLock(Call call) {
        boolean open = quizzes(call) != null;
        JsonObject lock = new JsonObject();
        lock.addProperty("lock", !open);
        lock.addProperty("msg", open ? "本周选修已开放" : "本周选修尚未开放");
        return lock;
    }

    private static Object quizList(Call call) throws BackendServer.ApiError {
        String uid = call.requireUser().get("uid").getAsString();
        JsonObject week = quizzes(call);
        if (week == null) {
            throw new BackendServer.ApiError(1, "本周没有选修");
        }
        JsonObject answer = week.deepCopy();
        for (JsonElement item : answer.getAsJsonArray("question_list")) {
            JsonObject quiz = item.getAsJsonObject();
            JsonElement chosen = submitted(quiz, uid);
            quiz.remove("submitted");
            quiz.addProperty("is_submited", chosen != null ? 1 : 0);
            if (chosen != null) {
                quiz.add("option_list_selected", chosen);
            }
        }
        count(answer, week, uid);
        answer.addProperty("semester_id", week.get("semester_id").getAsInt());
        return answer;
    }

    /** The options the user submitted to the quiz, or null. */
    private static JsonElement submitted(JsonObject quiz, String uid) {
        for (JsonElement entry : Store.kept(quiz, "submitted")) {
            if (uid.equals(entry.getAsJsonObject().get("user_id").getAsString())) {
                return entry.getAsJsonObject().get("content");
            }
        }
        return null;
    }

    /** The user's done and wrong quizzes of the week, and the total, set on the answer. */
    private static void count(JsonObject answer, JsonObject week, String uid) {
        int done = 0;
        int wrong = 0;
        for (JsonElement item : week.getAsJsonArray("question_list")) {
            JsonObject quiz = item.getAsJsonObject();
            JsonElement chosen = submitted(quiz, uid);
            if (chosen == null) {
                continue;
            }
            done++;
            JsonArray correct = new JsonArray();
            for (JsonElement option : quiz.getAsJsonArray("option_list")) {
                if (option.getAsJsonObject().get("correct").getAsBoolean()) {
                    correct.add(option.getAsJsonObject().get("index").getAsInt());
                }
            }
            if (!correct.equals(chosen)) {
                wrong++;
            }
        }
        answer.addProperty("total_num", week.getAsJsonArray("question_list").size());
        answer.addProperty("completed_num", done);
        answer.addProperty("wrong_num", wrong);
        answer.addProperty("credit_num", done - wrong);
    }

    private static Object submitQuiz(Call call) throws BackendServer.ApiError {
        String uid = call.requireUser().get("uid").getAsString();
        JsonObject week = quizzes(call);
        JsonObject quiz = week == null ? null : Store.find(week.getAsJsonArray("question_list"), "quiz_id", call.param("quiz_id"));
        if (quiz == null) {
            throw new BackendServer.ApiError(1, "没有这道题");
        }
        if (submitted(quiz, uid) != null) {
            throw new BackendServer.ApiError(1, "这道题已经提交过了");
        }
        JsonArray content = new JsonArray();
        for (String index : call.param("content").replaceAll("[\\[\\] ]", "").split(",")) {
            content.add(Integer.parseInt(index));
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("user_id", uid);
        entry.add("content", content);
        Store.kept(quiz, "submitted").add(entry);
        JsonObject result = new JsonObject();
        count(result, week, uid);
        return result;
    }

    private static Object knowledgeList(Call call) {
        int semester = call.intParam("semester_id", 0);
        int node = call.intParam("node_id", 0);
        JsonArray found = new JsonArray();
        for (JsonElement item : call.store.list("college_knowledge")) {
            JsonObject knowledge = item.getAsJsonObject();
            if (knowledge.get("semester_id").getAsInt() == semester && knowledge.get("node_id").getAsInt() == node) {
                JsonObject listed = knowledge.deepCopy();
                listed.remove("module");
                found.add(listed);
            }
        }
        return Store.page(found, call.intParam("page_no", 0) + 1, PAGE_SIZE, "list");
    }

    private static Object moduleInfo(Call call) throws BackendServer.ApiError {
        JsonObject knowledge = call.intParam("type", 0) == 1
                ? Store.find(call.store.list("college_knowledge"), "knowledge_id", call.param("knowledge_id")) : null;
        if (knowledge == null || knowledge.get("semester_id").getAsInt() != call.intParam("semester_id", 0)) {
            throw new BackendServer.ApiError(1, "内容不存在");
        }
        JsonObject module = knowledge.getAsJsonObject("module").deepCopy();
        module.addProperty("allow_play", 1);
        return module;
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
