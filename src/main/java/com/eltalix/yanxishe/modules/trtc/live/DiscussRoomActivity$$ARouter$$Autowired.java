/*
 * A router injector that fills DiscussRoomActivity fields from its launch intent extras. Each
 * field passes its current value as the default, so a missing extra leaves it unchanged. The
 * target must be a DiscussRoomActivity whose intent is already set.
 */
package com.eltalix.yanxishe.modules.trtc.live;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import router.Router;

public class DiscussRoomActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = Router.getInstance().navigation(SerializationService.class);
    DiscussRoomActivity substitute = (DiscussRoomActivity)target;
    // getIntExtra tolerates an intent with no extras bundle. The string reads go through
    // getExtras() and therefore check for a null bundle first.
    substitute.mContextId = substitute.getIntent().getIntExtra("room_id", substitute.mContextId);
    substitute.mShareId = substitute.getIntent().getExtras() == null ? substitute.mShareId : substitute.getIntent().getExtras().getString("share_id", substitute.mShareId);
    substitute.mPage_From = substitute.getIntent().getExtras() == null ? substitute.mPage_From : substitute.getIntent().getExtras().getString("page_from", substitute.mPage_From);
    substitute.denyShare = substitute.getIntent().getIntExtra("deny_share", substitute.denyShare);
    substitute.skuMode = substitute.getIntent().getExtras() == null ? substitute.skuMode : substitute.getIntent().getExtras().getString("sku_mode", substitute.skuMode);
    substitute.semesterId = substitute.getIntent().getIntExtra("semester_id", substitute.semesterId);
  }
}
