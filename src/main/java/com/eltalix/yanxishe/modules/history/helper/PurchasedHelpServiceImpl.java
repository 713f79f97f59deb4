/*
 * Registers an ARouter service that hands out the purchased-course fragments. Each getter builds a
 * new fragment, and init keeps no state.
 */
package com.eltalix.yanxishe.modules.history.helper;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalix.template.AbsBaseFragment;
import com.eltalix.yanxishe.modules.history.pay.CourseBoughtFragment;
import com.eltalix.yanxishe.modules.history.pay.MinorFragment;
import com.eltalix.yanxishe.service.other.PurchasedHelpService;

/**
 * This path is the lookup key, so callers that resolve the service by the old path stop finding it
 * if it changes.
 */
@Route(path = "/other/person/purchase")
public class PurchasedHelpServiceImpl implements PurchasedHelpService {

    @Override
    public void init(Context context) {
    }

    @Override
    public AbsBaseFragment getCourseBoughtFragment() {
        return new CourseBoughtFragment();
    }

    @Override
    public AbsBaseFragment getMinorFragment() {
        return new MinorFragment();
    }

}
