package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Call;
import backend.BackendServer.Routes;

import com.google.gson.JsonObject;

/**
 * Refund requests (me.api.IPersonService): a purchase's refund (commit_returns) or the special OA
 * refund (commit_oa_refund) is kept on the signed-in user under its pay_id with the reason given,
 * and answered with the refund's new state: 1, in progress.
 */
final class RefundEndpoints {

    static final String IN_PROGRESS = "退款申请已提交，将在3个工作日内处理";

    static void register(Routes r) {
        r.post("/payment/commit_returns", RefundEndpoints::commit);
        r.post("/refund/commit_oa_refund", RefundEndpoints::commit);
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
        user.getAsJsonObject("refunds").add(payId, refund);
        return refund;
    }
}
