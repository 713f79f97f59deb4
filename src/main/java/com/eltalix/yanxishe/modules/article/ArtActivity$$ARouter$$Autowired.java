/*
 * Fills ArtActivity's title field from the launching intent's "title" extra, keeping the field's
 * current value when there are no extras or the key is absent.
 */
package com.eltalix.yanxishe.modules.article;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import router.Router;

public class ArtActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = Router.getInstance().navigation(SerializationService.class);
    // The target must be an ArtActivity; any other object throws ClassCastException here.
    ArtActivity substitute = (ArtActivity)target;
    substitute.title = substitute.getIntent().getExtras() == null ? substitute.title : substitute.getIntent().getExtras().getString("title", substitute.title);
  }
}
