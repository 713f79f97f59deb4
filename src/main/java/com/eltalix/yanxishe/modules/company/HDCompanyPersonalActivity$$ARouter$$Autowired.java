/*
 * Copies the "target_user_id" and "page_index" intent values into the matching fields of a
 * HDCompanyPersonalActivity before it uses them.
 */
package com.eltalix.yanxishe.modules.company;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import router.Router;

public class HDCompanyPersonalActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = Router.getInstance().getService(SerializationService.class);
        HDCompanyPersonalActivity substitute = (HDCompanyPersonalActivity)target;
        // If the intent has no extras the field keeps its current value; otherwise a missing key
        // also falls back to the current value.
        substitute.targetUserId = substitute.getIntent().getExtras() == null ? substitute.targetUserId : substitute.getIntent().getExtras().getString("target_user_id", substitute.targetUserId);
        // A missing "page_index" extra leaves pageIndex unchanged, so it stays 0 unless set
        // earlier.
        substitute.pageIndex = substitute.getIntent().getIntExtra("page_index", substitute.pageIndex);
    }
}
