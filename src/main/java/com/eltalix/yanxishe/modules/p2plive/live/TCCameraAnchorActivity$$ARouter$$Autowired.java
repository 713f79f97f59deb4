/*
 * Copies the "sslive_id", "entrance" and "page_from" intent extras into the matching fields of a
 * TCCameraAnchorActivity, and keeps each field's current value when its extra is absent.
 */
package com.eltalix.yanxishe.modules.p2plive.live;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import router.Router;

public class TCCameraAnchorActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = Router.getInstance().getService(SerializationService.class);
    TCCameraAnchorActivity substitute = (TCCameraAnchorActivity)target;
    substitute.mSSLiveId = substitute.getIntent().getLongExtra("sslive_id", substitute.mSSLiveId);
    // A null extras bundle leaves both string fields unchanged instead of failing on the lookup.
    substitute.mEntrance = substitute.getIntent().getExtras() == null ? substitute.mEntrance : substitute.getIntent().getExtras().getString("entrance", substitute.mEntrance);
    substitute.mPage_From = substitute.getIntent().getExtras() == null ? substitute.mPage_From : substitute.getIntent().getExtras().getString("page_from", substitute.mPage_From);
  }
}
