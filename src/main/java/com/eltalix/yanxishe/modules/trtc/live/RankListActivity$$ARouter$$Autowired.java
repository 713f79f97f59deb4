/*
 * Copies the launching Intent's extras into a RankListActivity's fields when inject is called with
 * that activity. The int and String fields keep their current values when their extra is absent.
 * The two serializable fields, the rank list and the bottom info, are overwritten every time, so
 * they become null when their extra is missing.
 */
package com.eltalix.yanxishe.modules.trtc.live;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.eltalix.yanxishe.modules.trtc.live.entity.RankBottomInfo;

import router.Router;

import java.util.ArrayList;

public class RankListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = Router.getInstance().navigation(SerializationService.class);
    RankListActivity substitute = (RankListActivity)target;
    // getString is read from the extras Bundle, so a null Bundle is checked first and the field's
    // existing value is kept in that case.
    substitute.mSharePageUrl = substitute.getIntent().getExtras() == null ? substitute.mSharePageUrl : substitute.getIntent().getExtras().getString("rank_list_share_page_url", substitute.mSharePageUrl);
    // A raw ArrayList cast, so the element type is not checked here; the adapter later casts each
    // element to RankUserInfo.
    substitute.mRankUserInfoList = (ArrayList) substitute.getIntent().getSerializableExtra("rank_list");
    substitute.mContextId = substitute.getIntent().getIntExtra("room_id", substitute.mContextId);
    substitute.mBottomInfo = (RankBottomInfo) substitute.getIntent().getSerializableExtra("rank_bottom");
    substitute.duration = substitute.getIntent().getIntExtra("duration", substitute.duration);
    substitute.denyShare = substitute.getIntent().getIntExtra("deny_share", substitute.denyShare);
    substitute.skuMode = substitute.getIntent().getExtras() == null ? substitute.skuMode : substitute.getIntent().getExtras().getString("sku_mode", substitute.skuMode);
  }
}
