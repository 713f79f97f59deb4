/*
 * One-method contract; PayRouterImp implements routPay by registering its join-pay route callback.
 */
package com.eltalix.yanxishe.modules.pay.routerfilter;

/**
 * 支付 协议路由
 */

public interface IPayRouter {

    void routPay();
}
