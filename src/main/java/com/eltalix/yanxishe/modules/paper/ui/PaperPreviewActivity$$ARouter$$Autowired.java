/*
 * Copies four intent extras into PaperPreviewActivity fields: paper_type as an int, and edit_type,
 * sku_mode and state as strings. Each field keeps its current value when the extras or its key are
 * missing, so skuMode stays "yxs" unless the intent supplies one.
 */
package com.eltalix.yanxishe.modules.paper.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import router.Router;

public class PaperPreviewActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = Router.getInstance().navigation(SerializationService.class);
    PaperPreviewActivity substitute = (PaperPreviewActivity)target;
    // getIntExtra returns the fallback when the intent has no extras, so this line needs no null
    // check.
    substitute.paperType = substitute.getIntent().getIntExtra("paper_type", substitute.paperType);
    substitute.editType = substitute.getIntent().getExtras() == null ? substitute.editType : substitute.getIntent().getExtras().getString("edit_type", substitute.editType);
    substitute.skuMode = substitute.getIntent().getExtras() == null ? substitute.skuMode : substitute.getIntent().getExtras().getString("sku_mode", substitute.skuMode);
    substitute.state = substitute.getIntent().getExtras() == null ? substitute.state : substitute.getIntent().getExtras().getString("state", substitute.state);
  }
}
