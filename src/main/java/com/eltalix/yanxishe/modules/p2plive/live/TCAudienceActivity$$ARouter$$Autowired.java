/*
 * Copies the launch extras of TCAudienceActivity into its @Autowired fields when ARouter injects
 * the activity. Each field keeps its current value when its extra is absent.
 */
package com.eltalix.yanxishe.modules.p2plive.live;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class TCAudienceActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TCAudienceActivity substitute = (TCAudienceActivity)target;
    // The long and int extras use the default-value getters on the Intent, which also cover a
    // missing Bundle.
    substitute.mSSLiveId = substitute.getIntent().getLongExtra("sslive_id", substitute.mSSLiveId);
    // The string extras are read through getExtras(), so a null Bundle also leaves mEntrance,
    // mPage_From and skuMode unchanged.
    substitute.mEntrance = substitute.getIntent().getExtras() == null ? substitute.mEntrance : substitute.getIntent().getExtras().getString("entrance", substitute.mEntrance);
    substitute.mPage_From = substitute.getIntent().getExtras() == null ? substitute.mPage_From : substitute.getIntent().getExtras().getString("page_from", substitute.mPage_From);
    substitute.skuMode = substitute.getIntent().getExtras() == null ? substitute.skuMode : substitute.getIntent().getExtras().getString("sku_mode", substitute.skuMode);
    substitute.semesterId = substitute.getIntent().getIntExtra("semester_id", substitute.semesterId);
  }
}
