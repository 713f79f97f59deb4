/*
 * Copies intent extras into a DownloadedActivity's routed fields when inject is called with it as
 * the target. It sets the page_from and sku_mode strings and the company_id int, and each field
 * keeps its current value when the extra is absent.
 */
package com.eltalix.yanxishe.modules.download.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import router.Router;

public class DownloadedActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = Router.getInstance().getService(SerializationService.class);
    DownloadedActivity substitute = (DownloadedActivity)target;
    // The string extras are read only when the extras Bundle exists; the int uses getIntExtra,
    // which falls back to the given default by itself.
    substitute.pageFrom = substitute.getIntent().getExtras() == null ? substitute.pageFrom : substitute.getIntent().getExtras().getString("page_from", substitute.pageFrom);
    substitute.mSkuMode = substitute.getIntent().getExtras() == null ? substitute.mSkuMode : substitute.getIntent().getExtras().getString("sku_mode", substitute.mSkuMode);
    substitute.mCompanyId = substitute.getIntent().getIntExtra("company_id", substitute.mCompanyId);
  }
}
