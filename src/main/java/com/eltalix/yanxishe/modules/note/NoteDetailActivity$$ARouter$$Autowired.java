package com.eltalix.yanxishe.modules.note;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;


/**
 * ARouter's injector for {@link NoteDetailActivity} (missing in the tree; written in the generated
 * form): note_id and scene_id from the route's extras.
 */
public class NoteDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    NoteDetailActivity substitute = (NoteDetailActivity)target;
    substitute.mNoteId = substitute.getIntent().getLongExtra("note_id", substitute.mNoteId);
    substitute.mSceneId = substitute.getIntent().getExtras() == null ? substitute.mSceneId : substitute.getIntent().getExtras().getString("scene_id", substitute.mSceneId);
  }
}
