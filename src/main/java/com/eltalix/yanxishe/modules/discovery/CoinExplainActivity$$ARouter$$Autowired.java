/*
 * Copies four string extras from the launching intent into the matching public fields of a
 * CoinExplainActivity when inject is called with that activity, so the fields are set before the
 * activity reads them.
 */
package com.eltalix.yanxishe.modules.discovery;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import router.Router;

public class CoinExplainActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = Router.getInstance().navigation(SerializationService.class);
    CoinExplainActivity substitute = (CoinExplainActivity)target;
    // A field keeps its current value when the intent has no extras bundle or lacks the key,
    // because getString is given the field itself as its default.
    substitute.scale = substitute.getIntent().getExtras() == null ? substitute.scale : substitute.getIntent().getExtras().getString("image_scale", substitute.scale);
    substitute.title = substitute.getIntent().getExtras() == null ? substitute.title : substitute.getIntent().getExtras().getString("title", substitute.title);
    substitute.imageUrl = substitute.getIntent().getExtras() == null ? substitute.imageUrl : substitute.getIntent().getExtras().getString("image_url", substitute.imageUrl);
    substitute.pageUrl = substitute.getIntent().getExtras() == null ? substitute.pageUrl : substitute.getIntent().getExtras().getString("page_url", substitute.pageUrl);
  }
}
