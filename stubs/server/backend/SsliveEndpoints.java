package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Call;
import backend.BackendServer.Routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The self-streamed lives (/sslive/*): a live with its anchor, IM room and stream addresses; its
 * chat room (a reviewed chat comes through /chatroom/push_review_message and is kept there); likes, counted on the live; the anchor's stream events, kept (6: the anchor ended the
 * live, which is over then); viewers' heartbeats (kept as the live's online users);
 * the anchor apply status, which sends an approved anchor to the room of their own live and
 * anyone else to the apply page; gifts (the panel: live_gifts.json; a gift sent in a live or a discussion
 * room costs the sender its yanzhi_cost, and with too little yanzhi nothing is taken and the answer
 * names the coin page, where yanzhi is recharged); and the live list, one tab a live state (a page type is the
 * live_state it lists; the ended tab also lists the replays, live_state 2), each card opening the live's room
 * (a replay's: the replay room).
 */
final class SsliveEndpoints {

    static final int LIVE_ENDED = 3;
    /** An ended live with its recording: listed with the ended ones, its card opens the replay room. */
    static final int LIVE_REPLAY = 2;
    /** obj_type of a self-streamed live in the scene-keyed calls (the app's SceneType.Scene_SSLIVE). */
    static final int SCENE_SSLIVE = 2;
    /** The coin page, where the user recharges yanzhi. */
    static final String COIN_PAGE = "yanxishe://eltalix/person/mine/yanzhi";

    static void register(Routes r) {
        r.get("/sslive/get", SsliveEndpoints::live);
        r.get("/sslive/join_chatroom", SsliveEndpoints::chatRoom);
        r.post("/sslive/like", SsliveEndpoints::like);
        r.post("/sslive/event/notify", SsliveEndpoints::event);
        r.get("/sslive/heartbeat", call -> heartbeat(call, call.param("sslive_id")));
        r.get("/sslive/common_heartbeat", SsliveEndpoints::commonHeartbeat);
        r.get("/sslive/anchor/apply", SsliveEndpoints::applyStatus);
        r.get("/sslive/page_type/list", SsliveEndpoints::pageTypes);
        r.get("/sslive/list", SsliveEndpoints::list);
        r.get("/sslive/reward", SsliveEndpoints::giftPanel);
        r.post("/sslive/reward", SsliveEndpoints::sendGift);
        // The data set's lives have no guest anchors.
        r.get("/sslive/join_anchor/list", call -> {
            JsonObject answer = new JsonObject();
            answer.add("join_anchor_list", new JsonArray());
            return answer;
        });
    }

    private static JsonObject find(Call call) throws ApiError {
        return find(call, call.param("sslive_id"));
    }

    private static JsonObject find(Call call, String id) throws ApiError {
        JsonObject live = call.store.findBy("sslives", "sslive_id", id);
        if (live == null) {
            throw new ApiError(AccountEndpoints.FAILED, "直播不存在");
        }
        return live;
    }

    private static Object live(Call call) throws ApiError {
        String uid = call.requireUser().get("uid").getAsString();
        JsonObject live = find(call).deepCopy();
        live.remove("messages");
        live.remove("likes");
        live.remove("events");
        live.remove("online");
        // Only the anchor gets the push address.
        if (!uid.equals(live.get("anchor_uid").getAsString())) {
            live.remove("live_push_url");
        }
        return live;
    }

    private static Object chatRoom(Call call) throws ApiError {
        call.requireUser();
        JsonObject live = find(call);
        JsonObject room = new JsonObject();
        room.addProperty("server_time", System.currentTimeMillis());
        room.add("message_list", Store.kept(live, "messages"));
        room.add("message_review_info", live.get("message_review_info"));
        room.addProperty("user_type", 0);
        return room;
    }

    /** like_list holds one user id a like the room gathered since its last report. */
    private static Object like(Call call) throws ApiError {
        call.requireUser();
        JsonObject live = find(call);
        JsonArray likes = call.body.getAsJsonArray("like_list");
        if (likes == null || likes.size() == 0) {
            throw new ApiError(AccountEndpoints.FAILED, "没有点赞");
        }
        Store.kept(live, "likes").addAll(likes);
        live.addProperty("praise_num", live.get("praise_num").getAsInt() + likes.size());
        return new JsonObject();
    }

    private static Object event(Call call) throws ApiError {
        String uid = call.requireUser().get("uid").getAsString();
        JsonObject live = find(call);
        if (!uid.equals(live.get("anchor_uid").getAsString())) {
            throw new ApiError(AccountEndpoints.FAILED, "只有主播可以操作直播");
        }
        int type = call.intParam("event_type", 0);
        JsonObject event = new JsonObject();
        event.addProperty("event_type", type);
        event.addProperty("time", Store.minuteNow());
        Store.kept(live, "events").add(event);
        if (type == 6) {
            live.addProperty("live_state", LIVE_ENDED);
        }
        return new JsonObject();
    }

    /** The heartbeat keyed by scene (obj_type, obj_id): a self-streamed live's is that live's heartbeat. */
    private static Object commonHeartbeat(Call call) throws ApiError {
        if (call.intParam("obj_type", 0) != SCENE_SSLIVE) {
            throw new ApiError(AccountEndpoints.FAILED, "不支持的场景");
        }
        return heartbeat(call, call.param("obj_id"));
    }

    private static Object heartbeat(Call call, String liveId) throws ApiError {
        String uid = call.requireUser().get("uid").getAsString();
        JsonObject live = find(call, liveId);
        JsonArray online = Store.kept(live, "online");
        boolean known = false;
        for (JsonElement e : online) {
            known |= e.getAsString().equals(uid);
        }
        if (!known) {
            online.add(uid);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("interval", 30);
        return answer;
    }

    private static Object applyStatus(Call call) throws ApiError {
        String uid = call.requireUser().get("uid").getAsString();
        JsonObject anchor = call.store.findBy("sslive_anchors", "uid", uid);
        JsonObject answer = new JsonObject();
        if (anchor != null && anchor.get("apply_status").getAsInt() == 2) {
            answer.addProperty("apply_status", 2);
            answer.addProperty("page_url", "/ugclive/sslive/liveroom/anchor?sslive_id=" + anchor.get("sslive_id").getAsString());
        } else {
            answer.addProperty("apply_status", anchor == null ? 0 : anchor.get("apply_status").getAsInt());
            answer.addProperty("page_url", "https://m.learnapp.example/sslive/anchor/apply");
        }
        return answer;
    }

    private static Object pageTypes(Call call) throws ApiError {
        call.requireUser();
        JsonArray types = new JsonArray();
        types.add(pageType(1, "直播中"));
        types.add(pageType(LIVE_ENDED, "已结束"));
        JsonObject answer = new JsonObject();
        answer.addProperty("title", "直播列表");
        answer.addProperty("default_tab_index", 0);
        answer.add("page_type_list", types);
        return answer;
    }

    private static JsonObject pageType(int type, String desc) {
        JsonObject pageType = new JsonObject();
        pageType.addProperty("type", type);
        pageType.addProperty("desc", desc);
        return pageType;
    }

    /** The room's gift panel: the gifts of live_gifts.json at their yanzhi cost, and the user's yanzhi. */
    private static Object giftPanel(Call call) throws ApiError {
        JsonObject user = call.requireUser();
        JsonArray gifts = new JsonArray();
        for (JsonElement item : call.store.list("live_gifts")) {
            JsonObject gift = item.getAsJsonObject();
            JsonObject info = new JsonObject();
            info.add("gift_id", gift.get("id"));
            info.add("name", gift.get("name"));
            info.add("price", gift.get("yanzhi_cost"));
            info.add("icon", gift.get("small_image"));
            gifts.add(info);
        }
        JsonObject answer = new JsonObject();
        answer.add("gift_list", gifts);
        answer.addProperty("user_yanzhi", user.has("yanzhi") ? user.get("yanzhi").getAsInt() : 0);
        return answer;
    }

    /** A gift sent to a user of a live or a discussion room: its yanzhi_cost comes off the sender's yanzhi, when it covers it. */
    private static Object sendGift(Call call) throws ApiError {
        JsonObject user = call.requireUser();
        JsonObject gift = call.store.findBy("live_gifts", "id", call.param("gift_id"));
        String receiver = call.param("reciever_uid");
        if (gift == null || receiver == null || receiver.isEmpty()) {
            throw new ApiError(AccountEndpoints.FAILED, "礼物或接收人不存在");
        }
        if (call.intParam("rel_type", 0) == SCENE_SSLIVE) {
            find(call, call.param("rel_id"));
        }
        int yanzhi = user.has("yanzhi") ? user.get("yanzhi").getAsInt() : 0;
        int cost = gift.get("yanzhi_cost").getAsInt();
        JsonObject answer = new JsonObject();
        if (yanzhi < cost) {
            answer.addProperty("page_url", COIN_PAGE);
        } else {
            yanzhi -= cost;
            user.addProperty("yanzhi", yanzhi);
        }
        answer.addProperty("user_yanzhi", yanzhi);
        return answer;
    }

    private static Object list(Call call) throws ApiError {
        String uid = call.requireUser().get("uid").getAsString();
        int state = call.intParam("page_type", 1);
        JsonArray cards = new JsonArray();
        for (JsonElement e : call.store.list("sslives")) {
            JsonObject live = e.getAsJsonObject();
            int liveState = live.get("live_state").getAsInt();
            if (liveState != state && !(state == LIVE_ENDED && liveState == LIVE_REPLAY)) {
                continue;
            }
            boolean own = uid.equals(live.get("anchor_uid").getAsString());
            JsonObject card = new JsonObject();
            for (String field : new String[] {"sslive_id", "title", "anchor_uid", "anchor_name", "anchor_position"}) {
                card.add(field, live.get(field));
            }
            card.add("start_time", live.get("live_time"));
            card.addProperty("op_type", state == 1 ? 1 : 0);
            card.addProperty("op_text", state == 1 ? "进入直播间" : "已结束");
            card.addProperty("page_url", (liveState == LIVE_REPLAY ? "/ugclive/sslive/video/detail"
                    : "/ugclive/sslive/liveroom/" + (own ? "anchor" : "audience")) + "?sslive_id=" + live.get("sslive_id").getAsString());
            cards.add(card);
        }
        JsonObject page = Store.page(cards, call.intParam("page_no", 0) + 1, 10, "live_list");
        JsonObject apply = new JsonObject();
        apply.addProperty("title", "申请开播");
        apply.addProperty("page_url", "/ugclive/sslive/anchor/apply");
        page.add("title_btn", apply);
        return page;
    }
}
