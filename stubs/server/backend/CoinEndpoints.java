package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Call;
import backend.BackendServer.Routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Coins (研值, app.coin.api.CoinApi and app.pay.net.GoodsPayApi): the signed-in user's total (users.json's
 * yanzhi, 20 of it expiring soon) with its history (coin_details.json); the recharge goods
 * (coin_goods.json); a recharge order, kept on the user as unpaid and answered with the charge the
 * payment SDK takes. Nothing here marks an order paid. The coin page's rule link opens the rule page
 * (pages/yzmall-rule.html). The coin shop (/yzmall/index): the user's total, their exchanges and the goods
 * (coin_mall.json); a goods item's goods_url is its exchange page; /yzmall/buy/records the user's exchanges.
 */
final class CoinEndpoints {

    static final int WILL_EXPIRE = 20;

    static void register(Routes r) {
        r.get("/yanzhi/detail", CoinEndpoints::detail);
        r.get("/yanzhi/goods", CoinEndpoints::goods);
        r.post("/yxs/submit/order/pay", CoinEndpoints::submitOrder);
        r.get("/yzmall/index", CoinEndpoints::mall);
        r.get("/yzmall/buy/records", call -> {
            JsonObject answer = new JsonObject();
            answer.add("records", exchanges(call, call.requireUser()));
            return answer;
        });
        r.get("/h5Bin/yzMall/rule.html", call -> new BackendServer.Page("text/html; charset=utf-8", call.store.text("data/pages/yzmall-rule.html")));
    }

    private static Object detail(Call call) throws ApiError {
        JsonObject user = call.requireUser();
        int total = user.has("yanzhi") ? user.get("yanzhi").getAsInt() : 0;
        JsonArray details = new JsonArray();
        for (JsonElement e : call.store.list("coin_details")) {
            if (e.getAsJsonObject().get("user_id").equals(user.get("uid"))) {
                details.add(e);
            }
        }
        JsonObject coin = new JsonObject();
        coin.addProperty("total", total);
        coin.addProperty("will_expire_value", Math.min(WILL_EXPIRE, total));
        coin.addProperty("never_expire_value", total - Math.min(WILL_EXPIRE, total));
        coin.add("detail", details);
        return coin;
    }

    private static Object goods(Call call) throws ApiError {
        JsonObject user = call.requireUser();
        JsonObject answer = call.store.object("coin_goods").deepCopy();
        answer.addProperty("yanzhi_total", user.has("yanzhi") ? user.get("yanzhi").getAsInt() : 0);
        return answer;
    }

    /** The shop's cards: 0 the user's total, 1 their exchanges, 2 the goods. */
    private static Object mall(Call call) throws ApiError {
        JsonObject user = call.requireUser();
        JsonObject total = new JsonObject();
        total.addProperty("yanzhi", user.has("yanzhi") ? user.get("yanzhi").getAsInt() : 0);
        JsonArray cards = new JsonArray();
        cards.add(mallCard(0, "我的研值", "user_yanzhi", total));
        cards.add(mallCard(1, "兑换记录", "buy_records", exchanges(call, user)));
        cards.add(mallCard(2, "研值兑换", "sku_records", call.store.object("coin_mall").getAsJsonArray("goods")));
        JsonObject answer = new JsonObject();
        answer.add("card_list", cards);
        return answer;
    }

    /** The user's exchanges in the shop (the shop's card and the exchange records page). */
    private static JsonArray exchanges(Call call, JsonObject user) {
        JsonArray exchanges = new JsonArray();
        for (JsonElement e : call.store.object("coin_mall").getAsJsonArray("exchanges")) {
            if (e.getAsJsonObject().get("user_id").equals(user.get("uid"))) {
                exchanges.add(e);
            }
        }
        return exchanges;
    }

    private static JsonObject mallCard(int type, String name, String field, JsonElement value) {
        JsonObject card = new JsonObject();
        card.addProperty("card_type", type);
        card.addProperty("card_name", name);
        card.add(field, value);
        return card;
    }

    private static Object submitOrder(Call call) throws ApiError {
        JsonObject user = call.requireUser();
        String skuMode = call.param("sku_mode");
        JsonObject goods = call.store.object("coin_goods");
        JsonObject chosen = null;
        for (JsonElement e : goods.getAsJsonArray("goods_list")) {
            if (e.getAsJsonObject().get("product_id").getAsString().equals(skuMode)) {
                chosen = e.getAsJsonObject();
            }
        }
        if (chosen == null) {
            throw new ApiError(AccountEndpoints.FAILED, "商品不存在");
        }
        JsonObject charge = new JsonObject();
        charge.addProperty("id", "ch_" + call.store.newId());
        charge.addProperty("channel", call.param("channel"));
        charge.add("amount", chosen.get("amount"));
        charge.addProperty("paid", false);
        Store.kept(user, "coin_orders").add(charge);
        JsonObject order = new JsonObject();
        order.add("order_pay_info", charge);
        order.addProperty("payChannel", call.param("channel"));
        return order;
    }
}
