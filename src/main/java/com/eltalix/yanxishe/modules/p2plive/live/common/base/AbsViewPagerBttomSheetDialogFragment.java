/*
 * Abstract base that adds nothing to the view-pager bottom sheet dialog fragment it extends.
 */
package com.eltalix.yanxishe.modules.p2plive.live.common.base;

import com.eltalix.yanxishe.widget.pagerbottomsheet.ViewPagerBottomSheetDialogFragment;

public abstract class AbsViewPagerBttomSheetDialogFragment extends ViewPagerBottomSheetDialogFragment {
}
