package com.eltalix.yanxishe.modules.note;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import h0.a_2;

/**
 * ARouter's injector for {@link NoteDetailActivity} (missing in the tree; written in the generated
 * form): note_id and scene_id from the route's extras.
 */
public class NoteDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = a_2.f().j(SerializationService.class);
    NoteDetailActivity substitute = (NoteDetailActivity)target;
    substitute.mNoteId = substitute.getIntent().getLongExtra("note_id", substitute.mNoteId);
    substitute.mSceneId = substitute.getIntent().getExtras() == null ? substitute.mSceneId : substitute.getIntent().getExtras().getString("scene_id", substitute.mSceneId);
  }
}
