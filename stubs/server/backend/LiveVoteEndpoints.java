package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Call;
import backend.BackendServer.Routes;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Live votes and NPS (app.live.LiveCourseApi): the questions a live room puts to its viewers are
 * the data set's live_votes. Each user answers a question once: a vote's answer is the chosen
 * option's index (-1: closed without choosing), an NPS answer is 0 (best) to 4; the answers are
 * kept on the question by user. An NPS question's follow-up valuations (its valuation_list ids,
 * each with a value) are kept by user on the question too.
 */
final class LiveVoteEndpoints {

    static void register(Routes r) {
        r.post("/submit_question_answer", LiveVoteEndpoints::submitAnswer);
        r.post("/vote/submit_valuation", LiveVoteEndpoints::submitValuation);
    }

    private static JsonObject kept(JsonObject question, String name) {
        if (!question.has(name)) {
            question.add(name, new JsonObject());
        }
        return question.getAsJsonObject(name);
    }

    private static Object submitAnswer(Call call) throws ApiError {
        String uid = call.requireUser().get("uid").getAsString();
        JsonObject question = call.store.findBy("live_votes", "question_id", call.param("question_id"));
        if (question == null) {
            throw new ApiError(AccountEndpoints.FAILED, "投票不存在");
        }
        JsonObject answers = kept(question, "answers");
        if (answers.has(uid)) {
            throw new ApiError(AccountEndpoints.FAILED, "你已经投过票了");
        }
        int answer;
        try {
            answer = Integer.parseInt(call.param("answer"));
        } catch (NumberFormatException e) {
            throw new ApiError(AccountEndpoints.FAILED, "答案无效");
        }
        boolean nps = question.get("is_nps_vote").getAsInt() == 1;
        int low = nps ? 0 : -1;
        int high = nps ? 4 : question.getAsJsonArray("vote_options").size() - 1;
        if (answer < low || answer > high) {
            throw new ApiError(AccountEndpoints.FAILED, "答案无效");
        }
        answers.addProperty(uid, answer);
        return new JsonObject();
    }

    private static Object submitValuation(Call call) throws ApiError {
        String uid = call.requireUser().get("uid").getAsString();
        JsonObject question = null;
        for (JsonElement element : call.store.list("live_votes")) {
            JsonObject item = element.getAsJsonObject();
            if (item.get("course_id").getAsString().equals(call.param("course_id")) && item.has("sub_valuations")) {
                question = item;
            }
        }
        if (question == null || !call.body.has("valuations")) {
            throw new ApiError(AccountEndpoints.FAILED, "评价不存在");
        }
        JsonObject values = new JsonObject();
        for (JsonElement element : call.body.getAsJsonArray("valuations")) {
            JsonObject valuation = element.getAsJsonObject();
            boolean listed = false;
            for (JsonElement known : question.getAsJsonObject("sub_valuations").getAsJsonArray("valuation_list")) {
                listed |= known.getAsJsonObject().get("val_id").equals(valuation.get("val_id"));
            }
            if (!listed || !valuation.has("value")) {
                throw new ApiError(AccountEndpoints.FAILED, "评价无效");
            }
            values.add(valuation.get("val_id").getAsString(), valuation.get("value"));
        }
        kept(question, "valuations").add(uid, values);
        return new JsonObject();
    }
}
