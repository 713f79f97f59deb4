/*
 * Serves the invoice routes from the shared store, keyed to the signed-in user, where the user's
 * orders are the invoice_orders records whose uid matches theirs. Invoices live on the user object
 * under "invoices", and an order counts as invoiced once any kept invoice's order_list names it.
 * The check routes fold the orders, or the kept invoices for history, into groups keyed
 * "sku_mode/source_type" in first-seen order, with has_order 1 when a group holds an order not yet
 * invoiced or, for history, any invoice. A submit sums the listed orders' amounts and stores a
 * copy of the request body with invoice_id set to the invoice count plus one, which the detail
 * route matches against.
 */
package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Call;
import backend.BackendServer.Routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Invoices (receipt.api.IReceiptService and the order list of ArticleApi): the user's orders of
 * invoice_orders.json by order group (sku_mode, source_type); an invoice asked for orders of one
 * group, none invoiced yet, is kept on the user with the form sent and marks its orders invoiced.
 * The form starts from the user's last invoice, else from invoice_defaults.json.
 * The receipt screen's explanation link opens pages/invoice-instruction.html (its buttons call the web screen's bridge).
 */
final class InvoiceEndpoints {

    static void register(Routes r) {
        r.get("/invoice/check_order", call -> groups(call, false));
        r.get("/invoice/check_history", call -> groups(call, true));
        r.get("/invoice/order_list", InvoiceEndpoints::orderList);
        r.get("/invoice/user_default", InvoiceEndpoints::userDefault);
        r.post("/invoice/submit_invoice", InvoiceEndpoints::submit);
        r.get("/invoice/history", InvoiceEndpoints::history);
        r.get("/invoice/detail", InvoiceEndpoints::detail);
        r.get("/h5Bin/invoice/instruction.html", call -> new BackendServer.Page("text/html; charset=utf-8", call.store.text("data/pages/invoice-instruction.html")));
    }

    private static JsonArray invoices(JsonObject user) {
        return Store.kept(user, "invoices");
    }

    private static boolean invoiced(JsonObject user, String orderNo) {
        for (JsonElement invoice : invoices(user)) {
            for (JsonElement no : invoice.getAsJsonObject().getAsJsonArray("order_list")) {
                if (no.getAsString().equals(orderNo)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean inGroup(JsonObject item, String skuMode, String sourceType) {
        return item.get("sku_mode").getAsString().equals(skuMode) && item.get("source_type").getAsString().equals(sourceType);
    }

    private static JsonArray ordersOf(Call call, JsonObject user) {
        JsonArray orders = new JsonArray();
        for (JsonElement e : call.store.list("invoice_orders")) {
            if (e.getAsJsonObject().get("uid").equals(user.get("uid"))) {
                orders.add(e);
            }
        }
        return orders;
    }

    /** The order groups with orders to invoice, or (history) with invoices. */
    private static Object groups(Call call, boolean history) throws ApiError {
        JsonObject user = call.requireUser();
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        for (JsonElement e : (history ? invoices(user) : ordersOf(call, user))) {
            JsonObject item = e.getAsJsonObject();
            String key = item.get("sku_mode").getAsString() + "/" + item.get("source_type").getAsString();
            JsonObject group = groups.get(key);
            if (group == null) {
                group = new JsonObject();
                group.add("sku_mode", item.get("sku_mode"));
                group.add("source_type", item.get("source_type"));
                group.add("wording", item.get("wording"));
                group.addProperty("has_order", 0);
                groups.put(key, group);
            }
            if (history || !invoiced(user, item.get("order_no").getAsString())) {
                group.addProperty("has_order", 1);
            }
        }
        JsonArray list = new JsonArray();
        groups.values().forEach(list::add);
        JsonObject answer = new JsonObject();
        answer.add("sku_list", list);
        return answer;
    }

    private static Object orderList(Call call) throws ApiError {
        JsonObject user = call.requireUser();
        JsonArray orders = new JsonArray();
        for (JsonElement e : ordersOf(call, user)) {
            JsonObject order = e.getAsJsonObject().deepCopy();
            if (inGroup(order, call.param("sku_mode"), call.param("source_type"))) {
                order.addProperty("invoice_state", invoiced(user, order.get("order_no").getAsString()) ? 1 : 0);
                orders.add(order);
            }
        }
        return orders;
    }

    private static Object userDefault(Call call) throws ApiError {
        JsonObject user = call.requireUser();
        JsonArray kept = invoices(user);
        if (kept.size() > 0) {
            return kept.get(kept.size() - 1);
        }
        JsonObject defaults = call.store.findBy("invoice_defaults", "uid", user.get("uid").getAsString());
        return defaults == null ? new JsonObject() : defaults;
    }

    private static Object submit(Call call) throws ApiError {
        JsonObject user = call.requireUser();
        JsonArray orderList = call.body.has("order_list") ? call.body.getAsJsonArray("order_list") : new JsonArray();
        if (orderList.size() == 0) {
            throw new ApiError(AccountEndpoints.FAILED, "请先选择要开票的订单");
        }
        int amount = 0;
        for (JsonElement no : orderList) {
            JsonObject order = call.store.findBy("invoice_orders", "order_no", no.getAsString());
            if (order == null || !order.get("uid").equals(user.get("uid"))
                    || !inGroup(order, call.param("sku_mode"), call.param("source_type"))) {
                throw new ApiError(AccountEndpoints.FAILED, "订单不存在");
            }
            if (invoiced(user, no.getAsString())) {
                throw new ApiError(AccountEndpoints.FAILED, "订单已开过发票");
            }
            amount += order.get("amount").getAsInt();
        }
        JsonObject invoice = call.body.deepCopy();
        invoice.addProperty("invoice_id", invoices(user).size() + 1);
        invoice.addProperty("amount", String.valueOf(amount));
        invoice.add("wording", call.store.findBy("invoice_orders", "order_no", orderList.get(0).getAsString()).get("wording"));
        invoice.addProperty("submit_time", Store.minuteNow());
        invoices(user).add(invoice);
        JsonObject answer = new JsonObject();
        answer.addProperty("wording", "发票申请已提交，电子发票将在3个工作日内发送到您的邮箱");
        return answer;
    }

    private static Object history(Call call) throws ApiError {
        JsonObject user = call.requireUser();
        JsonArray list = new JsonArray();
        for (JsonElement e : invoices(user)) {
            if (inGroup(e.getAsJsonObject(), call.param("sku_mode"), call.param("source_type"))) {
                list.add(e);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("invoice_list", list);
        return answer;
    }

    private static Object detail(Call call) throws ApiError {
        JsonObject user = call.requireUser();
        for (JsonElement e : invoices(user)) {
            if (e.getAsJsonObject().get("invoice_id").getAsString().equals(call.param("invoice_id"))) {
                return e;
            }
        }
        throw new ApiError(AccountEndpoints.FAILED, "发票不存在");
    }
}
