/*
 * A web-view fragment that adds nothing to BaseWebViewFragment.
 */
package com.eltalix.yanxishe.modules.patch.home;

import com.eltalix.yanxishe.web.BaseWebViewFragment;

public class TempThirdTabFragment extends BaseWebViewFragment {

}
