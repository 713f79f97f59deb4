/*
 * Generated ARouter injector that copies the activity's node and semester ids from its launch
 * Intent extras into its fields.
 */
package com.eltalix.yanxishe.modules.college;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import router.Router;

public class CollegeSelectionActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = Router.getInstance().navigation(SerializationService.class);
        CollegeSelectionActivity substitute = (CollegeSelectionActivity)target;
        // getIntExtra falls back to the field's current value, so a missing extra leaves the field
        // as it was (0 unless already set).
        substitute.nodeId = substitute.getIntent().getIntExtra("node_id", substitute.nodeId);
        substitute.semesterId = substitute.getIntent().getIntExtra("semester_id", substitute.semesterId);
    }
}
