/*
 * Abstract subclass of AbsBaseFragment that adds no members of its own.
 */
package com.eltalix.yanxishe.modules.company.replay;

import com.eltalix.template.AbsBaseFragment;

public abstract class HDCompanyReplayHalfFragment extends AbsBaseFragment {
}
