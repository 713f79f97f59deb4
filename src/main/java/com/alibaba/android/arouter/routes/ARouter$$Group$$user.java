/*
 * Registers the seven routes of the user group: six activities and one fragment. Only the home and
 * attention routes declare extras, and both declare user_id with type code 8.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.eltalix.yanxishe.modules.me.ui.AttentionTopicListActivity;
import com.eltalix.yanxishe.modules.usercenter.HDAISchoolPersonalCentreActivity;
import com.eltalix.yanxishe.modules.usercenter.PayAttentionActivity;
import com.eltalix.yanxishe.modules.usercenter.RecordVideoActivity;
import com.eltalix.yanxishe.modules.usercenter.UserAvatarWidgetActivity;
import com.eltalix.yanxishe.modules.usercenter.UserFunctionDialogFragment;
import com.eltalix.yanxishe.modules.usercenter.VideoPlayActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$user implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map key keeps capital letters while the path passed into this RouteMeta is all lower
    // case, so the two strings differ for this entry alone. Code matching on the key must use the
    // mixed-case form. FRAGMENT means the route yields a fragment instance instead of starting an
    // activity.
    atlas.put("/user/UserFunctionDialogFragment", RouteMeta.build(RouteType.FRAGMENT, UserFunctionDialogFragment.class, "/user/userfunctiondialogfragment", "user", null, -1, Integer.MIN_VALUE));
    atlas.put("/user/home", RouteMeta.build(RouteType.ACTIVITY, HDAISchoolPersonalCentreActivity.class, "/user/home", "user", new HashMap<String, Integer>() {{put("user_id", 8); }}, -1, Integer.MIN_VALUE));
    // is_follower uses type code 3 while page_from and user_id use 8, the same codes page_from and
    // user_id carry in the other groups.
    atlas.put("/user/persion/attention", RouteMeta.build(RouteType.ACTIVITY, PayAttentionActivity.class, "/user/persion/attention", "user", new HashMap<String, Integer>() {{put("page_from", 8); put("user_id", 8); put("is_follower", 3); }}, -1, Integer.MIN_VALUE));
    atlas.put("/user/person/attention/topic/list", RouteMeta.build(RouteType.ACTIVITY, AttentionTopicListActivity.class, "/user/person/attention/topic/list", "user", null, -1, Integer.MIN_VALUE));
    atlas.put("/user/person/avatarwidget", RouteMeta.build(RouteType.ACTIVITY, UserAvatarWidgetActivity.class, "/user/person/avatarwidget", "user", null, -1, Integer.MIN_VALUE));
    atlas.put("/user/record/video", RouteMeta.build(RouteType.ACTIVITY, RecordVideoActivity.class, "/user/record/video", "user", null, -1, Integer.MIN_VALUE));
    atlas.put("/user/video/play", RouteMeta.build(RouteType.ACTIVITY, VideoPlayActivity.class, "/user/video/play", "user", null, -1, Integer.MIN_VALUE));
  }
}
