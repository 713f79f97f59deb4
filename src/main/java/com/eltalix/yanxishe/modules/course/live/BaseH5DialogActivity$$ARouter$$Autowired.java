/*
 * Fills the annotated fields of a BaseH5DialogActivity from its launching intent when inject is
 * called, using the same keys as the @Autowired names. A field keeps its current value when its
 * extra is absent. String fields are read through getExtras() behind a null check, and the float
 * and int fields use the intent's typed getters with the field's present value as the default. The
 * target must be a BaseH5DialogActivity, or the cast throws ClassCastException.
 */
package com.eltalix.yanxishe.modules.course.live;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import router.Router;

public class BaseH5DialogActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = Router.getInstance().getService(SerializationService.class);
    BaseH5DialogActivity substitute = (BaseH5DialogActivity)target;
    // If getExtras() is null, the field is left as it is; otherwise getString falls back to the
    // same field value when h5_url is missing.
    substitute.url = substitute.getIntent().getExtras() == null ? substitute.url : substitute.getIntent().getExtras().getString("h5_url", substitute.url);
    // A missing aspect_ratio leaves scale unchanged, for example 0.0 on a fresh activity.
    substitute.scale = substitute.getIntent().getFloatExtra("aspect_ratio", substitute.scale);
    substitute.allowSave = substitute.getIntent().getIntExtra("allow_local", substitute.allowSave);
    substitute.allowShare = substitute.getIntent().getIntExtra("allow_share", substitute.allowShare);
    substitute.buttonName = substitute.getIntent().getExtras() == null ? substitute.buttonName : substitute.getIntent().getExtras().getString("share_btn", substitute.buttonName);
    substitute.popName = substitute.getIntent().getExtras() == null ? substitute.popName : substitute.getIntent().getExtras().getString("pop_name", substitute.popName);
    substitute.pageId = substitute.getIntent().getExtras() == null ? substitute.pageId : substitute.getIntent().getExtras().getString("page_id", substitute.pageId);
    substitute.isPage = substitute.getIntent().getIntExtra("is_page", substitute.isPage);
  }
}
