/*
 * Copies launch extras from the activity's intent into the matching LookImageActivity fields,
 * using the same keys the activity declares on those fields. Each field keeps its current value
 * when its extra is absent. The string fields also keep it when the intent has no extras at all.
 * mList is the only field read without a fallback.
 */
package com.eltalix.yanxishe.modules.image;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class LookImageActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LookImageActivity substitute = (LookImageActivity)target;
    substitute.mList = (java.util.ArrayList<java.lang.String>)substitute.getIntent().getSerializableExtra("images");
    substitute.mIndex = substitute.getIntent().getIntExtra("index", substitute.mIndex);
    substitute.shareSource = substitute.getIntent().getIntExtra("share_source", substitute.shareSource);
    // getExtras() is checked first because Bundle.getString is called on it directly, while the
    // int and boolean reads go through Intent, which returns the given default when the extra is
    // missing.
    substitute.pageFrom = substitute.getIntent().getExtras() == null ? substitute.pageFrom : substitute.getIntent().getExtras().getString("page_from", substitute.pageFrom);
    substitute.addCourseInfo = substitute.getIntent().getBooleanExtra("ADD_COURSE_INFO", substitute.addCourseInfo);
    substitute.mContentType = substitute.getIntent().getExtras() == null ? substitute.mContentType : substitute.getIntent().getExtras().getString("content_type", substitute.mContentType);
    substitute.mShareObjType = substitute.getIntent().getExtras() == null ? substitute.mShareObjType : substitute.getIntent().getExtras().getString("share_obj_type", substitute.mShareObjType);
    substitute.mCourseId = substitute.getIntent().getExtras() == null ? substitute.mCourseId : substitute.getIntent().getExtras().getString("course_id", substitute.mCourseId);
    substitute.isLimitCopyright = substitute.getIntent().getBooleanExtra("copyright", substitute.isLimitCopyright);
  }
}
