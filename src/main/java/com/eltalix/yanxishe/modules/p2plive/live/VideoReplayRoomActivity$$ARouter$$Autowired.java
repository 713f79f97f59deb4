/*
 * Copies the launching Intent's extras into the activity's routed fields when ARouter injects it.
 * Each field keeps its current value when its extra is absent.
 */
package com.eltalix.yanxishe.modules.p2plive.live;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;


public class VideoReplayRoomActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    VideoReplayRoomActivity substitute = (VideoReplayRoomActivity)target;
    substitute.mSSLiveId = substitute.getIntent().getLongExtra("sslive_id", substitute.mSSLiveId);
    // The string fields are read from the extras bundle itself, so a null bundle is checked first.
    // The long and int reads go through the Intent, which returns the given default.
    substitute.mEntrance = substitute.getIntent().getExtras() == null ? substitute.mEntrance : substitute.getIntent().getExtras().getString("entrance", substitute.mEntrance);
    substitute.mPage_From = substitute.getIntent().getExtras() == null ? substitute.mPage_From : substitute.getIntent().getExtras().getString("page_from", substitute.mPage_From);
    substitute.skuMode = substitute.getIntent().getExtras() == null ? substitute.skuMode : substitute.getIntent().getExtras().getString("sku_mode", substitute.skuMode);
    substitute.semesterId = substitute.getIntent().getIntExtra("semester_id", substitute.semesterId);
  }
}
