/*
 * Copies launch extras from the activity's Intent into the VideoEditorActivity fields annotated
 * for injection. Each read passes the field's current value as the default, so a missing extra
 * leaves the field unchanged. It also fetches a SerializationService from Router before copying
 * the values.
 */
package com.eltalix.yanxishe.modules.topic;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import router.Router;

public class VideoEditorActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override public void inject(Object target) {
        serializationService = Router.getInstance().navigation(SerializationService.class);
        VideoEditorActivity substitute = (VideoEditorActivity)target;
        substitute.practiceId = substitute.getIntent().getIntExtra("practice_id", substitute.practiceId);
        substitute.instTaskId = substitute.getIntent().getIntExtra("inst_task_id", substitute.instTaskId);
        substitute.topicId = substitute.getIntent().getIntExtra("topic_id", substitute.topicId);
        substitute.answerId = substitute.getIntent().getIntExtra("answer_id", substitute.answerId);
        // The String extra is read from the extras Bundle, which can be null, so that case is
        // checked first; the int reads use getIntExtra, which falls back to the default on its
        // own.
        substitute.pageFrom = substitute.getIntent().getExtras() == null ? substitute.pageFrom : substitute.getIntent().getExtras().getString("page_from", substitute.pageFrom);
    }
}
