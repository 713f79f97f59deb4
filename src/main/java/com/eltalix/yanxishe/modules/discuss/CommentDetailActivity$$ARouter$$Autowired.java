/*
 * Copies the intent extras comment_id, is_from_notify, target_reply_id and type into the matching
 * public fields of a CommentDetailActivity. Each field keeps its current value when the extra is
 * absent.
 */
package com.eltalix.yanxishe.modules.discuss;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import router.Router;

public class CommentDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = Router.getInstance().getService(SerializationService.class);
    // The target must be a CommentDetailActivity, otherwise this cast throws.
    CommentDetailActivity substitute = (CommentDetailActivity)target;
    // The string fields check getExtras for null before reading. The int fields use getIntExtra,
    // which takes the field's value as the default.
    substitute.commentId = substitute.getIntent().getExtras() == null ? substitute.commentId : substitute.getIntent().getExtras().getString("comment_id", substitute.commentId);
    substitute.isFromNotify = substitute.getIntent().getIntExtra("is_from_notify", substitute.isFromNotify);
    substitute.replyId = substitute.getIntent().getExtras() == null ? substitute.replyId : substitute.getIntent().getExtras().getString("target_reply_id", substitute.replyId);
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
  }
}
