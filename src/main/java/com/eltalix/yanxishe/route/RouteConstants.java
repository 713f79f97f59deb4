package com.eltalix.yanxishe.route;

/**
 * The routes under the package some older screens import them from: those of
 * {@link com.eltalix.yanxishe.router.RouteConstants}.
 */
public interface RouteConstants extends com.eltalix.yanxishe.router.RouteConstants {
}
