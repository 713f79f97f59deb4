/*
 * Registers the nine routes of the ugclive group, eight activities and one provider, each keyed by
 * its own path. Most activity entries carry a map from extra name to type code. Several names
 * (semester_id, page_from, sku_mode, entrance, sslive_id) recur across routes with the same code
 * each time, so a key means the same kind of value wherever it appears in this group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.eltalix.yanxishe.arouter.SSLiveAnchorApplyStatusActivity;
import com.eltalix.yanxishe.modules.me.ui.PersonalLiveActivity;
import com.eltalix.yanxishe.modules.p2plive.P2PLiveListActivity;
import com.eltalix.yanxishe.modules.p2plive.live.TCAudienceActivity;
import com.eltalix.yanxishe.modules.p2plive.live.TCCameraAnchorActivity;
import com.eltalix.yanxishe.modules.p2plive.live.VideoReplayRoomActivity;
import com.eltalix.yanxishe.modules.p2plive.service.P2pLiveServiceImp;
import com.eltalix.yanxishe.modules.trtc.live.DiscussRoomActivity;
import com.eltalix.yanxishe.modules.trtc.live.RankListActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$ugclive implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/ugclive/discuss/room", RouteMeta.build(RouteType.ACTIVITY, DiscussRoomActivity.class, "/ugclive/discuss/room", "ugclive", new HashMap<String, Integer>() {{put("room_id", 3); put("share_id", 8); put("semester_id", 3); put("page_from", 8); put("sku_mode", 8); put("deny_share", 3); }}, -1, Integer.MIN_VALUE));
    // rank_bottom and rank_list are the only keys in this group with type code 9, while room_id,
    // duration and deny_share share code 3 and the other two keys use 8.
    atlas.put("/ugclive/discuss/room/rank_list", RouteMeta.build(RouteType.ACTIVITY, RankListActivity.class, "/ugclive/discuss/room/rank_list", "ugclive", new HashMap<String, Integer>() {{put("room_id", 3); put("rank_bottom", 9); put("duration", 3); put("rank_list_share_page_url", 8); put("sku_mode", 8); put("deny_share", 3); put("rank_list", 9); }}, -1, Integer.MIN_VALUE));
    atlas.put("/ugclive/mine/open_p2plive", RouteMeta.build(RouteType.ACTIVITY, PersonalLiveActivity.class, "/ugclive/mine/open_p2plive", "ugclive", new HashMap<String, Integer>() {{put("corlearning_plan_select", 3); }}, -1, Integer.MIN_VALUE));
    // PROVIDER marks a service implementation rather than a screen, so the library resolves this
    // path to a P2pLiveServiceImp instance instead of starting an activity; no extras are
    // declared.
    atlas.put("/ugclive/p2pliveservice/live", RouteMeta.build(RouteType.PROVIDER, P2pLiveServiceImp.class, "/ugclive/p2pliveservice/live", "ugclive", null, -1, Integer.MIN_VALUE));
    atlas.put("/ugclive/sslive/anchor/apply", RouteMeta.build(RouteType.ACTIVITY, SSLiveAnchorApplyStatusActivity.class, "/ugclive/sslive/anchor/apply", "ugclive", new HashMap<String, Integer>() {{put("live_room_type_code", 3); }}, -1, Integer.MIN_VALUE));
    atlas.put("/ugclive/sslive/list", RouteMeta.build(RouteType.ACTIVITY, P2PLiveListActivity.class, "/ugclive/sslive/list", "ugclive", new HashMap<String, Integer>() {{put("page_type", 3); put("live_room_type_code", 3); }}, -1, Integer.MIN_VALUE));
    // sslive_id uses type code 4 in the anchor, audience and video detail routes alike, unlike
    // room_id and semester_id, which use 3.
    atlas.put("/ugclive/sslive/liveroom/anchor", RouteMeta.build(RouteType.ACTIVITY, TCCameraAnchorActivity.class, "/ugclive/sslive/liveroom/anchor", "ugclive", new HashMap<String, Integer>() {{put("page_from", 8); put("entrance", 8); put("sslive_id", 4); }}, -1, Integer.MIN_VALUE));
    // The audience and video detail routes declare the identical five extras with identical codes,
    // so extras built for one match the declarations of the other.
    atlas.put("/ugclive/sslive/liveroom/audience", RouteMeta.build(RouteType.ACTIVITY, TCAudienceActivity.class, "/ugclive/sslive/liveroom/audience", "ugclive", new HashMap<String, Integer>() {{put("semester_id", 3); put("page_from", 8); put("sku_mode", 8); put("entrance", 8); put("sslive_id", 4); }}, -1, Integer.MIN_VALUE));
    atlas.put("/ugclive/sslive/video/detail", RouteMeta.build(RouteType.ACTIVITY, VideoReplayRoomActivity.class, "/ugclive/sslive/video/detail", "ugclive", new HashMap<String, Integer>() {{put("semester_id", 3); put("page_from", 8); put("sku_mode", 8); put("entrance", 8); put("sslive_id", 4); }}, -1, Integer.MIN_VALUE));
  }
}
