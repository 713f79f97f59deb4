/*
 * Registers a handler for the pay-join route with the app router. When that route is dispatched,
 * the handler closes the RouterGo and picks a SKU model from the link's query. It then starts a
 * join from the route's context and returns the same RouterGo. The single eager instance does
 * nothing until routPay has been called, because only that call registers the callback.
 */
package com.eltalix.yanxishe.modules.pay.routerfilter;

import android.net.Uri;
import android.text.TextUtils;

import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.model.JoinSkuHelper;
import com.eltalix.yanxishe.router.HDRouter;
import com.eltalix.yanxishe.router.Protocol;
import com.eltalix.yanxishe.router.RouterGo;
import com.eltalix.yanxishe.router.RouterHandler;

public class PayRouterImp extends RouterHandler implements IPayRouter {

    /**
     * Eager singleton, and the private constructor keeps it the only instance.
     */
    private static final PayRouterImp ourInstance = new PayRouterImp();

    public static PayRouterImp getInstance() {
        return ourInstance;
    }

    private PayRouterImp() {
    }

    @Override
    public void routPay() {
        // order_type 参数决定 SKU 类型，缺省为 yxs
        Uri uri = Protocol.PAY_JOINPAY;
        // The callback runs later, when the router dispatches the route, not during routPay.
        HDRouter.RouterCallBack routerCallBack = new HDRouter.RouterCallBack() {
            @Override
            public RouterGo route(RouterGo routerGo) {
                routerGo.close();
                String skuModel = "yxs";
                Uri uri1 = routerGo.getUri();
                if (uri1 != null) {
                    // An empty order_type counts as absent, so a link ending in ?order_type= still
                    // uses yxs.
                    if (!TextUtils.isEmpty(uri1.getQueryParameter("order_type"))) {
                        skuModel = uri1.getQueryParameter("order_type");
                    }
                }
                JoinSkuHelper joinSkuHelper = JoinSkuHelper.getInstance();
                // The route must come from an AbsBaseActivity context, since the context is cast
                // here before the join starts.
                joinSkuHelper.startJoin((AbsBaseActivity) routerGo.getContext());
                // The chosen model is joined with the fixed source label push.
                joinSkuHelper.joinSku(skuModel, "push");
                return routerGo;
            }
        };
        register(uri, routerCallBack);

    }
}
