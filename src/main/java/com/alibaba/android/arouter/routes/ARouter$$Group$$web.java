/*
 * Registers the seven web group routes: five activities and two fragments. The default page and
 * both test pages declare the same eight extras with the same codes. The share page declares those
 * eight plus five more, so extras prepared for the default page also match the share page's
 * declarations.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.eltalix.yanxishe.modules.course.live.BaseH5DialogActivity;
import com.eltalix.yanxishe.modules.debug.WebViewRouterTestActivity;
import com.eltalix.yanxishe.modules.debug.WebviewTestActivity;
import com.eltalix.yanxishe.web.DynamicFragment;
import com.eltalix.yanxishe.web.DynamicFragment2;
import com.eltalix.yanxishe.web.WebViewActivity;
import com.eltalix.yanxishe.modules.share.WebViewShareActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$web implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The extras split into two type codes: is_fragment and is_draggable use 3, and the six other
    // keys use 8.
    atlas.put("/web/default", RouteMeta.build(RouteType.ACTIVITY, WebViewActivity.class, "/web/default", "web", new HashMap<String, Integer>() {{put("page_id", 8); put("app_channel", 8); put("page_from", 8); put("is_fragment", 3); put("title", 8); put("is_draggable", 3); put("entrance", 8); put("url", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/web/fragment/dragpage", RouteMeta.build(RouteType.FRAGMENT, DynamicFragment2.class, "/web/fragment/dragpage", "web", null, -1, Integer.MIN_VALUE));
    atlas.put("/web/fragment/halfpage", RouteMeta.build(RouteType.FRAGMENT, DynamicFragment.class, "/web/fragment/halfpage", "web", null, -1, Integer.MIN_VALUE));
    // aspect_ratio is the only key in these route groups with type code 6; allow_share,
    // allow_local and is_page use 3, and the rest use 8.
    atlas.put("/web/pop/share/web", RouteMeta.build(RouteType.ACTIVITY, BaseH5DialogActivity.class, "/web/pop/share/web", "web", new HashMap<String, Integer>() {{put("aspect_ratio", 6); put("page_id", 8); put("h5_url", 8); put("allow_share", 3); put("share_btn", 8); put("allow_local", 3); put("pop_name", 8); put("is_page", 3); }}, -1, Integer.MIN_VALUE));
    // Of the five keys the default page lacks, share_source and type use code 3, while course_id,
    // content_type and id use 8.
    atlas.put("/web/share", RouteMeta.build(RouteType.ACTIVITY, WebViewShareActivity.class, "/web/share", "web", new HashMap<String, Integer>() {{put("course_id", 8); put("share_source", 3); put("type", 3); put("title", 8); put("is_draggable", 3); put("url", 8); put("page_id", 8); put("app_channel", 8); put("page_from", 8); put("content_type", 8); put("is_fragment", 3); put("id", 8); put("entrance", 8); }}, -1, Integer.MIN_VALUE));
    // Both test routes repeat the default page's extras map exactly, so changing the default
    // route's keys or codes leaves these two differing unless they are edited as well.
    atlas.put("/web/test/custom", RouteMeta.build(RouteType.ACTIVITY, WebviewTestActivity.class, "/web/test/custom", "web", new HashMap<String, Integer>() {{put("page_id", 8); put("app_channel", 8); put("page_from", 8); put("is_fragment", 3); put("title", 8); put("is_draggable", 3); put("entrance", 8); put("url", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/web/test/router", RouteMeta.build(RouteType.ACTIVITY, WebViewRouterTestActivity.class, "/web/test/router", "web", new HashMap<String, Integer>() {{put("page_id", 8); put("app_channel", 8); put("page_from", 8); put("is_fragment", 3); put("title", 8); put("is_draggable", 3); put("entrance", 8); put("url", 8); }}, -1, Integer.MIN_VALUE));
  }
}
