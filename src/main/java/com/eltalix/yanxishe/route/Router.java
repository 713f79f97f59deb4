package com.eltalix.yanxishe.route;

/**
 * The router under the package some older screens import it from:
 * {@link com.eltalix.yanxishe.router.Router} ({@code Router.getInstance().navigate(request)}).
 */
public class Router extends com.eltalix.yanxishe.router.Router {
}
