package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Call;
import backend.BackendServer.Routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Refund requests (me.api.IPersonService): a purchase's refund (commit_returns) or the special OA
 * refund (commit_oa_refund) is kept on the signed-in user under its pay_id with the reason (and
 * the bank account, when sent) given, and answered with the refund's new state: 1, in progress.
 * The orders an OA refund may be asked for are the user's orders in refund_orders.json without a
 * refund yet; a refund's detail is its order with the account sent. The settings screen's refund
 * entries (get_returns_info) are the user's purchases in refund_skus.json, each in its kept refund's state.
 */
final class RefundEndpoints {

    static final String IN_PROGRESS = "退款申请已提交，将在3个工作日内处理";

    static void register(Routes r) {
        r.post("/payment/commit_returns", RefundEndpoints::commit);
        r.post("/refund/commit_oa_refund", RefundEndpoints::commit);
        r.get("/refund/allow_oa_refund_orders", RefundEndpoints::allowedOrders);
        r.get("/refund/oa_refund_detail", RefundEndpoints::detail);
        r.get("/refund/get_returns_info", RefundEndpoints::returnsInfo);
    }

    static final String ATTENTION = "退款将原路退回，已开发票的订单不能退款";

    private static Object allowedOrders(Call call) throws ApiError {
        JsonObject user = call.requireUser();
        JsonArray orders = new JsonArray();
        for (JsonElement e : call.store.list("refund_orders")) {
            JsonObject order = e.getAsJsonObject();
            boolean refunded = user.has("refunds") && user.getAsJsonObject("refunds").has(order.get("pay_id").getAsString());
            if (order.get("user_id").equals(user.get("uid")) && !refunded) {
                orders.add(order);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("order_list", orders);
        answer.addProperty("total_num", orders.size());
        answer.addProperty("attention_wording", ATTENTION);
        answer.addProperty("samplePayScreenshot", "https://images.example/refund/sample_pay_shot.png");
        return answer;
    }

    private static Object returnsInfo(Call call) throws ApiError {
        JsonObject user = call.requireUser();
        JsonArray skus = new JsonArray();
        for (JsonElement e : call.store.list("refund_skus")) {
            JsonObject sku = e.getAsJsonObject().deepCopy();
            String payId = sku.get("pay_id").getAsString();
            if (sku.remove("user_id").equals(user.get("uid"))) {
                JsonObject refund = user.has("refunds") ? user.getAsJsonObject("refunds").getAsJsonObject(payId) : null;
                sku.addProperty("returns_state", refund == null ? 0 : refund.get("returns_state").getAsInt());
                sku.addProperty("returns_wording", refund == null ? "" : refund.get("returns_wording").getAsString());
                skus.add(sku);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("sku_list", skus);
        return answer;
    }

    private static Object detail(Call call) throws ApiError {
        JsonObject user = call.requireUser();
        String payId = call.param("pay_id");
        JsonObject refund = user.has("refunds") ? user.getAsJsonObject("refunds").getAsJsonObject(payId) : null;
        if (refund == null) {
            throw new ApiError(AccountEndpoints.FAILED, "退款申请不存在");
        }
        JsonObject answer = new JsonObject();
        answer.add("order_detail", call.store.findBy("refund_orders", "pay_id", payId));
        answer.add("account_info", refund.get("account_info"));
        return answer;
    }

    private static Object commit(Call call) throws ApiError {
        JsonObject user = call.requireUser();
        String payId = call.param("pay_id");
        String reason = call.param("returns_reason");
        if (payId == null || payId.isEmpty() || reason == null || reason.isEmpty()) {
            throw new ApiError(AccountEndpoints.FAILED, "请填写退款原因");
        }
        if (!user.has("refunds")) {
            user.add("refunds", new JsonObject());
        }
        JsonObject refund = new JsonObject();
        refund.addProperty("pay_id", payId);
        refund.addProperty("sku_mode", call.param("sku_mode"));
        refund.addProperty("returns_reason", reason);
        refund.addProperty("returns_state", 1);
        refund.addProperty("returns_wording", IN_PROGRESS);
        refund.add("account_info", call.body.get("account_info"));
        user.getAsJsonObject("refunds").add(payId, refund);
        return refund;
    }
}
