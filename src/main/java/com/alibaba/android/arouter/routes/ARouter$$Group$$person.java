/*
 * Registers the routes of the "person" group into the shared table passed to loadInto, keyed by
 * path. All entries but one are activity routes; the other is a fragment route. Where a page takes
 * extras, a map pairs each extra key with an integer type code, and null stands for none. Every
 * entry passes -1 as priority and -2147483648 (Integer.MIN_VALUE) as its extra flags.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.eltalix.yanxishe.modules.coin.CoinActivity;
import com.eltalix.yanxishe.modules.coin.CoinHistoryActivity;
import com.eltalix.yanxishe.modules.coin.CoinShopActivity;
import com.eltalix.yanxishe.modules.coin.InputReferrerActivity;
import com.eltalix.yanxishe.modules.college.zalverel.UserInfoSetActivity;
import com.eltalix.yanxishe.modules.customer.FeedBackActivity;
import com.eltalix.yanxishe.modules.customer.FeedBackAddActivity;
import com.eltalix.yanxishe.modules.customer.FeedBackDetailActivity;
import com.eltalix.yanxishe.modules.customer.KnowChannelActivity;
import com.eltalix.yanxishe.modules.degree.ui.DegreeActivity;
import com.eltalix.yanxishe.modules.degree.ui.DegreeCardActivity;
import com.eltalix.yanxishe.modules.degree.ui.LetterActivity;
import com.eltalix.yanxishe.modules.history.collect.CollectActivity;
import com.eltalix.yanxishe.modules.history.pay.PurchasedActivity;
import com.eltalix.yanxishe.modules.history.watch.PersonalWatchActivity;
import com.eltalix.yanxishe.modules.me.ui.NotifyListActivityNew;
import com.eltalix.yanxishe.modules.me.ui.PersonalSetActivity;
import com.eltalix.yanxishe.modules.me.ui.RefundApplyDetailActivity;
import com.eltalix.yanxishe.modules.me.ui.RefundApplyInputActivity;
import com.eltalix.yanxishe.modules.me.ui.RefundApplyStatusActivity;
import com.eltalix.yanxishe.modules.me.ui.RefundOrderSelectActivity;
import com.eltalix.yanxishe.modules.me.ui.StudyRankActivity;
import com.eltalix.yanxishe.modules.me.ui.TuitionRefundActivity;
import com.eltalix.yanxishe.modules.order.OrderDetailsActivity;
import com.eltalix.yanxishe.modules.order.OrderListActivity;
import com.eltalix.yanxishe.modules.paper.ui.PaperEditActivity;
import com.eltalix.yanxishe.modules.paper.ui.PaperListActivity;
import com.eltalix.yanxishe.modules.paper.ui.PaperPreviewActivity;
import com.eltalix.yanxishe.modules.pay.ConfirmReferrerFragment;
import com.eltalix.yanxishe.modules.pay.InvitationActivity;
import com.eltalix.yanxishe.modules.rank.PurchasedRankActivity;
import com.eltalix.yanxishe.modules.receipt.OrderGroupActivity;
import com.eltalix.yanxishe.modules.receipt.ReceiptActivity;
import com.eltalix.yanxishe.modules.receipt.ReceiptCreateActivity;
import com.eltalix.yanxishe.modules.receipt.ReceiptHistoryDetailActivity;
import com.eltalix.yanxishe.modules.receipt.ReceiptHistoryListActivity;
import com.eltalix.yanxishe.modules.receipt.ReceiptListActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * The class name ends in the group name, and every entry passes "person" as its group, which is
 * also the first segment of each path. ARouter looks a group up by that name, so all three must
 * change together.
 */
public class ARouter$$Group$$person implements IRouteGroup {
  /**
   * Adds 37 entries with put. The order of the calls does not matter for lookup, but a path put
   * twice keeps only the later RouteMeta, and a path already present in atlas is overwritten.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each extras map is built by a double-brace initializer, an anonymous HashMap subclass whose
    // instance block runs the puts. isFromHome is the only key in this file with code 0, and its
    // camel-case spelling differs from the snake-case keys, so callers must use it exactly.
    atlas.put("/person/college/userdata", RouteMeta.build(RouteType.ACTIVITY, UserInfoSetActivity.class, "/person/college/userdata", "person", new HashMap<String, Integer>() {{put("isFromHome", 0); put("semester_id", 3); put("sku_mode", 8); put("is_online", 3); }}, -1, -2147483648));
    // page_from is declared here and on /person/mine/collected, both with code 8.
    atlas.put("/person/course/history", RouteMeta.build(RouteType.ACTIVITY, PersonalWatchActivity.class, "/person/course/history", "person", new HashMap<String, Integer>() {{put("page_from", 8); }}, -1, -2147483648));
    // A null map means the route declares no extras, but the path still resolves to its activity.
    atlas.put("/person/im/pushlist", RouteMeta.build(RouteType.ACTIVITY, NotifyListActivityNew.class, "/person/im/pushlist", "person", null, -1, -2147483648));
    atlas.put("/person/mine/admission/notice", RouteMeta.build(RouteType.ACTIVITY, LetterActivity.class, "/person/mine/admission/notice", "person", null, -1, -2147483648));
    // The codes are mixed in one map: money and extra_source_type share code 3, while
    // extra_sku_mode and order share code 8.
    atlas.put("/person/mine/bill/confirm/info", RouteMeta.build(RouteType.ACTIVITY, ReceiptCreateActivity.class, "/person/mine/bill/confirm/info", "person", new HashMap<String, Integer>() {{put("money", 3); put("extra_source_type", 3); put("extra_sku_mode", 8); put("order", 8); }}, -1, -2147483648));
    // This route identifies its item by the single extra invoice_id, code 3; the bill/history/list
    // and bill/main routes take none.
    atlas.put("/person/mine/bill/detail", RouteMeta.build(RouteType.ACTIVITY, ReceiptHistoryDetailActivity.class, "/person/mine/bill/detail", "person", new HashMap<String, Integer>() {{put("invoice_id", 3); }}, -1, -2147483648));
    atlas.put("/person/mine/bill/history/list", RouteMeta.build(RouteType.ACTIVITY, ReceiptHistoryListActivity.class, "/person/mine/bill/history/list", "person", null, -1, -2147483648));
    atlas.put("/person/mine/bill/main", RouteMeta.build(RouteType.ACTIVITY, ReceiptActivity.class, "/person/mine/bill/main", "person", null, -1, -2147483648));
    atlas.put("/person/mine/choose/bill/list", RouteMeta.build(RouteType.ACTIVITY, ReceiptListActivity.class, "/person/mine/choose/bill/list", "person", null, -1, -2147483648));
    atlas.put("/person/mine/choose/channel", RouteMeta.build(RouteType.ACTIVITY, KnowChannelActivity.class, "/person/mine/choose/channel", "person", null, -1, -2147483648));
    atlas.put("/person/mine/collected", RouteMeta.build(RouteType.ACTIVITY, CollectActivity.class, "/person/mine/collected", "person", new HashMap<String, Integer>() {{put("page_from", 8); }}, -1, -2147483648));
    // This is the only FRAGMENT route in the group. Navigating to it yields a
    // ConfirmReferrerFragment instance for the caller to show, instead of starting an activity.
    atlas.put("/person/mine/confirmreferrer/fragment", RouteMeta.build(RouteType.FRAGMENT, ConfirmReferrerFragment.class, "/person/mine/confirmreferrer/fragment", "person", null, -1, -2147483648));
    // sku_mode is declared with code 8 on four routes in this file: college/userdata, mine/degree,
    // paper/detail and paper/list. A change to that key's type needs the same change in each of
    // them.
    atlas.put("/person/mine/degree", RouteMeta.build(RouteType.ACTIVITY, DegreeActivity.class, "/person/mine/degree", "person", new HashMap<String, Integer>() {{put("sku_mode", 8); }}, -1, -2147483648));
    atlas.put("/person/mine/degree/certificate", RouteMeta.build(RouteType.ACTIVITY, DegreeCardActivity.class, "/person/mine/degree/certificate", "person", null, -1, -2147483648));
    atlas.put("/person/mine/help", RouteMeta.build(RouteType.ACTIVITY, FeedBackActivity.class, "/person/mine/help", "person", null, -1, -2147483648));
    // Two extras, id and type, both with code 3. The detail route below names its item feedback_id
    // rather than id.
    atlas.put("/person/mine/help/feedback", RouteMeta.build(RouteType.ACTIVITY, FeedBackAddActivity.class, "/person/mine/help/feedback", "person", new HashMap<String, Integer>() {{put("id", 3); put("type", 3); }}, -1, -2147483648));
    atlas.put("/person/mine/help/feedback/detail", RouteMeta.build(RouteType.ACTIVITY, FeedBackDetailActivity.class, "/person/mine/help/feedback/detail", "person", new HashMap<String, Integer>() {{put("feedback_id", 3); }}, -1, -2147483648));
    atlas.put("/person/mine/input/recommender", RouteMeta.build(RouteType.ACTIVITY, InputReferrerActivity.class, "/person/mine/input/recommender", "person", null, -1, -2147483648));
    atlas.put("/person/mine/open/bill/history/sku", RouteMeta.build(RouteType.ACTIVITY, OrderGroupActivity.class, "/person/mine/open/bill/history/sku", "person", null, -1, -2147483648));
    // order_no has code 8, whereas invoice_id and feedback_id above have code 3.
    atlas.put("/person/mine/orderdetails", RouteMeta.build(RouteType.ACTIVITY, OrderDetailsActivity.class, "/person/mine/orderdetails", "person", new HashMap<String, Integer>() {{put("order_no", 8); }}, -1, -2147483648));
    atlas.put("/person/mine/orderlist", RouteMeta.build(RouteType.ACTIVITY, OrderListActivity.class, "/person/mine/orderlist", "person", null, -1, -2147483648));
    atlas.put("/person/mine/paper/edit", RouteMeta.build(RouteType.ACTIVITY, PaperEditActivity.class, "/person/mine/paper/edit", "person", null, -1, -2147483648));
    atlas.put("/person/mine/rank", RouteMeta.build(RouteType.ACTIVITY, StudyRankActivity.class, "/person/mine/rank", "person", null, -1, -2147483648));
    // Only this refund route declares an extra (pay_id, code 8); the apply and order-select routes
    // after it pass null.
    atlas.put("/person/mine/refund", RouteMeta.build(RouteType.ACTIVITY, TuitionRefundActivity.class, "/person/mine/refund", "person", new HashMap<String, Integer>() {{put("pay_id", 8); }}, -1, -2147483648));
    atlas.put("/person/mine/refund/apply/detail", RouteMeta.build(RouteType.ACTIVITY, RefundApplyDetailActivity.class, "/person/mine/refund/apply/detail", "person", null, -1, -2147483648));
    atlas.put("/person/mine/refund/apply/input", RouteMeta.build(RouteType.ACTIVITY, RefundApplyInputActivity.class, "/person/mine/refund/apply/input", "person", null, -1, -2147483648));
    atlas.put("/person/mine/refund/apply/status", RouteMeta.build(RouteType.ACTIVITY, RefundApplyStatusActivity.class, "/person/mine/refund/apply/status", "person", null, -1, -2147483648));
    atlas.put("/person/mine/refund/order/select", RouteMeta.build(RouteType.ACTIVITY, RefundOrderSelectActivity.class, "/person/mine/refund/order/select", "person", null, -1, -2147483648));
    // The path's last segment and the class name need not match, because lookup uses only the key
    // string.
    atlas.put("/person/mine/shoppingcart", RouteMeta.build(RouteType.ACTIVITY, PurchasedActivity.class, "/person/mine/shoppingcart", "person", new HashMap<String, Integer>() {{put("selected_card_id", 8); }}, -1, -2147483648));
    atlas.put("/person/mine/userdata", RouteMeta.build(RouteType.ACTIVITY, PersonalSetActivity.class, "/person/mine/userdata", "person", null, -1, -2147483648));
    // Three neighbouring keys begin with /person/mine/yanzhi but are separate entries. Lookup uses
    // the whole string, so no key acts as a prefix match for another.
    atlas.put("/person/mine/yanzhi", RouteMeta.build(RouteType.ACTIVITY, CoinActivity.class, "/person/mine/yanzhi", "person", null, -1, -2147483648));
    atlas.put("/person/mine/yanzhi/history", RouteMeta.build(RouteType.ACTIVITY, CoinHistoryActivity.class, "/person/mine/yanzhi/history", "person", null, -1, -2147483648));
    atlas.put("/person/mine/yanzhiexchange", RouteMeta.build(RouteType.ACTIVITY, InvitationActivity.class, "/person/mine/yanzhiexchange", "person", null, -1, -2147483648));
    // The largest map in the group: four extras, three with code 8 and paper_type with code 3.
    atlas.put("/person/paper/detail", RouteMeta.build(RouteType.ACTIVITY, PaperPreviewActivity.class, "/person/paper/detail", "person", new HashMap<String, Integer>() {{put("sku_mode", 8); put("edit_type", 8); put("state", 8); put("paper_type", 3); }}, -1, -2147483648));
    atlas.put("/person/paper/list", RouteMeta.build(RouteType.ACTIVITY, PaperListActivity.class, "/person/paper/list", "person", new HashMap<String, Integer>() {{put("sku_mode", 8); }}, -1, -2147483648));
    atlas.put("/person/purchased/rank", RouteMeta.build(RouteType.ACTIVITY, PurchasedRankActivity.class, "/person/purchased/rank", "person", null, -1, -2147483648));
    // This path's second segment lies outside /person/mine, yet the route belongs to group person
    // because grouping uses only the first segment.
    atlas.put("/person/yanzhistore/shopping", RouteMeta.build(RouteType.ACTIVITY, CoinShopActivity.class, "/person/yanzhistore/shopping", "person", null, -1, -2147483648));
  }
}
