/*
 * Fills the route table with the four activity routes of the "pay" group. Three of them also
 * declare the extras they take, as a map from extra key to an integer type code.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.eltalix.yanxishe.modules.me.ui.SkuBuyActivity;
import com.eltalix.yanxishe.modules.pay.JoinPayActivity;
import com.eltalix.yanxishe.modules.pay.JoinPaySuccessActivity;
import com.eltalix.yanxishe.modules.pay.youzan.YouZanWebActvity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$pay implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Twelve extras are declared here. The keys must match the keys callers put on the request
    // letter for letter, and a key with no entry in this map gets no type code.
    atlas.put("/pay/joinpay", RouteMeta.build(RouteType.ACTIVITY, JoinPayActivity.class, "/pay/joinpay", "pay", new HashMap<String, Integer>() {{put("use_yxs_month", 8); put("course_meta", 9); put("other_parameter", 8); put("app_channel", 8); put("join_type", 8); put("result_url", 8); put("buy_data", 9); put("data", 9); put("group_id", 8); put("gift_id", 3); put("buy_desc", 8); put("order_type", 8); }}, -1, -2147483648));
    atlas.put("/pay/preparepay", RouteMeta.build(RouteType.ACTIVITY, SkuBuyActivity.class, "/pay/preparepay", "pay", new HashMap<String, Integer>() {{put("app_channel", 8); }}, -1, -2147483648));
    // No extras map, so this route passes null.
    atlas.put("/pay/success", RouteMeta.build(RouteType.ACTIVITY, JoinPaySuccessActivity.class, "/pay/success", "pay", null, -1, -2147483648));
    atlas.put("/pay/youzan", RouteMeta.build(RouteType.ACTIVITY, YouZanWebActvity.class, "/pay/youzan", "pay", new HashMap<String, Integer>() {{put("is_fragment", 3); put("url", 8); }}, -1, -2147483648));
  }
}
