/*
 * When inject is called, it copies Intent extras into WebViewActivity's public fields. Each
 * field's current value is used as the default when the key is missing. For string fields, the
 * current value is also kept when the Intent has no extras at all.
 */
package com.eltalix.yanxishe.web;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import router.Router;

public class WebViewActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = Router.getInstance().getService(SerializationService.class);
    WebViewActivity substitute = (WebViewActivity)target;
    // With no extras bundle, the title is left unchanged rather than set to null.
    substitute.mBaseTitle = substitute.getIntent().getExtras() == null ? substitute.mBaseTitle : substitute.getIntent().getExtras().getString("title", substitute.mBaseTitle);
    // Integer extras are read with getIntExtra, using the field's current value as the default.
    substitute.isFragment = substitute.getIntent().getIntExtra("is_fragment", substitute.isFragment);
    substitute.idDraggable = substitute.getIntent().getIntExtra("is_draggable", substitute.idDraggable);
    // Both URL fields read the same "url" key, so they start out equal.
    substitute.mBaseUrl = substitute.getIntent().getExtras() == null ? substitute.mBaseUrl : substitute.getIntent().getExtras().getString("url", substitute.mBaseUrl);
    // initData later appends parameters only to mBaseUrl, so this field keeps the address as it
    // was passed in.
    substitute.mBaseOriginalUrl = substitute.getIntent().getExtras() == null ? substitute.mBaseOriginalUrl : substitute.getIntent().getExtras().getString("url", substitute.mBaseOriginalUrl);
    substitute.mBasePageId = substitute.getIntent().getExtras() == null ? substitute.mBasePageId : substitute.getIntent().getExtras().getString("page_id", substitute.mBasePageId);
    substitute.mEntrance = substitute.getIntent().getExtras() == null ? substitute.mEntrance : substitute.getIntent().getExtras().getString("entrance", substitute.mEntrance);
    substitute.mPageFrom = substitute.getIntent().getExtras() == null ? substitute.mPageFrom : substitute.getIntent().getExtras().getString("page_from", substitute.mPageFrom);
    substitute.mAppChannel = substitute.getIntent().getExtras() == null ? substitute.mAppChannel : substitute.getIntent().getExtras().getString("app_channel", substitute.mAppChannel);
  }
}
