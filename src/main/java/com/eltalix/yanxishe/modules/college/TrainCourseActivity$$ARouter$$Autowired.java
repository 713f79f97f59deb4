/*
 * Fills TrainCourseActivity's @Autowired fields from its launching intent. Each field keeps its
 * current value when the matching extra is absent.
 */
package com.eltalix.yanxishe.modules.college;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;


public class TrainCourseActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // Assigns the activity's fields directly, which is why those fields are public.
    TrainCourseActivity substitute = (TrainCourseActivity)target;
    // Numeric and boolean extras use the intent's typed getters, which fall back to the given
    // default when the key is missing.
    substitute.mNodeId = substitute.getIntent().getIntExtra("node_id", substitute.mNodeId);
    substitute.mSemesterId = substitute.getIntent().getIntExtra("semester_id", substitute.mSemesterId);
    substitute.isOnline = substitute.getIntent().getBooleanExtra("is_online", substitute.isOnline);
    // String extras are read from getExtras(), which can be null, so a null bundle leaves the
    // field unchanged.
    substitute.nodeTitle = null == substitute.getIntent().getExtras() ? substitute.nodeTitle : substitute.getIntent().getExtras().getString("node_title", substitute.nodeTitle);
    substitute.skuMode = null == substitute.getIntent().getExtras() ? substitute.skuMode : substitute.getIntent().getExtras().getString("sku_mode", substitute.skuMode);
    substitute.pageFrom = null == substitute.getIntent().getExtras() ? substitute.pageFrom : substitute.getIntent().getExtras().getString("page_from", substitute.pageFrom);
  }
}
