/*
 * Registers the comment group's three activity routes. loadInto puts each path into the caller's
 * atlas, mapped to its screen class and to the type codes of the parameters it declares.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.eltalix.yanxishe.modules.course.replay.ReplayEvaluateActivity;
import com.eltalix.yanxishe.modules.discuss.CommentDetailActivity;
import com.eltalix.yanxishe.modules.discuss.EvaluateSubmitActivity;

import java.util.Map;

public class ARouter$$Group$$comment implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // course_id is the only parameter, with code 8, so the id is typed with the same code as the
    // string-like names below.
    atlas.put("/comment/course", RouteMeta.build(RouteType.ACTIVITY, ReplayEvaluateActivity.class, "/comment/course", "comment", new java.util.HashMap<String, Integer>(){{put("course_id", 8); }}, -1, -2147483648));
    // comment_id and target_reply_id use code 8, while type and is_from_notify use 3.
    atlas.put("/comment/detail", RouteMeta.build(RouteType.ACTIVITY, CommentDetailActivity.class, "/comment/detail", "comment", new java.util.HashMap<String, Integer>(){{put("comment_id", 8); put("type", 3); put("target_reply_id", 8); put("is_from_notify", 3); }}, -1, -2147483648));
    // The path has three segments, but the group argument is still comment, its first segment.
    // sub_id and id use code 8 and share uses 3.
    atlas.put("/comment/submit/evaluate", RouteMeta.build(RouteType.ACTIVITY, EvaluateSubmitActivity.class, "/comment/submit/evaluate", "comment", new java.util.HashMap<String, Integer>(){{put("sub_id", 8); put("share", 3); put("id", 8); }}, -1, -2147483648));
  }
}
