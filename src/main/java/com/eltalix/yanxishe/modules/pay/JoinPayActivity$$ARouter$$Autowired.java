/*
 * Copies the extras of JoinPayActivity's launching Intent into the activity's route fields when
 * inject is called with that activity. Each String field is read from the extras Bundle only when
 * one exists, and keeps its current value when the key is absent. The three Serializable fields
 * are cast straight from the Intent. giftId is read with its current value as the default.
 */
package com.eltalix.yanxishe.modules.pay;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import router.Router;

public class JoinPayActivity$$ARouter$$Autowired implements ISyringe {
  /**
   * Set on every inject call.
   */
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = Router.getInstance().navigation(SerializationService.class);
    // A target that is not a JoinPayActivity fails here with a ClassCastException before any field
    // is touched.
    JoinPayActivity substitute = (JoinPayActivity)target;
    // getSerializableExtra returns null for a missing key, so a value already in mPayInfo is
    // replaced by null when "data" was not sent.
    substitute.mPayInfo = (com.eltalix.yanxishe.modules.pay.bean.PayInfo)substitute.getIntent().getSerializableExtra("data");
    // getExtras() is null when the Intent carries no extras at all, so it is checked first. The
    // getString default keeps the field's current value when the key is missing.
    substitute.joinType = substitute.getIntent().getExtras() == null ? substitute.joinType : substitute.getIntent().getExtras().getString("join_type", substitute.joinType);
    substitute.useMonth = substitute.getIntent().getExtras() == null ? substitute.useMonth : substitute.getIntent().getExtras().getString("use_yxs_month", substitute.useMonth);
    substitute.skuMode = substitute.getIntent().getExtras() == null ? substitute.skuMode : substitute.getIntent().getExtras().getString("order_type", substitute.skuMode);
    substitute.url = substitute.getIntent().getExtras() == null ? substitute.url : substitute.getIntent().getExtras().getString("result_url", substitute.url);
    substitute.app_channel = substitute.getIntent().getExtras() == null ? substitute.app_channel : substitute.getIntent().getExtras().getString("app_channel", substitute.app_channel);
    substitute.mBuyCourseInfo = (com.eltalix.yanxishe.entity.CourseBuyButtonItem)substitute.getIntent().getSerializableExtra("buy_data");
    substitute.courseMeta = (com.eltalix.yanxishe.comdata.BDCourse)substitute.getIntent().getSerializableExtra("course_meta");
    substitute.buyDesc = substitute.getIntent().getExtras() == null ? substitute.buyDesc : substitute.getIntent().getExtras().getString("buy_desc", substitute.buyDesc);
    // getIntExtra needs no null Bundle check. An unset gift_id leaves giftId as it was, which is 0
    // for a fresh int field.
    substitute.giftId = substitute.getIntent().getIntExtra("gift_id", substitute.giftId);
    substitute.groupId = substitute.getIntent().getExtras() == null ? substitute.groupId : substitute.getIntent().getExtras().getString("group_id", substitute.groupId);
    substitute.otherParameter = substitute.getIntent().getExtras() == null ? substitute.otherParameter : substitute.getIntent().getExtras().getString("other_parameter", substitute.otherParameter);
  }
}
