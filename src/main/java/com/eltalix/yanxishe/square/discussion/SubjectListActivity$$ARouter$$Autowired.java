/*
 * Copies intent values into SubjectListActivity's @Autowired fields. inject fetches the
 * serialization service from the router, casts the target, and sets sku from the relate_sku extra,
 * keeping sku's current value when the intent has no extras or lacks that key.
 */
package com.eltalix.yanxishe.square.discussion;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import router.Router;

public class SubjectListActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = Router.getInstance().navigation(SerializationService.class);
        SubjectListActivity substitute = (SubjectListActivity)target;
        substitute.sku =  substitute.getIntent().getExtras() == null ? substitute.sku : substitute.getIntent().getExtras().getString("relate_sku", substitute.sku);
    }
}
