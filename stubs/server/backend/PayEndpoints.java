package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Call;
import backend.BackendServer.Routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Buying a SKU (app.pay.net.CourseInfoApi and PurchaseApi): the SKU cards (skus.json); a period
 * order (/sku/buy_period), kept on the user as unpaid with its pay id, the SKU's price and pay
 * types; its charge (/pay/charge) for that pay id and amount, answered with the charge the payment
 * SDK takes. Nothing here marks an order paid. The user's paid orders (OrderApi: user_orders.json by
 * uid, first page 0) and one of them by its order number.
 */
final class PayEndpoints {

    static void register(Routes r) {
        r.get("/user/sku_list", call -> call.store.object("skus"));
        r.get("/sku/buy_period", PayEndpoints::buyPeriod);
        r.post("/pay/charge", PayEndpoints::charge);
        r.get("/order/user_order/list_my_pay_order", PayEndpoints::myOrders);
        r.get("/order/user_order/get_my_order_detail", PayEndpoints::myOrder);
    }

    private static JsonArray ordersOf(Call call) throws ApiError {
        JsonElement orders = call.store.object("user_orders").get(call.requireUser().get("uid").getAsString());
        return orders != null ? orders.getAsJsonArray() : new JsonArray();
    }

    private static Object myOrders(Call call) throws ApiError {
        String page = call.param("page_no");
        return Store.page(ordersOf(call), page == null ? 1 : Integer.parseInt(page) + 1, 20, "order_list");
    }

    private static Object myOrder(Call call) throws ApiError {
        JsonObject order = Store.find(ordersOf(call), "order_no", call.param("order_no"));
        if (order == null) {
            throw new ApiError(1, "订单不存在");
        }
        return order;
    }

    private static Object buyPeriod(Call call) throws ApiError {
        JsonObject user = call.requireUser();
        JsonObject sku = Store.find(call.store.object("skus").getAsJsonArray("sku_list"), "sku_mode", call.param("sku_mode"));
        if (sku == null) {
            throw new ApiError(AccountEndpoints.FAILED, "商品不存在");
        }
        JsonObject order = new JsonObject();
        order.addProperty("pay_id", "pay_" + call.store.newId());
        order.add("sku_mode", sku.get("sku_mode"));
        order.add("amount", sku.get("price"));
        order.addProperty("paid", false);
        Store.kept(user, "pay_orders").add(order);

        JsonObject info = new JsonObject();
        info.add("pay_id", order.get("pay_id"));
        info.add("pay_money", sku.get("price"));
        info.addProperty("join_type", call.intParam("join_type", 0));
        info.addProperty("group_id", call.param("group_id"));
        info.add("order_type", sku.get("sku_mode"));
        info.add("sku_title", sku.get("title"));
        info.add("icon_url", sku.get("icon"));
        info.add("pay_desc", sku.get("pay_desc"));
        info.add("pay_types", sku.get("pay_types"));
        info.add("user_name", user.get("nickname"));
        info.add("user_phone", user.get("phone"));
        JsonObject payment = new JsonObject();
        payment.addProperty("goto_type", 1);
        payment.add("payment_info", info);
        return payment;
    }

    private static Object charge(Call call) throws ApiError {
        JsonObject user = call.requireUser();
        JsonObject order = user.has("pay_orders")
                ? Store.find(user.getAsJsonArray("pay_orders"), "pay_id", call.param("pay_id")) : null;
        if (order == null) {
            throw new ApiError(AccountEndpoints.FAILED, "订单不存在");
        }
        if (!order.get("amount").getAsString().equals(call.param("amount"))) {
            throw new ApiError(AccountEndpoints.FAILED, "订单金额有误");
        }
        JsonObject charge = new JsonObject();
        charge.addProperty("id", "ch_" + call.store.newId());
        charge.add("order_no", order.get("pay_id"));
        charge.addProperty("channel", call.param("channel"));
        charge.add("amount", order.get("amount"));
        charge.addProperty("paid", false);
        order.add("charge", charge);
        JsonObject answer = new JsonObject();
        answer.addProperty("payChannel", call.param("channel"));
        answer.add("pingxx_info", charge);
        return answer;
    }
}
