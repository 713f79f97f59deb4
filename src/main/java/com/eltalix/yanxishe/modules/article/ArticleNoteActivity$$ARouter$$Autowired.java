/*
 * Copies intent extras into the fields of the ArticleNoteActivity passed as target. Each of the
 * five string fields is read under its key, and the field keeps its current value when there are
 * no extras or the key is missing.
 */
package com.eltalix.yanxishe.modules.article;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ArticleNoteActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast assumes inject is only called with an ArticleNoteActivity; any other target throws
    // ClassCastException.
    ArticleNoteActivity substitute = (ArticleNoteActivity)target;
    substitute.pageFrom = substitute.getIntent().getExtras() == null ? substitute.pageFrom : substitute.getIntent().getExtras().getString("page_from", substitute.pageFrom);
    substitute.mArtId = substitute.getIntent().getExtras() == null ? substitute.mArtId : substitute.getIntent().getExtras().getString("id", substitute.mArtId);
    substitute.from = substitute.getIntent().getExtras() == null ? substitute.from : substitute.getIntent().getExtras().getString("from", substitute.from);
    substitute.mSkuMode = substitute.getIntent().getExtras() == null ? substitute.mSkuMode : substitute.getIntent().getExtras().getString("sku_mode", substitute.mSkuMode);
    substitute.mNoteType = substitute.getIntent().getExtras() == null ? substitute.mNoteType : substitute.getIntent().getExtras().getString("type", substitute.mNoteType);
  }
}
