package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Call;
import backend.BackendServer.Routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.imsdk.v2.V2TIMManager;

/**
 * Live class (app.live.LiveCourseApi). Red packets: the data set's live_prizes; a packet whose
 * expires_in is still running can't be opened yet; opening one while some are left wins its
 * yanzhi (added to the user's yanzhi, the user joins the packet's winners), else the user leaves
 * empty-handed. A user opens a packet once: its detail then answers the user's rob_state (0 not
 * opened, 1 won, 2 empty).
 * Rewards (app.gift.net.GiftApi): a course's teachers (live_rewards) can be given the gifts of
 * live_gifts; a gift costs the sender its yanzhi_cost from the user's yanzhi and counts for the
 * teacher; with too little yanzhi the order fails and nothing is taken.
 * Live rooms (app.course.api.CourseApi, app.live.LiveOrderApi): the data set's live_courses; a
 * course's detail carries its run status and stream addresses, its preside (anchor) state comes
 * apart, and booking an upcoming one adds the user to its bookers once; its chat room is entered
 * by its id (a room that reviews its words gets the chats it passes, keeps them as its history and
 * sends them on through the IM service); its PPT pages and the page shown now come with it. Questions to a live course's
 * teacher (app.api.ArticleApi, QuestionApi): listed with how many asked each, asked once a user.
 * Self-tests in a live (app.exercise.ExerciseApi): the course's exercises, answered once a user, and
 * the user's report. A course with enrolment venues (venues.json) answers its detail as an offline
 * course with the enrol button. The keywords a course's notes answer to (its note_keywords; none for a course without).
 */
final class LiveEndpoints {

    static void register(Routes r) {
        r.get("/prize/get_prize_detail", LiveEndpoints::prizeDetail);
        r.post("/prize/rob_prize", LiveEndpoints::robPrize);
        r.get("/prize/get_win_prize_user", LiveEndpoints::prizeWinners);
        r.get("/prize/get_share_info", LiveEndpoints::prizeShareInfo);
        r.get("/reward/get_course_reward", LiveEndpoints::courseReward);
        r.post("/living/gift_order", LiveEndpoints::giftOrder);
        r.get("/course/preside_live/detail", call -> liveCourse(call).get("preside_live_obj"));
        r.post("/action/course_bespeak", LiveEndpoints::bookLive);
        r.post("/live/join_live_chatroom", LiveEndpoints::joinChatRoom);
        r.post("/chatroom/push_review_message", LiveEndpoints::reviewMessage);
        r.get("/live/get_ppt_list", call -> liveCourse(call).get("ppt"));
        r.get("/live/current_ppt_url", LiveEndpoints::currentPpt);
        r.get("/follow_ask/get_all_teacher", LiveEndpoints::askTeachers);
        r.get("/follow_ask/get_ques", LiveEndpoints::askQuestions);
        r.get("/follow_ask/ask_ques", LiveEndpoints::askQuestion);
        r.get("/follow_ask/follow_qus", LiveEndpoints::followQuestion);
        r.get("/live/current_exercise_list", LiveEndpoints::liveExercises);
        r.post("/course/exercise/upload", LiveEndpoints::uploadExercise);
        r.get("/course/exercise/report", LiveEndpoints::exerciseReport);
        r.get("/course/get_keywords_list", LiveEndpoints::noteKeywords);
        // The room's reports of its viewer (watching, online): taken, nothing here reads them.
        r.get("/get_current_question", call -> new JsonObject());
        r.get("/live/notify_user_online", call -> new JsonObject());
        r.get("/challenge/schedule", LiveEndpoints::challenge);
        // The data set's lives have no shared or own coursewares and no background music.
        r.get("/courseware/course/share/pool/list", call -> UserCenterEndpoints.emptyList("courseware_list"));
        r.get("/courseware/course/my/list", call -> UserCenterEndpoints.emptyList("courseware_list"));
        r.get("/courseware/course/music_list", call -> UserCenterEndpoints.emptyList("list"));
        // Nor has anyone joined a live's talk (the mike) or shares a screen there.
        r.get("/course/preside_live/conn_mike/in_progress/list", call -> {
            JsonObject answer = UserCenterEndpoints.emptyList("user_info_list");
            answer.addProperty("current_share_user_id", "");
            return answer;
        });
    }

    /**
     * The caller's self-test report of a live course, or of a replay course (its exercises kept with
     * its materials): the score and how many were answered right.
     */
    private static Object exerciseReport(Call call) throws ApiError {
        String uid = call.requireUser().get("uid").getAsString();
        JsonObject replay = call.store.findBy("replay_materials", "course_id", call.param("course_id"));
        JsonObject course = replay == null ? liveCourse(call) : call.store.findBy("course_lessons", "course_id", call.param("course_id"));
        JsonObject held = replay == null ? course : replay;
        JsonArray exercises = held.has("exercises") ? held.getAsJsonArray("exercises") : new JsonArray();
        int right = 0;
        for (JsonElement element : exercises) {
            right += answeredRight(element.getAsJsonObject(), uid) ? 1 : 0;
        }
        JsonObject report = new JsonObject();
        report.add("course_id", course.get("course_id"));
        report.add("course_title", replay == null ? course.getAsJsonObject("course_meta").get("title") : course.get("title"));
        report.addProperty("score", exerciseScore(exercises, uid));
        report.addProperty("wording", "答对" + right + "/" + exercises.size() + "题");
        return report;
    }

    /** The user's score: the scores of the exercises the user answered right. */
    private static int exerciseScore(JsonArray exercises, String uid) {
        int score = 0;
        for (JsonElement element : exercises) {
            JsonObject exercise = element.getAsJsonObject();
            if (answeredRight(exercise, uid)) {
                score += exercise.get("score").getAsInt();
            }
        }
        return score;
    }

    private static boolean answeredRight(JsonObject exercise, String uid) {
        JsonObject answers = exercise.getAsJsonObject("answers");
        return answers.has(uid) && answers.get(uid).getAsInt() == exercise.get("correct_index").getAsInt();
    }

    /**
     * The self-test the teacher has put up in the live: each exercise with the time it comes up (in two
     * seconds, in whole seconds as the room's clock ticks)
     * and the caller's answer (user_index, 0 while unanswered), with the caller's score.
     */
    private static Object liveExercises(Call call) throws ApiError {
        String uid = call.requireUser().get("uid").getAsString();
        JsonObject course = liveCourse(call);
        JsonObject answer = selfTest(course.has("exercises") ? course.getAsJsonArray("exercises") : new JsonArray(), uid);
        for (JsonElement exercise : answer.getAsJsonArray("exercise_info")) {
            exercise.getAsJsonObject().addProperty("timestamp", System.currentTimeMillis() / 1000 + 2);
        }
        return answer;
    }

    /**
     * A self-test as the user stands in it: each exercise with the user's answer (user_index, 0 while
     * unanswered), complete once all are answered, and the user's score.
     */
    static JsonObject selfTest(JsonArray exercises, String uid) {
        JsonArray info = new JsonArray();
        int done = 0;
        for (JsonElement element : exercises) {
            JsonObject exercise = element.getAsJsonObject().deepCopy();
            JsonObject answers = exercise.remove("answers").getAsJsonObject();
            exercise.addProperty("user_index", answers.has(uid) ? answers.get(uid).getAsInt() : 0);
            done += answers.has(uid) ? 1 : 0;
            info.add(exercise);
        }
        JsonObject answer = new JsonObject();
        answer.add("exercise_info", info);
        answer.addProperty("exercise_num", info.size());
        answer.addProperty("is_complete", done == info.size() ? 1 : 0);
        answer.addProperty("total_score", exerciseScore(exercises, uid));
        return answer;
    }

    /** An answer to a live's or a replay's exercise, taken once a user; the answer is the caller's new score. */
    private static Object uploadExercise(Call call) throws ApiError {
        String uid = call.requireUser().get("uid").getAsString();
        JsonArray courses = new JsonArray();
        courses.addAll(call.store.list("live_courses"));
        courses.addAll(call.store.list("replay_materials"));
        for (JsonElement course : courses) {
            JsonArray exercises = course.getAsJsonObject().getAsJsonArray("exercises");
            for (JsonElement element : exercises == null ? new JsonArray() : exercises) {
                JsonObject exercise = element.getAsJsonObject();
                if (exercise.get("exercise_id").getAsString().equals(call.param("exercise_id"))) {
                    JsonObject answers = exercise.getAsJsonObject("answers");
                    if (answers.has(uid)) {
                        throw new ApiError(AccountEndpoints.FAILED, "已经答过这道题了");
                    }
                    answers.addProperty(uid, call.intParam("option_index", 0));
                    JsonObject answer = new JsonObject();
                    answer.addProperty("total_score", exerciseScore(exercises, uid));
                    answer.addProperty("credit_notify", 0);
                    return answer;
                }
            }
        }
        throw new ApiError(AccountEndpoints.FAILED, "测试题不存在");
    }

    /** The course's questions to its teacher ("ask"), or none. */
    private static JsonObject ask(Call call) throws ApiError {
        JsonObject course = liveCourse(call);
        if (!course.has("ask")) {
            throw new ApiError(AccountEndpoints.FAILED, "该课程暂不支持提问");
        }
        return course.getAsJsonObject("ask");
    }

    private static Object askTeachers(Call call) throws ApiError {
        JsonObject course = liveCourse(call);
        JsonArray teachers = new JsonArray();
        if (course.has("ask")) {
            teachers.add(course.getAsJsonObject("ask").get("teacher"));
        }
        JsonObject answer = new JsonObject();
        answer.add("teachers", teachers);
        return BackendServer.Page.flat(answer);
    }

    /** The questions, the newest first; is_same_ask tells whether the caller asked it too. */
    private static Object askQuestions(Call call) throws ApiError {
        JsonObject user = call.requireUser();
        JsonObject ask = ask(call);
        JsonArray list = new JsonArray();
        for (JsonElement element : ask.getAsJsonArray("questions")) {
            JsonObject question = element.getAsJsonObject().deepCopy();
            JsonArray askers = question.remove("askers").getAsJsonArray();
            question.addProperty("ask_number", askers.size());
            question.addProperty("is_same_ask", askers.contains(user.get("uid")) ? 1 : 0);
            list.add(question);
        }
        JsonObject answer = new JsonObject();
        answer.add("teacher", ask.get("teacher"));
        answer.add("question", list);
        return BackendServer.Page.flat(answer);
    }

    private static Object askQuestion(Call call) throws ApiError {
        JsonObject user = call.requireUser();
        JsonArray questions = ask(call).getAsJsonArray("questions");
        String content = call.param("content");
        if (content == null || content.trim().isEmpty()) {
            throw new ApiError(AccountEndpoints.FAILED, "问题不能为空");
        }
        JsonObject question = new JsonObject();
        question.addProperty("id", 700 + questions.size() + 1);
        question.addProperty("content", content);
        question.add("name", user.get("nickname"));
        question.add("photo", user.get("head_img"));
        JsonArray askers = new JsonArray();
        askers.add(user.get("uid"));
        question.add("askers", askers);
        JsonArray newestFirst = new JsonArray();
        newestFirst.add(question);
        newestFirst.addAll(questions);
        ask(call).add("questions", newestFirst);
        return new JsonObject();
    }

    /** Asking a question too counts the caller once. */
    private static Object followQuestion(Call call) throws ApiError {
        JsonObject user = call.requireUser();
        for (JsonElement course : call.store.list("live_courses")) {
            JsonObject ask = course.getAsJsonObject().getAsJsonObject("ask");
            for (JsonElement question : ask == null ? new JsonArray() : ask.getAsJsonArray("questions")) {
                JsonArray askers = question.getAsJsonObject().getAsJsonArray("askers");
                if (question.getAsJsonObject().get("id").getAsString().equals(call.param("ques_id"))) {
                    if (!askers.contains(user.get("uid"))) {
                        askers.add(user.get("uid"));
                    }
                    return new JsonObject();
                }
            }
        }
        throw new ApiError(AccountEndpoints.FAILED, "问题不存在");
    }

    /** The page the teacher shows now, and its address. */
    private static Object currentPpt(Call call) throws ApiError {
        JsonObject ppt = liveCourse(call).getAsJsonObject("ppt");
        int page = ppt.get("page_no").getAsInt();
        JsonObject current = new JsonObject();
        current.addProperty("page_no", page);
        current.add("ppt_url", ppt.getAsJsonArray("ppt_url_list").get(page));
        return current;
    }

    /**
     * Entering a live course's chat room: the server's time and the room's word review (need_review,
     * the illegal and legal words) and the entry of the course's red packet, if it has one; the room's
     * messages come through IM.
     */
    private static Object joinChatRoom(Call call) throws ApiError {
        call.requireUser();
        JsonObject course = liveCourse(call);
        if (!course.get("chat_room_id").getAsString().equals(call.param("chat_room_id"))) {
            throw new ApiError(404, "聊天室不存在");
        }
        JsonObject room = new JsonObject();
        room.addProperty("server_time", System.currentTimeMillis());
        room.add("message_list", course.has("messages") ? course.get("messages") : new JsonArray());
        room.add("message_review_info", course.get("message_review_info"));
        JsonObject prize = call.store.findBy("live_prizes", "course_id", course.get("course_id").getAsString());
        if (prize != null) {
            JsonObject entry = new JsonObject();
            entry.add("name", prize.get("title"));
            entry.add("icon", prize.get("icon"));
            entry.addProperty("page_url", "/course/red_prize?prize_id=" + prize.get("prize_id") + "&course_id=" + prize.get("course_id").getAsString());
            room.add("prize_entry", entry);
        }
        return room;
    }

    /**
     * A chat of a room whose words are reviewed (a live course's, a v1 discussion room's or a self-streamed live's): the review passes it, the room keeps it (its history
     * for those who join later) and it goes to the room's members through the IM service.
     */
    private static Object reviewMessage(Call call) throws ApiError {
        JsonObject user = call.requireUser();
        JsonObject course = call.store.findBy("live_courses", "chat_room_id", call.param("chatroom_id"));
        if (course == null) {
            course = DiscussTopicEndpoints.roomOfChat(call.store, call.param("chatroom_id"));
        }
        if (course == null) {
            course = call.store.findBy("sslives", "chatroom_id", call.param("chatroom_id"));
        }
        if (course == null) {
            throw new ApiError(404, "聊天室不存在");
        }
        Store.kept(course, "messages").add(JsonParser.parseString(call.param("content")));
        V2TIMManager.getInstance().deliverGroupTextMessage(call.param("chatroom_id"), user.get("uid").getAsString(),
                call.param("content"));
        return new JsonObject();
    }

    /** The live's sign-in challenge: the data set's lives hold none, so its progress is none the room knows (no sign button). */
    private static Object challenge(Call call) throws ApiError {
        liveCourse(call);
        JsonObject progress = new JsonObject();
        progress.addProperty("progress", "");
        return progress;
    }

    private static Object noteKeywords(Call call) {
        JsonObject course = call.store.findBy("live_courses", "course_id", call.param("course_id"));
        JsonObject answer = new JsonObject();
        answer.add("keywords_list", course != null && course.has("note_keywords") ? course.get("note_keywords") : new JsonArray());
        return answer;
    }

    private static JsonObject liveCourse(Call call) throws ApiError {
        JsonObject course = call.store.findBy("live_courses", "course_id", call.param("course_id"));
        if (course == null) {
            throw new ApiError(404, "课程不存在");
        }
        return course;
    }

    /** A live course's detail for the caller: has_bespeak tells whether the user booked it. */
    static Object liveCourseDetail(Call call) throws ApiError {
        JsonObject venues = call.store.object("venues").getAsJsonObject(String.valueOf(call.param("course_id")));
        if (venues != null) {
            return enrolCourseDetail(call, venues);
        }
        JsonObject course = liveCourse(call);
        JsonObject user = call.user();
        JsonObject detail = course.deepCopy();
        JsonArray bookers = detail.remove("bespeak_users").getAsJsonArray();
        boolean booked = user != null && bookers.contains(user.get("uid"));
        detail.getAsJsonObject("live_bespeak").addProperty("has_bespeak", booked ? "yes" : "no");
        return detail;
    }

    /**
     * An offline course with enrolment venues (venues.json): its card of courses.json as course_meta,
     * its description as the introduction, and enroll_info naming the focus venue with the enrol button.
     */
    private static Object enrolCourseDetail(Call call, JsonObject venues) throws ApiError {
        JsonObject course = call.store.findBy("courses", "course_id", call.param("course_id"));
        if (course == null) {
            throw new ApiError(404, "课程不存在");
        }
        JsonObject meta = new JsonObject();
        meta.add("course_id", course.get("course_id"));
        meta.add("title", course.get("title"));
        meta.add("teacher_name", course.getAsJsonObject("teacher").get("name"));
        meta.add("cover_image", course.getAsJsonObject("img").get("img_url"));
        meta.add("play_stat", course.get("watch_num"));
        JsonObject introduce = new JsonObject();
        introduce.add("content", course.get("desc"));
        JsonObject enroll = new JsonObject();
        enroll.addProperty("btn_type", "btn_enroll");
        enroll.addProperty("btn_name", "报名");
        for (JsonElement item : venues.getAsJsonArray("venue_list")) {
            JsonObject venue = item.getAsJsonObject();
            if (venue.get("venue_id").equals(venues.get("focus_venue_id"))) {
                enroll.add("city_name", venue.get("city_name"));
                enroll.add("venue_address", venue.get("address"));
                enroll.addProperty("school_time", venue.get("display_date").getAsString() + " " + venue.get("display_time").getAsString());
            }
        }
        JsonObject detail = new JsonObject();
        detail.add("course_meta", meta);
        detail.add("v2_introduce", introduce);
        detail.add("enroll_info", enroll);
        return detail;
    }

    private static Object bookLive(Call call) throws ApiError {
        JsonObject user = call.requireUser();
        JsonObject course = liveCourse(call);
        JsonArray bookers = course.getAsJsonArray("bespeak_users");
        JsonObject bespeak = course.getAsJsonObject("live_bespeak");
        if (!bookers.contains(user.get("uid"))) {
            bookers.add(user.get("uid"));
            bespeak.addProperty("bespeak_num", bespeak.get("bespeak_num").getAsInt() + 1);
        }
        JsonObject order = new JsonObject();
        order.add("bespeak_num", bespeak.get("bespeak_num"));
        return order;
    }

    private static JsonObject rewardCourse(Call call, String courseId) throws ApiError {
        JsonObject course = call.store.findBy("live_rewards", "course_id", courseId);
        if (course == null) {
            throw new ApiError(AccountEndpoints.FAILED, "该课程暂不支持赞赏");
        }
        return course;
    }

    private static int yanzhi(JsonObject user) {
        return user.has("yanzhi") ? user.get("yanzhi").getAsInt() : 0;
    }

    private static Object courseReward(Call call) throws ApiError {
        JsonObject user = call.requireUser();
        JsonObject course = rewardCourse(call, call.param("course_id"));
        JsonArray rewards = new JsonArray();
        for (JsonElement element : course.getAsJsonArray("teachers")) {
            JsonObject teacher = element.getAsJsonObject();
            JsonObject info = new JsonObject();
            for (String field : new String[]{"teacher_id", "teacher_name", "teacher_position", "teacher_head_image"}) {
                info.add(field, teacher.get(field));
            }
            JsonObject object = new JsonObject();
            object.addProperty("prize_num", 0);
            object.addProperty("reward_is_open", "1");
            object.add("prize_list", new JsonArray());
            object.add("money_grading_list", new JsonArray());
            object.add("teacher_info", info);
            object.addProperty("state", 1);
            object.addProperty("reward_id", course.get("course_id").getAsString() + "-" + teacher.get("teacher_id").getAsString());
            JsonObject rank = new JsonObject();
            rank.addProperty("my_rank", 0);
            rank.addProperty("reward_count", 0);
            rank.addProperty("rank_wording", "");
            rank.addProperty("my_amount", 0);
            rank.add("reward_yanzhi", teacher.get("received_yanzhi"));
            rank.add("rank_list", new JsonArray());
            JsonObject item = new JsonObject();
            item.add("reward_object", object);
            item.add("reward_rank", rank);
            rewards.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.add("reward_list", rewards);
        answer.add("gift_list", call.store.list("live_gifts"));
        answer.add("gift_title_img", new JsonObject());
        answer.addProperty("yanzhi_total", yanzhi(user));
        return answer;
    }

    private static Object giftOrder(Call call) throws ApiError {
        JsonObject user = call.requireUser();
        JsonObject course = rewardCourse(call, call.param("course_id"));
        JsonObject gift = call.store.findBy("live_gifts", "id", call.param("gift_id"));
        JsonObject to = call.body.has("send_to_obj") ? call.body.getAsJsonObject("send_to_obj") : null;
        JsonObject teacher = null;
        for (JsonElement element : course.getAsJsonArray("teachers")) {
            if (to != null && element.getAsJsonObject().get("teacher_id").equals(to.get("obj_id"))) {
                teacher = element.getAsJsonObject();
            }
        }
        if (gift == null || teacher == null) {
            throw new ApiError(AccountEndpoints.FAILED, "礼物或老师不存在");
        }
        int cost = gift.get("yanzhi_cost").getAsInt();
        if (yanzhi(user) < cost) {
            throw new ApiError(AccountEndpoints.FAILED, "研值不足，请先充值");
        }
        user.addProperty("yanzhi", yanzhi(user) - cost);
        teacher.addProperty("received_yanzhi", teacher.get("received_yanzhi").getAsInt() + cost);
        return new JsonObject();
    }

    private static JsonObject prize(Call call) throws ApiError {
        JsonObject prize = call.store.findBy("live_prizes", "prize_id", call.param("prize_id"));
        if (prize == null) {
            throw new ApiError(AccountEndpoints.FAILED, "红包不存在");
        }
        return prize;
    }

    private static JsonObject robbed(JsonObject user) {
        if (!user.has("robbed_prizes")) {
            user.add("robbed_prizes", new JsonObject());
        }
        return user.getAsJsonObject("robbed_prizes");
    }

    private static Object prizeDetail(Call call) throws ApiError {
        JsonObject user = call.requireUser();
        JsonObject prize = prize(call);
        String id = prize.get("prize_id").getAsString();
        JsonObject detail = new JsonObject();
        for (String field : new String[]{"prize_id", "title", "prize_desc", "prize_type", "rob_btn",
                "expires_in", "delay_seconds", "share_btn_name"}) {
            detail.add(field, prize.get(field));
        }
        JsonObject robbed = robbed(user);
        int state = robbed.has(id) ? robbed.get(id).getAsInt() : 0;
        detail.addProperty("rob_state", state);
        detail.addProperty("obtain_yanzhi", state == 1 ? prize.get("yanzhi").getAsInt() : 0);
        return detail;
    }

    private static Object robPrize(Call call) throws ApiError {
        JsonObject user = call.requireUser();
        JsonObject prize = prize(call);
        String id = prize.get("prize_id").getAsString();
        JsonObject robbed = robbed(user);
        if (robbed.has(id)) {
            throw new ApiError(AccountEndpoints.FAILED, "你已经开过这个红包了");
        }
        if (prize.get("expires_in").getAsInt() > 0) {
            throw new ApiError(AccountEndpoints.FAILED, "红包还未到开启时间");
        }
        int left = prize.get("left_num").getAsInt();
        if (left > 0) {
            prize.addProperty("left_num", left - 1);
            int yanzhi = user.has("yanzhi") ? user.get("yanzhi").getAsInt() : 0;
            user.addProperty("yanzhi", yanzhi + prize.get("yanzhi").getAsInt());
            JsonObject winner = new JsonObject();
            String phone = user.get("phone").getAsString();
            winner.addProperty("phone", phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4));
            winner.addProperty("name", user.get("nickname").getAsString());
            Store.kept(prize, "winners").add(winner);
            robbed.addProperty(id, 1);
        } else {
            robbed.addProperty(id, 2);
        }
        return new JsonObject();
    }

    private static Object prizeWinners(Call call) throws ApiError {
        JsonObject prize = prize(call);
        JsonArray winners = prize.has("winners") ? prize.getAsJsonArray("winners") : new JsonArray();
        JsonObject page = Store.page(winners, call.intParam("page_no", 0) + 1, 20, "win_users");
        page.addProperty("total_num", winners.size());
        return page;
    }

    private static Object prizeShareInfo(Call call) throws ApiError {
        JsonObject prize = prize(call);
        JsonObject share = new JsonObject();
        share.add("share_url", prize.get("share_url"));
        share.add("name", prize.get("share_name"));
        share.add("desc", prize.get("share_desc"));
        JsonObject answer = new JsonObject();
        answer.add("share_info", share);
        return answer;
    }
}
