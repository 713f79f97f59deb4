/*
 * Router-provided contract that supplies the course-bought fragment and the minor fragment as
 * AbsBaseFragment instances.
 */
package com.eltalix.yanxishe.service.other;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.eltalix.template.AbsBaseFragment;

public interface PurchasedHelpService extends IProvider {
    AbsBaseFragment getCourseBoughtFragment();
    AbsBaseFragment getMinorFragment();
}
